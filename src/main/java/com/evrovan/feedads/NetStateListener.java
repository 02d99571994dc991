/*
 * Contract each ad view implements so the SDK's receivers and listeners can drive it. Exactly one
 * of the three network callbacks fires per connectivity broadcast.
 */
package com.evrovan.feedads;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * 广告视图对SDK的接口：网络状态变化（NetWorkStateReceiver）、触摸和滚动（AdListener）、
 * 广告内容、展示和点击反馈
 */
public interface NetStateListener {
	void onWifiState();

	void onDataNetState();

	void onNoNetworkState();

	int getTemplateid();

	String[] getImglist();

	String getTitle();

	String getClient();

	void onTouch(View v, MotionEvent event);

	void onScrollStateChanged(AbsListView view, int scrollState);

	void onAdImpression(View v);

	void onAdClick(View v);

	void onPause();
}
