/*
 * Holds the registration screen's views, each looked up once by id on the activity_registration
 * root that DataBinderMapperImpl passes in. They cover the user name, name, email, mobile,
 * password and confirm-password fields, the two password rows' images and layouts, a checkbox, the
 * register button, and text links to log in and to the policy. The fields are final, so a
 * different view needs a new binding. An id the layout lacks leaves its field null.
 */
package com.video.videoearning.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.videoearning.R;

public class ActivityRegistrationBinding extends BaseBinding {
    public final Button btnRegister;
    public final CheckBox checkbox;
    public final EditText etCpassword;
    public final EditText etEmail;
    public final EditText etMobile;
    public final EditText etName;
    public final EditText etPassword;
    public final EditText etUserName;
    public final ImageView imgCpassword;
    public final ImageView imgPassword;
    public final LinearLayout linCpassword;
    public final LinearLayout linPassword;
    public final TextView tvLogin;
    public final TextView tvPolicy;

    public ActivityRegistrationBinding(View root) {
        super(root);
        btnRegister = root.findViewById(R.id.btn_register);
        checkbox = root.findViewById(R.id.checkbox);
        etCpassword = root.findViewById(R.id.et_cpassword);
        etEmail = root.findViewById(R.id.et_email);
        etMobile = root.findViewById(R.id.et_mobile);
        etName = root.findViewById(R.id.et_name);
        etPassword = root.findViewById(R.id.et_password);
        etUserName = root.findViewById(R.id.et_user_name);
        imgCpassword = root.findViewById(R.id.img_cpassword);
        imgPassword = root.findViewById(R.id.img_password);
        linCpassword = root.findViewById(R.id.lin_cpassword);
        linPassword = root.findViewById(R.id.lin_password);
        tvLogin = root.findViewById(R.id.tv_login);
        tvPolicy = root.findViewById(R.id.tv_policy);
    }
}
