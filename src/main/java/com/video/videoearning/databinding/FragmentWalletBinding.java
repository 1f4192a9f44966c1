/*
 * Exposes the wallet screen's row list and its total-earning text, found by id under the root;
 * inflate builds fragment_wallet through DataBindingUtil.
 */
package com.video.videoearning.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videoearning.R;

public class FragmentWalletBinding extends BaseBinding {
    public final RecyclerView recItem;
    public final TextView tvTotalEarning;

    public FragmentWalletBinding(View root) {
        super(root);
        recItem = root.findViewById(R.id.rec_item);
        // This id is camel case unlike rec_item, so a renamed id in fragment_wallet must be
        // matched here or the field stays null.
        tvTotalEarning = root.findViewById(R.id.tvTotalEarning);
    }

    public static FragmentWalletBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_wallet, container, attachToRoot);
    }
}
