/*
 * Plain data holder for one recommended app in a campaign. It carries the app's identity, package,
 * image URL and cached image path, order, display count and limit, primary and backup links, and
 * the Wi-Fi prompt texts. Values are set only through the constructors and setters, with no
 * checks.
 */
package com.lu.recommendapp.promotion;

public class RecApp {
	/**
	 * PromotionWifiConnect treats the app as showable only while displayCount is below
	 * displayLimit.
	 */
	private int displayCount;
	private String imageUrl;
	/**
	 * A local path for the downloaded image, separate from imageUrl.
	 */
	private String cacheImage;
	private String id;
	private int displayLimit;
	private String name;
	private String packageName;
	private int order;
	/**
	 * When this is non-empty, Utils.openStore downloads from it and passes urlbak along. Otherwise
	 * it opens the store page for packageName.
	 */
	private String url;
	
	private String urlbak;
	
	/**
	 * Both texts must be non-empty for PromotionWifiConnect to pick this app and for
	 * PromotionWifiActivity to stay open.
	 */
	private String wifiConnTitle;
	private String wifiConnDes;
	
	public RecApp() {
	}

	/**
	 * Leaves name, order, both links and the Wi-Fi texts unset, and displayCount at 0.
	 */
	public RecApp(String id, int displayLimit,
			String packageName, String imageUrl) {
		this.id = id;
		this.displayLimit = displayLimit;
		this.packageName = packageName;
		this.imageUrl = imageUrl;
	}

	public String getCacheImage() {
		return this.cacheImage;
	}

	public int getDisplayCount() {
		return this.displayCount;
	}

	public int getDisplayLimit() {
		return this.displayLimit;
	}

	public String getId() {
		return this.id;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public String getName() {
		return this.name;
	}

	public int getOrder() {
		return this.order;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public void setCacheImage(String cacheImage) {
		this.cacheImage = cacheImage;
	}

	public void setDisplayCount(int displayCount) {
		this.displayCount = displayCount;
	}

	public void setDisplayLimit(int displayLimit) {
		this.displayLimit = displayLimit;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrlbak() {
		return urlbak;
	}

	public void setUrlbak(String urlbak) {
		this.urlbak = urlbak;
	}

	public String getWifiConnTitle() {
		return wifiConnTitle;
	}

	public void setWifiConnTitle(String wifiConnTitle) {
		this.wifiConnTitle = wifiConnTitle;
	}

	public String getWifiConnDes() {
		return wifiConnDes;
	}

	public void setWifiConnDes(String wifiConnDes) {
		this.wifiConnDes = wifiConnDes;
	}

}
