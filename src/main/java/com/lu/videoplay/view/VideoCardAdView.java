/*
 * Ad overlay for a video card with a countdown. It inflates a layout with a title bar (back
 * button, countdown text, close area) and a bottom bar (view-or-download text, full-screen
 * toggle), and passes back and full-screen clicks to an OnVideoControlListener. A Handler ticks
 * once per second from COUNT_DOWN_NUMBER and hides the view when the count reaches zero or the
 * view is no longer visible. Closing or cancelCountDown stops the ticks and resets the counter.
 * onDestroy only drops pending ticks, and configuration changes switch the back button and
 * full-screen icon between portrait and landscape.
 */
package com.lu.videoplay.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.videoplay.listener.OnVideoControlListener;
import com.lu.videoplay.utils.DisplayUtils;

/**
 * 视频广告的界面封装，带倒计时
 */
public class VideoCardAdView extends FrameLayout {
    /**
     * Start value in seconds; a change takes effect at the next start or reset, not on a countdown
     * already running.
     */
    private int COUNT_DOWN_NUMBER =
            15;

    /**
     * Seconds left; decremented on each tick and reset to COUNT_DOWN_NUMBER on start or cancel.
     */
    private int number = COUNT_DOWN_NUMBER;

    /**
     * What code for tick messages; handleMessage ignores it, so any message on this handler counts
     * as a tick.
     */
    private final int COUNT_DOWN = 111;

    private FrameLayout adRootView;// 广告总体布局

    private View back;
    private View cloaseView;
    private TextView checkOrDown;
    private TextView downNumberTextView;
    private View fullLayout;
    private ImageView fullScreen;

    private boolean isShowCountDownNuber = true;

    /**
     * No-arg Handler binds to the creating thread's looper, so ticks run on the thread that may
     * update the TextView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setCountDowNum();
        }
    };
    private OnVideoControlListener mOnVideoControlListener;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_card_ad_root, this);
        adRootView = (FrameLayout) findViewById(R.id.fl_video_card_ad_root);

        View adTitleView = findViewById(R.id.fl_video_card_ad_title);
        back = adTitleView.findViewById(R.id.btnBack);
        downNumberTextView = (TextView) adTitleView.findViewById(R.id.tv_video_card_ad_down_num);
        cloaseView = adTitleView.findViewById(R.id.ll_close_ad);
        View adBottomView = findViewById(R.id.fl_video_card_ad_bottom);
        checkOrDown = (TextView) adBottomView.findViewById(R.id.tv_check_or_down);
        fullScreen = (ImageView) adBottomView.findViewById(R.id.btnVideoFullScreen);
        fullLayout = adBottomView.findViewById(R.id.ll_full);
        initListener();
    }

    private void initListener() {
        // Stops and resets the countdown before hiding, so no pending tick runs on the hidden
        // view, then passes the close event name to UmengUtils.
        cloaseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCallbacksAndMessages();
                setVisibility(GONE);
                UmengUtils.addUmengCountListener(getContext(), "TVPatchAD_Close");
            }
        });
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoControlListener != null) {
                    mOnVideoControlListener.onBack();
                }
            }
        });
        fullLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoControlListener != null) {
                    mOnVideoControlListener.onFullScreen();
                }
            }
        });
    }

    /**
     * One tick: decrement, then either show the value and schedule the next tick, or stop and
     * hide. With 15, the first tick shows 14, and the tick that reaches 0 hides the view about 15
     * seconds after start.
     */
    private void setCountDowNum() {
        try {
            number--;
            // A view hidden elsewhere ends the countdown on its next tick instead of running on in
            // the background.
            if (number > 0 && getVisibility() == VISIBLE) {
                downNumberTextView.setText(number + "");
                // Removing old messages first keeps at most one tick pending.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
            } else {
                removeCallbacksAndMessages();
                setVisibility(GONE);
            }
        } catch (Exception e) {
            // Any exception stops and resets the countdown but leaves visibility as it is.
            removeCallbacksAndMessages();
        }
    }

    /**
     * Clears all pending messages and restores the counter, so a later start begins from the full
     * value.
     */
    private void removeCallbacksAndMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        number = COUNT_DOWN_NUMBER;
    }

    /**
     * Runs only on configuration changes, not at construction, so the initial look comes from the
     * inflated layout.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (DisplayUtils.isPortrait(getContext())) {
            setVertical();
        } else {
            setHorizontal();
        }
    }

    /**
     * Portrait hides back and shows the default ad icon; landscape shows back and the full-screen
     * icon.
     */
    private void setVertical() {
        back.setVisibility(GONE);
        fullScreen.setImageResource(R.drawable.ptn_video_default_ad);
    }

    private void setHorizontal() {
        back.setVisibility(VISIBLE);
        fullScreen.setImageResource(R.drawable.ptn_video_fullscreen_ad);
    }

    /**
     * get the ad root layout
     *
     * @return
     */
    public FrameLayout getAdRootView() {
        return adRootView;
    }

    /**
     * 获取查看或者下载的view
     *
     * @return
     */
    public TextView getCheckOrDownView() {
        return checkOrDown;
    }

    /**
     * start count down
     */
    public void startCountDown(boolean isShowCountDownNuber) {
        // With the number shown, the count restarts and the first tick comes a second later;
        // otherwise the number is INVISIBLE and no new tick is scheduled.
        if (isShowCountDownNuber) {
            number = COUNT_DOWN_NUMBER;
            downNumberTextView.setText(number + "");
            downNumberTextView.setVisibility(VISIBLE);
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(COUNT_DOWN, 1000);
        } else {
            downNumberTextView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 取消广告计时
     */
    public void cancelCountDown() {
        removeCallbacksAndMessages();
    }

    /**
     * 设置倒计时的数值
     *
     * @param number 广告倒计时
     */
    public void setCountDownNumber(int number) {
        // Only the start value changes; the current number stays until the next start or cancel.
        COUNT_DOWN_NUMBER = number;
    }

    public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
        mOnVideoControlListener = onVideoControlListener;
    }

    /**
     * The other constructors delegate here, so init runs once per instance.
     */
    public VideoCardAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoCardAdView(Context context) {
        this(context, null);
    }

    public VideoCardAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Unlike cancelCountDown, this leaves the counter as it is.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
