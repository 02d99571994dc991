/*
 * Drives SearchAct through one session in the zh-rCN locale. One search makes the history block
 * appear, and the hot-word grid loads. Typing a word brings up suggestions, and picking one opens
 * NewsDetailActivity with that word put into the URL template. A blank search then starts nothing,
 * and history keeps only the four newest words, newest first. Every check on the history grid
 * follows a pause and resume, because the list is read again only then.
 */
package com.lu.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lu.news.NewsDetailActivity;
import com.lu.news.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.Await;
import standin.StandInServer;

/** Search: hot words, suggestions for the typed text, a chosen word's result page, the last four searches, empty search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class SearchActTest {

	@Test
	public void hotWordsSuggestionsResultAndHistory() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// startSearchAct only fires an intent from the application, so the next line builds the
		// activity from that same intent and gets exactly the extras the starter put in.
		SearchAct.startSearchAct(app, "http://m.baidu.com/s?word=%s", "News", R.drawable.logo_news, R.color.news_app_black_statusbur_color);
		ActivityController<SearchAct> controller = Robolectric.buildActivity(SearchAct.class, shadowOf(app).getNextStartedActivity()).setup();
		SearchAct search = controller.get();
		// no history yet: the block is hidden; a searched word shows it on the way back from the result
		assertEquals(View.GONE, search.findViewById(R.id.ll_searchHistory).getVisibility());
		((EditText) search.findViewById(R.id.edtSearch)).setText("天气");
		search.findViewById(R.id.btnSearch).performClick();
		// Without this pause and resume the history block would stay GONE even after the search,
		// since the new entry is only picked up on resume.
		controller.pause().resume();
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_searchHistory).getVisibility());
		GridView hot = (GridView) search.findViewById(R.id.myGridViewHot);
		// The hot words arrive asynchronously, so the grid is polled until its adapter holds all
		// eight entries before the first one is read.
		Await.until(() -> hot.getAdapter().getCount() == 8);
		assertEquals("今日新闻", hot.getAdapter().getItem(0));

		EditText edit = (EditText) search.findViewById(R.id.edtSearch);
		edit.setText("新闻");
		// Advancing the main looper's clock by 600 ms lets any delayed work posted by the text
		// change run before the suggestion list is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		ListView suggestions = (ListView) search.findViewById(R.id.lvSearchContent);
		Await.until(() -> suggestions.getAdapter().getCount() == 5);
		String word = (String) suggestions.getAdapter().getItem(0);
		assertTrue(word.contains("新闻"));
		// The view is null and the id is 0; the click listener only needs position 0 to pick the
		// first suggestion.
		suggestions.performItemClick(null, 0, 0);
		Intent result = shadowOf(search).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), result.getComponent().getClassName());
		// The %s in the template is replaced by the chosen word as it stands, so a suggestion
		// containing 新闻 yields the template prefix followed by that exact text.
		assertEquals("http://m.baidu.com/s?word=" + word, result.getStringExtra("URL"));

		// Five more searches after 天气 and the suggestion; with room for four, the history should
		// end as e, d, c, b.
		for (String typed : new String[]{"a", "b", "c", "d", "e"}) {
			edit.setText(typed);
			search.findViewById(R.id.btnSearch).performClick();
		}
		edit.setText("   ");
		// Drains every intent started so far, so the check after the blank click sees only what
		// that click starts.
		while (shadowOf(search).getNextStartedActivity() != null) {
		}
		search.findViewById(R.id.btnSearch).performClick();
		// Text made only of spaces counts as empty: no result page is opened.
		assertNull(shadowOf(search).getNextStartedActivity());

		controller.pause().resume();
		GridView history = (GridView) search.findViewById(R.id.myGridViewHistory);
		// Only four survive out of the seven words searched, and the newest, e, is at position 0.
		assertEquals(4, history.getAdapter().getCount());
		assertEquals("e", history.getAdapter().getItem(0));
	}
}
