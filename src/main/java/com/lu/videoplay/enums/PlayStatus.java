/*
 * Three playback states a player can be in: playing, paused or stopped.
 */
package com.lu.videoplay.enums;

/**
 * 视频播放状态
 */

public enum PlayStatus {
    Play, Pause, Stop
}
