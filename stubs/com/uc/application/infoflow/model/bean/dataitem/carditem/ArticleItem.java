/*
 * Stand-in for the UC infoflow SDK's article bean (com.uc.application.infoflow): one news article as
 * the news server describes it, with the public fields that the list holders, the detail page and the
 * ad rows read and write. Times are in milliseconds; style_type 0 means the app picks the style.
 */
package com.uc.application.infoflow.model.bean.dataitem.carditem;

import com.uc.application.infoflow.model.bean.dataitem.Thumbnail;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleItem implements Serializable {

	public String id;
	public String recoid;
	public String special_id;
	public String read_id;
	public String aggregatedId;
	public String title;
	public String title_icon;
	public String subhead;
	public String summary;
	public String content;
	public String url;
	public String original_url;
	public String share_url;
	public String mZzdUrl;
	public String clickable_url;
	public String cmt_url;
	public int cmt_cnt;
	public boolean cmt_enabled;
	public String source_name;
	public int item_type;
	public int style_type;
	public long publish_time;
	public long grab_time;
	/** Null when the server sent no list. */
	public List<Thumbnail> thumbnails;
	public boolean is_wemedia;
	public String wm_id;
	public String wm_name;
	public String wm_head_url;
	public String editor_icon;
	public String editor_nickname;
	public String op_info;
	public String op_mark;
	public String op_mark_iurl;
	public String op_mark_icolor;
	public String app_download_desc;
	public int download_type;
	public String post_like_url;
	public String post_dislike_url;
	public String show_impression_url;
	public String adContent;
	public int readStatus;

	public ArticleItem() {
	}

	/** Null for no object. */
	public static ArticleItem parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		ArticleItem item = new ArticleItem();
		item.id = json.optString("id", null);
		item.recoid = json.optString("recoid", null);
		item.special_id = json.optString("special_id", null);
		item.read_id = json.optString("read_id", null);
		item.aggregatedId = json.optString("aggregatedId", null);
		item.title = json.optString("title", null);
		item.title_icon = json.optString("title_icon", null);
		item.subhead = json.optString("subhead", null);
		item.summary = json.optString("summary", null);
		item.content = json.optString("content", null);
		item.url = json.optString("url", null);
		item.original_url = json.optString("original_url", null);
		item.share_url = json.optString("share_url", null);
		item.mZzdUrl = json.optString("mZzdUrl", null);
		item.clickable_url = json.optString("clickable_url", null);
		item.cmt_url = json.optString("cmt_url", null);
		item.cmt_cnt = json.optInt("cmt_cnt");
		item.cmt_enabled = json.optBoolean("cmt_enabled");
		item.source_name = json.optString("source_name", null);
		item.item_type = json.optInt("item_type");
		item.style_type = json.optInt("style_type");
		item.publish_time = json.optLong("publish_time");
		item.grab_time = json.optLong("grab_time");
		JSONArray thumbnails = json.optJSONArray("thumbnails");
		if (thumbnails != null) {
			item.thumbnails = new ArrayList<>();
			for (int i = 0; i < thumbnails.length(); i++) {
				JSONObject thumbnail = thumbnails.optJSONObject(i);
				if (thumbnail != null) {
					item.thumbnails.add(Thumbnail.parse(thumbnail));
				}
			}
		}
		item.is_wemedia = json.optBoolean("is_wemedia");
		item.wm_id = json.optString("wm_id", null);
		item.wm_name = json.optString("wm_name", null);
		item.wm_head_url = json.optString("wm_head_url", null);
		item.editor_icon = json.optString("editor_icon", null);
		item.editor_nickname = json.optString("editor_nickname", null);
		item.op_info = json.optString("op_info", null);
		item.op_mark = json.optString("op_mark", null);
		item.op_mark_iurl = json.optString("op_mark_iurl", null);
		item.op_mark_icolor = json.optString("op_mark_icolor", null);
		item.app_download_desc = json.optString("app_download_desc", null);
		item.download_type = json.optInt("download_type");
		item.post_like_url = json.optString("post_like_url", null);
		item.post_dislike_url = json.optString("post_dislike_url", null);
		item.show_impression_url = json.optString("show_impression_url", null);
		item.adContent = json.optString("adContent", null);
		item.readStatus = json.optInt("readStatus");
		return item;
	}
}
