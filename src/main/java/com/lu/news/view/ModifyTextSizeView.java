/*
 * Draws a four-stop slider for picking a text size mode: a horizontal track with four ticks, "A-"
 * and "A+" labels, a circular thumb, and a label above the thumb naming the current size. At
 * construction the stored mode is read from shared preferences to place the thumb. Each handled
 * touch event moves the thumb and then snaps it to the stop whose band contains it. Snapping saves
 * the mode, tells an optional listener and sends a local broadcast before the view redraws. All
 * positions are fixed dp offsets turned into pixels, so the layout does not follow the view's
 * measured size.
 */
package com.lu.news.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lu.autoupdate.utils.SharedPreferenceUtils;

public class ModifyTextSizeView extends View {

    /**
     * Action of the local broadcast sent after every snap; the intent carries no extras.
     */
    public static final String TEXT_CHANGED_ACTION = "com.lu.weather.news.textchanged";
    /**
     * Shared preference key under which the chosen mode string is saved and read back.
     */
    public static final String TEXT_MODE = "uc_text_mode";
    public static final String SMALL = "small";
    public static final String MIDDLE = "middle";
    public static final String LARGE = "large";
    public static final String MAX = "max";
    /**
     * Read only in initSpace to place the thumb at start; later changes go straight to
     * preferences.
     */
    private String currentModle;

    public interface OnTextSizeChangListener{
        void onTextSizeChangListener(String modle);
    }

    private Paint textPaint,linePaint,circlePaint,innerCirclePaint;
    private int a_top, bottom_line_top, bottom_line_left, bottom_line_right,
    short_line_top,second_short_line_left,third_short_line_left,aRightLocationX;

    private int circleRadius,innerCircleRadius;

    /**
     * Recomputed from downX on every draw, so this initial value is always overwritten.
     */
    private String title = "小";

    /**
     * downX is the thumb's x position in pixels and drives both the thumb and the label.
     */
    private float downX,downY;

    /**
     * Band limits for snapping, each roughly halfway between two neighbouring ticks.
     */
    private int smallX,middleX,lagX;

    /**
     * Width of "A+" as measured with circlePaint's default text size, plus 10 px; used as the
     * centre x of "A-".
     */
    private int titleWdith;

    /**
     * rangeTop and rangeBottom bound the vertical band in which a press is accepted; titleY is the
     * label baseline.
     */
    private int rangeTop,rangeBottom,titleY;

    private OnTextSizeChangListener onTextSizeChangListener;

    public ModifyTextSizeView(Context context) {
        this(context, null);
    }

