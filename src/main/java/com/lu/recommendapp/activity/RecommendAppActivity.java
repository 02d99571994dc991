/*
 * Shows recommended apps in a ListActivity, with a top bar colored from the intent, a bottom
 * banner ad and a back button. onCreate styles the views, starts the first load through
 * showProgressBar and registers NetConnectReceiver for connectivity changes. showProgressBar waits
 * 200 ms and then runs GetRecommendAppThread; both of its callbacks switch to the UI thread and
 * call createView. createView reads the static AppConstant.RecommendAppSetting.recommendAppList: a
 * non-null list fills the adapter, and null shows the no-network panel with a retry or settings
 * button. onDestroy unregisters the receiver and sets that static list back to null.
 */
package com.lu.recommendapp.activity;

import android.app.Activity;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;
import com.lu.recommendapp.adapter.MyRecommendAppAdapter;
import com.lu.recommendapp.utils.GetRecommendAppThread;
import com.lu.recommendapp.utils.LoadBanderAd;
import com.lu.recommendapp.utils.RecommendAppDownUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

public class RecommendAppActivity extends ListActivity {

    private RelativeLayout netInfoLayout;
    private NetConnectReceiver netConnectReceiver;
    /**
     * Connectivity at creation time. The receiver sets it to true on the first reconnect and
     * nothing sets it back to false, so an activity that starts offline reloads automatically at
     * most once.
     */
    private boolean networkStateBefore;
    private MyRecommendAppAdapter adapter;
    /**
     * Holds a color resource id, not a color value. It stays 0 when there is no intent, and
     * setStatusBarColor then does nothing.
     */
    private int topBarBgColor;
    private int btnBackPressColor;
    protected SogouAdsManager sogouAdsManager;
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sogouAdsManager = new SogouAdsManager(this);

