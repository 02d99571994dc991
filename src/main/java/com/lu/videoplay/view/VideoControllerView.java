/*
 * Draws the playback controls over the video and drives a MediaPlayerControl given by
 * setMediaPlayer. It also reports back, full screen, lock and retry to an OnVideoControlListener.
 * A Handler runs two messages: a PROGRESS loop that refreshes the seek bar and times about once a
 * second while shown and playing, and a HIDE_MEDIACONTROLLER timeout that show() reschedules. The
 * error view, once visible, blocks show() until hideError; mErrorStatus records which case it
 * shows so retry can act on it. The seek bar runs from 0 to 1000, so every seek and progress value
 * is a thousandth of the duration.
 */
package com.lu.videoplay.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.videoplay.listener.OnVideoControlListener;
import com.lu.videoplay.utils.DisplayUtils;

import java.util.Locale;

/**
 * 播放器控制界面: title bar with back, bottom bar with play / pause, time, seek bar and full screen,
 * the lock button, the buffering view and the error view (load failure, end of the video, mobile
 * network notice) with its retry button. A tap shows or hides the bars.
 */
public class VideoControllerView extends FrameLayout {

    /**
     * 是否允许非WiFi播放: set when the user chooses to play on the mobile network, and kept for the
     * rest of the process.
     */
    public static boolean mAllowUnWifiPlay = false;

    /**
     * Error statuses, handed to OnVideoControlListener.onRetry by the retry button.
     */
    public static final int ERROR_LOAD_FAIL = 1;
    /**
     * mErrorStatus is 0 when no error view is up; these three are the values it takes otherwise.
     */
    public static final int ERROR_COMPLETION = 2;
    public static final int ERROR_UN_WIFI = 3;

    /**
     * 控制器显示的时长
     */
    private static final int SHOW_TIME = 3000;

    /**
     * The player every button and seek acts on; each use checks it for null, so the view works
     * before setMediaPlayer.
     */
    private MediaController.MediaPlayerControl mPlayer;
    private OnVideoControlListener mOnVideoControlListener;

    private View mTopView;
    private View mBottomView;
    private View mLoadingView;
    private View mErrorView;
    private View mBackBtn;
    private TextView mTitleView;
    private TextView mProgressView;
    private TextView mDurationView;
    private TextView mErrorInfoView;
    private TextView mRetryView;
    private ImageView mPlayBtn;
    private ImageView mFullScreenBtn;
    private ImageView mLockBtn;
    private SeekBar mSeekBar;

