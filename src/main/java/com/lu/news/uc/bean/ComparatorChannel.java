package com.lu.news.uc.bean;

import java.util.Comparator;

/**
 * UC频道的排序
 */

public class ComparatorChannel implements Comparator<ChannelItemEntity> {
    @Override
    public int compare(ChannelItemEntity lhs, ChannelItemEntity rhs) {
        // A left-hand order of 0 always sorts after the other channel. All other channels sort by
        // ascending order.
        if (lhs.getOrder() == 0) return 1;
        long diff = lhs.getOrder() - rhs.getOrder();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
