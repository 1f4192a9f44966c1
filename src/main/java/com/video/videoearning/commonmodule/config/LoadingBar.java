/*
 * Wraps one Dialog that shows the progress_bar layout on an untitled, transparent window. Back
 * presses and outside touches can't dismiss it. show and dismiss check isShowing first, so
 * repeated calls in the same direction do nothing.
 */
package com.video.videoearning.commonmodule.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.video.videoearning.R;

/**
 * A progress dialog that the user can't cancel.
 */
public class LoadingBar {

    /**
     * Built once per LoadingBar and reused by every show and dismiss call.
     */
    Dialog dialog;

    public LoadingBar(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
