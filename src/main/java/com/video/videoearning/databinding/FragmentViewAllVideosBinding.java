/*
 * Exposes the view-all screen's single video list, found by id under the root; inflate builds
 * fragment_view_all_videos through DataBindingUtil.
 */
package com.video.videoearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videoearning.R;

public class FragmentViewAllVideosBinding extends BaseBinding {
    public final RecyclerView recVideo;

    public FragmentViewAllVideosBinding(View root) {
        super(root);
        recVideo = root.findViewById(R.id.rec_video);
    }

    /**
     * With attachToRoot false, container only supplies layout parameters and the caller must add
     * the returned root itself; with true it is added at once.
     */
    public static FragmentViewAllVideosBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_view_all_videos, container, attachToRoot);
    }
}
