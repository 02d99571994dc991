/*
 * Detail screen for standard news that logs each opened article to browser history and bookmarks
 * it through the browser's providers, using newsTitle and news_url.
 */
package com.lu.browserlu.news.uc;

import com.lu.autoupdate.utils.ThreadPoolUtils;
import com.lu.browserlu.R;
import com.lu.browserlu.providers.BookmarksProviderWrapper;
import com.lu.browserlu.ui.runnables.HistoryUpdater;
import com.lu.news.NewsDetailActivity;

public class BrowserNewsDetailActivity extends NewsDetailActivity {

    @Override
    protected void addDBHistory() {
        setTitle(String.format(getResources().getString(R.string.ApplicationNameUrl), newsTitle));

        // A null or empty news_url skips history; otherwise the update runs on a pool thread, with
        // the url passed for both url arguments.
        if (news_url != null && news_url.length() > 0) {
            ThreadPoolUtils.getThreadPoolExecutor().execute(new HistoryUpdater(
                    this, newsTitle, news_url, news_url));
        }
    }

    @Override
    protected void deleteDBCollection() {
    }

    @Override
    protected void addDBCollection() {
        BookmarksProviderWrapper.setAsBookmark(getContentResolver(), -1, newsTitle, news_url, true);
    }
}
