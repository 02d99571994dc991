/*
 * Stand-in for the Umeng share SDK's SnsPlatform: one entry of the share board.
 */
package com.umeng.socialize.shareboard;

public class SnsPlatform {
    /** the keyword given to ShareAction.addButton, or the platform's name */
    public String mKeyword;
    public String mShowWord;
}
