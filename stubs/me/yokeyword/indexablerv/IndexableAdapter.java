// Stand-in for me.yokeyword.indexablerv.IndexableAdapter of IndexableRecyclerView (no registry serves
// it). Written from this project's callers.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The data of an IndexableLayout and the views of its rows: a title row ("A", "B", ..., "#")
 * before each index letter's entries, and a content row per entry.
 */
public abstract class IndexableAdapter<T extends IndexableEntity> {

    public interface OnItemContentClickListener<T> {
        /**
         * originalPosition: the entry's index in the list given to setDatas; currentPosition: its
         * row in the shown (sorted, titled) list.
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }

    List<T> datas;
    private OnItemContentClickListener<T> onItemContentClickListener;
    IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        this.datas = datas;
        if (layout != null) {
            layout.refresh();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        onItemContentClickListener = listener;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return onItemContentClickListener;
    }
}
