/*
 * Callback that passes on a checkbox's button view and its new checked state.
 */
package com.lu.news.listener;

import android.widget.CompoundButton;

public interface OnClickCheckBoxListener {
    void onClickCheckListener(CompoundButton buttonView, boolean isChecked);
}
