/*
 * Shows a list of recommended apps below a banner ad area. The list comes from a static cache in
 * AppConstant, or it is fetched on a background thread. onCreate registers a connectivity receiver
 * and reads the ad IDs. onCreateView inflates the view once, starts the ads and starts the first
 * load. getRecommendAppList normally ends in createView, which shows either the list or a retry
 * panel. The receiver and the retry button both reload through showProgressBar. onDestroy
 * unregisters the receiver and drops the cached views, so a later onCreateView inflates afresh.
 */
package com.lu.recommendapp.activity;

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
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;
import com.lu.recommendapp.adapter.MyRecommendAppAdapter;
import com.lu.recommendapp.utils.AdParameterUtils;
import com.lu.recommendapp.utils.GetRecommendAppThread;
import com.lu.recommendapp.utils.RecommendAppDownUtils;

/**
 * 应用推荐界面，包含Ads部分
 */
public class RecommendAppFragment_Ads extends ListFragment{
	
	private View rootView;
	
	private LinearLayout listLinearLayout;
	private RelativeLayout netInfoLayout;
	private ProgressBar netProgressBar;
	
	private Button noNetPicBtn;
	private MyRecommendAppAdapter adapter;
	
	private NetConnectReceiver netConnectReceiver;
	/**
	 * Holds connectivity as seen at creation. The receiver reloads only on a change from
	 * disconnected to connected and then sets this true. Nothing in this class sets it back to
	 * false, so only the first reconnect triggers a reload.
	 */
	private boolean networkStateBefore;
	
	LinearLayout adLayout;
	private ProduceAdUtils produceAdUtils;
	private String news_packagename;
	private String news_apk_download_url;
	
	private String adBaiduUnitId;
	private String adBaiduBannerPosId;
	private String adGoogleUnitId;
	private String adTengxunAppId;
	private String adTengxunPosId;
	private boolean hasTopBar;
	
	private RelativeLayout topBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		networkStateBefore = NetworkUtils.isNetworkConnected(getActivity());
		
		netConnectReceiver = new NetConnectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered against the host activity here and unregistered in onDestroy, so both calls
        // need the same activity.
        getActivity().registerReceiver(netConnectReceiver, filter);
        
        Bundle bundle=getArguments();
        // Ad IDs and hasTopBar are read only when arguments were supplied. Without arguments every
        // ID stays null and is passed to ProduceAdUtils as null, and the top bar stays as the
        // layout defines it.
        if (bundle!=null) {
        	hasTopBar =bundle.getBoolean("hasTopBar");
        	adBaiduUnitId=AdParameterUtils.getAdValue(getContext(), "ADID_BANNER_BAIDU");
        	adBaiduBannerPosId=AdParameterUtils.getAdValue(getContext(), "ADID_BANNER_POS_BAIDU");
        	adGoogleUnitId=AdParameterUtils.getAdValue(getContext(), "ADID_NATIVE_BANNER_GOOGLE");
        	adTengxunAppId=AdParameterUtils.getAdValue(getContext(), "ADID_BANNER_GDT_APPID");
        	adTengxunPosId=AdParameterUtils.getAdValue(getContext(), "ADID_BANNER_GDT_POSID");
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The root view is inflated once per fragment instance and reused when the view is
		// recreated. A view can have only one parent, so it is detached from its previous
		// container before being returned.
		if(rootView==null){
			rootView = inflater.inflate(R.layout.recommendappfragment_ads, null);
		}
		ViewGroup parent = (ViewGroup)rootView.getParent();
		 if(parent!=null){
             parent.removeView(rootView);
         }
		if (topBar==null) {
			topBar = (RelativeLayout) rootView.findViewById(R.id.topBar);
			if (hasTopBar) {
				topBar.setVisibility(View.VISIBLE);
			}
		}
		
		// The null check means ads are built only once while adLayout is kept; onDestroy clears
		// it.
		if (adLayout==null) {
			adLayout=(LinearLayout)rootView.findViewById(R.id.adLayout);
			
	   		produceAdUtils=new ProduceAdUtils(getActivity(), adLayout,  adBaiduUnitId, adBaiduBannerPosId,adGoogleUnitId,adTengxunAppId,adTengxunPosId, 100);
	   		produceAdUtils.setAdNativeAdvancedLayoutType(ProduceAdUtils.NativeAdvancedAdLayout.AD_BANNER,"#f3f3f3");
	   		produceAdUtils.productAds();
		}
		
		showRecAppView();
		return rootView;
	}
	
	public void showRecAppView(){
		// netProgressBar doubles as a first-load flag: once it is set, recreating the view does
		// not fetch again. showProgressBar is the path that always reloads.
		if (netProgressBar==null) {
			netProgressBar = (ProgressBar) rootView.findViewById(R.id.netProgressBar);
	        netProgressBar.setVisibility(View.VISIBLE);
	        
	        getRecommendAppList();
		}
	}
	
	public void showProgressBar(){
		if (netProgressBar==null) {
			netProgressBar = (ProgressBar) rootView.findViewById(R.id.netProgressBar);
		}
		netProgressBar.setVisibility(View.VISIBLE);
		getRecommendAppList();
	}
	
