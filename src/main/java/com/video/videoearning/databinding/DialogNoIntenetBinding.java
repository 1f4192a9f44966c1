/*
 * Binding for the no-internet dialog layout; it looks up no child views.
 */
package com.video.videoearning.databinding;

import android.view.View;

public class DialogNoIntenetBinding extends BaseBinding {
    public DialogNoIntenetBinding(View root) {
        super(root);
    }
}
