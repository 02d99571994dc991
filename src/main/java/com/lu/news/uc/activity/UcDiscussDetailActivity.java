/*
 * Shows one comment-detail web page, passed as the "url" extra, in a CustomWebView under a title
 * bar whose back and close buttons, status bar and colours follow the current read mode. initData
 * turns the intent extras into fields that updateReadMode and setStatusShow read, so it has to run
 * before initView. initView builds the title bar, sets up the web view, applies read-mode styling
 * and the status-bar colour, and only then loads the URL. The back button and the hardware back
 * key first walk back through the web view's history. Every finish plays a custom exit animation.
 */
package com.lu.news.uc.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lu.autoupdate.ColorUtils;
import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.BaiduCountUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.news.BaseActivity;
import com.lu.news.R;
import com.lu.news.utils.NightDayUtils;
import com.lu.news.utils.Utils;
import com.lu.news.view.SildingFinishLayout;
import com.lu.read.ReadModeManager;
import com.lu.read.ReadModeUtils;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.lu.view.CustomWebView;

/**
 * 新闻评论详情页面
 */
public class UcDiscussDetailActivity extends BaseActivity {
    private SildingFinishLayout sildingFinishLayout;
    private CustomWebView webView;
    private String url;
    /**
     * titleBgColor holds a colour resource id, passed to setBackgroundResource and getColor.
     * statusBarColor is a mode value: 0 takes the status bar from titleBgColor, 1 selects the
     * fixed white-bar style, and any other value is read as a colour resource id.
     */
    private int titleBgColor, statusBarColor;
    private boolean isShowStatus;
    private TextView titleView;
    private ImageButton backBtn;
    private ImageButton closeBtn;
    private View topViewLayout;

