/*
 * Callback that hands a single string result back to its caller.
 */
package com.video.videoearning.commonmodule.interfaces;

public interface OnSuccessCallBack {
    void onSuccess(String value);
}
