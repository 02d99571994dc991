/*
 * Shows the controller's download list and lets the user restart, stop, open, delete or
 * re-download each entry. fillData builds a fresh DownloadListAdapter over
 * Controller.getInstance().getDownloadList() each time the list changes. Download events arriving
 * through IDownloadEventsListener update that adapter's row views in place, looking them up by
 * DownloadItem in the adapter's maps. The activity registers as a download listener in onCreate
 * and unregisters in onDestroy. Clear-all and single delete both touch four stores in turn: the
 * notification, the files on disk, the controller's list and the downloads content provider.
 */
package com.lu.browserlu.ui.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.browserlu.R;
import com.lu.browserlu.controllers.Controller;
import com.lu.browserlu.events.EventController;
import com.lu.browserlu.events.IDownloadEventsListener;
import com.lu.browserlu.model.adapters.DownloadListAdapter;
import com.lu.browserlu.model.items.DownloadItem;
import com.lu.browserlu.model.items.NotificationItem;
import com.lu.browserlu.providers.DownloadsProviderWrapper;
import com.lu.browserlu.utils.DownloadUtils;
import com.lu.browserlu.utils.IOUtils;
import com.lu.read.ReadModeManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;

public class DownloadsListActivity extends ListActivity implements IDownloadEventsListener {

    /**
     * Options-menu id (1) and context-menu ids (11 to 13); the two switches below match on these
     * values, so ids must stay distinct within each menu.
     */
    private static final int MENU_CLEAR_DOWNLOADS = 1;
    private static final int MENU_OPEN_FILE = 11;
    private static final int MENU_DELETE_FILE = 12;
    private static final int MENU_DOWNLOAD_AGAIN = 13;

    /**
     * Replaced on every fillData call; progress and finish events read its row-view maps, so they
     * only reach rows of the current adapter.
     */
    private DownloadListAdapter mAdapter;
    /**
     * Overlay that is shown only in night read mode, set once at the end of onCreate.
     */
    private View coverFrame;

