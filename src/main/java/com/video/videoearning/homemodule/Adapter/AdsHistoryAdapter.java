/*
 * Shows earning-history rows in a RecyclerView: each holder finds its title, amount and date views
 * once, and each bind copies one history entry into them. The row layout is chosen at
 * construction, so the same binding serves any layout holding tv_title, tv_amount and tv_date, as
 * WalletAdapter does with row_wallet.
 */
package com.video.videoearning.homemodule.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.retrofit.apiresponses.AdsWatchHistoryResp;

import java.util.ArrayList;

/**
 * One row an earning: title, amount and date.
 */
public class AdsHistoryAdapter extends RecyclerView.Adapter<AdsHistoryAdapter.ViewHolder> {

    Activity activity;
    ArrayList<AdsWatchHistoryResp.Data.WalletHistory> list;
    Common common;
    int rowLayout;

    public AdsHistoryAdapter(Activity activity, ArrayList<AdsWatchHistoryResp.Data.WalletHistory> list) {
        this(activity, list, R.layout.row_adshistory);
    }

    /**
     * Package-private, so classes in this package such as WalletAdapter can pass their own row
     * layout while other callers get row_adshistory.
     */
    AdsHistoryAdapter(Activity activity, ArrayList<AdsWatchHistoryResp.Data.WalletHistory> list, int rowLayout) {
        this.activity = activity;
        this.list = list;
        this.rowLayout = rowLayout;
        common = new Common(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AdsWatchHistoryResp.Data.WalletHistory item = list.get(position);
        holder.tv_title.setText(item.getTitle());
        // The rupee sign is prefixed to the amount as given, so 499 shows as ₹499; no number
        // formatting happens here.
        holder.tv_amount.setText("\u20B9" + item.getAmount());
        // dateTimeFormatter turns "2026-11-04 20:05:00" into "04-11-26 | 08:05 PM" and gives an
        // empty string for text it can't parse.
        holder.tv_date.setText(common.dateTimeFormatter(item.getCreated_at()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_amount, tv_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
