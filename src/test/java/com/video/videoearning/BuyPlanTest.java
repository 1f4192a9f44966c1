/*
 * Before each test, signs a fresh user up and verifies the OTP, reaching the plan-purchase screen.
 * One test reads the payment details, picks a screenshot through a registered content stream,
 * submits a transaction id, checks what the server stored, then logs in and sees Home send the
 * unapproved account back to login. The other checks that a transaction id and a readable
 * screenshot are both required before anything is sent.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.homemodule.activity.BuyPlanActivity;
import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.loginmodule.activity.LoginActivity;
import com.video.videoearning.loginmodule.activity.OtpVerificationActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BuyPlanTest extends AppTestCase {

    /**
     * JUnit makes a new instance per test, so each test gets its own unused mobile number and
     * matching user name.
     */
    private final String mobile = newMobile();
    private final String userName = "neha" + mobile;
    private BuyPlanActivity buy;

    @Before
    public void verifySignUp() throws Exception {
        OtpVerificationActivity otp = signUp(userName, mobile);
        // The OTP screen receives the code in its intent extra, so the test types that code back.
        type(otp, R.id.otpView, otp.getIntent().getStringExtra("otp"));
        tap(otp, R.id.btn_submit);
        buy = next(BuyPlanActivity.class);
    }

    private String text(int id) {
        return ((TextView) buy.findViewById(id)).getText().toString();
    }

    private void pickScreenshot(InputStream image) {
        tap(buy, R.id.lin_uploadImage);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Any content URI works once its stream is registered on the shadow resolver before the
        // result arrives; its last segment, 42, is what the server later stores as the file name.
        Uri uri = Uri.parse("content://media/external/images/media/42");
        shadowOf(app.getContentResolver()).registerInputStream(uri, image);
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void paymentIsSubmittedAndTheNewAccountWaitsForApproval() throws Exception {
        await(() -> text(R.id.tv_amount).equals("\u20B9499/-"));
        assertEquals("302104567891", text(R.id.tv_account_number));
        assertEquals("SBIN0001234", text(R.id.tv_ifsc_code));
        assertEquals("videoearning@sbi", text(R.id.tv_upi_id));

        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        pickScreenshot(new ByteArrayInputStream(image));
        assertEquals("Photo Uploaded", text(R.id.tv_upload));
        type(buy, R.id.et_trans_id, "UTR123456");
        tap(buy, R.id.btn_submit);
        LoginActivity login = next(LoginActivity.class);

        JsonObject account = server.user(userName);
        assertEquals("UTR123456", account.get("transaction_id").getAsString());
        assertEquals("499", account.get("amount").getAsString());
        assertEquals("42", account.get("original_filename").getAsString());
        // The server keeps the screenshot as Base64 with DEFAULT flags, so the expected value is
        // encoded the same way.
        assertEquals(Base64.encodeToString(image, Base64.DEFAULT), account.get("image").getAsString());

        // The new account logs in, and Home blocks it until the payment is approved.
        type(login, R.id.et_user_name, userName);
        type(login, R.id.et_password, "secret@1");
        tap(login, R.id.btn_login);
        MainActivity main = next(MainActivity.class);
        await(() -> dialogWith(R.id.btn_ok) != null);
        click(dialogWith(R.id.btn_ok), R.id.btn_ok);
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps only the two flags, so extra flags on the login intent pass while a
        // missing one fails.
        assertEquals(clearTask, next(LoginActivity.class).getIntent().getFlags() & clearTask);
        assertFalse(new SessionManagment(app).isLogin());
        assertEquals(true, main.isFinishing());
    }

    @Test
    public void transactionIdAndScreenshotAreRequired() {
        tap(buy, R.id.btn_submit);
        // toast() reads the newest toast's text, so each assertion sees the message from the tap
        // just before it.
        assertEquals("Please Enter Transaction Id.", toast());
        type(buy, R.id.et_trans_id, "UTR1");
        tap(buy, R.id.btn_submit);
        assertEquals("Please Upload Image.", toast());
        // A screenshot that can't be read counts as none.
        pickScreenshot(new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        });
        tap(buy, R.id.btn_submit);
        assertEquals("Please Upload Image.", toast());
        // No account exists on the server, so none of the rejected submissions reached it.
        assertNull(server.user(userName));
    }
}
