/*
 * Every measure pass asks for unbounded height, and a flag records whether measuring has happened
 * without a layout after it.
 */
package com.lu.browserlu.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The home page's news list: shows all its rows (it sits in a scrolling page) and tells its
 * adapter when it is only being measured.
 */
public class MainNewsListView extends ListView {

	private boolean isOnMeasure;

	public MainNewsListView(Context context) {
		super(context);
	}

	public MainNewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean isOnMeasure() {
		return isOnMeasure;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		isOnMeasure = true;
		// MAX_VALUE >> 2 fits a MeasureSpec's 30 size bits; under AT_MOST, ListView sums the
		// heights of all rows and ignores the parent's height spec.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		isOnMeasure = false;
		super.onLayout(changed, l, t, r, b);
	}
}
