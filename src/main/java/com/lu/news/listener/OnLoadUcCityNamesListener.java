/*
 * Callback that receives city-name data as a string, or an error message.
 */
package com.lu.news.listener;

public interface OnLoadUcCityNamesListener {
    void onLoadUcCityNames(String data);
    void requestFailed(String err);
}
