/*
 * Serializable holder for a list of NewsInfo entries, exposed through a plain getter and setter.
 */
package com.lu.browserlu.news;

import java.io.Serializable;
import java.util.ArrayList;

public class NewsList implements Serializable {
	private ArrayList<NewsInfo> newsInfos;

	public ArrayList<NewsInfo> getNewsInfos() {
		return newsInfos;
	}

	public void setNewsInfos(ArrayList<NewsInfo> newsInfos) {
		this.newsInfos = newsInfos;
	}
}