    /**
     * This is the default back icon, which the "backBtnResId" extra can replace. The chosen icon
     * is used only by updateReadMode's DAY branch when statusBarColor is not 1.
     */
    private int backBtnResId = R.drawable.pic_btn_back;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_uc_discuss_detail;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        statusBarColor = intent.getIntExtra("statusBarColor", 0);
        // If the "titleBgColor" extra is absent, the default is a colour resource defined in
        // another module's R class.
        titleBgColor = intent.getIntExtra(
                "titleBgColor", com.lu.recommendapp.R.color.top_bar_color);
        isShowStatus = intent.getBooleanExtra("isShowStatusbar", true);
        backBtnResId = intent.getIntExtra("backBtnResId", backBtnResId);
        // Callers coming from the calendar get statusBarColor 1 whatever extra they passed. In
        // updateReadMode that selects the white title bar with dark icons, and in setStatusShow it
        // selects the fixed status-bar colour. Other callers keep their "statusBarColor" extra,
        // which defaults to 0.
        if (intent.hasExtra("from_tag") && intent.getStringExtra("from_tag").equals("from_table_calendar")) {
            statusBarColor = 1;
        } else {
            statusBarColor = intent.getIntExtra("statusBarColor", 0);
        }
    }

    @Override
    public void initView() {
        sildingFinishLayout = findViewById(R.id.sild_finish_layout);
        // The layout registers itself as the view whose touches it watches. The listener added in
        // initListener turns a completed swipe into finish().
        sildingFinishLayout.setTouchView(sildingFinishLayout);
        initTitle();
        initWebView();
        updateReadMode();
        setStatusShow();
        // A null or empty url leaves the web view blank. In DAY mode, however, updateReadMode has
        // already called loadUrl with this same field.
        if (!(TextUtils.isEmpty(url))) {
            webView.loadUrl(url);
        }
    }

    private void initTitle() {
        titleView = (TextView) findViewById(R.id.tvNewsTitle);
        titleView.setText(R.string.common_details);
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        // The default back icon is set here. updateReadMode, which runs right after, may replace
        // it depending on mode and statusBarColor.
        backBtn.setImageResource(R.drawable.pic_btn_back);
        closeBtn = (ImageButton) findViewById(R.id.closeBtn);
        closeBtn.setImageResource(R.drawable.new_discuss_close);
        closeBtn.setVisibility(View.VISIBLE);
        topViewLayout = findViewById(R.id.topLayout);
    }

    private void initWebView() {
        webView = findViewById(R.id.webView);
        webView.setBackgroundColor(Color.parseColor("#f0f0f0"));
        // Text size comes from the "uc_text_mode" preference and falls back to "middle" when the
        // preference has not been stored.
        Utils.changeWebViewTextSize(webView, SharedPreferenceUtils.getString(getApplicationContext(), "uc_text_mode", "middle"));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the base result lets this web view load clicked links itself, which
                // builds the history that canGoBack later walks.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Read-mode styling is applied again after every page load, so pages reached by
                // links match the current mode too.
                if (!ApplicationUtils.isBrowser()) {
                    ReadModeUtils.changeReadMode(UcDiscussDetailActivity.this, webView);
                }
            }
        });
        BaiduCountUtils.trackWebView(getApplicationContext(), webView, null);
    }

    @Override
    public void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the hardware back key in onKeyDown: go back one page while history
                // exists, otherwise finish.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 2 lets the caller tell a close apart from a back or swipe exit,
                // because those finish without setting a result.
                setResult(2);
                finish();
            }
        });
        sildingFinishLayout.setOnSildingFinishListener(new SildingFinishLayout.OnSildingFinishListener() {
            @Override
            public void onSildingFinish() {
                finish();
            }
        });
    }

    @Override
    public void initAd() {

    }

    @Override
    public void finish() {
        super.finish();
        // The transition is overridden right after super.finish(), so both exit paths (buttons and
        // swipe) animate the same way.
        this.overridePendingTransition(R.anim.ucnews_activity_in, R.anim.activity_out_up_to_bottom);
    }

    @Override
    public String getPageName() {
        return "UC新闻单个评论详情页面";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle events are forwarded to CustomWebView's own pause, resume and destroy
        // handling.
        webView.doOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.doOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.doOnDestroy();
        System.gc();
    }

    @Override
    public void updateReadMode() {
        super.updateReadMode();
        // Read-mode styling below applies only when ApplicationUtils.isBrowser() is false.
        if (!(ApplicationUtils.isBrowser())) {
            switch (ReadModeManager.readModeType) {
                case DAY:
                    // The calendar style (statusBarColor 1) gets a white bar with the dark back
                    // icon. Every other caller gets its titleBgColor resource and backBtnResId
                    // icon.
                    if (statusBarColor == 1) {
                        topViewLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        backBtn.setImageResource(R.drawable.pic_btn_back_news);
                        closeBtn.setImageResource(R.drawable.new_discuss_close_black);
                    } else {
                        topViewLayout.setBackgroundResource(titleBgColor);
                        backBtn.setImageResource(backBtnResId);
                        closeBtn.setImageResource(R.drawable.new_discuss_close_black);
                    }
                    NightDayUtils.setLineDay(findView(R.id.lineView));
                    // DAY mode reloads the url. NIGHT and PRODUCT instead call
                    // ReadModeUtils.changeReadMode on the loaded page.
                    webView.loadUrl(url);
                    break;
                case NIGHT:
                    NightDayUtils.setBackgroundNight(findViewById(R.id.llyAll));
                    NightDayUtils.setBackgroundTitleNight(topViewLayout);
                    NightDayUtils.setTxtColorNight(titleView);
                    NightDayUtils.setLineNight(findView(R.id.lineView));
                    NightDayUtils.setBtnBackNight(backBtn);
                    // The viewModeLayer overlay is shown in NIGHT and PRODUCT modes only.
                    findViewById(R.id.viewModeLayer).setVisibility(View.VISIBLE);
                    ReadModeUtils.changeReadMode(this, webView);
                    break;
                case PRODUCT:
                    NightDayUtils.setBackgroundNight(findViewById(R.id.llyAll));
                    topViewLayout.setBackgroundColor(Color.parseColor("#d3e4d3"));
                    NightDayUtils.setTxtColorNight(titleView);
                    NightDayUtils.setLineNight(findView(R.id.lineView));
                    backBtn.setImageResource(R.drawable.pic_btn_back_news);
                    closeBtn.setImageResource(R.drawable.new_discuss_close_black);
                    findViewById(R.id.viewModeLayer).setVisibility(View.VISIBLE);
                    ReadModeUtils.changeReadMode(this, webView);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean res = true;
        // Both back cases return true so the key is consumed. Every other key goes to the
        // superclass and returns its result.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else {
            res = super.onKeyDown(keyCode, event);
        }

        return res;
    }

    private void setStatusShow() {
        // When the "isShowStatusbar" extra is false, the status bar colour is left unchanged.
        if (isShowStatus) {
            switch (ReadModeManager.readModeType) {
                case DAY:
                    // For example, statusBarColor 0 uses the titleBgColor resource and 1 uses a
                    // fixed colour. A value such as R.color.x is resolved with getColor and
                    // applied at alpha 255.
                    if (statusBarColor == 0) {
                        StatusBarUtil.setColor(this, getResources().getColor(titleBgColor));
                    } else if (statusBarColor == 1) {
                        StatusBarUtil.setColor(this, Color.parseColor("#666666"));
                    } else {
                        StatusBarUtil.setColor(this, getResources().getColor(statusBarColor), 255);
                    }
                    break;
                case NIGHT:
                    // NIGHT and PRODUCT share the night title colour for the status bar.
                    StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                    break;
                case PRODUCT:
                    StatusBarUtil.setColor(this, NightDayUtils.getTitleNightColor(this));
                    break;
            }
        }
    }

    @Override
    protected void setBrowserProtectionModel() {
        // Protection mode reuses the day layout unchanged.
        setBrowserDayModel();
    }

    @Override
    protected void setBrowserNightModel() {
        // Night mode is the day layout plus the viewModeLayer overlay, made visible and filled
        // with color_80000000.
        setBrowserDayModel();
        findViewById(R.id.viewModeLayer).setVisibility(View.VISIBLE);
        ColorUtils.setBackGroundColor(R.color.color_80000000, findViewById(R.id.viewModeLayer));
    }

    @Override
    protected void setBrowserDayModel() {
        // Both buttons become 40dp squares with a 6dp left and 4dp right margin. The casts require
        // each button's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
        layoutParams.width = DeviceUtil.dip2px(this, 40);
        layoutParams.height = DeviceUtil.dip2px(this, 40);
        layoutParams.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        backBtn.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutPara =
                (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
        layoutPara.width = DeviceUtil.dip2px(this, 40);
        layoutPara.height = DeviceUtil.dip2px(this, 40);
        layoutPara.setMargins(DeviceUtil.dip2px(this, 6), 0, DeviceUtil.dip2px(this, 4), 0);
        closeBtn.setLayoutParams(layoutPara);

        // The top bar and divider get fixed colour resources here, and the read-mode overlay is
        // hidden.
        findViewById(R.id.topLayout).setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        findViewById(R.id.lineView).setBackgroundColor(getResources().getColor(R.color.color_line_cc));
        findViewById(R.id.viewModeLayer).setVisibility(View.GONE);
    }
}
