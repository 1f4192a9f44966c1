/*
 * Builds the home screen: slider banners in an auto-advancing ViewPager with dot indicators,
 * videos in a three-column grid, and a More button that switches to the full video list.
 * fetchHomeData's callback refills bannerlist and list, then calls setBannerAdapter and
 * setVideoList. BannerDotView builds the dots and starts a Timer whose ticks are posted to the
 * main thread through a Handler. onDestroyView cancels that timer. A back-press callback
 * registered in onAttach opens an exit confirmation dialog instead of leaving the screen.
 */
package com.video.videoearning.homemodule.fragement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.LoadingBar;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.commonmodule.retrofit.Apis;
import com.video.videoearning.commonmodule.retrofit.RetrofitClient;
import com.video.videoearning.commonmodule.retrofit.apiresponses.HomeDataResp;
import com.video.videoearning.databinding.FragmentHomeBinding;
import com.video.videoearning.homemodule.Adapter.AdapterBannerHome;
import com.video.videoearning.homemodule.Adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    FragmentHomeBinding binding;
    Common common;
    LoadingBar loadingBar;
    SessionManagment sessionManagment;

    VideoAdapter adapter;
    /**
     * Both lists are created with the fragment and refilled in place on each home-data response.
     */
    ArrayList<HomeDataResp.Data.Slider> bannerlist = new ArrayList<>();
    ArrayList<HomeDataResp.Data.Video> list = new ArrayList<>();
    AdapterBannerHome adapterHome;
    /**
     * One indicator image per banner page; dotscount1 holds their count and also serves as the
     * wrap-around bound for auto-advance.
     */
    private ImageView[] dots1;
    private int dotscount1;
    Timer timer;

    /**
     * Index of the next page the timer will show.
     */
    int currentPage = 0;
    /**
     * The timer first fires 500 ms after it is scheduled, then every 4000 ms.
     */
    final long DELAY_MS = 500;
    final long PERIOD_MS = 4000;


    public HomeFragment(){
    }
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentHomeBinding.inflate(inflater,container,false);

        initView();

        fetchHomeData();
        // Profile details are fetched by Common independently of the home-data request.
        common.fetchProfileDetails();

        return binding.getRoot();
    }

    /**
     * A fresh adapter is built on each call and receives the view's lifecycle owner; with no
     * videos the grid is hidden instead.
     */
    private void setVideoList() {
        if (list.size()>0){
            adapter = new VideoAdapter(getContext(), list,getViewLifecycleOwner());
            binding.recVideo.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            binding.recVideo.setVisibility(View.VISIBLE);
        }else {
            binding.recVideo.setVisibility(View.GONE);
        }
    }

    private void initView(){

        common = new Common(getContext());
        loadingBar = new LoadingBar(getContext());
        sessionManagment = new SessionManagment(getContext());
        // Tells the RecyclerView that adapter changes do not alter its own size, letting it skip
        // re-measuring.
        binding.recVideo.setHasFixedSize(true);

        binding.recVideo.setLayoutManager(new GridLayoutManager(getContext(), 3));

        binding.btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                common.switchFragment(new ViewAllVideosFragment());
            }
        });
    }

    /**
     * Dots and the timer are set up only when there are banners; otherwise the whole banner
     * container is hidden.
     */
    public void setBannerAdapter() {
        if (bannerlist.size()>0){
            adapterHome = new AdapterBannerHome(bannerlist, getActivity());
            binding.VPBanner.setAdapter(adapterHome);
            BannerDotView();
            binding.linBanner.setVisibility(View.VISIBLE);
        }else {
            binding.linBanner.setVisibility(View.GONE);
        }
    }

    public void BannerDotView() {
        // The dot count comes from the adapter's getCount rather than directly from bannerlist.
        dotscount1 = adapterHome.getCount();
        dots1 = new ImageView[dotscount1];

        Context context = getContext();

        // With no context (fragment detached), the method returns before any dot is added, the
        // page listener is registered, or the timer starts.
        if (context == null) return;

        for (int i = 0; i < dotscount1; i++) {
            dots1[i] = new ImageView(context);
            dots1[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.unselected_active_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // setMargins takes raw pixels, so the 8-pixel gaps are not scaled by screen density.
            params.setMargins(8, 0, 8, 0);

            binding.SliderDots1.addView(dots1[i], params);
        }

        // Assumes at least one dot; the first page starts highlighted.
        dots1[0].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selected_active_dot));

        binding.VPBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Every dot is reset before the selected one is highlighted, so exactly one
                    // stays marked; an out-of-range position is caught and printed.
                    for (int j = 0; j < dotscount1; j++) {
                        dots1[j].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.unselected_active_dot));
                    }
                    dots1[position].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selected_active_dot));
                    // currentPage is kept one past the shown page, so auto-advance goes on from
                    // the page shown, whether the timer or a manual swipe chose it.
                    currentPage = position + 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Auto-advance the banner pager, wrapping back to the first page
        Handler handler = new Handler();
        // With three banners, the pages shown are 0, 1, 2; then currentPage reaches 3, equals the
        // dot count, and wraps back to 0.
        Runnable Update = new Runnable() {
            @Override
            public void run() {
                if (currentPage == dotscount1) {
                    currentPage = 0;
                }
                binding.VPBanner.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer();
        // The TimerTask runs on the timer's background thread, so it only posts Update to the
        // Handler rather than touching the pager itself.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);
    }

    /**
     * Home data is requested with an empty JSON body; the loading bar is dismissed in both
     * callbacks.
     */
    public void fetchHomeData(){
        loadingBar.show();
        JsonObject object = new JsonObject();
        Apis apis = RetrofitClient.getRetrofitInstance().create(Apis.class);
        Call<HomeDataResp> call = apis.homeData(object);
        call.enqueue(new Callback<HomeDataResp>() {
            @Override
            public void onResponse(@NonNull Call<HomeDataResp> call, @NonNull Response<HomeDataResp> response) {
                loadingBar.dismiss();
                try {
                    if (response.code() == 200 && response.body() != null) {

                        // Banners and videos share this try, so an exception in the banner step
                        // also skips filling the video grid.
                        try {
                            HomeDataResp resp = response.body();
                            Log.e("ResponseHomeData",resp.toString());

                            bannerlist.clear();
                            bannerlist.addAll(resp.getData().getSlider());
                            setBannerAdapter();

                            list.clear();
                            list.addAll(resp.getData().getVideos());
                            setVideoList();

                        }catch (Exception e){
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
            public void onFailure(@NonNull Call<HomeDataResp> call, @NonNull Throwable t) {
                loadingBar.dismiss();
                if (isAdded()) {
                    // The toast needs a context, so it is shown only while the fragment is still
                    // attached.
                    common.errorToast(getContext().getString(R.string.error_toast));
                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each new view starts its own timer once its banners arrive.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is tied to this fragment's lifecycle, so it intercepts back presses only
        // while the fragment is at least started, and it is removed when the fragment is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backpressDialog();
            }
        });
    }

    public void backpressDialog() {
        // The dialog is sized to full width with a transparent window background, so only the
        // dialog_exit layout's own drawing shows.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_exit);

        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, which exits the app's screens.
                getActivity().finishAffinity();
            }
        });
        // Touching outside does not close the dialog; the user must pick Yes or No.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

}
