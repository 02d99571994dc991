/*
 * A dialog that shows an ad image and appears only once that image has loaded. loadAd starts the
 * load into the ImageView, and on completion the dialog shows itself unless the host activity is
 * finishing. Tapping the image passes the tap to the caller's listener and then dismisses the
 * dialog. The close button dismisses it and reports a close event. Show and close events go to
 * Umeng, and the tag set in loadAd picks which value is sent.
 */
package com.lu.recommendapp.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.galtetia.imgloader.ImageLoade;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.recommendapp.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class BottomTableAdDialog extends Dialog {

    /**
     * Inflated in the constructor so the views and their listeners exist before onCreate attaches
     * it as content.
     */
    private View rootView;
    private View closeView;
    private ImageView showAdView;
    private String tag;
    private View.OnClickListener onClickListener;

    public BottomTableAdDialog(Context context) {
        super(context, R.style.DialogStyle);

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_table_ad, null);

        closeView = rootView.findViewById(R.id.iv_close);

        showAdView = (ImageView) rootView.findViewById(R.id.iv_ad);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close event is sent only if the dialog was showing, so repeated taps are not
                // counted twice.
                if (isShowing()) {
                    dismiss();

                    addAlertCloseUmstatistics();
                }
            }
        });

        showAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss, while the dialog is still showing.
                if (onClickListener != null){
                    onClickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view attached here is the view built and wired in the constructor.
        setContentView(rootView);
    }

    public void loadAd(String url,String tag){
        // The tag is stored even for an empty URL. In that case nothing loads and this method
        // never shows the dialog.
        this.tag = tag;
        if (TextUtils.isEmpty(url)){
            return;
        }
        ImageLoade.getInstance().displayImage(url, showAdView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The image may finish loading after the host activity has begun finishing. The
                // dialog is then not shown and no show event is sent.
                if (isHostFinishing()) {
                    return;
                }

                //广告加载完成后弹窗
                BottomTableAdDialog.this.show();

                //弹窗展示统计
                addAlertShowUmstatistics();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is found and returns its finishing state. A
     * chain with no Activity counts as not finishing.
     */
    private boolean isHostFinishing() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    /**
     * Each of the three recognised tags sends the same event and label key with a different value.
     * An unrecognised or null tag sends nothing.
     */
    private void addAlertShowUmstatistics() {
        if ("weather_news".equals(tag)){
            UmengUtils.addUmengCountListener(getContext(),"window_show","\u5e95\u90e8\u5bfc\u822a\u680f\u5e7f\u544a",
                    "\u8d44\u8baf");
        }else if("weather_set".equals(tag)){
            UmengUtils.addUmengCountListener(getContext(),"window_show","\u5e95\u90e8\u5bfc\u822a\u680f\u5e7f\u544a",
                    "\u8bbe\u7f6e");
        }else if ("weather_weather".equals(tag)){
            UmengUtils.addUmengCountListener(getContext(),"window_show","\u5e95\u90e8\u5bfc\u822a\u680f\u5e7f\u544a",
                    "\u5929\u6c14");
        }
    }

    /**
     * Mirrors the show report, but with the close event name.
     */
    private void addAlertCloseUmstatistics() {
        if ("weather_news".equals(tag)){
            UmengUtils.addUmengCountListener(getContext(),"window_close","\u5e95\u90e8\u5bfc\u822a\u680f\u5e7f\u544a",
                    "\u8d44\u8baf");
        }else if("weather_set".equals(tag)){
            UmengUtils.addUmengCountListener(getContext(),"window_close","\u5e95\u90e8\u5bfc\u822a\u680f\u5e7f\u544a",
                    "\u8bbe\u7f6e");
        }else if ("weather_weather".equals(tag)){
            UmengUtils.addUmengCountListener(getContext(),"window_close","\u5e95\u90e8\u5bfc\u822a\u680f\u5e7f\u544a",
                    "\u5929\u6c14");
        }
    }
}
