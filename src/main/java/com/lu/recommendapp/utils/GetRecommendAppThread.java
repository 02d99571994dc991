/*
 * Runs the recommended-app XML parse on a worker thread when started and passes its success or
 * failure to the caller's listener.
 */
package com.lu.recommendapp.utils;

import android.content.Context;

public class GetRecommendAppThread extends Thread {
    private Context context;

    public GetRecommendAppThread(Context context, RecommendAppDownUtils.RecommendAppDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * May be null, in which case both callbacks do nothing.
     */
    private RecommendAppDownUtils.RecommendAppDownloadListener listener;

    @Override
    public void run() {
        // The parse happens inside run(), so it leaves the caller's thread only when the thread is
        // started with start(); calling run() directly parses on the caller's thread.
        XmlUtils.parseRecommendApp(context, new XmlUtils.GetContentListener() {
            @Override
            public void onFailedToLoad() {
                if (listener != null)
                    listener.onFailedToLoad();
            }

            @Override
            public void onLoaded() {
                if (listener != null)
                    listener.onLoaded();
            }
        });
    }
}
