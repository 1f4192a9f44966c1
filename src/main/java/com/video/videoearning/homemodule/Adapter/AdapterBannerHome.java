/*
 * Feeds a ViewPager with one inflated slider page per list item, loading each image with Picasso.
 * Pages are created and removed on demand through instantiateItem and destroyItem, and the page
 * view itself serves as the key object the pager tracks.
 */
package com.video.videoearning.homemodule.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.retrofit.apiresponses.HomeDataResp;

import java.util.ArrayList;

/**
 * One page a banner; the image path is appended to the portal base URL.
 */
public class AdapterBannerHome extends PagerAdapter {

    ArrayList<HomeDataResp.Data.Slider> list;
    Activity activity;

    public AdapterBannerHome(ArrayList<HomeDataResp.Data.Slider> list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count follows the list's size at call time, so changes to the shared list need
        // notifyDataSetChanged before the pager sees them.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.slider_items, container, false);
        ImageView image = view.findViewById(R.id.image);
        // When loading fails, Picasso puts app_logo into the image view instead.
        Picasso.get().load("https://www.ads-portal.example/" + list.get(position).getImage())
                .error(R.drawable.app_logo)
                .into(image);
        // The adapter must add the page itself, since inflate was told not to attach it.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
