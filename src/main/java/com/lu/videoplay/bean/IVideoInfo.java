package com.lu.videoplay.bean;

import java.io.Serializable;

/**
 * 视频信息的bean接口
 */

public interface IVideoInfo extends Serializable {
    //视频地址
    String getVideoPath();
    //视频标题
    String getVideoTitle();
    //视频的高度
    int getHeight();
    //视频的宽度
    int getWidth();
}
