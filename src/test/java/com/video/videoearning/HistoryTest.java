/*
 * Tests the screens for ad history, wallet, notifications and enquiries. show() opens the main
 * screen as the given user, swaps in the wanted fragment through Common.switchFragment and waits
 * until that fragment is in the main frame, so its view exists before any lookup. Totals, rows and
 * dates are the ones the test server returns for each user. One test empties the server's
 * notifications and restores them in a finally block, so later tests still see the original list.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.homemodule.fragement.AdsWatchHistoryFragment;
import com.video.videoearning.homemodule.fragement.EnquiryFragment;
import com.video.videoearning.homemodule.fragement.NotificationFragment;
import com.video.videoearning.homemodule.fragement.WalletFragment;

import org.junit.Test;

public class HistoryTest extends AppTestCase {

    private MainActivity main;

    /** Opens the screen as the app does. */
    private View show(String userName, Fragment screen) throws Exception {
        // main is reassigned on each call, so after a second show() it refers to the activity from
        // the latest call.
        main = openMain(userName);
        new Common(main).switchFragment(screen);
        // The check uses identity (==), so an earlier fragment of the same class in the frame
        // doesn't end the wait.
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout) == screen);
        return screen.getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists only after the list has laid out that position; reading it earlier would
        // give null and fail on itemView.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void adsWatchHistoryShowsTheTotalAndARowAnAd() throws Exception {
        View screen = show("Demo123", new AdsWatchHistoryFragment());
        // The total arrives after the server replies, so the test waits for it; Demo123 has two
        // ads worth 12.50 in all.
        await(() -> text(screen, R.id.tvTotalEarning).equals("12.50"));
        RecyclerView list = screen.findViewById(R.id.rec_item);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Summer Sale Ad", text(first, R.id.tv_title));
        // The amount is shown with a currency sign in front of the number.
        assertEquals("\u20B95.00", text(first, R.id.tv_amount));
        assertEquals("02-11-26 | 10:15 AM", text(first, R.id.tv_date));
    }

    @Test
    public void walletShowsTheTotalAndItsRows() throws Exception {
        View screen = show("Demo123", new WalletFragment());
        await(() -> text(screen, R.id.tvTotalEarning).equals("62.50"));
        RecyclerView list = screen.findViewById(R.id.rec_item);
        assertTrue(visible(list));
        View second = row(list, 1);
        assertEquals("Ads earning", text(second, R.id.tv_title));
        assertEquals("\u20B912.50", text(second, R.id.tv_amount));
        assertEquals("04-11-26 | 08:05 PM", text(second, R.id.tv_date));
    }

    @Test
    public void emptyWalletHidesTheList() throws Exception {
        // meena_s has no wallet rows, so the total reads 0.00 and the list is hidden instead of
        // shown empty.
        View screen = show("meena_s", new WalletFragment());
        await(() -> text(screen, R.id.tvTotalEarning).equals("0.00"));
        assertFalse(visible(screen.findViewById(R.id.rec_item)));
    }

    @Test
    public void notificationsShowARowEachOrTheNoDataView() throws Exception {
        View screen = show("Demo123", new NotificationFragment());
        RecyclerView list = screen.findViewById(R.id.rec_list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Four new ads are waiting for you.", text(row(list, 1), R.id.tv_message));
        assertFalse(visible(screen.findViewById(R.id.lin_nodata)));

        // remove returns the old array, which is kept so the finally block can put it back.
        JsonElement kept = server.data().remove("notifications");
        try {
            server.data().add("notifications", new JsonArray());
            // A new fragment instance is used so a fresh request reads the emptied list; with no
            // notifications the no-data view shows and the list is hidden.
            View empty = show("Demo123", new NotificationFragment());
            await(() -> visible(empty.findViewById(R.id.lin_nodata)));
            assertFalse(visible(empty.findViewById(R.id.rec_list)));
        } finally {
            server.data().add("notifications", kept);
        }
    }

    @Test
    public void enquiryIsSentAndTheFieldCleared() throws Exception {
        View screen = show("Demo123", new EnquiryFragment());
        assertEquals(app.getString(R.string.enquiry), ((TextView) main.findViewById(R.id.tv_title)).getText().toString());
        screen.findViewById(R.id.btn_submit).performClick();
        // An empty description is refused before anything is sent.
        assertEquals("Please Enter a Valid Description.", toast());
        ((TextView) screen.findViewById(R.id.et_desc)).setText("When is my wallet paid out?");
        screen.findViewById(R.id.btn_submit).performClick();
        awaitToast("Enquiry Submitted Successfully.");
        assertEquals("", text(screen, R.id.et_desc));
        // The server's last recorded enquiry must carry the typed description, which shows the
        // text was sent before the field was cleared.
        assertEquals("When is my wallet paid out?",
                server.enquiries().get(server.enquiries().size() - 1).get("description").getAsString());
    }
}
