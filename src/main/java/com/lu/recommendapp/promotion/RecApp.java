package com.lu.recommendapp.promotion;

/**
 * Holder for one promoted app of a campaign. PromotionWifiConnect skips an app once displayCount
 * reaches displayLimit, so a limit of 0 or less means it is never chosen.
 */
public class RecApp {
	private int displayCount;
	private String imageUrl;
	private String cacheImage;
	private String id;
	private int displayLimit;
	private String name;
	private String packageName;
	private int order;
	private String url;
	
	private String urlbak;
	
	private String wifiConnTitle;
	private String wifiConnDes;
	
	public RecApp() {
	}

	/**
	 * Sets only id, limit, package and image URL; the other references stay null and displayCount
	 * and order start at 0.
	 */
	public RecApp(String paramString1, int paramInt,
			String paramString2, String paramString3) {
		this.id = paramString1;
		this.displayLimit = paramInt;
		this.packageName = paramString2;
		this.imageUrl = paramString3;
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

	public void setCacheImage(String paramString) {
		this.cacheImage = paramString;
	}

	public void setDisplayCount(int paramInt) {
		this.displayCount = paramInt;
	}

	public void setDisplayLimit(int paramInt) {
		this.displayLimit = paramInt;
	}

	public void setId(String paramString) {
		this.id = paramString;
	}

	public void setImageUrl(String paramString) {
		this.imageUrl = paramString;
	}

	public void setName(String paramString) {
		this.name = paramString;
	}

	public void setOrder(int paramInt) {
		this.order = paramInt;
	}

	public void setPackageName(String paramString) {
		this.packageName = paramString;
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
