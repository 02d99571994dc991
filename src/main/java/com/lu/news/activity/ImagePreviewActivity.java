/*
 * Displays one zoomable image whose URL arrives in the image_url extra, with a download button and
 * a slide gesture that closes the screen. initView starts loadBitmap, which fetches the image with
 * Picasso on a pool thread, stores it in bitmap and sends handler a message; handler then adds a
 * ZoomImageView to rootView on the main thread. An empty URL or a failed fetch finishes the
 * screen. downLoad runs DownloadImagTask on its own one-thread executor, and onDestroy cancels
 * that task.
 */
package com.lu.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.lu.autoupdate.utils.ThreadPoolUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.task.DownloadImagTask;
import com.lu.news.utils.Utils;
import com.lu.news.view.SildingFinishLayout;
import com.lu.news.view.ZoomImageView;
import com.squareup.picasso.Picasso;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片预览界面
 */

public class ImagePreviewActivity extends BaseActivity {

    private static final String IMAGE_URL = "image_url";
    private Bitmap bitmap;
    private LinearLayout rootView;
    private String imageUrl;
    private SildingFinishLayout sildingFinishLayout;
    private DownloadImagTask downloadImagTask;

    @Override
    public void initData() {
        Intent intent = getIntent();
        if(intent!=null){
            imageUrl = intent.getStringExtra(IMAGE_URL);
        }
    }

    @Override
    public void initView() {
        rootView = (LinearLayout) findView(R.id.ll_preview_rootView);
        sildingFinishLayout = (SildingFinishLayout) findViewById(R.id.sild_finish_layout);
        sildingFinishLayout.setTouchView(sildingFinishLayout);
        sildingFinishLayout.setUnAllowSlideEvent(true);
        loadBitmap();
    }

    /**
     * 加载原始图片，失败时退出
     */
    private void loadBitmap() {
        if (TextUtils.isEmpty(imageUrl)) {
            // 图片地址为空时退出
            finish();
        } else {
            // Picasso's get() loads synchronously and blocks, so it runs on a pool thread; the
            // view is added afterwards by handler.
            ThreadPoolUtils.getThreadPoolExecutor().execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        bitmap = Picasso.with(getApplicationContext())
                                .load(imageUrl).get();
                        handler.sendEmptyMessage(0);
                    } catch (Exception e) {
                        finish();
                    }
                }

            });
        }
    }

    @Override
    public void initListener() {
        findViewById(R.id.down_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoad();
            }
        });

        sildingFinishLayout
                .setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {

                    @Override
                    public void onSildingFinish() {
                        ImagePreviewActivity.this.finish();
                    }
                });
    }

    private LinkedBlockingQueue<Runnable> blockingQueue;
    private ThreadPoolExecutor threadPoolExec;

    /**
     * Each tap builds a new one-thread executor, so repeated taps run their downloads on separate
     * executors; the task receives a file name derived from the URL plus the URL itself.
     */
    private void downLoad() {
        blockingQueue = new LinkedBlockingQueue<Runnable>();
        threadPoolExec = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, blockingQueue);
        downloadImagTask = new DownloadImagTask(this);
        downloadImagTask.executeOnExecutor(threadPoolExec, Utils.getWebPicNameFromUrl(imageUrl), imageUrl);
        // The submitted task still runs; the thread ends once the task is done.
        threadPoolExec.shutdown();
        // Records an analytics event for the download tap.
        UmengUtils.addUmengCountListener(getApplicationContext(), "NewsDetailPage_PressImage",
                "Image", "View_Download");
    }

    @Override
    public void initAd() {

    }

    @Override
    public String getPageName() {
        return "图片预览界面";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    /**
     * 用Handler添加图片
     **/
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Skips adding a view if the bitmap is missing or the root layout was not found.
            if (bitmap != null && rootView != null) {
                ZoomImageView imagePreview = new ZoomImageView(
                        ImagePreviewActivity.this);
                imagePreview.setImageBitmap(bitmap);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                ImagePreviewActivity.this.rootView
                        .addView(imagePreview, params);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running download, and clearing the queue drops any task not
        // yet started.
        if(downloadImagTask!=null){
            downloadImagTask.cancel(true);
        }
        if (blockingQueue != null) {
            blockingQueue.clear();
        }
        blockingQueue = null;
        threadPoolExec = null;
    }

    /**
     * The NEW_TASK flag lets a non-activity Context start the preview; an empty path does nothing,
     * and any exception from starting it is swallowed.
     */
    public static void startImagePreviewActivity(Context context,String imagePath){
        try {
            if(!TextUtils.isEmpty(imagePath)){
                Intent intent = new Intent(context,ImagePreviewActivity.class);
                intent.putExtra(ImagePreviewActivity.IMAGE_URL,imagePath);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }catch(Exception e){

        }
    }
}
