/*
 * Static helpers for external storage: names are joined onto SDPATH, folders are made on demand,
 * and streams or strings are copied into files. write2SD builds the target under SDPATH + dir and
 * hands it to writeFile, and the listener variants then report the outcome through notifyListener.
 * Write failures are logged and returned as false or null, and input streams are never closed
 * here.
 */
package com.lu.downloadapp.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SD卡文件操作. Paths given as "dir" and "fileName" are relative to SDPATH, for example
 * write2SD("galteTia/app/downloads/7/", "browser_logo", in) writes SDPATH/galteTia/app/downloads/7/browser_logo.
 */
public class FileUtils {

    /**
     * Root of the external storage, ending in "/".
     */
    public static String SDPATH = Environment.getExternalStorageDirectory().getPath() + "/";

    public interface FileWriteListener {
        void onFileWriteSuccess();

        void onFileWriteFail();
    }

    /**
     * SD卡是否可用
     */
    public static boolean isSDcardExist() {
        // Only MEDIA_MOUNTED counts; a card mounted read-only reports MEDIA_MOUNTED_READ_ONLY and
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 文件是否存在, by a path relative to SDPATH.
     */
    public static boolean isFileExist(String fileName) {
        return new File(SDPATH + fileName).exists();
    }

    /**
     * Creates the folder and any missing parents; the path is absolute.
     */
    public static File createDirFullPath(String dirFullPath) {
        File dir = new File(dirFullPath);
        if (!dir.exists()) {
            // The mkdirs result is ignored: if creation fails the File is still returned, and the
            // later FileOutputStream fails instead.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, so the recursion stops there; children go first
        // because File.delete fails on a non-empty folder. Delete results are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /**
     * Copies the stream into SDPATH + dir + fileName. Returns the file, or null when writing fails.
     * The stream is left open for the caller.
     */
    public static File write2SD(String dir, String fileName, InputStream input) {
        File file = new File(createDirFullPath(SDPATH + dir), fileName);
        return writeFile(file, input) ? file : null;
    }

    /**
     * Copies the stream into the file, replacing it; false when writing fails. The stream is left
     * open for the caller.
     */
    public static boolean writeFile(File file, InputStream input) {
        OutputStream output = null;
        try {
            // Opening truncates an existing file, so a failed copy can leave it partly written.
            output = new FileOutputStream(file);
            // Copies in 4 KB chunks until read returns -1; e.g. a 10,000-byte stream takes reads
            // of 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4 * 1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after either return; a failing close is only logged, so a true result stands.
            close(output);
        }
    }

    /**
     * Like write2SD above, and then tells the listener (which may be null) how it went.
     */
    public static File write2SD(String dir, String fileName, InputStream input, FileWriteListener listener) {
        File file = write2SD(dir, fileName, input);
        notifyListener(listener, file != null);
        return file;
    }

    /**
     * Writes the text as UTF-8 into SDPATH + dir + fileName; the listener may be null.
     */
    public static File writeStr2SD(String dir, String fileName, String content, FileWriteListener listener) {
        File file = null;
        OutputStream output = null;
        try {
            file = new File(createDirFullPath(SDPATH + dir), fileName);
            output = new FileOutputStream(file);
            // A null content throws here and is caught like a write failure, which gives null and
            // onFileWriteFail.
            output.write(content.getBytes("UTF-8"));
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            close(output);
        }
        notifyListener(listener, file != null);
        return file;
    }

    /**
     * 从下载地址得到文件名: the last path segment without query or fragment, for example
     * "http://host/apps/news.apk?v=2" gives "news.apk".
     */
    public static String getFileNameByUrl(String url) {
        String name = url;
        // Cuts at the first '?' and then at the first '#', e.g. "a/b.apk#x?y" loses "?y" and then
        // "#x", leaving "a/b.apk" and so "b.apk".
        int end = name.indexOf('?');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        end = name.indexOf('#');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        // With no '/' lastIndexOf gives -1, so the whole remaining string is returned.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * A null listener gets no callback; otherwise exactly one of the two methods runs.
     */
    private static void notifyListener(FileWriteListener listener, boolean success) {
        if (listener == null) {
            return;
        }
        if (success) {
            listener.onFileWriteSuccess();
        } else {
            listener.onFileWriteFail();
        }
    }

    private static void close(OutputStream output) {
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
