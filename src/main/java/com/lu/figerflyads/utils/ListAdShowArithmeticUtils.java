package com.lu.figerflyads.utils;

import android.text.TextUtils;

import com.lu.figerflyads.bean.AdParameter;
import com.lu.figerflyads.bean.ListAdShowArithmetic;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表广告的插入规则：AD_LOGIC 形如 "2+10x;6+10x;10+10x;2+4x;1+4x;"，
 * 每条 "D+Mx" 表示第D条起每隔M条插入一条广告
 */
public class ListAdShowArithmeticUtils {

	/**
	 * 各条规则的广告样式，按顺序：UC列表大图、单图、三图，视频列表，视频播放页相关列表，快视频
	 */
	private static final AdParameter.Location_Type[] TYPES = {
			AdParameter.Location_Type.NATIVE_BIG_IMG,
			AdParameter.Location_Type.NATIVE_SMALL_IMG,
			AdParameter.Location_Type.NATIVE_THREE_SMALL_IMG,
			AdParameter.Location_Type.NATIVE_BIG_IMG,
			AdParameter.Location_Type.NATIVE_SMALL_IMG,
			AdParameter.Location_Type.NATIVE_BIG_IMG,
	};

	/**
	 * @return 解析出的规则，格式错误的条目跳过
	 */
	public static List<ListAdShowArithmetic> getListAdShowArithmetic(String adLogic) {
		List<ListAdShowArithmetic> list = new ArrayList<>();
		if (TextUtils.isEmpty(adLogic)) {
			return list;
		}
		for (String rule : adLogic.split(";")) {
			rule = rule.trim();
			int plus = rule.indexOf('+');
			if (plus <= 0 || !rule.endsWith("x")) {
				continue;
			}
			try {
				ListAdShowArithmetic arithmetic = new ListAdShowArithmetic();
				arithmetic.setDefaultLocation(Integer.parseInt(rule.substring(0, plus).trim()));
				arithmetic.setMultiple(Integer.parseInt(rule.substring(plus + 1, rule.length() - 1).trim()));
				arithmetic.setType(TYPES[list.size() % TYPES.length]);
				list.add(arithmetic);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
