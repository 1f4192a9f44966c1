/*
 * Callback that receives the app settings parsed from the getIndex reply.
 */
package com.video.videoearning.commonmodule.interfaces;

import com.video.videoearning.commonmodule.retrofit.AppSettingModel;

public interface OnConfig {
    void getAppSettingData(AppSettingModel data);
}
