/*
 * Stand-in for the UC infoflow SDK's channel page bean (com.uc.application.infoflow), parsed from the
 * "data" object of the news server's answer: {"items": [{"id"}], "banners": [{"id"}],
 * "articles": {id: article}}. Items and banners name their articles by id.
 */
package com.uc.application.infoflow.model.bean.dataitem;

import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Data {

	private final List<Item> items = new ArrayList<>();
	private final List<Item> banners = new ArrayList<>();
	private final Map<String, Object> articles = new HashMap<>();

	/** Null for no data object. */
	public static Data parse(JSONObject data) {
		if (data == null) {
			return null;
		}
		Data page = new Data();
		readItems(data.optJSONArray("items"), page.items);
		readItems(data.optJSONArray("banners"), page.banners);
		JSONObject articles = data.optJSONObject("articles");
		if (articles != null) {
			for (Iterator<String> ids = articles.keys(); ids.hasNext(); ) {
				String id = ids.next();
				JSONObject article = articles.optJSONObject(id);
				if (article != null) {
					page.articles.put(id, ArticleItem.parse(article));
				}
			}
		}
		return page;
	}

	private static void readItems(JSONArray array, List<Item> into) {
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				if (item != null) {
					into.add(Item.parse(item));
				}
			}
		}
	}

	public int getItemAndBannerCount() {
		return items.size() + banners.size();
	}

	public List<Item> getItems() {
		return items;
	}

	public List<Item> getBanners() {
		return banners;
	}

	/** The page's cards by id (ArticleItem). */
	public Map<String, Object> getArticles() {
		return articles;
	}
}
