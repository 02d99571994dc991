/*
 * Fixed set of video channels, each with a numeric id, a display label and an order number;
 * getValue() returns the id boxed as a Long, and getLabel() and toString() return the label. Both
 * parse methods scan values() in declaration order and return null when nothing matches; the
 * string version also returns null for null or empty input.
 */
package com.lu.news.quickvideo.enums;

import android.text.TextUtils;

import com.lu.news.enums.INameEnum;

import java.io.Serializable;

public enum QuickVideoChannel implements INameEnum {
    /******************视频频道**********************/
    Recommend(24, "推荐", 1),
    Society(3, "社会", 2),
    AFunnyGuy(2, "搞笑", 3),
    Health(110, "健康", 4),
    Film(8, "电影", 5),
    Entertainment(1, "娱乐", 6),
    Music(13, "音乐", 7),
    Military(19, "军事", 0),
    Technology(7, "科技", 0),
    PhysicalEducation(12, "体育", 0),
    Game(11, "游戏", 0),
    Car(23, "汽车", 0),
    Boudoir(18, "生活", 0),
    Pet(111, "宠物", 0),
    Fashion(112, "时尚", 0),
    Food(113, "美食", 8),
    Tourism(130, "旅游", 0);

    /**
     * Ids are all distinct, so parse(long) can match at most one channel.
     */
    private long value;
    private String name;
    /**
     * 0 for nine channels; the other eight hold 1 through 8.
     */
    private int orderNum;

    QuickVideoChannel(long value, String name, int orderNum) {
        this.value = value;
        this.name = name;
        this.orderNum = orderNum;
    }

    @Override
    public Serializable getValue() {
        return value;
    }

    @Override
    public String getLabel() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public static QuickVideoChannel parse(long value) {
        QuickVideoChannel type = null;
        for (QuickVideoChannel t : QuickVideoChannel.values()) {
            // getValue() yields a Serializable holding a Long; the cast unboxes it, e.g.
            // parse(110) matches Health.
            if (value == (long) t.getValue()) {
                type = t;
                break;
            }
        }
        return type;
    }

    public static QuickVideoChannel parse(String name) {
        QuickVideoChannel type = null;
        if (!TextUtils.isEmpty(name)) {
            for (QuickVideoChannel t : QuickVideoChannel.values()) {
                // Exact match on the label, e.g. "健康" gives Health, while "Health" returns null
                // because the constant names are not compared.
                if (TextUtils.equals(name, t.getLabel())) {
                    type = t;
                    break;
                }
            }
        }
        return type;
    }

    @Override
    public String toString() {
        return getLabel();
    }

}
