/*
 * Stand-in for the Umeng share SDK's ShareContent: the text and image of one share.
 */
package com.umeng.socialize;

import com.umeng.socialize.media.UMImage;

public class ShareContent {
    public String mText;
    public UMImage mMedia;
}
