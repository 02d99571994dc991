/*
 * Supplies the short-video list's view holders: view type 1 becomes a big-picture ad holder built
 * with the inherited ads manager and activity, and type 0 and every other type become
 * QuickVideoVHStyle.
 */
package com.lu.browserlu.news.uc.adapter;

import android.view.ViewGroup;

import com.lu.browserlu.ad.ucadadapter.AdQuickVideoVHStyleBigPic;
import com.lu.news.adapter.BaseVHStyle;
import com.lu.news.quickvideo.adapter.SimpleQuickVideoNewsAdapter;

public class QuickVideoNewsAdapter extends SimpleQuickVideoNewsAdapter {

    @Override
    protected BaseVHStyle createBaseVHStyle(ViewGroup parent, int viewType) {
        BaseVHStyle baseVHStyle = null;
        switch (viewType) {
            case 0:
                baseVHStyle = new QuickVideoVHStyle(parent);
                break;
            case 1:
                baseVHStyle = new AdQuickVideoVHStyleBigPic(parent, sogouAdsManager, activity);
                break;
            // Unknown types fall back to the plain video holder, so a holder is always returned.
            default:
                baseVHStyle = new QuickVideoVHStyle(parent);
                break;
        }
        return baseVHStyle;
    }
}
