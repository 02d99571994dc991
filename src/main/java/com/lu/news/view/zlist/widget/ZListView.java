/*
 * A ListView with a refresh header row and a load-more footer row, driven by one
 * IXListViewListener. onTouchEvent watches for a long downward drag at the top and calls
 * onRefresh. Tapping the footer, or scrolling stopping with the last row in view, calls onLoadMore
 * through startLoadMore. The flags mPullRefreshing and mPullLoading keep one request of each kind
 * running until the caller ends it with stopRefresh or stopLoadMore. After each page,
 * setFooterViewStatus decides whether more pages exist.
 */
package com.lu.news.view.zlist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lu.news.R;

/**
 * 分页列表：第0行是下拉刷新的头部（关闭下拉刷新时不显示），最后一行是“加载更多”的底部；
 * 滑到底部或点击底部时回调IXListViewListener.onLoadMore()
 */
public class ZListView extends ListView implements AbsListView.OnScrollListener {

    private IXListViewListener mListViewListener;
    private final TextView mHeaderView;
    private final LinearLayout mFooterView;
    private final View mFooterContent;
    private final View mFooterLine;
    private final TextView mFooterHint;
    private boolean mEnablePullRefresh;
    private boolean mEnablePullLoad;
    /**
     * Set when onRefresh is called. While it is true no new drag is tracked, until stopRefresh
     * clears it.
     */
    private boolean mPullRefreshing;
    /**
     * Stops startLoadMore from calling onLoadMore a second time before stopLoadMore.
     */
    private boolean mPullLoading;
    // 还有没有下一页
    private boolean mHasMore = true;
    /**
     * Raw Y of the last ACTION_DOWN, or -1 while no drag is being tracked.
     */
    private float mDownY = -1;

    public ZListView(Context context) {
        this(context, null);
    }

    public ZListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp turned into pixels, used as the top and bottom padding of the footer hint.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderView.setText(R.string.zlistview_header_hint);
        mHeaderView.setVisibility(View.GONE);
        // Row 0 always exists as this wrapper; only the text inside it is shown or hidden.
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeaderView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // false makes the header row unselectable, so taps on it give no item click.
        addHeaderView(header, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterLine = new View(context);
        mFooterLine.setBackgroundResource(R.color.color_line_e8);
        mFooterView.addView(mFooterLine, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
        mFooterHint = new TextView(context);
        mFooterHint.setGravity(Gravity.CENTER);
        mFooterHint.setPadding(0, padding, 0, padding);
        mFooterHint.setText(R.string.zlistview_footer_hint_normal);
        // The footer content view is the hint itself, so getFootContentView and getFootHintView
        // return the same view.
        mFooterContent = mFooterHint;
        mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mFooterHint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.setVisibility(View.GONE);
        // The footer starts hidden, and setFooterViewStatus shows it once a page has loaded.
        addFooterView(mFooterView, null, false);
        // The list listens to its own scrolling through super. A later setOnScrollListener call
        // replaces this listener, and scroll-triggered loading then stops.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /**
     * Only gates drag detection in onTouchEvent; the header row stays in place either way.
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling does not show the footer; that waits for setFooterViewStatus.
        if (!enable) {
            mFooterView.setVisibility(View.GONE);
        }
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderView.setVisibility(View.GONE);
    }

    /**
     * Ends a load that startLoadMore started. The hint follows mHasMore as setFooterViewStatus
     * last set it, so calling that method first gives the right text.
     */
    public void stopLoadMore() {
        mPullLoading = false;
        mFooterHint.setText(mHasMore ? R.string.zlistview_footer_hint_normal : R.string.zlistview_footer_hint_nomore);
    }

    /**
     * 加载完一页后设置底部状态：没有数据时隐藏底部，已全部加载时显示“没有更多了”
     *
     * @param adapterSize 已加载的条数
     * @param pageSize    每页条数
     * @param total       总条数
     */
    public void setFooterViewStatus(int adapterSize, int pageSize, int total) {
        // Example: adapterSize 20 with total 45 means more pages remain; 45 with 45 means none
        // remain.
        mHasMore = adapterSize < total;
        // mHasMore is already set before this return, so even a hidden footer records whether
        // another page exists.
        if (!mEnablePullLoad || adapterSize == 0) {
            mFooterView.setVisibility(View.GONE);
            return;
        }
        mFooterView.setVisibility(View.VISIBLE);
        mFooterHint.setText(mHasMore ? R.string.zlistview_footer_hint_normal : R.string.zlistview_footer_hint_nomore);
    }

    public TextView getFootHintView() {
        return mFooterHint;
    }

    public View getFootContentView() {
        return mFooterContent;
    }

    public View getViewLine() {
        return mFooterLine;
    }

    private void startLoadMore() {
        // All four must hold: loading enabled, more pages left, no load running and a listener
        // set. Otherwise a tap or a scroll does nothing.
        if (mEnablePullLoad && mHasMore && !mPullLoading && mListViewListener != null) {
            mPullLoading = true;
            mFooterHint.setText(R.string.zlistview_footer_hint_loading);
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mEnablePullRefresh && !mPullRefreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // 在顶部下拉超过头部高度的两倍时刷新
                    mHeaderView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    // Example: a header 40px tall needs a downward drag of more than 80px that
                    // ends while row 0 is the first visible row.
                    if (mDownY >= 0 && getFirstVisiblePosition() == 0
                            && ev.getRawY() - mDownY > mHeaderView.getMeasuredHeight() * 2 && mListViewListener != null) {
                        mPullRefreshing = true;
                        mHeaderView.setVisibility(View.VISIBLE);
                        mListViewListener.onRefresh();
                    }
                    // Reset on every ACTION_UP, so a later up with no down of its own cannot start
                    // a refresh.
                    mDownY = -1;
                    break;
            }
        }
        // The event always reaches ListView, so normal scrolling keeps working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last row, the footer, in view. For example, 22
        // rows including header and footer need a last visible position of 21.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Called from touch, scroll or click handling on the list. Each call must be answered with
     * stopRefresh or stopLoadMore before the next one of its kind can happen.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
