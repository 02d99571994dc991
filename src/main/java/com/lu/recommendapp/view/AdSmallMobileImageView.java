/*
 * Draws an ad bitmap at a floating position that the user can drag. A short tap fires the click
 * listener, while a longer press ends with the image snapped to the nearer left or right edge.
 * Callers set screen size, margins, image size and start position before loadImageUrl, because the
 * bitmap is scaled to imageW×imageH when loading completes and every draw clamps the centre with
 * those values. Display and click events are reported to Umeng with the package name, IMEI and,
 * when present, the entity title, but only for two tags.
 */
package com.lu.recommendapp.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.galtetia.imgloader.ImageLoade;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.BitmapUtil;
import com.lu.feedback.util.DeviceUtil;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

/**
 * 推广广告
 */

public class AdSmallMobileImageView extends View {

    private Paint paint;
    /**
     * Centre of the bitmap in view coordinates. Drawing and the touch hit test both offset from it
     * by half the image size.
     */
    private float cx = 0;
    private float cy = 0;
    private Bitmap bitmap;
    private int imageW, imageH;
    private int screenW, screenH;
    private int marginTop, marginBottom;
    private View.OnClickListener onClickListener;
    private BottomTableAdEntity bottomTableAdEntity;
    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private Long downTimer;
    /**
     * Chooses which Umeng event names the show and click reports use.
     */
    private String tag;

    public AdSmallMobileImageView(Context context,BottomTableAdEntity bottomTableAdEntity) {
        super(context);
        this.bottomTableAdEntity = bottomTableAdEntity;
        initPaint();
    }

    public void setScreenWH(int screenW, int screenH) {
        this.screenW = screenW;
        this.screenH = screenH;
    }

    public void setMarginTB(int margin_top, int margin_bottom) {
        this.marginTop = margin_top;
        this.marginBottom = margin_bottom;
    }

    //设置广告宽高
    public void setImageWH(int w, int h) {
        this.imageW = w;
        this.imageH = h;
    }

    /**
     * Square ad: width and height are equal.
     */
    public void setImageWH(int w) {
        setImageWH(w, w);
    }

    public void setDefaultLocation(float x, float y) {
        cx = x;
        cy = y;
    }

    /**
     * An empty URL leaves the bitmap null, so onDraw draws nothing. The tag is stored only after
     * this check, so an empty URL keeps the previous tag.
     */
    public void loadImageUrl(String imageUrl,String tag) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        this.tag = tag;
        ImageLoade.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                // Scaling uses imageW and imageH as they are when loading completes, so setImageWH
                // must be called before that.
                bitmap = BitmapUtil.createScaleBitmap(loadedImage, imageW, imageH);

                // postInvalidate schedules a redraw and can be called from a non-UI thread.
                AdSmallMobileImageView.this.postInvalidate();

                //广告图展示统计
                adSideAdShowUmstatistics();

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // revise changes cx and cy, so the clamped position persists after the draw. With
            // screenW 1080 and imageW 200, cx 150 (≤200) becomes 100, and cx 900 (≥880) becomes
            // 980.
            revise();
            canvas.drawBitmap(bitmap, cx - imageW / 2, cy - imageH / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTimer = System.currentTimeMillis();
                float downX = event.getX();
                float downY = event.getY();
                // A touch outside the bitmap's rectangle (exclusive bounds) returns false, so this
                // view gets no MOVE or UP for that gesture.
                if ((downX > cx - imageW / 2 && downX < cx + imageW / 2) && (downY > cy - imageH / 2 && downY < cy + imageH / 2)) {

                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging moves the centre to the finger, truncated to whole pixels. Clamping
                // happens in the next onDraw.
                cx = (int) event.getX();
                cy = (int) event.getY();
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                long upTimer = System.currentTimeMillis();
                // A press released within 110 ms counts as a click however far it moved. Anything
                // longer is treated as the end of a drag.
                if (upTimer - downTimer <= 110 && onClickListener != null) {
                    onClickListener.onClick(this);

                    //广告图点击统计
                    addSideAdClickUmstatistics();
                } else {
                    //回弹
                    cx = (int) event.getX();
                    cy = (int) event.getY();
                    // With screenW 1080 and imageW 200, a release at x 400 (<540) snaps to cx 100,
                    // and a release at x 700 snaps to cx 980.
                    upRevise();
                    postInvalidate();


                }
                break;
        }
        return true;
    }

