package com.lu.news.quickvideo.bean;

import java.io.Serializable;

/**
 * Common base of the video API's response wrappers (GsonChannelListEntity, GsonVideoListEntity,
 * GsonVideoPlayEntity, ...). Each subclass adds its own data field; the callers read only that.
 */
public class VideoBaseEntity implements Serializable {
}
