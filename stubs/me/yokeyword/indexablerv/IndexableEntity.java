// Stand-in for me.yokeyword.indexablerv.IndexableEntity of IndexableRecyclerView (no registry serves
// it). Written from this project's callers.
package me.yokeyword.indexablerv;

/**
 * A row of an IndexableLayout. getFieldIndexBy is the text the row is indexed by (e.g. a city's
 * Chinese name); the layout hands that text back trimmed through setFieldIndexBy, and its pinyin
 * through setFieldPinyinIndexBy.
 */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
