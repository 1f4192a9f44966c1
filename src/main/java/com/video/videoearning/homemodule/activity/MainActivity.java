/*
 * Hosts the home screen: a toolbar with a drawer, a bottom bar of home, wallet and profile tabs,
 * and a container where fragments are stacked. onCreate registers a connectivity receiver (removed
 * again in onDestroy), asks for notification permission, builds the views, subscribes to a
 * messaging topic through Common, fills the drawer menu and adds the home fragment. Tab clicks
 * recolour the bar and switch fragments through Common. A back-stack listener keeps tab
 * enablement, and the choice between toolbar and back bar, in step with whichever fragment is on
 * top.
 */
package com.video.videoearning.homemodule.activity;

import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.video.videoearning.R;
import com.video.videoearning.commonmodule.config.Common;
import com.video.videoearning.commonmodule.config.ConnectivityReceiver;
import com.video.videoearning.commonmodule.config.SessionManagment;
import com.video.videoearning.homemodule.Adapter.MenuAdapter;
import com.video.videoearning.homemodule.Model.MenuModel;
import com.video.videoearning.homemodule.fragement.HomeFragment;
import com.video.videoearning.homemodule.fragement.MyProfileFragment;
import com.video.videoearning.homemodule.fragement.NotificationFragment;
import com.video.videoearning.homemodule.fragement.WalletFragment;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    RecyclerView rec_menu;
    Toolbar mytoolbar;
    /**
     * iv_Notification is the icon that the click handlers and showHomeHighlight tint for the
     * wallet tab.
     */
    ImageView img_notification,iv_Notification,iv_home,iv_profile,iv_backarrow;
    MenuAdapter menuAdapter;
    ArrayList<MenuModel> mList;
    ActionBarDrawerToggle toggle;
    Common common;
    DrawerLayout drawer;
    LinearLayout lin_home,lin_profile,lin_wallet;
    LinearLayout nav_home,nav_profile,nav_wallet;
    TextView tv_title,tv_wallet,tv_home,tv_profile;
    RelativeLayout lin_toolbar;
    LinearLayout lin_back_main;
    SessionManagment sessionManagment;
    String user_id = "";

    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or the
     * receiver leaks or unregistering throws.
     */
    ConnectivityReceiver networkBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        networkBroadcast = new ConnectivityReceiver();
        registerNetworkBroadcast();
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 1);


        // Must run before getList and any call on common, since it creates mList, rec_menu and
        // common.
        initView();
        common.subscribeToTopic();

        getList();
        common.addFragment(new HomeFragment());

        // Fires after every back-stack change, pops included, so the bar state follows back
        // navigation as well as tab taps.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Because fragments are added rather than replaced, this returns the most recently
                // added fragment in the container, which is the visible one.
                Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.main_framelayout);

                if (currentFragment != null && currentFragment.getClass() != null) {
                    // Update the UI based on the current fragment class
                    String fragmentName = currentFragment.getClass().getSimpleName();
                    activateNavBarItems(fragmentName);

                    // Home shows the toolbar, other screens show the back bar
                    if (fragmentName.contains("HomeFragment")) {
                        lin_toolbar.setVisibility(View.VISIBLE);
                        lin_back_main.setVisibility(View.GONE);
                        showHomeHighlight();
                    } else {
                        lin_toolbar.setVisibility(View.GONE);
                        lin_back_main.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Adds on top of the current fragment and records the transaction, so back removes this
     * fragment and reveals the one below, which stays alive underneath.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(null)
                .add(R.id.main_framelayout, fragment)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    /**
     * Clears first so repeated calls don't pile up items; three empty MenuModel items give the
     * adapter three rows, and a new adapter replaces any earlier one.
     */
    private void getList() {
        mList.clear();
        mList.add(new MenuModel());
        mList.add(new MenuModel());
        mList.add(new MenuModel());
        menuAdapter = new MenuAdapter(this, mList);
        rec_menu.setAdapter(menuAdapter);
    }

    private void initView() {
        sessionManagment=new SessionManagment(this);
        user_id=sessionManagment.getValue("user_id");
        Log.d("myuserid", "initView: "+user_id);
        tv_title = findViewById(R.id.tv_title);
        lin_toolbar = findViewById(R.id.lin_toolbar);
        lin_back_main = findViewById(R.id.lin_back_main);
        common = new Common(this);
        mList = new ArrayList<>();
        rec_menu = findViewById(R.id.rec_menu);
        rec_menu.setLayoutManager(new LinearLayoutManager(this));
        mytoolbar = findViewById(R.id.mytoolbar);
        setSupportActionBar(mytoolbar);
        drawer = findViewById(R.id.drawer);
        // The toggle links the toolbar's navigation icon to the drawer; syncState makes the icon
        // match whether the drawer is open or closed.
        toggle = new ActionBarDrawerToggle(this, drawer, mytoolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        img_notification = findViewById(R.id.img_notification);
        lin_home = findViewById(R.id.lin_home);
        lin_profile = findViewById(R.id.lin_profile);
        lin_wallet = findViewById(R.id.lin_wallet);

        nav_home = findViewById(R.id.nav_home);
        nav_wallet = findViewById(R.id.nav_wallet);
        nav_profile = findViewById(R.id.nav_profile);

        iv_Notification = findViewById(R.id.iv_Notification);
        iv_home = findViewById(R.id.iv_home);
        iv_profile = findViewById(R.id.iv_profile);
        iv_backarrow = findViewById(R.id.iv_backarrow);

        tv_wallet = findViewById(R.id.tv_wallet);
        tv_home = findViewById(R.id.tv_home);
        tv_profile = findViewById(R.id.tv_profile);

        // Called last because the listeners use the views and common assigned above.
        allClick();

    }

    @Override
    public void onBackPressed() {
        // Default handling pops the fragment back stack when it has entries, which fires the
        // listener above; otherwise the activity finishes.
        super.onBackPressed(); // Call the super method to handle the back button normally
    }


    private void allClick() {

        iv_backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        img_notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens notifications without changing any tab highlight; activateNavBarItems then
                // leaves all three tabs enabled, since the name matches none of them.
                common.switchFragment(new NotificationFragment());
            }
        });
        nav_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is applied directly, so the bar updates even if the switch leaves
                // the back stack unchanged and the listener does not run.
                showHomeHighlight();
                common.addFragment(new HomeFragment());
            }
        });

        nav_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab handler sets all three tabs explicitly: its own tab gets the curved
                // background and the primary colour, the other two no background and white.
                lin_home.setBackground(null);
                lin_wallet.setBackground(null);
                lin_profile.setBackground(getDrawable(R.drawable.bg_top_curve));
                tv_profile.setTextColor(getColor(R.color.colorPrimary));
                iv_profile.setImageTintList(ColorStateList.valueOf(getColor(R.color.colorPrimary)));

                tv_wallet.setTextColor(getColor(R.color.white));
                iv_Notification.setImageTintList(ColorStateList.valueOf(getColor(R.color.white)));

                tv_home.setTextColor(getColor(R.color.white));
                iv_home.setImageTintList(ColorStateList.valueOf(getColor(R.color.white)));

               common.switchFragment(new MyProfileFragment());
            }
        });

        nav_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_home.setBackground(null);
                lin_profile.setBackground(null);
                lin_wallet.setBackground(getDrawable(R.drawable.bg_top_curve));
                tv_wallet.setTextColor(getColor(R.color.colorPrimary));
                // The wallet tab's icon is iv_Notification, so it is the one tinted primary here.
                iv_Notification.setImageTintList(ColorStateList.valueOf(getColor(R.color.colorPrimary)));

                tv_profile.setTextColor(getColor(R.color.white));
                iv_profile.setImageTintList(ColorStateList.valueOf(getColor(R.color.white)));

                tv_home.setTextColor(getColor(R.color.white));
                iv_home.setImageTintList(ColorStateList.valueOf(getColor(R.color.white)));
                common.switchFragment(new WalletFragment());
            }
        });
    }

    /**
     * Follows the same pattern as the tab handlers with home selected; the back-stack listener
     * also calls it when home returns to the top.
     */
    private void showHomeHighlight() {
        lin_profile.setBackground(null);
        lin_wallet.setBackground(null);
        lin_home.setBackground(getDrawable(R.drawable.bg_top_curve));
        tv_home.setTextColor(getColor(R.color.colorPrimary));
        iv_home.setImageTintList(ColorStateList.valueOf(getColor(R.color.colorPrimary)));

        tv_wallet.setTextColor(getColor(R.color.white));
        iv_Notification.setImageTintList(ColorStateList.valueOf(getColor(R.color.white)));

        tv_profile.setTextColor(getColor(R.color.white));
        iv_profile.setImageTintList(ColorStateList.valueOf(getColor(R.color.white)));
    }

    /**
     * An overload taking String, separate from Activity.setTitle(CharSequence); callers passing a
     * String land here and change the custom tv_title text, not the action bar title.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }



    private void registerNetworkBroadcast() {
        // CONNECTIVITY_ACTION broadcasts reach receivers registered at runtime like this one.
        registerReceiver(networkBroadcast, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkBroadcast);
    }

    /**
     * Enables all three tabs and then disables the one matching the visible fragment, so tapping
     * the current tab does nothing; a name that matches none, such as the notification screen,
     * leaves all three enabled.
     */
    public void activateNavBarItems(String name) {
        nav_home.setEnabled(true);
        nav_wallet.setEnabled(true);
        nav_profile.setEnabled(true);
        if (name.contains("HomeFragment")) {
            nav_home.setEnabled(false);
        } else if (name.contains("MyProfileFragment")) {
            nav_profile.setEnabled(false);
        } else if (name.contains("WalletFragment")) {
            nav_wallet.setEnabled(false);
        }
    }

}
