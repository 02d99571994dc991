/*
 * Fragment version of the recommended-apps list, driven by the same static
 * AppConstant.RecommendAppSetting.recommendAppList as RecommendAppActivity. onCreate registers a
 * connectivity receiver on the host activity and reads hasTopBar. onCreateView reuses one inflated
 * root view and starts the first load once through showRecAppView. getRecommendAppList waits 200
 * ms, then either shows the cached list or runs GetRecommendAppThread, and createView picks the
 * list or the no-network panel. onDestroy nulls the view fields, and the callbacks check
 * getActivity() and netProgressBar so that late results are dropped.
 */
package com.lu.recommendapp.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;
import com.lu.recommendapp.adapter.MyRecommendAppAdapter;
import com.lu.recommendapp.utils.GetRecommendAppThread;
import com.lu.recommendapp.utils.RecommendAppDownUtils;

public class RecommendAppFragment extends ListFragment {

    private View rootView;
    private ProgressBar netProgressBar;
    private RelativeLayout netInfoLayout;
    private Button noNetPicBtn;
    private LinearLayout listLinearLayout;
    private NetConnectReceiver netConnectReceiver;
    /**
     * Connectivity when the fragment is created. It only ever changes to true, so the receiver
     * reloads at most once per fragment instance.
     */
    private boolean networkStateBefore;
    private MyRecommendAppAdapter adapter;
    private RelativeLayout topBar;
    /**
     * Read from the arguments and false when none are given; only true makes the top bar visible.
     */
    private boolean hasTopBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        networkStateBefore = NetworkUtils.isNetworkConnected(getActivity());
        netConnectReceiver = new NetConnectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on the host activity, so onDestroy must unregister it through the same
        // activity.
        getActivity().registerReceiver(netConnectReceiver, filter);

        if (getArguments() != null) {
            Bundle bundle = getArguments();
            hasTopBar = bundle.getBoolean("hasTopBar");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The root view is inflated once and kept across view recreations. It is detached from its
        // old parent because returning a view that still has a parent makes the add fail with
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.recommendappfragment, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The top bar is looked up and shown once, since later onCreateView calls return the same
        // root view.
        if (topBar == null) {
            topBar = (RelativeLayout) rootView.findViewById(R.id.topBar);

            if (hasTopBar) {
                topBar.setVisibility(View.VISIBLE);
            }
        }

        showRecAppView();
        return rootView;
    }

    /**
     * A null netProgressBar marks "not loaded yet". This method therefore loads only once until
     * onDestroy clears the field, while showProgressBar always reloads.
     */
    public void showRecAppView() {
        if (netProgressBar == null) {
            netProgressBar = (ProgressBar) rootView.findViewById(R.id.netProgressBar);
            netProgressBar.setVisibility(View.VISIBLE);
            getRecommendAppList();
        }
    }

    /**
     * The progress bar is looked up only if needed, so this also works when called before
     * showRecAppView.
     */
    public void showProgressBar() {
        if (netProgressBar == null)
            netProgressBar = (ProgressBar) rootView.findViewById(R.id.netProgressBar);
        netProgressBar.setVisibility(View.VISIBLE);
        getRecommendAppList();
    }

    private void getRecommendAppList() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Skips the load if the fragment has been detached or destroyed during the 200 ms
                // delay; onDestroy nulls netProgressBar.
                if (getActivity() == null || netProgressBar == null) return;

