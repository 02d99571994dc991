/*
 * Displays a text-only promotion whose title and description come from intent extras, with a
 * download button and a close button. The download button logs an analytics event and then calls
 * Utils.openStore. The close button goes through onBackPressed.
 */
package com.lu.recommendapp.promotion;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.recommendapp.R;
import com.umeng.analytics.MobclickAgent;

public class PromotionWifiActivity extends Activity {
	private String packageName;
	private String url;
	private String urlbak;
	private String wifiConnTitle;
	private String wifiConnDes;
	private void openStore() {
        Utils.openStore(this, packageName, url, urlbak);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		packageName = getIntent().getStringExtra("com.lu.EXTRA_PACKAGE_NAME");
		url = getIntent().getStringExtra("com.lu.EXTRA_PACKAGE_URL");
		urlbak = getIntent().getStringExtra("com.lu.EXTRA_PACKAGE_URLBAK");
		wifiConnTitle = getIntent().getStringExtra("com.lu.EXTRA_PACKAGE_TITLE");
		wifiConnDes = getIntent().getStringExtra("com.lu.EXTRA_PACKAGE_DES");
		
		// The package name, title and description must all be non-empty, or the activity closes
		// before any layout is inflated. Neither URL is checked here.
		if ((TextUtils.isEmpty(packageName))
				|| (TextUtils.isEmpty(wifiConnTitle))
				|| (TextUtils.isEmpty(wifiConnDes))) {
			finish();
			return;
		}
		
		setContentView(R.layout.promotion_connect_wifi);
		Button dowanloadButton=(Button) findViewById(R.id.download);
		dowanloadButton.setOnClickListener(new OnClickListener() {
			

			@Override
			public void onClick(View v) {
				// The event is recorded before the store or download is opened.
				MobclickAgent.onEvent(PromotionWifiActivity.this, "ClickOutsideAppAd");
				openStore();
			}
		});
		ImageView closeBtn=(ImageView) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Routing through onBackPressed gives the close button the same exit as the back
				// key.
				onBackPressed();
			}
		});
		TextView titleText=(TextView) findViewById(R.id.titleText);
		titleText.setText(wifiConnTitle);
		TextView appInfoText=(TextView) findViewById(R.id.appInfoText);
		appInfoText.setText(wifiConnDes);
	}
}
