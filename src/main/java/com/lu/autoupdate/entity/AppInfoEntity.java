/*
 * Plain data holder for one app's update entry. It does no parsing or checking itself, so unset
 * fields stay null, 0 or false.
 */
package com.lu.autoupdate.entity;

import java.util.List;

/**
 * 更新XML里的一个&lt;app&gt;: 版本号、下载地址、备用地址、包名、更新日志和需要强制更新的版本
 */
public class AppInfoEntity {

	private String url;
	private String bakurl;
	private int versionCode;
	private String packageName;
	private String updateLog;
	/**
	 * Stored independently of forceVersionList; setting one does not update the other.
	 */
	private boolean forcedUpdate;
	private List<Integer> forceVersionList;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBakurl() {
		return bakurl;
	}

	public void setBakurl(String bakurl) {
		this.bakurl = bakurl;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public boolean isForcedUpdate() {
		return forcedUpdate;
	}

	public void setForcedUpdate(boolean forcedUpdate) {
		this.forcedUpdate = forcedUpdate;
	}

	/**
	 * versionCodes whose users must update, from &lt;force_update_version&gt; ("3-4-5")
	 */
	public List<Integer> getForceVersionList() {
		return forceVersionList;
	}

	/**
	 * Until this is called the list is null, so readers must handle null.
	 */
	public void setForceVersionList(List<Integer> forceVersionList) {
		this.forceVersionList = forceVersionList;
	}
}
