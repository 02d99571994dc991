/*
 * Callback that receives a city name each time the location is updated.
 */
package com.lu.news.listener;

public interface LocationListener {
    void updateLocation(String cityName);
}
