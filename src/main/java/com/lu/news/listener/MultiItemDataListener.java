/*
 * Callback for paged loads that tells whether a result or a failure concerns the first page.
 */
package com.lu.news.listener;

import java.util.List;

public interface MultiItemDataListener<T> {
    void onDataLoadSuccess(List<T> data, boolean isFirstPage);

    void onDataLoadFailed(boolean isFirstPage);
}
