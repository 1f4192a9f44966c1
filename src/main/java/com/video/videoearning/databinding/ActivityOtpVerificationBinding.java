/*
 * Holds the OTP screen's views, each found once by id on the activity_otp_verification root: the
 * code entry field, a submit button, separate minute and second text views, a resend link and an
 * explanatory text.
 */
package com.video.videoearning.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.video.videoearning.R;

public class ActivityOtpVerificationBinding extends BaseBinding {
    public final Button btnSubmit;
    public final EditText otpView;
    public final TextView tvMin;
    public final TextView tvResendOtp;
    public final TextView tvSec;
    public final TextView tvText;

    public ActivityOtpVerificationBinding(View root) {
        super(root);
        btnSubmit = root.findViewById(R.id.btn_submit);
        otpView = root.findViewById(R.id.otpView);
        tvMin = root.findViewById(R.id.tv_min);
        tvResendOtp = root.findViewById(R.id.tv_resend_otp);
        tvSec = root.findViewById(R.id.tv_sec);
        tvText = root.findViewById(R.id.tv_text);
    }
}
