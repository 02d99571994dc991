/*
 * Stand-in for the UC infoflow SDK's city list bean (com.uc.application.infoflow), parsed from the
 * news server's answer {"data": {"cities": [{"name"}]}}.
 */
package com.uc.application.infoflow.model.bean.dataitem;

import com.uc.application.infoflow.model.bean.local.CityItem;
import com.uc.application.infoflow.model.util.InfoFlowJsonConstDef;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CityList {

	private final List<CityItem> cities = new ArrayList<>();

	public static CityList parse(JSONObject wholeResult) {
		CityList list = new CityList();
		JSONObject data = wholeResult.optJSONObject(InfoFlowJsonConstDef.DATA);
		JSONArray cities = data == null ? null : data.optJSONArray("cities");
		if (cities != null) {
			for (int i = 0; i < cities.length(); i++) {
				JSONObject city = cities.optJSONObject(i);
				if (city != null) {
					CityItem item = new CityItem();
					item.mCityName = city.optString("name", null);
					list.cities.add(item);
				}
			}
		}
		return list;
	}

	public List<CityItem> getCities() {
		return cities;
	}
}
