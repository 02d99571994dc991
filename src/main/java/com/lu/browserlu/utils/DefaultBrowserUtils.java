/*
 * Finds which installed browser is set as the preferred handler for http links, and shows a dialog
 * about clearing that default. getDefaultBrowserList queries activities able to view a browsable
 * http URI. It keeps each one whose package has a preferred-activity filter with the browsable or
 * default category and the http scheme. findPackageNameOfDefaultBrowser takes the package of the
 * first such entry. The dialog scales its images through SetDefaultBrowserUtils and sets that
 * class's isClearDefault flag on click.
 */
package com.lu.browserlu.utils;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lu.browserlu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DefaultBrowserUtils {

	private final static int DETAILS_BROWSER_CLEAR = 1000; // 清除浏览器
	private final static int DETAILS_BROWSER_SET = 2000; // 设置
	private Context mContext;

	/**
	 * 获取默认浏览机包名
	 *
	 * @param ctx
	 *            context
	 * @return 默认浏览机包名
	 */
	public static String findPackageNameOfDefaultBrowser(Context ctx) {
		// Only the first entry is used, and "" is returned when no browser is set as default.
		ArrayList<ResolveInfo> lst = getDefaultBrowserList(ctx);
		Iterator<ResolveInfo> it = lst.iterator();
		String pkgNameOfDefBrowser = "";
		if (it.hasNext()) {
			ResolveInfo info = it.next();
			if (info != null)
				pkgNameOfDefBrowser = info.activityInfo.packageName;
		}
		return pkgNameOfDefBrowser;
	}

	/**
	 * Filter out the default browser list from the all resolved browser
	 * list<br>
	 *
	 * @param ctx
	 *            Context<br>
	 * @return Default browser list < ResolveInfo ><br>
	 */
	public static ArrayList getDefaultBrowserList(Context ctx) {
		ArrayList<ResolveInfo> res = new ArrayList<ResolveInfo>();
		PackageManager pm = ctx.getPackageManager();
		// Only activities matching the default category are queried,
		// + then the preferred IntentFilters of each package are checked
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// A sample http address, used only so that the query matches activities handling the http
		// scheme.
		intent.setData(Uri.parse("http://www.baidu.com"));
		try {
			List list = pm.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);// 查询能打开http协议的浏览器
			if (list != null) {
				@SuppressWarnings("rawtypes")
				ArrayList<ComponentName> prefActList = new ArrayList<ComponentName>();
				ArrayList<IntentFilter> iFilters = new ArrayList<IntentFilter>();
				for (Iterator iterator = list.iterator(); iterator.hasNext();) {
					ResolveInfo info = (ResolveInfo) iterator.next();// 获取handler的相关信息
					// These lists are reused for every package, so they are cleared to stop an
					// earlier package's filters being credited to this one.
					iFilters.clear();
					prefActList.clear();
					pm.getPreferredActivities(iFilters, prefActList,
							info.activityInfo.packageName);
					for (Iterator<IntentFilter> iter = iFilters.iterator(); iter
							.hasNext();) {
						// 匹配handler的数据通道是默认的，且是http协议的
						IntentFilter curFilter = iter.next();
						if ((curFilter.hasCategory(Intent.CATEGORY_BROWSABLE) || curFilter
								.hasCategory(Intent.CATEGORY_DEFAULT))
								&& curFilter.hasDataScheme("http")) {
							// The same ResolveInfo is added once per matching filter, so the
							// result can hold duplicates.
							res.add(info);
						}
					}
				}
			}
			// The list is empty when nothing matches or when the query throws.
			return res;
		} catch (Exception e) {
			Object aobj[] = new Object[1];
			aobj[0] = e.getMessage();
		}
		return res;
	}

	/**
	 * 显示清除默认浏览器的对话框
	 *
	 * @param defaultPackeName
	 *            包名
	 *
	 */
	private void doClearDefaultBrowser(final String defaultPackeName) {
	    // The artwork is the Chinese or English image depending on LanguageUtils. Images are
	    // scaled to 0.9 and the button background to 0.7. The button's minimum width is set to the
	    // scaled bitmap width so the background is not squeezed.
	    final Dialog dialogClear = new Dialog(mContext, R.style.SetDefaultBrowserStyle);
		dialogClear.setContentView(R.layout.clear_default_browser_dialog);
		Bitmap imageBitmap;
		if(com.lu.utils.LanguageUtils.isChinaContainsTWUser()){
			imageBitmap = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.clear_default_browser, 0.9f);
		}else{
			imageBitmap = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.clear_default_browser_en, 0.9f);
		}
		Bitmap buttonBitmap = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.set_default_browser_btn_bg, 0.7f);
		ImageView storeIconImage = (ImageView)  dialogClear.findViewById(R.id.clearDefaultBrowserImage);
		storeIconImage.setImageBitmap(imageBitmap);
		Button button = (Button) dialogClear.findViewById(R.id.clearDefaultBrowserButton);
		BitmapDrawable d = new BitmapDrawable(buttonBitmap);
		button.setBackgroundDrawable(d);
		button.setMinWidth(buttonBitmap.getWidth());

		button.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The shared SetDefaultBrowserUtils.isClearDefault flag is set before the dialog is
			// dismissed.
			SetDefaultBrowserUtils.isClearDefault = true;
			Intent intent = new Intent();
				intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
				Uri uri = Uri.fromParts("package", defaultPackeName, null);
				intent.setData(uri);

				dialogClear.dismiss();
			}
		});

		dialogClear.show();
	}
	}
