/*
 * Fans each touch on an ad layout out to every registered NetStateListener in registration order,
 * so each ad can record its own click statistics.
 */
package com.evrovan.feedads;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 把广告布局上的触摸交给已登记的广告，用于点击统计
 */
public class AdListener {
	private List<NetStateListener> adViews = new ArrayList<NetStateListener>();

	public void registerListener(NetStateListener adView) {
		// contains uses equals, so an ad registered twice still receives each touch only once.
		if (!adViews.contains(adView)) {
			adViews.add(adView);
		}
	}

	public void onTouch(View v, MotionEvent event) {
		for (NetStateListener adView : adViews) {
			adView.onTouch(v, event);
		}
	}
}
