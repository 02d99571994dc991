/*
 * Fills a MediaInfo with fixed test ad content. The splash builder sets an empty link and one
 * image, and the native builder sets a link, one image and two text words. Both builders clear the
 * null tag and replace the image list.
 */
package com.lu.figerflyads.test;

import com.lu.figerflyads.bean.MediaInfo;

import java.util.ArrayList;

/**
 * 测试广告使用
 */

public class TestAdUtils {

    /**
     * 闪屏广告构造
     * @param mediaInfo
     */
    public static void createSplasedZhikeAd(MediaInfo mediaInfo){

        if (mediaInfo == null){
            mediaInfo = new MediaInfo();
        }
        mediaInfo.setNullTag(false);
        mediaInfo.setLink("");
        ArrayList<MediaInfo.Image> images = new ArrayList<>();

            // Image is an inner class, so each instance is created through the MediaInfo object it
            // belongs to.
            MediaInfo.Image mediaImage = mediaInfo.new Image();
            // Both test builders use image type 301.
            mediaImage.setType(301);
            mediaImage.setIurl("http://download.adhost.example/APP-INF/resources/weather/1542557929691.png");
        images.add(mediaImage);

        mediaInfo.setImage(images);
    }

    /**
     * 原生广告（包括头条广告，插屏广告）
     * @param mediaInfo
     */
    public static void createNativeZhikeAd(MediaInfo mediaInfo){
        if (mediaInfo == null){
            mediaInfo = new MediaInfo();
        }
        mediaInfo.setNullTag(false);
        mediaInfo.setLink("https://www.baidu.com/");
        ArrayList<MediaInfo.Image> images = new ArrayList<>();
            MediaInfo.Image mediaImage = mediaInfo.new Image();
            mediaImage.setType(301);
            mediaImage.setIurl("http://download.adhost.example/APP-INF/resources/weather/1535351737663.png");
        images.add(mediaImage);

        mediaInfo.setImage(images);

        ArrayList<MediaInfo.Word> words = new ArrayList<>();
        // Word is also an inner class; type 1 is given to the title text and type 2 to the body
        // text.
        MediaInfo.Word word = mediaInfo.new Word();
        word.setText("测试标题");
        word.setType(1);
        words.add(word);

        MediaInfo.Word word1 = mediaInfo.new Word();
        word1.setText("测试内容。。。。。");
        word1.setType(2);
        words.add(word1);

    }
}
