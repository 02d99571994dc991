/*
 * Ad load callback: failure carries nothing, success carries the loaded data.
 */
package com.lu.figerflyads.listener;

public interface OnLoadAdListener<T> {
    public void loadFailed();

    public void loadSuccess(T data);
}
