/*
 * Helpers shared by the quick-video tests: a touch tap in the middle of a RecyclerView row, the
 * list's video items without ad entries, and a child TextView's text looked up by id.
 */
package com.lu.news.quickvideo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lu.news.quickvideo.bean.VideoInfoEntity;

import java.util.ArrayList;
import java.util.List;

import zlc.season.practicalrecyclerview.AbstractAdapter;

/** What the quick-video tests share: taps on list rows, the videos of a list. */
final class QuickVideoTests {

    /** A tap in the middle of the row at adapter position. */
    static void tap(RecyclerView list, int position) {
        // Scrolling and then idling lays the row out, since findViewHolderForAdapterPosition gives
        // null for a position with no attached view.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The row's left and top are in the list's coordinates, which is where dispatchTouchEvent
        // on the list expects them.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down at the same point, well within the long-press
        // timeout, so the list sees a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs the click handling posted by the gesture before the caller checks its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The videos of the list, without its ad rows. */
    static List<VideoInfoEntity> videos(AbstractAdapter adapter) {
        List<VideoInfoEntity> videos = new ArrayList<>();
        for (Object item : adapter.getData()) {
            // Every data item is cast to VideoInfoEntity; ad rows are told apart only by a
            // non-null getReforceAdBean.
            VideoInfoEntity video = (VideoInfoEntity) item;
            if (video.getReforceAdBean() == null) {
                videos.add(video);
            }
        }
        return videos;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
