/*
 * Shows a download's progress in the status bar and replaces it with a completion notice when the
 * download ends. createNotification must run first: it picks the id, fetches the
 * NotificationManager the other instance methods reuse, and builds the custom progress view they
 * update. updateNotificationProgress rewrites that view in place and reposts it under the same id.
 * updateNotificationOnEnd and updateNotificationCancel remove the entry, and the former then posts
 * a tap-to-open notice. The static clearNotification walks the controller's download list to end
 * the notifications still attached to downloads.
 */
package com.lu.browserlu.model.items;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.lu.browserlu.R;
import com.lu.browserlu.controllers.Controller;
import com.lu.browserlu.ui.activities.DownloadsListActivity;
import com.lu.browserlu.utils.IOUtils;

import java.io.File;
import java.util.Random;

/** 
* @ClassName: NotificationItem 
* @Description: 文件下载的通知栏显示
*/
public class NotificationItem {
	private Context context;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	private int mNotificationId;
	private NotificationCompat.Builder mBuilder ;
	
	public NotificationItem(Context context){
		this.context=context;
		
	}
	
	/**
	 * Starts a fresh progress notification for the given file name, with a new random id per call
	 * so each download gets its own entry. The layout begins at 0 of 100 with the text "0%".
	 */
	public void createNotification(String name){
		Random r=new Random();
		mNotificationId=r.nextInt();	
		mNotification=null;
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		 RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.layout_widget_download_notification);
		    contentView.setTextViewText(R.id.DownloadFileName, name);
		    contentView.setTextViewText(R.id.DownloadFilePercent, "0%");
		    contentView.setProgressBar(R.id.DownloadProgress, 100, 0, false);
			mNotification = new NotificationCompat.Builder(context)
		    .setSmallIcon(R.drawable.pic_download_logo_blark)
		    .setTicker(context.getString(R.string.download_start))
		    .setWhen(System.currentTimeMillis())
		    .setContent(contentView).build();
			// Tapping the progress entry reopens the class of the context passed to the
			// constructor.
			Intent notificationIntent = new Intent(context,
					context.getClass());
			PendingIntent contentIntent = PendingIntent.getActivity(context,
					0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);	
			mNotification.contentIntent = contentIntent;
		mNotificationManager.notify(mNotificationId,
				mNotification);
		
	
	}
	
	/**
	 * Removes the progress entry if one was posted. For a download that was not aborted it then
	 * posts a completion notice under the same id; an aborted download is left with nothing shown.
	 */
	public void updateNotificationOnEnd(DownloadItem downloadItem){
		
		if (mNotification != null)
			mNotificationManager.cancel(mNotificationId);
		
		PendingIntent contentIntent;
		if(!downloadItem.isAborted()){
			
			String doneString = context.getString(R.string.DownloadNotification_DownloadComplete);
			mNotification = new Notification(R.drawable.stat_sys_download,doneString,System.currentTimeMillis());
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			// If the finished file is still on disk, the notice opens it in a viewer chosen by the
			// MIME type of its file name; otherwise the notice opens the downloads list.
			File file = new File(downloadItem.getFilePath());
			if(file.exists())
			{
				String type = IOUtils.getMimeType(downloadItem.getFileName());
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N // no file:// to other apps from 7.0
						? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file), type);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
			}
			else
			{
				Intent notificationIntent = new Intent(context.getApplicationContext(),DownloadsListActivity.class);
				contentIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
			}
			
			NotificationCompat.Builder mBuilder=new NotificationCompat.Builder(context);
			mNotification =mBuilder.setContentTitle(downloadItem.getFileName())
					.setContentText(doneString).setSmallIcon(R.drawable.pic_download_logo_blark)
					.setTicker(context.getString(R.string.download_start))
					.setWhen(System.currentTimeMillis()).build();
			
			mNotification.contentIntent = contentIntent;
			
			
			mNotificationManager.notify(mNotificationId,mNotification);
			
		}
		 
		
		
	
	}
	
	/**
	 * Progress is a percentage against a fixed maximum of 100: for 42 the bar shows 42/100 and the
	 * text reads "42%". Reposting with the same id replaces the entry instead of adding one, and
	 * nothing happens before createNotification.
	 */
	public void updateNotificationProgress(int progress){
		
		if (mNotification != null) {
			
			mNotification.contentView.setProgressBar(R.id.DownloadProgress, 100, progress, false);
			mNotification.contentView.setTextViewText(R.id.DownloadFilePercent, progress+"%");
			
			mNotificationManager.notify(mNotificationId,mNotification);
		}	
	
	}
	/**
	 * Only cancels when a notification was built, so calling it before createNotification does
	 * nothing.
	 */
	public void updateNotificationCancel(){
		
		if (mNotification != null) 
			mNotificationManager.cancel(mNotificationId);
	
	}
	
	
	/**
	 * Aborts each listed download that has a notification item, then passes it to
	 * updateNotificationOnEnd to remove its progress entry. Downloads without one are skipped, and
	 * a null list does nothing.
	 */
	public static void clearNotification()
	{
		DownloadItem downloadItem;
		
		if(Controller.getInstance().getDownloadList()!=null)
		{
			for(int i=0; i< Controller.getInstance().getDownloadList().size(); i++)
			{
				downloadItem = Controller.getInstance().getDownloadList().get(i);
				
				if(downloadItem.getNotificationItem()!=null)
				{
					downloadItem.abortDownload();
					downloadItem.getNotificationItem().updateNotificationOnEnd(downloadItem);
				}
			}
		}
	}

}
