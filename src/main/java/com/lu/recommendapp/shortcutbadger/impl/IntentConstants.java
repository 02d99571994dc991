/*
 * Defines two broadcast action names for badge count update intents.
 */
package com.lu.recommendapp.shortcutbadger.impl;

public abstract interface IntentConstants
{
  public static final String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
  public static final String DEFAULT_OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";
}
