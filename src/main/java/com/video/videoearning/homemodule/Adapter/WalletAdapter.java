package com.video.videoearning.homemodule.Adapter;

import android.app.Activity;

import com.video.videoearning.R;
import com.video.videoearning.homemodule.Model.WalletModel;

import java.util.ArrayList;

/**
 * The wallet's rows, as the ads watch history shows them but in row_wallet.
 */
public class WalletAdapter extends AdsHistoryAdapter {

    public WalletAdapter(Activity activity, ArrayList<WalletModel.Data.WalletHistory> list) {
        super(activity, list, R.layout.row_wallet);
    }
}
