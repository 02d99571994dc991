/*
 * Generic callback that hands the clicked ad's data to a listener.
 */
package com.lu.figerflyads.listener;

public interface OnClickListener<T> {
    public void onClick(T adInfo);
}
