/*
 * Shared helpers for the news tests. load builds the channel tab screen and waits for its
 * listener. tabs reads the tab titles in order. tap and touch send a synthetic press to a
 * RecyclerView row and run the resulting main-looper work. articles reduces an adapter's rows to
 * article items.
 */
package com.lu.news.uc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.lu.news.R;
import com.lu.news.listener.OnLoadChandlListener;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.utils.SimpleUcMainControl;
import com.lu.news.uc.utils.UcMainView;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.ArrayList;
import java.util.List;

import standin.Await;
import zlc.season.practicalrecyclerview.AbstractAdapter;

/** Helpers of the UC news tests. */
final class UcTests {

	/** The 视频 tab's web page, NewsFragment's default UC_VIDEO_NEWS_URL. */
	static final String VIDEO_URL = "https://cpu.baidu.com/1033/d77d6e10?scid=22260";

	private UcTests() {
	}

	/** Builds the UC channel tabs as NewsFragment does and starts them; each answer goes to results. */
	static UcMainView load(FragmentActivity activity, final List<String> results) throws Exception {
		// The layout is inflated without a parent and set as the content view, so its tab bar and
		// pager are attached to the activity before the control uses them.
		View layout = LayoutInflater.from(activity).inflate(R.layout.include_uc_news_main, null);
		activity.setContentView(layout);
		UcMainView view = new UcMainView().initView(layout);
		SimpleUcMainControl control = new SimpleUcMainControl(activity, view, activity.getSupportFragmentManager(),
				30.27, 120.15, "杭州", null);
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
		control.setFromTag("from_table_news");
		control.setVideoUrl(VIDEO_URL);
		control.startLoad();
		// Blocks until a callback adds to results, so callers see a finished load. The list must
		// be empty on entry, or the wait returns at once.
		Await.until(() -> !results.isEmpty());
		return view;
	}

	/**
	 * Tab titles in order. A null title becomes the text "null" through String.valueOf instead of
	 * throwing.
	 */
	static List<String> tabs(UcMainView view) {
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < view.getTabNews().getTabCount(); i++) {
			tabs.add(String.valueOf(view.getTabNews().getTabAt(i).getText()));
		}
		return tabs;
	}

	/** A finger's tap on the row at the adapter position. */
	static void tap(RecyclerView list, int position) {
		list.scrollToPosition(position);
		// Idling after the scroll lets the row be laid out, so findViewHolderForAdapterPosition
		// has a holder to return.
		shadowOf(Looper.getMainLooper()).idle();
		View row = list.findViewHolderForAdapterPosition(position).itemView;
		// Down and then up at the row's centre, in the list's coordinates. For example, a row with
		// top 200 and height 100 is pressed at y = 250.
		touch(list, MotionEvent.ACTION_DOWN, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_UP, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f);
	}

	static void touch(View view, int action, float x, float y) {
		// The same uptime serves as both down time and event time, and the looper is idled after
		// each dispatch so posted click handling runs before the caller checks.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The articles of a UC list, without its ad and video rows. */
	static List<ArticleItem> articles(AbstractAdapter adapter) {
		// Rows with a style_type of 111 or more are dropped. Every row is cast to
		// ArticleItemTypeEntity, so an adapter holding any other row type throws
		// ClassCastException.
		List<ArticleItem> articles = new ArrayList<>();
		for (Object row : adapter.getData()) {
			ArticleItem article = ((ArticleItemTypeEntity) row).getArticleItem();
			if (article.style_type < 111) {
				articles.add(article);
			}
		}
		return articles;
	}
}
