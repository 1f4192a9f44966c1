/*
 * Shows the signed-in user's ad-watch earnings. When the view is created, it sets up its helpers
 * and a vertical list, then posts the stored user_id to the ads-watched-history endpoint. The
 * asynchronous callback writes the total earning into a text view, replaces the contents of the
 * shared list with the returned wallet history, and calls setList to bind it to the RecyclerView.
 * If the response flag is false, the server message appears as an error toast. A network failure
 * shows a generic error toast, but only while the fragment is still attached.
 */
package com.video.videoearning.homemodule.fragement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.commonmodule.retrofit.apiresponses.AdsWatchHistoryResp;
import com.video.videoearning.databinding.FragmentAdsWatchHistoryBinding;
import com.video.videoearning.homemodule.Adapter.AdsHistoryAdapter;
import com.video.videoearning.homemodule.activity.MainActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsWatchHistoryFragment extends Fragment {

    FragmentAdsWatchHistoryBinding binding;
    Common common;
    LoadingBar loadingBar;
    SessionManagment sessionManagment;
    AdsHistoryAdapter adapter;

    /**
     * Backing list shared by the callback and the adapter; it is created empty in initView and
     * refilled in place on each successful response.
     */
    ArrayList<AdsWatchHistoryResp.Data.WalletHistory> list;

    public  AdsWatchHistoryFragment(){

    }
    /**
     * Returns a fragment with an empty argument Bundle; the two string parameters are not stored
     * anywhere.
     */
    public static AdsWatchHistoryFragment newInstance(String param1, String param2) {
        AdsWatchHistoryFragment fragment = new AdsWatchHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAdsWatchHistoryBinding.inflate(inflater,container,false);

        // initView must run before the request, because the call uses loadingBar and
        // sessionManagment and its callback writes into list, all of which are created there.
        initView();
        callAdsWatchedHistoryApi();

        ((MainActivity) getActivity()).setTitle("Ads Watch History");

        return binding.getRoot();
    }

    /**
     * A new adapter over list is built and attached only when the list has at least one entry;
     * with an empty list on the first load no adapter exists, so the RecyclerView stays blank.
     */
    public void setList(){
        if (list.size()>0){
            adapter = new AdsHistoryAdapter(getActivity(),list);
            binding.recItem.setAdapter(adapter);
        }
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    public void initView(){
        common = new Common(getContext());
        sessionManagment = new SessionManagment(getContext());
        loadingBar = new LoadingBar(getContext());

        list = new ArrayList<>();

        binding.recItem.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    /**
     * The request body holds only user_id taken from the session; the loading bar shown here is
     * dismissed first thing in both callbacks.
     */
    private void callAdsWatchedHistoryApi() {
        loadingBar.show();
        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject object = new JsonObject();
        object.addProperty("user_id", sessionManagment.getValue("user_id"));

        Call<AdsWatchHistoryResp> call = apis.adsWatchedHistory(object);
        call.enqueue(new Callback<AdsWatchHistoryResp>() {
            @Override
            public void onResponse(@NonNull Call<AdsWatchHistoryResp> call, @NonNull Response<AdsWatchHistoryResp> response) {
                loadingBar.dismiss();
                try {
                    // Only HTTP 200 with a non-null body updates the screen; any other code is
                    // logged without a toast.
                    if (response.code() == 200 && response.body() != null) {
                        AdsWatchHistoryResp resp = response.body();
                        Log.e("callWalletHistoryApi", resp.toString());
                        if (resp.isResponse()) {

                            binding.tvTotalEarning.setText(resp.getData().getTotal_earning());
                            // Clearing before addAll makes a repeated load replace the entries
                            // instead of appending to them.
                            list.clear();
                            list.addAll(resp.getData().getWallet_history());
                            setList();
                        } else {
                            common.errorToast(resp.getMessage());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    // Any exception while reading the nested data is only printed, so the screen
                    // keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AdsWatchHistoryResp> call, @NonNull Throwable t) {
                loadingBar.dismiss();
                // getString needs an attached context, so the toast is skipped if the user has
                // already left this screen.
                if (isAdded()) {
                    common.errorToast(getString(R.string.error_toast));
                }
            }
        });
    }
}
