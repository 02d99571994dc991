/*
 * Playback data for one video stream: CDN URL, size, dimensions, bitrate, duration, definition,
 * extension, expiry and URL hash. It implements IVideoInfo, so player code can read it through
 * that interface: getVideoPath() returns cdn_url, getVideoTitle() returns title, and getWidth()
 * and getHeight() give the frame size. title has no sample in the field comments and is the only
 * field left out of toString().
 */
package com.lu.news.quickvideo.bean;

import com.lu.videoplay.bean.IVideoInfo;

import java.io.Serializable;

public class VideoPlayEntity implements Serializable, IVideoInfo {
	//		 "bitrate": 633.0707934474435,
	private float bitrate;

	//	     "duration": 5392,
	private int duration;

	//	     "mid": 2751922,
	private int mid;

	//	     "size": 1490708,
	private int size;

	//	     "height": 480,
	private int height;

	//	     "cdn_url": "http:\/\/bbvodpub.titan.mgtv.com\/bb938decb580488c8a5105b04feafbfe\/0160EC2D2CF948BBB03BB96415B96673-013.mp4",
	private String cdn_url;

	//	     "definition": "HD",
	private String definition;

	//	     "extension": "mp4",
	private String extension;

	//	     "width": 640,
	private int width;

	//	     "expire": 93600,
	private int expire;

	//	     "cdn_url_hash": "8cc05c35f0c7262bdb0375c26be9845c"
	private String cdn_url_hash;

	/**
	 * Exposed only through getVideoTitle(); stays null until setTitle is called or a parser fills
	 * it.
	 */
	private String title;


	public void setBitrate(float bitrate) {
		this.bitrate = bitrate;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setMid(int mid) {
		this.mid = mid;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setCdn_url(String cdn_url) {
		this.cdn_url = cdn_url;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setExpire(int expire) {
		this.expire = expire;
	}

	public void setCdn_url_hash(String cdn_url_hash) {
		this.cdn_url_hash = cdn_url_hash;
	}

	/**
	 * Stored as float, so a sample value like 633.0707934474435 is kept only to float precision,
	 * about 633.0708.
	 */
	public float getBitrate() {
		return bitrate;
	}

	public int getDuration() {
		return duration;
	}

	public int getMid() {
		return mid;
	}

	public int getSize() {
		return size;
	}

	/**
	 * IVideoInfo height, e.g. 480 in the sample.
	 */
	@Override
	public int getHeight() {
		return height;
	}

	public String getCdn_url() {
		return cdn_url;
	}

	public String getDefinition() {
		return definition;
	}

	public String getExtension() {
		return extension;
	}

	/**
	 * IVideoInfo width, e.g. 640 in the sample.
	 */
	@Override
	public int getWidth() {
		return width;
	}

	public int getExpire() {
		return expire;
	}

	public String getCdn_url_hash() {
		return cdn_url_hash;
	}

	/**
	 * Omits title.
	 */
	@Override
	public String toString() {
		return "VideoPlayEntity{" +
				"bitrate=" + bitrate +
				", duration=" + duration +
				", mid=" + mid +
				", size=" + size +
				", height=" + height +
				", cdn_url='" + cdn_url + '\'' +
				", definition='" + definition + '\'' +
				", extension='" + extension + '\'' +
				", width=" + width +
				", expire=" + expire +
				", cdn_url_hash='" + cdn_url_hash + '\'' +
				'}';
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns the separate title field, independent of anything in cdn_url.
	 */
	@Override
	public String getVideoTitle() {
		return title;
	}

	/**
	 * Delegates to getCdn_url(), so the player receives the raw CDN URL, or null if cdn_url was
	 * never set.
	 */
	@Override
	public String getVideoPath() {
		return getCdn_url();
	}
}
