/*
 * Empty implementation of every OnVideoControlListener method, so a caller can subclass it and
 * override only the events it needs.
 */
package com.lu.videoplay.listener;

public class SimpleOnVideoControlListener implements OnVideoControlListener {

    @Override
    public void onBack() {

    }

    @Override
    public void onFullScreen() {

    }

    @Override
    public void onLock(boolean isLock) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRetry(int errorStatus) {

    }
}
