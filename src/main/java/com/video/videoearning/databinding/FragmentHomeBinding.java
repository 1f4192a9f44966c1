/*
 * Holds the home fragment's views, each found once by id. They are a banner ViewPager with the
 * LinearLayout that holds its slider dots, the banner's container, a video list and a text view
 * serving as the more button. The static inflate goes through DataBindingUtil, which asks
 * DataBinderMapperImpl for the binding of fragment_home.
 */
package com.video.videoearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.video.videoearning.R;

public class FragmentHomeBinding extends BaseBinding {
    public final LinearLayout SliderDots1;
    public final ViewPager VPBanner;
    public final TextView btnMore;
    public final LinearLayout linBanner;
    public final RecyclerView recVideo;

    public FragmentHomeBinding(View root) {
        super(root);
        SliderDots1 = root.findViewById(R.id.SliderDots1);
        VPBanner = root.findViewById(R.id.VPBanner);
        btnMore = root.findViewById(R.id.btn_more);
        linBanner = root.findViewById(R.id.lin_banner);
        recVideo = root.findViewById(R.id.rec_video);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, attachToRoot);
    }
}
