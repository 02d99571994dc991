/*
 * Stand-in for the Umeng share SDK's Config: the two switches the code sets.
 */
package com.umeng.socialize;

public class Config {
    public static boolean isJumptoAppStore = false;
    public static boolean DEBUG = false;
}
