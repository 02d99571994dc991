/*
 * Stand-in for the Umeng share SDK's ShareAction. open() shows a plain list of the board's
 * entries (the display list, then the added buttons) and hands the tapped one to the board
 * listener. share() reaches no share service: the listener hears onStart and then onError for
 * the platform, never a success.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {

    private final Activity activity;
    private final List<SnsPlatform> boardPlatforms = new ArrayList<>();
    private final List<SHARE_MEDIA> boardMedias = new ArrayList<>();
    private UMShareListener callback;
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private ShareContent shareContent;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
        DeviceConfig.setContext(activity);
    }

    public ShareAction setDisplayList(SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) {
            SnsPlatform platform = new SnsPlatform();
            platform.mKeyword = media.name();
            platform.mShowWord = media.name();
            boardPlatforms.add(boardMedias.size(), platform);
            boardMedias.add(media);
        }
        return this;
    }

    /**
     * icon and grayIcon are ignored here, while Umeng shows them on its share board.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        SnsPlatform platform = new SnsPlatform();
        platform.mKeyword = keyword;
        platform.mShowWord = showWord;
        boardPlatforms.add(platform);
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setShareContent(ShareContent shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void open() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String[] words = new String[boardPlatforms.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = boardPlatforms.get(i).mShowWord;
        }
        // A plain list of names, where Umeng shows its share board with platform icons.
        new AlertDialog.Builder(activity).setItems(words, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SHARE_MEDIA media = which < boardMedias.size() ? boardMedias.get(which) : null;
                if (boardListener != null) {
                    boardListener.onclick(boardPlatforms.get(which), media);
                } else if (media != null) {
                    setPlatform(media).share();
                }
            }
        }).show();
    }

    public void share() {
        final SHARE_MEDIA media = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(media);
                listener.onError(media, new Throwable("no share service for " + media));
            }
        });
    }
}
