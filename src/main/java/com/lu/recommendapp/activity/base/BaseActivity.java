/*
 * Fixes the order in which subclass activities set themselves up, and reports each page to
 * analytics under the name the subclass returns. onCreate runs initData, initView, initListener
 * and initAd in that order, after the superclass has already set the content view. Each step has
 * its own try block, so a failing step is skipped silently and the later steps still run.
 */
package com.lu.recommendapp.activity.base;

import android.os.Bundle;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.recommendapp.AppConstant;

public abstract class BaseActivity extends BaseFragmentActivity{
	
	public abstract void initData();

	public abstract void initView();

	public abstract void initListener();

	public abstract void initAd();

	public abstract String getPageName();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		originalInit();
	}
	
    private void originalInit(){
    	try {
    		initData();
		} catch (Exception e) {
		}
    	try {
    		initView();
		} catch (Exception e) {
		}
    	try {
    		initListener();
		} catch (Exception e) {
		}
    	try {
    		initAd();
		} catch (Exception e) {
		}
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		String pageName=getPageName();
		UmengUtils.onPageEnd(pageName);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Dismisses the progress dialog held statically in AppConstant if it is still showing when
		// any subclass returns to the foreground.
		cancelShareProgressDialog();
		String pageName=getPageName();
		
		UmengUtils.onPageStart(pageName);
	}
	
	/**
	 * 取消分享对话框
	 */
	private void cancelShareProgressDialog(){
		try {
			if(AppConstant.RecommendAppSetting.shareProgressDialog!=null&&AppConstant.RecommendAppSetting.shareProgressDialog.isShowing()){
				AppConstant.RecommendAppSetting.shareProgressDialog.cancelDialog();
			}
		} catch (Exception e) {
		}
	}
	
}
