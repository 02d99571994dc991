/*
 * Stores the hot search word list through PreferenceUtils under the "news_search_hot" key, and
 * builds a short summary string from the first entries of that list.
 */
package com.lu.news.cash;

import android.content.Context;

import com.lu.news.utils.PreferenceUtils;

import java.util.List;

/**
 * 缓存新闻搜索热词
 */
public class NewsSearchHotCash {
	private static String NEWS_SEARCH_HOT = "news_search_hot";
	private static ACache aCache;
	private Context context;
	private final static int MAX_HOT_COUNT = 24;
	private final static int MAX_MAIN_PAGE_HOT_COUNT = 3;

	public NewsSearchHotCash(Context context) {
		this.context = context;
	}

	/**
	 * 获取搜索热论缓存数组
	 * 
	 * @return
	 */
	public List<String> getSearchHotList() {
		return PreferenceUtils.getDataList(context,NEWS_SEARCH_HOT,String.class);
	}

	/**
	 * 保存搜索热论缓存数组
	 * 
	 * @param listSearchHotTxt
	 */
	public void saveSearchHotList(List<String> listSearchHotTxt) {
		PreferenceUtils.putDataList(context,NEWS_SEARCH_HOT,listSearchHotTxt);
	}

	/**
	 * 获取热议
	 * 
	 * @return
	 */
	public String getMainPageSearchHotList() {
		List<String> listSearchHotTxt = getSearchHotList();
		// At most three words are joined with " | ". ["a","b","c","d"] gives "a | b | c", a single
		// word gives "a" with no separator, and an empty list gives "".
		int num = (listSearchHotTxt.size() > 3) ? 3 : listSearchHotTxt
				.size();
		StringBuilder s = new StringBuilder();
		if (num > 0) {
			s.append(listSearchHotTxt.get(0));
			for (int i = 1; i < num; i++) {
				s.append(' ');
				s.append('|');
				s.append(' ');
				s.append(listSearchHotTxt.get(i));
			}
		}
		return s.toString();
	}

}
