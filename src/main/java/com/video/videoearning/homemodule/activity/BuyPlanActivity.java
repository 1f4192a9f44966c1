/*
 * Collects payment proof for a plan purchase and submits it with the user's registration details.
 * On creation it loads app settings to show the bank account, UPI ID, amount and QR code, and asks
 * for permission to read images. Picking a gallery image goes through the picker and the result
 * launcher, which store its Base64 text and display name in fields that the submit path reads
 * later. Submitting checks the transaction ID and image, merges them with the registration JSON
 * passed in the "data" intent extra, and posts the result. On success it restarts at the login
 * screen with the task cleared.
 */
package com.video.videoearning.homemodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.github.dhaval2404.imagepicker.ImagePicker;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.interfaces.OnConfig;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.AppSettingModel;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.databinding.ActivityBuyPlanBinding;
import com.video.videoearning.loginmodule.activity.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BuyPlanActivity extends AppCompatActivity {

    ActivityBuyPlanBinding binding;
    Common common;
    LoadingBar loadingBar;
    SessionManagment sessionManagment;
    /**
     * Set by the app-settings callback in initview and empty until that asynchronous call returns.
     */
    String plan_id = "";
    /**
     * Sent as the request amount; it stays an empty string until the settings callback fills it,
     * so a submit made before then sends "" as the amount.
     */
    String plan_amount="";
    /**
     * Base64 text of the chosen image, built by the image result callback and checked by
     * onValidation.
     */
    String img_string="";
    Uri selectedImageUri;
    /**
     * Display name of the chosen image, sent to the server as original_filename.
     */
    String img_file_name="";

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires; registering later in the lifecycle throws.
     */
    ActivityResultLauncher<Intent> ImgLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            try {
                // Skips all work once the activity is closing, so no view is touched after the
                // screen is gone.
                if (!isFinishing() && !isDestroyed()) {
                    // A cancelled picker returns a non-OK code and leaves img_string empty, so
                    // validation then fails with the upload message.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();

                        if (data != null) {
                            Uri uri_Image = data.getData();
                            Log.e("Image Uri",uri_Image.toString());

                            if (uri_Image != null) {
                                img_file_name=getFileNameFromUri(uri_Image);
                                Log.e("File Name",img_file_name);
                                // The preview and label below change only when a non-null string
                                // comes back; img_string keeps whatever the conversion returned.
                                img_string = common.convertToBase64String(uri_Image,BuyPlanActivity.this);
                                Log.d("Image String", img_string);

                                if (img_string!=null) {
                                    Picasso.get().load(uri_Image)
                                            .error(R.drawable.baseline_camera_alt_24)
                                            .into(binding.imgUpload);
                                    binding.tvUpload.setText("Photo Uploaded");
                                    binding.tvUpload.setTextColor(getResources().getColor(R.color.red_600));
                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure here is only printed, so img_string may stay empty and the submit is
                // then rejected.
                e.printStackTrace();
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initview, because its settings callback writes into these
        // views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buy_plan);

        initview();

        // Request permission to read images
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, 1);
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(BuyPlanActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            }
        }

        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onValidation();
            }
        });

        binding.linUploadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the picker opens so an earlier image cannot be submitted if this
                // pick is cancelled or fails.
                img_string = "";
                openImagePickerForProfile();
            }
        });


    }

    /**
     * Builds a gallery-only picker intent and hands it to ImgLauncher; the result arrives in
     * ImgLauncher's callback, not here.
     */
    public void openImagePickerForProfile() {
        ImagePicker.with(this)
                .galleryOnly()
                .createIntent(new Function1<Intent, Unit>() {
                    @Override
                    public Unit invoke(Intent intent) {
                        // The intent is delivered through a callback, so the launch is skipped if
                        // the activity was destroyed in the meantime.
                        if (!isDestroyed()) {
                            ImgLauncher.launch(intent);
                        }
                        return null;
                    }
                });
    }

    /**
     * Returns the provider's display name for content URIs and otherwise the last path segment;
     * for example, a URI ending in "/images/photo.jpg" with no display name gives "photo.jpg".
     */
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;

        if (uri.getScheme().equals("content")) {
            // A null projection returns every column, so DISPLAY_NAME is looked up by name and
            // skipped when the provider does not supply it.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index != -1) {
                        fileName = cursor.getString(index);
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even if reading the column throws.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // If the fileName is still null, try extracting it from the last path segment
        if (fileName == null) {
            fileName = uri.getLastPathSegment();
        }

        return fileName;
    }

    /**
     * Resolves a filesystem path: for content URIs from the MediaStore DATA column of the first
     * row, for file URIs from the URI path, and null for other schemes or when no row exists.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String realPath = null;

        if (contentUri.getScheme().equals("content")) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(contentUri, projection, null, null, null);
            if (cursor != null) {
                // Throws IllegalArgumentException if the provider has no DATA column, unlike
                // getColumnIndex, which returns -1.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                if (cursor.moveToFirst()) {
                    realPath = cursor.getString(column_index);
                }
                cursor.close();
            }
        } else if (contentUri.getScheme().equals("file")) {
            realPath = contentUri.getPath();
        }

        return realPath;
    }


    /**
     * The checks run in order, so with both fields empty only the transaction ID message shows;
     * the API call happens only when both are present.
     */
    private void onValidation() {
        if (binding.etTransId.getText().toString().isEmpty()) {
            common.errorToast("Please enter transaction ID.");
        } else if (img_string == null || img_string.isEmpty()){
            common.errorToast("Please Upload Image.");
        } else {
            callBuyApi(binding.etTransId.getText().toString());
        }
    }

    /**
     * Builds the purchase request from the registration JSON in the "data" extra plus this
     * screen's values; the loading bar shown here is dismissed in both response callbacks.
     */
    private void callBuyApi(String transaction_id) {
        loadingBar.show();
        Apis api = RetrofitClient.getRetrofitInstance().create(Apis.class);
        JsonObject sendObj = new JsonObject();

        try {
            // If the extra is absent, cannot be parsed or lacks one of these keys, the exception
            // is printed and the request is still sent with only the properties added before the
            // failure.
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("data"));
            sendObj.addProperty("user_name", jsonObject.getString("user_name"));
            sendObj.addProperty("name", jsonObject.getString("name"));
            sendObj.addProperty("mobile", jsonObject.getString("mobile"));
            sendObj.addProperty("password", jsonObject.getString("password"));
            sendObj.addProperty("email_id", jsonObject.getString("email_id"));
            sendObj.addProperty("transaction_id", transaction_id);
            sendObj.addProperty("amount", plan_amount);
            sendObj.addProperty("image", img_string);
            sendObj.addProperty("original_filename", img_file_name);
        } catch (Exception e) {
            e.printStackTrace();
        }


        api.buy_plan(sendObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                loadingBar.dismiss();
                try {
                    // Only HTTP 200 with a body is handled. Other codes are logged, and the user
                    // gets the error toast.
                    if (response.code() == 200 && response.body() != null) {
                        JsonObject jsonObject = response.body();
                        Log.e("Response", jsonObject.toString());
                        // The server reports the outcome through a boolean "response" field and a
                        // "message" that is shown in either case; a missing field throws and ends
                        // in the catch below.
                        if (jsonObject.get("response").getAsBoolean()) {
                            String message = jsonObject.get("message").getAsString();
                            common.successToast(message);
                            Intent intent = new Intent(BuyPlanActivity.this, LoginActivity.class);
                            // Clearing the task removes this screen and the ones before it, so
                            // pressing back on the login screen does not return to the purchase
                            // flow.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();

                        } else {
                            String message = jsonObject.get("message").getAsString();
                            common.errorToast(message);
                        }
                    } else {
                        Log.e("Error", "Response code: " + response.code());
                        common.errorToast(getString(R.string.error_toast));
                    }
                } catch (Exception e) {
                    // The loading bar is already dismissed, so a malformed body only logs and
                    // shows no toast.
                    e.printStackTrace();
                    Log.e("Error", "Exception: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loadingBar.dismiss();
                // Network failures and other transport errors show the generic error text.
                common.errorToast(getString(R.string.error_toast));
            }
        });
    }


    /**
     * Creates the helpers the rest of the screen uses; common must exist before validation or
     * submit can show toasts.
     */
    public void initview() {
        common = new Common(this);
        loadingBar = new LoadingBar(this);
        sessionManagment = new SessionManagment(this);

        // Settings load asynchronously; until this callback runs, the bank fields keep their
        // layout defaults and plan_amount stays empty.
        common.getAppSettingData(new OnConfig() {
            @Override
            public void getAppSettingData(AppSettingModel appSettingModel) {
                binding.tvAccountNumber.setText(appSettingModel.getData().getAccount_number());
                binding.tvIfscCode.setText(appSettingModel.getData().getIfsc_code());
                binding.tvBankName.setText(appSettingModel.getData().getBank_name());
                binding.tvHolderName.setText(appSettingModel.getData().getAccount_holder_name());
                binding.tvUpiId.setText(appSettingModel.getData().getUpi_id());
                // Adds the rupee sign in front and "/-" after, so an amount of "499" shows as
                // "₹499/-".
                binding.tvAmount.setText("\u20B9" + appSettingModel.getData().getPlan_amount() + "/-");
                plan_id = appSettingModel.getData().getPlan_id();
                plan_amount = appSettingModel.getData().getPlan_amount();
                // The settings return a relative QR image path, which is appended to a fixed base
                // URL; the app logo is shown if loading fails.
                Picasso.get().load("https://www.ads-portal.example/" + appSettingModel.getData().getQr_code_image())
                        .error(R.drawable.app_logo)
                        .into(binding.imgQrCode);

            }
        });
    }
}
