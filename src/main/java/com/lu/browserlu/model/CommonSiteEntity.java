/*
 * Holds one common-site entry: an id, a display name, a page address and an icon given both as an
 * address and as a name. Equality uses only the icon name, the page address and the icon address,
 * so two entries that differ only in id or display name still compare equal.
 */
package com.lu.browserlu.model;

/**
 * 常用网站实体类
 * 
 *
 */
public class CommonSiteEntity {
	private int id;

	private String commonSiteName;// 网站名称

	private String commonSiteUrl;// 网站地址

	private String commonSiteIconUrl;// 网站图标地址
	
	private String commonSiteIconName;// 网站图标名称

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof CommonSiteEntity)){
			return false;
		}
		CommonSiteEntity entity = (CommonSiteEntity)o;
		// Any of these three fields may be unset; two unset fields compare equal.
		if(same(entity.commonSiteIconName, this.commonSiteIconName) &&
				same(entity.commonSiteUrl, this.commonSiteUrl) &&
				same(entity.commonSiteIconUrl, this.commonSiteIconUrl)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Null-tolerant string comparison for equals: a null matches only another null, otherwise
	 * String.equals decides.
	 */
	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCommonSiteName() {
		return commonSiteName;
	}

	public void setCommonSiteName(String commonSiteName) {
		this.commonSiteName = commonSiteName;
	}

	public String getCommonSiteUrl() {
		return commonSiteUrl;
	}

	public void setCommonSiteUrl(String commonSiteUrl) {
		this.commonSiteUrl = commonSiteUrl;
	}

	public String getCommonSiteIconUrl() {
		return commonSiteIconUrl;
	}

	public void setCommonSiteIconUrl(String commonSiteIconUrl) {
		this.commonSiteIconUrl = commonSiteIconUrl;
	}

	public String getCommonSiteIconName() {
		return commonSiteIconName;
	}

	public void setCommonSiteIconName(String commonSiteIconName) {
		this.commonSiteIconName = commonSiteIconName;
	}
	
	

}
