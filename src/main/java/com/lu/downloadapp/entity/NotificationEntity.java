/*
 * Builds and updates a custom download-progress notification. createNotification fills a
 * RemoteViews layout with the file name, a progress bar with a maximum of 100 and a delete button,
 * posts it under a random id and returns that id. updateNotificationProgress rewrites the same
 * views and posts again under that id, and updateNotificationOnEnd cancels it. createNotification
 * stores the Notification and the manager in fields, so both update methods do nothing until it
 * has run. setCanDelete only takes effect if it is called before createNotification.
 */
package com.lu.downloadapp.entity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.lu.autoupdate.R;
import com.lu.downloadapp.utils.NotificationUtils;
import com.lu.receiver.DeleteNotificationBroadcastReceiver;

import java.util.Random;

public class NotificationEntity
{
    private Context context;
    /**
     * Set by createNotification; the update methods treat null as "no notification yet" and
     * return.
     */
    private Notification mNotification;
    private NotificationManager mNotificationManager;
    private int mNotificationId;
    
    /**
     * Read only while createNotification builds the views; when false the delete button is hidden,
     * and changing it later does not alter a notification already posted.
     */
    private boolean isCanDelete = true;
    
    public NotificationEntity(Context context)
    {
        this.context = context;
    }
    
    public int getNotificationId()
    {
        return mNotificationId;
    }
    
    public boolean isCanDelete()
    {
        return isCanDelete;
    }
    
    public void setCanDelete(boolean canDelete)
    {
        this.isCanDelete = canDelete;
    }
    
    /**
     * 创建Notification通知
     * 
     * @param name
     * @return
     */
    @SuppressWarnings("deprecation")
    public int createNotification(String name)
    {
        Random r = new Random();
        // Random int, possibly negative, used both as the notification id and as the broadcast
        // request code, so each notification gets its own PendingIntent instead of
        // FLAG_UPDATE_CURRENT overwriting another one's extras.
        mNotificationId = r.nextInt();
        
        int notificationIcon;
        
        // Cleared first so that, if building below throws, the update methods keep seeing null and
        // stay no-ops.
        mNotification = null;
        mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                R.layout.layout_widget_download_notification);
        contentView.setTextViewText(R.id.DownloadFileName, String.format(context.getResources().getString(R.string.label_tip_download_title), name));
        contentView.setTextViewText(R.id.DownloadFilePercent,
                String.format(context.getResources().getString(R.string.label_download_progress), "0%"));
        contentView.setProgressBar(R.id.DownloadProgress, 100, 0, false);
       
        // Tapping the delete button broadcasts to DeleteNotificationBroadcastReceiver, carrying
        // this notification's id under the "notificationid" extra.
        Intent intent = new Intent("delete_notification_action");
        intent.setClass(context, DeleteNotificationBroadcastReceiver.class);
        intent.putExtra("notificationid", mNotificationId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, mNotificationId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        contentView.setOnClickPendingIntent(R.id.delete, pendingIntent);
        
        if (!isCanDelete()) {
            contentView.setViewVisibility(R.id.delete, View.GONE);
        }
        
        int txtColor = -1;
        int bgColor = -1;
        // Picks an icon and a text/background color pair that contrast with the system
        // notification background: white logo and light text on black, or dark logo and black text
        // on a light background.
        if (NotificationUtils.isNotificationBackgroundColorBlack(context))//如果是黑色背景
        {
            notificationIcon = R.drawable.pic_download_logo_white;
            bgColor = Color.parseColor("#000000");
            txtColor = Color.parseColor("#ECF3F4");
        }
        else
        {
            notificationIcon = R.drawable.pic_download_logo_blark;
            bgColor = Color.parseColor("#ECF3F4");
            txtColor = Color.parseColor("#000000");
        }
        
        contentView.setTextColor(R.id.DownloadFileName, txtColor);
        contentView.setTextColor(R.id.DownloadFilePercent, txtColor);
        contentView.setInt(R.id.notificationLayout, "setBackgroundColor",  bgColor);
        
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), notificationIcon);
        contentView.setImageViewBitmap(R.id.DownloadLogo, bitmap);
        
        String channelId = "download";
        // On Android O and later a notification without a channel is not shown, so the "download"
        // channel is created here with low importance before building.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            mNotificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    context.getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
        mNotification = mBuilder.setSmallIcon(notificationIcon)
                .setTicker(context.getString(R.string.download_start)).setWhen(System.currentTimeMillis())
                .setContent(contentView)
                .build();
        
        // Tapping the notification body starts an activity of the same class as the context passed
        // to the constructor.
        Intent notificationIntent = new Intent(context, context.getClass());
        PendingIntent contentIntent = PendingIntent
                .getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        
        // Assigned after build() so it goes straight onto the built Notification.
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(mNotificationId, mNotification);
        return mNotificationId;
    }
    
    /**
     * 下载结束后取消Notification
     */
    public void updateNotificationOnEnd()
    {
        // Does nothing if createNotification never ran.
        if (mNotification == null)
        {
            return;
        }
        
        mNotificationManager.cancel(mNotificationId);
    }
    
    /**
     * 描述：更新进度
     * 
     * @param step
     */
    public void updateNotificationProgress(int step)
    {
        if (mNotification == null)
        {
            return;
        }
        
        // contentView is the RemoteViews passed to setContent. step is read against the maximum of
        // 100, so a step of 37 shows the bar at 37 and the text with "37%". Notifying again with
        // the same id replaces the posted notification.
        mNotification.contentView.setProgressBar(R.id.DownloadProgress, 100, step, false);
        mNotification.contentView.setTextViewText(R.id.DownloadFilePercent,
                String.format(context.getResources().getString(R.string.label_download_progress), step + "%"));
        mNotificationManager.notify(mNotificationId, mNotification);
    }
}
