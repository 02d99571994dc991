/*
 * Reacts to a broadcast by possibly showing a wifi-connection promotion, at most once per
 * three-day gap. onReceive first clears the static flag AppConstant.AdSetting.IS_SHOW_WIFI_CONN_AD
 * for host packages whose name contains certain words. When wifi is connected, it compares the
 * current time with the timestamp stored under "wifiConnAdTime" in the "pref" file. The first
 * qualifying event only records the time; later events call ShowLaunchPromotion once the gap
 * reaches the limit. ShowLaunchPromotion picks a feed by device locale and shows the promotion as
 * soon as it loads.
 */
package com.lu.recommendapp.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.recommendapp.AppConstant;

import java.util.Date;
import java.util.Locale;

public class NetConnReceiver extends BroadcastReceiver {

	// --------------------------------------------------------------------------------------------
	// Public Methods
	// --------------------------------------------------------------------------------------------

	@Override
	public void onReceive(Context context, Intent intent) {

		// The flag is static and this receiver only ever clears it, so once a matching package
		// clears it, it stays off here for the rest of the process.
		if (context!=null && (context.getPackageName().contains("flashlight") || 
				context.getPackageName().contains("weather")||
				context.getPackageName().contains("calendar"))) {
			AppConstant.AdSetting.IS_SHOW_WIFI_CONN_AD=false;
		}

		// 当前已连接wifi时
		if (AppConstant.AdSetting.IS_SHOW_WIFI_CONN_AD&&NetworkUtils.isWifiNetConnected(context)) {
			// 获取上次wifi联网时且弹出广告的时间
			SharedPreferences sp = context.getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			// A default of 0 marks "never recorded", which the branch below treats as the first
			// event.
			long wifiConnAdTime_last = sp.getLong("wifiConnAdTime", 0);
			// 获取当前系统时间
			long wifiConnAdTime_now = new Date().getTime();

			// The first wifi event only starts the clock and shows nothing.
			SharedPreferences.Editor editor = sp.edit();

			// 上次弹出时间为0时，表示第一次弹出广告
			if (wifiConnAdTime_last == 0) {
				// 记录当前弹出广告的时间
				editor.putLong("wifiConnAdTime", wifiConnAdTime_now);
				editor.commit();
			} else { //在3天后重新弹出广告
				// 259200000 ms is 3 × 24 × 3600 × 1000. Example: last = 1,000,000 and now =
				// 259,300,000 gives a gap of 258,300,000, which is below the limit, so nothing
				// happens and the stored time is kept. If the clock moved backwards, the gap is
				// negative and nothing shows.
				if ((wifiConnAdTime_now - wifiConnAdTime_last) >= 259200000L) {
					// The time is saved right after the load starts, not after a successful show,
					// so a failed download still waits a full gap before the next try.
					ShowLaunchPromotion(context);
					// 记录当前弹出广告的时间
					editor.putLong("wifiConnAdTime", wifiConnAdTime_now);
					editor.commit();
				}
			}
			
		}
	}

	private void ShowLaunchPromotion(Context context) {
		
		 Locale ld= Locale.getDefault();
		
		 PromotionWifiConnect promotion = new PromotionWifiConnect(context);
		 // Only the success callback acts. On failure nothing is shown and nothing is retried.
		 promotion.setListener(new PromotionWifiConnect.Listener()
		 {
		 public void onPromotionLoaded(PromotionWifiConnect promotion)
		 {
		 promotion.show();
		 }
		
		 public void onPromotionFailedToLoad(PromotionWifiConnect promotion,
		 int errorCode)
		 {
		
		 }
		 });
		// Simplified and traditional Chinese match on language plus country. Every other listed
		// language matches on the language code alone, so de_AT gets the German feed while zh_HK
		// falls through to the default feed. Each branch passes two feed addresses.
		if(ld != null) {  
		    if(ld.getLanguage().equals("zh") && ld.getCountry().equals("CN"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_zhcn.xml","http://mirror-host.example/housead_zhcn.xml");
		    }
		    else  if(ld.getLanguage().equals("zh") && ld.getCountry().equals("TW"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_zhtw.xml","http://mirror-host.example/housead_zhtw.xml");
		    }
		    else  if(ld.getLanguage().equals("de"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_de.xml","http://mirror-host.example/housead_de.xml");	
		    }	
		    else  if(ld.getLanguage().equals("ar"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_ar.xml","http://mirror-host.example/housead_ar.xml");
		    }
		    else  if(ld.getLanguage().equals("es"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_es.xml","http://mirror-host.example/housead_es.xml");	
		    }	
		    else  if(ld.getLanguage().equals("fr"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_fr.xml","http://mirror-host.example/housead_fr.xml");	
		    }	
		    else  if(ld.getLanguage().equals("it"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_it.xml","http://mirror-host.example/housead_it.xml");	
		    }	
		    else  if(ld.getLanguage().equals("ja"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_ja.xml","http://mirror-host.example/housead_ja.xml");	
		    }						
		    else  if(ld.getLanguage().equals("ko"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_ko.xml","http://mirror-host.example/housead_ko.xml");	
		    }	
		    else  if(ld.getLanguage().equals("tr"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_tr.xml","http://mirror-host.example/housead_tr.xml");	
		    }	
		    else  if(ld.getLanguage().equals("pt"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_pt.xml","http://mirror-host.example/housead_pt.xml");	
		    }	
		    else  if(ld.getLanguage().equals("ru"))  {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead_ru.xml","http://mirror-host.example/housead_ru.xml");	
		    }	
		    else   {
		    	promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead.xml","http://mirror-host.example/housead.xml");
		    }	
		   }else
		   promotion.loadCampaign("http://www.promo-host.example/backgrounds/housead.xml","http://mirror-host.example/housead.xml");
	}
}
