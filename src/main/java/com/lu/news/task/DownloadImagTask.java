/*
 * Downloads an image from the URL in params[1] into a file named by params[0] in an image folder
 * on the SD card. The data is written first to a ".temp" file and then renamed to the final name.
 * On success, the UI-thread callback shows a toast, inserts the file into the MediaStore image
 * library and broadcasts a media-scan request for it.
 */
package com.lu.news.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lu.downloadapp.utils.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The fields file and fileName are set on the background thread and read later in onPostExecute,
 * so they hold the last download's values.
 */
public class DownloadImagTask extends AsyncTask<String, Void, Boolean>{
	private Context context;
	private File file;
	private String fileName;
	
	public DownloadImagTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		
		if(isCancelled()){
        	return false;
        }
		return downLoad(params);
	}
	/** 用于下载保存网络图片方法 **/
	private boolean downLoad(String... params) {
		boolean isdownFlag = false;
		File fileTemp = null;
		try {
			fileName = params[0];
			String downloadUrl = params[1];
			// Without an SD card nothing is fetched and the task returns false.
			if (FileUtils.isSDcardExist()) {
			// 建立的sd卡文件
				String filePathRoot = "galteTia/app/downloads/image/";
				file = new File(FileUtils.SDPATH + filePathRoot
						+ fileName);
				SoftReference<File> softReferenceFile = new SoftReference<File>(
						file);

				SoftReference<HttpURLConnection> softReferenceConn = new SoftReference<HttpURLConnection>(
						(HttpURLConnection) new URL(downloadUrl)
								.openConnection());
				HttpURLConnection conn = softReferenceConn.get();
				if (conn == null) {
					return isdownFlag;
				}
				// 设置链接超时时间
				conn.setConnectTimeout(3000);
				conn.setReadTimeout(10000);
				// 允许重定向
				conn.setInstanceFollowRedirects(true);
				SoftReference<InputStream> softReferenceIs = new SoftReference<InputStream>(
						conn.getInputStream());
				InputStream is = softReferenceIs.get();

				fileTemp = FileUtils.write2SD(filePathRoot, fileName+".temp", is);
				fileTemp.renameTo(softReferenceFile.get());
				conn.disconnect();
				is.close();
				isdownFlag = true;
			}
		} catch(Exception e){
			// Only the partial temp file is removed; the result stays false.
			if(fileTemp!=null){
				fileTemp.delete();
			}
		}
		return isdownFlag;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		// A false result, including a cancelled task, shows nothing; any error while adding the
		// file to the gallery is ignored after the toast.
		if(result){
			try{
				Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
				// 通知图库更新
				MediaStore.Images.Media.insertImage(context.getContentResolver(),
						file.getAbsolutePath(), fileName,null);
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
								Uri.fromFile(file)));
			}catch(Exception e){
				
			}
			
		}
	}
}
