/*
 * Shared helper, tied to one Context, that screens create to validate form fields, show toasts and
 * dialogs, swap fragments, and call the backend and push-messaging service. allValidation reports
 * each problem through errorToast, which reformats the text with toCamelCase before handing it to
 * ToastMsg. The two network methods show the shared LoadingBar before enqueuing a Retrofit call
 * and dismiss it in both callbacks. fetchProfileDetails can open inactiveUserDialog, whose button
 * unsubscribes from the topic, clears the session and restarts at the login screen. The methods
 * that cast the context to AppCompatActivity need an instance built from an activity.
 */
package com.video.videoearning.commonmodule.config;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.interfaces.OnConfig;
import com.video.videoearning.commonmodule.interfaces.OnSuccessCallBack;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.AppSettingModel;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.commonmodule.retrofit.apiresponses.ProfileResp;
import com.video.videoearning.commonmodule.utils.ToastMsg;
import com.video.videoearning.databinding.DialogNoIntenetBinding;
import com.video.videoearning.loginmodule.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;

public class Common {

    /**
     * Source text for p_upi: 2 to 256 letters, digits, dots, hyphens or underscores, then an @,
     * then 2 to 64 letters only. Because matches() checks the whole text, "name.1@bank" passes,
     * while "a@bank" (one character before @) and "x@bank1" (a digit after @) fail.
     */
    String regex = "[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}";  //UPI Regex

    /**
     * Compiled once per instance so every "upi" check reuses the same Pattern instead of compiling
     * on each call.
     */
    Pattern p_upi = Pattern.compile(regex);
    /**
     * Rule for the "ifsc_code" case: exactly four upper-case letters followed by seven digits, 11
     * characters in all. Nothing upper-cases the input first, so lower-case letters fail.
     */
    Pattern pattern_ifsc = Pattern.compile("[A-Z]{4}[0-9]{7}");
    Context context;
    ToastMsg toastMsg;
    /**
     * Shared by getAppSettingData and fetchProfileDetails. Each shows it before enqueuing its call
     * and dismisses it in both onResponse and onFailure.
     */
    LoadingBar loadingBar;
    /**
     * Matches text made only of digits. The free-text cases run it after the empty check and
     * reject on a match, so "123" fails and "12a" passes.
     */
    String regexStr = "^[0-9]*$"; //regex for digits only
    String regex_upi = "[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}";
    /**
     * Stays null until the callback in generateToken creates it. The other methods build their own
     * SessionManagment when they need one.
     */
    SessionManagment sessionManagment;

    /**
     * ToastMsg and LoadingBar are both built from the same context, so toasts and the spinner
     * appear on whichever screen created this helper.
     */
    public Common(Context context) {
        this.context = context;
        toastMsg = new ToastMsg(context);
        loadingBar = new LoadingBar(context);
    }

