// Stand-in for zlc.season.practicalrecyclerview.AbstractAdapter of the PracticalRecyclerView library
// (the fork this project used; no registry serves it). Written from this project's callers.
package zlc.season.practicalrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lu.news.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows in adapter order: the headers, the data, then a load-more footer (only while there is data
 * and the PracticalRecyclerView has a load-more listener). Positions handed to
 * onNewBindViewHolder, get, insert and insertData are data indexes, without the headers.
 * The state calls (showEmpty, showError, showNoNetView, notifyDataChanged, loadMoreFailed) tell
 * the PracticalRecyclerView which view to show.
 */
public abstract class AbstractAdapter<T extends ItemType, VH extends AbstractViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int STATE_LOADING = 0;
    static final int STATE_CONTENT = 1;
    static final int STATE_EMPTY = 2;
    static final int STATE_ERROR = 3;
    static final int STATE_NO_NET = 4;

    static final int FOOTER_READY = 0;
    static final int FOOTER_LOADING = 1;
    static final int FOOTER_FAILED = 2;

    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    /**
     * Header view types count up from here, a new type for each added header, so that a header's
     * holder (made by its own createView) never serves another header.
     */
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 1;

    private final List<T> data = new ArrayList<>();
    private final List<SectionItem> headers = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = TYPE_HEADER_FIRST;

    int footerState = FOOTER_READY;
    PracticalRecyclerView owner;

    protected abstract VH onNewCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onNewBindViewHolder(VH holder, int position);

    @Override
    public int getItemCount() {
        return headers.size() + data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headerTypes.get(position);
        }
        int index = position - headers.size();
        if (index < data.size()) {
            return data.get(index).itemType();
        }
        return TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(parent, this);
        }
        int header = headerTypes.indexOf(viewType);
        if (header >= 0) {
            return new HeaderHolder(headers.get(header).createView(parent));
        }
        return onNewCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBind();
        } else if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).bind();
        } else {
            onNewBindViewHolder((VH) holder, position - headers.size());
        }
    }

    public T get(int position) {
        return data.get(position);
    }

    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    public void add(T item, boolean notify) {
        data.add(item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void insert(int position, T item, boolean notify) {
        data.add(position, item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void insertData(int position, T item, boolean notify) {
        insert(position, item, notify);
    }

    public List<SectionItem> getHeader() {
        return headers;
    }

    public int getHeaderSize() {
        return headers.size();
    }

    public void addHeader(SectionItem header) {
        headers.add(header);
        headerTypes.add(nextHeaderType++);
    }

    public void clearHeader() {
        headers.clear();
        headerTypes.clear();
    }

    /** Drops the data and the headers. */
    public void clear() {
        data.clear();
        clearHeader();
        notifyDataSetChanged();
    }

    /** Drops the data, keeps the headers. */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    /** The data changed: shows the list and makes the footer ready to load the next page. */
    public void notifyDataChanged() {
        footerState = FOOTER_READY;
        setState(STATE_CONTENT);
        notifyDataSetChanged();
    }

    public void showEmpty() {
        setState(STATE_EMPTY);
    }

    public void showError() {
        setState(STATE_ERROR);
    }

    public void showNoNetView() {
        setState(STATE_NO_NET);
    }

    void showLoading() {
        setState(STATE_LOADING);
    }

    /** Ends a load (or refresh) that brought nothing: the footer offers a retry. */
    public void loadMoreFailed() {
        setFooterState(FOOTER_FAILED);
        if (owner != null) {
            owner.stopRefreshing();
        }
    }

    private void setState(int state) {
        if (owner != null) {
            owner.showState(state);
        }
    }

    void setFooterState(int footerState) {
        this.footerState = footerState;
        if (hasFooter()) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private boolean hasFooter() {
        return owner != null && owner.hasLoadMoreListener() && !data.isEmpty();
    }

    private static class HeaderHolder extends RecyclerView.ViewHolder {
        HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    /** "Loading" while ready or loading (a ready footer that shows asks for the next page), "retry" after a failure. */
    private static class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener, Runnable {
        private final TextView text;
        private final AbstractAdapter adapter;

        FooterHolder(ViewGroup parent, AbstractAdapter adapter) {
            super(new TextView(parent.getContext()));
            this.adapter = adapter;
            text = (TextView) itemView;
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER);
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            text.setOnClickListener(this);
        }

        void bind() {
            if (adapter.footerState == FOOTER_FAILED) {
                text.setText(R.string.practical_load_more_failed);
            } else {
                text.setText(R.string.practical_loading);
            }
            if (adapter.footerState == FOOTER_READY) {
                // Not from inside the binding pass: the listener may change the list.
                itemView.post(this);
            }
        }

        @Override
        public void run() {
            if (adapter.footerState == FOOTER_READY && getAdapterPosition() != RecyclerView.NO_POSITION && adapter.owner != null) {
                adapter.owner.loadMore();
            }
        }

        @Override
        public void onClick(View v) {
            if (adapter.footerState == FOOTER_FAILED && adapter.owner != null) {
                adapter.owner.loadMore();
            }
        }
    }
}
