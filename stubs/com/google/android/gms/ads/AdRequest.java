/*
 * Stand-in for Google Mobile Ads' AdRequest: one ad request (no targeting is used here).
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {

    /** the code the stand-in loaders report: no ad to deliver */
    static final int NO_FILL = 3;

    private AdRequest() {
    }

    /** Tells listener, on the main thread, that the request brought no ad. */
    static void answerNoFill(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(NO_FILL);
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
