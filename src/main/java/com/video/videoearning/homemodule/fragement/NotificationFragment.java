/*
 * Shows the notification list: when the view is created, initview prepares an empty list, a
 * vertical layout manager and the host title, then fetchNotifications posts an empty JSON body. On
 * a successful reply the list contents are replaced and setNotificationList either attaches a new
 * adapter or shows the no-data view.
 */
package com.video.videoearning.homemodule.fragement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.databinding.FragmentNotificationBinding;
import com.video.videoearning.homemodule.Adapter.NotificationAdapter;
import com.video.videoearning.homemodule.Model.NotificationModel;
import com.video.videoearning.homemodule.activity.MainActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationFragment extends Fragment {

    FragmentNotificationBinding binding;
    Common common;
    LoadingBar loadingBar;
    NotificationAdapter adapter;
    /**
     * A shared list that the network callback fills and the adapter displays.
     */
    ArrayList<NotificationModel.Datum> list;

    /**
     * Both parameters are ignored and the arguments bundle stays empty.
     */
    public static NotificationFragment newInstance(String param1, String param2) {

        NotificationFragment fragment = new NotificationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentNotificationBinding.inflate(inflater, container, false);
        initview();
        fetchNotifications();
        return binding.getRoot();
    }

    /**
     * The list must exist before fetchNotifications, because its callback clears the list and adds
     * to it.
     */
    public void initview() {
        common = new Common(getContext());
        loadingBar = new LoadingBar(getContext());
        list = new ArrayList<>();
        binding.recList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((MainActivity) getActivity()).setTitle("Notifications");
    }

    /**
     * A non-empty list shows the recycler with a new adapter; an empty one hides it and shows the
     * no-data view. adapter is null until the first non-empty load, so the null check skips notify
     * in that case.
     */
    public void setNotificationList(){
        if (list.size() > 0) {
            binding.recList.setVisibility(View.VISIBLE);
            binding.linNodata.setVisibility(View.GONE);
            adapter = new NotificationAdapter(getActivity(), list);
            binding.recList.setAdapter(adapter);
        } else {
            binding.recList.setVisibility(View.GONE);
            binding.linNodata.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void fetchNotifications() {
        loadingBar.show();
        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject json = new JsonObject();
        // The body is empty, so no user id or filter is sent with this request.
        Call<NotificationModel> call = apis.notifications(json);
        call.enqueue(new Callback<NotificationModel>() {
            @Override
            public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            NotificationModel resp = response.body();
                            Log.e("ResponseHomeData", resp.toString());
                            // When the flag is false, nothing changes on screen and no toast is
                            // shown.
                            if (resp.isResponse()) {
                                // Clearing first means a repeated fetch replaces the entries
                                // instead of appending duplicates.
                                list.clear();
                                list.addAll(resp.getData());
                                setNotificationList();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error", "Exception: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<NotificationModel> call, Throwable t) {
                loadingBar.dismiss();
                // The toast is shown only while the fragment is attached, because getContext() is
                // null after detach.
                if (isAdded()) {
                    common.errorToast(getContext().getString(R.string.error_toast));
                }
            }
        });
    }


}
