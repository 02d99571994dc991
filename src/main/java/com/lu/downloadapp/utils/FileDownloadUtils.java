/*
 * Downloads a recommended file to .../galteTia/app/downloads/browser/<id>/<id> on a one-off
 * background thread. Data goes first into <id>.temp in the same directory, which is renamed to the
 * bare id, with no extension, once the stream ends; then onDownLoadSuccess is called. Any failure
 * deletes the temp file and calls onDownLoadFail. Unlike AppDownloadUtils, there is no
 * notification, no cancel check and no guard against fetching the same URL twice.
 */
package com.lu.downloadapp.utils;

import com.lu.downloadapp.entity.RecommendFileEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloadUtils
{
    public static void downloadFile(RecommendFileEntity entity, DownLoadListener listener)
    {
        // The entity id names both the directory and the file. Example: id "42" gives
        // .../browser/42/42.temp, later renamed to .../browser/42/42.
        File fileTemp = new File(FileUtils.SDPATH + "galteTia/app/downloads/browser/" + entity.getId() + "/" + entity.getId() + ".temp");
        download(fileTemp, entity,listener);
    }
    
    private static void download(File fileTemp, RecommendFileEntity recommendFileEntity, DownLoadListener listener)
    {
        try
        {
            // A new single-thread executor per call; shutdown after submit lets the task finish
            // and then frees the thread. Listener callbacks run on that thread.
            ExecutorService executorService = Executors.newFixedThreadPool(1);
            executorService.submit(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        // 开始下载
                        String url = recommendFileEntity.getFileDownloadUrl();
                        URL downloadURL = new URL(url);
                        HttpURLConnection localHttpURLConnection = (HttpURLConnection)downloadURL.openConnection();
                        localHttpURLConnection.setConnectTimeout(3000);
                        // Connect timeout 3000 ms and read timeout 30000 ms, so a stream that
                        // delivers no data for 30 seconds fails into the catch below.
                        localHttpURLConnection.setReadTimeout(30000);

                        localHttpURLConnection.setInstanceFollowRedirects(true);// setInstanceFollowRedirects只是对开关的设置,setFollowRedirects是全局静态函数..
                                                                                // 这里我们不管底层的限制, 永远都设置为true
                        InputStream localInputStream = localHttpURLConnection.getInputStream();

                        // The directory is created only after the connection has opened, so a
                        // failed connection leaves no directory behind.
                        File dir = new File(FileUtils.SDPATH + "galteTia/app/downloads/browser/" + recommendFileEntity.getId() + "/");
                        if (!dir.exists())
                        {
                            dir.mkdirs();
                        }

                        FileOutputStream localFileOutputStream = new FileOutputStream(fileTemp);
                        long total = 0L;

                        int lengthOfFile = localHttpURLConnection.getContentLength();
                        byte[] buffer = new byte[1024];
                        int progressBak = 0;
                        int progress = 0;
                        while (true)
                        {
                            int len = localInputStream.read(buffer);
                            if (len <= 0)
                            {
                                break;
                            }

                            // 写入数据
                            total += len;
                            progress = (int)(total * 100 / lengthOfFile);
                            if ((progress - progressBak) > 0)
                            {
                                progressBak = progress;
                            }
                            localFileOutputStream.write(buffer, 0, len);
                        }

                        localInputStream.close();
                        localFileOutputStream.close();

                        // 修改下载完毕的文件名
                        File file = new File(FileUtils.SDPATH + "galteTia/app/downloads/browser/" + recommendFileEntity.getId() + "/" + recommendFileEntity.getId());
                        fileTemp.renameTo(file);
                        // Success is reported right after the rename.
                        listener.onDownLoadSuccess();
                    }
                    catch (Exception e)
                    {
                        // Removing the partial temp file means a later attempt writes into a fresh
                        // file.
                        if (fileTemp.exists())
                        {//如果文件存在则删除
                            fileTemp.delete();
                        }
                        listener.onDownLoadFail();
                        e.printStackTrace();
                    }
                }
            });
            executorService.shutdown();
        }
        catch (Exception e)
        {
            // Catches failures in creating or submitting the task; these are reported on the
            // caller's thread, not the background one.
            listener.onDownLoadFail();
            e.printStackTrace();
        }
    }
    
    /**
     * Exactly one of these is called for each downloadFile call.
     */
    public interface DownLoadListener
    {
        void onDownLoadFail();
        
        void onDownLoadSuccess();
    }
}
