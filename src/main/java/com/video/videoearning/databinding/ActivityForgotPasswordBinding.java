/*
 * Holds the reset-password screen's views: a new-password field and a confirmation field, each
 * with its own ImageView and enclosing LinearLayout, plus a submit button. Every field is found
 * once by id on the root that DataBinderMapperImpl passes in for activity_forgot_password.
 */
package com.video.videoearning.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.video.videoearning.R;

public class ActivityForgotPasswordBinding extends BaseBinding {
    public final Button btnSubmit;
    public final EditText etCpassword;
    public final EditText etPassword;
    public final ImageView imgCpassword;
    public final ImageView imgPassword;
    public final LinearLayout linCpassword;
    public final LinearLayout linPassword;

    public ActivityForgotPasswordBinding(View root) {
        super(root);
        btnSubmit = root.findViewById(R.id.btn_submit);
        etCpassword = root.findViewById(R.id.et_cpassword);
        etPassword = root.findViewById(R.id.et_password);
        imgCpassword = root.findViewById(R.id.img_cpassword);
        imgPassword = root.findViewById(R.id.img_password);
        linCpassword = root.findViewById(R.id.lin_cpassword);
        linPassword = root.findViewById(R.id.lin_password);
    }
}
