/*
 * EditText that calls its OnResizeListener when Back is released, before the input method handles
 * the key, and then lets normal handling continue.
 */
package com.lu.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * 按返回键收起键盘时通知OnResizeListener的输入框
 */
public class MyEditText extends EditText {

    private OnResizeListener onResizeListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResizeListener(OnResizeListener onResizeListener) {
        this.onResizeListener = onResizeListener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP counts, so one press fires the listener once, not for both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onResizeListener != null) {
            onResizeListener.onResize();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnResizeListener {
        void onResize();
    }
}
