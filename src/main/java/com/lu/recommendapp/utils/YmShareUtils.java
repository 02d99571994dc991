/*
 * Shares app content from an Activity, either through the Umeng share board for the social
 * platforms or through Android's plain-text system chooser. The public share methods store the
 * url, title, word and type in fields, then open the board. The board listener reads those fields
 * back when a platform is tapped, building a screenshot share for NORMALSHARE or a web-link share
 * for URLSHARE. A screenshot share gets a QR-code footer only if setImageShareMessage was called
 * with a non-empty url first. AppConstant.StaticVairable.shareBitmapTemp changes how the
 * screenshot is cropped and is recycled and cleared after each successful compose.
 */
package com.lu.recommendapp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.utils.LanguageUtils;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.R;
import com.lu.recommendapp.umengsharelistener.CustomUmShareListener;
import com.lu.recommendapp.utils.statusbar.StatusBarUtil;
import com.qrcode.QRCodeUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class YmShareUtils {
    private Activity activity;
    /**
     * Rebuilt before every share or board opening so each callback carries the current
     * um_event_id.
     */
    private CustomUmShareListener uMShareListener;
    private String appName;
    private int appLogoId;
    private String um_event_id;

    private String shareUrl;
    private String shareTitle;
    /**
     * Only NORMALSHARE (1) and URLSHARE (2) are acted on; any other value makes a platform choice
     * do nothing.
     */
    private int shareType;
    /**
     * Kept across calls and set only by the four-argument shareUrlByUm and by shareWeatherByUm, so
     * a later three-argument shareUrlByUm reuses the previous word.
     */
    private String shareWord;
    private Bitmap bitmap;

    public YmShareUtils(Activity activity, String appName, int appLogoId, String um_event_id) {
        this.activity = activity;
        this.appName = appName;
        this.appLogoId = appLogoId;
        this.um_event_id = um_event_id;
    }

    ;

    /**
     * Same as the four-argument constructor with an empty event id passed to every share listener.
     */
    public YmShareUtils(Activity activity, String appName, int appLogoId) {
        this(activity, appName, appLogoId, "");
    }

    ;

    public void shareUrlByUm(String shareUrl, String shareTitle, String shareWord, int shareType) {
        this.shareWord = shareWord;
        shareUrlByUm(shareUrl, shareTitle, shareType);
    }

    /**
     * Shares straight to one platform without opening the board. A null platform sends only the
     * url to the system chooser, ignoring shareWord.
     */
    public void shareUrlByUm(final String shareUrl, final String shareTitle, int shareType, SHARE_MEDIA share_media) {
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareType = shareType;
        if(share_media == null) {
            showSystemShare(shareUrl);
            return;
        }
        switch (shareType) {
            case NORMALSHARE:
                createShotCutShare(share_media);
                break;
            case URLSHARE:
                createUrlShare(share_media);
                break;
        }
    }

    public void shareWeatherByUm(String shareWord, int shareType) {
        this.shareWord = shareWord;
        this.shareType = shareType;
        // Non-mainland users get the system chooser unless this is a NORMALSHARE with an empty
        // word. In that case they also see the board. For example, a non-mainland user with
        // URLSHARE and the word "sunny" goes to the chooser with "sunny".
        if (!LanguageUtils.isChinaMainlandUser() && !(shareType == NORMALSHARE && TextUtils.isEmpty(shareWord))) {
            showSystemShare(shareWord);
        } else {
            uMShareListener = new CustomUmShareListener(activity, um_event_id);
            // The extra "more" button has keyword umeng_socialize_share_more, which the board
            // listener routes to the system chooser.
            new
                    ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS)
                    .setCallback(uMShareListener)
                    .addButton("umeng_socialize_share_more", "umeng_socialize_share_more", "share_more", "share_more")
                    .setShareboardclickCallback(shareBoardlistener)
                    .open();
        }
    }

    /**
     * Mainland users get the board. Others get the chooser with the word glued to the url with no
     * separator: word W and url U send "WU".
     */
    public void shareUrlByUm(String shareUrl, String shareTitle, int shareType) {

        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareType = shareType;
        if (LanguageUtils.isChinaMainlandUser()) {
            uMShareListener = new CustomUmShareListener(activity, um_event_id);
            new
                    ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS)
                    .setCallback(uMShareListener)
                    .addButton("umeng_socialize_share_more", "umeng_socialize_share_more", "share_more", "share_more")
                    .setShareboardclickCallback(shareBoardlistener)
                    .open();
        } else {
            showSystemShare(!TextUtils.isEmpty(shareWord) ? (shareWord + shareUrl) : shareUrl);
        }

    }

    private static final int NORMALSHARE = 1;
    private static final int URLSHARE = 2;
    /**
     * A null media means a custom button was tapped rather than a platform. Only the "more"
     * keyword is handled.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA media) {
            if (media == null) {
                if (snsPlatform.mKeyword.equals("umeng_socialize_share_more")) {
                    // URLSHARE sends word plus url as in the three-argument shareUrlByUm.
                    // NORMALSHARE sends only the word, which may be null.
                    showSystemShare(shareType == URLSHARE ? (!TextUtils.isEmpty(shareWord) ? (shareWord + shareUrl) : shareUrl) : shareWord);
                }
            } else {
                switch (shareType) {
                    case NORMALSHARE:
                        createShotCutShare(media);
                        break;
                    case URLSHARE:
                        createUrlShare(media);
                        break;
                }
            }
        }
    };

    /**
     * Text always goes in, and the screenshot is attached for every platform except SMS. If no
     * bitmap could be taken, only the text is shared.
     */
    protected void createShotCutShare(SHARE_MEDIA media) {
        Bitmap bitmapScreen = getSharedBitmap();
        UMImage image = null;
        if (bitmapScreen != null) {
            image = new UMImage(activity,
                    bitmapScreen);
        }

        ShareContent shareContent = new ShareContent();
        shareContent.mText = shareWord;
        if (media != SHARE_MEDIA.SMS) {
            if (image != null)
                shareContent.mMedia = image;
        }
        uMShareListener = new CustomUmShareListener(activity, um_event_id);
        new ShareAction(activity).setPlatform(media).setCallback(uMShareListener)
                .setShareContent(shareContent).share();
    }

    /**
     * QR footer settings filled by setImageShareMessage. An empty qRCodeUrl turns the footer off.
     */
    private String qRCodeUrl;
    private String qRCodeName;
    private String qRCodeDesc;
    private int drawableBgId = 0;
    private int qRCodeLogoId = 0;
    private int bottomCutHeight;

    /**
     * Must run before the share is triggered. A drawableBgId of 0 selects a generated white
     * background. A bottomCutHeight of 0 leaves the screenshot uncropped unless the static temp
     * bitmap is set.
     */
    public void setImageShareMessage(String qRCodeUrl, String qRCodeName, String qRCodeDesc, int drawableBgId, int qRCodeLogoId, int bottomCutHeight) {
        this.qRCodeUrl = qRCodeUrl;
        this.qRCodeName = qRCodeName;
        this.qRCodeDesc = qRCodeDesc;
        this.drawableBgId = drawableBgId;
        this.qRCodeLogoId = qRCodeLogoId;
        this.bottomCutHeight = bottomCutHeight;
    }

    /**
     * Returns the plain screenshot when no QR url is set; otherwise it stacks the screenshot on
     * top of a footer, making the image at least 88dp taller and tall enough for the QR code.
     * Any exception while composing also falls back
     * to the plain screenshot.
     */
    private Bitmap getSharedBitmap() {
        if (TextUtils.isEmpty(qRCodeUrl))
            return ScreenShotUtils.takeScreenShot(activity);
        try {


            int bgDrawableHeight = DeviceUtil.dip2px(activity, 88f);
            int bgDrawableTopMargin = DeviceUtil.dip2px(activity, 52);
            int qrSize = DeviceUtil.dip2px(activity, 60f);
            int qrRight = DeviceUtil.dip2px(activity, 126f);
            int qrDiaMargin = DeviceUtil.dip2px(activity, 42);
            // With these sizes the footer is max(88, 42 + 60) = 102dp tall, so the QR code decides
            // it.
            int footerHeight = Math.max(bgDrawableHeight, qrDiaMargin + qrSize);
            int appNameLeft = DeviceUtil.dip2px(activity, 110f);
            int appNameMarginTop = DeviceUtil.dip2px(activity, 66f);
            int titleLeft = DeviceUtil.dip2px(activity, 71);
            int titleTopMargin = DeviceUtil.dip2px(activity, 101);
            int appLogoLeft = DeviceUtil.dip2px(activity, 67);
            int appLogoTopMainMargin = DeviceUtil.dip2px(activity, 38);
            int appLogoRight = DeviceUtil.dip2px(activity, 103);
            int appLogoBottomMargin = DeviceUtil.dip2px(activity, 74);

            int textColor;
            Bitmap bgBitmap;
            // A custom background gets white text; the generated white background gets dark grey
            // text.
            if (drawableBgId != 0) {
                bgBitmap = BitmapFactory.decodeResource(activity.getResources(), drawableBgId);
                textColor = Color.parseColor("#ffffff");
            } else {
                bgBitmap = Bitmap.createBitmap(DeviceUtil.getScreenWidth(activity),
                        DeviceUtil.getScreenHeight(activity), Bitmap.Config.ARGB_8888);
                bgBitmap.eraseColor(Color.parseColor("#ffffff"));
                textColor = Color.parseColor("#333333");
            }

            Bitmap logoBitmap;
            logoBitmap = BitmapFactory.decodeResource(activity.getResources(), qRCodeLogoId);
            Bitmap bitmapScreen = ScreenShotUtils.takeScreenShot(activity);


            Bitmap qrLogoBitmap = QRCodeUtil.createQRImage(qRCodeUrl, qrSize, qrSize, null);
//draw base
            int WIDTH = bitmapScreen.getWidth();
            int HEIGTH = bitmapScreen.getHeight();
            // The canvas is the screenshot height plus the footer. RGB_565 drops alpha, so the
            // stretched background fills every pixel.
            Bitmap mBitmap = Bitmap.createBitmap(WIDTH, HEIGTH + footerHeight, Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(mBitmap);
//draw bg
            Rect bgSrc = new Rect(0, 0, bgBitmap.getWidth(), bgBitmap.getHeight());
            // The background is stretched over the whole canvas. Wherever the screenshot is
            // cropped short, the background shows through above the footer.
            Rect bgDescription = new Rect(0, 0, WIDTH, HEIGTH + footerHeight);
            cv.drawBitmap(bgBitmap, bgSrc, bgDescription, null);

            // height of the screenshot part kept above the QR code footer
            int home_share = HEIGTH;
            // With a cut, the kept height is clamped to screen height minus the cut, minus the
            // status bar when no temp bitmap is set. For example, a 2000px screen, a 300px cut and
            // a 60px bar give 1640, so a 1920px screenshot keeps 1640px.
            if (bottomCutHeight != 0) {
                int homeShareMax = DeviceUtil.getScreenHeight(activity) - bottomCutHeight;
                if(AppConstant.StaticVairable.shareBitmapTemp==null)
                    homeShareMax -= StatusBarUtil.getStatusBarHeight(activity);
                if (home_share > homeShareMax) {
                    home_share = homeShareMax;
                }
            }else if(AppConstant.StaticVairable.shareBitmapTemp!=null){
                // Without a cut but with a temp bitmap, the kept height is screen minus status
                // bar, whatever the screenshot height.
                home_share = DeviceUtil.getScreenHeight(activity)-StatusBarUtil.getStatusBarHeight(activity);
            }

            Rect homeSrc = new Rect(0, 0, WIDTH, home_share);
            // Source and destination rects are equal, so the kept strip is copied unscaled from
            // the top-left corner.
            cv.drawBitmap(bitmapScreen, homeSrc, homeSrc, null);

//draw qrcode;
            cv.drawBitmap(qrLogoBitmap, WIDTH - qrRight, qrDiaMargin + home_share, null);

//draw appname
            Paint textPaint = new Paint();
            textPaint.setColor(textColor);
            textPaint.setTextSize(DeviceUtil.dip2px(activity, 28f));
            // Every footer element is positioned relative to home_share, the crop line, not the
            // bottom of the canvas.
            cv.drawText(qRCodeName, appNameLeft, appNameMarginTop + home_share, textPaint);

//draw desc
            textPaint.setTextSize(DeviceUtil.dip2px(activity, 16f));
            textPaint.setColor(textColor);
            cv.drawText(qRCodeDesc, titleLeft, titleTopMargin + home_share, textPaint);

//draw logo
            Rect so = new Rect(0, 0, logoBitmap.getWidth(), logoBitmap.getHeight());
            // The logo is scaled into a 36dp square box (x 67 to 103dp, y 38 to 74dp below the
            // crop line).
            Rect des = new Rect(appLogoLeft, appLogoTopMainMargin + home_share,
                    appLogoRight, appLogoBottomMargin + home_share);
            cv.drawBitmap(logoBitmap, so, des, null);
            // The temp bitmap is cleared only on success. If composing throws, it stays set and
            // still affects the next crop.
            if (AppConstant.StaticVairable.shareBitmapTemp != null) {
                if (!AppConstant.StaticVairable.shareBitmapTemp.isRecycled())
                    AppConstant.StaticVairable.shareBitmapTemp.recycle();
                AppConstant.StaticVairable.shareBitmapTemp = null;
            }
            return mBitmap;

        } catch (Exception e) {
            // Any failure, including a missing resource or QR generation error, falls back to the
            // uncropped plain screenshot.
            return ScreenShotUtils.takeScreenShot(activity);
        }
    }

    protected void createUrlShare(SHARE_MEDIA media) {
        // The title falls back to the app name, and the description falls back to the title when
        // no word is set.
        String titleShare = TextUtils.isEmpty(this.shareTitle) ? appName : this.shareTitle;
        String textShare = TextUtils.isEmpty(shareWord) ? this.shareTitle : shareWord;
        uMShareListener = new CustomUmShareListener(activity, um_event_id);
        if (media == SHARE_MEDIA.SMS) {
            ShareContent shareContent = new ShareContent();
            // SMS gets one text line such as "word(url)。" instead of a web card.
            shareContent.mText = textShare + "(" + this.shareUrl + ")。";
            new
                    ShareAction(activity).setPlatform(media).setCallback(uMShareListener)
                    .setShareContent(shareContent).share();
        } else {
            UMWeb web = new UMWeb(this.shareUrl);

            UMImage image = new UMImage(activity, appLogoId);
            if (media == SHARE_MEDIA.SINA && image != null) {
                image.setThumb(new UMImage(activity, appLogoId));
            }
            // WeChat, WeChat Moments and QQ take the raw shareTitle, discarding the appName
            // fallback, so their title can be empty.
            if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE || media == SHARE_MEDIA.QQ)
                titleShare = this.shareTitle;
            web.setThumb(image);
            // Titles longer than 16 characters are cut to their first 15. A 17-character title
            // becomes 15 characters, while a 16-character one stays whole.
            if (!TextUtils.isEmpty(titleShare) && titleShare.length() > 16) {
                titleShare = titleShare.substring(0, 15);
            }
            web.setTitle(titleShare);
            web.setDescription(textShare);
            new
                    ShareAction(activity).setPlatform(media).setCallback(uMShareListener)
                    .withMedia(web).share();
        }
    }

    /**
     * Static and independent of the share state; the dialog is shown at once and returned so the
     * caller can bind views and dismiss it.
     */
    public static Dialog getShareDialog(Activity activity) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        View contentView = inflater.inflate(R.layout.dialog_um_share, null, false);

        builder.setView(contentView);
        AlertDialog alertDialog = builder.show();
        return alertDialog;
    }

    private void showSystemShare(String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // NEW_TASK lets the chooser start even if the activity is in an unusual task state; the
        // chooser wraps the text/plain send intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(intent, "更多链接"));
    }


}
