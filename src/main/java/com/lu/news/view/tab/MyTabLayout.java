/*
 * A TabLayout for the channel tabs. Its one static helper puts the selection, the indicator and
 * the scroll position back on a given tab after outside code has rebuilt the tabs.
 */
package com.lu.news.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.lu.news.uc.bean.ChannelItemEntity;

import java.util.List;

/**
 * 频道的TabLayout, 频道增删后由外部重建当前的Tab
 */
public class MyTabLayout extends TabLayout {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重建position处的Tab之后, 重新选中它并把指示器和滚动位置移到它上面
     * (删除选中的Tab时TabLayout会选中它的邻居)
     */
    public static void recomputeTabOffset(MyTabLayout tabLayout, List<ChannelItemEntity> channels, int position) {
        // An out-of-range position is ignored. It must be below both the channel count and the tab
        // count, so position 5 with 5 channels and 6 tabs returns without any change.
        if (tabLayout == null || channels == null || position < 0
                || position >= Math.min(channels.size(), tabLayout.getTabCount())) {
            return;
        }
        Tab tab = tabLayout.getTabAt(position);
        // select() is called only on an unselected tab, so a tab that is already chosen is not
        // selected a second time.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
        // Offset 0f places the indicator exactly on the tab, and true also updates the selected
        // state of the tab text.
        tabLayout.setScrollPosition(position, 0f, true);
    }
}
