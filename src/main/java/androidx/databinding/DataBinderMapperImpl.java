/*
 * Maps a layout resource id to the binding class that wraps a view inflated from that layout, for
 * the androidx.databinding package that DataBindingUtil loads it from. Only the single-view
 * getDataBinder does real work. It compares layoutId against each known layout in turn and
 * constructs the matching binding, and that binding then finds its own child views. The other
 * three overrides return null or 0 for every input, so views with several roots, lookups by tag
 * and BR id names are never resolved here.
 */
package androidx.databinding;

import android.view.View;

import com.video.videoearning.R;
import com.video.videoearning.databinding.ActivityBuyPlanBinding;
import com.video.videoearning.databinding.ActivityForgotPasswordBinding;
import com.video.videoearning.databinding.ActivityLoginBinding;
import com.video.videoearning.databinding.ActivityOtpVerificationBinding;
import com.video.videoearning.databinding.ActivityPolicyBinding;
import com.video.videoearning.databinding.ActivityRegistrationBinding;
import com.video.videoearning.databinding.ActivitySplashBinding;
import com.video.videoearning.databinding.ActivityVerifyMobileBinding;
import com.video.videoearning.databinding.DialogNoIntenetBinding;
import com.video.videoearning.databinding.FragmentAdsWatchHistoryBinding;
import com.video.videoearning.databinding.FragmentEnquiyBinding;
import com.video.videoearning.databinding.FragmentHomeBinding;
import com.video.videoearning.databinding.FragmentMyProfileBinding;
import com.video.videoearning.databinding.FragmentNotificationBinding;
import com.video.videoearning.databinding.FragmentViewAllVideosBinding;
import com.video.videoearning.databinding.FragmentWalletBinding;

/**
 * The mapper that DataBindingUtil loads by this name, which data binding's annotation processor
 * would generate: each layout to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds a new binding on each call rather than caching one, and handles sixteen layouts.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a view inflated from R.layout.fragment_home fails the first eight tests and
        // passes the ninth, giving a FragmentHomeBinding whose fields hold that view's children.
        if (layoutId == R.layout.activity_splash) {
            return new ActivitySplashBinding(view);
        } else if (layoutId == R.layout.activity_login) {
            return new ActivityLoginBinding(view);
        } else if (layoutId == R.layout.activity_registration) {
            return new ActivityRegistrationBinding(view);
        } else if (layoutId == R.layout.activity_policy) {
            return new ActivityPolicyBinding(view);
        } else if (layoutId == R.layout.activity_otp_verification) {
            return new ActivityOtpVerificationBinding(view);
        } else if (layoutId == R.layout.activity_verify_mobile) {
            return new ActivityVerifyMobileBinding(view);
        } else if (layoutId == R.layout.activity_forgot_password) {
            return new ActivityForgotPasswordBinding(view);
        } else if (layoutId == R.layout.activity_buy_plan) {
            return new ActivityBuyPlanBinding(view);
        } else if (layoutId == R.layout.fragment_home) {
            return new FragmentHomeBinding(view);
        } else if (layoutId == R.layout.fragment_view_all_videos) {
            return new FragmentViewAllVideosBinding(view);
        } else if (layoutId == R.layout.fragment_my_profile) {
            return new FragmentMyProfileBinding(view);
        } else if (layoutId == R.layout.fragment_ads_watch_history) {
            return new FragmentAdsWatchHistoryBinding(view);
        } else if (layoutId == R.layout.fragment_wallet) {
            return new FragmentWalletBinding(view);
        } else if (layoutId == R.layout.fragment_notification) {
            return new FragmentNotificationBinding(view);
        } else if (layoutId == R.layout.fragment_enquiy) {
            return new FragmentEnquiyBinding(view);
        } else if (layoutId == R.layout.dialog_no_intenet) {
            return new DialogNoIntenetBinding(view);
        }
        // Any layout id not listed above gives null, so a new layout needs its own branch here
        // before a binding can be made for it.
        return null;
    }

    /**
     * Views with several roots are never mapped; the result is null for every layout id.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Gives 0 for every tag, so no layout can be found from a view's tag string.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * No BR ids are named; every local id maps to null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
