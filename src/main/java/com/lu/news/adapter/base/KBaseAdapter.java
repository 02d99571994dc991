/*
 * Keeps the rows of a list adapter in one ArrayList and refreshes the attached list after each
 * add, addAll, remove or clear while mNotifyOnChange is true. setNotifyOnChange(false) lets
 * several changes be batched, and the next notifyDataSetChanged call refreshes once and turns
 * automatic refreshing back on.
 */
package com.lu.news.adapter.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 以List保存数据的适配器基类；数据变化后，mNotifyOnChange为true时立即刷新列表
 */
public abstract class KBaseAdapter<T> extends BaseAdapter {

	private final List<T> mObjects = new ArrayList<T>();
	protected boolean mNotifyOnChange = true;

	public List<T> getObjects() {
		// Returns the live list itself, so changing it directly does not refresh the list view.
		return mObjects;
	}

	public void add(T object) {
		mObjects.add(object);
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void addAll(Collection<? extends T> collection) {
		mObjects.addAll(collection);
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void remove(T object) {
		mObjects.remove(object);
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public void remove(int position) {
		// An index outside 0..size-1 changes nothing and sends no refresh.
		if (position >= 0 && position < mObjects.size()) {
			mObjects.remove(position);
			if (mNotifyOnChange) {
				notifyDataSetChanged();
			}
		}
	}

	public void clear() {
		mObjects.clear();
		if (mNotifyOnChange) {
			notifyDataSetChanged();
		}
	}

	public int getPosition(T item) {
		return mObjects.indexOf(item);
	}

	/**
	 * false：之后的add/remove/clear不刷新列表，直到调用notifyDataSetChanged()，之后又恢复自动刷新
	 */
	public void setNotifyOnChange(boolean notifyOnChange) {
		mNotifyOnChange = notifyOnChange;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		mNotifyOnChange = true;
	}

	@Override
	public int getCount() {
		return mObjects.size();
	}

	@Override
	public T getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its index, so a row's id changes when rows are inserted or removed
		// before it.
		return position;
	}
}
