/*
 * Plain holder for one news entry. Because it is Serializable, it can be put in an Intent or a
 * Bundle as it is.
 */
package com.lu.browserlu.news;

import java.io.Serializable;

/**
 * One entry of the home page's news list (NewsUtils parses it from the news JSON).
 */
public class NewsInfo implements Serializable {
	/**
	 * MainActivity.bigNewsItemClick_Server compares this id to choose how urlDetail is opened.
	 */
	private int id;
	private String urlImage;
	private String title;
	private String urlDetail;
	/**
	 * Entries that share a type form one section of the home page's news block, in order of first
	 * appearance.
	 */
	private String type;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrlImage() {
		return urlImage;
	}

	public void setUrlImage(String urlImage) {
		this.urlImage = urlImage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrlDetail() {
		return urlDetail;
	}

	public void setUrlDetail(String urlDetail) {
		this.urlDetail = urlDetail;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
