/*
 * Fetches every video from the server and shows it in a three-column grid. onCreateView inflates
 * the binding and runs initView to build the helpers and the grid layout. It then calls
 * fetchVideoList, which posts an empty JSON body. On a 200 reply with a body, fetchVideoList
 * refills the shared list field and hands it to setVideoList, which attaches a new adapter or
 * hides the grid when nothing came back. The loading bar is shown before the request and dismissed
 * first thing in both callbacks, so it closes on success, on an error code and on network failure.
 */
package com.video.videoearning.homemodule.fragement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.commonmodule.retrofit.apiresponses.HomeDataResp;
import com.video.videoearning.databinding.FragmentViewAllVideosBinding;
import com.video.videoearning.homemodule.Adapter.VideoAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewAllVideosFragment extends Fragment {

    Common common;
    LoadingBar loadingBar;
    VideoAdapter adapter;
    /**
     * Backing list for the adapter, created once with the fragment; each successful response
     * clears and refills it rather than replacing the object.
     */
    ArrayList<HomeDataResp.Data.Video> list= new ArrayList<>();
    FragmentViewAllVideosBinding binding;

    public ViewAllVideosFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentViewAllVideosBinding.inflate(inflater, container, false);
        // initView must run before fetchVideoList, because the request shows loadingBar and the
        // failure path uses common, and both are created there.
        initView();
        fetchVideoList();
        return binding.getRoot();
    }

    private void initView() {
        common = new Common(getContext());
        loadingBar = new LoadingBar(getContext());
        binding.recVideo.setHasFixedSize(true);
        // Three items per row; setHasFixedSize above tells RecyclerView that adapter changes do
        // not alter the grid's own size.
        binding.recVideo.setLayoutManager(new GridLayoutManager(getContext(), 3));
    }
    public void fetchVideoList() {
        loadingBar.show();
        // The request body is an empty JSON object, so no user id or filter is sent to this
        // endpoint.
        JsonObject jsonObject = new JsonObject();
        RetrofitClient.getRetrofitInstance()
                .create(Apis.class)
                .allVideosList(jsonObject)
                .enqueue(new Callback<HomeDataResp>() {
                    @Override
                    public void onResponse(@NonNull Call<HomeDataResp> call, @NonNull Response<HomeDataResp> response) {
                        loadingBar.dismiss();
                        try {
                            // Only an HTTP 200 with a parsed body is used; any other code is just
                            // logged and the grid keeps whatever it showed before.
                            if (response.code() == 200 && response.body() != null) {
                                try {
                                    HomeDataResp resp = response.body();
                                    Log.e("ResponseHomeData", resp.toString());
                                    // Clearing before addAll makes a repeated fetch replace the
                                    // earlier videos instead of appending a second copy of them.
                                    list.clear();
                                    list.addAll(resp.getData().getVideos());
                                    setVideoList();
                                } catch (Exception e) {
                                    // If getData or getVideos throws, for example on a missing
                                    // data section, the trace is printed and setVideoList is not
                                    // reached, so the view is not refreshed.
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
                    public void onFailure(@NonNull Call<HomeDataResp> call, Throwable t) {
                        loadingBar.dismiss();
                        // The toast is skipped once the fragment is detached, because getContext
                        // would then return null.
                        if (isAdded()) {
                            common.errorToast(getContext().getString(R.string.error_toast));
                        }
                    }
                });
    }
    private void setVideoList() {
        // An empty result hides the grid with GONE; a non-empty one gets a fresh VideoAdapter on
        // every call, tied to the view's lifecycle owner rather than the fragment's.
        if (list.size()>0){
        adapter= new VideoAdapter(getContext(),list,getViewLifecycleOwner());
        binding.recVideo.setAdapter(adapter);
        adapter.notifyDataSetChanged(); // Notify adapter of data changes
            binding.recVideo.setVisibility(View.VISIBLE);
        }
        else
            binding.recVideo.setVisibility(View.GONE);
    }
}
