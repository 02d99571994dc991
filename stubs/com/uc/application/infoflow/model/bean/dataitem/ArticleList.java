/*
 * Stand-in for the UC infoflow SDK's article list bean (com.uc.application.infoflow): related
 * articles, parsed from the news server's answer {"data": {"articles": [...]}}.
 */
package com.uc.application.infoflow.model.bean.dataitem;

import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ArticleList {

	private final List<ArticleItem> articles = new ArrayList<>();

	public static ArticleList parse(JSONObject wholeResult) {
		ArticleList list = new ArticleList();
		JSONObject data = wholeResult.optJSONObject(InfoFlowJsonConstDef.DATA);
		JSONArray articles = data == null ? null : data.optJSONArray("articles");
		if (articles != null) {
			for (int i = 0; i < articles.length(); i++) {
				JSONObject article = articles.optJSONObject(i);
				if (article != null) {
					list.articles.add(ArticleItem.parse(article));
				}
			}
		}
		return list;
	}

	public List<ArticleItem> getArticles() {
		return articles;
	}
}
