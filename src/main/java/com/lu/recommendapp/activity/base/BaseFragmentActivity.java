/*
 * Common base for the app's activities. onCreate adds the activity to ActivityStackManager, sets
 * the layout from getLayoutId and creates an ads manager, which onResume registers, onPause
 * unregisters and onDestroy releases, alongside the analytics calls. startActivity and finish add
 * custom transition animations unless isTransition is false, and finish also hides the keyboard.
 * getResources pins the font scale to the default. updateReadMode dispatches to empty hooks that
 * subclasses may override.
 */
package com.lu.recommendapp.activity.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.InputMethodManager;

import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.figerflyads.sogou.SogouAdsManager;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.R;
import com.lu.recommendapp.utils.ActivityStackManager;

/***
 * Activity 基类
 ***/
public abstract class BaseFragmentActivity extends FragmentActivity{
	protected SogouAdsManager sogouAdsManager;
	//设置销毁时是否通过ActivityStackManager结束该Activity
	private boolean isSchedulerStackManagerFinish=true;
	/**
	 * When false, startActivity and finish keep the platform's default animations.
	 */
	protected boolean isTransition=true;

	protected abstract int getLayoutId();
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //推入ActivityStack
        ActivityStackManager.addActivity(this);
        // A layout ID of 0 means the subclass sets its content itself.
        if(getLayoutId()!=0){
        	setContentView(getLayoutId());
        }
        // Created in onCreate, before onResume, which needs it to be non-null.
        sogouAdsManager=new SogouAdsManager(this);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	sogouAdsManager.registerAdview();
    	UmengUtils.onResume(this);
    	BaiduCountUtils.addActivityResumeListener(this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	sogouAdsManager.unRegisterAdView();
    	UmengUtils.onPause(this);
    	BaiduCountUtils.addActivityPauseListener(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isSchedulerStackManagerFinish) {
        	//将该Activity出栈
        	ActivityStackManager.finishActivity(this);
		}
        sogouAdsManager.onDestroy();
    }
    
    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (isTransition) {
        	overridePendingTransition(R.anim.activity_trans_anim_enter, R.anim.activity_trans_anim_out);
		}
    }
    
    @Override
    public void finish() {
    	hideSoftInput();
        if (isTransition) {
        	overridePendingTransition(R.anim.activity_finish_trans_anim_enter, R.anim.activity_finish_trans_anim_out);
		}
        // Guards against a second finish: the transition and keyboard hiding still run, but
        // super.finish is called only once.
        if (!isFinishing()) {
        	super.finish();
		}
    }
    
    /**
     * 设置销毁时是否通过ActivityStackManager结束该Activity
     * @param isSchedulerStackManagerFinish true为结束
     */
    protected void setSchedulerStackManagerFinish(Boolean isSchedulerStackManagerFinish){
    	this.isSchedulerStackManagerFinish=isSchedulerStackManagerFinish;
    }


	/**
	 * Unchecked cast to whatever type the caller assigns the result to, so a wrong type fails with
	 * ClassCastException at the call site.
	 */
	@SuppressWarnings("unchecked")
	public <T> T findView(int id) {
		return (T) findViewById(id);
	}
	
	@Override
	public Resources getResources() {
		Resources res = super.getResources();    
		Configuration config=new Configuration();
		config.setToDefaults();
		// When the system font scale is not 1 (say 1.3), resources built from a default
		// configuration with font scale 1 are used instead, so text ignores the user's font size
		// setting. At scale 1 the original resources are returned untouched.
		if(res.getConfiguration().fontScale!=1){
			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return createConfigurationContext(config).getResources();
			}else{
				// Before API 17, the existing resources are updated in place rather than replaced
				// by a new context's resources.
				res.updateConfiguration(config,res.getDisplayMetrics());
			}
		}
		return res;
	}
	
	/**
	 * 隐藏键盘
	 */
	protected void hideSoftInput(){
		    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive() && getCurrentFocus() != null) {// 如果对输入法开启状态并且及焦点不为空
				if (getCurrentFocus().getWindowToken() != null) { // 有效窗口令牌（token）
					// Flag 2 is the platform's HIDE_NOT_ALWAYS.
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
				}
			}
	}
	
	/***
	 * 更新阅读模式
	 */
	public void updateReadMode(){
		// A null mode leaves the screen unchanged, and the hooks below do nothing unless a
		// subclass overrides them.
		if (ReadModeManager.readModeType!=null) {
			switch (ReadModeManager.readModeType) {
		    case DAY:
		    	setDayModel();
		    	break;
		    case NIGHT:
		    	setNightModel();
		    	break;
		    case PRODUCT:
		    	setProtectionModel();
		    	break;
			}
		}
	}
	
	/**
	 * 设置为日间模式
	 */
	protected void setDayModel(){
		
	}
	
	/***
	 * 设置为夜间模式
	 */
	protected void setNightModel(){
		
	}
	
	/***
	 * 设置为护眼模式
	 */
	protected void setProtectionModel(){
		
	}
	
	public SogouAdsManager getSogouAdsManager() {
		return sogouAdsManager;
	}
}
