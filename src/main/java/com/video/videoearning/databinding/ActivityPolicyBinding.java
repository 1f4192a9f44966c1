/*
 * Holds the policy screen's one looked-up view, its back-arrow image, found once by id.
 */
package com.video.videoearning.databinding;

import android.view.View;
import android.widget.ImageView;

import com.video.videoearning.R;

public class ActivityPolicyBinding extends BaseBinding {
    public final ImageView ivBackarrow;

    public ActivityPolicyBinding(View root) {
        super(root);
        ivBackarrow = root.findViewById(R.id.iv_backarrow);
    }
}
