/*
 * Holds one parsed campaign, an id plus an ordered list of RecApp entries, and keeps each app's
 * display count in the private preferences file named after the package with ".promotion"
 * appended. After parsing, synchronizeWithPreferences fills the counts from that file so Promotion
 * can compare them with each app's limit. Each time a promotion is shown, increaseDisplayCount
 * bumps one app's count and writes it back.
 */
package com.lu.recommendapp.promotion;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.Vector;

public class Campaign {
    // --------------------------------------------------------------------------------------------
    // 成员变量
    // --------------------------------------------------------------------------------------------

    Vector<RecApp> apps = new Vector<RecApp>();
    String id = "default";

    // --------------------------------------------------------------------------------------------
    // 公共方法
    // --------------------------------------------------------------------------------------------

    public void addApp(RecApp app) {
        apps.add(app);
    }

    public Vector<RecApp> getApps() {
        return apps;
    }

    public String getId() {
        return id;
    }

    /**
     * The key joins campaign id, app id and a suffix: campaign "default" and app "a1" give
     * "default-a1-displayCount". Two apps with the same id therefore share one counter.
     */
    public void increaseDisplayCount(Context context, RecApp app) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName() + ".promotion", Context.MODE_PRIVATE);

        app.setDisplayCount(app.getDisplayCount() + 1);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(id + "-" + app.getId() + "-displayCount", app.getDisplayCount());
        editor.commit();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void synchronizeWithPreferences(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                context.getPackageName() + ".promotion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        Iterator<RecApp> it = apps.iterator();
        while (it.hasNext()) {
            RecApp app = it.next();
            // A key that is missing reads as 0, so an app newly added to the feed starts as never
            // shown.
            app.setDisplayCount(sp.getInt(id + "-" + app.getId() + "-displayCount", 0));
        }

        editor.commit();
    }
}
