/*
 * Collects sign-up fields, checks them in a fixed order and, when all pass and the terms box is
 * ticked, posts them to the register endpoint. A successful reply opens OtpVerificationActivity
 * with type "r" plus the server's data, user_name and otp, so code entry follows registration. The
 * register button and login link check connectivity first and show a dialog when offline; the
 * underlined policy link opens PolicyActivity directly.
 */
package com.video.videoearning.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.video.videoearning.databinding.ActivityRegistrationBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityRegistrationBinding binding;
    Context context;
    Common common;
    LoadingBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_registration);

        // initView creates common, so it must run before the password-visibility helpers below use
        // it.
        initView();
        common.managePasswordVisibility(binding.etPassword, binding.linPassword, binding.imgPassword);
        common.managePasswordVisibility(binding.etCpassword, binding.linCpassword, binding.imgCpassword);

        binding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login only when online and finishes this screen, so Back does not return
                // to the form.
                if (ConnectivityReceiver.isConnected()){
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    common.noInternetDialog();
                }

            }
        });
        binding.btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ConnectivityReceiver.isConnected()){
                    String username = binding.etUserName.getText().toString();
                    String Name = binding.etName.getText().toString();
                    String password = binding.etPassword.getText().toString();
                    String cpassword = binding.etCpassword.getText().toString();
                    String contact = binding.etMobile.getText().toString();
                    String email = binding.etEmail.getText().toString();

                    // Checks run in order and stop at the first failure, so one tap shows one
                    // toast; for example an empty username is reported before a short password.
                    if (username.isEmpty()) {
                        common.errorToast("Please enter a valid username.");
                    } else if (!username.matches("^[a-zA-Z0-9@#_$%&*!]+$")) {
                        common.errorToast("Username can only contain letters, numbers, and special characters, without spaces.");
                    }
                    else if (Name.isEmpty()) {
                        common.errorToast("Please enter a valid name.");
                    } else if (!Name.matches("^[a-zA-Z\\s]+$")) {
                        common.errorToast("Name can only contain letters and spaces, without numbers or special characters.");
                    } else if (password.isEmpty()){
                        common.errorToast("Please enter a valid password.");
                    } else if (password.length()<6) {
                        common.errorToast("Password must be at least 6 characters long.");
                    }
                    else if (cpassword.isEmpty()){
                        common.errorToast("Please enter a password again.");
                    }else if (cpassword.length()<6){
                        common.errorToast("Confirm Password must be at least 6 characters long.");
                    } else if (!password.equals(cpassword)) {
                        common.errorToast("Password not matched.");
                    } else if (!common.isValidMobileNumber(contact)) {
                        common.errorToast("Please enter a valid mobile number.");
                    }
                    else if (!common.isValidEmailAddress(email)) {
                        common.errorToast("Please enter a valid email address.");
                    }else if (!binding.checkbox.isChecked()) {
                        common.errorToast("Please accept our terms & conditions");
                    }
                    else {
                        // The request is made only after every check has passed.
                        callSignup(username,Name, password, contact,email);
                    }
                }
                else {
                    common.noInternetDialog();
                }


            }
        });
        // ORs the underline flag into the existing paint flags so the other flags are kept.
        binding.tvPolicy.setPaintFlags(binding.tvPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        binding.tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RegistrationActivity.this, PolicyActivity.class);
                startActivity(intent);
            }
        });


    }



    /**
     * Sends the five values as one JSON body to user_register, keeping the loading bar up until a
     * reply or failure.
     */
    private void callSignup(String user_name,String name, String password, String mobile, String email) {
        loading.show();
        Apis apiService = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject object = new JsonObject();
        object.addProperty("user_name", user_name);
        object.addProperty("name", name);
        object.addProperty("mobile", mobile);
        object.addProperty("password", password);
        object.addProperty("email_id", email);

        Call<JsonObject> call1 = apiService.user_register(object);
        call1.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loading.dismiss();
                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JsonObject object = response.body();
                            if (object.get("response").getAsBoolean()) {
                                String message=object.get("message").getAsString();
                                common.successToast(message);
                                // This screen is not finished, so it stays beneath the code
                                // screen.
                                Intent intent=new Intent(context, OtpVerificationActivity.class);
                                intent.putExtra("mobile",mobile);
                                intent.putExtra("data",object.get("data").getAsJsonObject().toString());
                                intent.putExtra("userName",object.get("data").getAsJsonObject().get("user_name").getAsString());
                                // The otp extra uses toString() on the JSON element, giving its
                                // JSON text, while user_name uses getAsString(); a numeric 123456
                                // yields "123456" either way.
                                intent.putExtra("otp",object.get("data").getAsJsonObject().get("otp").toString());
                                // Type "r" makes the code screen verify through verifyOTP and
                                // continue to BuyPlanActivity with the data extra.
                                intent.putExtra("type","r");
                                startActivity(intent);
                            } else {
                                String message=object.get("message").getAsString();
                                common.errorToast(message);

                            }
                        } else {
                            // Empty bodies and non-200 codes are only logged, with no toast shown.
                            Log.e("Error", "Response code: " + response.code());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    // A successful reply missing "data", "user_name" or "otp" throws here and is
                    // only logged, so no screen opens and no message appears.
                    e.printStackTrace();
                    Log.e("Error", "Exception: " + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loading.dismiss();
                common.errorToast(getString(R.string.error_toast));
            }
        });

    }

    /**
     * Creates the loading bar, context and common used by every handler; onCreate calls this
     * before anything touches common.
     */
    private void initView() {
        loading = new LoadingBar(this);
        context = this;
        common = new Common(context);

    }


    @Override
    public void onClick(View v) {

    }
}
