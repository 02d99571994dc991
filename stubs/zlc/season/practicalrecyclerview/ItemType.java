// Stand-in for zlc.season.practicalrecyclerview.ItemType of the PracticalRecyclerView library (the
// fork this project used; no registry serves it). Written from this project's callers.
package zlc.season.practicalrecyclerview;

/**
 * A list row's data. Its value is the row's RecyclerView view type.
 */
public interface ItemType {
    int itemType();
}