    /**
     * Builds and shows a title-less, centred dialog from the no-internet layout. The user can
     * close it with back or by touching outside it.
     */
    public void noInternetDialog() {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated with a null parent, so the dialog's window supplies the container. The
            // transparent window background set below lets the layout's own shape show instead of
            // the default dialog frame.
            DialogNoIntenetBinding dialogNoIntenetBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_no_intenet, null, false);
            dialog.setContentView(dialogNoIntenetBinding.getRoot());
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.show();
            dialog.setCanceledOnTouchOutside(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches app settings and hands the parsed model to lisner.getAppSettingData. The listener is
     * called only on a 200 response with a body. Other status codes are only logged, and a network
     * failure shows the generic error toast, so on those paths the caller receives no callback.
     */
    public void getAppSettingData(OnConfig lisner) {
        loadingBar.show();
        Apis apisInterface = RetrofitClient.getRetrofitInstance().create(Apis.class);
        Call<AppSettingModel> getData = apisInterface.getIndex();
        getData.enqueue(new Callback<AppSettingModel>() {
            @Override
            public void onResponse(Call<AppSettingModel> call, retrofit2.Response<AppSettingModel> response) {
                loadingBar.dismiss();
                try {
                    // A 200 response with an empty body falls to the else branch and is treated
                    // like an error code.
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            AppSettingModel data = response.body();
                            Log.e("Response", data.toString());
                            lisner.getAppSettingData(data);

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
            public void onFailure(Call<AppSettingModel> call, Throwable t) {
                loadingBar.dismiss();
                errorToast(context.getString(R.string.error_toast));

            }
        });
    }

    /**
     * Checks one field by the rule named by validateFor and returns "correct" when it passes. Any
     * other return means failure, and the user-facing message is the toast shown here. Checks run
     * top to bottom and stop at the first failure. Most failures call requestFocus on the field,
     * but the space checks instead trim the text and move the cursor to the end.
     */
    public String allValidation(String validateFor, EditText etField) {

        // A key with no matching case reaches default, which returns "y" without showing a toast.
        switch (validateFor) {
            case "Account holder name":
                if (etField.getText().toString().isEmpty()) {
                    etField.requestFocus();
                    errorToast("Name on bank required");
                    return "Account holder name";
                } else if (etField.getText().toString().trim().matches(".*[0-9].*")) {
                    errorToast("Number not allowed");
                    etField.requestFocus();
                    return "Name on bank required";
                } else {
                    return "correct";
                }
            case "bank_name":
                if (etField.getText().toString().isEmpty()) {
                    etField.requestFocus();
                    errorToast("Bank name required");
                    return "Bank name";
                } else if (etField.getText().toString().trim().matches(".*[0-9].*")) {
                    errorToast("Number not allowed");
                    etField.requestFocus();
                    return "Bank name required";
                } else {
                    return "correct";
                }
            case "ifsc_code":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("IFSC Code required");
                    etField.requestFocus();
                    return "IFSC Code required";
                } else if (!pattern_ifsc.matcher(etField.getText().toString()).matches()) {
                    errorToast("Please fill valid IFSC Code");
                    etField.requestFocus();
                    return "Please fill valid IFSC Code";
                } else {
                    return "correct";
                }
            case "branch":
                if (etField.getText().toString().isEmpty()) {
                    etField.requestFocus();
                    errorToast("Branch Name Required");
                    return "Account holder name";
                } else {
                    return "correct";
                }
            case "address":
                if (etField.getText().toString().isEmpty()) {
                    etField.requestFocus();
                    errorToast("Address required");
                    return "Please enter address";
                } else {
                    return "correct";
                }
            // Three checks in order: not empty, exactly 10 characters, first character at least 6.
            // For example, "5123456789" passes the length check but fails because its first digit
            // 5 is below 6. The check expects digits, since the first character is parsed with
            // Integer.parseInt.
            case "mobile":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Mobile Number required");
                    etField.requestFocus();
                    return "Mobile Number required";
                } else if (etField.getText().toString().length() != 10) {
                    errorToast("Please fill valid mobile number");
                    etField.requestFocus();
                    return "Please fill valid mobile number";
                } else if (Integer.parseInt(String.valueOf(etField.getText().toString().charAt(0))) < 6) {
                    errorToast("Mobile number should be start with 6 or greater than 6");
                    etField.requestFocus();
                    return "Mobile number should be start 6 or greater 6";
                } else {
                    return "correct";
                }
            case "c_password":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Confirm password required");
                    etField.requestFocus();
                    return "Confirm password required";
                } else if (etField.length() > 0 && etField.getText().toString().contains(" ")) {
                    errorToast("Space is not allowed in confirm password");
                    etField.setText(etField.getText().toString().trim());
                    etField.setSelection(etField.getText().length());
                    return "Password required";
                } else if (etField.length() < 6) {
                    errorToast("Password must be at least 6 character in length");
                    etField.requestFocus();
                    return "Please fill confirm password";
                } else {
                    return "correct";
                }
            case "review":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill review");
                    return "Please fill review";
                } else if (etField.getText().toString().matches(regexStr)) {
                    errorToast("Please fill character value ");
                    return "Please fill character value";
                } else {
                    return "correct";
                }
            case "string":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill value");
                    return "Please fill value";
                } else if (etField.getText().toString().matches(regexStr)) {
                    errorToast("Please fill character value ");
                    return "Please fill character value";
                } else {
                    return "correct";
                }
            case "qualification":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill Qualification");
                    return "Please fill Qualification";
                } else if (etField.getText().toString().matches(regexStr)) {
                    errorToast("Please fill character value ");
                    return "Please fill character value";
                } else {
                    return "correct";
                }
            case "pincode":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Pincode required");
                    etField.requestFocus();
                    return "Pincode required";
                } else if (etField.getText().toString().length() != 6) {
                    errorToast("Please fill valid pincode");
                    etField.requestFocus();
                    return "Please fill valid pincode";
                } else {
                    return "correct";
                }
            case "old_password":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Enter Old Password ");
                    etField.requestFocus();
                    return "Please fill Old Password";
                } else if (etField.length() > 0 && etField.getText().toString().contains(" ")) {
                    errorToast("Space is not allowed in old password");
                    etField.setText(etField.getText().toString().trim());
                    etField.setSelection(etField.getText().length());
                    return "Password required";
                } else if (etField.length() < 6) {
                    errorToast("Password must be at least 6 character in length ");
                    etField.requestFocus();
                    return "Please fill Old Password";
                } else {
                    return "correct";
                }
            case "username":
                if (etField.getText().toString().isEmpty()) {
                    etField.requestFocus();
                    errorToast("Name required");
                    return "Please enter name";
                } else if (etField.getText().toString().trim().matches(".*[0-9].*")) {
                    errorToast("Number not allowed");
                    etField.requestFocus();
                    return "name required";
                } else {
                    return "correct";
                }

            case "first_name":
                if (etField.getText().toString().isEmpty()) {
                    etField.requestFocus();
                    errorToast("First name required");
                    return "Please enter first name";
                } else if (etField.getText().toString().trim().matches("[0-9]")) {
                    errorToast("Number not allowed");
                    etField.requestFocus();
                    return "name required";
                } else if (etField.length() > 0 && etField.getText().toString().contains(" ")) {
                    errorToast("Space is not allowed in first name");
                    etField.setText(etField.getText().toString().trim());
                    etField.setSelection(etField.getText().length());
                    return "name required";
                } else if (!etField.getText().toString().matches("[a-zA-Z]+")) {
                    errorToast("This field accept only character value");
                    etField.requestFocus();
                    return "name required";
                } else {
                    return "correct";
                }
            case "age":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill Age");
                    return "Please fill Age";
                } else if (Integer.parseInt(etField.getText().toString()) < 0) {
                    errorToast("Please fill valid value");
                    etField.requestFocus();
                    return "Please fill valid value";
                } else {
                    return "correct";
                }

            case "otp":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Otp required");
                    etField.requestFocus();
                    return "Otp required";
                } else if (etField.getText().toString().length() != 4) {
                    errorToast("Please enter 4 digit value");
                    etField.requestFocus();
                    return "Please enter 4 digit value";
                } else {
                    return "correct";
                }

            case "upi":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill UPI ID");
                    etField.requestFocus();
                    return "Please fill UPI ID";
                } else if (!p_upi.matcher(etField.getText().toString()).matches()) {
                    errorToast("Please fill valid UPI ID");
                    etField.requestFocus();
                    return "Please fill valid UPI ID";
                } else {
                    return "correct";
                }
            case "city":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill city");
                    return "Please fill city";
                } else if (etField.getText().toString().matches(regexStr)) {
                    errorToast("Please fill character value ");
                    return "Please fill character value";
                } else {
                    return "correct";
                }
            case "state":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill state");
                    return "Please fill state";
                } else if (etField.getText().toString().matches(regexStr)) {
                    errorToast("Please fill character value ");
                    return "Please fill character value";
                } else {
                    return "correct";
                }
            case "district":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill District");
                    return "Please fill District";
                } else if (etField.getText().toString().matches(regexStr)) {
                    errorToast("Please fill character value ");
                    return "Please fill character value";
                } else {
                    return "correct";
                }

            // The only rule is that the field is not empty. The link's format is not checked.
            case "facebook":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill facebook link");
                    return "Please fill city";
                } else {
                    return "correct";
                }

            case "account_number":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Account number required");
                    etField.requestFocus();
                    return "Account number required";
                } else if (etField.getText().toString().length() < 9) {
                    errorToast("Please fill Valid account number");
                    etField.requestFocus();
                    return "Please fill valid account number";
                } else {
                    return "correct";
                }
            case "email_ID":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Email-ID required");
                    etField.requestFocus();
                    return "y";
                } else if (!Patterns.EMAIL_ADDRESS.matcher(etField.getText().toString()).matches()) {
                    etField.requestFocus();
                    errorToast("Invalid email-id");
                    etField.requestFocus();
                    return "Invalid email-id";
                } else if (etField.length() > 0 && etField.getText().toString().contains(" ")) {
                    errorToast("Space is not allowed in email-id");
                    etField.setText(etField.getText().toString().trim());
                    etField.setSelection(etField.getText().length());
                    return "Invalid email-id";
                } else {
                    return "correct";
                }
            case "message":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill message");
                    return "Please fill message";
                } else if (etField.getText().toString().matches(regexStr)) {
                    errorToast("Please fill character value ");
                    return "Please fill character value";
                } else {
                    return "correct";
                }
            case "country":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Please fill country");
                    return "Please fill country";
                } else if (etField.getText().toString().matches(regexStr)) {
                    errorToast("Please fill character value ");
                    return "Please fill character value";
                } else {
                    return "correct";
                }
            case "password":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Password required");
                    etField.requestFocus();
                    return "Password required";
                } else if (etField.length() > 0 && etField.getText().toString().contains(" ")) {
                    errorToast("Space is not allowed in password");
                    etField.setText(etField.getText().toString().trim());
                    etField.setSelection(etField.getText().length());
                    return "Password required";
                } else if (etField.length() < 6) {
                    errorToast("Password must be at least 6 character in length");
                    etField.requestFocus();
                    return "Password required";
                } else {
                    return "correct";
                }
            // Applies the same three checks as "mobile", with WhatsApp wording in the messages.
            case "mobile_whatsapp":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Whatsapp Number required");
                    etField.requestFocus();
                    return "Whatsapp Number required";
                } else if (etField.getText().toString().length() != 10) {
                    errorToast("Please fill valid Whatsapp number");
                    etField.requestFocus();
                    return "Please fill valid Whatsapp number";
                } else if (Integer.parseInt(String.valueOf(etField.getText().toString().charAt(0))) < 6) {
                    errorToast("Whatsapp number should be start with 6 or greater than 6");
                    etField.requestFocus();
                    return "Whatsapp number should be start 6 or greater 6";
                } else {
                    return "correct";
                }

            case "refer_code":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Referral code required");
                    etField.requestFocus();
                    return "Enter referral code";
                } else if (etField.length() > 0 && etField.getText().toString().contains(" ")) {
                    errorToast("Space is not allowed in referral code");
                    etField.setText(etField.getText().toString().trim());
                    etField.setSelection(etField.getText().length());
                    return "refercode required";
                } else {
                    return "correct";
                }

            case "shipp_address":
                if (etField.getText().toString().isEmpty()) {
                    etField.requestFocus();
                    errorToast("Completed address required");
                    return "Please enter completed address";
                } else {
                    return "correct";
                }
            case "integer":
                if (etField.getText().toString().isEmpty()) {
                    errorToast("Value required");
                    etField.requestFocus();
                    return "Value required";
                } else if (Integer.parseInt(etField.getText().toString()) < 0) {
                    errorToast("Please fill valid value");
                    etField.requestFocus();
                    return "Please fill valid value";
                } else {
                    return "correct";
                }
            case "last_name":
                if (etField.getText().toString().isEmpty()) {
                    etField.requestFocus();
                    errorToast("Last name required");
                    return "Please enter last name";
                } else if (etField.getText().toString().trim().matches("[0-9]")) {
                    errorToast("Number not allowed");
                    etField.requestFocus();
                    return "name required";
                } else if (!etField.getText().toString().matches("[a-zA-Z ]+")) {
                    errorToast("This field accept only character value");
                    etField.requestFocus();
                    return "name required";
                } else if (etField.length() > 0 && etField.getText().toString().contains(" ")) {
                    errorToast("Space is not allowed in last name");
                    etField.setText(etField.getText().toString().trim());
                    etField.setSelection(etField.getText().length());
                    return "name required";
                } else {
                    return "correct";
                }

            // Returns "y" for keys not listed above.
            default:
                return "y";
        }

    }

    /**
     * Null or empty messages are ignored. Other text passes through toCamelCase first, so "Mobile
     * Number required" is shown as "Mobile Number Required."
     */
    public void errorToast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            toastMsg.toastIconError(toCamelCase(msg));
        }
    }

    /**
     * Same formatting and null/empty guard as errorToast, but with the success icon.
     */
    public void successToast(String msg) {
        if (msg != null && !msg.isEmpty()) {
            toastMsg.toastIconSuccess(toCamelCase(msg));
        }
    }

    /**
     * Replaces whatever is in main_framelayout and records the change on the back stack, so back
     * restores the previous fragment. The context must be an AppCompatActivity whose layout has
     * that container.
     */
    public void switchFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.main_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Adds the fragment on top of the existing ones in main_framelayout instead of replacing them,
     * so the earlier fragment's views stay underneath. The change is recorded on the back stack.
     */
    public void addFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.main_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public boolean isValidEmailAddress(String email) {
        String emailPattern = "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}" +
                "\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\" +
                ".)+[a-zA-Z]{2,}))$";
        Pattern pattern = Pattern.compile(emailPattern);
        java.util.regex.Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Accepts exactly 10 digits whose first digit is 6 to 9: "9876543210" is true, while
     * "5876543210" and "98765" are false.
     */
    public boolean isValidMobileNumber(String mobileNumber) {
        String mobilePattern = "^[6-9][0-9]{9}$";
        Pattern pattern = Pattern.compile(mobilePattern);
        java.util.regex.Matcher matcher = pattern.matcher(mobileNumber);
        return matcher.matches();
    }


    /**
     * Turns null into an empty string; any other value, including whitespace-only text, is
     * returned unchanged.
     */
    public String checkNullString(String value) {
        if (value == null || value.isEmpty() || value.equals("")) {
            return "";
        } else {
            return value;
        }

    }

    /**
     * Turns null or empty into "0" so numeric displays and parsing get a value; whitespace-only
     * text is returned unchanged.
     */
    public String checkNullNumber(String number) {
        if (number == null || number.isEmpty() || number.equals("")) {
            return "0";
        } else {
            return number;
        }
    }

    /**
     * Title-cases a message word by word, keeping the listed abbreviations upper-case and the
     * listed small words lower-case except as the first word, then ends it with a full stop. For
     * example, "enter upi id for the account" becomes "Enter UPI ID for the Account.". Null or
     * empty input is returned as given.
     */
    public String toCamelCase(String inputString) {
        if (inputString != null && !inputString.isEmpty()) {
            // Lists of words to handle specially
            List<String> lowercaseWords = Arrays.asList("a", "an", "the", "and", "of", "in", "on", "at", "for", "to", "with", "or");
            List<String> uppercaseAbbreviations = Arrays.asList("OTP", "ID", "UPI", "IFSC");

            StringBuilder result = new StringBuilder();
            // Splitting on runs of whitespace means the rebuilt text has single spaces, so "otp
            // required" becomes "OTP Required.".
            String[] words = inputString.split("\\s+");

            for (int i = 0; i < words.length; i++) {
                String word = words[i];

                // Check if the word is an abbreviation to be fully uppercase
                if (uppercaseAbbreviations.contains(word.toUpperCase())) {
                    result.append(word.toUpperCase());
                } else if (i != 0 && lowercaseWords.contains(word.toLowerCase())) {
                    result.append(word.toLowerCase());
                } else {
                    result.append(word.substring(0, 1).toUpperCase());
                    result.append(word.substring(1).toLowerCase());
                }

                if (i < words.length - 1) {
                    result.append(" ");
                }
            }

            // Add a dot at the end if not already present
            if (result.length() > 0 && result.charAt(result.length() - 1) != '.') {
                result.append('.');
            }

            return result.toString();
        } else {
            return inputString;
        }
    }


    /**
     * Reads the stream in 1024-byte chunks until read returns -1 and collects them into one array.
     * The stream is not closed here; the caller owns it.
     */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }

    /**
     * Reads the content at uri through the ContentResolver and returns its bytes as Base64. Any
     * exception, including a failed open, is logged and yields null, so callers must handle a null
     * result.
     */
    public static String convertToBase64String(Uri uri, Context context) {
        String result = null;
        Log.e("base_data", "onActivityResult: uri" + uri.toString());
        // try-with-resources closes the stream after getBytes finishes, on both success and
        // failure.
        try (InputStream iStrem = context.getContentResolver().openInputStream(uri)) {
            byte[] b = getBytes(iStrem);

            Log.e("base64_data", " bytes size=" + b.length);
            // Base64.DEFAULT inserts line breaks into long output; the flag NO_WRAP would be
            // needed for a single-line string.
            result = Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("error", "onActivityResult: " + e.toString());
        }
        return result;
    }

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" text to "dd-MM-yy | hh:mm a", so a 24-hour time of 14:07 is
     * shown as 02:07 with a PM marker. Null, empty or unparseable input returns "". Both formats
     * use the default locale, which also sets the AM/PM wording.
     */
    public String dateTimeFormatter(String dateTime) {
        if (dateTime != null && !dateTime.isEmpty()) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yy | hh:mm a", Locale.getDefault());

            try {
                Date date = inputFormat.parse(dateTime);
                return outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Subscribes this device to the fixed messaging topic. The outcome is only logged, so a failed
     * subscription is not retried or reported to the user.
     */
    public void subscribeToTopic() {
        FirebaseMessaging.getInstance().subscribeToTopic("video_earn")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "Subscribed";
                        if (!task.isSuccessful()) {
                            msg = "Subscribe failed";
                        }
                        Log.d("ContentValues", msg);

                    }
                });

    }

    /**
     * Reverses subscribeToTopic for the same topic name, and as there, the result is only logged.
     * inactiveUserDialog calls this before clearing the session.
     */
    public void unSubscribeToTopic() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("video_earn")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg = "UnSubscribed";
                        if (!task.isSuccessful()) {
                            msg = "UnSubscribe failed";
                        }
                        Log.d("ContentValues", msg);

                    }
                });

    }


    /**
     * Fetches the push token and stores it in the session under "device_token". Nothing is stored
     * if the fetch fails, because the callback then never runs.
     */
    public void generateToken() {
        getFirebaseNotificationToken(new OnSuccessCallBack() {
            @Override
            public void onSuccess(String token) {
                sessionManagment = new SessionManagment(context);
                sessionManagment.setValue("device_token", token);

            }
        });
    }

    /**
     * The listener's onSuccess is called only when the token task succeeds. On failure the method
     * logs a warning and returns, and the listener is never invoked.
     */
    public void getFirebaseNotificationToken(OnSuccessCallBack listener) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("TAG", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        listener.onSuccess(token);
                    }
                });
    }

    /**
     * Posts the stored user_id to the profile endpoint and shows inactiveUserDialog when the
     * returned status is "0". An active user produces no visible result. When response is false,
     * the server's message is shown as an error toast. Non-200 codes are logged, and transport
     * failures show the generic error toast.
     */
    public void fetchProfileDetails() {
        loadingBar.show();

        JsonObject body = new JsonObject();
        // The user id comes from the session under "user_id", so this expects a logged-in session.
        body.addProperty("user_id", new SessionManagment(context).getValue("user_id"));

        Apis apisInterface = RetrofitClient.getRetrofitInstance().create(Apis.class);
        Call<ProfileResp> getData = apisInterface.profileDetails(body);
        getData.enqueue(new Callback<ProfileResp>() {
            @Override
            public void onResponse(Call<ProfileResp> call, retrofit2.Response<ProfileResp> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        try {
                            ProfileResp data = response.body();
                            Log.e("fetchProfileDetails", data.toString());
                            // A missing data object or status makes the checks here throw inside
                            // the inner try; the exception is only printed and no dialog appears.
                            if (data.isResponse()) {
                                // Status "0" marks an inactive user
                                if (data.getData().getStatus().equals("0")) {
                                    inactiveUserDialog();
                                }

                            } else {
                                // errorToast ignores a null or empty message, so a failure without
                                // a message shows nothing.
                                errorToast(data.getMessage());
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
                errorToast(context.getString(R.string.error_toast));

            }
        });

    }

    /**
     * Shows a full-width, non-cancelable dialog whose only way out is the OK button, which logs
     * the user out. Touch outside is disabled, and the key listener consumes the back key. The
     * context must be an AppCompatActivity because the button finishes it.
     */
    public void inactiveUserDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_inactive_user);
        // Prevents back or an outside touch from closing the dialog, leaving btn_ok as the only
        // exit.
        dialog.setCancelable(false);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button btnOk = dialog.findViewById(R.id.btn_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Unsubscribing happens before logout so the device stops receiving topic messages
                // for the ended session.
                unSubscribeToTopic();
                new SessionManagment(context).logout();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK starts the login screen in a fresh task and removes the
                // existing activities, so back cannot return to logged-in screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ((AppCompatActivity) context).finish();
            }
        });
        dialog.show();
        // Returns true for the back key's ACTION_UP so the dialog consumes it. Other keys and
        // ACTION_DOWN return false and are handled normally.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    return true; // Prevents further handling of the event
                }
                return false;
            }
        });
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Starts the field as a masked password and makes a tap on layoutPasswordVisible toggle
     * between masked and plain text, swapping the icon to match. The initial icon is not set here,
     * so the layout should already show the hidden state.
     */
    public void managePasswordVisibility(EditText etPassword, LinearLayout layoutPasswordVisible, ImageView imageView) {
        // Set the initial password visibility state
        etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The current transformation decides the new state, so the first tap after setup reveals
        // the text. Changing the transformation resets the cursor, which is why the handler moves
        // it back to the end of the text.
        layoutPasswordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle password visibility
                if (etPassword.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    // Show password
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Plain-text state: HideReturnsTransformationMethod shows the characters, and
                    // the icon switches to the show image.
                    imageView.setImageResource(R.drawable.icon_show_password);
                } else {
                    // Hide password
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Masked state: the text is hidden again, and the icon switches back to the
                    // hide image.
                    imageView.setImageResource(R.drawable.icon_hide_password);
                }

                // Move the cursor to the end of the text
                etPassword.setSelection(etPassword.getText().length());
            }
        });
    }

}
