/*
 * Adapter that pairs each recycled row view with a holder kept in its tag. getView creates a
 * holder and inflates through it only when no convertView is offered; otherwise it reuses the
 * tagged holder. It then binds the item. Every returned view is also recorded through a weak
 * reference in mRecycleList, which clearAllViews empties.
 */
package com.lu.news.adapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 适配器
 */
public abstract class KListAdapter<T, H extends IViewHolder<T>> extends KBaseAdapter<T> {
	protected Activity m_activity = null;
	
	public Activity getParentActivity(){
		return m_activity;
	}
	
	public void setParentActivity(Activity activity) {
		m_activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		T item = getItem(position);
		H viewHolder;
		if (convertView == null) {
			viewHolder = getViewHolderInstance();
			convertView = viewHolder.onCrateInitialView(parent, this);
			convertView.setTag(viewHolder);
		} else {
			// Assumes every convertView was created by this adapter and carries its holder in the
			// tag.
			viewHolder = ((H)convertView.getTag());
		}
		
		if (viewHolder != null) {
			viewHolder.bindView(item);
		}
		// 添加生命周期
		mRecycleList.add(new WeakReference(convertView));
		// Trims the list back to getCount() entries from the front. For example, 12 entries with
		// 10 items drops the two oldest.
		if(mRecycleList.size() > getCount()) {
			int nHalfSize = mRecycleList.size() - getCount(); 
			for (int i = 0; i < nHalfSize; i++) {
				mRecycleList.remove(0);
			}
		}
		
		return convertView;
	}
	
	
	// 添加生命周期
	public List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	/**
	 * 清除缓存
	 */
	public void clearAllViews(){
		if(mRecycleList != null){
			Iterator<WeakReference<View>> itr = mRecycleList.iterator();
			while(itr.hasNext()){
				itr.next();
				itr.remove();
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public Class<H> getTypeParameterClass() { 
	    Type type = getClass().getGenericSuperclass(); 
	    ParameterizedType p = (ParameterizedType) type; 
	    return (Class<H>) p.getActualTypeArguments()[0]; 
	}
	
	protected abstract H getViewHolderInstance();
}
