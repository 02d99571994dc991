/*
 * Plays one video at a time. startPlayVideo drops the old MediaPlayer, builds a new one and
 * prepares it asynchronously; onPrepared then starts it unless the page was paused meanwhile.
 * Every MediaPlayer callback is routed into this class's PlayerCallback methods, which drive the
 * VideoControllerView, the loading view and the error view. The controller steers playback back
 * through the MediaPlayerControl methods, all of which do nothing until mPrepared is set. The
 * Surface comes and goes with the TextureView and is attached whenever both it and a player exist.
 * A handler runnable polls the position so onWillCompletion fires once near the end.
 */
package com.lu.videoplay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.lu.autoupdate.R;
import com.lu.videoplay.bean.IVideoInfo;
import com.lu.videoplay.enums.PlayStatus;
import com.lu.videoplay.listener.OnVideoControlListener;
import com.lu.videoplay.listener.PlayerCallback;
import com.lu.videoplay.listener.VideoOnCompletionListener;
import com.lu.videoplay.view.VideoCardAdView;
import com.lu.videoplay.view.VideoControllerView;

/**
 * 视频播放控件: plays IVideoInfo.getVideoPath() with Android's MediaPlayer on a TextureView, under
 * a VideoControllerView, with the first-load view and the video card ad view on top.
 */
