/*
 * Drives RegistrationActivity, which is opened fresh before each test. fill types all six fields,
 * sets the terms checkbox and taps register, so every case runs through the whole submit path. On
 * success the app should open OtpVerificationActivity, carrying extras taken from the server's
 * sign-up reply. The failing cases each break one rule while the fields before it stay valid, so
 * the expected toast also pins the order in which the checks run.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.video.videoearning.loginmodule.activity.OtpVerificationActivity;
import com.video.videoearning.loginmodule.activity.PolicyActivity;
import com.video.videoearning.loginmodule.activity.RegistrationActivity;

import org.junit.Before;
import org.junit.Test;

public class SignUpTest extends AppTestCase {

    private RegistrationActivity registration;

    @Before
    public void openRegistration() throws Exception {
        registration = open(RegistrationActivity.class);
    }

    private void fill(String userName, String name, String password, String confirm, String mobile, String email, boolean accept) {
        type(registration, R.id.et_user_name, userName);
        type(registration, R.id.et_name, name);
        type(registration, R.id.et_password, password);
        type(registration, R.id.et_cpassword, confirm);
        type(registration, R.id.et_mobile, mobile);
        type(registration, R.id.et_email, email);
        ((CheckBox) registration.findViewById(R.id.checkbox)).setChecked(accept);
        tap(registration, R.id.btn_register);
    }

    @Test
    public void registerGoesToTheOtpScreenWithTheReturnedData() throws Exception {
        // The user name is built from the mobile. The server refuses a user name held by an
        // account, or by a pending sign-up under a different mobile.
        String mobile = newMobile();
        fill("asha" + mobile, "Asha Rao", "asha@123", "asha@123", mobile, "asha@example.com", true);
        OtpVerificationActivity otp = next(OtpVerificationActivity.class);
        assertEquals("r", otp.getIntent().getStringExtra("type"));
        assertEquals(mobile, otp.getIntent().getStringExtra("mobile"));
        assertEquals("asha" + mobile, otp.getIntent().getStringExtra("userName"));
        // The data extra is the JSON of the reply's data object. The server sends otp as a number,
        // so its toString has no quotes. Because the server draws it from 100000 to 999999, it
        // always has 6 digits.
        JsonObject data = JsonParser.parseString(otp.getIntent().getStringExtra("data")).getAsJsonObject();
        assertEquals("Asha Rao", data.get("name").getAsString());
        assertEquals(data.get("otp").toString(), otp.getIntent().getStringExtra("otp"));
        assertEquals(6, otp.getIntent().getStringExtra("otp").length());
    }

    @Test
    public void fieldChecksStopAtTheFirstFailingRule() {
        // Columns are user name, name, password, confirm, mobile, email and expected toast. The
        // failures are a space in asha 1, a digit in Asha 2, the 5-character asha1, the mismatched
        // asha@124, the leading 5 of the mobile and a@b, which has no dot.
        String[][] cases = {
                {"", "Asha", "asha@123", "asha@123", "9876543210", "a@b.co", "Please Enter a Valid Username."},
                {"asha 1", "Asha", "asha@123", "asha@123", "9876543210", "a@b.co", "Username Can Only Contain Letters, Numbers, and Special Characters, Without Spaces."},
                {"asha1", "", "asha@123", "asha@123", "9876543210", "a@b.co", "Please Enter a Valid Name."},
                {"asha1", "Asha 2", "asha@123", "asha@123", "9876543210", "a@b.co", "Name Can Only Contain Letters and Spaces, Without Numbers or Special Characters."},
                {"asha1", "Asha", "", "asha@123", "9876543210", "a@b.co", "Please Enter a Valid Password."},
                {"asha1", "Asha", "asha1", "asha@123", "9876543210", "a@b.co", "Password Must Be at Least 6 Characters Long."},
                {"asha1", "Asha", "asha@123", "", "9876543210", "a@b.co", "Please Enter a Password Again."},
                {"asha1", "Asha", "asha@123", "asha1", "9876543210", "a@b.co", "Confirm Password Must Be at Least 6 Characters Long."},
                {"asha1", "Asha", "asha@123", "asha@124", "9876543210", "a@b.co", "Password Not Matched."},
                {"asha1", "Asha", "asha@123", "asha@123", "5876543210", "a@b.co", "Please Enter a Valid Mobile Number."},
                {"asha1", "Asha", "asha@123", "asha@123", "9876543210", "a@b", "Please Enter a Valid Email Address."},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3], c[4], c[5], true);
            assertEquals(c[6], toast());
        }
        // All fields are valid but the box is unchecked, so the terms check runs after every field
        // check.
        fill("asha1", "Asha", "asha@123", "asha@123", "9876543210", "a@b.co", false);
        assertEquals("Please Accept Our Terms & Conditions.", toast());
    }

    @Test
    public void takenUserNameIsRefusedByTheServer() {
        // Demo123 is an account in the server's data, so only the server can refuse it. Its
        // message comes back in the reply, which is why the toast is awaited.
        fill("Demo123", "Asha Rao", "asha@123", "asha@123", newMobile(), "asha@example.com", true);
        awaitToast("User Name Already Taken.");
    }

    @Test
    public void policyOpensAndItsBackArrowClosesIt() throws Exception {
        tap(registration, R.id.tv_policy);
        PolicyActivity policy = next(PolicyActivity.class);
        tap(policy, R.id.iv_backarrow);
        // The back arrow is expected to finish PolicyActivity itself.
        assertTrue(policy.isFinishing());
    }
}
