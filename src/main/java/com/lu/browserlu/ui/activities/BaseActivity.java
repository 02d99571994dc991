/*
 * Lets each subclass name its layout; returning 0 skips setContentView, so the subclass builds its
 * own view.
 */
package com.lu.browserlu.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the browser's screens: the layout of getLayoutId() becomes the content view when it is not 0.
 */
public abstract class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getLayoutId() != 0) {
			setContentView(getLayoutId());
		}
	}

	protected abstract int getLayoutId();
}
