/*
 * News detail screen that records each opened article in browser history and saves it as a
 * bookmark through the browser's own providers, using the inherited title and url.
 */
package com.lu.browserlu.news.uc;

import android.os.Bundle;

import com.lu.autoupdate.utils.ThreadPoolUtils;
import com.lu.browserlu.R;
import com.lu.browserlu.providers.BookmarksProviderWrapper;
import com.lu.browserlu.ui.runnables.HistoryUpdater;
import com.lu.news.uc.activity.UcNewsDetailActivity;

public class BrowerUcNewsDetailActivtiy extends UcNewsDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void addDBHistory() {
        setTitle(String.format(getResources().getString(R.string.ApplicationNameUrl), title));

        // History is written only for a non-null, non-empty url, on a pool thread so the work
        // stays off the calling thread; the url is passed for both url arguments.
        if (url != null && url.length() > 0) {
            ThreadPoolUtils.getThreadPoolExecutor().execute(new HistoryUpdater(
                    this, title, url, url));
        }
    }

    @Override
    protected void deleteDBCollection() {
    }

    @Override
    protected void addDBCollection() {
        BookmarksProviderWrapper.setAsBookmark(getContentResolver(), -1, title, url, true);
    }
}
