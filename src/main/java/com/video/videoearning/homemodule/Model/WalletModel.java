package com.video.videoearning.homemodule.Model;

import com.video.videoearning.commonmodule.retrofit.apiresponses.AdsWatchHistoryResp;

/**
 * The wallet history: rows and a total, in the same shape as the ads watch history, whose Data
 * and Data.WalletHistory it shares.
 */
public class WalletModel extends AdsWatchHistoryResp {
}
