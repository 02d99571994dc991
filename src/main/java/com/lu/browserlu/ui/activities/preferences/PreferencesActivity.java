/*
 * Builds the settings screen from an XML preference resource, puts a back-button header above it,
 * and wires clicks for privacy settings, feedback, update checks and the default-browser flow.
 * That flow asks SetDefaultBrowserUtils which package handles web links. When another package
 * does, a dialog sends the user to that package's system details screen, and the return from there
 * (request code 1) opens the set-default dialog. Each shared-preference change is forwarded to
 * MainActivity, and analytics calls bracket resume and pause.
 */
package com.lu.browserlu.ui.activities.preferences;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lu.autoupdate.utils.UpdateUtils;
import com.lu.browserlu.R;
import com.lu.browserlu.ui.activities.MainActivity;
import com.lu.browserlu.ui.activities.StartActivity;
import com.lu.browserlu.utils.ParamUtils;
import com.lu.browserlu.utils.SetDefaultBrowserUtils;
import com.lu.feedback.activity.FeedBackActivity;
import com.lu.utils.DeviceInfoUtlis;
import com.lu.utils.LanguageUtils;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("deprecation")
public class PreferencesActivity extends PreferenceActivity {

	/**
	 * Kept in a field because SharedPreferences holds registered listeners only weakly. A listener
	 * that nothing else references could be collected and stop firing.
	 */
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
	private Context mContext;
	private Preference setDefaultBrowserPref = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		addPreferencesFromResource(R.layout.preferences_activity);

		mContext = this;
		PreferenceHead ph = new PreferenceHead(this);
		// Order -1 sorts the header ahead of the preferences inflated from XML, which are numbered
		// from zero upward in the order they are added.
		ph.setOrder(-1);
		getPreferenceScreen().addPreference(ph);

		// Clears the left and right padding of the platform list but keeps top and bottom, so rows
		// such as the header can reach the screen edges.
		View listView = findViewById(android.R.id.list);
		if (listView != null) {
			listView.setPadding(0, listView.getPaddingTop(), 0,
					listView.getPaddingBottom());
		}

