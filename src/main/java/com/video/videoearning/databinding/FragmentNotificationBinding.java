/*
 * Gives the notification screen's no-data layout and its list as fields, found by id under a root
 * view; inflate builds that screen's layout through DataBindingUtil.
 */
package com.video.videoearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videoearning.R;

public class FragmentNotificationBinding extends BaseBinding {
    public final LinearLayout linNodata;
    public final RecyclerView recList;

    public FragmentNotificationBinding(View root) {
        super(root);
        // Each lookup searches the root's view tree, and an id absent from the layout leaves its
        // field null.
        linNodata = root.findViewById(R.id.lin_nodata);
        recList = root.findViewById(R.id.rec_list);
    }

    public static FragmentNotificationBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, attachToRoot);
    }
}
