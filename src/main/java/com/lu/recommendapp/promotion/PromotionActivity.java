/*
 * Shows a promotional banner image, read from a file path given in the launching intent, scaled to
 * fit inside 90% of the window without distortion and centred on screen. A square close button
 * sits on the image's bottom-left corner and a confirm button on its bottom-right. Tapping the
 * banner or the confirm button passes the package name and both URLs to Utils.openStore and then
 * finishes. The close button and the back key both leave with a fade transition.
 */
package com.lu.recommendapp.promotion;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;

import com.lu.recommendapp.R;

public class PromotionActivity extends Activity {
	private String packageName;
	private String url;
	private String urlbak;
	/**
	 * Finishes with the fade animation, as onBackPressed does, so both ways of dismissing look the
	 * same.
	 */
	private void back() {
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	/**
	 * Utils.openStore receives this activity before finish() runs.
	 */
	private void openStore() {
        Utils.openStore(this, packageName, url, urlbak);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion);
		String imagePath = getIntent().getStringExtra("com.lu.EXTRA_TMP_IMAGE_PATH");
		packageName = getIntent().getStringExtra("com.lu.EXTRA_PACKAGE_NAME");
		url = getIntent().getStringExtra("com.lu.EXTRA_PACKAGE_URL");
		urlbak = getIntent().getStringExtra("com.lu.EXTRA_PACKAGE_URLBAK");
		// If either extra is missing, the activity stays open with the inflated layout as it is:
		// no sizing and no click handlers.
		if((imagePath == null) || (packageName == null)) return;
        ImageView bannerImage = (ImageView) findViewById(R.id.banner_image);
		int windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		int windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		int imageWidth = (int) (windowWidth * 0.9);
		int imageHeight = (int) (windowHeight * 0.9);
        Bitmap bitmap = Utils.getBitmap(imagePath);
        if (bitmap != null) {
        	bannerImage.setImageBitmap(bitmap);
        	// Picks the side that limits the scale. Example: a 1000x2000 window gives a 900x1800
        	// box, and a 600x400 bitmap needs 400*900/600 = 600 px of height. That is under 1800,
        	// so the image becomes 900x600. If decoding fails, the full 90% box is kept.
        	if(bitmap.getHeight() * imageWidth / bitmap.getWidth() < imageHeight)
        		imageHeight = bitmap.getHeight() * imageWidth / bitmap.getWidth();
        	else
        		imageWidth = bitmap.getWidth() * imageHeight / bitmap.getHeight();
        }
        LayoutParams bannerImageLayout = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        bannerImageLayout.gravity = Gravity.TOP;
        // The margins centre the image. In the example, left = (1000-900)/2 = 50 and top =
        // (2000-600)/2 = 700.
        bannerImageLayout.leftMargin = (windowWidth - imageWidth) / 2;
        bannerImageLayout.topMargin = (windowHeight - imageHeight) / 2;
        bannerImage.setLayoutParams(bannerImageLayout);
        bannerImage.setOnClickListener(new OnClickListener() {
			
			@Override 
			public void onClick(View v) {
				openStore();
			}
		});
        ImageView closeBtn = (ImageView) findViewById(R.id.closeBtn);
        // The buttons are one eighth of the image width, 112 px for a 900 px image. Because the
        // gravity is BOTTOM, a bottom margin equal to the banner's top margin puts the button on
        // the image's bottom-left corner.
        LayoutParams closeBtnLayout = new FrameLayout.LayoutParams(imageWidth/8, imageWidth/8);
        closeBtnLayout.gravity = Gravity.BOTTOM;
        closeBtnLayout.leftMargin = (windowWidth - imageWidth) / 2;
        closeBtnLayout.bottomMargin = (windowHeight - imageHeight) / 2;
        closeBtn.setLayoutParams(closeBtnLayout);
        closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    back();
			}
		});
        ImageView validateBtn = (ImageView) findViewById(R.id.validateBtn);
        LayoutParams validateBtnLayout = new FrameLayout.LayoutParams(imageWidth/8, imageWidth/8);
        // The same margins, taken from the right and bottom edges, place this button on the
        // image's bottom-right corner.
        validateBtnLayout.gravity = Gravity.RIGHT|Gravity.BOTTOM;
        validateBtnLayout.rightMargin = (windowWidth - imageWidth) / 2;
        validateBtnLayout.bottomMargin = (windowHeight - imageHeight) / 2;
        validateBtn.setLayoutParams(validateBtnLayout);
        validateBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    openStore();
			}
		});
	}
}
