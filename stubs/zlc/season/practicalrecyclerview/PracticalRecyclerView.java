// Stand-in for zlc.season.practicalrecyclerview.PracticalRecyclerView of the PracticalRecyclerView
// library (the fork this project used; no registry serves it). Written from this project's callers,
// on the support library's RecyclerView and SwipeRefreshLayout.
package zlc.season.practicalrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lu.news.R;

/**
 * A RecyclerView under pull-to-refresh, with a loading, an empty, an error and a no-network view
 * in its place as the adapter's state says. The no-network view is R.id.netInfoLayout with the
 * button R.id.noNetButton; tapping it refreshes unless setEnableClickNoNetView(false).
 */
public class PracticalRecyclerView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View loadingView, emptyView, errorView, noNetView;
    private AbstractAdapter adapter;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableClickNoNetView = true;

    public PracticalRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public PracticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PracticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setEnabled(false);
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        FrameLayout content = new FrameLayout(context);
        swipeRefreshLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        content.addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = centeredText(context, R.string.practical_empty);
        content.addView(emptyView);
        errorView = centeredText(context, R.string.practical_error);
        content.addView(errorView);

        LinearLayout noNet = new LinearLayout(context);
        noNet.setId(R.id.netInfoLayout);
        noNet.setOrientation(LinearLayout.VERTICAL);
        noNet.setGravity(Gravity.CENTER);
        noNet.addView(centeredText(context, R.string.practical_no_net));
        Button noNetButton = new Button(context);
        noNetButton.setId(R.id.noNetButton);
        noNetButton.setText(R.string.practical_refresh);
        noNet.addView(noNetButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        OnClickListener refreshOnClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (enableClickNoNetView) {
                    scrollToTopRefresh();
                }
            }
        };
        noNet.setOnClickListener(refreshOnClick);
        noNetButton.setOnClickListener(refreshOnClick);
        noNetView = noNet;
        content.addView(noNetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The content frame itself never scrolls: pull-to-refresh starts only with the list at its top.
        swipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return recyclerView.getVisibility() == VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        showState(AbstractAdapter.STATE_CONTENT);
    }

    private static TextView centeredText(Context context, int text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    public RecyclerView get() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Shows the adapter's rows, with the loading view until its first state call. */
    public void setAdapterWithLoading(AbstractAdapter adapter) {
        this.adapter = adapter;
        adapter.owner = this;
        recyclerView.setAdapter(adapter);
        adapter.showLoading();
    }

    public void setRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        swipeRefreshLayout.setEnabled(listener != null);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setEnableClickNoNetView(boolean enable) {
        enableClickNoNetView = enable;
    }

    public void smoothScrollToPosition(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    /** Scrolls until the row at position is at the top of the list. */
    public void smoothMoveToPosition(int position) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager) || position < 0 || position >= layoutManager.getItemCount()) {
            return;
        }
        recyclerView.stopScroll();
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    /** Back to the first row, with the refresh spinner on, and asks the refresh listener for fresh data. */
    public void scrollToTopRefresh() {
        recyclerView.scrollToPosition(0);
        if (refreshListener != null) {
            swipeRefreshLayout.setRefreshing(true);
            refreshListener.onRefresh();
        }
    }

    /** Stops the refresh spinner and a running page load. */
    public void close() {
        stopRefreshing();
        if (adapter != null && adapter.footerState == AbstractAdapter.FOOTER_LOADING) {
            adapter.setFooterState(AbstractAdapter.FOOTER_READY);
        }
    }

    boolean hasLoadMoreListener() {
        return loadMoreListener != null;
    }

    void loadMore() {
        if (loadMoreListener != null) {
            adapter.setFooterState(AbstractAdapter.FOOTER_LOADING);
            loadMoreListener.onLoadMore();
        }
    }

    void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    void showState(int state) {
        recyclerView.setVisibility(state == AbstractAdapter.STATE_CONTENT ? VISIBLE : GONE);
        loadingView.setVisibility(state == AbstractAdapter.STATE_LOADING ? VISIBLE : GONE);
        emptyView.setVisibility(state == AbstractAdapter.STATE_EMPTY ? VISIBLE : GONE);
        errorView.setVisibility(state == AbstractAdapter.STATE_ERROR ? VISIBLE : GONE);
        noNetView.setVisibility(state == AbstractAdapter.STATE_NO_NET ? VISIBLE : GONE);
        if (state != AbstractAdapter.STATE_LOADING) {
            stopRefreshing();
        }
    }
}
