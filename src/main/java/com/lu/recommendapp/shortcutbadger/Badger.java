/*
 * Contract for badge implementations: post a count for one component, and list the launcher
 * packages supported.
 */
package com.lu.recommendapp.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public abstract interface Badger
{
  public abstract void executeBadge(Context context, ComponentName componentName, int badgeCount)
    throws ShortcutBadgeException;
  
  public abstract List<String> getSupportLaunchers();
}
