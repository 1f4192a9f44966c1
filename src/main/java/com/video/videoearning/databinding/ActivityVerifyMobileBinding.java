/*
 * Holds the mobile-verification screen's views, each found once by id on the
 * activity_verify_mobile root: the number field, the verify button and a sign-up link.
 */
package com.video.videoearning.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.video.videoearning.R;

public class ActivityVerifyMobileBinding extends BaseBinding {
    public final Button btnVerify;
    public final EditText etMobile;
    public final TextView tvSignup;

    public ActivityVerifyMobileBinding(View root) {
        super(root);
        btnVerify = root.findViewById(R.id.btn_verify);
        etMobile = root.findViewById(R.id.et_mobile);
        tvSignup = root.findViewById(R.id.tv_signup);
    }
}
