/*
 * Callback pair telling a caller whether a feedback submission succeeded or failed.
 */
package com.lu.feedback;

public interface OnFeedBackRequestInterface {

    void onFeedSuccess();

    void onFeedError();
}
