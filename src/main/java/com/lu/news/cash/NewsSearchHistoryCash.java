/*
 * Keeps up to four search keywords in ACache under the indexed keys "news_search_history0" to
 * "news_search_history3". Reading walks those keys in order and stops at the first gap, so only an
 * unbroken run from index 0 is returned.
 */
package com.lu.news.cash;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存新闻关键字记录
 */
public class NewsSearchHistoryCash {
	private static String NEWS_SEARCH_HISTORY = "news_search_history";
	private static final int MAX_HISTORY_COUNT = 4;
	/**
	 * This field is static, so each constructor call replaces the instance that every object of
	 * this class uses.
	 */
	private static ACache aCache; 

	public NewsSearchHistoryCash(Context context) {
		aCache=ACache.get(context);
	}

	/**
	 * 获取搜索记录缓存数组
	 * @return
	 */
	public List<String> getSearchHistoryList() {
		List<String> listSearchHistoryTxt = new ArrayList<String>();
		// Example: keys 0 and 1 are set and key 2 is empty, so two items are returned even if key
		// 3 holds a value.
		for (int i = 0; i < MAX_HISTORY_COUNT; i++) {
			String keyword = aCache.getAsString(NEWS_SEARCH_HISTORY+i);
			if (keyword == null || keyword.isEmpty())
				break;
			else
				listSearchHistoryTxt.add(i,keyword);
		}
		
		return listSearchHistoryTxt;
	}

	/**
	 * 保存搜索记录缓存数组
	 * @param listSearchHistoryTxt
	 */
	public void saveSearchHistoryList(List<String> listSearchHistoryTxt) {
		// Entries past the fourth are dropped, and an empty list writes nothing after the clear.
		int num = Math.min(listSearchHistoryTxt.size(), MAX_HISTORY_COUNT);
		aCache.clear();
		for (int i = 0; i < num; i++) {
			aCache.put(NEWS_SEARCH_HISTORY+i,listSearchHistoryTxt.get(i));
		}
	}

	/**
	 * 清空搜索记录缓存
	 */
	public void clearSearchHistory() {
		int num = getSearchHistoryList().size();
		aCache.clear();
		for (int i = 0; i < num; i++) {
			aCache.remove(NEWS_SEARCH_HISTORY+i);
		}
	}

}
