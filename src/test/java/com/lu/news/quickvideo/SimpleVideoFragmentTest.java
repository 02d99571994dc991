/*
 * Runs one scenario against a SimpleVideoFragment hosted in a Robolectric FragmentActivity. The
 * scenario loads a first page of 20 videos and checks how the first row is rendered, then scrolls
 * to the end to load 10 more. It then shows the network tip header and checks that a tap, shifted
 * by that header, still opens the tapped video. Finally it connects Wi-Fi and advances the main
 * looper clock so the tip's notice appears and then hides.
 */
package com.lu.news.quickvideo;

import static com.lu.news.quickvideo.QuickVideoTests.tap;
import static com.lu.news.quickvideo.QuickVideoTests.text;
import static com.lu.news.quickvideo.QuickVideoTests.videos;
import static standin.Await.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lu.enums.WifiConnStatus;
import com.lu.news.R;
import com.lu.news.entity.NewsMessage;
import com.lu.news.quickvideo.activity.VideoPlayActivity;
import com.lu.news.quickvideo.adapter.NetTipsHeadView;
import com.lu.news.quickvideo.adapter.SimpleQuickVideoNewsAdapter;
import com.lu.news.quickvideo.bean.VideoInfoEntity;
import com.lu.news.uc.fragment.SimpleVideoFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

/** The native video list of a channel (SimpleVideoFragment without a URL). */
@RunWith(RobolectricTestRunner.class)
public class SimpleVideoFragmentTest {

    @Test
    public void listsTheChannelsVideosLoadsMoreAndOpensTheTappedOne() throws Exception {
        standin.StandInServer.start();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        SimpleVideoFragment fragment = new SimpleVideoFragment();
        Bundle args = new Bundle();
        args.putLong("ChannelId", 24);
        args.putString("ChannelName", "视频");
        args.putString("URL", "quickvideo");
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so getView() on the next line already has
        // its layout.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // get() unwraps the inner RecyclerView, whose adapter and view holders the rest of the
        // test reads.
        RecyclerView list = ((PracticalRecyclerView) fragment.getView().findViewById(R.id.recyclerView)).get();
        final SimpleQuickVideoNewsAdapter adapter = (SimpleQuickVideoNewsAdapter) list.getAdapter();

        // Polls until the first page of 20 videos has arrived; only then is row 0 bound and
        // readable.
        until(() -> videos(adapter).size() == 20);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("自制酸奶不用酸奶机", text(row, R.id.tvTitle));
        assertEquals("生活小站", text(row, R.id.tvAuthorName));
        assertEquals("11.1万次播放", text(row, R.id.tvPlayNum));
        assertEquals("01:10", text(row, R.id.tvPlayDuration));

        // the end of the list asks for the next page: the channel's last 10 videos
        list.scrollToPosition(adapter.getItemCount() - 1);
        // 20 from the first page plus 10 from the next page gives 30.
        until(() -> videos(adapter).size() == 30);

        // with the network tip shown above the rows, a tap still opens the video tapped
        fragment.changeNetwork(false, false);
        VideoInfoEntity second = videos(adapter).get(1);
        // Adapter positions count header rows first, so with one tip header and the video at data
        // index 1 the tap lands on position 2.
        tap(list, adapter.getHeaderSize() + adapter.getData().indexOf(second));
        // Robolectric records the started intent instead of launching the activity, so it can be
        // inspected here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(second.getId(), ((NewsMessage) intent.getSerializableExtra("entity")).articleId);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Confirms that the first header really is the tip, so the offset used for the tap above
        // was needed.
        assertTrue(adapter.getHeader().get(0) instanceof NetTipsHeadView);

        // a Wi-Fi that connects shows its notice in the tip, which hides half a second later
        list.scrollToPosition(0);
        // The list was scrolled back to position 0 so that the header row is bound before the
        // status change.
        fragment.changeWifiStatus(WifiConnStatus.WifiConned);
        // Advancing the clock 100 ms runs the posted work that is due, which shows the notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View header = list.findViewHolderForAdapterPosition(0).itemView;
        View tip = header.findViewById(R.id.tvNetTips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(activity.getString(R.string.notice_network_connected), text(header, R.id.tvNetTips));
        // A further 500 ms brings the total to 600 ms, past the half-second hide delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, tip.getVisibility());
    }
}
