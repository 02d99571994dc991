/*
 * Runs UcNewsDetailActivity for one article against StandInServer and follows a reading session
 * step by step. The article and comment pages load in their WebViews, and three related articles
 * appear. The collect button toggles the article in the collection store, and share opens a
 * dialog. A related article then replaces the current one. A comment link opens
 * UcDiscussDetailActivity, whose close returns to the first article. After destroy, both articles
 * are in the reading history with the channel id. Each step relies on the state the previous one
 * left, such as which article is current.
 */
package com.lu.news.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Await.until;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.entity.NewsMessage;
import com.lu.news.uc.activity.UcDiscussDetailActivity;
import com.lu.news.uc.activity.UcNewsDetailActivity;
import com.lu.news.uc.utils.UcUtils;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UcNewsDetailActivityTest {

	/**
	 * Base of every page URL in this test; article, comment-list and single-comment URLs differ
	 * only by path and query.
	 */
	private static final String PAGES = "http://infoflow.uc-standin.example/page/";

	@Test
	public void showsArticleCommentsAndRelatedCollectsSharesAndOpensAComment() throws Exception {
		StandInServer.start();
		ArticleItem article = new ArticleItem();
		article.id = "hot2";
		article.special_id = "hot2";
		article.title = "多地地铁延长末班车运营时间";
		article.url = PAGES + "article?id=hot2";
		article.cmt_url = PAGES + "comments?id=hot2";
		article.cmt_cnt = 2;
		// The intent carries the article's fields. CID is added separately and is expected again
		// on every history row at the end.
		Intent intent = UcUtils.createUcNewsDetailActivityIntent(RuntimeEnvironment.getApplication(), article)
				.putExtra(UcNewsDetailActivity.CID, 51830095L);
		// setup() runs the activity through create, start, resume and visible, so both WebViews
		// already have their first URLs.
		ActivityController<UcNewsDetailActivity> controller = Robolectric.buildActivity(UcNewsDetailActivity.class, intent).setup();
		UcNewsDetailActivity activity = controller.get();
		WebView page = activity.findViewById(R.id.webView);
		WebView comments = activity.findViewById(R.id.webView_discuss);
		assertEquals(article.url, shadowOf(page).getLastLoadedUrl());
		assertEquals(article.cmt_url, shadowOf(comments).getLastLoadedUrl());

		// three related articles: the other articles of the channel
		ViewGroup related = activity.findViewById(R.id.ll_article_related);
		// Related articles load asynchronously, so the test waits for exactly three title rows.
		until(() -> titles(related).size() == 3);
		assertEquals(Arrays.asList("今夏首个台风生成，沿海多地发布预警", "暑期出游高峰来临，铁路加开临客", "城市夜市重新开张，首晚客流过万"),
				titles(related));

		activity.onWindowFocusChanged(true);
		ContetResolveCollection collection = new ContetResolveCollection(activity);
		activity.findViewById(R.id.imgBtnCollection).performClick();
		assertTrue(collection.isCollectionArticleId("hot2"));
		// An in-page move to page 2 of the same id happens between the two clicks. The second
		// click still removes hot2, so the collected state follows the article id, not the current
		// URL.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, PAGES + "article?id=hot2&page=2");
		activity.findViewById(R.id.imgBtnCollection).performClick();
		assertFalse(collection.isCollectionArticleId("hot2"));

		activity.findViewById(R.id.shareBtn).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		// Dismissing the dialog here keeps it from staying open through the steps that follow.
		share.dismiss();

		// a related article replaces this one in place, in its channel
		View first = (View) findText(related, "今夏首个台风生成，沿海多地发布预警").getParent();
		// The click listener can sit on an ancestor of the title view, so the loop climbs parents
		// until it finds a view that has one.
		while (!first.hasOnClickListeners()) {
			first = (View) first.getParent();
		}
		first.performClick();
		// Advancing the main looper by a second runs delayed work, after which the page shows
		// hot1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(PAGES + "article?id=hot1", shadowOf(page).getLastLoadedUrl());

		// a link in the comments opens the comment page; its close button goes back one article
		String comment = PAGES + "comment?id=hot2&n=0";
		// The comment link is handed to the comments WebView's client, as a user tap on it would
		// be.
		shadowOf(comments).getWebViewClient().shouldOverrideUrlLoading(comments, comment);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(UcDiscussDetailActivity.class.getName(), opened.getComponent().getClassName());
		UcDiscussDetailActivity discuss = Robolectric.buildActivity(UcDiscussDetailActivity.class, opened).setup().get();
		assertEquals(comment, shadowOf((WebView) discuss.findViewById(R.id.webView)).getLastLoadedUrl());
		discuss.findViewById(R.id.closeBtn).performClick();
		assertTrue(discuss.isFinishing());
		// Robolectric does not pass results back by itself. receiveResult gives the closed comment
		// page's result code to the detail activity, which then goes back from hot1 to hot2.
		shadowOf(activity).receiveResult(opened, shadowOf(discuss).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(article.url, shadowOf(page).getLastLoadedUrl());

		// history: both articles read, each in its channel
		controller.pause().stop().destroy();
		ContentResolveHistory history = new ContentResolveHistory(activity);
		// Both articles read in this session must each have a first history row with the CID extra
		// as its channel.
		for (String url : Arrays.asList(article.url, PAGES + "article?id=hot1")) {
			List<NewsMessage> rows = history.queryByUrl(url);
			assertEquals(51830095L, rows.get(0).channelId);
		}
	}

	/**
	 * Collects the tvTitle texts of direct children in order. Children without a tvTitle are
	 * skipped, so only article rows are counted.
	 */
	private static List<String> titles(ViewGroup group) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView title = group.getChildAt(i).findViewById(R.id.tvTitle);
			if (title != null) {
				titles.add(title.getText().toString());
			}
		}
		return titles;
	}

	/**
	 * Returns the first direct child's tvTitle whose text equals the given text exactly, or null
	 * when there is none.
	 */
	private static TextView findText(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			TextView title = group.getChildAt(i).findViewById(R.id.tvTitle);
			if (title != null && text.equals(title.getText().toString())) {
				return title;
			}
		}
		return null;
	}
}
