/*
 * Signs a user in with a username and password, and leads to password reset and registration.
 * onCreate binds the layout, runs initView and asks Common for a token, then wires three clicks.
 * Login validates the fields and calls callLogin, reset opens VerifyMobileActivity, and sign-up
 * opens RegistrationActivity and finishes this screen. callLogin posts the credentials together
 * with the device_token read from the session. A 200 reply whose response flag is true stores
 * data.id as user_id and moves to MainActivity, while a false flag toasts the server's message.
 * Every click checks connectivity first and shows the no-internet dialog when offline.
 */
package com.video.videoearning.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.ConnectivityReceiver;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.databinding.ActivityLoginBinding;
import com.video.videoearning.homemodule.activity.MainActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    ActivityLoginBinding binding;
    LoadingBar loadingBar;
    Common common;
    Context context;
    /**
     * Session store shared with other screens; this activity reads device_token from it and writes
     * user_id into it after a successful login.
     */
    SessionManagment sessionManagment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_login);

        // initView must come first, because common, loadingBar and sessionManagment are null until
        // it runs and the next lines use them.
        initView();

        common.generateToken();

        common.managePasswordVisibility(binding.etPassword,binding.linPassword,binding.imgPassword);


        binding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {

                    String etUserName=binding.etUserName.getText().toString();
                    String etPassword=binding.etPassword.getText().toString();

                    // Checks stop at the first failure. The username pattern allows only ASCII
                    // letters, digits and @#_$%&*!, with at least one character, so john_doe1
                    // passes while john doe and jo.hn fail. The password only needs six or more
                    // characters of any kind.
                    if (etUserName.isEmpty()) {
                        common.errorToast("Please enter a valid username.");
                    }
                    else if (!etUserName.matches("^[a-zA-Z0-9@#_$%&*!]+$")) {
                        common.errorToast("Username can only contain letters, numbers, and special characters, without spaces.");
                    }
                    else if (etPassword.isEmpty())
                        common.errorToast("Please enter a valid password.");
                    else if (etPassword.length()<6)
                        common.errorToast("Password must be at least 6 characters long.");
                    else {
                        // generateToken runs again here as well as on screen open, immediately
                        // before callLogin reads device_token from the session.
                        common.generateToken();
                        callLogin(etUserName,etPassword);
                    }

                }
                else { common.noInternetDialog(); }

            }
        });

        binding.tvResetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {

                    // Reset keeps this screen on the back stack, so Back returns to login; the
                    // sign-up click below finishes it instead.
                    Intent intent = new Intent(context, VerifyMobileActivity.class);
                    startActivity(intent);

                }
                else { common.noInternetDialog(); }
            }
        });
        // Loads the blink animation from resources and starts it on the sign-up link when the
        // screen is created, before any click.
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        binding.tvSignup.startAnimation(blinkAnimation);

        binding.tvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ConnectivityReceiver.isConnected()) {

                    Intent intent = new Intent(context, RegistrationActivity.class);
                    startActivity(intent);
                    finish();
                }
                else { common.noInternetDialog(); }
            }
        });
    }

    private void callLogin(String etUserName, String etPassword) {
        loadingBar.show();
        Apis service = RetrofitClient.getRetrofitInstance().create(Apis.class);

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("user_name",etUserName);
        jsonObject.addProperty("password",etPassword);
        // device_token is read from the session at request time and sent under the device_id key.
        jsonObject.addProperty("device_id",sessionManagment.getValue("device_token"));

        Call<JsonObject> call = service.user_login(jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();

                try {
                    if (response.code() == 200) {

                        if (response.body() != null) {

                            JsonObject jsonObject = response.body();
                            Log.e("Response", jsonObject.toString());

                            // A 200 reply can still report failure through its response flag; data
                            // and id are read only when it is true.
                            if (jsonObject.get("response").getAsBoolean()){

                              JsonObject data = jsonObject.get("data").getAsJsonObject();
                              String user_id=data.get("id").getAsString();
                                Log.e("user_id",user_id);

                              // user_id must be saved before MainActivity starts, because
                              // WalletFragment reads this key from the session to request the
                              // wallet history.
                              sessionManagment.setSessionData("user_id",user_id);

                               common.successToast(jsonObject.get("message").getAsString());
                               Intent intent = new Intent(context, MainActivity.class);
                               startActivity(intent);
                               // finish removes login from the back stack, so pressing Back in
                               // MainActivity does not return to this form.
                               finish();
                            }
                            else {
                                common.errorToast(jsonObject.get("message").getAsString());
                            }

                        }

                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    // Missing or wrongly typed keys in the body, such as data without an id, land
                    // here and are only logged; the user sees no message.
                    e.printStackTrace();
                    Log.e("Error", "Exception: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.dismiss();
                // Any network failure shows the generic error string from resources; the loading
                // bar has already been dismissed above.
                common.errorToast(getString(R.string.error_toast));

            }
        });

    }

    private void initView() {
        // loadingBar takes this directly, while common and sessionManagment use the context field
        // assigned just before them.
        loadingBar=new LoadingBar(this);
        context=this;
        common=new Common(context);
        sessionManagment=new SessionManagment(context);
    }
}
