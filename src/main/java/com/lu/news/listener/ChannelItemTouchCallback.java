/*
 * Tells an ItemTouchHelper how the channel grid may be rearranged. Items drag in all four
 * directions, swiping is off, and a long press starts a drag only when the constructor says so.
 * Each onMove step moves the dragged channel inside adapter.getDataList(), notifies the adapter of
 * the move, and then reports it to the optional OnMoveListener. With isFirstFixed set, position 0
 * is neither draggable nor a drop target, so it stays first.
 */
package com.lu.news.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.lu.news.adapter.ChannelAdapter;

import java.util.Collections;

/**
 * 我的频道拖动排序：拖动时交换列表中的频道并通知OnMoveListener；isFirstFixed为true时第一个频道（推荐）不能移动，也不能被换到
 */
public class ChannelItemTouchCallback extends ItemTouchHelper.Callback {

    private final ChannelAdapter adapter;
    private final boolean isLongPressDragEnabled;
    private final boolean isFirstFixed;
    private OnMoveListener onMoveListener;

    public ChannelItemTouchCallback(ChannelAdapter adapter, boolean isLongPressDragEnabled, boolean isFirstFixed) {
        this.adapter = adapter;
        this.isLongPressDragEnabled = isLongPressDragEnabled;
        this.isFirstFixed = isFirstFixed;
    }

    public void setOnMoveListener(OnMoveListener onMoveListener) {
        this.onMoveListener = onMoveListener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isFirstFixed && viewHolder.getAdapterPosition() == 0) {
            // Zero flags means the helper never starts a drag on this item.
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        return !(isFirstFixed && target.getAdapterPosition() == 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A holder that is being removed or not yet laid out reports NO_POSITION (-1), and such a
        // move is refused.
        if (from < 0 || to < 0) {
            return false;
        }
        if (from < to) {
            // Rotating the sublist moves one item and shifts the ones between by one place. For
            // example, moving from 1 to 3 on [A,B,C,D] gives [A,C,D,B]; a plain swap would match
            // this only for neighbours.
            Collections.rotate(adapter.getDataList().subList(from, to + 1), -1);
        } else {
            // Rotating right moves the item at from up to position to. For example, moving from 3
            // to 1 on [A,B,C,D] gives [A,D,B,C].
            Collections.rotate(adapter.getDataList().subList(to, from + 1), 1);
        }
        adapter.notifyItemMoved(from, to);
        if (onMoveListener != null) {
            onMoveListener.onMoveEnd(from, to);
        }
        // Returning true tells the helper the item now sits at target's position, so the drag
        // continues from there.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    public interface OnMoveListener {
        void onMoveEnd(int fromPosition, int toPosition);
    }
}
