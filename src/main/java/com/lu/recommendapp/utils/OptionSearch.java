/*
 * A debounce built on a Handler. optionSearch cancels any queued MSG_SEARCH and queues a new one
 * 500 ms later carrying the keyword, and handleMessage then passes it to the listener on the
 * looper's thread. Typing "a", "ab" and "abc" within 500 ms delivers only "abc".
 */
package com.lu.recommendapp.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Waits until the typed keyword has been still for a moment, then hands it to the listener on the
 * given looper. Each new keyword replaces the one still waiting.
 */
public class OptionSearch {

    private static final int MSG_SEARCH = 1;
    private static final long SEARCH_DELAY = 500;

    private IFinishListener listener;
    private final Handler handler;

    public OptionSearch(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // The listener is read when the message runs, so the listener set at that moment
                // is the one called, even if it changed during the wait.
                if (msg.what == MSG_SEARCH && listener != null) {
                    listener.getKeyword((String) msg.obj);
                }
            }
        };
    }

    public void setListener(IFinishListener listener) {
        this.listener = listener;
    }

    public void optionSearch(String keyword) {
        handler.removeMessages(MSG_SEARCH);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SEARCH, keyword), SEARCH_DELAY);
    }

    /**
     * Drops the keyword that is still waiting, if any.
     */
    public void removeOptionSearch() {
        handler.removeMessages(MSG_SEARCH);
    }

    public interface IFinishListener {
        void getKeyword(String keyword);
    }
}
