/*
 * Holds the login screen's views, each looked up once by id when DataBinderMapperImpl wraps an
 * activity_login view. They cover the user name and password fields, the password's image and row
 * layout, the login button, and text links to reset the password and to sign up. An id the layout
 * lacks leaves its field null.
 */
package com.video.videoearning.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.videoearning.R;

public class ActivityLoginBinding extends BaseBinding {
    public final Button btnLogin;
    public final EditText etPassword;
    public final EditText etUserName;
    public final ImageView imgPassword;
    public final LinearLayout linPassword;
    public final TextView tvResetPass;
    public final TextView tvSignup;

    public ActivityLoginBinding(View root) {
        super(root);
        btnLogin = root.findViewById(R.id.btn_login);
        etPassword = root.findViewById(R.id.et_password);
        etUserName = root.findViewById(R.id.et_user_name);
        imgPassword = root.findViewById(R.id.img_password);
        linPassword = root.findViewById(R.id.lin_password);
        tvResetPass = root.findViewById(R.id.tv_reset_pass);
        tvSignup = root.findViewById(R.id.tv_signup);
    }
}
