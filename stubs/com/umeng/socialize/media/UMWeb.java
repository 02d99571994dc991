/*
 * Stand-in for the Umeng share SDK's UMWeb: a web page to share (url, title, description,
 * thumbnail).
 */
package com.umeng.socialize.media;

public class UMWeb {

    private String url;
    private String title;
    private String description;
    private UMImage thumb;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
