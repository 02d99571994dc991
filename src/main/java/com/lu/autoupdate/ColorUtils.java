/*
 * Applies a color resource to any number of views, skipping a null array or null entries; a
 * WebView gets the resolved color value, while other views receive the id as a background
 * resource.
 */
package com.lu.autoupdate;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

public class ColorUtils {

	public static void setBackGroundColor(int color, View... view) {
		if (view != null) {
			for (View v : view) {
				if (v != null) {
					if (v instanceof WebView) {
						v.setBackgroundColor(v.getResources().getColor(color));
					} else {
						v.setBackgroundResource(color);
					}
				}
			}
		}
	}

	public static void setTextColor(int textColor, TextView... textView) {
		if (textView != null) {
			for (TextView v : textView) {
				if (v != null) {
					v.setTextColor(v.getContext().getResources().getColor(textColor));
				}
			}
		}
	}
}
