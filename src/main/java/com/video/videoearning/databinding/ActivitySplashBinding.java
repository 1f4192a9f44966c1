/*
 * Binding for the splash layout; it looks up no views beyond the root.
 */
package com.video.videoearning.databinding;

import android.view.View;

public class ActivitySplashBinding extends BaseBinding {
    public ActivitySplashBinding(View root) {
        super(root);
    }
}
