package com.lu.videoplay.listener;

/**
 * 播放器控制界面按钮点击监听事件
 */

public interface OnVideoControlListener {
    //后退
    public void onBack();

    //更改屏幕方向
    public void onFullScreen();

    /**
     * 锁屏
     *
     * @param isLock
     */
    void onLock(boolean isLock);

    /**
     * 重试事件
     *
     * @param errorStatus
     */
    void onRetry(int errorStatus);

    //停止
    public void onStop();

    /**
     * 设置进度
     */
    public static final int PROGRESS = 1;
    /**
     * 隐藏控制器
     */
    public static final int HIDE_MEDIACONTROLLER = 2;
}
