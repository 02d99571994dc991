package com.lu.news;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.lu.autoupdate.utils.ApplicationUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.news.activity.ImagePreviewActivity;
import com.lu.news.activity.ShareScreenShotActivity;
import com.lu.read.ReadModeManager;
import com.lu.recommendapp.activity.base.BaseFragmentActivity;

/**
 * 新闻模块 Activity 基类：父类在 onCreate 中设置 getLayoutId() 的布局并创建 sogouAdsManager，这里
 * 接着依次调用 initData、initView、initListener、initAd。阅读模式按应用类型分发到各个
 * setXxxModel()，子类覆盖需要的部分。
 */
public abstract class BaseActivity extends BaseFragmentActivity {

    protected String appName;
    protected int appLogo;
    // 截屏分享图片上的二维码、推荐语、背景和二维码logo
    protected String qRCodeUrl, qRCodeName, qRCodeDesc;
    protected int drawableBgId, qRCodeLogoId;

    private ContentObserver screenShotObserver;
    private String lastScreenShotPath;

    public abstract void initData();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initAd();

    public abstract String getPageName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 每一步单独捕获异常，前一步失败不影响后面的步骤
        try {
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initListener();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengUtils.onPageStart(getPageName());
        if (isRegisterScreenShotCut()) {
            registerScreenShot();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengUtils.onPageEnd(getPageName());
        unregisterScreenShot();
    }

    /***
     * 更新阅读模式：按应用类型（日历、浏览器、新闻、天气）和当前阅读模式调用对应的方法
     */
    @Override
    public void updateReadMode() {
        if (ReadModeManager.readModeType == null) {
            return;
        }
        switch (ReadModeManager.readModeType) {
            case DAY:
                if (ApplicationUtils.isCalendar()) {
                    setCalendarDayModel();
                } else if (ApplicationUtils.isBrowser()) {
                    setBrowserDayModel();
                } else if (ApplicationUtils.isNews()) {
                    setNewsDayModel();
                } else {
                    setWeatherDayModel();
                }
                break;
            case NIGHT:
                if (ApplicationUtils.isBrowser()) {
                    setBrowserNightModel();
                } else if (ApplicationUtils.isNews()) {
                    setNewsNightModel();
                } else {
                    setWeatherNightModel();
                }
                break;
            case PRODUCT:
                if (ApplicationUtils.isBrowser()) {
                    setBrowserProtectionModel();
                } else if (ApplicationUtils.isNews()) {
                    setNewsProtectionModel();
                } else {
                    setWeatherProtectionModel();
                }
                break;
        }
    }

    protected void setCalendarDayModel() {
    }

    protected void setWeatherDayModel() {
    }

    protected void setWeatherNightModel() {
    }

    protected void setWeatherProtectionModel() {
    }

    protected void setNewsDayModel() {
    }

    protected void setNewsNightModel() {
    }

    protected void setNewsProtectionModel() {
    }

    protected void setBrowserDayModel() {
    }

    protected void setBrowserNightModel() {
    }

    protected void setBrowserProtectionModel() {
    }

    /**
     * 是否监听截屏，是则用户截屏后打开截屏分享界面
     */
    protected boolean isRegisterScreenShotCut() {
        return false;
    }

    /**
     * 截屏分享时从图片底部去掉的高度（如底部广告），0 不去掉
     */
    protected int getBottomCutHeight() {
        return 0;
    }

    private void registerScreenShot() {
        if (screenShotObserver != null) {
            return;
        }
        screenShotObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                onScreenShot();
            }
        };
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, screenShotObserver);
    }

    private void unregisterScreenShot() {
        if (screenShotObserver != null) {
            getContentResolver().unregisterContentObserver(screenShotObserver);
            screenShotObserver = null;
        }
    }

    /**
     * 图库有新图片时取最新的一张，是刚生成的截图就打开分享界面
     */
    private void onScreenShot() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                long dateAdded = cursor.getLong(1) * 1000;
                if (!TextUtils.isEmpty(path) && path.toLowerCase().contains("screenshot")
                        && !path.equals(lastScreenShotPath)
                        && Math.abs(System.currentTimeMillis() - dateAdded) < 10 * 1000) {
                    lastScreenShotPath = path;
                    ShareScreenShotActivity.startShareScreenShortActivity(this, path, appName, appLogo, getBottomCutHeight(),
                            qRCodeUrl, qRCodeName, qRCodeDesc, drawableBgId, qRCodeLogoId, false);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 长按网页中的图片时弹出菜单，选择后在图片预览界面查看和保存
     */
    public void setOnCreateContextMenuListener(final WebView webView) {
        webView.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE
                        && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                    return;
                }
                final String imageUrl = result.getExtra();
                menu.add(R.string.save_picture).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        ImagePreviewActivity.startImagePreviewActivity(BaseActivity.this, imageUrl);
                        return true;
                    }
                });
            }
        });
    }
}
