/*
 * Calls SharedPrefUtils.getSharePreferenceValue during creation and reports 0 as its layout id to
 * BaseActivity.
 */
package com.lu.browserlu.ui.activities;

import android.os.Bundle;

import com.lu.browserlu.utils.SharedPrefUtils;

public class ThemeFragmentActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置模式
        SharedPrefUtils.getSharePreferenceValue(this);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
