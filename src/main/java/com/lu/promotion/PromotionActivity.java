/*
 * Promotion screen that shows the downloaded image scaled to fit within 90% of the display, with a
 * close button at the image's bottom-left and a confirm button at its bottom-right. Tapping the
 * image or the confirm button passes the package name and download URL to Utils.openStore and
 * finishes. Close and back both finish with a fade. The extras come from Promotion.show; without
 * an image path or package name, the layout is left as inflated.
 */
package com.lu.promotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.lu.news.R;

public class PromotionActivity extends Activity {
	public final static String EXTRA_TMP_IMAGE_PATH = "com.lu.EXTRA_TMP_IMAGE_PATH";
	public final static String EXTRA_PACKAGE_NAME = "com.lu.EXTRA_PACKAGE_NAME";
	public final static String EXTRA_PACKAGE_URL = "com.lu.EXTRA_PACKAGE_URL";
	private String packageName;
	private String url;

	private void back() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	private void openStore() {
		Utils.openStore(this, packageName, url);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion);

		String tmpImagePath = getIntent().getStringExtra(EXTRA_TMP_IMAGE_PATH);
		packageName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
		url = getIntent().getStringExtra(EXTRA_PACKAGE_URL);
		if(tmpImagePath != null && packageName != null) {
			ImageView imageView = (ImageView) findViewById(R.id.banner_image);
			Display display = getWindowManager().getDefaultDisplay();
			int screenWidth = display.getWidth();
			int screenHeight = display.getHeight();
			// The image may use at most 90% of the screen in each direction; if the bitmap fails
			// to decode, this box is used as is.
			int promoImageWidth = (int)(screenWidth * 0.9);
			int promoImageHeight = (int)(screenHeight * 0.9);
			Bitmap bmp = Utils.getBitmap(tmpImagePath);
			if(bmp != null) {
				imageView.setImageBitmap(bmp);
				// Example on a 1080x1920 screen, where the box is 972x1728: a 600x400 bitmap gives
				// bmpHeight 648, which is below 1728, so the size becomes 972x648. A 400x1200
				// bitmap gives bmpHeight 2916, which is at least 1728, so the width becomes 576
				// and the size 576x1728.
				int bmpHeight = bmp.getHeight() * promoImageWidth / bmp.getWidth();
				int bmpWidth = bmp.getWidth() * promoImageHeight / bmp.getHeight();
				if(bmpHeight >= promoImageHeight) {
					promoImageWidth = bmpWidth;
				} else {
					promoImageHeight = bmpHeight;
				}
			}
			LayoutParams params = new LayoutParams(promoImageWidth, promoImageHeight);
			params.gravity = Gravity.TOP;
			// Equal margins center the image, because gravity is TOP and the top margin is half
			// the leftover height.
			params.leftMargin = (screenWidth-promoImageWidth)/2;
			params.topMargin = (screenHeight-promoImageHeight)/2;
			imageView.setLayoutParams(params);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openStore();
				}
			});

			ImageView closeButton = (ImageView) findViewById(com.lu.browserlu.R.id.closeBtn);
			// Both buttons are squares one eighth of the image width, placed on the image's bottom
			// corners by reusing the same centering margins.
			params = new LayoutParams(promoImageWidth/8, promoImageWidth/8);
			params.gravity = Gravity.BOTTOM;
			params.leftMargin = (screenWidth-promoImageWidth)/2;
			params.bottomMargin = (screenHeight-promoImageHeight)/2;
			closeButton.setLayoutParams(params);
			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back();
				}
			});
			ImageView validateButton = (ImageView) findViewById(R.id.validateBtn);
			params = new LayoutParams(promoImageWidth/8, promoImageWidth/8);
			params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			params.rightMargin = (screenWidth-promoImageWidth)/2;
			params.bottomMargin = (screenHeight-promoImageHeight)/2;
			validateButton.setLayoutParams(params);
			validateButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openStore();
				}
			});
		}
	}

}
