/*
 * Static helpers for city channels; the main path is getHotCity, which returns the cached city
 * channel list and, only when that cache is empty, builds it from the database's hot cities and
 * saves it so later calls read the cache.
 */
package com.lu.browserlu.city;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lu.news.uc.activity.ChannelManagerActivity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HotCityUtils {
	public static void writeLocalInt(SharedPreferences sp, String Key,int mType) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(Key, mType);
		editor.commit();
	}
	
	/**
	 * 到底是否是中国地区的用户
	 */
	public static boolean isChinaContainsTWUser(){
		Locale loc = Locale.getDefault();
        // Only the language is compared, so zh_CN and zh_TW both return true.
        if(loc != null && loc.getLanguage().equals("zh")){
            return true;
        }
		return false;
	}
	
	public static String parseName(String name) {
		if(TextUtils.isEmpty(name)) {
			return "";
		} else {
			// Each character is removed wherever it appears: 广州市 becomes 广州.
			return name.replace("省", "").replace("市", "").replace("县", "").replace("区", "");
		}
	}

	public static List<ChannelItemEntity> getHotCity(ChannelManagerActivity mContext){
		List<ChannelItemEntity> cityHotChannelList= new ArrayList<>();
		cityHotChannelList =PreferenceUtils.readChannelCityList(mContext, ChannelItemEntity.class);
		if(cityHotChannelList.size() <= 0){
			List<CityInfo>cityHotList=CityDB.getCityDB(mContext).getAllHotCity();
			for (int i = 0; i < cityHotList.size(); i++) {
				// 新加坡 and 台北 are skipped; the others become channels with id 200, named city plus
				// the Chinese name.
				if(!cityHotList.get(i).getNameChinese().equals("新加坡")&&!cityHotList.get(i).getNameChinese().equals("台北")) {
					ChannelItemEntity hot = new ChannelItemEntity();
					hot.setId(Long.valueOf("200"));
					hot.setName("city" + cityHotList.get(i).getNameChinese());
					cityHotChannelList.add(hot);
				}
			}

            PreferenceUtils.writeChannelCityList(mContext,cityHotChannelList);
		}
		return cityHotChannelList;
	}

}
