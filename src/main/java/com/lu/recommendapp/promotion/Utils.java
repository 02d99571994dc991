/*
 * Static helpers for the promotion screens. They copy a stream, decode a bitmap from a file, pick
 * a cache file on external storage for an image URL, and open the store or a download for a
 * promoted app. openStore records an analytics click event before acting.
 */
package com.lu.recommendapp.promotion;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.lu.autoupdate.utils.UmengUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.utils.ApkUtils;
import com.lu.recommendapp.utils.appdownloadtomarket.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class Utils {
    /**
     * Copies in 1 KB chunks until read returns -1. A read or write error is passed on to the
     * caller, and neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];  
        int bytesRead = 0;
        while (true) {
            bytesRead = input.read(buffer, 0, buffer.length);
        	if(bytesRead == -1)
        		break;
            output.write(buffer, 0, bytesRead);
        }
	}
    /**
     * Returns null when the file can't be decoded, which PromotionActivity checks before sizing
     * the banner.
     */
    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path, new BitmapFactory.Options());
	}
    
    /**
     * Returns null when external storage is not mounted. Otherwise it creates the CacheImages
     * directory if needed and names the file after imageUrl.hashCode(), so the same URL always
     * maps to the same file. A negative hash gives a name starting with '-'.
     */
    public static File CreateCacheFile(Context context, String imageUrl) {
        File cacheDir;
    	File f = null;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "CacheImages");
            if(!cacheDir.exists())
                cacheDir.mkdirs();
            f = new File(cacheDir, String.valueOf(imageUrl.hashCode()));
        }
        return f;
    }
    

	public static int openStore(Activity context, String packageName, String linkStr, String linkStr_bak) {
		//统计在开机成功页面或退出页面点击广告的点击次数
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("包名", packageName);
		if(AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE == "Start_InstallSuccess")
			UmengUtils.addUmengCountListener(context, "Start_ClickAd", paramsMap);
		else
			UmengUtils.addUmengCountListener(context, "Exit_ClickAd", paramsMap);
		
		// Return codes: 0 when an HTTP download was started, 1 when the store page opened, and -1
		// when opening the store page failed.
		int result = 0;
        // A null or empty primary link falls back to the store page for packageName. The backup
        // link is used only on the download path.
        if((linkStr != null) && (linkStr.length() > 0)) {
        	ApkUtils.downloadApkHttp(context, linkStr, linkStr_bak);
        	result = 0;
        } else {
    		boolean bRet = CommonUtil.LinkToSamsungAppsProductPage(context, packageName);
    		if(bRet) result = 1;
    		else result = -1;
        }
        return result;
    }
}
