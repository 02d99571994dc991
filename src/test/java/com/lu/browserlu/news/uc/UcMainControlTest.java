/*
 * Builds the news feed inside a bare FragmentActivity through startFeed. One test taps the first
 * article, runs the detail screen through its life cycle and checks the history and bookmark rows.
 * The other picks cities in the channel manager and for the 本地 channel, then waits for the tabs to
 * show them. The zh-rCN qualifier loads the Chinese resources that the expected strings come from.
 */
package com.lu.browserlu.news.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lu.browserlu.R;
import com.lu.browserlu.city.CityInfo;
import com.lu.browserlu.city.activity.CityPickerActivity;
import com.lu.browserlu.providers.BookmarksProviderWrapper;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.utils.UcMainView;
import com.lu.news.utils.PreferenceUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.Await;
import standin.StandInServer;

/**
 * The browser's news feed: channels and articles; an article opened from it goes to the browser's history and
 * bookmarks; cities picked for it become channels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class UcMainControlTest {

	@Test
	public void feedOpensArticleKeptInHistoryAndBookmarks() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UcMainView view = startFeed(host);
		final RecyclerView[] list = new RecyclerView[1];
		// A lambda cannot assign a local, so the found RecyclerView is kept in a one-element
		// array. The wait ends when the first page's fragment has a view whose list holds at least
		// one row.
		Await.until(() -> view.getViewPagerNews().getAdapter() != null
				&& (list[0] = find(((FragmentStatePagerAdapter) view.getViewPagerNews().getAdapter()).getItem(0).getView())) != null
				&& list[0].getChildCount() > 0);
		assertEquals("推荐", String.valueOf(view.getTabNews().getTabAt(0).getText()));

		tap(list[0], list[0].getChildAt(0));
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(BrowerUcNewsDetailActivtiy.class.getName(), detail.getComponent().getClassName());
		ActivityController<BrowerUcNewsDetailActivtiy> article = Robolectric.buildActivity(BrowerUcNewsDetailActivtiy.class, detail).setup();
		// Window focus is delivered by hand before the collection button is pressed.
		article.get().onWindowFocusChanged(true);
		article.get().findViewById(R.id.imgBtnCollection).performClick();
		// The article is taken through pause, stop and destroy before the history row is awaited.
		article.pause().stop().destroy();

		Context app = RuntimeEnvironment.getApplication();
		Await.until(() -> count(BookmarksProviderWrapper.getHistory(app.getContentResolver())) == 1);
		assertEquals(1, count(BookmarksProviderWrapper.getBookmarks(app.getContentResolver())));
	}

	@Test
	public void cityPickedInChannelManagerOrForTheLocalChannelReachesTheTabs() throws Exception {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		UcMainView view = startFeed(host);
		// The tab count before the pick tells where the new city tab must appear: at index tabs,
		// which makes the count tabs + 1.
		int tabs = view.getTabNews().getTabCount();
		view.getBtnChannelManager().performClick();
		Intent managerIntent = shadowOf(host).getNextStartedActivity();
		BrowserChannelManagerActivity manager = Robolectric.buildActivity(BrowserChannelManagerActivity.class, managerIntent).setup().get();
		manager.findViewById(R.id.btnCityMore).performClick();
		ShadowActivity.IntentForResult more = shadowOf(manager).getNextStartedActivityForResult();
		assertEquals(CityPickerActivity.class.getName(), more.intent.getComponent().getClassName());

		CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, more.intent).setup().get();
		RecyclerView index = find(picker.findViewById(R.id.indexableLayout));
		// Creating and binding a holder for every position reads each row's text without relying
		// on which rows are laid out, so letter headers and city names come out in list order.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < index.getAdapter().getItemCount(); i++) {
			RecyclerView.ViewHolder row = index.getAdapter().createViewHolder(index, index.getAdapter().getItemViewType(i));
			index.getAdapter().bindViewHolder(row, i);
			rows.append(((TextView) row.itemView).getText());
		}
		assertEquals("B北京C重庆成都长沙G广州H杭州S上海深圳X厦门", rows.toString());
		pick(picker, "长", "长沙");
		// The picker's result is delivered to the manager by hand, with the request's intent and
		// RESULT_OK.
		shadowOf(manager).receiveResult(more.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		Await.until(() -> view.getTabNews().getTabCount() == tabs + 1);
		assertTrue(String.valueOf(view.getTabNews().getTabAt(tabs).getText()).contains("长沙"));

		Context app = RuntimeEnvironment.getApplication();
		List<ChannelItemEntity> my = PreferenceUtils.readChannelMyList(app, ChannelItemEntity.class);
		int local = -1;
		// Finds the position of the 本地 channel in the saved list. The index starts at -1 because
		// it is incremented before each read, and a list without that channel ends in an
		// IndexOutOfBoundsException.
		while (!"本地".equals(my.get(++local).getName())) {
		}
		Intent update = new Intent(app, CityPickerActivity.class).putExtra("channelItemEntity", my.get(local));
		// This picker gets the channel entity as an extra and no result is delivered, yet the tab
		// at the same index is expected to change to 成都.
		pick(Robolectric.buildActivity(CityPickerActivity.class, update).setup().get(), "成都", "成都");
		final int localTab = local;
		Await.until(() -> String.valueOf(view.getTabNews().getTabAt(localTab).getText()).contains("成都"));
	}

	/**
	 * Starts the server, sets the inflated feed layout as the activity's content, binds UcMainView
	 * to it and starts loading. It returns once at least one tab exists.
	 */
	private static UcMainView startFeed(FragmentActivity host) throws Exception {
		StandInServer.start();
		View layout = LayoutInflater.from(host).inflate(R.layout.include_uc_news_main, null);
		host.setContentView(layout);
		final UcMainView view = new UcMainView().initView(layout);
		new UcMainControl(host, view, host.getSupportFragmentManager(), 0, 0, "北京", null).startLoad();
		Await.until(() -> view.getTabNews().getTabCount() > 0);
		return view;
	}

	/** Types into the picker's search and picks the single result. */
	private static void pick(CityPickerActivity picker, String typed, String city) {
		((EditText) picker.findViewById(R.id.edtSearch)).setText(typed);
		ListView results = (ListView) picker.findViewById(R.id.lvSearchCity);
		// The typed text must narrow the results to exactly one city with the expected Chinese
		// name, and clicking that city must finish the picker.
		assertEquals(1, results.getAdapter().getCount());
		assertEquals(city, ((CityInfo) results.getAdapter().getItem(0)).getNameChinese());
		results.performItemClick(null, 0, 0);
		assertTrue(picker.isFinishing());
	}

	/** The first RecyclerView under view. */
	public static RecyclerView find(View view) {
		// Searches depth first, in child order, and returns null when the tree has no
		// RecyclerView.
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A tap near the child's top left corner. */
	public static void tap(RecyclerView list, View child) {
		// One pixel in from the corner keeps the touch inside the row. Down and up 50 ms apart
		// make a tap rather than a long press.
		float x = child.getLeft() + 1, y = child.getTop() + 1;
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static int count(Cursor cursor) {
		// The cursor is closed once its row count is read.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
}
