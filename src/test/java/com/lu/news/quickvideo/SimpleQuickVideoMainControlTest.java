/*
 * Checks that SimpleQuickVideoMainControl builds one tab per channel. The first load runs with
 * StandInServer up; the second runs with it stopped, and the same nine tabs must then come from
 * what the first load saved. load wires a bare UcMainView from hand-made views inside a plain
 * FragmentActivity, registers a listener that records each outcome in results, and blocks until
 * one arrives. tabs reads the tab titles back in order. results is shared by both loads, so it is
 * cleared before the second.
 */
package com.lu.news.quickvideo;

import static standin.Await.until;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.lu.news.listener.OnLoadChandlListener;
import com.lu.news.quickvideo.utils.SimpleQuickVideoMainControl;
import com.lu.news.uc.utils.UcMainView;
import com.lu.news.view.tab.MyTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/** One tab per video channel, from the channel list or from its cache. */
@RunWith(RobolectricTestRunner.class)
public class SimpleQuickVideoMainControlTest {

    /**
     * Expected tab titles in order; the same list is expected from both loads.
     */
    private static final List<String> TABS = Arrays.asList("推荐", "社会", "搞笑", "生活", "娱乐", "音乐", "电影", "健康", "美食");

    /**
     * Each callback appends one entry, so a duplicate or unexpected callback shows up in the list
     * equality checks.
     */
    private final List<String> results = new ArrayList<>();

    @Test
    public void buildsATabPerChannelFromTheListOrItsCache() throws Exception {
        StandInServer.start();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        UcMainView view = load(activity);
        assertEquals(Arrays.asList("success"), results);
        assertEquals(TABS, tabs(view.getTabNews()));

        // the channel request fails: the channels saved by the last answer
        StandInServer.stop();
        try {
            results.clear();
            view = load(activity);
            // The outcome is still success when the channels come from the cache.
            assertEquals(Arrays.asList("success"), results);
            assertEquals(TABS, tabs(view.getTabNews()));
        } finally {
            StandInServer.start();
        }
    }

    private UcMainView load(FragmentActivity activity) throws Exception {
        LinearLayout root = new LinearLayout(activity);
        UcMainView view = new UcMainView();
        view.setBtnChannelManager(new ImageButton(activity));
        view.setTabNews(new MyTabLayout(activity));
        ViewPager pager = new ViewPager(activity);
        // The pager gets a generated id, because fragments placed in a ViewPager are attached by
        // the container's id.
        pager.setId(android.view.View.generateViewId());
        view.setViewPagerNews(pager);
        // The tab layout sits in a FrameLayout, and both it and the pager go into the content
        // view, so every view the control touches is attached to the activity.
        FrameLayout tabFrame = new FrameLayout(activity);
        tabFrame.addView(view.getTabNews());
        root.addView(tabFrame);
        root.addView(pager);
        activity.setContentView(root);
        SimpleQuickVideoMainControl control = new SimpleQuickVideoMainControl(activity, view,
                activity.getSupportFragmentManager(), null);
        control.setOnLoadChandlListener(new OnLoadChandlListener() {
            @Override
            public void onLoadChaneSuccess() {
                results.add("success");
            }

            @Override
            public void onLoadChaneFaile() {
                results.add("failed");
            }
        });
        control.startLoad();
        // Waits only for the first outcome; the caller checks which one it was.
        until(() -> !results.isEmpty());
        return view;
    }

    private static List<String> tabs(MyTabLayout tabLayout) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            names.add(String.valueOf(tabLayout.getTabAt(i).getText()));
        }
        return names;
    }
}
