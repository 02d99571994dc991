/*
 * Null-safe reads from a MediaInfo: its link URL, and the title taken from its word list; both
 * return an empty string for a null mediaInfo.
 */
package com.lu.figerflyads.utils;

import android.text.TextUtils;

import com.lu.figerflyads.bean.MediaInfo;

import java.util.ArrayList;

public class MediaInfoAdUtils {

    public static String getLinkUrl(MediaInfo mediaInfo){
        String linkUrl = "";
        if(mediaInfo != null)
            linkUrl = mediaInfo.getLink();
        return  linkUrl;
    }

    public static String getScreenAdTitle(MediaInfo mediaInfo){
        String title = "";
        if(mediaInfo != null){
            ArrayList<MediaInfo.Word> words = mediaInfo.getWord();
            if(words != null){
                for(MediaInfo.Word word : words){
                    // Only words of type 1 are considered and the first one with non-empty text
                    // wins; e.g. [type 1 "", type 2 "x", type 1 "Ad"] gives "Ad". If none has
                    // text, the last type-1 text is returned as it is.
                    if(word.getType() == 1){
                        title = word.getText();
                        if(!TextUtils.isEmpty(title)){
                            break;
                        }
                    }
                }
            }
        }
        return  title;
    }

}
