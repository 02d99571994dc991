/*
 * Read-only holder of an author's name and avatar address. It has no setters or constructor
 * arguments, and toString prints both values.
 */
package com.lu.news.quickvideo.bean;

import java.io.Serializable;

/**
 * 视频提供商信息（AuthorMobileVo）: name and avatar of the video's author. Serializable, because it
 * travels inside VideoInfoEntity.
 */
public class AuthorEntity implements Serializable {

    //	name	String	是		作者名称
    private String name;

    //	avatar	String	是		作者头像地址
    private String avatar;

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "AuthorEntity{" +
                "name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }
}