        setContentView(R.layout.recommendappmain);
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to the default top bar color resource when the extra is absent.
            topBarBgColor = intent.getIntExtra("topBarBgColor", R.color.top_bar_color);
            // Also a color resource id; 0, the default, leaves the back button without a pressed
            // background.
            btnBackPressColor = intent.getIntExtra("btnBackPressColor", 0);
        }
        LinearLayout topBar = (LinearLayout) findViewById(R.id.categoryInfo);

        if (intent != null) {
            if (intent.getBooleanExtra("IsShowBlackTopBar", false)) {
                topBar.setBackgroundResource(R.color.top_bar_color);
            }
        }

        topBar.setBackgroundResource(topBarBgColor);

        setStatusBarColor();

        // 加入广告
        adLayout = (LinearLayout) findViewById(R.id.ll_bottom_banner_ad);
        // Fills the bottom layout with a banner from the ad manager created above; the manager is
        // registered and unregistered in onResume and onPause.
        LoadBanderAd.loadAd(this, sogouAdsManager, "爱尚天气", adLayout, "RecommendAppActivity 详情页 横幅广告");

        LinearLayout backLinearLayout = (LinearLayout) findViewById(R.id.backLinearLayout);
        // 设置按下返回按钮时的背景
        if (btnBackPressColor > 0) {
            // Only the pressed state gets a drawable, so the color appears only while the back
            // area is held down.
            StateListDrawable bg = new StateListDrawable();
            ColorDrawable drawable1 = btnBackPressColor == -1 ? null
                    : new ColorDrawable(getResources().getColor(btnBackPressColor));
            bg.addState(new int[]{android.R.attr.state_pressed}, drawable1);
            backLinearLayout.setBackgroundDrawable(bg);
        }

        // 设置返回按钮点击事件
        backLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back area behaves like the system back key.
                RecommendAppActivity.this.onBackPressed();
            }
        });

        // The first load starts whatever the connectivity; if it fails, createView shows the
        // no-network panel.
        showProgressBar();

        // Captured before the receiver is registered, so the receiver only reloads on a change
        // from offline to online.
        networkStateBefore = NetworkUtils.isNetworkConnected(RecommendAppActivity.this);
        netConnectReceiver = new NetConnectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netConnectReceiver, filter);

        // In the browser build, the back button is resized to 40 x 40 dp, with a 6 dp left margin
        // and a 4 dp right margin, converted through DeviceUtil.dip2px.
        if (ApplicationUtils.isBrowser()) {
            ImageButton imageButton = (ImageButton) findViewById(R.id.backBtn);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
            layoutParams.width = DeviceUtil.dip2px(this, 40);
            layoutParams.height = DeviceUtil.dip2px(this, 40);
            layoutParams.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
            imageButton.setLayoutParams(layoutParams);
            imageButton.setImageResource(R.drawable.pic_btn_back_temp);
        }

    }

    /**
     * Reacts to connectivity broadcasts by hiding the no-network panel and reloading, but only on
     * the first offline-to-online change.
     */
    private class NetConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkConnected(context) && !networkStateBefore) {
                networkStateBefore = true;
                ((Activity) context).findViewById(R.id.netInfoLayout).setVisibility(View.GONE);
                showProgressBar();
            }
        }
    }

    /**
     * Each call posts its own delayed load and starts a new thread, so repeated taps or reconnects
     * can run loads in parallel.
     */
    public void showProgressBar() {
        findViewById(R.id.netProgressBar).setVisibility(View.VISIBLE);

        // The Handler binds to the calling thread's looper, which is the UI thread here, and the
        // load starts after 200 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                new GetRecommendAppThread(RecommendAppActivity.this,
                        new RecommendAppDownUtils.RecommendAppDownloadListener() {

                            @Override
                            public void onFailedToLoad() {
                                // Failure and success are handled the same way, because createView
                                // decides from whether the static list is null.
                                RecommendAppActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        findViewById(R.id.netProgressBar).setVisibility(View.GONE);
                                        createView();
                                    }
                                });
                            }

                            @Override
                            public void onLoaded() {
                                RecommendAppActivity.this.runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        findViewById(R.id.netProgressBar).setVisibility(View.GONE);
                                        createView();
                                    }
                                });
                            }
                        }).start();
            }
        }, 200);
    }

    /**
     * Chooses between the list and the no-network panel. Any exception is printed and swallowed,
     * so a bad layout lookup leaves the screen as it is.
     */
    private void createView() {
        try {
            netInfoLayout = (RelativeLayout) findViewById(R.id.netInfoLayout);

            // Any non-null list counts as loaded, including an empty one.
            if (AppConstant.RecommendAppSetting.recommendAppList != null) {
                netInfoLayout.setVisibility(View.GONE);
                findViewById(R.id.listLinearLayout).setVisibility(View.VISIBLE);

                // For this channel match, the shared static list is trimmed in place to its first
                // 6 entries. With 9 entries, the entries at indices 8, 7 and 6 are removed.
                if (DeviceUtil.getChannelName(this).contains("vivo")) {
                    while (AppConstant.RecommendAppSetting.recommendAppList.size() > 6) {
                        AppConstant.RecommendAppSetting.recommendAppList
                                .remove(AppConstant.RecommendAppSetting.recommendAppList.size() - 1);
                    }
                }

                adapter = new MyRecommendAppAdapter(
                        RecommendAppActivity.this,
                        AppConstant.RecommendAppSetting.recommendAppList);
                // A new adapter is built on every load, so reloads replace the previous list
                // contents.
                setListAdapter(adapter);
            } else {
                netInfoLayout.setVisibility(View.VISIBLE);

                Button noNetPicBtn = (Button) findViewById(R.id.noNetButton);

                // The button label depends on the connectivity at the moment the panel is shown:
                // retry when online, network settings when offline.
                if (NetworkUtils.isNetworkConnected(RecommendAppActivity.this))
                    noNetPicBtn.setText(R.string.click_try_again);
                else
                    noNetPicBtn.setText(R.string.network_setting);

                noNetPicBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Connectivity is checked again at click time, so the button acts on the
                        // current state and not on its label.
                        if (NetworkUtils.isNetworkConnected(RecommendAppActivity.this)) {
                            findViewById(R.id.netInfoLayout).setVisibility(View.GONE);
                            showProgressBar();
                        } else {
                            NetworkUtils.connectNetworkDirect(RecommendAppActivity.this);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad manager is shut down before the receiver and the views are released.
        sogouAdsManager.onDestroy();
        try {
            if (netConnectReceiver != null) {
                try {
                    // This has its own try block because unregisterReceiver throws
                    // IllegalArgumentException for a receiver that is not registered.
                    unregisterReceiver(netConnectReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Clearing the shared static list makes the next screen, whether this activity or
            // RecommendAppFragment, load it again instead of using it as a cache.
            AppConstant.RecommendAppSetting.recommendAppList = null;
            netInfoLayout = null;
            netConnectReceiver = null;
            adapter = null;
            if (adLayout != null) {
                // Removes the banner views so the ad layout no longer holds them after
                // destruction.
                adLayout.removeAllViews();
                adLayout = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNotNull(String str) {
        return (null != str && str.length() > 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The page label here must match the one passed to onPageEnd in onPause so the
            // page-duration analytics pair up.
            MobclickAgent.onPageStart("应用推荐页");
            MobclickAgent.onResume(this);
            if (adapter != null) {
                // Redraws the existing rows with the adapter's current data when the user returns.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sogouAdsManager.registerAdview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            MobclickAgent.onPageEnd("应用推荐页");
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sogouAdsManager.unRegisterAdView();
    }

    public void setStatusBarColor() {
        if (topBarBgColor != 0) {
            try {
                // topBarBgColor is resolved as a color resource. If that throws, the fallback
                // passes the raw id to setColorUseTintManager instead.
                StatusBarUtil.setColor(this, getResources().getColor(topBarBgColor));
            } catch (Exception ex) {
                ex.printStackTrace();
                StatusBarUtil.setColorUseTintManager(this, topBarBgColor, 0, true);
            }
        }
    }

}
