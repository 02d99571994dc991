/*
 * Applies the current reading mode to views and web pages. The UI helpers take resource IDs, skip
 * null arrays and null views, and resolve colors and drawables through each view's own context.
 * The changeReadMode overloads switch on ReadModeManager.readModeType. Day and night call
 * setDayOrNightTheme, except that the Activity variant reloads the URL for day. Eye-care mode
 * reads a raw resource, Base64-encodes it and injects its text as a style element into the page
 * head through a javascript: URL.
 */
package com.lu.read;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.autoupdate.R;
import com.lu.view.CustomWebView;

import java.io.IOException;
import java.io.InputStream;

public class ReadModeUtils {

    ////============================ UI 更改 start =============================

    public static void setBackgroundResource(int resources, View... view) {
        // A null varargs array or null elements are skipped, so callers can pass views that may be
        // absent from a layout.
        if (view != null) {
            for (View temp : view) {
                if (temp != null)
                    temp.setBackgroundResource(resources);
            }
        }
    }

    public static void setImageResource(ImageView imageView,int resource){
        if (imageView != null){
            imageView.setImageResource(resource);
        }
    }

    public static void setText(int textResource, TextView textView) {
        if (textView != null) {
            textView.setText(textResource);
        }
    }

    public static void setTextColor(int textColor, TextView... textView) {
        // A textColor of 0 is treated as unset and leaves colors unchanged, unlike setEditColor
        // and setHintTextColor, which pass any value to getColor.
        if (textView != null && textColor != 0) {
            for (TextView temp : textView) {
                if (temp != null)
                    temp.setTextColor(temp.getContext().getResources().getColor(textColor));
            }
        }
    }


    public static void setEditColor(int textColor, EditText... editText) {
        if (editText != null) {
            for (EditText temp : editText) {
                if (temp != null)
                    temp.setTextColor(temp.getContext().getResources().getColor(textColor));
            }
        }
    }

    public static void setHintTextColor(int textColor,EditText... editText){
        if (editText != null) {
            for (EditText temp : editText) {
                if (temp != null)
                    temp.setHintTextColor(temp.getContext().getResources().getColor(textColor));
            }
        }
    }

    public static void setDrawableRight(int resource, TextView... textView) {
        if (textView != null) {
            for (TextView temp : textView) {
                if (temp != null) {
                    Drawable drawable = temp.getResources().getDrawable(resource);
                    // setCompoundDrawables needs explicit bounds, so the drawable is drawn at its
                    // minimum size. The call replaces all four compound drawables, clearing any
                    // left, top or bottom ones.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    temp.setCompoundDrawables(null, null, drawable, null);
                }
            }
        }
    }

    public static void setDrawableLeft(int resource, TextView... textView) {
        if (textView != null) {
            for (TextView temp : textView) {
                if (temp != null) {
                    Drawable drawable = temp.getResources().getDrawable(resource);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Sets only the left slot and clears the other three.
                    temp.setCompoundDrawables(drawable, null, null,null);
                }
            }
        }
    }

    ////============================ UI 更改 end =============================

    ////============================ webview 阅读模式更改 start =============================
    public static void changeReadMode(Context mContext, CustomWebView webView) {
        // Defaults to the non-video resource.
        changeReadMode(mContext, webView, false);
    }

    /**
     * In PRODUCT mode isVideo picks product_mode_video over product_mode; day and night only
     * toggle the web view's theme.
     */
    public static void changeReadMode(Context mContext, CustomWebView webView, boolean isVideo) {
        switch (ReadModeManager.readModeType) {
            case DAY:
                webView.setDayOrNightTheme(false);
                break;
            case NIGHT:
                webView.setDayOrNightTheme(true);
                break;
            case PRODUCT:
                int rawId = isVideo ? R.raw.product_mode_video : R.raw.product_mode;
                InputStream inputStream = mContext.getResources().openRawResource(rawId);
                try {
                    // The buffer is sized by available() and filled with a single read call.
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    inputStream.close();
                    // NO_WRAP keeps the Base64 text on one line so that it fits inside the
                    // single-quoted JavaScript string. atob decodes it in the page, which avoids
                    // escaping quotes or newlines from the file.
                    String code = Base64.encodeToString(buffer, Base64.NO_WRAP);
                    // The script appends the style to the first head element, so it affects only
                    // the page loaded when this runs.
                    webView.loadUrl("javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var style = document.createElement('style');" +
                            "style.type = 'text/css';" +
                            "style.innerHTML = window.atob('" + code + "');" +
                            "parent.appendChild(style)" +
                            "})();");
                } catch (IOException e) {
                    // An unreadable resource is only logged, and the page keeps its current look.
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Unlike the other overload, DAY loads mUrl instead of setting the day theme, NIGHT does not
     * load mUrl, and PRODUCT always uses the non-video resource.
     */
    public static void changeReadMode(Activity mActivity, CustomWebView mWebView, String mUrl) {

        switch (ReadModeManager.readModeType) {
            case DAY:
                mWebView.loadUrl(mUrl);
                break;
            case NIGHT:
                mWebView.setDayOrNightTheme(true);
                break;
            case PRODUCT:
                InputStream inputStream = mActivity.getResources().openRawResource(R.raw.product_mode);
                try {
                    byte[] buffer = new byte[inputStream.available()];
                    inputStream.read(buffer);
                    inputStream.close();
                    String code = Base64.encodeToString(buffer, Base64.NO_WRAP);
                    mWebView.loadUrl("javascript:(function() {" +
                            "var parent = document.getElementsByTagName('head').item(0);" +
                            "var style = document.createElement('style');" +
                            "style.type = 'text/css';" +
                            "style.innerHTML = window.atob('" + code + "');" +
                            "parent.appendChild(style)" +
                            "})();");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    ////============================ webview 阅读模式更改 end =============================
}
