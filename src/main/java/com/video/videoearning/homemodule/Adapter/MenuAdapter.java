/*
 * Supplies one row_menu row per list entry to a RecyclerView; binding sets nothing, so each row
 * shows only what the layout itself defines.
 */
package com.video.videoearning.homemodule.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videoearning.R;
import com.video.videoearning.homemodule.Model.MenuModel;

import java.util.ArrayList;

/**
 * The drawer's rows. MenuModel carries no fields, so each row is an empty placeholder.
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    Context context;
    ArrayList<MenuModel> list;

    public MenuAdapter(Context context, ArrayList<MenuModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The row count is the list's size, so the list must not be null, and added entries need a
        // notify call before new rows appear.
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            // The holder keeps no view references, since binding reads nothing from the row.
            super(itemView);
        }
    }
}
