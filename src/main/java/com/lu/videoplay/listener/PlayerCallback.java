/*
 * Callback contract for passing MediaPlayer events (completion, buffering percent, prepared, size
 * change, error) and loading or state changes to a listener.
 */
package com.lu.videoplay.listener;

import android.media.MediaPlayer;

public interface PlayerCallback {
    void onCompletion(MediaPlayer mp);

    void onBufferingUpdate(MediaPlayer mp,int percent);

    void onPrepared(MediaPlayer mp);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

    void onError(MediaPlayer mp, int what, int extra);

    void onLoadingChanged(final boolean isBuffering);

    void onStateChanged(int state);
}
