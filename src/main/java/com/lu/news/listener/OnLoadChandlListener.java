/*
 * Callback with a success notice and a failure notice for a load, both without parameters.
 */
package com.lu.news.listener;

public interface OnLoadChandlListener {
    void onLoadChaneSuccess();
    void onLoadChaneFaile();
}
