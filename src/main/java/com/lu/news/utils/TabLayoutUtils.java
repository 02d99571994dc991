/*
 * Adjusts the tab views of a TabLayout after layout. reflex posts a task to the view's queue, and
 * when the task runs it walks the first child strip, finds each tab's title TextView with the
 * depth-first findTextView, and rewrites the tab's width and margins from the measured title
 * width.
 */
package com.lu.news.utils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * TabLayout tweaks.
 */
public class TabLayoutUtils {

	/**
	 * Narrows each tab to its title, with the spare width as margins on both sides, so the
	 * selection indicator is as wide as the title. It runs once the tabs are laid out, so it may
	 * be called before they are added.
	 */
	public static void reflex(final TabLayout tabLayout) {
		tabLayout.post(new Runnable() {
			@Override
			public void run() {
				// The first child of a TabLayout is the strip that holds the tab views.
				if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
					return;
				}
				ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
				for (int i = 0; i < strip.getChildCount(); i++) {
					View tabView = strip.getChildAt(i);
					TextView titleView = findTextView(tabView);
					// A tab that has not been measured yet has width 0 and is left as it is.
					if (titleView == null || tabView.getWidth() == 0) {
						continue;
					}
					int titleWidth = (int) Math.ceil(titleView.getPaint().measureText(titleView.getText().toString()));
					// For example, a 200 px tab with a 120 px title gets width 120 and margins of
					// 40 on each side, so it still takes 200 px. A title wider than its tab gives
					// margin 0.
					int margin = Math.max(0, (tabView.getWidth() - titleWidth) / 2);
					tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
					params.width = titleWidth;
					// Weight 0 keeps the strip from stretching the tab back to an equal share of
					// the width.
					params.weight = 0;
					params.leftMargin = margin;
					params.rightMargin = margin;
					tabView.setLayoutParams(params);
				}
				strip.invalidate();
			}
		});
	}

	private static TextView findTextView(View view) {
		if (view instanceof TextView) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView textView = findTextView(group.getChildAt(i));
				if (textView != null) {
					return textView;
				}
			}
		}
		return null;
	}
}
