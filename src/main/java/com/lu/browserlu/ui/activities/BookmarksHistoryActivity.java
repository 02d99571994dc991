/*
 * Screen with two pages, bookmarks and history list fragments, held in a ViewPager under two tab
 * buttons and an indicator line. onCreate builds the pager and its listeners through
 * createMainActivity, then shows a cover frame only in night read mode. Scrolling the pager drives
 * tabMove, which slides the line; selecting a page recolours the buttons; button clicks switch
 * pages; context menu choices go to the fragment on the current page.
 */
package com.lu.browserlu.ui.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lu.browserlu.R;
import com.lu.browserlu.fragment.BookmarksListFragment;
import com.lu.browserlu.fragment.HistoryListFragment;
import com.lu.read.ReadModeManager;

import java.util.ArrayList;
import java.util.List;

public class BookmarksHistoryActivity extends ThemeFragmentActivity implements View.OnClickListener {
	private ViewPager pager = null;
	List<Fragment> fragmentList;
	BookmarksListFragment bookmarksListFragment;
	HistoryListFragment historyListFragment;
	private Button bookmarksButton, historyButton;
	private View line;
	private View coverFrame;
	RelativeLayout.LayoutParams layoutParams;
	/**
	 * Last left margin given to the indicator line, in pixels.
	 */
	private Integer moveI;

	@Override
	protected int getLayoutId() {
		return R.layout.bookmarks_history_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createMainActivity(savedInstanceState);
		coverFrame = findViewById(R.id.coverFrame);
		// The cover frame is visible only in NIGHT mode; DAY and any other mode hide it.
		switch (ReadModeManager.readModeType) {
		case DAY:
			coverFrame.setVisibility(View.GONE);
			break;
		case NIGHT:
			coverFrame.setVisibility(View.VISIBLE);
			break;
		default:
			coverFrame.setVisibility(View.GONE);
			break;
		
		}
	}

	private void createMainActivity(Bundle savedInstanceState) {
		pager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		bookmarksListFragment = new BookmarksListFragment();
		historyListFragment = new HistoryListFragment();
		// Insertion order fixes the page indices, 0 for bookmarks and 1 for history, which
		// onClick, onPageSelected and onContextItemSelected all rely on.
		fragmentList.add(bookmarksListFragment);
		fragmentList.add(historyListFragment);
		pager.setAdapter(new MyPageAdapter(getSupportFragmentManager()));
		bookmarksButton = (Button) findViewById(R.id.bookmarksButton);
		historyButton = (Button) findViewById(R.id.historyButton);
		line = findViewById(R.id.lineView);
		layoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();
		// The line is half the display width, one tab's width.
		layoutParams.width = (getWindowManager().getDefaultDisplay().getWidth() / 2);
		bookmarksButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				// Both buttons are reset to the normal colour first so the previously selected tab
				// loses its highlight before the new one gets it.
				int tint_color = getResources().getColor(R.color.tab_text_color);
				bookmarksButton.setTextColor(tint_color);
				historyButton.setTextColor(tint_color);
				int selectedColor = getResources().getColor(R.color.tab_text_chk_color);
				switch (position) {
				case 0:
					bookmarksButton.setTextColor(selectedColor);
					break;
				case 1:
					historyButton.setTextColor(selectedColor);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				tabMove(position, positionOffsetPixels);
			}
		});
		pager.setCurrentItem(0);

		LinearLayout goBackLayout = (LinearLayout) findViewById(R.id.goBackLayout);
		goBackLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	private void tabMove(int position, int positionOffsetPixels) {
		int width = getWindowManager().getDefaultDisplay().getWidth() / 2;
		// The margin is half-width times page plus half the scroll offset, since the offset spans
		// a whole page while the line moves one tab. With a 1080-pixel display and a pager as
		// wide: halfway from page 0 (offset 540) gives 270; settled on page 1 gives 540.
		moveI = (int) (width * position + ((double) positionOffsetPixels) / 2);
		layoutParams.leftMargin = moveI;
		line.setLayoutParams(layoutParams);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Page 0 goes to the bookmarks fragment and any other page to history; the fragment's
		// result is ignored and the event is always reported as handled.
		if (pager.getCurrentItem() == 0) {
			bookmarksListFragment.onContextItemSelected(item);
		} else {
			historyListFragment.onContextItemSelected(item);
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bookmarksButton:
			pager.setCurrentItem(0);
			break;
		case R.id.historyButton:
			pager.setCurrentItem(1);
			break;

		default:
			break;
		}
	}

	private class MyPageAdapter extends FragmentPagerAdapter {

		public MyPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the instances built in createMainActivity rather than creating new ones.
			return fragmentList.get(position);

		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}
}
