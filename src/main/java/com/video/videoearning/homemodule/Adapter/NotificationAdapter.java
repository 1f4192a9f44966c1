/*
 * Lists notifications in a RecyclerView, one row_notification row per list entry. Each holder
 * finds its title, message and date views once; each bind fills them from the entry at that
 * position, formatting the date through a Common built once per adapter from the activity.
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
import com.video.videoearning.homemodule.Model.NotificationModel;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    Activity activity;
    /**
     * Held by reference, so the caller's later changes to this list appear after a notify call.
     */
    ArrayList<NotificationModel.Datum> list;
    Common common;

    public NotificationAdapter(Activity activity, ArrayList<NotificationModel.Datum> list) {
        this.activity = activity;
        this.list = list;
        common = new Common(activity);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationModel.Datum item = list.get(position);
        holder.tv_title.setText(item.getTitle());
        holder.tv_message.setText(item.getMessage());
        // The stored "yyyy-MM-dd HH:mm:ss" text becomes day-month-year with twelve-hour time, so
        // "2026-01-01 00:00:00" gives "01-01-26 | 12:00 AM"; an unparsable or empty value shows as
        // an empty string.
        holder.tv_date.setText(common.dateTimeFormatter(item.getCreated_at()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_message, tv_date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_date = itemView.findViewById(R.id.tv_date);
        }
    }
}
