/*
 * Tests the password reset flow. VerifyMobileActivity takes a user name and opens OTP verification
 * with type "f"; a verified OTP opens ForgotPasswordActivity, and once a new password is accepted
 * the app returns to login and the test server holds the new password. The last test opens the
 * reset screen directly with a "mobile" extra and steps through its checks in order.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.video.videoearning.loginmodule.activity.ForgotPasswordActivity;
import com.video.videoearning.loginmodule.activity.LoginActivity;
import com.video.videoearning.loginmodule.activity.OtpVerificationActivity;
import com.video.videoearning.loginmodule.activity.VerifyMobileActivity;

import org.junit.Test;

public class PasswordResetTest extends AppTestCase {

    @Test
    public void userNameOtpLeadsToANewPassword() throws Exception {
        VerifyMobileActivity verify = open(VerifyMobileActivity.class);
        type(verify, R.id.et_mobile, "ravi_k");
        tap(verify, R.id.btn_verify);
        OtpVerificationActivity otp = next(OtpVerificationActivity.class);
        assertEquals("f", otp.getIntent().getStringExtra("type"));
        TextView otpView = otp.findViewById(R.id.otpView);
        // The field fills itself with the sent OTP, so the test waits for the two to match before
        // submitting.
        await(() -> otpView.getText().toString().equals(otp.getIntent().getStringExtra("otp")));
        tap(otp, R.id.btn_submit);

        ForgotPasswordActivity reset = next(ForgotPasswordActivity.class);
        type(reset, R.id.et_password, "ravi@new1");
        type(reset, R.id.et_cpassword, "ravi@new1");
        tap(reset, R.id.btn_submit);
        next(LoginActivity.class);
        // The server's record for ravi_k now has the new password.
        assertEquals("ravi@new1", server.user("ravi_k").get("password").getAsString());
    }

    @Test
    public void unknownOrEmptyUserNameIsRefused() throws Exception {
        VerifyMobileActivity verify = open(VerifyMobileActivity.class);
        // An empty name is refused before any request; an unknown name is refused by the server,
        // so that toast is awaited.
        tap(verify, R.id.btn_verify);
        assertEquals("Please Enter a Valid Username.", toast());
        type(verify, R.id.et_mobile, "nobody_here");
        tap(verify, R.id.btn_verify);
        awaitToast("User Name Not Found.");
    }

    @Test
    public void newPasswordChecksStopAtTheFirstFailingRule() throws Exception {
        // Passing "mobile" as ravi_k opens the reset screen without the name and OTP steps.
        ForgotPasswordActivity reset = (ForgotPasswordActivity) start(new Intent(app, ForgotPasswordActivity.class).putExtra("mobile", "ravi_k"));
        // Each row is a password, its confirmation and the expected toast; "abc123" against
        // "abc124" passes every length check and fails only on the match.
        String[][] cases = {
                {"", "", "Please Enter a Valid Password."},
                {"abc12", "", "Password Must Be at Least 6 Characters Long."},
                {"abc123", "", "Please Enter a Password Again."},
                {"abc123", "abc12", "Confirm Password Must Be at Least 6 Characters Long."},
                {"abc123", "abc124", "Password Not Matched."},
        };
        for (String[] c : cases) {
            type(reset, R.id.et_password, c[0]);
            type(reset, R.id.et_cpassword, c[1]);
            tap(reset, R.id.btn_submit);
            assertEquals(c[2], toast());
        }
    }
}