	private void getRecommendAppList() {
		
		// The Handler binds to the calling thread's looper, here the main thread, so the check
		// below runs there after a 200 ms delay.
		Handler handler = new Handler();
		Runnable r = new Runnable() {
			public void run(){
				// A non-null static list is treated as already loaded and is shown without
				// fetching.
				if(AppConstant.RecommendAppSetting.recommendAppList != null){
					if (getActivity()!=null) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								netProgressBar.setVisibility(View.GONE);
						        createView();
							}
						});
					}
				}else{
					if (getActivity()!=null) {
					    // Success and failure both hide the progress bar and call createView.
					    // createView then picks the list or the retry panel by whether the static
					    // list was filled.
					    GetRecommendAppThread getAppThread = new GetRecommendAppThread(getActivity(), new RecommendAppDownUtils.RecommendAppDownloadListener() {
							
							@Override
							public void onLoaded() {
								if (getActivity()!=null) {
									getActivity().runOnUiThread(new Runnable() {
										public void run() {
											// onDestroy nulls netProgressBar, so a callback that
											// arrives after destruction stops here.
											if (netProgressBar == null) return;
											netProgressBar.setVisibility(View.GONE);
									        createView();
										}
									});
								}
							}
							
							@Override
							public void onFailedToLoad() {
								if (getActivity()!=null) {
									getActivity().runOnUiThread(new Runnable() {
										public void run() {
											if (netProgressBar == null) return;
											netProgressBar.setVisibility(View.GONE);
									        createView();
										}
									});
								}
							}
						});
					    getAppThread.start();
					}
				}
			}
		};
		handler.postDelayed(r, 200);
	}
	
	private void createView(){
		try {
			if(netInfoLayout==null){
				netInfoLayout = (RelativeLayout) rootView.findViewById(R.id.netInfoLayout);
			}
			if (listLinearLayout==null) {
				listLinearLayout = (LinearLayout) rootView.findViewById(R.id.listLinearLayout);
			}
			if (noNetPicBtn==null) {
				noNetPicBtn = (Button) rootView.findViewById(R.id.noNetButton);
			}
			
	        if(AppConstant.RecommendAppSetting.recommendAppList != null){
				netInfoLayout.setVisibility(View.GONE);
				listLinearLayout.setVisibility(View.VISIBLE);
				String channelName=DeviceUtil.getChannelName(getActivity());//channelName 包含vivo的 限制只有6个应用
				// When the channel name contains the checked substring, the shared static list is
				// trimmed in place, so every later reader sees it shortened too. For example, 9
				// entries lose indexes 8, 7 and 6, leaving 6.
				if (channelName.contains("vivo")) {
					int totalSize=AppConstant.RecommendAppSetting.recommendAppList.size();
					while (totalSize>6) {
						AppConstant.RecommendAppSetting.recommendAppList.remove(totalSize-1);
						totalSize=AppConstant.RecommendAppSetting.recommendAppList.size();
					}
				}
				
			    adapter = new MyRecommendAppAdapter(getActivity(), AppConstant.RecommendAppSetting.recommendAppList);
				setListAdapter(adapter);
				adapter.notifyDataSetChanged();
			}else{
				netInfoLayout.setVisibility(View.VISIBLE);
				// With a connection the button offers a retry; without one it offers network
				// settings. The click checks connectivity again because it may have changed since
				// the text was set.
				if(NetworkUtils.isNetworkConnected(getActivity())){
					noNetPicBtn.setText(R.string.click_try_again);
				}else{
					noNetPicBtn.setText(R.string.network_setting);
				}
				noNetPicBtn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if(NetworkUtils.isNetworkConnected(getActivity())){
							netInfoLayout.setVisibility(View.GONE);
							showProgressBar();
						}else{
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
		super.onDestroy();
		try {
			if(netConnectReceiver!=null){
				try {
					// Wrapped separately so that a failed unregister still lets the fields below
					// be cleared.
					getActivity().unregisterReceiver(netConnectReceiver);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			netProgressBar=null;
			netInfoLayout=null;
			listLinearLayout=null;
			noNetPicBtn=null;
			rootView=null;
			adapter=null;
			netConnectReceiver=null;
			if (adLayout!=null) {
				adLayout.removeAllViews();
				adLayout=null;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	private class NetConnectReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// netInfoLayout is hidden before the reload so the retry panel does not show over the
			// progress bar.
			if (NetworkUtils.isNetworkConnected(context)&&!networkStateBefore) {
				networkStateBefore=true;
				netInfoLayout.setVisibility(View.GONE);
				showProgressBar();
			}
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports page start here and page end in onPause to the analytics helper, under the same
		// fixed page name.
		UmengUtils.onPageStart("\u5e94\u7528\u63a8\u8350\u9875");
	}

	@Override
	public void onPause() {
		super.onPause();
		UmengUtils.onPageEnd("\u5e94\u7528\u63a8\u8350\u9875");
	}
}
