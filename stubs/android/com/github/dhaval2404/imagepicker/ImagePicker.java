/*
 * Stand-in for com.github.dhaval2404:imagepicker, which no registry here serves. Only the gallery
 * pick that BuyPlanActivity uses: the callback gets an intent that picks one image.
 */
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ImagePicker {

    public static Builder with(Activity activity) {
        return new Builder();
    }

    public static class Builder {

        public Builder galleryOnly() {
            return this;
        }

        public void createIntent(Function1<Intent, Unit> onResult) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            onResult.invoke(intent);
        }
    }
}