    @Override
    public void setOnClickListener(@Nullable final OnClickListener l) {
        // The listener is kept in a field and fired only from onTouchEvent on a short press, not
        // through View's own click handling.
        this.onClickListener = l;
    }

    /**
     * Keeps the image inside the screen horizontally, and vertically between marginTop and screenH
     * - marginBottom. With marginTop 100 and imageH 200, cy 80 becomes 200.
     */
    private void revise() {
        if (cx <= imageW) {
            cx = imageW / 2;
        } else if (cx >= screenW - imageW) {
            cx = screenW - imageW / 2;
        }

        if (cy <= marginTop) {
            cy = marginTop + imageH / 2;
        } else if (cy > screenH - marginBottom) {
            cy = screenH - marginBottom - imageH / 2;
        }
    }

    /**
     * Unlike revise, the horizontal position always ends at an edge. A centre in the left half
     * goes to imageW/2, and one in the right half goes to screenW - imageW/2.
     */
    private void upRevise() {
        if (cx <= imageW || cx < screenW / 2) {
            cx = imageW / 2;
        } else if (cx >= screenW / 2) {
            cx = screenW - imageW / 2;
        }

        if (cy <= marginTop) {
            cy = marginTop + imageH / 2;
        } else if (cy > screenH - marginBottom) {
            cy = screenH - marginBottom - imageH / 2;
        }
    }



    /**
     * Only the tags "weather_news" and "weather_set" send an event. Any other tag, including null,
     * reports nothing. The title entry is added only when the entity and its title are present.
     */
    private void adSideAdShowUmstatistics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("\u5305\u540d", getContext().getPackageName());
        map.put("IMEI", DeviceUtil.getIMEI(getContext()));
        if ("weather_news".equals(tag)) {
            if (bottomTableAdEntity != null && !TextUtils.isEmpty(bottomTableAdEntity.getTitle())) {
                map.put("\u4eca\u65e5\u70ed\u70b9\u6a21\u5757\u4fa7\u8fb9\u5e7f\u544a\u4f4d", bottomTableAdEntity.getTitle());
            }
            UmengUtils.addUmengCountListener(getContext(), "information_side_show", map);
        } else if ("weather_set".equals(tag)) {
            if (bottomTableAdEntity != null && !TextUtils.isEmpty(bottomTableAdEntity.getTitle())) {
                map.put("\u6211\u7684\u6a21\u5757\u4fa7\u8fb9\u5e7f\u544a\u4f4d", bottomTableAdEntity.getTitle());
            }
            UmengUtils.addUmengCountListener(getContext(), "my_side_show", map);
        }
    }

    /**
     * Builds the same map as the show report and sends the matching click event names.
     */
    private void addSideAdClickUmstatistics() {
        HashMap<String, String> map = new HashMap<>();
        map.put("\u5305\u540d", getContext().getPackageName());
        map.put("IMEI", DeviceUtil.getIMEI(getContext()));
        if ("weather_news".equals(tag)) {
            if (bottomTableAdEntity != null && !TextUtils.isEmpty(bottomTableAdEntity.getTitle())) {
                map.put("\u4eca\u65e5\u70ed\u70b9\u6a21\u5757\u4fa7\u8fb9\u5e7f\u544a\u4f4d", bottomTableAdEntity.getTitle());
            }
            UmengUtils.addUmengCountListener(getContext(), "information_side_click", map);
        } else if ("weather_set".equals(tag)) {
            if (bottomTableAdEntity != null && !TextUtils.isEmpty(bottomTableAdEntity.getTitle())) {
                map.put("\u6211\u7684\u6a21\u5757\u4fa7\u8fb9\u5e7f\u544a\u4f4d", bottomTableAdEntity.getTitle());
            }
            UmengUtils.addUmengCountListener(getContext(), "my_side_click", map);
        }
    }
}
