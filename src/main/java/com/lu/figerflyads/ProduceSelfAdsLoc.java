/*
 * Builds one ad banner from bundled drawables. productFigerFlyAds sets adsNum, gets a random
 * uninstalled ad from getPkgIndex, scales its image to the layout width, then adds a clickable
 * ImageView on the UI thread. Each ad's image, package and URL are found by adding its index to
 * the first resource id, so those resources need consecutive ids.
 */
package com.lu.figerflyads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.figerflyads.utils.SameApkPkgListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 读取resources/drwable-xxx/里面的图片列表，作为产品推广广告
 */
public class ProduceSelfAdsLoc extends ProduceSelfAds {

	public ProduceSelfAdsLoc(Context context, WeakReference<LinearLayout> adLayoutReference) {
		super(context, adLayoutReference);
	}

	@Override
	public void productFigerFlyAds() {

		try {
			// adsNum must be set before getPkgIndex, which sizes its candidate list from it. A
			// non-numeric value throws, and the catch below absorbs it.
			adsNum = Integer.parseInt(context.getString(R.string.ads_num));
			
			int pkgIndex = getPkgIndex();
			if (pkgIndex == -1) {
				return;
			}
			
			int adsId = 0;
			
			if (LanguageUtils.isChinaContainsTWUser()) {
				// For example, pkgIndex 2 selects the resource at R.drawable.ads_cn_01 + 2. The cn
				// and en sets share the same index.
				adsId = R.drawable.ads_cn_01 + pkgIndex;
			}else {
				adsId = R.drawable.ads_en_01 + pkgIndex;
			}
		
			// 获取手机屏幕的宽度
			final LinearLayout adLayout = adLayoutReference.get();
			final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adLayout.getLayoutParams();
			int leftMargin = layoutParams.leftMargin;
			int rightMargin = layoutParams.rightMargin;
	
			BitmapFactory.Options opts=new BitmapFactory.Options();
			WeakReference<Bitmap> bitmapReference = new WeakReference<Bitmap>(BitmapFactory.decodeResource(context.getResources(), adsId,opts));
			Bitmap bitmap = bitmapReference.get();
			// The context must be an Activity, or the cast throws into the catch.
			int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() - leftMargin
					- rightMargin;// 屏幕的宽度
			// Integer math keeps the aspect ratio: a 640x100 bitmap at 1080 px gives 100*1080/640
			// = 168.
			int height = bitmap.getHeight() * screenWidth / bitmap.getWidth();
	
			viewReference = new WeakReference<ImageView>(new ImageView(context));
			final ImageView imageView = (ImageView) viewReference.get();
			imageView.setImageBitmap(bitmap);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, height));
			
			final RecommendAppEntity recommendAppEntity = new RecommendAppEntity();
			
			recommendAppEntity.setId("ads_" + adsId);
			recommendAppEntity.setPackagename(context.getString(R.string.ads_pkg_01 + pkgIndex));
			recommendAppEntity.setApkDownloadUrl(context.getString(R.string.ads_url_01 + pkgIndex));
			imageView.setOnClickListener(new FigerFlyAdsOnClickListener(context, recommendAppEntity));
			
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adLayout.addView(imageView);
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}catch (OutOfMemoryError e) {
			System.gc();
			e.printStackTrace();
		} catch (Error e) {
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

		// Indexes are drawn without replacement, and each installed package removes its index.
		// Once all are removed, the pass at i == adsNum returns -1, and adsNum 0 returns -1 at
		// once. The list never empties before that pass, so nextInt always gets a positive bound.
		for (int i = 0; i <= adsNum; i++) {
			if (i == adsNum) {
				index = -1;
				break;
			}

			int pos = new Random().nextInt(integers.size());
			index = integers.get(pos);
			String pkgName = context.getString(R.string.ads_pkg_01 + index);
			if (SameApkPkgListUtils.isAppAnyPkgInstalled(context, pkgName)) {
				integers.remove(pos);
				continue;
			}
			break;
		}

		return index;
	}

}
