/*
 * Copies a URL to the file path+name+suffix on a background thread, skipping the work when that
 * file exists unless replaceFile is set. Bytes go first to path+name+".temp", which is renamed to
 * the final name only after the whole stream has been copied. The optional TaskExecListener is
 * called on that worker thread, with success after the rename or failure after the temp file is
 * deleted.
 */
package com.lu.figerflyads.utils;

import com.lu.downloadapp.utils.FileUtils;
import com.lu.figerflyads.bean.AdsInfo;
import com.lu.figerflyads.listener.TaskExecListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载工具类
 */
public class DownloadUtils {


    /**
     * No suffix, no listener and no replace, so an icon that is already on disk is never
     * downloaded again.
     */
    public static void downAdsIcon(AdsInfo adsInfo) {
        String url = adsInfo.getIconDownloadUrl();
        String path = adsInfo.getIconPath();
        String name = adsInfo.getIconName();
        DownloadUtils.downloadFile(url, path, name, "", null, false);
    }

    public static void downloadFile(final String url, final String path, final String name, final String suffix, final TaskExecListener taskExecListener, final boolean replaceFile) {
        // path is joined directly to name, so it must already end with a separator.
        final File file = new File(path + name + suffix);
        // This early return calls neither listener method.
        if (!replaceFile && file.exists()) {
            return;
        }
        // Each call makes its own one-thread pool; shutdown right after submit still lets the
        // queued task run, and then the thread ends.
        ExecutorService singleThreadPool = Executors.newFixedThreadPool(1);
        singleThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    FileUtils.createDirFullPath(path);
                    // The temp name leaves out suffix, so it is the same for any suffix.
                    File fileTemp = new File(path + name + ".temp");
                    try {
                        is = Utils.getHttpInputStream(url, null);
                        os = new FileOutputStream(fileTemp);
                        int len;
                        byte[] buf = new byte[1024];
                        while ((len = is.read(buf)) > 0) {
                            os.write(buf, 0, len);
                        }
                        fileTemp.renameTo(file);
                        if (taskExecListener != null) {
                            taskExecListener.onTaskExecSuccess();
                        }
                    } catch (Exception e) {
                        // On any failure the partial temp file is removed before the failure is
                        // reported; the streams are closed in finally either way.
                        FileUtils.deleteFile(fileTemp);
                        if (taskExecListener != null) {
                            taskExecListener.onTaskExecFail();
                        }
                        e.printStackTrace();
                    }
                } finally {
                    Utils.closeInputStream(is);
                    Utils.closeOutputStream(os);
                }
            }
        });
        singleThreadPool.shutdown();
    }

}
