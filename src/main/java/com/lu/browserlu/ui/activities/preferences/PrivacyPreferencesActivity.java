/*
 * Builds the privacy screen from an XML preference resource, puts a header row before its items
 * and wires two click handlers that clear data at once, with no confirmation, and then show a
 * toast.
 */
package com.lu.browserlu.ui.activities.preferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.lu.browserlu.R;
import com.lu.browserlu.providers.BookmarksProviderWrapper;

/**
 * Privacy settings under the header row: clear the browsing history (bookmarks stay) or the
 * cookies.
 */
@SuppressWarnings("deprecation")
public class PrivacyPreferencesActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before the findPreference calls below, which look up the keys "ClearHistory"
		// and "ClearCookies" defined in this resource.
		addPreferencesFromResource(R.layout.privacy_preferences_activity);

		PrivacyPreferenceHead ph = new PrivacyPreferenceHead(this);
		// Items inflated from XML get ascending orders from 0, so -1 lists the header first.
		ph.setOrder(-1);
		getPreferenceScreen().addPreference(ph);

		findPreference("ClearHistory").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				BookmarksProviderWrapper.clearHistory(getContentResolver());
				Toast.makeText(PrivacyPreferencesActivity.this, R.string.PrivacyPreferences_HistoryCleared, Toast.LENGTH_SHORT).show();
				return true;
			}
		});

		findPreference("ClearCookies").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// With a null callback nothing reports when the asynchronous removal ends, so the
				// toast shows at once.
				CookieManager.getInstance().removeAllCookies(null);
				Toast.makeText(PrivacyPreferencesActivity.this, R.string.PrivacyPreferences_CookiesCleared, Toast.LENGTH_SHORT).show();
				return true;
			}
		});
	}
}
