/*
 * Tests the login screen: a good login, the order of its field checks, a password the server
 * refuses, the show and hide password toggle, and the links to reset and sign up. submit() types
 * both fields and taps login, so each call replaces the values typed before it.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.loginmodule.activity.LoginActivity;
import com.video.videoearning.loginmodule.activity.RegistrationActivity;
import com.video.videoearning.loginmodule.activity.VerifyMobileActivity;

import org.junit.Before;
import org.junit.Test;

public class LoginTest extends AppTestCase {

    private LoginActivity login;

    @Before
    public void openLogin() throws Exception {
        login = open(LoginActivity.class);
    }

    private void submit(String userName, String password) {
        type(login, R.id.et_user_name, userName);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
    }

    @Test
    public void loginKeepsTheUserAndSendsTheDeviceToken() throws Exception {
        // After Demo123 logs in, the session holds user_id "1" and a non-empty device token, and
        // the server stored that same token as the user's device_id.
        submit("Demo123", "demo@123");
        next(MainActivity.class);
        SessionManagment session = new SessionManagment(app);
        assertTrue(session.isLogin());
        assertEquals("1", session.getValue("user_id"));
        assertFalse(session.getValue("device_token").isEmpty());
        assertEquals(session.getValue("device_token"), server.user("Demo123").get("device_id").getAsString());
        assertEquals("Login Successful.", toast());
    }

    @Test
    public void fieldChecksStopAtTheFirstFailingRule() {
        // Each submit reports only the first failing rule: empty name, a name with a space, empty
        // password, then a 5-character password below the 6-character minimum. None of them logs
        // in.
        submit("", "");
        assertEquals("Please Enter a Valid Username.", toast());
        submit("demo user", "");
        assertEquals("Username Can Only Contain Letters, Numbers, and Special Characters, Without Spaces.", toast());
        submit("Demo123", "");
        assertEquals("Please Enter a Valid Password.", toast());
        submit("Demo123", "12345");
        assertEquals("Password Must Be at Least 6 Characters Long.", toast());
        assertFalse(new SessionManagment(app).isLogin());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        submit("Demo123", "wrong-password");
        // This message comes in the server's reply, so the toast is awaited.
        awaitToast("Invalid User Name or Password.");
        assertFalse(new SessionManagment(app).isLogin());
    }

    @Test
    public void passwordCanBeShownAndHidden() {
        EditText password = login.findViewById(R.id.et_password);
        ImageView icon = login.findViewById(R.id.img_password);
        // The first tap shows the text (no PasswordTransformationMethod) with the show icon; the
        // second tap masks it again with the hide icon.
        tap(login, R.id.lin_password);
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.icon_show_password, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(login, R.id.lin_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(R.drawable.icon_hide_password, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void linksOpenPasswordResetAndSignUp() throws Exception {
        // Both links are tapped on the same login activity, each followed by a check for the
        // screen it started.
        tap(login, R.id.tv_reset_pass);
        next(VerifyMobileActivity.class);
        tap(login, R.id.tv_signup);
        next(RegistrationActivity.class);
    }
}
