/*
 * Holds one ad's template id, images, texts and tracking URLs. AdResponse fills it, and since it
 * is Serializable, CacheUtils.writeObject can store it and readObject can read it back.
 */
package com.evrovan.feedads;

import java.io.Serializable;

/**
 * 一条广告的内容，可写入缓存文件
 */
public class CachedResponse implements Serializable {
	/**
	 * A fixed serialVersionUID keeps cached files readable after compatible class changes.
	 * Changing it makes readObject return null for older files.
	 */
	private static final long serialVersionUID = 1L;

	private int templateId;
	private String[] imgList;// 至少3项，没有的为空串
	private String title;
	private String client;
	/**
	 * The impression, click and landing URLs are null when the server omits them.
	 */
	private String impFeedbackUrl;
	private String clickFeedbackUrl;
	private String landingUrl;

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String[] getImgList() {
		return imgList;
	}

	public void setImgList(String[] imgList) {
		this.imgList = imgList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getImpFeedbackUrl() {
		return impFeedbackUrl;
	}

	public void setImpFeedbackUrl(String impFeedbackUrl) {
		this.impFeedbackUrl = impFeedbackUrl;
	}

	public String getClickFeedbackUrl() {
		return clickFeedbackUrl;
	}

	public void setClickFeedbackUrl(String clickFeedbackUrl) {
		this.clickFeedbackUrl = clickFeedbackUrl;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}
}
