/*
 * Collects a username and asks the server to send a verification code for it. On a successful
 * reply it opens the code-entry screen with the number, the returned code and a type flag, then
 * closes itself. Otherwise it shows the server's message or a generic error. A sign-up link leads
 * to registration instead.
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
import com.video.videoearning.databinding.ActivityVerifyMobileBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyMobileActivity extends AppCompatActivity {

    ActivityVerifyMobileBinding binding;
    Context context;
    Common common;
    LoadingBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_verify_mobile);
        // initView must run before any listener can fire, since the listeners use context and
        // common.
        initView();

        binding.tvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityReceiver.isConnected()) {
                    Intent intent = new Intent(context, RegistrationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    common.noInternetDialog();
                }
            }
        });

        binding.btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ConnectivityReceiver.isConnected()) {
                    String mobile = binding.etMobile.getText().toString();
                    // Only emptiness is checked; whitespace or any other text goes to the server
                    // as typed.
                    if (mobile.isEmpty()) {
                        common.errorToast("Please enter a valid username.");
                    } else {
                        callVerify(mobile);
                    }
                } else {
                    common.noInternetDialog();
                }
            }
        });
    }

    /**
     * Posts a JSON object holding user_name to the verify endpoint asynchronously. The loading bar
     * is shown first, and both callbacks dismiss it as their first step, so it is closed after
     * either a reply or a failure.
     */
    private void callVerify(String number) {
        loadingBar.show();

        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("user_name", number);

        apis.verifyUsernameOTP(jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();

                try {
                    // A 200 reply with a body can still report failure, so the boolean response
                    // field decides success. A missing field throws, and the exception goes to the
                    // catch below, which shows the generic error.
                    if (response.code() == 200 && response.body() != null) {
                        JsonObject jsonObject = response.body();

                        if (jsonObject.get("response").getAsBoolean()) {
                            common.successToast(jsonObject.get("message").getAsString());

                            Intent intent = new Intent(context, OtpVerificationActivity.class);
                            intent.putExtra("mobile", number);
                            intent.putExtra("otp", jsonObject.get("otp").toString());
                            intent.putExtra("type", "f");
                            startActivity(intent);
                            // Closing this screen after starting the next one keeps it off the
                            // back stack.
                            finish();

                        } else {
                            common.errorToast(jsonObject.get("message").getAsString());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                        common.errorToast(getString(R.string.error_toast));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Error", "Exception: " + e.getMessage());
                    common.errorToast(getString(R.string.error_toast));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network errors and unparseable bodies end up here; only the generic error is
                // shown, not the cause.
                loadingBar.dismiss();
                common.errorToast(getString(R.string.error_toast));
            }
        });
    }

    private void initView() {
        context = this;
        common = new Common(context);
        loadingBar = new LoadingBar(context);
    }
}
