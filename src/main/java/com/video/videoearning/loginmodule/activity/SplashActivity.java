/*
 * Decides where the app goes at launch. It requests a token, fetches the app settings from the
 * server, and compares the server's version number with the installed version code. If the install
 * is older it shows an update prompt; otherwise it moves straight on. Moving on opens the main
 * screen for a logged-in session and the guidance video screen otherwise, and closes the splash.
 * With no connection, at start or at the hand-off, only the no-internet dialog is shown.
 */
package com.video.videoearning.loginmodule.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.ConnectivityReceiver;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.interfaces.OnConfig;
import com.video.videoearning.commonmodule.retrofit.AppSettingModel;
import com.video.videoearning.databinding.ActivitySplashBinding;
import com.video.videoearning.homemodule.activity.MainActivity;

public class SplashActivity extends AppCompatActivity {

    ActivitySplashBinding binding;
    Context context;
    Common common;
    SessionManagment sessionManagment;
    String appLink = "";
    /**
     * version is the server's required version and ver_code is the installed one. is_force sets
     * the update prompt's behaviour: 0 lets the user continue later, 1 closes the app on leave,
     * and 2 skips the prompt.
     */
    int version, ver_code, is_force;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        context = this;
        common = new Common(context);
        sessionManagment = new SessionManagment(context);
        common.generateToken();

        if (ConnectivityReceiver.isConnected()) {
            common.getAppSettingData(new OnConfig() {
                @Override
                public void getAppSettingData(AppSettingModel data) {
                    // The version and force flag arrive as strings and are parsed to ints for the
                    // comparisons below; appLink is kept for the update button.
                    version = Integer.parseInt(data.getData().getVersion());
                    is_force = Integer.parseInt(data.getData().getIs_forced());
                    appLink = data.getData().getApp_link();
                    try {
                        PackageInfo pInfo = getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        ver_code = pInfo.versionCode;
                        Log.e("check_for_version_log", version + " - " + ver_code);

                        // Only a strictly older install triggers the prompt: server 5 against
                        // installed 4 shows the dialog, while 5 against 5 or 6 goes straight on.
                        if (ver_code < version) {
                            showUpdateDialog();
                        } else {
                            goNext();
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            common.noInternetDialog();
        }
    }

    /**
     * Builds a full-width, untitled dialog whose stay button opens appLink and whose leave button
     * depends on is_force. For any is_force value other than 0 or 1, the leave button keeps its
     * layout text and does nothing when tapped.
     */
    private void showUpdateDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_updation);

        Button btn_stay = dialog.findViewById(R.id.btn_stay);
        Button btn_leave = dialog.findViewById(R.id.btn_leave);

        if (is_force == 0) {
            btn_leave.setText(getString(R.string.update_Later));
        } else if (is_force == 1) {
            btn_leave.setText(getString(R.string.No_Thanks));
        }

        btn_leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (is_force == 0) {
                    dialog.dismiss();
                    goNext();
                } else if (is_force == 1) {
                    dialog.dismiss();
                    finishAffinity();
                }
            }
        });

        btn_stay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The link goes to whichever app handles ACTION_VIEW; a missing handler or a
                    // bad link is caught and only logged, so the dialog stays open.
                    intent.setData(Uri.parse(appLink));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
        // Cancellation is turned off, so back presses and outside taps cannot close the dialog; it
        // can only be left through its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        //Handle if in case force_update is not needed.
        if (is_force == 2) {
            // The dialog has already been shown at this point, so it is closed again at once
            // before continuing.
            dialog.dismiss();
            goNext();
        }
    }

    /**
     * Connectivity is checked again because it may have changed since the start. finish() takes
     * the splash off the back stack in both branches.
     */
    private void goNext() {
        if (ConnectivityReceiver.isConnected()) {
            if (sessionManagment.isLogin()) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            } else {
                startActivity(new Intent(context, VideoGuidanceActivity.class));
                finish();
            }
        } else {
            common.noInternetDialog();
        }
    }
}
