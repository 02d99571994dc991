/*
 * Holds the views that a native or splash ad is rendered into, plus the page name used by feed
 * ads. The constructors chain from shortest to longest, each passing null for the views it lacks,
 * until the 13-argument one assigns them. pageName, countDownProgressView and adContainerView take
 * no constructor argument and are set only through setters. Nothing is checked for null, so
 * callers must guard any view they read. AdSplashManager passes its Sogou instance to both splash
 * loaders.
 */
package com.lu.figerflyads.bean;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.view.CountDownProgressView;

public class NativeAdsInfo {
    /**
     * Accepts any ViewGroup.
     */
    private ViewGroup rootViewRelativeLayout;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView threadImageView;
    private FrameLayout containerFrameLayout;
    /**
     * Supplied as the last argument of the seven-argument constructor and as the eighth argument
     * of the longer ones.
     */
    private View delteView;
    private String pageName;//信息流广告需要的参数
    private TextView checkOrDownTextView;//详情或者下载view
    private TextView adTagView;//ad标识的view
    /**
     * No constructor sets this; use setCountDownProgressView.
     */
    private CountDownProgressView countDownProgressView;//开屏广告进度view
    /**
     * Kept so that list code can show or hide the divider together with the ad; it is null unless
     * given to the 11-argument or longer constructors.
     */
    private View lineView;//列表广告的分界线（主要用作管理列表型广告的显示和隐藏）
    private RelativeLayout bottomLayout;//智客广告底部参考的view
    private LinearLayout linearLayout;//智客广告的父容器
    private View adContainerView;//广告的容器view

    /**
     * Leaves every view and the page name null, so they must be filled through setters.
     */
    public NativeAdsInfo(){

    }
    /**
     * The minimal form, with title, description and one image; the second and third images,
     * delteView and all later views are null.
     */
    public NativeAdsInfo(ViewGroup rootViewRelativeLayout, TextView titleView, TextView descriptionView, ImageView firstImageView) {
        // Forwards to the seven-argument constructor, which in turn supplies null for the
        // container and the remaining views.
        this(rootViewRelativeLayout, titleView, descriptionView, firstImageView, null, null, null);
    }

    /**
     * Adds the two further images and delteView; the container, the check-or-download view, the ad
     * tag, lineView, bottomLayout and linearLayout are null.
     */
    public NativeAdsInfo(ViewGroup rootViewRelativeLayout, TextView titleView, TextView descriptionView, ImageView firstImageView,
                         ImageView secondImageView, ImageView threadImageView, View delteView) {
        // Passes null for containerFrameLayout in the seventh slot and for checkOrDownTextView and
        // adTag at the end, which keeps delteView in the eighth slot.
        this(rootViewRelativeLayout, titleView, descriptionView, firstImageView, secondImageView, threadImageView, null, delteView, null,
                null);
    }

    /**
     * Stores the adTag argument in adTagView; lineView, bottomLayout and linearLayout are left
     * null.
     */
    public NativeAdsInfo(ViewGroup rootViewRelativeLayout, TextView titleView, TextView descriptionView, ImageView firstImageView,
                         ImageView secondImageView, ImageView threadImageView, FrameLayout containerFrameLayout, View delteView,
                         TextView checkOrDownTextView, TextView adTag) {
        this(rootViewRelativeLayout, titleView, descriptionView, firstImageView, secondImageView, threadImageView, containerFrameLayout,
                delteView, checkOrDownTextView, adTag, null);
    }

    /**
     * Adds lineView; bottomLayout and linearLayout stay null.
     */
    public NativeAdsInfo(ViewGroup rootViewRelativeLayout, TextView titleView, TextView descriptionView, ImageView firstImageView,
                         ImageView secondImageView, ImageView threadImageView, FrameLayout containerFrameLayout, View delteView,
                         TextView checkOrDownTextView, TextView adTag, View lineView) {
        this(rootViewRelativeLayout, titleView, descriptionView, firstImageView, secondImageView, threadImageView, containerFrameLayout,
                delteView, checkOrDownTextView, adTag, lineView, null);
    }

