/*
 * Verifies a one-time code of at least six characters, either after registration or for a password
 * reset, chosen by the "type" extra ("r" or any other value such as "f"). Startup reads the
 * extras, starts a one-minute countdown and fetches app settings, whose msg_status decides whether
 * the known code is typed into the field automatically. Submit validates the field and posts it to
 * one of two verify endpoints; on success the screen opens BuyPlanActivity for "r" or
 * ForgotPasswordActivity otherwise, then finishes. Resend clears the field, restarts the countdown
 * and requests a new code, storing the returned one in getOtp for auto-fill. The timer, getOtp and
 * msg_status are shared state across these paths.
 */
package com.video.videoearning.loginmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.ConnectivityReceiver;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.interfaces.OnConfig;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.AppSettingModel;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.databinding.ActivityOtpVerificationBinding;
import com.video.videoearning.homemodule.activity.BuyPlanActivity;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpVerificationActivity extends AppCompatActivity implements View.OnClickListener {
    ActivityOtpVerificationBinding binding;
    Context context;
    CountDownTimer cTimer;
    /**
     * Remaining countdown time in milliseconds; reset to 60000 (one minute) on every restart and
     * overwritten by each tick, and read only by the tick handler.
     */
    long mTimeLeftInMillis = 60000;
    LoadingBar loadingBar;
    /**
     * Values copied from the launching intent; getOtp holds the code the server issued, is cleared
     * on resend and on timeout, and is read only by the auto-fill.
     */
    String userName = "", getOtp = "", type = "", mobile = "", data = "";
    Common common;
    /**
     * Defaults to "1", so no auto-fill happens until the settings reply arrives; a value of "0"
     * turns auto-fill on.
     */
    String msg_status = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before intview runs, because the timer and the settings callback
        // started there write into its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_otp_verification);
        intview();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));
        allClicks();
    }

    public void intview() {
        context = this;
        loadingBar = new LoadingBar(this);


        // The launching intent must carry "type"; for "f" only otp and mobile are read, so
        // userName and data stay empty, while any other value reads all four extras.
        type = getIntent().getStringExtra("type");
        if (type.equalsIgnoreCase("f")) {
            getOtp = getIntent().getStringExtra("otp");
            mobile = getIntent().getStringExtra("mobile");
        } else {
            userName = getIntent().getStringExtra("userName");
            getOtp = getIntent().getStringExtra("otp");
            mobile = getIntent().getStringExtra("mobile");
            data = getIntent().getStringExtra("data");

        }

        common = new Common(context);
        setCounterTimer();
        // Settings arrive asynchronously, so the first auto-fill check runs inside this callback
        // once msg_status is known rather than right after the extras are read.
        common.getAppSettingData(new OnConfig() {
            @Override
            public void getAppSettingData(AppSettingModel model) {
                // Logs the value before it is replaced, so on first load it shows the default "1".
                Log.d("msg_Statsus", "getAppSettingData: " + msg_status);
                msg_status = model.getData().getMsg_status();
                gerenateOtp();
            }
        });

    }

    // Auto-fills the OTP when messaging is disabled or for the demo account
    public void gerenateOtp() {
        // The Runnable reads getOtp when it fires two seconds later, not when it is posted, so a
        // value changed in between is the one written into the field.
        if (msg_status.equalsIgnoreCase("0") || userName.equals("Demo123") || mobile.equals("Demo123")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.otpView.setText(getOtp);
                }
            }, 2000);
        }


    }

    public void allClicks() {
        binding.btnSubmit.setOnClickListener(this);
        binding.tvResendOtp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons check connectivity first; when offline only the dialog is shown and no
        // request is made.
        if (view.getId() == binding.btnSubmit.getId()) {
            if (ConnectivityReceiver.isConnected()) {
                onValidation();
            } else {
                common.noInternetDialog();
            }
        } else if (view.getId() == binding.tvResendOtp.getId()) {
            if (ConnectivityReceiver.isConnected()) {
                onResend();
            } else {
                common.noInternetDialog();
            }
        }
    }

    public void onResend() {
        // Clearing getOtp means any auto-fill that fires before the new code arrives writes an
        // empty field.
        binding.otpView.setText("");
        getOtp = "";
        // Case-sensitive equals, so only lowercase "r" takes the registration resend; every other
        // type, including "f", uses the username endpoint.
        if (type.equals("r")) {
            resendOTP();
        } else {
            resendOTPForUsername();
        }
    }

    public void onValidation() {

        // Empty is checked before length so each case gets its own message; for example "12345" is
        // rejected as too short, while "123456" or any longer text is sent.
        String otp = binding.otpView.getText().toString();
        if (otp.isEmpty()) {
            common.errorToast(getString(R.string.OTP_Required));
            binding.otpView.requestFocus();
        } else if (otp.length() < 6) {
            common.errorToast(getString(R.string.OTP_short));
            binding.otpView.requestFocus();
        } else {
            // Same routing as resend: lowercase "r" verifies through callOtpApi, every other type
            // through callOtpApiForUsername.
            if (type.equals("r")) {
                callOtpApi(otp);
            } else {
                callOtpApiForUsername(otp);
            }
        }

    }


    /**
     * Restarts the one-minute countdown; cancelling the previous timer first stops two timers from
     * writing the minute and second views at once, which matters because a resend calls this
     * twice.
     */
    public void setCounterTimer() {


        mTimeLeftInMillis = 60000;

        if (cTimer != null) {
            cTimer.cancel();
        }

        cTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMillis = millisUntilFinished;
                // For example 45300 ms left gives 45 whole seconds, so minutes 0 and seconds 45,
                // shown as "00" and "45" and formatted as "00:45".
                int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
                int seconds = (int) (mTimeLeftInMillis / 1000) % 60;
                String value = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

                binding.tvMin.setText(String.format("%02d", minutes));
                binding.tvSec.setText(String.format("%02d", seconds));
                // The resend link is made visible once the display reads 00:30, about thirty
                // seconds in; the "00:00" branch also shows it, stops the timer and empties the
                // field.
                if (value.equalsIgnoreCase("00:30")) {
                    binding.tvResendOtp.setVisibility(View.VISIBLE);
                } else if (value.equalsIgnoreCase("00:00")) {
                    binding.tvResendOtp.setVisibility(View.VISIBLE);
                    cTimer.cancel();
                    binding.otpView.setText("");
                }


            }

            // Discards the stored code and empties the field, so a later auto-fill cannot type the
            // timed-out code.
            public void onFinish() {
                getOtp = "";
                binding.otpView.setText("");
                binding.tvText.setText("Timeout");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing into the views of a destroyed activity.
        cTimer.cancel();
    }

    /**
     * Posts mobile and the typed code to verifyOTP, keeping the loading bar up until a reply or
     * failure; a "response" of true shows the server message and routes by type, false shows it as
     * an error.
     */
    private void callOtpApi(String otp_entered) {
        loadingBar.show();
        Apis apiService = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject object1 = new JsonObject();
        try {

            object1.addProperty("mobile", mobile);
            object1.addProperty("otp", otp_entered);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Call<JsonObject> call = apiService.verifyOTP(object1);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JsonObject object = response.body();
                            Log.e("verifyOtpResponse", object.toString());
                            // A reply lacking "response" or "message" throws here and lands in the
                            // catch, which shows the generic error toast.
                            if (object.get("response").getAsBoolean()) {
                                String message = object.get("message").getAsString();
                                common.successToast(message);
                                // Only lowercase "r" reaches this method from onValidation, so
                                // from there the BuyPlanActivity branch is the one taken.
                                if (type.equalsIgnoreCase("r")) {
                                    Intent intent = new Intent(context, BuyPlanActivity.class);
                                    intent.putExtra("data", data);
                                    // The next screen is started with stack-clearing flags and
                                    // finish() removes this one, so Back does not return to code
                                    // entry.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(context, ForgotPasswordActivity.class);
                                    intent.putExtra("mobile", mobile);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                String message = object.get("message").getAsString();
                                common.errorToast(message);
                            }
                        } else {
                            Log.e("Error", "Response code: " + response.code());
                            common.errorToast(getString(R.string.error_toast));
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
                loadingBar.dismiss();
                common.errorToast(getString(R.string.error_toast));
            }
        });
    }

    /**
     * Same flow as callOtpApi but posts to verifyUsernameOTP with the mobile field sent under the
     * "user_name" key; every type other than lowercase "r" comes here, and for those the success
     * path ends at ForgotPasswordActivity with the mobile extra.
     */
    private void callOtpApiForUsername(String otp_entered) {
        loadingBar.show();
        Apis apiService = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject object1 = new JsonObject();
        try {

            object1.addProperty("user_name", mobile);
            object1.addProperty("otp", otp_entered);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Call<JsonObject> call = apiService.verifyUsernameOTP(object1);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JsonObject object = response.body();
                            Log.e("verifyOtpResponse", object.toString());
                            if (object.get("response").getAsBoolean()) {
                                String message = object.get("message").getAsString();
                                common.successToast(message);
                                if (type.equalsIgnoreCase("r")) {
                                    Intent intent = new Intent(context, BuyPlanActivity.class);
                                    intent.putExtra("data", data);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Intent intent = new Intent(context, ForgotPasswordActivity.class);
                                    intent.putExtra("mobile", mobile);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                String message = object.get("message").getAsString();
                                common.errorToast(message);
                            }
                        } else {
                            Log.e("Error", "Response code: " + response.code());
                            common.errorToast(getString(R.string.error_toast));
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
                loadingBar.dismiss();
                common.errorToast(getString(R.string.error_toast));
            }
        });
    }


    /**
     * Restarts the countdown and runs the auto-fill check before the request while getOtp is still
     * empty from onResend; the real code is filled only after a successful reply sets getOtp and
     * both calls run again.
     */
    private void resendOTP() {
        setCounterTimer();
        gerenateOtp();
        loadingBar.show();
        Apis apiService2 = RetrofitClient.getRetrofitInstance().create(Apis.class);

        JsonObject object2 = new JsonObject();
        // Only the mobile number is sent, to the same verifyOTP endpoint used for checking and
        // without an "otp" field; the reply's "otp" value becomes the new getOtp.
        object2.addProperty("mobile", mobile);
        apiService2.verifyOTP(object2).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JsonObject object2 = response.body();
                            if (object2.get("response").getAsBoolean()) {

                                String resendmessage = object2.get("message").getAsString();
                                getOtp = object2.get("otp").getAsString();
                                common.successToast(resendmessage);
                                setCounterTimer();
                                gerenateOtp();
                            } else {
                                String resendmessage = object2.get("message").getAsString();
                                common.errorToast(resendmessage);
                                Log.e("Error", "Response status is false.");
                            }
                        } else {
                            // Empty bodies and non-200 codes are only logged here, with no toast,
                            // so the user sees just the loading bar closing.
                            Log.e("Error", "Response code: " + response.code());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    // A reply missing "response", "message" or "otp" throws and is only logged;
                    // getOtp stays empty.
                    e.printStackTrace();
                    Log.e("Error", "Exception: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.dismiss();
                common.errorToast(getString(R.string.error_toast));
            }
        });
    }


    /**
     * Counterpart of resendOTP for every type other than lowercase "r": the mobile value goes
     * under "user_name" to verifyUsernameOTP, and a successful reply's "otp" replaces getOtp
     * before the timer and auto-fill run again.
     */
    private void resendOTPForUsername() {
        setCounterTimer();
        gerenateOtp();
        loadingBar.show();
        Apis apiService2 = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject object2 = new JsonObject();
        object2.addProperty("user_name", mobile);
        apiService2.verifyUsernameOTP(object2).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            JsonObject object2 = response.body();
                            if (object2.get("response").getAsBoolean()) {

                                String resendmessage = object2.get("message").getAsString();
                                getOtp = object2.get("otp").getAsString();
                                common.successToast(resendmessage);
                                setCounterTimer();
                                gerenateOtp();
                            } else {
                                String resendmessage = object2.get("message").getAsString();
                                common.errorToast(resendmessage);
                                Log.e("Error", "Response status is false.");
                            }
                        } else {
                            Log.e("Error", "Response code: " + response.code());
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
                common.errorToast(getString(R.string.error_toast));
            }
        });
    }
}