		// Each key looked up here must exist in the preferences resource. Otherwise findPreference
		// returns null and the listener call that follows throws.
		Preference privacyPreferencesScreen = findPreference("PrivacyPreferencesScreen");
		privacyPreferencesScreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				openPrivacyPreferences();
				return true;
			}
		});
		
		setDefaultBrowserPref = findPreference("SetDefaultBrowser");
		setDefaultBrowserPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {	
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The current default browser is looked up in two separate ways. The second result
				// is used only when the first is null or empty.
				String defaultPackeName = SetDefaultBrowserUtils.findPackageNameOfDefaultBrowser(PreferencesActivity.this);
				String defaultPackeNameOther = SetDefaultBrowserUtils.getDefaultApplicationPackage(PreferencesActivity.this);
				if (defaultPackeName!=null && !defaultPackeName.isEmpty() && defaultPackeName.length()>=0) {
					// If this app already holds the default, only a toast is shown. Any other
					// package must first have its defaults cleared.
					if (defaultPackeName.equals(SetDefaultBrowserUtils.getPackageName(PreferencesActivity.this))) {
						Toast.makeText(PreferencesActivity.this, getString(R.string.AlreadyIsDefaultBrowser), Toast.LENGTH_SHORT).show();
					} else {
						doClearDefaultBrowser(defaultPackeName);
					}
				} else {
					// When the first lookup gives nothing, one hard-coded browser package still
					// goes through the clearing dialog. Any other result goes straight to the
					// set-default dialog.
					if (defaultPackeNameOther.equals("com.vivo.browser")) {
						doClearDefaultBrowser(defaultPackeNameOther);
					} else {
						doSetDefaultBrowser();
					}
				}		
				return true;
			}
		});
		
		preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			@Override
			public void onSharedPreferenceChanged(
					SharedPreferences sharedPreferences, String key) {
				// Reacts to every key the same way, by having MainActivity re-read its preferences
				// through the static INSTANCE. That field must be set while this screen is open.
				MainActivity.INSTANCE.applyPreferences();
			}
		};
		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
		
		Preference feedback = findPreference("Feedback");
		feedback.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {	
				FeedBackActivity.onStartFeedBack(PreferencesActivity.this, FeedBackActivity.COLOR.BLUE);
				return true;
			}
		});
		
		Preference checkAutoUpPreference = findPreference("CheckAutoUpdate");
		checkAutoUpPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				UpdateUtils.checkUpdate(PreferencesActivity.this, 
						StartActivity.class.getName(), getString(R.string.ApplicationName), R.drawable.logo, true);
				return true;
			}
		});
	}

	/**
	 * Shows a dialog on how to clear another app's defaults. Its button opens that package's
	 * system app-details screen with request code 1, which onActivityResult answers by calling
	 * doSetDefaultBrowser.
	 */
	private void doClearDefaultBrowser(final String defaultPackeName) {
		final Dialog dialogClear = new Dialog(mContext, R.style.SetDefaultBrowserStyle);
		dialogClear.setContentView(R.layout.clear_default_browser_dialog);
		
		Bitmap imageBmp = null;
		// The picture is chosen by the locale check. The picture and the button background are
		// both scaled by the given factors before use.
		if(LanguageUtils.isChinaContainsTWUser()){
			imageBmp = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.clear_default_browser, 0.9f);
		}else{
			imageBmp = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.clear_default_browser_en, 0.9f);
		}
		Bitmap buttonBmp = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.set_default_browser_btn_bg, 0.7f);
		ImageView imageView = (ImageView)dialogClear.findViewById(R.id.clearDefaultBrowserImage);
		imageView.setImageBitmap(imageBmp);
		Button button = (Button)dialogClear.findViewById(R.id.clearDefaultBrowserButton);
		button.setBackgroundDrawable(new BitmapDrawable(buttonBmp));
		// The minimum width equals the scaled bitmap's width, so short button text cannot narrow
		// the stretched background.
		button.setMinWidth(buttonBmp.getWidth());
		button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				SetDefaultBrowserUtils.isClearDefault = true;
				Intent intent = new Intent();		    
			    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			    intent.setData(Uri.fromParts("package", defaultPackeName, null));
			    startActivityForResult(intent, 1);
				dialogClear.dismiss();
			}
		});
		dialogClear.show();
	}

	private void doSetDefaultBrowser() { 
		final Dialog dialogSet = new Dialog(mContext, R.style.SetDefaultBrowserStyle);
		dialogSet.setContentView(R.layout.set_default_browser_dialog);	
		
		Bitmap imageBmp = null;
		if(LanguageUtils.isChinaContainsTWUser()){
			imageBmp = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.set_default_browser_zh, 0.9f);
		}else{
			imageBmp = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.set_default_browser_en, 0.9f);
		}
		Bitmap buttonBmp = SetDefaultBrowserUtils.scaleBitmap(mContext, R.drawable.set_default_browser_btn_bg, 0.7f);
		ImageView imageView = (ImageView)dialogSet.findViewById(R.id.setDefaultBrowserImage);
		imageView.setImageBitmap(imageBmp);
		Button button = (Button)dialogSet.findViewById(R.id.setDefaultBrowserButton);
		button.setBackgroundDrawable(new BitmapDrawable(buttonBmp));
		button.setMinWidth(buttonBmp.getWidth());
		button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				// Two hard-coded manufacturer names, compared exactly, take the explicit-chooser
				// path. Every other device sends a plain browsable VIEW intent for a web address,
				// which the system resolves to the default browser, or to a chooser when none is
				// set.
				if (!DeviceInfoUtlis.getMobileFactureName().equals("vivo") && !DeviceInfoUtlis.getMobileFactureName().equals("oppo")) {
					SetDefaultBrowserUtils.isCheckDefaultBrowserTestUrl = true;
					Intent intent = new Intent();		    
				    intent.setAction(Intent.ACTION_VIEW);
				    intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse("http://www.baidu.com"));
					Log.e("TGB", "xiaomi"+ParamUtils.getParamLocal(mContext, "SHOPPING_URL"));
					startActivity(intent);
				}else{
					try {
						SetDefaultBrowserUtils.isCheckDefaultBrowserTestUrl = true;
						Intent localIntent = new Intent();	
						localIntent.setAction(Intent.ACTION_VIEW);
						localIntent.putExtra("set_browser_congratulation", "set_browser_congratulation");
						localIntent.addCategory(Intent.CATEGORY_DEFAULT);
						localIntent.setData(Uri.parse("http://www.baidu.com"));
						Log.e("TGB", "oppo"+ParamUtils.getParamLocal(mContext, "SHOPPING_URL"));
						// Names the platform's ResolverActivity explicitly instead of letting the
						// system pick a handler. Any failure to start it, such as the component
						// being absent, is caught and only printed.
						localIntent.setComponent(new ComponentName("android", "com.android.internal.app.ResolverActivity"));
						startActivity(localIntent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs after either branch, even when the launch threw and was caught.
				dialogSet.dismiss();
			}
		});
		dialogSet.show();
	}

	private void openPrivacyPreferences() {
		Intent prefsIntent = new Intent(this, PrivacyPreferencesActivity.class);
		startActivity(prefsIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics failures are caught and printed, so they never break the lifecycle call.
		try {
			MobclickAgent.onResume(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			MobclickAgent.onPause(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// after the default browser has been cleared, offer to set this one
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request code 1, sent by the clear-default dialog, is handled. resultCode is
		// ignored, so the set-default dialog appears however the settings screen was left.
		case 1:
			doSetDefaultBrowser();
			break;

		default:
			break;
		}
	}
}
