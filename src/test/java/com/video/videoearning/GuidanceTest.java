/*
 * Tests the guidance screen that follows launch. The setup step opens it and waits until the
 * language spinner has an adapter and the player view has a player, so every test starts with both
 * ready. The tests check which video plays for each language, that skipping leads to login, and
 * that the end of playback shows a dialog whose OK button leads to login.
 */
package com.video.videoearning;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.util.ListenerSet;
import com.video.videoearning.loginmodule.activity.LoginActivity;
import com.video.videoearning.loginmodule.activity.VideoGuidanceActivity;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

public class GuidanceTest extends AppTestCase {

    private VideoGuidanceActivity guidance;
    private Spinner spinner;
    private PlayerView playerView;

    @Before
    public void openGuidance() throws Exception {
        launch();
        guidance = next(VideoGuidanceActivity.class);
        spinner = guidance.findViewById(R.id.spinnerLanguage);
        playerView = guidance.findViewById(R.id.playerView);
        // Both must be ready before any test runs, since playing() reads from the player and the
        // first test reads the spinner's adapter.
        await(() -> spinner.getAdapter() != null && playerView.getPlayer() != null);
    }

    /**
     * Reads the URI of the player's current media item, so tests compare addresses and not
     * playback state.
     */
    private String playing() {
        return playerView.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void languagesFillTheSpinnerAndTheChosenOnePlays() {
        // Two languages are expected, English first, and English's video is loaded before any
        // selection is made.
        assertEquals(2, spinner.getAdapter().getCount());
        assertEquals("English", spinner.getAdapter().getItem(0));
        assertEquals("https://media.example/guidance/how_to_use_english.mp4", playing());

        spinner.setSelection(1);
        // Selecting the second entry replaces the media item, so the test waits for the change
        // instead of asserting at once.
        await(() -> playing().endsWith("how_to_use_hindi.mp4"));
    }

    @Test
    public void skipGoesToLogin() throws Exception {
        guidance.findViewById(R.id.btn_skip).performClick();
        next(LoginActivity.class);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void endOfTheVideoAsksToProceedToLogin() throws Exception {
        ExoPlayer player = (ExoPlayer) playerView.getPlayer();
        // Media from outside this machine never plays here, so the player's own end event is sent.
        Field listeners = player.getClass().getDeclaredField("listeners");
        // The listener set is a private field, so access is opened first; sendEvent then passes
        // STATE_ENDED to each registered listener as if playback had finished.
        listeners.setAccessible(true);
        ((ListenerSet<Player.Listener>) listeners.get(player)).sendEvent(Player.EVENT_PLAYBACK_STATE_CHANGED,
                listener -> listener.onPlaybackStateChanged(Player.STATE_ENDED));
        await(() -> dialogWith(R.id.btn_ok) != null);
        click(dialogWith(R.id.btn_ok), R.id.btn_ok);
        next(LoginActivity.class);
    }
}
