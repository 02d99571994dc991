/*
 * Holds the recommended apps of one campaign and keeps a display count for each app in the app's
 * private ".promotion" preferences file. synchronizeWithPreferences loads the saved counts into
 * the apps, and increaseDisplayCount adds one to a count and writes it back. Both build the same
 * key from the campaign id and the app id.
 */
package com.lu.promotion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lu.recommendapp.promotion.RecApp;

import java.util.Iterator;
import java.util.Vector;

public class Campaign {
	Vector<RecApp> apps = new Vector<RecApp>();
	String id = "default";

	public void addApp(RecApp app) {
		apps.add(app);
	}

	Vector<RecApp> getApps() {
		return apps;
	}

	public String getId() {
		return id;
	}

	public void increaseDisplayCount(Activity activity, RecApp app) {
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName()+".promotion", Context.MODE_PRIVATE);
		app.setDisplayCount(app.getDisplayCount()+1);
		SharedPreferences.Editor e = prefs.edit();
		// The key joins the campaign id, the app id and a suffix with hyphens, for example
		// "default-42-displayCount" when setId was never called.
		e.putInt(id +"-"+ app.getId() +"-displayCount", app.getDisplayCount());
		e.commit();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void synchronizeWithPreferences(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName()+".promotion", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		Iterator<RecApp> i = apps.iterator();
		while(i.hasNext()) {
			RecApp app = i.next();
			// An app with no stored count starts at 0.
			app.setDisplayCount(prefs.getInt(id +"-"+ app.getId() +"-displayCount", 0));
		}
		e.commit();
	}

}
