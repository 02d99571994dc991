/*
 * Pages a list of channel fragments in a ViewPager, labelling each page with its channel's name
 * and showing the given city in place of the local channel's name.
 */
package com.lu.news.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.lu.news.fragment.AbsFragment;
import com.lu.news.uc.bean.ChannelItemEntity;

import java.util.List;

public class NewsFrgAdp extends ViewPageBaseFrgAdp {
	public static final String LOCATION = "本地";
	private List<ChannelItemEntity> mTitles;
	private String city;

	public NewsFrgAdp(FragmentManager fm, List<AbsFragment> fragments, List<ChannelItemEntity> titles,
			ViewPager viewPager, String city) {
		super(fm, viewPager, fragments);
		viewPager.setOffscreenPageLimit(1);
		mTitles = titles;
		this.city = city;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are looked up by page position, so mTitles needs an entry for every page; an
		// empty city leaves the channel name.
		if (!TextUtils.isEmpty(city) && LOCATION.equals(mTitles.get(position).getName())) {
			return city;
		}
		return mTitles.get(position).getName();
	}

	@Override
	public Parcelable saveState() {
		// Returning null gives the pager no adapter state to keep.
		return null;
	}

}