    /**
     * True while the bars are up. The progress loop and the tap toggle both read it.
     */
    private boolean mShowing;
    /**
     * True during a seek bar drag; progress updates stop so they do not fight the user's thumb.
     */
    private boolean mDragging;
    /**
     * While locked, show() brings up only the lock button, so the bars cannot be reached.
     */
    private boolean mLock;
    private int mErrorStatus;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OnVideoControlListener.PROGRESS:
                    // Schedules the next tick on the next whole second. For example, at position
                    // 12345 ms it waits 655 ms, to land at 13000. The loop ends when dragging,
                    // hidden or paused, and show() starts it again.
                    int position = setProgress();
                    if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                        sendEmptyMessageDelayed(OnVideoControlListener.PROGRESS, 1000 - (position % 1000));
                    }
                    break;
                case OnVideoControlListener.HIDE_MEDIACONTROLLER:
                    hide();
                    break;
            }
        }
    };

    public VideoControllerView(Context context) {
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_media_controller, this);
        mTopView = findViewById(R.id.includeControllerTop);
        mBackBtn = mTopView.findViewById(R.id.btnBack);
        mTitleView = (TextView) mTopView.findViewById(R.id.tvVideoTitle);
        mBottomView = findViewById(R.id.includeControllerBottom);
        mPlayBtn = (ImageView) mBottomView.findViewById(R.id.btnVideoPlay);
        mProgressView = (TextView) mBottomView.findViewById(R.id.tvVideoProgress);
        mSeekBar = (SeekBar) mBottomView.findViewById(R.id.seekBarPlayer);
        mDurationView = (TextView) mBottomView.findViewById(R.id.tvVideoDuration);
        mFullScreenBtn = (ImageView) mBottomView.findViewById(R.id.btnVideoFullScreen);
        mLockBtn = (ImageView) findViewById(R.id.btnScreenLock);
        mLoadingView = findViewById(R.id.videoLoading);
        mErrorView = findViewById(R.id.includeErrorView);
        mErrorInfoView = (TextView) mErrorView.findViewById(R.id.tvVideoErrorInfo);
        mRetryView = (TextView) mErrorView.findViewById(R.id.btnVideoErrorRetry);
        // 1000 steps, so progress is position/duration in thousandths.
        mSeekBar.setMax(1000);
        initListener();
        // Starts with the back button and full-screen icon matching the current orientation, and
        // the bars hidden.
        updateOrientation();
        hide();
    }

    private void initListener() {
        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap also resets the auto-hide timer through show().
                doPauseResume();
                show();
            }
        });
        mBackBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoControlListener != null) {
                    mOnVideoControlListener.onBack();
                }
            }
        });
        mFullScreenBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnVideoControlListener != null) {
                    mOnVideoControlListener.onFullScreen();
                }
            }
        });
        mLockBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the lock calls show(), which now shows or hides the bars to match the
                // new state.
                mLock = !mLock;
                mLockBtn.setImageResource(mLock ? R.drawable.video_locked : R.drawable.video_unlock);
                show();
                if (mOnVideoControlListener != null) {
                    mOnVideoControlListener.onLock(mLock);
                }
            }
        });
        mRetryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before hideError, which resets mErrorStatus to 0.
                int status = mErrorStatus;
                hideError();
                if (status == ERROR_UN_WIFI) {
                    // Once the user accepts mobile data, the static flag stays set for every later
                    // video in the process.
                    mAllowUnWifiPlay = true;
                }
                // Play-again is handled here by seeking to 0 and starting. Load failures and the
                // mobile-data notice go to the listener, which must restart the video.
                if (status == ERROR_COMPLETION && mPlayer != null) {
                    // 重新播放
                    mPlayer.seekTo(0);
                    mPlayer.start();
                    show();
                } else if (mOnVideoControlListener != null) {
                    mOnVideoControlListener.onRetry(status);
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // Shows the time under the thumb while dragging. For example, with a 200000 ms
                    // duration, progress 250 gives 50000 ms, shown as "00:50".
                    mProgressView.setText(formatTime((int) ((long) mPlayer.getDuration() * progress / 1000)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Stops the tick from moving the thumb and the timeout from hiding the bars
                // mid-drag.
                mHandler.removeMessages(OnVideoControlListener.PROGRESS);
                mHandler.removeMessages(OnVideoControlListener.HIDE_MEDIACONTROLLER);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (mPlayer != null) {
                    // The seek happens only on release, at the same thousandth scale as the
                    // preview.
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * seekBar.getProgress() / 1000));
                }
                // show() restarts the progress loop and the hide timeout that the drag removed.
                show();
            }
        });
    }

    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mPlayer = player;
    }

    public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
        mOnVideoControlListener = onVideoControlListener;
    }

    public void setVideoTitle(String title) {
        mTitleView.setText(title);
    }

    public boolean isLock() {
        return mLock;
    }

    /**
     * Shows the bars (only the lock button while locked) and hides them again after SHOW_TIME.
     */
    public void show() {
        // While the error view is visible, taps and button calls do not bring back the bars.
        if (mErrorView.getVisibility() == VISIBLE) {
            return;
        }
        mShowing = true;
        mTopView.setVisibility(mLock ? GONE : VISIBLE);
        mBottomView.setVisibility(mLock ? GONE : VISIBLE);
        mLockBtn.setVisibility(VISIBLE);
        updatePausePlay();
        // Removing before sending keeps only one progress loop and one hide timeout pending.
        mHandler.removeMessages(OnVideoControlListener.PROGRESS);
        mHandler.sendEmptyMessage(OnVideoControlListener.PROGRESS);
        mHandler.removeMessages(OnVideoControlListener.HIDE_MEDIACONTROLLER);
        mHandler.sendEmptyMessageDelayed(OnVideoControlListener.HIDE_MEDIACONTROLLER, SHOW_TIME);
    }

    public void hide() {
        mShowing = false;
        mTopView.setVisibility(GONE);
        mBottomView.setVisibility(GONE);
        mLockBtn.setVisibility(GONE);
        mHandler.removeMessages(OnVideoControlListener.PROGRESS);
        mHandler.removeMessages(OnVideoControlListener.HIDE_MEDIACONTROLLER);
    }

    public void showLoading() {
        mLoadingView.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mLoadingView.setVisibility(GONE);
    }

    /**
     * Shows the error view for one of the ERROR_ statuses: its notice and the button that goes
     * with it.
     */
    public void showError(int status) {
        mErrorStatus = status;
        // Bars and the loading view are hidden so only the error view covers the video.
        hide();
        hideLoading();
        switch (status) {
            case ERROR_UN_WIFI:
                mErrorInfoView.setText(R.string.notice_using_mobile);
                mRetryView.setText(R.string.label_play_continue);
                break;
            case ERROR_COMPLETION:
                // The end of the video has no notice text, only the play-again button.
                mErrorInfoView.setText("");
                mRetryView.setText(R.string.label_play_again);
                break;
            default:
                mErrorInfoView.setText(R.string.notice_video_load_fail);
                mRetryView.setText(R.string.click_try_again);
                break;
        }
        mErrorView.setVisibility(VISIBLE);
    }

    public void hideError() {
        mErrorStatus = 0;
        mErrorView.setVisibility(GONE);
    }

    /**
     * The play button shows pause while playing and play otherwise.
     */
    public void updatePausePlay() {
        boolean playing = mPlayer != null && mPlayer.isPlaying();
        mPlayBtn.setImageResource(playing ? R.drawable.pic_video_pause : R.drawable.pic_video_play);
    }

    /**
     * Back to the state before a video: no time, no error, bars hidden.
     */
    public void reset() {
        hide();
        hideError();
        hideLoading();
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        mProgressView.setText(formatTime(0));
        mDurationView.setText(formatTime(0));
        updatePausePlay();
    }

    public void release() {
        // Drops the pending progress tick and hide timeout, so no message touches the view after
        // the page is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else {
            mPlayer.start();
        }
        updatePausePlay();
    }

    private int setProgress() {
        // Returns 0 while dragging, so the loop's next delay is a full second.
        if (mPlayer == null || mDragging) {
            return 0;
        }
        int position = mPlayer.getCurrentPosition();
        int duration = mPlayer.getDuration();
        if (duration > 0) {
            // For example, position 30000 of duration 120000 gives 250. A duration of 0 leaves the
            // thumb where it was.
            mSeekBar.setProgress((int) (1000L * position / duration));
        }
        // The buffer percent is 0 to 100, so times 10 fits the 1000-step bar; 40% gives 400.
        mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
        mProgressView.setText(formatTime(position));
        mDurationView.setText(formatTime(duration));
        return position;
    }

    /**
     * 125000 ms gives "02:05", an hour or more "1:02:05".
     */
    private static String formatTime(int timeMs) {
        // Negative times show as zero, and milliseconds are cut off. For example, 3599999 ms is
        // 3599 s, which gives "59:59".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, totalSeconds / 60 % 60, totalSeconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down event toggles the bars. Returning true takes the whole gesture, so taps
        // here do not reach views below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mShowing) {
                hide();
            } else {
                show();
            }
        }
        return true;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation();
    }

    /**
     * The back button shows only in full screen, where the page's own title bar is hidden.
     */
    private void updateOrientation() {
        // Runs at init and on every configuration change, so the icons follow the rotation made by
        // DisplayUtils.
        boolean portrait = DisplayUtils.isPortrait(getContext());
        mBackBtn.setVisibility(portrait ? GONE : VISIBLE);
        mFullScreenBtn.setImageResource(portrait ? R.drawable.pic_video_fullscreen : R.drawable.pic_video_defaultscreen);
    }
}
