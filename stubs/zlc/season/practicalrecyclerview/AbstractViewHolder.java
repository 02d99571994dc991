// Stand-in for zlc.season.practicalrecyclerview.AbstractViewHolder of the PracticalRecyclerView
// library (the fork this project used; no registry serves it). Written from this project's callers.
package zlc.season.practicalrecyclerview;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A data row's holder: its view is inflated from the layout res into parent (not attached).
 */
public abstract class AbstractViewHolder<T extends ItemType> extends RecyclerView.ViewHolder {

    public AbstractViewHolder(ViewGroup parent, @LayoutRes int res) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    public abstract void setData(T data);
}
