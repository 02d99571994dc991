// Stand-in for zlc.season.practicalrecyclerview.SectionItem of the PracticalRecyclerView library (the
// fork this project used; no registry serves it). Written from this project's callers.
package zlc.season.practicalrecyclerview;

import android.view.View;
import android.view.ViewGroup;

/**
 * A header row of an AbstractAdapter. createView builds its view once, onBind refreshes it each
 * time the row is bound.
 */
public interface SectionItem {
    View createView(ViewGroup parent);

    void onBind();
}
