/*
 * Lets a user set a new password for the mobile number that the launching intent passes under the
 * key mobile. onCreate binds the layout, runs initView to set the context, the helpers and that
 * number, and adds show/hide toggles to both password fields. On submit it checks connectivity and
 * validates the two entries, then callForgetApi sends user_name and password. A 200 reply whose
 * response flag is true toasts the server message and opens LoginActivity with clearing flags. A
 * false flag toasts the message, and a network failure shows the generic error string.
 */
package com.video.videoearning.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.ConnectivityReceiver;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.databinding.ActivityForgotPasswordBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordActivity extends AppCompatActivity {

    ActivityForgotPasswordBinding binding;
    LoadingBar loadingBar;
    Common common;
    Context context;
    /**
     * Starts as an empty string, but initView overwrites it with the intent extra, which is null
     * when the launcher supplied no mobile value.
     */
    String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forgot_password);

        // Must run before the visibility toggles and the click listener below, since both use
        // common.
        initView();

        common.managePasswordVisibility(binding.etPassword, binding.linPassword, binding.imgPassword);
        common.managePasswordVisibility(binding.etCpassword, binding.linCpassword, binding.imgCpassword);


        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked on every tap, so losing the network after the screen
                // opens leads to the no-internet dialog instead of a request.
                if (ConnectivityReceiver.isConnected()) {

                    String etPassword = binding.etPassword.getText().toString();
                    String etCpassword = binding.etCpassword.getText().toString();

                    // Checks run in order and stop at the first failure, so only one toast
                    // appears. For example, abc12 typed twice fails the six-character rule, while
                    // abcdef and abcdeg pass both length checks and then fail the match.
                    if (etPassword.isEmpty()) {
                        common.errorToast("Please enter a valid password.");
                    } else if (etPassword.length() < 6) {
                        common.errorToast("Password must be at least 6 characters long.");
                    } else if (etCpassword.isEmpty())
                        common.errorToast("Please enter a password again.");
                    else if (etCpassword.length() < 6)
                        common.errorToast("Confirm Password must be at least 6 characters long.");
                    else if (!etPassword.equals(etCpassword))
                        common.errorToast("Password not matched.");
                    else {
                        callForgetApi(etPassword, etCpassword);
                    }

                } else {
                    common.noInternetDialog();
                }

            }
        });
    }

    /**
     * Only etPassword goes into the body; the caller has already proven etCpassword equal to it.
     */
    private void callForgetApi(String etPassword, String etCpassword) {

        loadingBar.show();
        Apis service = RetrofitClient.getRetrofitInstance().create(Apis.class);

        JsonObject jsonObject = new JsonObject();
        // The mobile number taken from the intent is sent under the user_name key, next to the new
        // password.
        jsonObject.addProperty("user_name", mobile);
        jsonObject.addProperty("password", etPassword);

        Call<JsonObject> call = service.forgot_password(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();

                try {
                    if (response.code() == 200) {

                        if (response.body() != null) {

                            JsonObject jsonObject = response.body();
                            Log.e("Response", jsonObject.toString());

                            // get on a missing key returns null, so an absent response or message
                            // field throws here; the outer catch logs it and the screen stays
                            // open.
                            if (jsonObject.get("response").getAsBoolean()) {
                                Log.e("loginapi", "onResponse: " + response.body());
                                common.successToast(jsonObject.get("message").getAsString());
                                Intent intent = new Intent(context, LoginActivity.class);
                                // CLEAR_TOP drops any activities above an existing LoginActivity
                                // in the task, and the finish below removes this screen so Back
                                // does not return to the reset form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                common.errorToast(jsonObject.get("message").getAsString());
                            }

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
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.dismiss();
                // Network failures and unreadable replies both end here with the generic error
                // string from resources.
                common.errorToast(getString(R.string.error_toast));

            }
        });
    }

    private void initView() {
        // context is assigned before LoadingBar and Common are built because both constructors
        // take it.
        context = this;
        loadingBar = new LoadingBar(context);
        common = new Common(context);

        mobile = getIntent().getStringExtra("mobile");
    }
}
