/*
 * A GridLayoutManager whose vertical scrolling can be turned off and on at any time through
 * setScrollEnabled; scrolling starts enabled.
 */
package com.lu.news.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 可以禁止滚动的GridLayoutManager（放在ScrollView中的频道表格）
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold, so turning scrolling on never makes a grid scroll vertically when the
        // base manager would not, such as a horizontal grid.
        return isScrollEnabled && super.canScrollVertically();
    }
}
