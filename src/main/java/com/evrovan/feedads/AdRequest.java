/*
 * Collects the placement id, the media id and the accepted templates, and buildRequestJson turns
 * them into the JSON body of an ad request, adding the package name and screen size. The setters
 * and addTemplates must run before buildRequestJson, which reads the fields at call time.
 */
package com.evrovan.feedads;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告请求：推广位id、媒体id和可接受的模板
 */
public class AdRequest {
	private Context context;
	private String pid;
	private String mid;
	private List<TemplateInfo> templates = new ArrayList<TemplateInfo>();

	public AdRequest(Context context) {
		this.context = context;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * @param tplId 模板id
	 * @param imgW 图片宽
	 * @param imgH 图片高
	 */
	public void addTemplates(int tplId, int imgW, int imgH) {
		// Templates build up in call order and duplicates are kept; each becomes one object in the
		// templates array.
		templates.add(new TemplateInfo(tplId, imgW, imgH));
	}

	public List<TemplateInfo> getTemplates() {
		return templates;
	}

	/**
	 * 请求来源：媒体id
	 */
	public String getDspsrc() {
		return mid;
	}

	/**
	 * 请求走 http（SERVICE_URL）
	 */
	public boolean isUseHttps() {
		// Always false, so a caller choosing the scheme from this flag gets plain http.
		return false;
	}

	public JSONObject buildRequestJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("pid", pid);
			json.put("mid", mid);
			JSONArray tpls = new JSONArray();
			for (TemplateInfo info : templates) {
				JSONObject tpl = new JSONObject();
				tpl.put("id", info.getTemplateId());
				tpl.put("w", info.getWidth());
				tpl.put("h", info.getHeight());
				tpls.put(tpl);
			}
			json.put("templates", tpls);
			json.put("pkg", context.getPackageName());
			json.put("sw", DeviceUtils.getScreenWidth(context));
			json.put("sh", DeviceUtils.getScreenHeight(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
}
