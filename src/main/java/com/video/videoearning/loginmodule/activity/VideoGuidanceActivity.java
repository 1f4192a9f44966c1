/*
 * Plays an introductory video, in a language picked from a spinner, before the user goes on to
 * login. On creation it fetches language and video pairs from the server into two parallel lists
 * and fills the spinner. Each selection rebuilds the player for that language's video and starts
 * it from the beginning. When a video ends, a dialog offers to proceed, and a skip button goes to
 * login at any time. The pause and resume handlers keep the playback position in currentPosition
 * so that playback picks up where it stopped.
 */
package com.video.videoearning.loginmodule.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.commonmodule.retrofit.apiresponses.GuidanceVideoResp;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGuidanceActivity extends AppCompatActivity {
    Common common;
    Button btn_skip;
    private Spinner spinnerLanguage;
    private PlayerView playerView;
    private ExoPlayer player;
    private List<String> languages = new ArrayList<>();
    /**
     * These two lists are filled together, so the same index refers to one entry in each: the
     * spinner shows languages, and a selected position indexes videoLinks.
     */
    private List<String> videoLinks = new ArrayList<>();

    /**
     * Playback offset in milliseconds. It is saved on pause and reset to 0 for each new selection,
     * so a newly chosen language starts from the beginning.
     */
    private long currentPosition = 0;
    LoadingBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_guidance);
        common = new Common(this);
        loadingBar = new LoadingBar(this);

        btn_skip = findViewById(R.id.btn_skip);
        spinnerLanguage = findViewById(R.id.spinnerLanguage);
        playerView = findViewById(R.id.playerView);
        // The built-in controls are hidden, so the user cannot seek or pause from the view.
        playerView.setUseController(false);


        // Fetch languages from API
        fetchLanguagesFromAPI();

        spinnerLanguage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadingBar.show();
                // The spinner also reports its first selection once an adapter is set, so the
                // first language's video starts without a tap.
                String selectedVideoLink = videoLinks.get(position);

                currentPosition = 0;
                playVideo(selectedVideoLink);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        btn_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoGuidanceActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Releases any previous player before building a new one, so only one player holds decoders
     * and network resources at a time. The listener is attached to each new player.
     */
    private void playVideo(String videoUrl) {
        if (player != null) {
            player.release();
        }

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));
        player.setMediaItem(mediaItem);
        player.prepare();

        player.seekTo(currentPosition);
        player.play();

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The video format is known once the player is ready, so the view can then be
                // resized to the video's aspect ratio.
                if (playbackState == Player.STATE_READY) {
                    int videoWidth = player.getVideoFormat().width;
                    int videoHeight = player.getVideoFormat().height;
                    adjustPlayerViewSize(videoWidth, videoHeight);
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_ENDED) {
                    proceedDialog();
                }
            }
        });

        // prepare and play return without waiting for loading, so the loading bar closes here
        // while the video may still be buffering.
        loadingBar.dismiss();
    }

    /**
     * Sets the view to the full screen width and scales its height by the video's ratio. For
     * example, a 1920x1080 video on a screen 1080 pixels wide gives 1080 * (1080 / 1920) = 607.5,
     * stored as 607.
     */
    private void adjustPlayerViewSize(int videoWidth, int videoHeight) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        int screenWidth = displayMetrics.widthPixels;

        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = (int) (screenWidth * (videoHeight / (float) videoWidth)); // Maintain aspect ratio

        playerView.setLayoutParams(layoutParams);
    }

    /**
     * Shown when playback ends. It reuses the inactive-user dialog layout with the icon hidden and
     * new text; its button dismisses the dialog, opens login and finishes this screen.
     */
    public void proceedDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_inactive_user);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView img_icon = dialog.findViewById(R.id.img_icon);
        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        img_icon.setVisibility(View.GONE);
        tv_msg.setText("Thanks for watching. Please click to proceed.");

        Button btn_ok = dialog.findViewById(R.id.btn_ok);
        btn_ok.setText("Proceed");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(VideoGuidanceActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Sends an empty JSON body. On a 200 reply with a body, both lists are rebuilt from the data,
     * with each video name prefixed by a fixed base address, and a spinner adapter with black text
     * is attached. Other status codes are only logged, which leaves the spinner empty.
     */
    public void fetchLanguagesFromAPI() {
        loadingBar.show();
        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject req = new JsonObject();

        Call<GuidanceVideoResp> languageCall = apis.languageWiseVideo(req);
        languageCall.enqueue(new Callback<GuidanceVideoResp>() {
            @Override
            public void onResponse(Call<GuidanceVideoResp> call, Response<GuidanceVideoResp> response) {
                loadingBar.dismiss();
                if (response.code() == 200 && response.body() != null) {
                    GuidanceVideoResp resp = response.body();
                    // Clearing both lists first keeps them the same length and aligned if this
                    // method runs again.
                    languages.clear();
                    videoLinks.clear();

                    for (int i = 0; i < resp.getData().size(); i++) {
                        languages.add(resp.getData().get(i).getLanguage());
                        videoLinks.add("https://media.example/" + resp.getData().get(i).getVideo());
                    }

                    ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(VideoGuidanceActivity.this, android.R.layout.simple_spinner_item, languages) {
                        @Override
                        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                            View view = super.getView(position, convertView, parent);
                            ((TextView) view).setTextColor(getResources().getColor(android.R.color.black)); // Set text color
                            return view;
                        }
                    };
                    languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerLanguage.setAdapter(languageAdapter);
                } else {
                    Log.e("Error", "Response code: " + response.code());
                }
            }

            @Override
            public void onFailure(Call<GuidanceVideoResp> call, Throwable t) {
                loadingBar.dismiss();
                common.errorToast(getString(R.string.error_toast));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // The position is saved before pausing so that onResume can seek back to it.
            currentPosition = player.getCurrentPosition();
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Frees the player's decoders and other resources when the screen is destroyed.
            player.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is not resumed when no player exists yet or no position was saved, as on the
        // first resume after creation.
        if (player != null && currentPosition > 0) {
            player.seekTo(currentPosition);
            player.play();
        }
    }
}
