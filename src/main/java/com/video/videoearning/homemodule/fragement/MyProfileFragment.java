/*
 * Shows the signed-in user's profile screen and lets the user edit it in four collapsible
 * sections: basic details, password, bank details and UPI. When the view is created, initView
 * builds the helpers and wires every click listener, the three password fields get their show/hide
 * toggles, and fetchProfileDetails posts the session's user_id and fills all the form fields from
 * the reply. Each section's button runs local checks first and only then posts a JSON body that
 * starts with the same user_id. Each update reply's boolean "response" picks a success or an error
 * toast showing its "message". Logout clears the session and restarts at the login screen in a
 * fresh task.
 */
package com.video.videoearning.homemodule.fragement;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.commonmodule.retrofit.apiresponses.ProfileResp;
import com.video.videoearning.databinding.FragmentMyProfileBinding;
import com.video.videoearning.homemodule.activity.MainActivity;
import com.video.videoearning.loginmodule.activity.LoginActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileFragment extends Fragment {
    /**
     * Set in onCreateView and read by every listener and every network callback below.
     */
    FragmentMyProfileBinding binding;
    /**
     * These three helpers stay null until initView runs, so anything that uses them must come
     * after it.
     */
    Common common;
    LoadingBar loadingBar;
    SessionManagment sessionManagment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentMyProfileBinding.inflate(inflater, container, false);
        // Must run before the next lines, which call methods on common.
        initView();
        ((MainActivity)getActivity()).setTitle("Profile");
        // Each call pairs a password field with its container and the icon that toggles whether
        // the text is shown.
        common.managePasswordVisibility(binding.etOldPass, binding.linOldPassword, binding.imgOldPassword);
        common.managePasswordVisibility(binding.etNewPass, binding.linNewPassword, binding.imgNewPassword);
        common.managePasswordVisibility(binding.etCpass, binding.linCpassword, binding.imgCpassword);

        // The request is asynchronous, so the fields stay empty until the reply arrives.
        fetchProfileDetails();
        return binding.getRoot();
    }

    public void initView() {
        common = new Common(getActivity());
        loadingBar = new LoadingBar(getContext());
        sessionManagment = new SessionManagment(getContext());
        allClick();
    }



    /**
     * Navigation rows replace this fragment through common.switchFragment, section headers expand
     * or collapse their form, and submit buttons run validation before any request is sent.
     */
    private void allClick() {
        binding.relWatchhistory.setOnClickListener(view -> common.switchFragment(new AdsWatchHistoryFragment()));
        binding.btnBank.setOnClickListener(view -> {
            validateBankDetails();
        });

        binding.btnUpi.setOnClickListener(view -> {
            // The UPI id is sent only when allValidation returns "correct" (case ignored); any
            // other result stops here.
            if (common.allValidation("upi", binding.etUpi).equalsIgnoreCase("correct")){
                callUpdateUpiDetailApi();
            }
        });
        binding.relWallet.setOnClickListener(view -> common.switchFragment(new WalletFragment()));
        binding.relEnquiry.setOnClickListener(view -> {
            common.switchFragment(new EnquiryFragment());
        });

        binding.relNotification.setOnClickListener(view -> common.switchFragment(new NotificationFragment()));
        binding.btnBasic.setOnClickListener(view -> basicValidation());

        binding.btnPass.setOnClickListener(view -> passwordValidation());

        binding.relPass.setOnClickListener(view -> {
            manageSectionVisibility(binding.relChnagpass);
        });

        binding.relBasic.setOnClickListener(view -> {
            manageSectionVisibility(binding.relBasicEdit);
        });

        binding.relBankDetails.setOnClickListener(view -> {
            manageSectionVisibility(binding.linBank);
        });

        binding.relUpiDetails.setOnClickListener(view -> {
            manageSectionVisibility(binding.relUpi);
        });

        binding.tvLogout.setOnClickListener(v -> logoutDialog());
    }

    /**
     * Anything that is not VISIBLE, including INVISIBLE, is treated as hidden and becomes VISIBLE,
     * so repeated taps alternate between VISIBLE and GONE.
     */
    private void manageSectionVisibility(View sectionView) {
        // Check the current visibility of the clicked section
        if (sectionView.getVisibility() == View.VISIBLE) {
            // If the section is currently visible, hide it
            sectionView.setVisibility(View.GONE);
        } else {
            // If the section is hidden, show it
            sectionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The nested checks run in the order holder name, account number, IFSC, bank name, branch and
     * stop at the first field whose result is not "correct"; the request goes out only when all
     * five pass.
     */
    private void validateBankDetails() {
        if (common.allValidation("Account holder name", binding.edtNameOnBank).equalsIgnoreCase("correct")){
            if (common.allValidation("account_number", binding.edtAccountNumber).equalsIgnoreCase("correct")){
                if (common.allValidation("ifsc_code", binding.edtIfscCode).equalsIgnoreCase("correct")){
                    if (common.allValidation("bank_name", binding.edtBankName).equalsIgnoreCase("correct")){
                        if (common.allValidation("branch", binding.edtBranchName).equalsIgnoreCase("correct")){
                            callUpdateBankDetailApi();
                        }

                    }
                }
            }
        }
    }

    /**
     * The checks run in order and the first failure shows its toast and stops the rest; for
     * example old "abc12" (5 characters) reports the old-password length without looking at the
     * new one, while old "secret1", new "newpass1", confirm "newpass2" pass every length check and
     * end at "Password not matched." because equals is case-sensitive.
     */
    private void passwordValidation() {
        String oldPass = binding.etOldPass.getText().toString();
        String newPass = binding.etNewPass.getText().toString();
        String confirmPass = binding.etCpass.getText().toString();

        if (oldPass.isEmpty()) {
            common.errorToast("Please enter a valid old password.");
        }
        else if (oldPass.length() < 6) {
            common.errorToast("Old password must be at least 6 characters long.");
        }
        else if (newPass.isEmpty()) {
            common.errorToast("Please enter a valid new password.");
        }
        else if (newPass.length() < 6) {
            common.errorToast("New password must be at least 6 characters long.");
        }
        else if (confirmPass.isEmpty()) {
            common.errorToast("Please enter a password again.");
        }
        else if (confirmPass.length() < 6) {
            common.errorToast("Confirm password must be at least 6 characters long.");
        }
        else if (!confirmPass.equals(newPass)) {
            common.errorToast("Password not matched.");
        }
        else {
            // All validations passed
            callChangePasswordApi(oldPass,newPass,confirmPass);
        }
    }

    /**
     * Checks run in order and stop at the first failure; callUpdateProfileDetailApi sends only
     * name and email, so username and mobile are checked here but not submitted.
     */
    public void basicValidation() {
        String userName = binding.etUserName.getText().toString();
        String name = binding.etName.getText().toString();
        String mobile = binding.edtMobile.getText().toString();
        String email = binding.etEmailId.getText().toString();

        if (userName.isEmpty()) {
            common.errorToast("Please enter a valid username.");
        }
        else if (!userName.matches("^[a-zA-Z0-9@#_$%&*!]+$")) {
            common.errorToast("Username can only contain letters, numbers, and special characters, without spaces.");
        }
        else if (name.isEmpty()) {
            common.errorToast("Please enter a valid name.");
        }
        else if (!name.matches("^[a-zA-Z\\s]+$")) {
            common.errorToast("Name can only contain letters and spaces, without numbers or special characters.");
        }
        else if (!common.isValidMobileNumber(mobile)) {
            common.errorToast("Please Enter Valid Mobile Number");
        }
        else if (!common.isValidEmailAddress(email)) {
            common.errorToast("Please Enter Valid Email Address");
        }
        else {
            // All validations passed
            callUpdateProfileDetailApi();
        }
    }

    /**
     * Posts the session's user_id and, on a 200 reply with a body whose flag is true, copies ten
     * values into the basic, bank and UPI fields.
     */
    public void fetchProfileDetails() {
        loadingBar.show();
        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", sessionManagment.getValue("user_id"));
        Call<ProfileResp> call = apis.profileDetails(json);
        call.enqueue(new Callback<ProfileResp>() {
            @Override
            public void onResponse(Call<ProfileResp> call, Response<ProfileResp> response) {
                // The bar is dismissed before any parsing, so it closes even when the parsing
                // below throws.
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            ProfileResp resp = response.body();
                            Log.e("fetchProfileDetails", resp.toString());
                            // A false flag shows the server's message instead of filling the form.
                            if (resp.isResponse()) {
                                // A null data object throws on this first call, so the form stays
                                // unfilled and the inner catch only prints the trace.
                                binding.etUserName.setText(resp.getData().getUser_name());
                                binding.etName.setText(resp.getData().getName());
                                binding.edtMobile.setText(resp.getData().getMobile());
                                binding.etEmailId.setText(resp.getData().getEmail_id());

                                binding.edtNameOnBank.setText(resp.getData().getHolder_name());
                                binding.edtAccountNumber.setText(resp.getData().getAccount_number());
                                binding.edtIfscCode.setText(resp.getData().getIfsc_code());
                                binding.edtBankName.setText(resp.getData().getBank_name());
                                binding.edtBranchName.setText(resp.getData().getBranch_name());

                                binding.etUpi.setText(resp.getData().getUpi_id());

                            } else {
                                common.errorToast(resp.getMessage());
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
            public void onFailure(Call<ProfileResp> call, Throwable t) {
                loadingBar.dismiss();
                // getContext() returns null once the fragment is detached, so the toast is shown
                // only while it is still attached.
                if (isAdded()) {
                    common.errorToast(getContext().getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * Sends user_id, name and email; the reply is handled the same way as in the bank, UPI and
     * password calls below.
     */
    private void callUpdateProfileDetailApi() {
        loadingBar.show();

        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", sessionManagment.getValue("user_id"));
        json.addProperty("name", binding.etName.getText().toString());
        json.addProperty("email", binding.etEmailId.getText().toString());
        Call<JsonObject> call = apis.updateProfileDetails(json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        JsonObject resp = response.body();
                        Log.e("callUpdateProfileDetailApi", resp.toString());
                        // Gson's get returns null for a missing key, so a reply without "response"
                        // or "message" throws here and the catch only prints it.
                        if (resp.get("response").getAsBoolean()) {
                            common.successToast(resp.get("message").getAsString());
                        } else {
                            common.errorToast(resp.get("message").getAsString());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.dismiss();
                if (isAdded()) {
                    common.errorToast(getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * Sends the five bank fields exactly as typed, under keys that differ from the field names,
     * for example account_holder_name for edtNameOnBank.
     */
    private void callUpdateBankDetailApi() {
        loadingBar.show();

        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", sessionManagment.getValue("user_id"));
        json.addProperty("bank_name", binding.edtBankName.getText().toString());
        json.addProperty("account_number", binding.edtAccountNumber.getText().toString());
        json.addProperty("ifsc_code", binding.edtIfscCode.getText().toString());
        json.addProperty("account_holder_name", binding.edtNameOnBank.getText().toString());
        json.addProperty("branch_name", binding.edtBranchName.getText().toString());
        Call<JsonObject> call = apis.updateBankDetails(json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        JsonObject resp = response.body();
                        Log.e("callUpdateBankDetailApi", resp.toString());
                        if (resp.get("response").getAsBoolean()) {
                            common.successToast(resp.get("message").getAsString());
                        } else {
                            common.errorToast(resp.get("message").getAsString());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.dismiss();
                if (isAdded()) {
                    common.errorToast(getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * Sends the UPI id as typed; the click listener has already checked it with allValidation.
     */
    private void callUpdateUpiDetailApi() {
        loadingBar.show();

        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", sessionManagment.getValue("user_id"));
        json.addProperty("upi_id", binding.etUpi.getText().toString());
        Call<JsonObject> call = apis.updateUpiDetails(json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        JsonObject resp = response.body();
                        Log.e("callUpdateUpiDetailApi", resp.toString());
                        if (resp.get("response").getAsBoolean()) {
                            common.successToast(resp.get("message").getAsString());
                        } else {
                            common.errorToast(resp.get("message").getAsString());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.dismiss();
                if (isAdded()) {
                    common.errorToast(getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * Receives values already checked by passwordValidation and sends them unchanged under the
     * old, new and confirm keys.
     */
    private void callChangePasswordApi(String oldPass, String newPass, String confPass) {
        loadingBar.show();

        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", sessionManagment.getValue("user_id"));
        json.addProperty("old_password", oldPass);
        json.addProperty("new_password", newPass);
        json.addProperty("confirm_password", confPass);
        Call<JsonObject> call = apis.change_password(json);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        JsonObject resp = response.body();
                        Log.e("callChangePasswordApi", resp.toString());
                        if (resp.get("response").getAsBoolean()) {
                            common.successToast(resp.get("message").getAsString());
                        } else {
                            common.errorToast(resp.get("message").getAsString());
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.dismiss();
                if (isAdded()) {
                    common.errorToast(getString(R.string.error_toast));
                }
            }
        });
    }

    /**
     * Builds a confirmation dialog from the dialog_exit layout, full width and centred, and the
     * text set here replaces the layout's default message.
     */
    private void logoutDialog() {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Transparent window background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_exit);

        Button btn_no = dialog.findViewById(R.id.btn_no);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView tvMessage = dialog.findViewById(R.id.tv_message);
        tvMessage.setText(getResources().getString(R.string.do_you_really_want));
        // Unsubscribes before clearing the session. NEW_TASK with CLEAR_TASK removes every
        // existing activity in the task, so Back cannot return here after login opens, and finish
        // also ends the host activity.
        btn_yes.setOnClickListener(view -> {
            common.unSubscribeToTopic();
            sessionManagment.logout();
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().finish();
        });

        btn_no.setOnClickListener(view -> dialog.dismiss());
        // Touches outside the dialog do nothing, so the No button or the Back key are the ways to
        // close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
