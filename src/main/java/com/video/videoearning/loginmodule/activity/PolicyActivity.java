/*
 * Shows the policy text from its layout; the back arrow finishes the activity, returning to
 * whichever screen opened it, such as registration.
 */
package com.video.videoearning.loginmodule.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.video.videoearning.R;
import com.video.videoearning.databinding.ActivityPolicyBinding;

public class PolicyActivity extends AppCompatActivity {
    ActivityPolicyBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this, R.layout.activity_policy);
        initView();
        // finish() only pops this screen; no result is sent back.
        binding.ivBackarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {

    }
}
