/*
 * Checks the saved-article and history screens, which read from ContetResolveCollection and
 * ContentResolveHistory. Saved articles are listed ten per page, with a date header on the first
 * row of each day. Tapping a row opens the article, and select-all delete empties the table. The
 * history list, the two-page tab screen and the plain list with its edit bar are checked too. A
 * calendar launch swaps in the calendar title bar.
 */
package com.lu.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lu.news.NewsDetailActivity;
import com.lu.news.R;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.entity.NewsMessage;
import com.lu.news.view.zlist.widget.ZListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Await;

/** Saved articles: listed by day ten a page, opened, deleted in edit mode; the history list, the two-tab screen and the plain list. */
@RunWith(RobolectricTestRunner.class)
public class CollectionAndHistoryTest {

	/**
	 * 24 × 3600 × 1000 = 86,400,000 ms, one day.
	 */
	private static final long DAY = 24 * 3600 * 1000L;

	/**
	 * Builds an article whose title and URL carry i, saved at time.
	 */
	private static NewsMessage row(int i, long time) {
		NewsMessage news = new NewsMessage();
		news.title = "news " + i;
		news.url = "http://toutiao.eastday.com/a/" + i + ".html";
		news.newsSourceType = 1;
		news.resource = "";
		news.timestamp = time;
		return news;
	}

	/**
	 * The lists wrap their rows in a HeaderViewListAdapter; the inner adapter counts only
	 * articles.
	 */
	private static ListAdapter rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void listByDayPageOpenAndDelete() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ContetResolveCollection collection = new ContetResolveCollection(context);
		long now = System.currentTimeMillis();
		// Rows 0 to 10 are saved today, one second apart, and row 11 two days earlier: 11 articles
		// today and 1 older.
		for (int i = 0; i < 12; i++) {
			collection.insert(row(i, i < 11 ? now - i * 1000 : now - 2 * DAY));
		}
		MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
		ZListView list = (ZListView) activity.findViewById(R.id.zlvCollection);
		// The first page holds 10 rows; onLoadMore adds the other 2.
		assertEquals(10, rows(list).getCount());
		activity.onLoadMore();
		assertEquals(12, rows(list).getCount());
		View first = rows(list).getView(0, null, list);
		assertEquals(View.VISIBLE, first.findViewById(R.id.llyDate).getVisibility());
		// The header on the first of today's rows counts all 11 articles saved today.
		assertEquals("Today saved 11 articles", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());
		assertEquals(View.GONE, rows(list).getView(1, null, list).findViewById(R.id.llyDate).getVisibility());
		// Row 11 is the first of the older day, so it gets its own header.
		assertEquals(View.VISIBLE, rows(list).getView(11, null, list).findViewById(R.id.llyDate).getVisibility());

		// Position 1 is the first article because the header takes position 0, so 0.html opens.
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://toutiao.eastday.com/a/0.html", open.getStringExtra("URL"));

		// Edit mode, select all, delete and confirm. The deletion finishes later, so the count is
		// awaited.
		activity.findViewById(R.id.imageButton_edit).performClick();
		activity.findViewById(R.id.tvCheckedAll).performClick();
		activity.findViewById(R.id.tvDelete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btn_sure).performClick();
		Await.until(() -> collection.queryCount(null, null) == 0);

		ContentResolveHistory history = new ContentResolveHistory(context);
		// One history row today and one yesterday; both are listed.
		history.insert(row(20, now));
		history.insert(row(21, now - DAY));
		MyHistoryActivity historyActivity = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
		assertEquals(2, rows((ListView) historyActivity.findViewById(R.id.zlvCollection)).getCount());

		CollectionAndHistoryActivity tabs = Robolectric.buildActivity(CollectionAndHistoryActivity.class).setup().get();
		// The tab screen holds two pages, collection and history.
		assertEquals(2, ((android.support.v4.view.ViewPager) tabs.findViewById(R.id.viewPager_Collection_History)).getAdapter().getCount());

		// The collection is empty after the delete, so the plain list shows exactly this row.
		collection.insert(row(30, now));
		CollectionListActivity plain = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
		assertEquals(1, rows((ListView) plain.findViewById(R.id.zlvCollection)).getCount());
		// The right title button turns on edit mode and shows the bottom edit bar.
		plain.findViewById(R.id.tv_titleRight).performClick();
		assertEquals(View.VISIBLE, plain.findViewById(R.id.llyBottomEdt).getVisibility());
	}

	/** Opened from the calendar, the saved articles show under the calendar's red title bar and its title. */
	@Test
	public void calendarLaunchShowsCalendarTitleBar() {
		// The "from" extra set to "calendar" selects the calendar title bar.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class).putExtra("from", "calendar");
		MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.titleLeft_lly).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.tvTitle).getVisibility());
		assertEquals(activity.getString(R.string.label_news_collection), ((TextView) activity.findViewById(R.id.titleLeft_txt)).getText().toString());
	}
}
