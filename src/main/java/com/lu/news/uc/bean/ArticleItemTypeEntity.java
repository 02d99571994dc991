/*
 * Adapts a feed entity into a recycler-view item by using its display style as the view type. It
 * also carries list-only data: a top-news flag, the owning channel, an insert count and an
 * attached ad bean. Each of these is only stored and returned here.
 */
package com.lu.news.uc.bean;

import com.lu.figerflyads.bean.ReforceAdBean;
import com.lu.news.uc.enums.UcChannel;

import zlc.season.practicalrecyclerview.ItemType;

public class ArticleItemTypeEntity extends ArticleItemEntity implements ItemType{

    private boolean isTopNews;

    private UcChannel ucChannel;

    private int insertCount;

    private ReforceAdBean reforceAdBean;

    public int getInsertCount() {
        return insertCount;
    }

    public void setInsertCount(int insertCount) {
        this.insertCount = insertCount;
    }

    @Override
    public int itemType() {
        // The view type follows whatever updateStyleType last wrote; before it runs, an unstyled
        // item reports 0.
        return getStyleType();
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public boolean isTopNews() {
        return isTopNews;
    }

    public void setTopNews(boolean topNews) {
        isTopNews = topNews;
    }

    public ReforceAdBean getReforceAdBean() {
        return reforceAdBean;
    }

    public void setReforceAdBean(ReforceAdBean reforceAdBean) {
        this.reforceAdBean = reforceAdBean;
    }

    public UcChannel getUcChannel() {
        return ucChannel;
    }

    public void setUcChannel(UcChannel ucChannel) {
        this.ucChannel = ucChannel;
    }

}
