package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.PicassoProvider;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.loginmodule.activity.OtpVerificationActivity;
import com.video.videoearning.loginmodule.activity.RegistrationActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs the app as a user would: from the launcher intent, against the API stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ApiServer server;
    protected Application app;

    @Before
    public void startServerAndProviders() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
        }
        app = RuntimeEnvironment.getApplication();
        // As a device creates the manifest's providers at start.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.video.videoearning.com.squareup.picasso");
    }

    /** Starts the activity that the launcher resolves from the manifest. */
    protected Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity", info);
        intent.setClassName(app, info.activityInfo.name);
        return start(intent);
    }

    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs Demo123 in and starts the main shell, as the splash does for a logged-in user. */
    protected MainActivity openMain() throws Exception {
        return openMain("Demo123");
    }

    protected MainActivity openMain(String userName) throws Exception {
        new SessionManagment(app).setSessionData("user_id", server.user(userName).get("id").getAsString());
        MainActivity main = open(MainActivity.class);
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return main;
    }

    /** A ten-digit mobile number that no account or sign-up has yet. */
    protected static String newMobile() {
        return "9" + String.valueOf(System.nanoTime() % 1000000000L + 1000000000L).substring(1);
    }

    /** Signs up a new user through the sign-up screen and returns the OTP screen it leads to. */
    protected OtpVerificationActivity signUp(String userName, String mobile) throws Exception {
        RegistrationActivity registration = open(RegistrationActivity.class);
        type(registration, R.id.et_user_name, userName);
        type(registration, R.id.et_name, "New User");
        type(registration, R.id.et_password, "secret@1");
        type(registration, R.id.et_cpassword, "secret@1");
        type(registration, R.id.et_mobile, mobile);
        type(registration, R.id.et_email, "new.user@example.com");
        ((CheckBox) registration.findViewById(R.id.checkbox)).setChecked(true);
        tap(registration, R.id.btn_register);
        return next(OtpVerificationActivity.class);
    }

    protected <T extends Activity> T open(Class<T> type) throws Exception {
        return type.cast(start(new Intent(app, type)));
    }

    /** Waits for the next activity that the app starts, checks its class, and starts it. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        // Permission requests go to the system's dialog, not to a screen of the app.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null
                && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction()));
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return (T) start(started[0]);
    }

    /**
     * Runs the main looper, with the replies of the server, until the condition holds; the app's
     * clock moves on as the wait goes.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            idleFor(10);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The text of the newest icon toast, or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(toast()));
    }

    /** The showing dialog that holds the view, or null. */
    protected static Dialog dialogWith(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    protected static void click(Dialog dialog, int viewId) {
        dialog.findViewById(viewId).performClick();
    }

    protected static void type(Activity activity, int viewId, String text) {
        ((TextView) activity.findViewById(viewId)).setText(text);
    }

    protected static void tap(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
    }

    protected static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
