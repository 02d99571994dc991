/*
 * Handles a push-notification click by opening StartActivity with the push url and title as
 * extras, then finishing. onMessage reads the "body" extra, intoMainActivity switches to the UI
 * thread, getBundle turns the JSON body into a Bundle or null, and the private
 * startActivity(Bundle) overload builds the intent.
 */
package com.lu.browserlu.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONObject;

public class UmPushActivity extends UmengNotifyClickActivity {

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		String body = intent.getStringExtra("body");
		intoMainActivity(body);
	}

	private void intoMainActivity(final String body) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(getBundle(body));
				finish();
			}
		});
	}

	/**
	 * Overload taking a Bundle; a null bundle starts StartActivity with no extras, where
	 * getUMPushData then finds no url.
	 */
	private void startActivity(Bundle bundle) {
		Intent intent = new Intent(this, StartActivity.class);
		if (null != bundle) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	private Bundle getBundle(String body) {
		// Expects an "extra" object holding "url" (and "title"); a malformed body or a missing url
		// returns null, so StartActivity starts with no extras.
		try {
			JSONObject resultObj = new JSONObject(body);
			if (resultObj.has("extra")) {
				JSONObject extraObj = resultObj.getJSONObject("extra");
				String url = extraObj.getString("url");
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				bundle.putString("title", extraObj.optString("title"));
				return bundle;
			}
		} catch (Exception e) {
		}
		return null;
	}

}
