/*
 * Holds the channel-manager button, the news tab strip and the news pager of one inflated layout.
 * initView finds all three by id and returns the same object so the call can be chained. Until it
 * runs, the getters return null, and the setters replace a held view without touching the layout.
 */
package com.lu.news.uc.utils;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.lu.news.R;
import com.lu.news.view.tab.MyTabLayout;

public class UcMainView {
    private ImageButton btnChannelManager;
    private MyTabLayout tabNews;
    private ViewPager viewPagerNews;

    /**
     * The layout must contain tabsNews, because the next lines call a method on the result of that
     * lookup.
     */
    public UcMainView initView(View view) {
        btnChannelManager = (ImageButton) view.findViewById(R.id.btnChannelManager);
        tabNews = (MyTabLayout) view.findViewById(R.id.tabsNews);
        tabNews.isInEditMode();
        viewPagerNews = (ViewPager) view.findViewById(R.id.viewPagerNews);
        return this;
    }

    public ImageButton getBtnChannelManager() {
        return btnChannelManager;
    }

    public void setBtnChannelManager(ImageButton btnChannelManager) {
        this.btnChannelManager = btnChannelManager;
    }

    public MyTabLayout getTabNews() {
        return tabNews;
    }

    public void setTabNews(MyTabLayout tabNews) {
        this.tabNews = tabNews;
    }

    public ViewPager getViewPagerNews() {
        return viewPagerNews;
    }

    public void setViewPagerNews(ViewPager viewPagerNews) {
        this.viewPagerNews = viewPagerNews;
    }
}