    /**
     * Adds bottomLayout; linearLayout stays null.
     */
    public NativeAdsInfo(ViewGroup rootViewRelativeLayout, TextView titleView, TextView descriptionView, ImageView firstImageView,
                         ImageView secondImageView, ImageView threadImageView, FrameLayout containerFrameLayout, View delteView,
                         TextView checkOrDownTextView, TextView adTag, View lineView, RelativeLayout bottomLayout) {
        this(rootViewRelativeLayout,titleView, descriptionView, firstImageView, secondImageView, threadImageView, containerFrameLayout,
                delteView, checkOrDownTextView, adTag, lineView, bottomLayout,null);
    }
    /**
     * The only constructor that assigns fields; the others reach it through this(...). pageName,
     * countDownProgressView and adContainerView are left null because no parameter carries them.
     */
    public NativeAdsInfo(ViewGroup rootViewRelativeLayout, TextView titleView, TextView descriptionView, ImageView firstImageView,
                         ImageView secondImageView, ImageView threadImageView, FrameLayout containerFrameLayout, View delteView,
                         TextView checkOrDownTextView, TextView adTag, View lineView, RelativeLayout bottomLayout, LinearLayout linearLayout) {
        this.rootViewRelativeLayout = rootViewRelativeLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.threadImageView = threadImageView;
        this.containerFrameLayout = containerFrameLayout;
        this.delteView = delteView;
        this.checkOrDownTextView = checkOrDownTextView;
        this.adTagView = adTag;
        this.lineView = lineView;
        this.bottomLayout = bottomLayout;
        // Plain reference assignments, so this object shares the same view instances with the
        // layout that owns them.
        this.linearLayout = linearLayout;
    }

    public ViewGroup getRootViewRelativeLayout() {
        return rootViewRelativeLayout;
    }

    public void setRootViewRelativeLayout(ViewGroup rootViewRelativeLayout) {
        this.rootViewRelativeLayout = rootViewRelativeLayout;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getDescriptionView() {
        return descriptionView;
    }

    public void setDescriptionView(TextView descriptionView) {
        this.descriptionView = descriptionView;
    }

    public ImageView getFirstImageView() {
        return firstImageView;
    }

    public void setFirstImageView(ImageView firstImageView) {
        this.firstImageView = firstImageView;
    }

    public ImageView getSecondImageView() {
        return secondImageView;
    }

    public void setSecondImageView(ImageView secondImageView) {
        this.secondImageView = secondImageView;
    }

    public ImageView getThreadImageView() {
        return threadImageView;
    }

    public void setThreadImageView(ImageView threadImageView) {
        this.threadImageView = threadImageView;
    }

    public View getDelteView() {
        return delteView;
    }

    public void setDelteView(View delteView) {
        this.delteView = delteView;
    }

    public TextView getCheckOrDownTextView() {
        return checkOrDownTextView;
    }

    public void setCheckOrDownTextView(TextView checkOrDownTextView) {
        this.checkOrDownTextView = checkOrDownTextView;
    }

    public String getPageName() {
        return pageName;
    }

    /**
     * pageName has no constructor parameter, so in this class the setter is the only way to fill
     * it.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public TextView getAdTagView() {
        return adTagView;
    }

    public void setAdTagView(TextView adTagView) {
        this.adTagView = adTagView;
    }

    public FrameLayout getContainerFrameLayout() {
        return containerFrameLayout;
    }

    public void setContainerFrameLayout(FrameLayout containerFrameLayout) {
        this.containerFrameLayout = containerFrameLayout;
    }

    public CountDownProgressView getCountDownProgressView() {
        return countDownProgressView;
    }

    public void setCountDownProgressView(CountDownProgressView countDownProgressView) {
        this.countDownProgressView = countDownProgressView;
    }

    public View getLineView() {
        return lineView;
    }

    public void setLineView(View lineView) {
        this.lineView = lineView;
    }

    public RelativeLayout getBottomLayout() {
        return bottomLayout;
    }

    public void setBottomLayout(RelativeLayout bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public View getAdContainerView() {
        return adContainerView;
    }

    /**
     * Like pageName, this is set only here.
     */
    public void setAdContainerView(View adContainerView) {
        this.adContainerView = adContainerView;
    }
}
