/*
 * Builds a bottom-anchored share sheet over an Activity, with a horizontal row of share targets, a
 * settings row for font size, day/night and eye-protection modes, and an ad area. The constructor
 * fills two maps keyed by the same labels (icon id and SHARE_MEDIA), then inflates the layout and
 * adds one tappable TextView per label. It then wires the listeners, inserts the ad and colours
 * everything for the current ReadModeManager.readModeType. show() re-reads the stored night and
 * eye-protection flags, resets to the share panel and shows the dialog. Tapping a target shares
 * shareUrl and shareTitle through YmShareUtils and dismisses; the mode buttons store new flags,
 * notify dayNetOnclick, recolour and dismiss.
 */
package com.lu.news.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.news.R;
import com.lu.news.ads.utils.SharedDialogInsertAd;
import com.lu.news.utils.NightDayUtils;
import com.lu.read.NewsLibReadModeResource;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.utils.YmShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareDialog {
    /**
     * Font-size percentages; none of these constants is read inside this class.
     */
    public static final  int                              WebViewFontSize_Big    = 120;
    public static final  int                              WebViewFontSize_Large  = 150;
    public static final int WebViewFontSize_Middle = 100;
    public static final int WebViewFontSize_Small = 80;
    private Activity context;
    private Dialog dialog;
    private View viewDialog;
    private LinearLayout shareLayout;
    /**
     * Label to drawable id, kept in insertion order so the share row is laid out in the order
     * initData() adds entries; shareMedias uses the same labels as keys.
     */
    private LinkedHashMap<String, Integer> shareIons;
    /**
     * Label to share target; the "more" label maps to null, so its button passes a null
     * SHARE_MEDIA to shareUrlByUm.
     */
    private HashMap<String, SHARE_MEDIA> shareMedias;
    private TextView cancel;
    private TextView tv_font_set;
    private TextView tv_day_night;
    private TextView dayNight;
    private TextView adTitle;
    private View adView;
    private View textSizeLayout;
    private View setLayout;
    private View shareView;
    /**
     * 1 for SHAR_PIC, 2 for SHAR_TEXT; passed unchanged to YmShareUtils.shareUrlByUm as the
     * content type.
     */
    private int mSharType;
    /**
     * Cached copy of the stored night flag, refreshed by show(); the day/night button toggles this
     * cached value, so before the first show() the toggle starts from false.
     */
    private boolean isNightMode;
    private String shareUrl;
    private String shareTitle;
    private String appName;
    private int appLogo;
    private TextView tv_product;
    private boolean isProductMode;
    private View viewLayer;
    private TextView tv_set_text_title;
    /**
     * When false, the settings row is hidden and NIGHT mode is drawn with day colours.
     */
    private boolean isShowFontSieNightModle;
    /**
     * 分享弹出框字体设置的布局
     */
    private ModifyTextSizeView modifyTextSizeView;
    /**
     * Outer callback; the ModifyTextSizeView listener set in initListener() forwards each size
     * string to it.
     */
    private ModifyTextSizeView.OnTextSizeChangListener onTextSizeChangListener;
    /**
     * Optional hook run after a mode button has stored the new flags and before the dialog
     * recolours and dismisses.
     */
    private View.OnClickListener dayNetOnclick;
    private SharedDialogInsertAd sharedDialogInsertAd;

    /**
     * @param context  Activity上下文
     * @param url      分享的网页的URL
     * @param title    分享的网页的标题
     * @param type     分享的类型(网页或者是图片)
     * @param appName  APP的名称
     * @param resIdLog APP的图标
     */
    public ShareDialog(Activity context, String url, String title, ShareType type, String appName, int resIdLog) {
        // Defaults to showing the font-size and mode settings.
        this(context, url, title, type, appName, resIdLog, true);
    }

    /**
     * @param isShowFontSieNightModle 是否需要字体设置跟夜间模式，true需要，false不需要
     */
    public ShareDialog(Activity context, String url, String title, ShareType type, String appName, int resIdLog, boolean isShowFontSieNightModle) {
        this.context = context;
        shareUrl = url;
        shareTitle = title;
        this.appName = appName;
        appLogo = resIdLog;
        this.isShowFontSieNightModle = isShowFontSieNightModle;
        // Order matters: initData() must fill the label maps before initView() builds buttons from
        // them, and updateDayAndNight() needs the views that initView() looks up.
        setSharType(type);
        initData();
        initView();
        updateDayAndNight();
    }

    private void initView() {
        dialog = new Dialog(context, R.style.DialogStyle);
        viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_share_layout, null);
        shareLayout = (LinearLayout) viewDialog.findViewById(R.id.ll_share);
        dayNight = (TextView) viewDialog.findViewById(R.id.tv_day_night);
        adView = viewDialog.findViewById(R.id.ll_ad);
        adTitle = (TextView) adView.findViewById(R.id.tv_ad);
        textSizeLayout = viewDialog.findViewById(R.id.il_textsize);
        modifyTextSizeView = (ModifyTextSizeView) viewDialog.findViewById(R.id.modify_text_size);
        setLayout = viewDialog.findViewById(R.id.ll_set);
        shareView = viewDialog.findViewById(R.id.hs_share);
        viewLayer = viewDialog.findViewById(R.id.viewLayer);
        tv_set_text_title = (TextView) viewDialog.findViewById(R.id.tv_set_text_title);
        // 设置dialog的属性
        Window window = dialog.getWindow();
        // Anchors the window at the bottom with zero decor padding, full width and content height,
        // so the sheet spans the screen edge to edge.
        window.setWindowAnimations(R.style.share_DialogStyle);
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(viewDialog);
        // addShareItem() must run before initListener(): the cancel, font, day/night and
        // eye-protection fields are assigned inside addShareView(), and initListener() sets
        // listeners on them.
        addShareItem();
        initListener();
        insertAd();
    }

    public void show() {
        // Icons and labels are refreshed from the stored flags on every show, since a mode may
        // have changed while the dialog was hidden.
        setDayNightPic();
        setProductPic();
        // 在显示分享弹框的时候默认为显示分享的布局，不弹开字体设置的布局
        showShareView();
        // The null and isShowing checks make repeated show() calls harmless.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        UmengUtils.addUmengCountListener(context, "NewsDetailPage_More_Click");
    }

    /**
     * 根据白天或者夜间设置不用的背景
     */
    private void setDayNightPic(){
        if (dayNight!=null){
            isNightMode = ReadModeManager.readIsNightMode(context);
            Drawable topIcon;
            // The button offers the opposite mode: in night mode it shows the day icon and label,
            // otherwise the night ones.
            if (isNightMode) {
                topIcon = context.getResources().getDrawable(R.drawable.day_mode);
                dayNight.setText(R.string.day_mode);
            }else {
                topIcon = context.getResources().getDrawable(R.drawable.night_mode_);
                dayNight.setText(R.string.night_mode);
            }
            // setCompoundDrawables needs explicit bounds; the minimum size makes the icon draw at
            // its intrinsic size above the text.
            topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
            dayNight.setCompoundDrawables(null,topIcon,null,null);
        }
    }

    /**
     * 根据护眼模式，是否开启护眼来设置不同的背景图
     */
    private void setProductPic(){
        // tv_product is assigned in addShareView(), so this is skipped only if no share button was
        // added.
        if (tv_product!=null){
            isProductMode = ReadModeManager.readIsProductEye(context);
            Drawable topIcon;
            // Shows the action a tap would take: close when eye protection is on, open when it is
            // off.
            if (isProductMode) {
                topIcon = context.getResources().getDrawable(R.drawable.ic_product_eye_close);
                tv_product.setText(R.string.product_eye_close);
            }else {
                topIcon = context.getResources().getDrawable(R.drawable.ic_product_eye_open);
                tv_product.setText(R.string.product_eye_open);
            }
            topIcon.setBounds(0, 0, topIcon.getMinimumWidth(), topIcon.getMinimumHeight());
            tv_product.setCompoundDrawables(null,topIcon,null,null);
        }
    }

    /*****************
     * 隐藏dialog
     **********/
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void setSharType(ShareType type) {
        // Maps the enum to the integer type code later passed to shareUrlByUm.
        switch (type) {
            case SHAR_PIC:
                mSharType = 1;
                break;
            case SHAR_TEXT:
                mSharType = 2;
                break;
        }
    }

    private void addShareItem() {
        // Adds one button per entry in map order, then a blank 12dp-wide view after the last
        // button as trailing space in the row.
        Iterator<Map.Entry<String, Integer>> entries = shareIons.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, Integer> entry = entries.next();
            String name = entry.getKey();
            Integer value = entry.getValue();
            addShareView(name, value);
        }
        View view = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtil.dip2px(context, 12),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        shareLayout.addView(view, layoutParams);
    }

    private void addShareView(String name, Integer value) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Text colour follows the mode at build time; in NIGHT mode with settings hidden no colour
        // is set, leaving the TextView default.
        switch (ReadModeManager.readModeType) {
            case DAY:
                NightDayUtils.setTxtColor66(textView);
                break;
            case NIGHT:
                if (isShowFontSieNightModle){
                    NightDayUtils.setTxtColorNight(textView);
                }
                break;
            case PRODUCT:
                textView.setTextColor(Color.parseColor("#323a24"));
                break;
        }
        textView.setTextSize(12);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                DeviceUtil.dip2px(context, 64), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, DeviceUtil.dip2px(context, 12), 0);
        textView.setLayoutParams(layoutParams);
        textView.setText(name);
        Drawable share_itemIcon = context.getResources().getDrawable(value);
        share_itemIcon.setBounds(0, 0, share_itemIcon.getMinimumWidth(), share_itemIcon.getMinimumHeight());
        textView.setCompoundDrawables(null, share_itemIcon, null, null);
        textView.setCompoundDrawablePadding(DeviceUtil.dip2px(context, 8));
        // The tag carries the share target, so the click listener reads it from the clicked view
        // at tap time.
        textView.setTag(shareMedias.get(name));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SHARE_MEDIA share_media = (SHARE_MEDIA) v.getTag();
                // A new YmShareUtils is built per tap with the app name, logo and the event name;
                // shareUrl and shareTitle are read when tapped, so the setters below apply to
                // later taps.
                YmShareUtils ymShareUtils = new YmShareUtils(context, appName, appLogo, "NewsDetailPage_More_Share_Click");
                ymShareUtils.shareUrlByUm(shareUrl, shareTitle, mSharType, share_media);
                dismiss();
            }
        });
        // These lookups run once per button and return the same views each time; they leave the
        // fields set once at least one button has been added.
        cancel = (TextView) viewDialog.findViewById(R.id.tv_cancel);
        tv_font_set = (TextView) viewDialog.findViewById(R.id.tv_font_set);
        tv_day_night = (TextView) viewDialog.findViewById(R.id.tv_day_night);
        tv_product = (TextView) viewDialog.findViewById(R.id.tv_product_eye);
        // The eye-protection button is hidden when ApplicationUtils.isBrowser() is true; its
        // listener and colours are still set.
        if (ApplicationUtils.isBrowser()) {
            tv_product.setVisibility(View.GONE);
        } else {
            tv_product.setVisibility(View.VISIBLE);
        }
        shareLayout.addView(textView);
    }

    private void initListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Switches the panel to the font-size controls instead of closing the dialog.
        tv_font_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFontSize();
                UmengUtils.addUmengCountListener(context,"NewsDetailPage_More_FontSet_Click");
            }
        });

        /**
         * 白天黑夜模式
         */
        tv_day_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips and stores the night flag; if eye protection was on it is switched off and
                // stored too, so this button always leaves eye protection off.
                isNightMode = !isNightMode;
                ReadModeManager.newInstance().writeIsNightMode(context, isNightMode);
                if (isProductMode) {
                    isProductMode = !isProductMode;
                    ReadModeManager.newInstance().writeIsProductEye(context, isProductMode);
                }
                // Called after the writes and before updateDayAndNight(), which switches on
                // ReadModeManager.readModeType; its return value is not used.
                ReadModeManager.getReadModeType(context);
                NewsLibReadModeResource.chanceColor();
                if (dayNetOnclick != null) {
                    dayNetOnclick.onClick(v);
                }
                updateDayAndNight();
                dismiss();
                UmengUtils.addUmengCountListener(context,"NewsDetailPage_More_NightMode_Click");
            }
        });
        /**
         * 护眼模式
         */
        tv_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only the eye-protection flag; the night flag is left as stored.
                isProductMode = !isProductMode;
                ReadModeManager.newInstance().writeIsProductEye(context, isProductMode);
                ReadModeManager.getReadModeType(context);
                NewsLibReadModeResource.chanceColor();
                if (dayNetOnclick != null)
                    dayNetOnclick.onClick(v);
                updateDayAndNight();
                dismiss();
                UmengUtils.addUmengCountListener(context,"NewsDetails_EyeProtection_Click");
            }
        });

        // Registered once; it reads the field on each change, so a later
        // setOnTextSizeChangListener call still takes effect.
        modifyTextSizeView.setOnTextSizeChangListener(new ModifyTextSizeView.OnTextSizeChangListener() {
            @Override
            public void onTextSizeChangListener(String textSize) {
                if (onTextSizeChangListener != null) {
                    onTextSizeChangListener.onTextSizeChangListener(textSize);
                }
            }
        });
    }

    /**
     * 设置顶部图层颜色
     */
    public void showFontSize() {
        // Shows the font-size layout, hides the share row, settings row and top layer, and
        // relabels cancel as OK; its listener still just dismisses.
        textSizeLayout.setVisibility(View.VISIBLE);
        cancel.setText(R.string.ok);
        shareView.setVisibility(View.GONE);
        setLayout.setVisibility(View.GONE);
        viewLayer.setVisibility(View.GONE);
        // In NIGHT and PRODUCT modes the font panel shows its own top layer background; DAY hides
        // it.
        switch (ReadModeManager.readModeType) {
            case DAY:
                viewDialog.findViewById(R.id.viewLayerSetFont).setVisibility(View.GONE);
                break;
            case NIGHT:
                viewDialog.findViewById(R.id.viewLayerSetFont).setVisibility(View.VISIBLE);
                viewDialog.findViewById(R.id.viewLayerSetFont).setBackgroundResource(NewsLibReadModeResource.SHARE_TOP_LAYER);
                break;
            case PRODUCT:
                viewDialog.findViewById(R.id.viewLayerSetFont).setVisibility(View.VISIBLE);
                viewDialog.findViewById(R.id.viewLayerSetFont).setBackgroundResource(NewsLibReadModeResource.SHARE_TOP_LAYER);
                textSizeLayout.setBackgroundResource(NewsLibReadModeResource.SHARE_BACKFROUND);
                break;
        }
    }

    /**
     * 在显示分享弹框的时候默认为显示分享的布局，不弹开字体设置的布局
     */
    private void showShareView() {
        // Reverses showFontSize(): restores the share row, the settings row when allowed, hides
        // the font layout and resets the cancel label.
        shareView.setVisibility(View.VISIBLE);
        if (isShowFontSieNightModle){
            setLayout.setVisibility(View.VISIBLE);
        }else{
            setLayout.setVisibility(View.GONE);
        }
        textSizeLayout.setVisibility(View.GONE);
        cancel.setText(R.string.cancel);
        if (sharedDialogInsertAd!=null)
        sharedDialogInsertAd.showAd();
    }

    private void initData() {
        // Labels are the keys of both maps, so each must be the same string in both; a repeated
        // label would replace the earlier entry and yield one button.
        shareIons = new LinkedHashMap<String, Integer>();
        shareIons.put(context.getString(R.string.wx), R.drawable.share_icon_wx);
        shareIons.put(context.getString(R.string.wx_freind_circle), R.drawable.share_icon_wx_circle);
        shareIons.put("QQ", R.drawable.share_icon_qq);
        shareIons.put(context.getString(R.string.qq_freind_circle), R.drawable.share_icon_qq_circle);
        shareIons.put(context.getString(R.string.webe), R.drawable.share_icon_sin);
        shareIons.put(context.getString(R.string.sms), R.drawable.share_icon_message);
        shareIons.put(context.getString(R.string.more), R.drawable.share_icon_more);

        shareMedias = new HashMap<String, SHARE_MEDIA>();
        shareMedias.put(context.getString(R.string.wx), SHARE_MEDIA.WEIXIN);
        shareMedias.put(context.getString(R.string.wx_freind_circle), SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMedias.put("QQ", SHARE_MEDIA.QQ);
        shareMedias.put(context.getString(R.string.qq_freind_circle), SHARE_MEDIA.QZONE);
        shareMedias.put(context.getString(R.string.webe), SHARE_MEDIA.SINA);
        shareMedias.put(context.getString(R.string.sms), SHARE_MEDIA.SMS);
        shareMedias.put(context.getString(R.string.more), null);
    }

    public void setDayNetOnclick(View.OnClickListener dayNetOnclick) {
        this.dayNetOnclick = dayNetOnclick;
    }

    public void setOnTextSizeChangListener(ModifyTextSizeView.OnTextSizeChangListener onTextSizeChangListener) {
        this.onTextSizeChangListener = onTextSizeChangListener;
    }

    public void updateDayAndNight() {
        // The arrays are built from the current fields; the PRODUCT branch null-checks each view
        // itself.
        View[] bacView = {viewDialog.findViewById(R.id.llyAll), textSizeLayout, viewDialog.findViewById(R.id.llyFontSet)};
        TextView[] colorTextView = {tv_day_night, tv_font_set, tv_product, adTitle};
        TextView[] textView = {tv_set_text_title};
        switch (ReadModeManager.readModeType) {
            case DAY:
                NightDayUtils.setBackgroundDay_f5(bacView);
                NightDayUtils.setBackgroundDay(cancel);
                NightDayUtils.setTxtColorDay(cancel);
                NightDayUtils.setTxtColor66(colorTextView);
                NightDayUtils.setTxtColor66(textView);
                viewLayer.setVisibility(View.GONE);
                break;
            case NIGHT:
                // With settings hidden, night mode falls back to the day styling.
                if (isShowFontSieNightModle){
                    NightDayUtils.setBackgroundNight(bacView);
                    NightDayUtils.setTxtColorNight(colorTextView);
                    NightDayUtils.setTxtColor70(cancel);
                    NightDayUtils.setTxtColorNight(textView);
                    cancel.setBackgroundResource(R.color.color_bg_news_night_30);
                    viewLayer.setVisibility(View.VISIBLE);
                    viewLayer.setBackgroundResource(NewsLibReadModeResource.SHARE_TOP_LAYER);
                }else{
                    NightDayUtils.setBackgroundDay_f5(bacView);
                    NightDayUtils.setBackgroundDay(cancel);
                    NightDayUtils.setTxtColorDay(cancel);
                    NightDayUtils.setTxtColor66(colorTextView);
                    NightDayUtils.setTxtColor66(textView);
                    viewLayer.setVisibility(View.GONE);
                }
                break;
            case PRODUCT:
                // Text colours set by the night helpers are then overwritten with one fixed colour
                // for every listed view.
                for (View v:bacView) {
                    if (v!=null){
                        v.setBackgroundColor(Color.parseColor("#d3e4d3"));
                    }
                }
                NightDayUtils.setTxtColorNight(colorTextView);
                NightDayUtils.setTxtColor70(cancel);
                NightDayUtils.setTxtColorNight(textView);
                TextView[] textViews = {tv_day_night,tv_font_set,tv_product,tv_set_text_title,adTitle,cancel};
                for (TextView v:textViews) {
                    if (v!=null)
                        v.setTextColor(Color.parseColor("#323a24"));
                }
                cancel.setBackgroundColor(Color.parseColor("#c1d0a6"));
                viewLayer.setVisibility(View.VISIBLE);
                viewLayer.setBackgroundResource(NewsLibReadModeResource.SHARE_TOP_LAYER);
                break;
        }
    }
    private void insertAd() {
        //插入广告
        sharedDialogInsertAd = new SharedDialogInsertAd(context, adView,false,this);
        sharedDialogInsertAd.insertAd();
    }

    /**
     * Takes effect at the next share tap, since the click listener reads the field at tap time.
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }


    /**
     * Chosen in the constructor and turned into mSharType.
     */
    public enum ShareType {
        SHAR_TEXT, SHAR_PIC
    }
}
