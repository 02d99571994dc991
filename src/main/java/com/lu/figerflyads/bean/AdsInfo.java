package com.lu.figerflyads.bean;

import com.lu.downloadapp.entity.RecommendAppEntity;

/**
 * 自建banner广告xml中的一个 app 条目：推荐应用加上广告图标
 */
public class AdsInfo extends RecommendAppEntity {

	private String iconDownloadUrl;// 图标下载地址
	private String iconPath;// 图标保存目录，以"/"结尾
	private String iconName;// 图标文件名

	public String getIconDownloadUrl() {
		return iconDownloadUrl;
	}

	public void setIconDownloadUrl(String iconDownloadUrl) {
		this.iconDownloadUrl = iconDownloadUrl;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public RecommendAppEntity getRecommendAppEntity() {
		return this;
	}
}
