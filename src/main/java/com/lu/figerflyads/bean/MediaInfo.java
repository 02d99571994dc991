package com.lu.figerflyads.bean;

import java.util.ArrayList;

/**
 * 媒体管理平台（直客）返回的一条广告，即应答 imp 数组中的一项
 */
public class MediaInfo {
    private String link;// 落地页
    private String deeplink;
    private ArrayList<String> imptk;// 展示上报地址
    private ArrayList<String> clicktk;// 点击上报地址
    private ArrayList<Image> image;
    private ArrayList<Word> word;
    private boolean nullTag;// 空广告标记

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public ArrayList<String> getImptk() {
        return imptk;
    }

    public ArrayList<String> getClicktk() {
        return clicktk;
    }

    public ArrayList<Image> getImage() {
        return image;
    }

    public void setImage(ArrayList<Image> image) {
        this.image = image;
    }

    public ArrayList<Word> getWord() {
        return word;
    }

    public void setWord(ArrayList<Word> word) {
        this.word = word;
    }

    public boolean isNullTag() {
        return nullTag;
    }

    public void setNullTag(boolean nullTag) {
        this.nullTag = nullTag;
    }

    /**
     * 图片：type 101-199 大图，301-399 开屏/信息流图片
     */
    public class Image {
        private String iurl;
        private int type;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * 文字：type 1 标题，其他为描述
     */
    public class Word {
        private String text;
        private int type;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
