/*
 * Builds one ad banner from AdsInfo entries in AdsSetting.StaticVriable.adsList, whose icons are
 * files on disk. If that list is null or empty, productFigerFlyAds first parses the ad XML through
 * XmlUtils and continues in the success callback. productAds then picks an ad with getPkgIndex,
 * scales its icon to the layout width and adds a clickable ImageView on the UI thread. The
 * constructor's TaskExecListener only ever receives onTaskExecFail.
 */
package com.lu.figerflyads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lu.figerflyads.bean.AdsInfo;
import com.lu.figerflyads.listener.TaskExecListener;
import com.lu.figerflyads.setting.AdsSetting;
import com.lu.figerflyads.utils.DownloadUtils;
import com.lu.figerflyads.utils.SameApkPkgListUtils;
import com.lu.figerflyads.utils.XmlUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ProduceSelfAdsXml extends ProduceSelfAds {

	private List<AdsInfo> adsList;
	private TaskExecListener listener;
	
	public ProduceSelfAdsXml(Context context, WeakReference<LinearLayout> adLayoutReference,TaskExecListener listener) {
		super(context, adLayoutReference);
		this.listener = listener;
	}

	@Override
	public void productFigerFlyAds() {
		
		// 从配置文件中获取广告集合
		adsList = AdsSetting.StaticVriable.adsList;

		if (adsList == null || adsList.size() == 0) {
			XmlUtils.parseAds(context, new TaskExecListener() {
				
				@Override
				public void onTaskExecSuccess() {
					productAds();
				}
				
				@Override
				public void onTaskExecFail() {
					listener.onTaskExecFail();
				}
			});
			// Returning here means productAds runs only from the parse-success callback on this
			// path, never twice.
			return;
		}

		productAds();
		
	}

	private void productAds() {
		
		try {
			
			// The static list is read again because this may run from the parse callback. If it is
			// still empty, the method returns without calling the listener.
			adsList = AdsSetting.StaticVriable.adsList;

			if (adsList == null || adsList.size() <= 0) {
				return;
			}

			// This must be set before getPkgIndex, which builds its index list from adsNum.
			adsNum = adsList.size();

			int pkgIndex = getPkgIndex();
			if (pkgIndex == -1) {
				// No ad had both an icon on disk and an uninstalled package, so the listener is
				// told of the failure.
				listener.onTaskExecFail();
				return;
			}
			
			AdsInfo adsInfo = adsList.get(pkgIndex);

			// 获取手机屏幕的宽度
			final LinearLayout adLayout = adLayoutReference.get();
			final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adLayout.getLayoutParams();
			int leftMargin = layoutParams.leftMargin;
			int rightMargin = layoutParams.rightMargin;
			
			// 获取广告图标
			BitmapFactory.Options opts=new BitmapFactory.Options();
			// This is the same path that getPkgIndex just confirmed exists.
			String iconPath = adsInfo.getIconPath() + adsInfo.getIconName();
			WeakReference<Bitmap> bitmapReference = new WeakReference<Bitmap>(BitmapFactory.decodeFile(iconPath,opts));
			
			Bitmap bitmap = bitmapReference.get();
			int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - leftMargin
					- rightMargin;// 屏幕的宽度
			// The height keeps the icon's aspect ratio: a 640x100 icon at 1080 px gives
			// 100*1080/640 = 168.
			int height = bitmap.getHeight() * screenWidth / bitmap.getWidth();

			viewReference = new WeakReference<ImageView>(new ImageView(context));
			final ImageView imageView = (ImageView) viewReference.get();
			imageView.setImageBitmap(bitmap);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));

			// Taps use the RecommendAppEntity carried by the chosen AdsInfo.
			imageView.setOnClickListener(new FigerFlyAdsOnClickListener(context,adsInfo.getRecommendAppEntity()));
			
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adLayout.addView(imageView);
				}
			});
		
		}catch (Exception e) {
			// Any failure while building the view, including a failed cast of context to Activity,
			// is reported to the listener.
			listener.onTaskExecFail();
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			listener.onTaskExecFail();
			
			System.gc();
			e.printStackTrace();
		}catch (Error e) {
			listener.onTaskExecFail();
			
			e.printStackTrace();
		}

	}


	/**
	 * 
	 * 获取要显示的网页广告条index
	 * 
	 * @return 广告条index，没有可显示的广告时返回-1
	 */
	@Override
	protected int getPkgIndex() {

		int index = 0;

		// 用来存放索引的List
		List<Integer> integers = new ArrayList<Integer>();
		for (int i = 0; i < adsNum; i++) {
			integers.add(i);
		}

		// Indexes are drawn at random without replacement. Each ad with a missing icon or an
		// installed package is removed, and -1 is returned once all adsNum have been removed.
		for (int i = 0; i <= adsNum; i++) {
			if (i == adsNum) {
				index = -1;
				break;
			}

			int pos = new Random().nextInt(integers.size());
			index = integers.get(pos);
			AdsInfo adsInfo = adsList.get(index);
			String pkgName = adsInfo.getPackagename();
			
			// 获取图标
			String iconPath = adsInfo.getIconPath();
			String iconName = adsInfo.getIconName();
			
			// 图标不存在时先下载，本次跳过该广告
			File file = new File(iconPath + iconName);
			// A missing icon starts a download and drops the ad for this call only, so it can be
			// picked on a later call once the file exists.
			if (!file.exists()) {
				integers.remove(pos);
				DownloadUtils.downAdsIcon(adsInfo);
				continue;
			}
			
			if (SameApkPkgListUtils.isAppAnyPkgInstalled(context, pkgName)) {
				integers.remove(pos);
				continue;
			}
			
			break;
		}

		return index;
	}

}
