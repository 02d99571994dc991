package com.lu.news.uc.bean;

import java.util.Comparator;

/**
 * UC频道的排序
 */

public class ComparatorChannel implements Comparator<ChannelItemEntity> {
    @Override
    public int compare(ChannelItemEntity lhs, ChannelItemEntity rhs) {
        // A channel with order 0 always sorts after the ordered channels. All other channels sort by
        // ascending order.
        if (lhs.getOrder() == 0) return rhs.getOrder() == 0 ? 0 : 1;
        if (rhs.getOrder() == 0) return -1;
        long diff = lhs.getOrder() - rhs.getOrder();
        return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
    }
}
