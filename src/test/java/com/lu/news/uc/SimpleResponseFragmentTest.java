/*
 * Drives SimpleResponseFragment in a Robolectric activity against StandInServer. It attaches the
 * fragment with a channel bundle and waits for the first page. It then checks row holders and ad
 * positions, the loading of older items when the list is scrolled to its end, and a refresh back
 * to the first page. Last, it checks that tapping a row starts UcNewsDetailActivity with the
 * article's extras. All steps share one adapter and one snapshot of the first page, so they must
 * run in this order: the refresh check compares against the snapshot taken before paging.
 */
package com.lu.news.uc;

import static com.lu.news.uc.UcTests.articles;
import static com.lu.news.uc.UcTests.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Await.until;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.uc.activity.UcNewsDetailActivity;
import com.lu.news.uc.adapter.SimpleUcNewsAdapter;
import com.lu.news.uc.bean.ArticleItemTypeEntity;
import com.lu.news.uc.bean.ChannelItemEntity;
import com.lu.news.uc.fragment.SimpleResponseFragment;
import com.lu.recommendapp.AppConstant;
import com.uc.application.infoflow.model.bean.dataitem.carditem.ArticleItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;
import zlc.season.practicalrecyclerview.PracticalRecyclerView;

@RunWith(RobolectricTestRunner.class)
public class SimpleResponseFragmentTest {

	@Test
	public void listsArticlesWithAdsLoadsOlderRefreshesAndOpensOne() throws Exception {
		StandInServer.start();
		FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
		ChannelItemEntity channel = new ChannelItemEntity();
		channel.setId(100);
		channel.setName("推荐");
		Bundle args = new Bundle();
		// The fragment is given three argument keys. Channel id 100 comes back later as the CID
		// extra of the opened detail page, and from_tag is expected unchanged on that intent.
		args.putSerializable("Entity", channel);
		args.putString("ad_Algorithm", AppConstant.DefaultValue.AD_LOGIC);
		args.putString("from_tag", "from_table_news");
		SimpleResponseFragment fragment = new SimpleResponseFragment();
		fragment.setArguments(args);
		// commitNow attaches the fragment synchronously, so getView() on the next line already has
		// a view to search.
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		RecyclerView list = ((PracticalRecyclerView) fragment.getView().findViewById(R.id.recyclerView)).get();
		SimpleUcNewsAdapter adapter = (SimpleUcNewsAdapter) list.getAdapter();
		// The first page arrives asynchronously, so the test polls until the adapter holds data
		// before reading rows.
		until(() -> adapter.getDataSize() > 0);

		// each article in the holder of its style; ads by AD_LOGIC "2+10x;6+10x;10+10x": big, small, three pictures
		for (int i = 0; i < 6; i++) {
			// Scrolling and then idling the main looper lets the RecyclerView lay out row i, so
			// findViewHolderForAdapterPosition returns a holder instead of null.
			list.scrollToPosition(i);
			shadowOf(Looper.getMainLooper()).idle();
			ArticleItem article = ((ArticleItemTypeEntity) adapter.get(i)).getArticleItem();
			RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
			// A style_type of 111 or more marks an ad row, and those are skipped here. An article
			// row's holder class is named after its style, so style 2 must be UcNewsVHStyle2.
			// Style 6 rows are not checked for a title.
			if (article.style_type < 111) {
				assertEquals("UcNewsVHStyle" + article.style_type, holder.getClass().getSimpleName());
				if (article.style_type != 6) {
					assertEquals(article.title, ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString());
				}
			}
		}
		// Ads sit at adapter positions 2, 6 and 10, the leading offsets of the three rules, and
		// each slot has its own ad style_type.
		assertEquals(111, ((ArticleItemTypeEntity) adapter.get(2)).getArticleItem().style_type);
		assertEquals(113, ((ArticleItemTypeEntity) adapter.get(6)).getArticleItem().style_type);
		assertEquals(112, ((ArticleItemTypeEntity) adapter.get(10)).getArticleItem().style_type);
		// Snapshot of the first page's articles with ads left out; the later size and id checks
		// compare against it.
		List<ArticleItem> first = articles(adapter);

		// the end of the list asks for older articles
		list.scrollToPosition(adapter.getItemCount() - 1);
		// Loading older items appends to the list, so the article count grows past the first page.
		until(() -> articles(adapter).size() > first.size());
		List<ArticleItem> more = articles(adapter);
		// The appended items are older: the last one's publish_time is below that of the first
		// page's last article.
		assertTrue(more.get(more.size() - 1).publish_time < first.get(first.size() - 1).publish_time);

		// a refresh shows the newest page again
		fragment.onRefresh();
		// A refresh replaces the data instead of appending, so the count falls back to exactly the
		// first page's size.
		until(() -> articles(adapter).size() == first.size());
		assertEquals(first.get(0).id, articles(adapter).get(0).id);

		// a tap opens the article's page, also on the last row under the network tip
		fragment.changeNetwork(false, false);
		// The last article of the first page, which is the row closest to the tip shown by
		// changeNetwork.
		ArticleItem tapped = articles(adapter).get(first.size() - 1);
		// positionOf turns the data index into an adapter position that counts header rows, which
		// is what tap expects.
		tap(list, positionOf(adapter, tapped));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(UcNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(tapped.id, intent.getStringExtra(UcNewsDetailActivity.ARTICLEID));
		assertEquals(tapped.url, intent.getStringExtra(UcNewsDetailActivity.URL));
		// The expected 100 differs from getLongExtra's default of 0, so a missing CID extra also
		// fails this check.
		assertEquals(100, intent.getLongExtra(UcNewsDetailActivity.CID, 0));
		assertEquals("from_table_news", intent.getStringExtra("from_tag"));
	}

	/**
	 * Finds the article by identity (==), not equals, so it matches the exact object in the
	 * adapter's data. Data index i becomes adapter position headerSize + i; for example, one
	 * header and index 5 give 6. It returns -1 when the article is absent.
	 */
	private static int positionOf(SimpleUcNewsAdapter adapter, ArticleItem article) {
		for (int i = 0; i < adapter.getDataSize(); i++) {
			if (((ArticleItemTypeEntity) adapter.get(i)).getArticleItem() == article) {
				return adapter.getHeaderSize() + i;
			}
		}
		return -1;
	}
}
