package com.lu.figerflyads.utils;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.feedback.util.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 媒体管理平台请求的设备信息
 */
public class DeviceInfoUtil {
	private Context context;

	public DeviceInfoUtil(Context context) {
		this.context = context;
	}

	/**
	 * 请求广告的请求体：广告位、媒体和设备信息
	 */
	public JSONObject getDeviceInfo(String positionId, String mediaId, String mediaKey) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("adspotid", positionId);
			jsonObject.put("appid", mediaId);
			jsonObject.put("appkey", mediaKey);
			jsonObject.put("pkgname", context.getPackageName());
			jsonObject.put("os", "android");
			jsonObject.put("osv", Build.VERSION.RELEASE);
			jsonObject.put("make", Build.MANUFACTURER);
			jsonObject.put("model", Build.MODEL);
			jsonObject.put("imei", DeviceUtil.getIMEI(context));
			jsonObject.put("sw", DeviceUtil.getScreenWidth(context));
			jsonObject.put("sh", DeviceUtil.getScreenHeight(context));
			jsonObject.put("network", NetworkUtils.isWifiNetConnected(context) ? "wifi" : String.valueOf(NetworkUtils.getMobileNetType(context)) + "g");
			jsonObject.put("ua", getCurrentUserAgent(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * WebView 的 User-Agent，取不到时用系统的 http.agent
	 */
	public static String getCurrentUserAgent(Context context) {
		try {
			return WebSettings.getDefaultUserAgent(context);
		} catch (Exception e) {
			return System.getProperty("http.agent", "");
		}
	}
}
