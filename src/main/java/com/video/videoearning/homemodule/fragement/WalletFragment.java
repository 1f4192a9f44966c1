/*
 * Shows the logged-in user's wallet: a total-earnings figure and a vertical list of history
 * entries. onCreateView inflates the binding and runs initView to create the helpers, the empty
 * list and the layout manager. It then sets the activity title and starts callWalletHistoryApi,
 * which sends the session's user_id. On a 200 reply with a body whose response flag is true, the
 * callback writes the total, refills the shared list and calls setList; a false flag toasts the
 * server's message instead. The cast of getActivity to MainActivity means the fragment expects to
 * be hosted by that activity.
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
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.databinding.FragmentWalletBinding;
import com.video.videoearning.homemodule.Adapter.WalletAdapter;
import com.video.videoearning.homemodule.Model.WalletModel;
import com.video.videoearning.homemodule.activity.MainActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletFragment extends Fragment {

    FragmentWalletBinding binding;
    WalletAdapter adapter;
    /**
     * Created in initView, so it stays null until onCreateView has run; setList and the response
     * callback both depend on that ordering.
     */
    ArrayList<WalletModel.Data.WalletHistory> list;

    LoadingBar loadingBar;
    Common common;
    SessionManagment sessionManagment;

    public WalletFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new WalletFragment with an empty arguments Bundle attached.
     */
    public static WalletFragment newInstance(
            String param1, String param2
    ) {
        WalletFragment fragment = new WalletFragment();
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
        // Inflate the layout for this fragment
        binding=FragmentWalletBinding.inflate(inflater,container,false);

        // initView has to come first: callWalletHistoryApi uses loadingBar, sessionManagment and
        // list, all of which are created there.
        initView();
        ((MainActivity) getActivity()).setTitle("Wallet History");
        callWalletHistoryApi();

        return binding.getRoot();
    }

    /**
     * Binds a new WalletAdapter over the shared list when it has entries and hides the
     * RecyclerView when it has none. The final notify goes to whichever adapter was last attached,
     * including one from an earlier call when this call found the list empty.
     */
    public void setList() {

        if (list.size()>0){
            adapter = new WalletAdapter(getActivity(), list);
            binding.recItem.setAdapter(adapter);
            binding.recItem.setVisibility(View.VISIBLE);

        }
        else {
            binding.recItem.setVisibility(View.GONE);
        }

        if (adapter!=null){ adapter.notifyDataSetChanged(); }
    }

    public void initView()
    {
        common = new Common(getContext());
        loadingBar = new LoadingBar(getContext());
        sessionManagment = new SessionManagment(getContext());

        list = new ArrayList<>();
        binding.recItem.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void callWalletHistoryApi() {
        loadingBar.show();
        Apis service = RetrofitClient.getRetrofitInstance().create(Apis.class);

        JsonObject jsonObject=new JsonObject();
        // user_id is the key LoginActivity writes into the session after a successful login, so
        // this screen needs a completed login to send a real id.
        jsonObject.addProperty("user_id",sessionManagment.getValue("user_id"));

        Call<WalletModel> call = service.walletHistory(jsonObject);
        call.enqueue(new Callback<WalletModel>() {
            @Override
            public void onResponse(Call<WalletModel> call, Response<WalletModel> response) {
                loadingBar.dismiss();

                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {

                            WalletModel model = response.body();
                            Log.e("callWalletHistoryApi", model.toString());

                            // isResponse is the server's own success flag; a 200 reply can still
                            // carry false, and then only its message is shown and the list is left
                            // untouched.
                            if (model.isResponse()){

                               binding.tvTotalEarning.setText(model.getData().getTotal_earning());

                               // Clear then addAll, so a second call replaces the history rather
                               // than doubling it.
                               list.clear();
                               list.addAll(model.getData().getWallet_history());
                                setList();
                            }
                            else {
                                common.errorToast(model.getMessage());
                            }
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    // Errors while reading the model, such as a missing data section, are only
                    // printed; the user gets no toast in that case.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<WalletModel> call, Throwable t) {
                loadingBar.dismiss();
                // getString needs an attached fragment and throws otherwise, hence the isAdded
                // guard before the error toast.
                if (isAdded()) {
                    common.errorToast(getString(R.string.error_toast));
                }
            }
        });
    }

}
