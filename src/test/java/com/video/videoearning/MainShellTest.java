/*
 * Tests the main screen's frame: bottom tabs, title and back bar, notification bell, side drawer,
 * topic subscription and permission request at start, calls that fail after their screen is left,
 * and the connectivity broadcast. The setup clears Robolectric's log before openMain(), so the
 * subscription test sees only logs from this launch. assertTab is the shared check that one tab is
 * selected and the others are not.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.homemodule.fragement.AdsWatchHistoryFragment;
import com.video.videoearning.homemodule.fragement.EnquiryFragment;
import com.video.videoearning.homemodule.fragement.HomeFragment;
import com.video.videoearning.homemodule.fragement.MyProfileFragment;
import com.video.videoearning.homemodule.fragement.NotificationFragment;
import com.video.videoearning.homemodule.fragement.ViewAllVideosFragment;
import com.video.videoearning.homemodule.fragement.WalletFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainShellTest extends AppTestCase {

    private MainActivity main;

    @Before
    public void openShell() throws Exception {
        ShadowLog.clear();
        main = openMain();
    }

    private boolean enabled(int id) {
        return main.findViewById(id).isEnabled();
    }

    private Object current() {
        // Returns the fragment now in the main frame, or null if there is none.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout);
    }

    private void assertTab(int selected, int... others) {
        // Only the selected tab is disabled: with nav_wallet selected, wallet must be disabled and
        // home and profile enabled.
        for (int id : new int[]{R.id.nav_home, R.id.nav_wallet, R.id.nav_profile}) {
            assertEquals(id != selected, enabled(id));
        }
        // Each row lists a tab's nav id, label id and container id; only the selected tab gets the
        // primary label colour, the others white, and only its container has a background.
        int[][] labels = {{R.id.nav_home, R.id.tv_home, R.id.lin_home}, {R.id.nav_wallet, R.id.tv_wallet, R.id.lin_wallet},
                {R.id.nav_profile, R.id.tv_profile, R.id.lin_profile}};
        for (int[] tab : labels) {
            int color = ((TextView) main.findViewById(tab[1])).getCurrentTextColor();
            assertEquals(main.getColor(tab[0] == selected ? R.color.colorPrimary : R.color.white), color);
            assertEquals(tab[0] == selected, main.findViewById(tab[2]).getBackground() != null);
        }
    }

    @Test
    public void tabsSwitchScreensHighlightTheCurrentOneAndShowTheBackBar() {
        assertTrue(current() instanceof HomeFragment);
        assertTab(R.id.nav_home);
        // On Home the toolbar shows and the back bar is hidden; other tabs show the back bar with
        // their own title.
        assertTrue(visible(main.findViewById(R.id.lin_toolbar)));
        assertFalse(visible(main.findViewById(R.id.lin_back_main)));

        tap(main, R.id.nav_wallet);
        await(() -> current() instanceof WalletFragment);
        assertTab(R.id.nav_wallet);
        assertTrue(visible(main.findViewById(R.id.lin_back_main)));
        assertEquals("Wallet History", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        tap(main, R.id.nav_profile);
        await(() -> current() instanceof MyProfileFragment);
        assertTab(R.id.nav_profile);
        assertEquals("Profile", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());

        // The back arrow returns in order, profile to wallet and then wallet to home, where Home
        // is selected again and the toolbar returns.
        tap(main, R.id.iv_backarrow);
        await(() -> current() instanceof WalletFragment);
        tap(main, R.id.iv_backarrow);
        await(() -> current() instanceof HomeFragment);
        assertTab(R.id.nav_home);
        assertTrue(visible(main.findViewById(R.id.lin_toolbar)));
    }

    @Test
    public void bellOpensNotificationsWithEveryTabEnabled() {
        tap(main, R.id.img_notification);
        await(() -> current() instanceof NotificationFragment);
        // Notifications is not a tab, so none of the three is selected and all are enabled.
        assertTrue(enabled(R.id.nav_home) && enabled(R.id.nav_wallet) && enabled(R.id.nav_profile));
        assertEquals("Notifications", ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void toolbarButtonOpensTheDrawerWithItsMenuRows() {
        assertNotNull(main.getSupportActionBar());
        Toolbar toolbar = main.findViewById(R.id.mytoolbar);
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        // Every ImageButton child of the toolbar is clicked, which is how the drawer's toggle
        // button is reached here.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        // The drawer slides open as frames are drawn.
        View decor = main.getWindow().getDecorView();
        // The bitmap matches the decor view's size; drawing into it on each poll moves the
        // drawer's opening animation forward.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        await(() -> {
            decor.draw(canvas);
            return drawer.isDrawerOpen(GravityCompat.START);
        });
        // Once open, the drawer's menu lists three rows.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rec_menu)).getAdapter().getItemCount());
    }

    @Test
    public void startSubscribesToTheTopicAndAsksToNotify() {
        // Waits for a "Subscribed" entry under the tag "ContentValues", then requires
        // POST_NOTIFICATIONS to be the last permission asked for.
        await(() -> ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(log -> log.msg.equals("Subscribed")));
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void aCallThatFailsAfterItsScreenIsLeftIsDropped() {
        Fragment[] screens = {new HomeFragment(), new ViewAllVideosFragment(), new MyProfileFragment(),
                new AdsWatchHistoryFragment(), new WalletFragment(), new NotificationFragment(), new EnquiryFragment()};
        FragmentManager fragments = main.getSupportFragmentManager();
        // Every request fails while the server is unreachable; the finally block turns the server
        // back on so other tests are unaffected.
        server.setUnreachable(true);
        try {
            for (Fragment screen : screens) {
                new Common(main).switchFragment(screen);
                // Running the transaction now gives the screen a view and starts its request
                // before the screen is popped.
                fragments.executePendingTransactions();
                // The enquiry screen sends its request only on a submit with text, so that is how
                // its call is started.
                if (screen instanceof EnquiryFragment) {
                    ((TextView) screen.getView().findViewById(R.id.et_desc)).setText("Is my plan active?");
                    screen.getView().findViewById(R.id.btn_submit).performClick();
                }
                fragments.popBackStackImmediate();
                // The screen must already be removed when its failure arrives, which is the case
                // this test covers.
                assertFalse(screen.isAdded());
                // The failure dismisses the screen's loading bar.
                await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            }
        } finally {
            server.setUnreachable(false);
        }
        // After all seven late failures are handled, the activity is still open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void lostConnectionShowsTheNoInternetDialog() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The network is cleared first, so the receiver sees no connection when the broadcast
        // arrives.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> dialogWith(R.id.tv_no_internet) != null);
    }
}
