package com.lu.figerflyads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * 自建广告条：在广告布局中放入一张推广应用的图片
 */
public abstract class ProduceSelfAds {

	protected Context context;
	protected WeakReference<LinearLayout> adLayoutReference;
	/**
	 * 可选广告的个数
	 */
	protected int adsNum;
	/**
	 * 生成的广告图片
	 */
	protected WeakReference<? extends View> viewReference;

	public ProduceSelfAds(Context context, WeakReference<LinearLayout> adLayoutReference) {
		this.context = context;
		this.adLayoutReference = adLayoutReference;
	}

	/**
	 * 生成广告并加入广告布局
	 */
	public abstract void productFigerFlyAds();

	/**
	 * @return 要显示的广告index，没有可显示的广告时返回-1
	 */
	protected abstract int getPkgIndex();

	public View getView() {
		return viewReference == null ? null : viewReference.get();
	}
}
