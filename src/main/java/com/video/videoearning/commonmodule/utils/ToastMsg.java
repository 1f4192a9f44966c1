/*
 * Builds a long toast from the ptoast_icon_text layout, filling in its text, icon and background
 * colour. The two public methods differ only in the framework icon and the colour resource they
 * pass to show.
 */
package com.video.videoearning.commonmodule.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.video.videoearning.R;

/**
 * Toasts with an icon and the text: red for errors, green for success.
 */
public class ToastMsg {

    Context context;

    public ToastMsg(Context context) {
        this.context = context;
    }

    public void toastIconError(String msg) {
        show(msg, android.R.drawable.ic_dialog_alert, R.color.red_600);
    }

    public void toastIconSuccess(String msg) {
        show(msg, android.R.drawable.checkbox_on_background, R.color.green_500);
    }

    private void show(String msg, int icon, int color) {
        // Inflated with no parent, so the layout_ attributes on the layout's root are dropped, and
        // the toast sizes the view itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.ptoast_icon_text, null);
        ((TextView) layout.findViewById(R.id.message)).setText(msg);
        ((ImageView) layout.findViewById(R.id.image)).setImageResource(icon);
        // Context.getColor(int) requires API level 23 or later.
        layout.findViewById(R.id.lyt_parent).setBackgroundColor(context.getColor(color));
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
