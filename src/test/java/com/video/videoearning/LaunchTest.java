/*
 * Tests where the splash screen leads on start: new installs go to guidance, logged-in users to
 * main, an update dialog follows the server's "version" and "is_forced" settings, and having no
 * network shows the no-internet dialog. The settings are shared server state, so the @After step
 * puts version back to "1" and is_forced to "0" after each test.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.loginmodule.activity.SplashActivity;
import com.video.videoearning.loginmodule.activity.VideoGuidanceActivity;

import org.junit.After;
import org.junit.Test;

public class LaunchTest extends AppTestCase {

    private Activity splash;

    @After
    public void restoreSettings() {
        server.settings().addProperty("version", "1");
        server.settings().addProperty("is_forced", "0");
    }

    @Test
    public void newInstallGoesFromSplashToGuidance() throws Exception {
        assertTrue(launch() instanceof SplashActivity);
        next(VideoGuidanceActivity.class);
    }

    @Test
    public void loggedInUserGoesToMain() throws Exception {
        // Storing Demo123's server id as user_id before launch is what makes the session count as
        // logged in.
        new SessionManagment(app).setSessionData("user_id", server.user("Demo123").get("id").getAsString());
        launch();
        next(MainActivity.class);
    }

    /**
     * Sets version to "2" and the given is_forced value, launches, and returns the dialog once its
     * stay button shows; splash is kept so callers can check whether it finishes.
     */
    private Dialog updateDialog(String isForced) throws Exception {
        server.settings().addProperty("version", "2");
        server.settings().addProperty("is_forced", isForced);
        splash = launch();
        await(() -> dialogWith(R.id.btn_stay) != null);
        return dialogWith(R.id.btn_stay);
    }

    @Test
    public void optionalUpdateCanBeLeftForLater() throws Exception {
        Dialog dialog = updateDialog("0");
        Button leave = dialog.findViewById(R.id.btn_leave);
        // With is_forced "0" the leave button is the later option, and tapping it continues to
        // guidance.
        assertEquals(app.getString(R.string.update_Later), leave.getText().toString());
        leave.performClick();
        next(VideoGuidanceActivity.class);
    }

    @Test
    public void forcedUpdateRefusedClosesTheApp() throws Exception {
        Dialog dialog = updateDialog("1");
        Button leave = dialog.findViewById(R.id.btn_leave);
        // With is_forced "1" the leave button reads no thanks; tapping it finishes splash and
        // starts no other activity.
        assertEquals(app.getString(R.string.No_Thanks), leave.getText().toString());
        leave.performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void updateNowOpensTheAppLink() throws Exception {
        // The stay button opens the settings' app_link through an ACTION_VIEW intent.
        click(updateDialog("1"), R.id.btn_stay);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.settings().get("app_link").getAsString(), intent.getDataString());
    }

    @Test
    public void noDialogWhenUpdateIsNotNeeded() throws Exception {
        server.settings().addProperty("version", "2");
        // Version "2" with is_forced "2" shows no update dialog, and launch carries on to
        // guidance.
        server.settings().addProperty("is_forced", "2");
        launch();
        next(VideoGuidanceActivity.class);
        assertNull(dialogWith(R.id.btn_stay));
    }

    @Test
    public void offlineShowsTheNoInternetDialog() throws Exception {
        // A null active network makes the app see itself as offline, so the dialog shows and no
        // activity starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertNotNull(dialogWith(R.id.tv_no_internet));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
