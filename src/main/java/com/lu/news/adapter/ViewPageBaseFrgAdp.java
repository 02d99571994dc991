/*
 * Feeds a ViewPager from a list of AbsFragment pages that the adapter keeps in its own list. The
 * constructor registers the adapter as the pager's page-change listener, so onPageSelected records
 * mCurrentPageIndex and calls showCurrFragment to mark the selected fragment visible.
 * updateAdapter swaps in a new list. Because getItemPosition always answers POSITION_NONE, the
 * pager then drops and recreates every page instead of matching old pages to new positions.
 */
package com.lu.news.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.lu.news.fragment.AbsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道Fragment的ViewPager适配器：频道增删后用updateAdapter换上新的Fragment列表，页面全部重建；
 * 自己监听翻页，记录当前页并让当前页的Fragment可见（懒加载）
 */
public abstract class ViewPageBaseFrgAdp extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    protected List<AbsFragment> mFragments = new ArrayList<AbsFragment>();
    protected ViewPager mViewPager;
    private int mCurrentPageIndex;

    public ViewPageBaseFrgAdp(FragmentManager fm, ViewPager viewPager, List<AbsFragment> fragments) {
        super(fm);
        mViewPager = viewPager;
        // Copies the caller's entries into mFragments, so later changes to the caller's list don't
        // reach the pager until updateAdapter is called.
        mFragments.addAll(fragments);
        viewPager.addOnPageChangeListener(this);
    }

    public void updateAdapter(List<AbsFragment> fragments) {
        mFragments.clear();
        mFragments.addAll(fragments);
        // This must come after the list is replaced, because the pager then calls getCount and
        // getItem again against the new contents.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * 列表换过后所有页面都重新创建
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    /**
     * 让指定页的Fragment可见，还不可见的才通知，避免重复加载
     */
    public void showCurrFragment(int position) {
        // Out-of-range positions, such as -1 or mFragments.size(), are ignored instead of
        // throwing.
        if (position >= 0 && position < mFragments.size()) {
            AbsFragment fragment = mFragments.get(position);
            if (fragment != null && !fragment.getUserVisibleHint()) {
                fragment.setUserVisibleHint(true);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPageIndex = position;
        showCurrFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
