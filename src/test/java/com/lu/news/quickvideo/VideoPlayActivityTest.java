/*
 * Tests VideoPlayActivity on a mobile network where playing on mobile is not yet allowed. setUp
 * registers one sample source with ShadowMediaPlayer so the player can prepare it, and sets the
 * connectivity state. open starts the page for a video id, the way the list does, with a
 * NewsMessage whose url is that video's H5 page. The first test plays after consent, switches to a
 * related video and checks history and collection. The second shows that a video without a
 * playable source falls back to the H5 page in a WebView.
 */
package com.lu.news.quickvideo;

import static com.lu.news.quickvideo.QuickVideoTests.tap;
import static com.lu.news.quickvideo.QuickVideoTests.text;
import static com.lu.news.quickvideo.QuickVideoTests.videos;
import static standin.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lu.news.R;
import com.lu.news.database.ContentResolveHistory;
import com.lu.news.database.ContetResolveCollection;
import com.lu.news.entity.NewsMessage;
import com.lu.news.quickvideo.activity.VideoPlayActivity;
import com.lu.news.quickvideo.api.RequestControl;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.videoplay.BDVideoView;
import com.lu.videoplay.view.VideoControllerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import zlc.season.practicalrecyclerview.AbstractAdapter;
import zlc.season.practicalrecyclerview.PracticalRecyclerView;

/**
 * The player page. Robolectric's MediaPlayer decodes nothing: it plays only a
 * source it was told about, here the stand-in server's cdn_url.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    @Before
    public void setUp() throws Exception {
        standin.StandInServer.start();
        // The media info gives this source a 3000 ms duration and no preparation delay, so it
        // prepares at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://open.k.360kan.com/media/sample.mp4"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // on the mobile network, and the user has not yet chosen to play on it
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // An active, connected mobile network; together with the flag below it makes the player
        // ask before playing.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The flag is static, so it is set before each test rather than left at whatever value it
        // last had.
        VideoControllerView.mAllowUnWifiPlay = false;
    }

    private static VideoPlayActivity open(String id, String title) {
        NewsMessage news = new NewsMessage();
        news.articleId = id;
        news.title = title;
        // The URL is the video's H5 page; history entries are later looked up by this same URL.
        news.url = RequestControl.getVideoH5PlayUrl(id);
        // An empty JSON object as reserveField.
        news.reserveField = "{}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("entity", news);
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheCdnUrlListsRelatedVideosAndSwitches() throws Exception {
        VideoPlayActivity activity = open("v801", "经典老电影修复前后对比");
        final BDVideoView player = (BDVideoView) activity.findViewById(R.id.videoView);
        // on the mobile network it asks before it plays
        final TextView go = (TextView) player.findViewById(com.lu.autoupdate.R.id.btnVideoErrorRetry);
        until(() -> go.isShown());
        assertEquals("继续播放", go.getText().toString());
        go.performClick();
        until(() -> player.isPlaying());
        // 3000 is the duration given to the source in setUp.
        assertEquals(3000, player.getDuration());

        RecyclerView list = ((PracticalRecyclerView) activity.findViewById(R.id.rvRecommend)).get();
        final AbstractAdapter adapter = (AbstractAdapter) list.getAdapter();
        // The related list loads asynchronously; its first non-ad video is v802.
        until(() -> !videos(adapter).isEmpty());
        VideoInfoEntity next = videos(adapter).get(0);
        assertEquals("v802", next.getId());

        // The same header offset as in the list tests: header count plus index in the data, ads
        // included.
        tap(list, adapter.getHeaderSize() + adapter.getData().indexOf(next));
        // Switching is done once playback runs again and the head row shows the new title; headRow
        // scrolls to the top so that row exists.
        until(() -> player.isPlaying() && next.getTitle().equals(text(headRow(list), R.id.tvVideoTitle)));
        assertTrue(activity.findViewById(R.id.closeBtn).isShown());
        // both the video left and the one switched to are in the history
        assertEquals(1, new ContentResolveHistory(activity).queryByUrl(RequestControl.getVideoH5PlayUrl("v801")).size());
        assertEquals(1, new ContentResolveHistory(activity).queryByUrl(RequestControl.getVideoH5PlayUrl("v802")).size());

        // The collection button acts on the current video, v802, not the one the page was opened
        // with.
        activity.findViewById(R.id.imgBtnCollection).performClick();
        assertTrue(new ContetResolveCollection(activity).isCollectionArticleId("v802"));
    }

    @Test
    public void withoutACdnUrlItShowsTheH5Page() throws Exception {
        // v803 has no cdn_url, so the page loads its H5 URL in the WebView and hides the video
        // head.
        VideoPlayActivity activity = open("v803", "电影里的特效是怎么拍出来的");
        final WebView web = (WebView) activity.findViewById(R.id.customWebView);
        until(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(RequestControl.getVideoH5PlayUrl("v803"), shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.rlVideoDetailHead).getVisibility());
    }

    private static View headRow(RecyclerView list) {
        // Scrolls to the top so adapter position 0 is attached.
        list.scrollToPosition(0);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