public class BDVideoView extends FrameLayout implements PlayerCallback, MediaController.MediaPlayerControl,
        TextureView.SurfaceTextureListener {

    /**
     * onWillCompletion is sent once this long before the end.
     */
    private static final int WILL_COMPLETION_TIME = 5000;

    private TextureView mTextureView;
    private VideoControllerView mControllerView;
    private View mInitLoadingView;
    private VideoCardAdView mVideoCardAdView;

    /**
     * Replaced on every startPlayVideo and nulled by releasMediaPlay, so every use checks it for
     * null.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Exists only between onSurfaceTextureAvailable and onSurfaceTextureDestroyed, and may arrive
     * before or after the player.
     */
    private Surface mSurface;
    private IVideoInfo mVideoInfo;
    /**
     * Set only by onPrepared and cleared on release; start, pause, seek and position reads all
     * wait for it.
     */
    private boolean mPrepared;
    /**
     * Marks that onPause stopped playback or caught the player still preparing, so onStart resumes
     * and onPrepared does not start on its own.
     */
    private boolean mPausedInBackground;
    /**
     * Keeps onWillCompletion to one call per play-through; seekTo clears it.
     */
    private boolean mWillCompletionSent;
    /**
     * Last buffering percent reported by the player, from 0 to 100; the controller scales it onto
     * its 1000-step seek bar.
     */
    private int mBufferPercent;
    /**
     * Taken first from IVideoInfo, then replaced by the size the player reports; fitVideoSize
     * needs both to be positive.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * The layout height from before the first configuration change, restored when the screen
     * returns to portrait.
     */
    private int mPortraitHeight;

    private VideoOnCompletionListener mVideoOnCompletionListener;
    private OnVideoControlListener mOnVideoControlListener;

    private Handler mHandler = new Handler();
    /**
     * Checks once a second while playing. For example, a duration of 60000 ms at position 56000
     * leaves 4000 ms, which is within 5000, so the listener is told and polling stops. When
     * playback is not running it stops without reposting; onStateChanged posts it again on the
     * next play.
     */
    private Runnable mWillCompletionCheck = new Runnable() {
        @Override
        public void run() {
            if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying() && !mWillCompletionSent) {
                int duration = mMediaPlayer.getDuration();
                // A duration of 0 or less, which the player reports for unknown or live streams,
                // never triggers the notice and keeps polling.
                if (duration > 0 && duration - mMediaPlayer.getCurrentPosition() <= WILL_COMPLETION_TIME) {
                    mWillCompletionSent = true;
                    if (mVideoOnCompletionListener != null) {
                        mVideoOnCompletionListener.onWillCompletion();
                    }
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    public BDVideoView(Context context) {
        this(context, null);
    }

    public BDVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BDVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view, then wires the TextureView so surface events arrive here
     * and gives the controller this view as its player.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.video_view, this);
        mTextureView = (TextureView) findViewById(R.id.video_surface);
        mControllerView = (VideoControllerView) findViewById(R.id.video_controller);
        mInitLoadingView = findViewById(R.id.videoInitLoading);
        mVideoCardAdView = (VideoCardAdView) findViewById(R.id.video_card_ad);
        mTextureView.setSurfaceTextureListener(this);
        mControllerView.setMediaPlayer(this);
    }

    public VideoCardAdView getVideoCardAdView() {
        return mVideoCardAdView;
    }

    public void setVideoOnCompletionListener(VideoOnCompletionListener videoOnCompletionListener) {
        mVideoOnCompletionListener = videoOnCompletionListener;
    }

    /**
     * The same listener also goes to the controller and the ad view, so back, full screen, lock
     * and retry from either reach one place.
     */
    public void setOnVideoControlListener(OnVideoControlListener onVideoControlListener) {
        mOnVideoControlListener = onVideoControlListener;
        mControllerView.setOnVideoControlListener(onVideoControlListener);
        mVideoCardAdView.setOnVideoControlListener(onVideoControlListener);
    }

    /**
     * 首次加载的界面, shown until the video is prepared.
     */
    public void showInitLoading() {
        // Clears any error view left from an earlier video before the loading view covers the
        // player.
        mControllerView.hideError();
        mControllerView.hide();
        mInitLoadingView.setVisibility(VISIBLE);
    }

    /**
     * 移动网络的提示: playing waits until the user chooses to go on (onRetry with ERROR_UN_WIFI).
     */
    public void showUnWifiView() {
        // Hides the loading view so the error view's notice and "play on" button can be seen; no
        // player is opened here.
        mInitLoadingView.setVisibility(GONE);
        mControllerView.showError(VideoControllerView.ERROR_UN_WIFI);
    }

    public boolean isLock() {
        return mControllerView.isLock();
    }

    /**
     * 播放视频: drops the video playing now and prepares the new one; it starts once prepared.
     */
    public void startPlayVideo(IVideoInfo videoInfo) {
        // Releasing first stops the old player and its pending checks before the new one exists,
        // and resets the controller. A null video therefore just leaves the view empty.
        releasMediaPlay(true);
        mVideoInfo = videoInfo;
        if (videoInfo == null) {
            return;
        }
        // Stops any ad countdown left from the last video.
        mVideoCardAdView.cancelCountDown();
        mVideoCardAdView.setVisibility(GONE);
        mControllerView.setVideoTitle(videoInfo.getVideoTitle());
        mVideoWidth = videoInfo.getWidth();
        mVideoHeight = videoInfo.getHeight();
        showInitLoading();
        openVideo();
    }

    /**
     * Each anonymous listener only forwards to the matching PlayerCallback method, so all player
     * events share one path.
     */
    private void openVideo() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                BDVideoView.this.onPrepared(mp);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                BDVideoView.this.onCompletion(mp);
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not also call
                // onCompletion and show the play-again view.
                BDVideoView.this.onError(mp, what, extra);
                return true;
            }
        });
        mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                BDVideoView.this.onBufferingUpdate(mp, percent);
            }
        });
        mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                BDVideoView.this.onVideoSizeChanged(mp, width, height);
            }
        });
        mMediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering start and end turn the controller's loading view on and off; other
                // info codes are ignored.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    onLoadingChanged(true);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    onLoadingChanged(false);
                }
                return false;
            }
        });
        try {
            mMediaPlayer.setDataSource(mVideoInfo.getVideoPath());
            // With no surface yet, the player prepares without one, and onSurfaceTextureAvailable
            // attaches it later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            // Returns at once; onPrepared or onError arrives on a later callback.
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w("BDVideoView", "can not play " + mVideoInfo.getVideoPath(), e);
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * 释放播放器
     *
     * @param isResetView also puts the controller back to its empty state
     */
    public void releasMediaPlay(boolean isResetView) {
        // Drops the pending will-completion check, so it cannot touch a released player.
        mHandler.removeCallbacksAndMessages(null);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Resetting these flags makes the next video start with its notice unsent, no background
        // pause and 0 buffered.
        mPrepared = false;
        mPausedInBackground = false;
        mWillCompletionSent = false;
        mBufferPercent = 0;
        // onError and onDestroy pass false, so an error view that is already showing stays.
        if (isResetView) {
            mControllerView.reset();
        }
    }

    /**
     * Called from the page's onResume: plays on if onPause paused it.
     */
    public void onStart() {
        // Resumes only when onPause stopped playback and preparation is done. If preparation is
        // still running, onPrepared will start once the flag is cleared below.
        if (mPausedInBackground && mPrepared) {
            start();
            mControllerView.show();
        }
        mPausedInBackground = false;
    }

    public void onPause() {
        if (isPlaying()) {
            pause();
            mPausedInBackground = true;
        } else if (!mPrepared && mMediaPlayer != null) {
            mPausedInBackground = true;
        }
    }

    public void onDestroy() {
        // The view is not reset here; the controller's own handler is stopped separately by
        // release().
        releasMediaPlay(false);
        mControllerView.release();
        mVideoCardAdView.onDestroy();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    // ---- PlayerCallback ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts here, not in startPlayVideo, since start() is ignored until mPrepared is
        // true.
        mPrepared = true;
        mInitLoadingView.setVisibility(GONE);
        onLoadingChanged(false);
        // A page paused during preparation stays paused; onStart resumes it later.
        if (!mPausedInBackground) {
            start();
        }
        mControllerView.show();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The Stop state cancels the will-completion polling and switches the button to play.
        onStateChanged(PlayStatus.Stop.ordinal());
        // The error view serves as the end screen; its button replays the video through the
        // controller.
        mControllerView.showError(VideoControllerView.ERROR_COMPLETION);
        if (mVideoOnCompletionListener != null) {
            mVideoOnCompletionListener.onCompletion();
        }
        if (mOnVideoControlListener != null) {
            mOnVideoControlListener.onStop();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Only stored; the controller reads it through getBufferPercentage on each progress tick.
        mBufferPercent = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Zero sizes, which the player sends when the size is not yet known, are ignored so the
        // last good size stays.
        if (width > 0 && height > 0) {
            mVideoWidth = width;
            mVideoHeight = height;
            fitVideoSize();
        }
    }

    @Override
    public void onError(MediaPlayer mp, int what, int extra) {
        Log.w("BDVideoView", "play error " + what + "/" + extra);
        // The player is released without resetting the view. Its retry button then reports
        // ERROR_LOAD_FAIL, so the listener can call startPlayVideo again.
        releasMediaPlay(false);
        mInitLoadingView.setVisibility(GONE);
        mControllerView.showError(VideoControllerView.ERROR_LOAD_FAIL);
    }

    @Override
    public void onLoadingChanged(boolean isBuffering) {
        if (isBuffering) {
            mControllerView.showLoading();
        } else {
            mControllerView.hideLoading();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Any state change first cancels the pending check; only Play posts it again, so polling
        // never runs twice.
        mControllerView.updatePausePlay();
        mHandler.removeCallbacks(mWillCompletionCheck);
        if (state == PlayStatus.Play.ordinal()) {
            mHandler.post(mWillCompletionCheck);
        }
    }

    // ---- MediaController.MediaPlayerControl ----

    @Override
    public void start() {
        // Calls made before preparation finishes are dropped; onPrepared starts playback itself.
        if (mPrepared && mMediaPlayer != null) {
            mMediaPlayer.start();
            onStateChanged(PlayStatus.Play.ordinal());
        }
    }

    @Override
    public void pause() {
        // Pausing a player that is not playing does nothing, so the Pause state is reported only
        // on a real change.
        if (mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            onStateChanged(PlayStatus.Pause.ordinal());
        }
    }

    @Override
    public int getDuration() {
        return mPrepared && mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mPrepared && mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mPrepared && mMediaPlayer != null) {
            mMediaPlayer.seekTo(pos);
            // Lets the near-end notice be sent again after a seek once start posts the check.
            mWillCompletionSent = false;
        }
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // 0 when there is no player.
        return mMediaPlayer != null ? mMediaPlayer.getAudioSessionId() : 0;
    }

    // ---- TextureView.SurfaceTextureListener ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Wraps the new texture in a Surface and hands it to any player already preparing or
        // playing.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
        // The view now has a size, so the picture can be fitted if the video size is known.
        fitVideoSize();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaching first keeps the player from drawing into a released Surface.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    // ---- size ----

    /**
     * Full screen fills the screen; back in portrait the view gets its layout height again.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            // Only the first call records the height, so later changes keep the first value.
            if (mPortraitHeight == 0) {
                mPortraitHeight = params.height;
            }
            // For example, a 600 px tall view becomes MATCH_PARENT in landscape and goes back to
            // 600 px in portrait.
            params.height = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ViewGroup.LayoutParams.MATCH_PARENT : mPortraitHeight;
            setLayoutParams(params);
        }
        // Posted so the picture is fitted after the layout pass gives the view its new size.
        post(new Runnable() {
            @Override
            public void run() {
                fitVideoSize();
            }
        });
    }

    /**
     * Keeps the video's aspect ratio: the picture fills the width or the height, centred.
     */
    private void fitVideoSize() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        // Does nothing until both the video size and the view size are known; a later callback
        // calls this again.
        if (mVideoWidth <= 0 || mVideoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        int width = viewWidth;
        // Fits the width first. For a 1080x608 view and a 1280x720 video, the height is
        // 1080*720/1280 = 607, which fits. The long cast keeps the product from overflowing int.
        int height = (int) ((long) viewWidth * mVideoHeight / mVideoWidth);
        // When the height would overflow, the height is fitted instead. For a 1920x1080 view and a
        // 720x1280 video, 3413 exceeds 1080, so the picture becomes 607x1080.
        if (height > viewHeight) {
            height = viewHeight;
            width = (int) ((long) viewHeight * mVideoWidth / mVideoHeight);
        }
        mTextureView.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER));
    }
}
