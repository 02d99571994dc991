/*
 * Badger that posts a badge count as a broadcast carrying the app's package name, the component's
 * class name and the count. getSupportLaunchers lists two launcher packages. isSupportLaunchers
 * accepts those two, plus com.android.launcher3 on devices whose manufacturer matches one fixed
 * name.
 */
package com.lu.recommendapp.shortcutbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lu.recommendapp.shortcutbadger.Badger;
import com.lu.recommendapp.shortcutbadger.ShortcutBadgeException;

import java.util.Arrays;
import java.util.List;

public class SmartisanHomeBadger
  implements Badger
{

    public static final String ACTION_NEW_MESSAGE = "com.smartisanos.launcher.new_message";
    public static final String EXTRA_COMPONENTNAME = "extra_componentname";
    public static final String EXTRA_MESSAGE_COUNT = "extra_message_count";
    public static final String EXTRA_PACKAGENAME = "extra_packagename";
  
  public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
      Intent intent = new Intent(ACTION_NEW_MESSAGE);
      intent.putExtra(EXTRA_PACKAGENAME, context.getPackageName());
      intent.putExtra(EXTRA_COMPONENTNAME, componentName.getClassName());
      intent.putExtra(EXTRA_MESSAGE_COUNT, badgeCount);
      context.sendBroadcast(intent);
  }
  
  public List<String> getSupportLaunchers()
  {
    // Arrays.asList returns a new fixed-size list on each call, so add or remove on it throws.
    return Arrays.asList( new String[]{"com.smartisanos.launcher","com.smartisanos.home"});
  }
  
  public boolean isSupportLaunchers(String currentHomePackage){
    // && binds tighter than ||, so the manufacturer test, which ignores case, applies only to
    // com.android.launcher3.
    return Arrays.asList(new String[]{"com.smartisanos.launcher","com.smartisanos.home"}).
      contains(currentHomePackage) || "smartisan".equalsIgnoreCase(Build.MANUFACTURER) && "com.android.launcher3".equals(currentHomePackage);
  }
}
