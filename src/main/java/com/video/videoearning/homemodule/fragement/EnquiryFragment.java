/*
 * Lets the user send a free-text enquiry. The submit button runs validate, which rejects an empty
 * description with a toast and otherwise calls callSubmitEnquiryApi. That method posts the
 * session's user_id and the description, then reads the "response" boolean and the "message"
 * string from the raw JSON reply. On success the text box is cleared and a success toast appears;
 * otherwise the message is shown as an error toast.
 */
package com.video.videoearning.homemodule.fragement;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.databinding.FragmentEnquiyBinding;
import com.video.videoearning.homemodule.activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryFragment extends Fragment {

    FragmentEnquiyBinding binding;
    SessionManagment sessionManagment;
    LoadingBar loadingBar;
    Common common;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEnquiyBinding.inflate(inflater,container,false);

        // initView creates the helpers and wires the submit button, so it must run before the view
        // is returned and can be tapped.
        initView();
        ((MainActivity) getActivity()).setTitle(getResources().getString(R.string.enquiry));

        return binding.getRoot();
    }

    public void initView(){
        sessionManagment = new SessionManagment(getContext());
        loadingBar = new LoadingBar(getContext());
        common = new Common(getActivity());

        allClick();
    }

    private void allClick() {
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });
    }

    private void validate() {
       // Only a zero-length string is rejected; whitespace-only text such as "   " passes and is
       // sent as is.
       if (binding.etDesc.getText().toString().isEmpty()){
           common.errorToast("Please enter a valid description.");
       }else {
           callSubmitEnquiryApi();
       }
    }

    private void callSubmitEnquiryApi() {
        loadingBar.show();
        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject object = new JsonObject();
        object.addProperty("user_id",sessionManagment.getValue("user_id"));
        // The description is read when the request is built, so it is the text present at the
        // moment Submit was tapped.
        object.addProperty("description",binding.etDesc.getText().toString());

        Call<JsonObject> call = apis.postEnquiry(object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        JsonObject object = response.body();
                        Log.e("callSubmitEnquiryApi",object.toString());

                        // The reply must contain both "response" and "message"; if either is
                        // missing, Gson's get returns null, and the resulting exception is caught
                        // below, so no toast appears.
                        if (object.get("response").getAsBoolean()){
                            // The text is cleared only on success, so a rejected enquiry stays in
                            // the box for another attempt.
                            binding.etDesc.setText("");
                            common.successToast(object.get("message").getAsString());
                        }else {
                            common.errorToast(object.get("message").getAsString());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                loadingBar.dismiss();
                // The toast needs an attached fragment for getString, so it is skipped once the
                // user has left.
                if (isAdded()) {
                    common.errorToast(getString(R.string.error_toast));
                }
            }
        });
    }
}