    public ModifyTextSizeView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public ModifyTextSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initTextPaint();
        initLinePaint();
        initCirclePaint();
        initSpace();
    }

    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#333333"));
    }

    private void initLinePaint() {
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(dip2px(getContext(), 0.5f));
        linePaint.setColor(Color.parseColor("#aaaaaa"));
    }

    private void initCirclePaint() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(dip2px(getContext(), 0.5f));
        circlePaint.setColor(Color.parseColor("#cccccc"));
        circlePaint.setStyle(Paint.Style.STROKE);
        Rect rect = getTextRect(circlePaint, "A+");
        titleWdith = (rect.right-rect.left)+10;

        innerCirclePaint = new Paint();
        innerCirclePaint.setAntiAlias(true);
        innerCirclePaint.setStrokeWidth(dip2px(getContext(), 0.5f));
        innerCirclePaint.setColor(Color.parseColor("#FFFFFF"));
        innerCirclePaint.setStyle(Paint.Style.FILL);
    }

    private void initSpace() {
        // Falls back to LARGE when nothing has been stored yet.
        currentModle = SharedPreferenceUtils.getString(getContext(), TEXT_MODE, LARGE);
        a_top = dip2px(getContext(), 42f);
        bottom_line_top = dip2px(getContext(), 39.5f);
        rangeTop = dip2px(getContext(), 29f);
        rangeBottom = dip2px(getContext(), 52f);
        short_line_top = dip2px(getContext(), 34.5f);
        bottom_line_left = dip2px(getContext(), 38.5f);
        second_short_line_left = dip2px(getContext(), 115.2f);
        third_short_line_left = dip2px(getContext(), 191.9f);
        bottom_line_right = dip2px(getContext(), 269.5f);
        aRightLocationX = dip2px(getContext(), 300f);
        circleRadius = dip2px(getContext(), 9f);
        innerCircleRadius = dip2px(getContext(), 8.5f);
        titleY = dip2px(getContext(), 20f);

        smallX = dip2px(getContext(), 77f);
        middleX = dip2px(getContext(), 154f);
        lagX = dip2px(getContext(), 231f);

        // Any stored value other than the four known modes places the thumb on the middle tick.
        if(MAX.equals(currentModle)){
            downX = bottom_line_right;
        } else if(LARGE.equals(currentModle)){
            downX = third_short_line_left;
        } else if(SMALL.equals(currentModle)){
            downX = bottom_line_left;
        } else {
            downX = second_short_line_left;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制A-
        textPaint.setTextSize(dip2px(getContext(), 14f));
        canvas.drawText("A-", titleWdith, a_top, textPaint);

        // 绘制字体
        if(downX <= smallX){
            title = "小";
        } else if(downX <= middleX){
            title = "中";
        } else if(downX <= lagX){
            title = "大";
        } else {
            title = "最大";
        }
        // The label is centred horizontally on the thumb because textPaint uses centre alignment.
        canvas.drawText(title, downX, titleY, textPaint);

        // 绘制A+
        textPaint.setTextSize(dip2px(getContext(),17f));
        canvas.drawText("A+",aRightLocationX,a_top,textPaint);

        // 绘制横线
        canvas.drawLine(bottom_line_left, bottom_line_top, bottom_line_right, bottom_line_top, linePaint);
        // 绘制竖线
        canvas.drawLine(bottom_line_left, short_line_top, bottom_line_left, bottom_line_top, linePaint);
        canvas.drawLine(second_short_line_left, short_line_top, second_short_line_left, bottom_line_top, linePaint);
        canvas.drawLine(third_short_line_left, short_line_top, third_short_line_left, bottom_line_top, linePaint);
        canvas.drawLine(bottom_line_right, short_line_top, bottom_line_right, bottom_line_top, linePaint);

        // 绘制圆圈
        canvas.drawCircle(downX, bottom_line_top, circleRadius, circlePaint);
        canvas.drawCircle(downX, bottom_line_top, innerCircleRadius, innerCirclePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Returning false on a press outside the track band means this view gets no
                // further events of that gesture.
                if(!checkDate(event.getX(),event.getY())){
                    return false;
                }
                downY = event.getY();
                downX = event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                downY = event.getY();
                downX = event.getX();
                // Clamps the finger position to the track ends so the thumb cannot leave the line.
                if(downX < bottom_line_left){
                    downX = bottom_line_left;
                } else if(downX > bottom_line_right){
                    downX = bottom_line_right;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = event.getY();
                downX = event.getX();
                if(downX < bottom_line_left){
                    downX = bottom_line_left;
                } else if(downX > bottom_line_right){
                    downX = bottom_line_right;
                }
                break;
        }

        // Runs for every handled event, including each move, so the thumb jumps between stops
        // while dragging and the mode is saved and announced each time, even when it has not
        // changed.
        checkLocationX();

        invalidate();

        return true;
    }

    /**
     * 获取设置后的文字矩形
     */
    private Rect getTextRect(Paint paint, String content) {
        Rect rect = new Rect();
        paint.getTextBounds(content, 0, content.length(), rect);
        return rect;
    }

    /**
     * 检测点击区域是否符合要求
     * @return true 符合  false 不符合
     */
    private boolean checkDate(float x,float y){
        // Accepts only presses whose x lies between the first and last ticks and whose y lies
        // inside rangeTop..rangeBottom; the edges count as inside.
        if(x < bottom_line_left || x > bottom_line_right){
            return false;
        }

        if(y < rangeTop || y > rangeBottom){
            return false;
        }

        return true;
    }

    /**
     * 检测X轴位置
     */
    private void checkLocationX() {
        // Example at density 2: smallX is 154 px and middleX is 308 px, so a touch at x = 160
        // snaps to the middle tick at 230 px and saves MIDDLE.
        if(downX <= smallX){
            downX = bottom_line_left;
            changeTextSize(SMALL);
        } else if(downX <= middleX){
            downX = second_short_line_left;
            changeTextSize(MIDDLE);
        } else if(downX <= lagX){
            downX = third_short_line_left;
            changeTextSize(LARGE);
        } else {
            downX = bottom_line_right;
            changeTextSize(MAX);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so positive values round to nearest; 0.5 dp at density 3
        // gives 1.5 + 0.5 = 2 px.
        return (int)(dpValue * scale + 0.5f);
    }

    private void changeTextSize(String modle){
        // The mode is saved before the listener and the broadcast run, so any receiver that reads
        // the preference sees the new value.
        SharedPreferenceUtils.saveString(getContext(), TEXT_MODE, modle);
        if(onTextSizeChangListener != null){
            onTextSizeChangListener.onTextSizeChangListener(modle);
        }
        sendTextChangeAction();
    }

    public void setOnTextSizeChangListener(OnTextSizeChangListener onTextSizeChangListener) {
        this.onTextSizeChangListener = onTextSizeChangListener;
    }

    private void sendTextChangeAction(){
        Intent messageIntent = new Intent(TEXT_CHANGED_ACTION);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(messageIntent);
    }

    public void setPaintColor(int textColor,int circleColor,int lineColor,int innerCircleColor){
        // Each argument is a color resource id, resolved here through getColor rather than used as
        // a raw ARGB value.
        textPaint.setColor(getResources().getColor(textColor));
        linePaint.setColor(getResources().getColor(lineColor));
        circlePaint.setColor(getResources().getColor(circleColor));
        innerCirclePaint.setColor(getResources().getColor(innerCircleColor));
        // Triggers a redraw so the new colors show right away.
        invalidate();
    }
}
