/*
 * Binds video entries to grid cells with a title and a Picasso thumbnail, and on a tap builds a
 * dialog that plays the video with its own play/pause button and seek bar. A main-looper Handler
 * moves the seek bar once a second after the video is prepared, while the seek bar seeks only when
 * the user drags it. The dialog's dismiss listener is the single teardown path: it stops the
 * progress loop and playback and unregisters the lifecycle observer, whether the user closes the
 * dialog or the owner is destroyed.
 */
package com.video.videoearning.homemodule.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.retrofit.apiresponses.HomeDataResp;

import java.util.ArrayList;

/**
 * Grid cells of videos. A tap plays the video in a dialog, which stops when it closes or when the
 * screen's view is destroyed.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    Context context;
    ArrayList<HomeDataResp.Data.Video> list;
    LifecycleOwner lifecycleOwner;

    public VideoAdapter(Context context, ArrayList<HomeDataResp.Data.Video> list, LifecycleOwner lifecycleOwner) {
        this.context = context;
        this.list = list;
        this.lifecycleOwner = lifecycleOwner;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HomeDataResp.Data.Video video = list.get(position);
        holder.tv_video_title.setText(video.getTitle());
        Picasso.get().load("https://www.ads-portal.example/" + video.getThumbnail())
                .error(R.drawable.app_logo)
                .into(holder.iv_video);
        // The listener is set anew on every bind, so a recycled holder plays the video of its
        // current position, not the one it first showed.
        holder.itemView.setOnClickListener(v -> playVideo(video));
    }

    private void playVideo(HomeDataResp.Data.Video video) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video);
        VideoView videoView = dialog.findViewById(R.id.video_view);
        ImageView playPause = dialog.findViewById(R.id.media_controller_play_pause);
        SeekBar seekBar = dialog.findViewById(R.id.media_controller_seekbar);

        Handler handler = new Handler(Looper.getMainLooper());
        // Reposts itself every 1000 ms, even after completion, until the dismiss listener removes
        // it.
        Runnable progress = new Runnable() {
            @Override
            public void run() {
                seekBar.setProgress(videoView.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        };
        // The loop starts only after preparation, when getDuration is known; seek bar max and
        // progress are both in milliseconds, so a 90-second video gives max 90000.
        videoView.setOnPreparedListener(mp -> {
            seekBar.setMax(videoView.getDuration());
            handler.post(progress);
        });
        videoView.setOnCompletionListener(mp -> playPause.setImageResource(android.R.drawable.ic_media_play));
        playPause.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
                playPause.setImageResource(android.R.drawable.ic_media_play);
            } else {
                videoView.start();
                playPause.setImageResource(android.R.drawable.ic_media_pause);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                // Progress set by the loop also fires this callback with fromUser false; without
                // this check every tick would issue a seek to the current position.
                if (fromUser) {
                    videoView.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });

        LifecycleEventObserver observer = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // Routing destruction through dismiss means the one cleanup in the dismiss
                // listener runs for both ways the dialog can close.
                dialog.dismiss();
            }
        };
        lifecycleOwner.getLifecycle().addObserver(observer);
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(progress);
            videoView.stopPlayback();
            // Removing the observer keeps the owner's lifecycle from holding this dialog after it
            // closes.
            lifecycleOwner.getLifecycle().removeObserver(observer);
        });

        // The URI is set before show and start, so playback begins once the stream is prepared.
        videoView.setVideoURI(Uri.parse("https://media.example/" + video.getVideo()));
        dialog.show();
        videoView.start();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_video;
        TextView tv_video_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_video = itemView.findViewById(R.id.iv_video);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
        }
    }
}
