/*
 * Service that deletes the app's shortcut through ShortcutUtils each time it is started and then
 * returns Service's default start result; it cannot be bound.
 */
package com.lu.news.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.lu.news.utils.ShortcutUtils;

/**
 * 删除快捷方式
 */
public class DeleteShortCutService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ShortcutUtils.deleteShortcut(getApplicationContext());
        return super.onStartCommand(intent, flags, startId);
    }
}
