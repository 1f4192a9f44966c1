/*
 * Tests the home screen opened by openMain(): the banner pager and its dot indicators, the video
 * grid whose items play in a dialog, the more link to the all-videos screen, and the exit
 * confirmation on back. Playback is checked through the start and stop states of Robolectric's
 * ShadowVideoView. The banner timer is checked by counting live threads named "Timer-" before and
 * after leaving Home.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.homemodule.fragement.ViewAllVideosFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVideoView;

public class HomeTest extends AppTestCase {

    private MainActivity main;

    @Before
    public void openHome() throws Exception {
        main = openMain();
    }

    private int dot(int index) {
        // Gives the resource id each dot's drawable was created from, so selected and unselected
        // dots can be compared by id.
        ImageView dot = (ImageView) ((LinearLayout) main.findViewById(R.id.SliderDots1)).getChildAt(index);
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    /** Taps the grid's first video and returns the playing dialog's video view. */
    private ShadowVideoView playFirst(RecyclerView grid) {
        // The first holder exists only once the grid is laid out; clicking it earlier would fail
        // on a null holder.
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog dialog = dialogWith(R.id.video_view);
        // The shadow records the URI and state set on the dialog's video view, which the tests
        // read in place of real playback.
        return Shadow.extract(dialog.findViewById(R.id.video_view));
    }

    @Test
    public void bannersShowWithDotsAndAdvanceByThemselves() {
        ViewPager pager = main.findViewById(R.id.VPBanner);
        // Three banners: the first starts selected, and once the pager moves to index 1 by itself
        // the selected dot moves with it.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(R.drawable.selected_active_dot, dot(0));
        assertEquals(R.drawable.unselected_active_dot, dot(2));
        await(() -> pager.getCurrentItem() == 1);
        assertEquals(R.drawable.selected_active_dot, dot(1));
        assertEquals(R.drawable.unselected_active_dot, dot(0));
        // Demo123 is active, so nothing blocks Home.
        assertNull(dialogWith(R.id.btn_ok));

        // Leaving Home ends the thread of its banner timer.
        long timers = timerThreads();
        // The count is taken just before leaving, so the test expects exactly one fewer timer
        // thread once Home is gone, whatever other timers exist.
        tap(main, R.id.nav_wallet);
        await(() -> timerThreads() == timers - 1);
    }

    /** The live threads of java.util.Timer, which names them "Timer-" and a number. */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void videoPlaysInADialogThatStopsWhenClosed() {
        RecyclerView grid = main.findViewById(R.id.rec_video);
        // Three columns and four videos; the first video starts playing in the dialog.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        ShadowVideoView video = playFirst(grid);
        assertEquals("https://media.example/ads/summer_sale.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        dialogWith(R.id.video_view).dismiss();
        // Dismissing the dialog must stop the video; the state change is awaited, not asserted at
        // once.
        await(() -> video.getCurrentVideoState() == ShadowVideoView.STOP);
    }

    @Test
    public void moreOpensAllVideosWhosePlaybackStopsWhenLeft() {
        TextView more = main.findViewById(R.id.btn_more);
        more.performClick();
        await(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout) instanceof ViewAllVideosFragment);
        RecyclerView grid = main.getSupportFragmentManager().findFragmentById(R.id.main_framelayout).getView().findViewById(R.id.rec_video);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        ShadowVideoView video = playFirst(grid);
        // Popping the back stack leaves the all-videos screen, which must close the dialog and
        // stop its video.
        main.getSupportFragmentManager().popBackStack();
        await(() -> dialogWith(R.id.video_view) == null && video.getCurrentVideoState() == ShadowVideoView.STOP);
    }

    @Test
    public void backAsksBeforeClosingTheApp() {
        main.getOnBackPressedDispatcher().onBackPressed();
        // The dialog is found by its yes button; No keeps the activity open, while Yes on the
        // second back press finishes it.
        click(dialogWith(R.id.btn_yes), R.id.btn_no);
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        click(dialogWith(R.id.btn_yes), R.id.btn_yes);
        assertTrue(main.isFinishing());
    }
}
