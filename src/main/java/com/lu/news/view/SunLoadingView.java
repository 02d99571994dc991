/*
 * Plays a frame-by-frame sun loading animation, then loops a rotating light behind a smile image.
 * A Handler drives the loop: each onDraw clears pending messages, draws the frame at index, posts
 * a delayed message and advances index. The message decodes the next frame and calls invalidate(),
 * which triggers the next onDraw. The view sizes itself to the light bitmap, and detaching from
 * the window removes pending messages to stop the loop.
 */
package com.lu.news.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.lu.news.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 太阳加载动画
 */
public class SunLoadingView extends View {
    /**
     * Set from each handled message's what; index advances only while it is 0.
     */
    private int currentType;
    private RectF target;
    private RectF box;
    private Paint paint;
    private Bitmap light;
    private int width;
    private int height;
    private Matrix matrix;
    private Bitmap smile;
    /**
     * Rotation pivot at the centre of the light bitmap.
     */
    private int rotatex;
    private int rotatey;
    /**
     * 28 frame drawable ids; index walks through them, and moving past the end switches to the
     * looping phase.
     */
    private ArrayList<Integer> sunlists;
    private int index;
    /**
     * Weak, so the decoded frame can be reclaimed; onDraw decodes it again when cleared.
     */
    private WeakReference<Bitmap> bitmap;
    private boolean threadTag = true;

    public SunLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SunLoadingView(Context context) {
        this(context, null);
    }

    public SunLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the measure specs and always takes the light bitmap's size, so layout params
        // cannot resize the view.
        setMeasuredDimension(width, height);
    }

    private void init() {
        paint = new Paint();
        paint.setFilterBitmap(true);
        sunlists = new ArrayList<>();
        sunlists.add(R.drawable.sun_loading_1);
        sunlists.add(R.drawable.sun_loading_2);
        sunlists.add(R.drawable.sun_loading_3);
        sunlists.add(R.drawable.sun_loading_4);
        sunlists.add(R.drawable.sun_loading_5);
        sunlists.add(R.drawable.sun_loading_6);
        sunlists.add(R.drawable.sun_loading_7);
        sunlists.add(R.drawable.sun_loading_8);
        sunlists.add(R.drawable.sun_loading_9);
        sunlists.add(R.drawable.sun_loading_10);
        sunlists.add(R.drawable.sun_loading_11);
        sunlists.add(R.drawable.sun_loading_12);
        sunlists.add(R.drawable.sun_loading_13);
        sunlists.add(R.drawable.sun_loading_14);
        sunlists.add(R.drawable.sun_loading_15);
        sunlists.add(R.drawable.sun_loading_16);
        sunlists.add(R.drawable.sun_loading_17);
        sunlists.add(R.drawable.sun_loading_18);
        sunlists.add(R.drawable.sun_loading_19);
        sunlists.add(R.drawable.sun_loading_20);
        sunlists.add(R.drawable.sun_loading_21);
        sunlists.add(R.drawable.sun_loading_22);
        sunlists.add(R.drawable.sun_loading_23);
        sunlists.add(R.drawable.sun_loading_24);
        sunlists.add(R.drawable.sun_loading_25);
        sunlists.add(R.drawable.sun_loading_26);
        sunlists.add(R.drawable.sun_loading_27);
        sunlists.add(R.drawable.sun_loading_28);
        bitmap = new WeakReference<>(BitmapFactory.decodeResource(getResources(), (sunlists.get(index))));
        smile = BitmapFactory.decodeResource(getResources(), R.drawable.sun_smile);
        light = BitmapFactory.decodeResource(getResources(), R.drawable.sun_light);
        width = light.getWidth();
        height = light.getHeight();
        matrix = new Matrix();
        target = new RectF();
        box = new RectF();
        //设置矩形
        box.set(0, 0, width, height);
        rotatex = width / 2;
        rotatey = height / 2;
        matrix.mapRect(target, box);
        matrix.postTranslate(0.0F,0.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears pending messages so that an invalidate from elsewhere does not start a second
        // timer chain.
        handler.removeCallbacksAndMessages(null);
        //中间的位图暂时变化图片；
        if (index < sunlists.size()) {
            Bitmap frame = bitmap.get();
            if (frame==null){
                frame = BitmapFactory.decodeResource(getResources(), (sunlists.get(index)));
                bitmap = new WeakReference<>(frame);
            }
            // Indices 0-17 draw the frame alone every 90ms (about 1.6s), 18-27 add the rotating
            // light behind it, and from 28 on the light spins behind the smile every 50ms.
            if (index>17) {
                // postRotate builds on the shared matrix, so each draw turns the light a further
                // 13 degrees about its centre; at 50ms per draw that is 260 degrees a second.
                matrix.postRotate(13.0f, rotatex, rotatey);// 旋转
                canvas.drawBitmap(light, matrix, paint);
                canvas.drawBitmap(frame, 0, 0, paint);
                if (currentType==1) {
                    handler.sendEmptyMessageDelayed(1, 50);
                }
                if (currentType==0){
                    handler.sendEmptyMessageDelayed(0,90);
                }
            } else {
                canvas.drawBitmap(frame, 0, 0, paint);
                handler.sendEmptyMessageDelayed(0,90);
            }
        } else {
            matrix.postRotate(13.0f, rotatex, rotatey);// 旋转
            canvas.drawBitmap(light, matrix, paint);
            canvas.drawBitmap(smile, 0, 0, paint);
            handler.sendEmptyMessageDelayed(0, 50);
        }
        // Index advances after the message is posted, so the handler decodes the following frame;
        // after frame 5 is drawn, index becomes 6 and frame 6 is decoded 90ms later.
        if (currentType==0) {
            index++;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentType = msg.what;
            // Past the last frame nothing is decoded; onDraw draws the smile instead.
            if (index < sunlists.size())
                bitmap = new WeakReference<>(BitmapFactory.decodeResource(getResources(), (sunlists.get(index))));
            invalidate();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
    }
}
