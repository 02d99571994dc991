// Stand-in for me.yokeyword.indexablerv.IndexableLayout of IndexableRecyclerView (no registry serves
// it). Written from this project's callers, on the support library's RecyclerView; the pinyin comes
// from com.github.promeg.pinyinhelper.Pinyin.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The adapter's entries sorted by the pinyin of their index field, under a title row per index
 * letter (A-Z, then "#" for the rest), with an index bar of those letters at the side: touching a
 * letter jumps to its title, and with setOverlayStyle_Center the letter shows in the middle.
 */
public class IndexableLayout extends FrameLayout {

    /** Sorted by index letter only: within a letter the entries keep the order they were given in. */
    public static final int MODE_FAST = 0;
    /** Sorted by the whole pinyin. */
    public static final int MODE_ALL_LETTERS = 1;

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    private RecyclerView recyclerView;
    private LinearLayout indexBar;
    private TextView overlay;
    private IndexableAdapter adapter;
    private int compareMode = MODE_FAST;
    private final List<Row> rows = new ArrayList<>();
    private final RowAdapter rowAdapter = new RowAdapter();

    public IndexableLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout XML's indexBar_ attributes are not read here, unlike the library's layout, which
     * styles its index bar from them.
     */
    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IndexableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * No pinned title row is built here: title rows scroll away with the list, unlike the
     * library's layout, whose sticky title stays at the top while its letter's entries scroll.
     */
    private void init(Context context) {
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        indexBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onIndexBarTouch(event);
                return true;
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        recyclerView.setAdapter(rowAdapter);
        refresh();
    }

    public void setOverlayStyle_Center() {
        if (overlay == null) {
            float density = getResources().getDisplayMetrics().density;
            overlay = new TextView(getContext());
            overlay.setTextSize(40);
            overlay.setTextColor(Color.WHITE);
            overlay.setBackgroundColor(0xaa000000);
            overlay.setGravity(Gravity.CENTER);
            overlay.setVisibility(GONE);
            int size = (int) (80 * density);
            addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
        }
    }

    /** MODE_FAST or MODE_ALL_LETTERS. */
    public void setCompareMode(int mode) {
        compareMode = mode;
        refresh();
    }

    public void setIndexBarVisibility(boolean visible) {
        indexBar.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Sorts the adapter's entries again and rebuilds the rows and the index bar. */
    @SuppressWarnings("unchecked")
    void refresh() {
        rows.clear();
        List<Row> entries = new ArrayList<>();
        if (adapter != null && adapter.datas != null) {
            List<IndexableEntity> datas = adapter.datas;
            for (int i = 0; i < datas.size(); i++) {
                IndexableEntity entity = datas.get(i);
                String field = entity.getFieldIndexBy() == null ? "" : entity.getFieldIndexBy().trim();
                entity.setFieldIndexBy(field);
                String pinyin = Pinyin.toPinyin(field, "");
                entity.setFieldPinyinIndexBy(pinyin);
                char first = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
                String index = first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
                entries.add(new Row(index, pinyin, entity, i));
            }
        }
        Collections.sort(entries, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                if (!a.index.equals(b.index)) {
                    // "#" after the letters
                    return "#".equals(a.index) ? 1 : "#".equals(b.index) ? -1 : a.index.compareTo(b.index);
                }
                return compareMode == MODE_FAST ? 0 : a.pinyin.compareTo(b.pinyin);
            }
        });
        indexBar.removeAllViews();
        for (Row entry : entries) {
            if (rows.isEmpty() || !rows.get(rows.size() - 1).index.equals(entry.index)) {
                rows.add(new Row(entry.index, null, null, -1));
                TextView letter = new TextView(getContext());
                letter.setText(entry.index);
                letter.setGravity(Gravity.CENTER);
                int padding = (int) (4 * getResources().getDisplayMetrics().density);
                letter.setPadding(padding, 0, padding, 0);
                indexBar.addView(letter);
            }
            rows.add(entry);
        }
        rowAdapter.notifyDataSetChanged();
    }

    private void onIndexBarTouch(MotionEvent event) {
        int count = indexBar.getChildCount();
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL || count == 0) {
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
            return;
        }
        int i = (int) (event.getY() * count / Math.max(1, indexBar.getHeight()));
        String index = ((TextView) indexBar.getChildAt(Math.max(0, Math.min(count - 1, i)))).getText().toString();
        for (int position = 0; position < rows.size(); position++) {
            if (rows.get(position).entity == null && rows.get(position).index.equals(index)) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                break;
            }
        }
        if (overlay != null) {
            overlay.setText(index);
            overlay.setVisibility(VISIBLE);
        }
    }

    /** A title row (entity null) or an entry. */
    private static class Row {
        final String index;
        final String pinyin;
        final IndexableEntity entity;
        final int originalPosition;

        Row(String index, String pinyin, IndexableEntity entity, int originalPosition) {
            this.index = index;
            this.pinyin = pinyin;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    @SuppressWarnings("unchecked")
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener listener = adapter.getOnItemContentClickListener();
                    if (position != RecyclerView.NO_POSITION && listener != null) {
                        Row row = rows.get(position);
                        listener.onItemClick(v, row.originalPosition, position, row.entity);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row row = rows.get(position);
            if (row.entity == null) {
                adapter.onBindTitleViewHolder(holder, row.index);
            } else {
                adapter.onBindContentViewHolder(holder, row.entity);
            }
        }
    }
}
