/*
 * Starts queued recommended-app downloads once Wi-Fi is connected, then empties the queue so each
 * batch is downloaded only once.
 */
package com.lu.figerflyads.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.NetworkUtils;
import com.lu.figerflyads.FigerFlyAdsOnClickListener;

import java.util.List;

/**
 * 网络连接的广播接收者
 */
public class NetworkConnectReceiver extends BroadcastReceiver {
    /**
     * Pending apps to download; null means nothing is queued.
     */
    public static List<RecommendAppEntity> recommendAppEntityList;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isWifiNetConnected(context) && recommendAppEntityList != null) {
            for (RecommendAppEntity recommendAppEntity : recommendAppEntityList) {
                FigerFlyAdsOnClickListener figerFlyAdsOnClickListener = new FigerFlyAdsOnClickListener(context, recommendAppEntity);
                figerFlyAdsOnClickListener.download();
            }
            // Cleared after one pass, so a later connectivity broadcast does not start the same
            // downloads again.
            recommendAppEntityList = null;
        }
    }
}