    /**
     * MIME types used when IOUtils.getMimeType gives nothing for a finished file; the file-name
     * suffix picks among them.
     */
    private static final String DATA_TYPE_APK = "application/vnd.android.package-archive";
    private static final String DATA_TYPE_EXCEL = "application/vnd.ms-excel";
    private static final String DATA_TYPE_WORD = "application/msword";
    private static final String DATA_TYPE_PDF = "application/pdf";
    private static final String DATA_TYPE_PPT = "application/vnd.ms-powerpoint";
    private static final String DATA_TYPE_HTML = "text/html";
    private static final String DATA_TYPE_TXT = "text/plain";
    private static final String DATA_TYPE_CHM = "application/x-chm";
    private static final String DATA_TYPE_ALL = "*/*";
    private static final String DATA_TYPE_IMAGE = "image/*";
    private static final String DATA_TYPE_AUDIO = "audio/*";
    private static final String DATA_TYPE_VIDEO = "video/*";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(getApplicationContext()).onAppStart();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.downloads_list_activity);
        ImageButton backImagebButton = (ImageButton) findViewById(R.id.Downloads_Back);
        // 清空下载列表按钮
        Button deleteImageButton = (Button) findViewById(R.id.Downloads_Delete);
        backImagebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Clear-all order: notifications first, then the files on disk while the controller still
        // holds the items, then the controller's list, then the provider rows, and last a new
        // adapter so the emptied list is shown.
        deleteImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationItem.clearNotification();
                DownloadUtils.deleteAllDownloadFile(Controller.getInstance().getDownloadList());
                Controller.getInstance().clearAllDownloads();
                DownloadsProviderWrapper.clearDownloads(getContentResolver());
                fillData();
            }
        });
        // Paired with removeDownloadListener in onDestroy, so the event controller stops calling
        // this activity once it is destroyed.
        EventController.getInstance().addDownloadListener(this);
        fillData();
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(getListView());
        // readModeType is read only here, so a mode change made while this screen is open is not
        // shown until the activity is created again.
        coverFrame = findViewById(R.id.coverFrame);
        //设置夜间模式
        switch (ReadModeManager.readModeType) {
            case NIGHT:
                coverFrame.setVisibility(View.VISIBLE);
                break;
            default:
                coverFrame.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventController.getInstance().removeDownloadListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds only the clear-completed entry.
        menu.add(0, MENU_CLEAR_DOWNLOADS, 0, R.string.Download_Menu_ClearCompleted);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case MENU_CLEAR_DOWNLOADS:
                // Drops finished items from the controller's list, then rebuilds the adapter so
                // only what remains is shown.
                Controller.getInstance().clearCompletedDownloads();
                fillData();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Each tap acts by the item's state: an aborted download restarts, a finished one opens
        // its file, and any other, still running, is stopped.
        final DownloadItem item = (DownloadItem) mAdapter.getItem(position);
        String minType = IOUtils.getMimeType(item.getFileName());
        if (item.isAborted()) {
            item.reStartDownload();
        } else if (item.isFinished()) {
            File file = new File(item.getFilePath());
            // A finished item whose file is gone from disk only shows a toast.
            if (file.exists()) {
                Intent intent = null;
                // From Android 7.0 a file:// address can't be handed to another app.
                Uri path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
                if (minType != null && !minType.isEmpty() && minType.length() > 0) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, minType);
                } else if (item.getFileName().endsWith(".m4a") || item.getFileName().endsWith(".mp3") || item.getFileName().endsWith(".mid")
                        || item.getFileName().endsWith(".xmf") || item.getFileName().endsWith(".ogg") || item.getFileName().endsWith(".wav")) {
                    intent = generateVideoAudioIntent(path, DATA_TYPE_AUDIO);
                } else if (item.getFileName().endsWith(".3gp") || item.getFileName().endsWith(".mp4")) {
                    intent = generateVideoAudioIntent(path, DATA_TYPE_VIDEO);
                } else if (item.getFileName().endsWith(".jpg") || item.getFileName().endsWith(".gif") || item.getFileName().endsWith(".png")
                        || item.getFileName().endsWith(".jpeg") || item.getFileName().endsWith(".bmp")) {
                    intent = generateCommonIntent(path, DATA_TYPE_IMAGE);
                } else if (item.getFileName().endsWith(".apk")) {
                    intent = generateCommonIntent(path, DATA_TYPE_APK);
                } else if (item.getFileName().endsWith(".html") || item.getFileName().endsWith(".htm")) {
                    intent = generateCommonIntent(path, DATA_TYPE_HTML);
                } else if (item.getFileName().endsWith(".ppt")) {
                    intent = generateCommonIntent(path, DATA_TYPE_PPT);
                } else if (item.getFileName().endsWith(".xls")) {
                    intent = generateCommonIntent(path, DATA_TYPE_EXCEL);
                } else if (item.getFileName().endsWith(".doc")) {
                    intent = generateCommonIntent(path, DATA_TYPE_WORD);
                } else if (item.getFileName().endsWith(".pdf")) {
                    intent = generateCommonIntent(path, DATA_TYPE_PDF);
                } else if (item.getFileName().endsWith(".chm")) {
                    intent = generateCommonIntent(path, DATA_TYPE_CHM);
                } else if (item.getFileName().endsWith(".txt")) {
                    intent = generateCommonIntent(path, DATA_TYPE_TXT);
                } else {
                    intent = generateCommonIntent(path, DATA_TYPE_ALL);
                }
                // Added in every branch so the receiving app can read the FileProvider URI used
                // from Android 7.0 on.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                this.startActivity(intent);
            } else {
                //not exists: toast
                Toast.makeText(this, getString(R.string.Download_FileOpenNotExists), Toast.LENGTH_LONG).show();
            }
        } else {
            // Stopping aborts the item, closes its notification if it has one, hides this row's
            // bar at once and refreshes the adapter so the row's text changes.
            item.abortDownload();
            if (item.getNotificationItem() != null) item.getNotificationItem().updateNotificationOnEnd(item);
            View progressBar = v.findViewById(R.id.DownloadRow_ProgressBar);
            progressBar.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    private static Intent generateCommonIntent(Uri path, String dataType) {
        Intent intent = new Intent();
        //设置intent的Action属性
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(path, dataType);
        return intent;
    }

    private static Intent generateVideoAudioIntent(Uri path, String dataType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("oneshot", 0);
        intent.putExtra("configchange", 0);
        intent.setDataAndType(path, dataType);
        return intent;
    }

    /**
     * Builds a new adapter over the controller's live list instead of notifying the old one, so
     * rows and their view maps are recreated.
     */
    private void fillData() {
        mAdapter = new DownloadListAdapter(this, Controller.getInstance().getDownloadList());
        setListAdapter(mAdapter);
    }

    @Override
    public void onDownloadEvent(String name, Object data) {
        // A start event rebuilds the whole list on the UI thread so a newly started download gets
        // a row.
        if (name.equals("EVT_DOWNLOAD_ON_START")) {
            runOnUiThread(new Runnable() {
                public void run() {
                    fillData();
                }
            });
        } else if (mAdapter != null && name.equals("EVT_DOWNLOAD_ON_PROGRESS")) {
            // The adapter's maps hold views only for rows it has bound, so a lookup can return
            // null and that row is skipped.
            if (data != null) {
                final DownloadItem item = (DownloadItem) data;
                ProgressBar bar = mAdapter.getBarMap().get(item);
                if (bar != null) {
                    // Progress is read as a percentage: with max 100, an item whose getProgress()
                    // is 42 fills 42 of 100.
                    bar.setMax(100);
                    bar.setProgress(item.getProgress());
                }
                final TextView textView = mAdapter.getFileSizeMap().get(item);
                if (textView != null) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Loaded size over total size, both already formatted by the item.
                            textView.setText(item.getLoadFileSizeFormat() + "/" + item.getFileSizeFormat());
                        }
                    });
                }
            }
        } else if (mAdapter != null && name.equals("EVT_DOWNLOAD_ON_FINISHED")) {
            if (data != null) {
                DownloadItem item = (DownloadItem) data;
                TextView view = mAdapter.getStopStartView().get(item);
                // An aborted download gets the stop label; otherwise the size text becomes total
                // over total, both from getFileSizeFormat, and the complete label. Either way the
                // bar is hidden.
                if (item.isAborted()) {
                    if (view != null) view.setText(R.string.Download_Stop);
                } else {
                    TextView textView = mAdapter.getFileSizeMap().get(item);
                    if (textView != null) {
                        textView.setText(item.getFileSizeFormat() + "/" + item.getFileSizeFormat());
                    }
                    if (view != null) view.setText(R.string.Download_Complete);
                }
                ProgressBar bar = mAdapter.getBarMap().get(item);
                if (bar != null) bar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle(R.string.Download_Menu_Title);
        menu.add(0, MENU_OPEN_FILE, 0, R.string.Download_Menu_Open);
        menu.add(0, MENU_DELETE_FILE, 0, R.string.Download_Menu_Delete);
        menu.add(0, MENU_DOWNLOAD_AGAIN, 0, R.string.Download_Menu_Again);
    }

    @Override
    public boolean onContextItemSelected(MenuItem aItem) {
        // info.position indexes the current adapter, the one the long-pressed row came from.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) aItem.getMenuInfo();
        DownloadItem item = (DownloadItem) mAdapter.getItem(info.position);
        switch (aItem.getItemId()) {
            case MENU_OPEN_FILE:
                // Reuses the tap logic with the long-pressed row's view, so on a running item Open
                // stops it instead of opening a file.
                onListItemClick(getListView(), info.targetView, info.position, info.id);
                break;
            case MENU_DELETE_FILE:
                // Only items with a notification are aborted and have that notification closed;
                // then the file, the controller's entry and the provider row with the item's id
                // are removed, and the list is rebuilt.
                if (item.getNotificationItem() != null) {
                    item.abortDownload();
                    item.getNotificationItem().updateNotificationOnEnd(item);
                }
                DownloadUtils.deleteDownloadFile(item);
                Controller.getInstance().getDownloadList().remove(item);
                DownloadsProviderWrapper.deleteDownloadById(this.getContentResolver(), item.getId());
                fillData();
                break;
            case MENU_DOWNLOAD_AGAIN:
                // Cancels any notification before restarting; the item stays in the list.
                if (item.getNotificationItem() != null) {
                    item.getNotificationItem().updateNotificationCancel();
                }
                item.reStartDownload();
        }
        // Returns false for every item, handled or not.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // MobclickAgent failures are only printed, so analytics cannot interrupt pause or resume.
        try {
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
