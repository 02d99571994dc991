/*
 * Base list-item holder that inflates its layout once, caches child views and rebinds them for
 * each item. onCrateInitialView must run before bindView: it keeps the adapter, inflates
 * onGetViewResourceId() against the parent, then calls onFindViews so subclasses can look up
 * children through findView. bindView stores the item and hands off to onBindView. The helpers
 * switch visibility, and bindText hides a text view whose text is empty.
 */
package com.lu.news.adapter.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class BaseViewHolder<E> implements IViewHolder<E> {
	protected View m_viewContainer = null;
	protected E m_itemData = null;
	protected KListAdapter<E, ? extends IViewHolder<E>> m_adapter = null;
		
	@Override
	public View onCrateInitialView(View parent, KListAdapter<E, ? extends IViewHolder<E>> adapter) {
		m_adapter = adapter;
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Passing false for attachToRoot gives back the inflated view unattached; the list
		// attaches it when the adapter returns it.
		m_viewContainer = inflater.inflate(onGetViewResourceId(), (ViewGroup) parent, false);
		onFindViews();
		return m_viewContainer;
	}
	
	@Override
	public void bindView(E itemData) {
		m_itemData = itemData;
		onBindView();
	}
	
	/**
	 * 查找控件
	 */
	protected abstract void onFindViews();
	
	protected abstract int onGetViewResourceId();
	protected abstract void onBindView();
	
	protected <T extends View> T findView(int nId) {
		if (null == m_viewContainer) return null;
		// Unchecked cast: the caller's expected type decides T, so a mismatch only throws
		// ClassCastException at the caller's assignment.
		return (T)m_viewContainer.findViewById(nId);
	}
	
	public void notifyDataSetChanged(){
		if (m_adapter != null) {
			m_adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 绑定文本信息
	 * 
	 * @param tv
	 * @param szText
	 */
	protected void bindText(TextView tv, CharSequence szText) {
		if (tv != null) {
			tv.setText(szText);
			if (!TextUtils.isEmpty(szText)) {
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setVisibility(View.GONE);
			}
		}
	}
	
	protected void showText(TextView tv, CharSequence szText) {
		if (tv != null) {
			tv.setText(szText);
			tv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示或隐藏 某个View
	 * 
	 * @param view
	 * @param bShow
	 */
	protected void visibleView(View view, boolean bShow) {
		if (view != null) {
			if (bShow) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}
