/*
 * Base fragment that inflates its layout once through recreateView and keeps that root view across
 * onCreateView calls. onAttach stores the host activity, and recreateView needs it. Building the
 * view calls getLayoutId, then initUI, then registerTouchEvent, so subclasses can use views found
 * in initUI when registering touch events. Visibility hints go to onVisible, which calls lazyLoad,
 * or to onInvisible. Resume and pause report getPageName to UmengUtils, and the logging helpers
 * use the same page name as their tag.
 */
package com.lu.news.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.enums.WifiConnStatus;
import com.lu.news.R;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;

/**
 * 封装Fragment通用行为和接口
 */
public abstract class AbsFragment extends Fragment {
    protected View mRootView;
    protected Activity mActivity;
    protected Resources mResources_;
    public boolean mIsFirstRefresh;
    /**
     * Fragment当前状态是否可见
     */
    protected boolean isVisible;
    protected  boolean isTransition=true;
    /**
     * 初始化UI
     */
    protected abstract void initUI();

    /**
     * 初始化布局
     */
    protected abstract int getLayoutId();

    /**
     * 界面数据懒加载，在Fragment变为可见时调用
     */
    protected abstract void lazyLoad();

    /**
     * 注册触摸事件监听
     */
    protected abstract void registerTouchEvent();

    /**
     * 用于友盟统计的数据页面名称。
     *
     * @return
     */
    public abstract String getPageName();

    /**
     * The cast is unchecked, so T comes from the caller's assignment; a wrong target type fails
     * with ClassCastException at that assignment, not here.
     */
    public <T> T findView(View _View, int nViewId) {
        return (T) _View.findViewById(nViewId);
    }

    public void trace(String szMsg) {
        // A subclass returning null from getPageName still logs, under the fixed tag
        // "AbsFragment".
        String tag = getPageName();
        if (tag == null) {
            tag = "AbsFragment";
        }
        Log.i(tag, szMsg);
    }

    public void error(String szMsg) {
        String tag = getPageName();
        if (tag == null) {
            tag = "AbsFragment";
        }
        Log.e(tag, szMsg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates the view. A later call reuses the cached root, which may still
        // sit in its old container. A view can have only one parent, so every child of that old
        // parent is removed, not just the root, before the view is returned to be attached again.
        if (mRootView == null) {
            recreateView();
        } else {
            ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
            if (viewGroup != null)
                viewGroup.removeAllViews();
        }
        return mRootView;
    }

    public void recreateView() {
        // Nothing happens if a root already exists or no activity is attached. After doOnDestroy
        // clears mActivity, onCreateView returns null until onAttach runs again.
        if (mRootView == null && mActivity != null) {
            mRootView = mActivity.getLayoutInflater().inflate(getLayoutId(),
                    null);
            initUI();
            registerTouchEvent();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
        // getResources needs the fragment to be attached, so the value is cached only here.
        mResources_ = getResources();
    }

    /**
     * 进入页面Fragment显示和隐藏时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the view exists this always takes the invisible branch. A page already flagged
        // visible gets no later call here, so its subclass loads it in registerTouchEvent.
        if (getUserVisibleHint() && mRootView != null) {
            // isVisible is true only when the hint is set and a root view exists; without a view,
            // subclasses get onInvisible.
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible(){
        lazyLoad();
    }

    protected void onInvisible(){}

    @Override
    public void onResume() {
        super.onResume();
        UmengUtils.onPageStart(getPageName());
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengUtils.onPageEnd(getPageName());
    }
    
    @Override
    public void startActivity(Intent intent) {
    	super.startActivity(intent);
    	// Writes to standard output, not to the tagged log used by trace and error.
    	System.out.println("fragment finish");
        if (isTransition) {
            // Needs an attached activity, since getActivity() is dereferenced. The animation
            // applies to every activity started through this fragment while isTransition is true.
            getActivity().overridePendingTransition(R.anim.activity_trans_anim_enter, R.anim.activity_trans_anim_out);
        }
    }
    /**
     * 用于父类调用子类的onKeyDown
     *
     * @param keyCode
     * @param event
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default returns false, so the key is reported as not handled and the caller keeps
        // processing it.
        return false;
    }

    /**
     * 主页面刷新监听
     */
    public void onRefresh() {

    }

    /**
     * 子类更改主题
     */
    public void updateReadMode() {

    }

    /**
     * 释放资源
     */
    public void doOnDestroy() {
        // Clearing the cached root makes the next onCreateView inflate a fresh layout, provided
        // onAttach has set mActivity again.
        mRootView = null;
        mActivity = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 子类重写该实现改变网络状态
     */
    public void changeNetwork(boolean isMoblie, boolean isWifi) {
    	
    }
    
    public void changeWifiStatus(WifiConnStatus status){
    	
    }

    protected void setStatusBarHeight(View titleView,View viewStatusBar){
        if(titleView == null || viewStatusBar == null) return;
        // The title view must sit in a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // On KitKat and later, when not full screen, the title is pushed down by the status bar
        // height and the placeholder bar is shown. In every other case the top margin is zero and
        // the placeholder is hidden.
        if(!StatusBarUtil.isFullScreen(mActivity) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            int heightBar = StatusBarUtil.getStatusBarHeight(mActivity);
            // setMargins overwrites all four margins, so any left, right or bottom margin from the
            // layout is reset to 0 in both branches.
            layoutParams.setMargins(0, heightBar, 0, 0);
            viewStatusBar.setVisibility(View.VISIBLE);
        }else{
            layoutParams.setMargins(0, 0, 0, 0);
            viewStatusBar.setVisibility(View.GONE);
        }
        titleView.setLayoutParams(layoutParams);
    }
}
