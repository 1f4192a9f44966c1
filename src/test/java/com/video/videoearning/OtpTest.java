/*
 * Tests OTP verification reached by signing up with a new mobile number. Tests read the sent OTP
 * from the activity's "otp" intent extra and compare it with the OTP field, which the screen fills
 * by itself in some cases. Two tests set the server's "msg_status" to "1"; the @After step puts it
 * back to "0" after each test.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.video.videoearning.homemodule.activity.BuyPlanActivity;
import com.video.videoearning.loginmodule.activity.OtpVerificationActivity;
import com.video.videoearning.loginmodule.activity.VerifyMobileActivity;

import org.junit.After;
import org.junit.Test;

public class OtpTest extends AppTestCase {

    @After
    public void restoreSettings() {
        server.settings().addProperty("msg_status", "0");
    }

    private OtpVerificationActivity signUp() throws Exception {
        String mobile = newMobile();
        // The user name is "kiran" plus the new mobile, so every sign-up uses a name not taken
        // before.
        return signUp("kiran" + mobile, mobile);
    }

    private static String text(OtpVerificationActivity otp, int id) {
        return ((TextView) otp.findViewById(id)).getText().toString();
    }

    @Test
    public void filledInOtpVerifiesAndGoesToBuyPlan() throws Exception {
        OtpVerificationActivity otp = signUp();
        String sent = otp.getIntent().getStringExtra("otp");
        await(() -> sent.equals(text(otp, R.id.otpView)));
        tap(otp, R.id.btn_submit);
        BuyPlanActivity buy = next(BuyPlanActivity.class);
        assertEquals(otp.getIntent().getStringExtra("data"), buy.getIntent().getStringExtra("data"));
    }

    @Test
    public void countDownShowsMinutesAndSecondsAndOffersResendFromHalfTime() throws Exception {
        OtpVerificationActivity otp = signUp();
        idleFor(1000);
        // After one second the minutes read "00" and the seconds 58 or 59, which allows for timing
        // slack.
        assertEquals("00", text(otp, R.id.tv_min));
        assertTrue(text(otp, R.id.tv_sec).matches("5[89]"));
        // Steps one second at a time down to 31 seconds with resend hidden throughout; one more
        // second reaches 30, and resend shows from then on.
        while (!text(otp, R.id.tv_sec).equals("31")) {
            assertFalse(visible(otp.findViewById(R.id.tv_resend_otp)));
            idleFor(1000);
        }
        assertFalse(visible(otp.findViewById(R.id.tv_resend_otp)));
        idleFor(1000);
        assertEquals("30", text(otp, R.id.tv_sec));
        assertTrue(visible(otp.findViewById(R.id.tv_resend_otp)));
        type(otp, R.id.otpView, "123456");
        // Once the count reaches 00, the typed OTP is cleared from the field.
        idleFor(31000);
        assertEquals("00", text(otp, R.id.tv_sec));
        assertEquals("", text(otp, R.id.otpView));
    }

    @Test
    public void emptyShortAndWrongOtpsAreRefused() throws Exception {
        server.settings().addProperty("msg_status", "1");
        OtpVerificationActivity otp = signUp();
        // With msg_status "1" the field is still empty after three seconds, which lets the empty
        // and short cases be checked.
        idleFor(3000);
        assertEquals("", text(otp, R.id.otpView));
        tap(otp, R.id.btn_submit);
        assertEquals("OTP Required.", toast());
        type(otp, R.id.otpView, "12345");
        tap(otp, R.id.btn_submit);
        assertEquals("Please Enter the 6 Digit OTP.", toast());
        String sent = otp.getIntent().getStringExtra("otp");
        // Picks a six-digit value that differs from the sent OTP, so the server must refuse it.
        type(otp, R.id.otpView, sent.equals("999999") ? "999998" : "999999");
        tap(otp, R.id.btn_submit);
        awaitToast("Invalid OTP.");
    }

    @Test
    public void resendGetsANewOtpThatVerifies() throws Exception {
        OtpVerificationActivity otp = signUp();
        String first = otp.getIntent().getStringExtra("otp");
        tap(otp, R.id.tv_resend_otp);
        awaitToast("OTP Sent Again.");
        await(() -> !text(otp, R.id.otpView).isEmpty());
        // The resent OTP fills the field, differs from the first OTP and verifies.
        assertNotEquals(first, text(otp, R.id.otpView));
        tap(otp, R.id.btn_submit);
        next(BuyPlanActivity.class);
    }

    @Test
    public void demoAccountFillsItselfInEvenWhenSmsIsSent() throws Exception {
        // Even with msg_status "1", the Demo123 account gets its OTP filled in.
        server.settings().addProperty("msg_status", "1");
        VerifyMobileActivity verify = open(VerifyMobileActivity.class);
        type(verify, R.id.et_mobile, "Demo123");
        tap(verify, R.id.btn_verify);
        OtpVerificationActivity otp = next(OtpVerificationActivity.class);
        await(() -> otp.getIntent().getStringExtra("otp").equals(text(otp, R.id.otpView)));
    }
}
