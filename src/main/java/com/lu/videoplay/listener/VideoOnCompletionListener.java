/*
 * Listener told when a video is about to finish and when it finishes.
 */
package com.lu.videoplay.listener;

public interface VideoOnCompletionListener {
    /**
     * 视频即将播放完成事件
     */
    void onWillCompletion();

    /**
     * 视频播放完成事件
     */
    void onCompletion();
}
