/*
 * Contract a list adapter uses to create and rebind item views.
 */
package com.lu.news.adapter.base;

import android.view.View;

public interface IViewHolder<E> {
	View onCrateInitialView(View parent, KListAdapter<E, ? extends IViewHolder<E>> adapter);
	void bindView(E itemData);
}