                // A list left by an earlier load is reused without a network call. It is null
                // again only after RecommendAppActivity.onDestroy clears it.
                if (AppConstant.RecommendAppSetting.recommendAppList != null) { // 读取缓存
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            netProgressBar.setVisibility(View.GONE);
                            createView();
                        }
                    });
                } else {
                    // 加载推荐应用
                    new GetRecommendAppThread(getActivity(),
                            new RecommendAppDownUtils.RecommendAppDownloadListener() {

                                @Override
                                public void onFailedToLoad() {
                                    // The thread's callback may arrive after detachment, when
                                    // getActivity() returns null.
                                    Activity activity = getActivity();
                                    if (activity == null) return;
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            // The fragment may be destroyed between posting and
                                            // running this code, and onDestroy nulls this field.
                                            if (netProgressBar == null) return;
                                            netProgressBar.setVisibility(View.GONE);
                                            createView();
                                        }
                                    });
                                }

                                @Override
                                public void onLoaded() {
                                    Activity activity = getActivity();
                                    if (activity == null) return;
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            if (netProgressBar == null) return;
                                            netProgressBar.setVisibility(View.GONE);
                                            createView();
                                        }
                                    });
                                }
                            }).start();
                }
            }
        }, 200);
    }

    /**
     * View references are looked up lazily and cached in fields until onDestroy. Exceptions are
     * printed and swallowed, so a failed lookup leaves the screen unchanged.
     */
    private void createView() {
        try {

            if (null == netInfoLayout)
                netInfoLayout = (RelativeLayout) rootView.findViewById(R.id.netInfoLayout);
            if (null == listLinearLayout)
                listLinearLayout = (LinearLayout) rootView
                        .findViewById(R.id.listLinearLayout);
            if (null == noNetPicBtn)
                noNetPicBtn = (Button) rootView.findViewById(R.id.noNetButton);

            if (AppConstant.RecommendAppSetting.recommendAppList != null) {
                netInfoLayout.setVisibility(View.GONE);
                listLinearLayout.setVisibility(View.VISIBLE);

                // Same in-place trim as in the activity: with this channel match, the shared list
                // keeps only its first 6 entries. This also affects any other screen reading it.
                if (DeviceUtil.getChannelName(getActivity()).contains("vivo")) {
                    while (AppConstant.RecommendAppSetting.recommendAppList.size() > 6) {
                        AppConstant.RecommendAppSetting.recommendAppList
                                .remove(AppConstant.RecommendAppSetting.recommendAppList.size() - 1);
                    }
                }

                adapter = new MyRecommendAppAdapter(
                        getActivity(),
                        AppConstant.RecommendAppSetting.recommendAppList);
                setListAdapter(adapter);
                // Refreshes the list right after the adapter is set.
                adapter.notifyDataSetChanged();
            } else {
                netInfoLayout.setVisibility(View.VISIBLE);
                // The label reflects connectivity at the moment the panel is shown. The click
                // handler checks again when the button is pressed.
                if (NetworkUtils.isNetworkConnected(getActivity()))
                    noNetPicBtn.setText(R.string.click_try_again);
                else
                    noNetPicBtn.setText(R.string.network_setting);

                noNetPicBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (NetworkUtils.isNetworkConnected(getActivity())) {
                            // Hides the panel before reloading, so only the progress bar shows
                            // while the thread runs.
                            netInfoLayout.setVisibility(View.GONE);
                            showProgressBar();
                        } else {
                            NetworkUtils.connectNetworkDirect(getActivity());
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
        // Unlike the activity, this does not clear the static list, so it stays cached for the
        // next fragment or activity.
        super.onDestroy();
        if (netConnectReceiver != null) {
            try {
                getActivity().unregisterReceiver(netConnectReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Nulling netProgressBar also makes pending delayed or thread callbacks return early, and
        // lets showRecAppView load again if the fragment is reused.
        netProgressBar = null;
        netInfoLayout = null;
        listLinearLayout = null;
        noNetPicBtn = null;
        rootView = null;
        adapter = null;
        netConnectReceiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same label so UmengUtils can pair them.
        UmengUtils.onPageStart("应用推荐页");
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPageEnd("应用推荐页");
    }

    /**
     * Reloads when the first offline-to-online change after creation is received.
     */
    private class NetConnectReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (NetworkUtils.isNetworkConnected(context) && !networkStateBefore) {
                networkStateBefore = true;
                // The panel is hidden before the reload, so only the progress bar shows while
                // loading.
                netInfoLayout.setVisibility(View.GONE);
                showProgressBar();
            }
        }
    }


}
