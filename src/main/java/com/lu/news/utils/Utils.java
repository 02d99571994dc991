/*
 * Static helpers for the news app. They store preferences, either in a private "pref" file or
 * through SharedPreferenceUtils, and read device identifiers from telephony, settings and
 * /proc/cpuinfo. They also format times and durations, map a stored text mode to text sizes and
 * WebView zoom, fill Intents for detail and video screens, and send app installs to a market page
 * or a direct download. Apart from values persisted under shared keys, the methods keep no state
 * between calls: the text-size, location, first-read and interstitial-counter helpers each read
 * back what a caller or a sibling method wrote under the same key. The telephony and
 * activity-manager methods need a non-null Context.
 */
package com.lu.news.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.lu.autoupdate.utils.LanguageUtils;
import com.lu.autoupdate.utils.SharedPreferenceUtils;
import com.lu.autoupdate.utils.UmengUtils;
import com.lu.downloadapp.entity.RecommendAppEntity;
import com.lu.downloadapp.utils.AppDownloadUtils;
import com.lu.downloadapp.utils.RecAppDownloadUtils;
import com.lu.feedback.util.DeviceUtil;
import com.lu.figerflyads.utils.ProduceAdUtils;
import com.lu.news.NewsDetailActivity;
import com.lu.news.R;
import com.lu.news.entity.NewsMessage;
import com.lu.news.quickvideo.activity.VideoPlayActivity;
import com.lu.news.uc.activity.UcNewsDetailActivity;
import com.lu.recommendapp.AppConstant;
import com.lu.recommendapp.utils.DateStyle;
import com.lu.recommendapp.utils.DateUtils;
import com.lu.recommendapp.utils.appdownloadtomarket.CommonUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Title: Utils
 * @Description: 工具类
 */

public class Utils {

    /**
     * Digit counts that tell timestamp units apart in the time formatters: a 13-digit value is
     * taken as milliseconds and divided by 1000, and a 10-digit value is taken as seconds.
     */
    private static final int LENGTH_13 = 13;
    private static final int LENGTH_10 = 10;
    /**
     * Preference key for the counter that showInterstitialAds reads, increments and saves on every
     * call.
     */
    public static final String NEWS_INTERSTITIAL_ADS = "news_interstitial_ads";

    /**
     * Copies in 1024-byte chunks until read returns -1. Any exception silently ends the copy, so a
     * partial copy looks the same as a full one to the caller. Neither stream is flushed or closed
     * here, so the caller owns both.
     */
    public static void copyStream(InputStream is, OutputStream os) {

        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            while (true) {
                len = is.read(buffer, 0, 1024);
                if (len == -1) {
                    break;
                }
                os.write(buffer, 0, len);
            }
        } catch (Exception e) {

        }

    }


    /**
     * Uses default options, so the image is decoded at full resolution. BitmapFactory returns null
     * for a missing or undecodable file.
     */
    public static Bitmap getBitmap(String fileName) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        return BitmapFactory.decodeFile(fileName, options);
    }


    /**
     * Returns null unless external storage is mounted. Otherwise it returns a File in the
     * CacheImages directory named after webUrl.hashCode(), so two URLs with equal hash codes map
     * to the same file. The file itself is not created here.
     */
    public static File CreateCacheFile(Context contxt, String webUrl) {
        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File tempFile = new File(Environment.getExternalStorageDirectory(),
                    "CacheImages");
            if (!tempFile.exists()) {
                tempFile.mkdirs();
            }
            file = new File(tempFile, String.valueOf(webUrl.hashCode()));
        }
        return file;
    }






    /**
     * Counts the package as installed only when getPackageInfo returns normally;
     * NameNotFoundException or any other exception gives false.
     */
    public static boolean isAppInstalled(Context context, String name) {

        PackageManager pm = context.getPackageManager();

        boolean installed = false;

        try {
            pm.getPackageInfo(name, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Logs a "ClickAd" count with the package name first. Then, if the manufacturer name contains
     * one of several fixed lowercase substrings, it opens the package's market page through
     * CommonUtil. Otherwise it builds a RecommendAppEntity from the package and download address
     * and has RecAppDownloadUtils fetch it. The contains test is case-sensitive, so a manufacturer
     * name in other casing takes the download branch.
     */
    public static void openStore(Activity context, String packageName, String appAddress) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("包名", packageName);
        UmengUtils.addUmengCountListener(context, "ClickAd", map);
        if (DeviceUtil.getMobileFactureName().contains("samsung") || DeviceUtil.getMobileFactureName().contains("oppo") ||
                DeviceUtil.getMobileFactureName().contains("vivo") || DeviceUtil.getMobileFactureName().contains("xiaomi")||DeviceUtil.getMobileFactureName().contains("huawei")) {
            CommonUtil.LinkToSamsungAppsProductPage(context, packageName);
        } else {
            RecommendAppEntity recommendAppEntity = new RecommendAppEntity();
            recommendAppEntity.setPackagename(packageName);
            recommendAppEntity.setApkDownloadUrl(appAddress);
            recommendAppEntity.setId(context.getResources().getString(R.string.news_name_ashion));

            RecAppDownloadUtils recAppDownloadUtils = new RecAppDownloadUtils(context, recommendAppEntity);
            recAppDownloadUtils.downloadRecApp();

        }
    }

    /**
     * Starts an APK download through AppDownloadUtils. A failure shows a toast, and a success logs
     * a counting event named after the current ad placement.
     */
    private static void downloadApkHttp(final Activity activity, final RecommendAppEntity recommendAppEntity, final File dir) {
        AppDownloadUtils.downloadApk(activity, recommendAppEntity, new AppDownloadUtils.DownLoadListener() {
            @Override
            public void onDownLoadCancel() {
            }

            @Override
            public void onDownLoadFail() {
                // The listener callback may arrive off the main thread, and a Toast has to be
                // shown from the UI thread, so it is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, activity.getString(R.string.download_failed), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onDownLoadSuccess() {
                HashMap<String,String> map = new HashMap<String, String>();
                map.put("包名", recommendAppEntity.getPackagename());
                // Picks the Start_ or Exit_ download-success event from
                // AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE, using a reference comparison with
                // the literal.
                if(AppConstant.AdPlace.AD_INSTALL_SUCCESS_PLACE== "Start_InstallSuccess"){
                    UmengUtils.addUmengCountListener(activity, "Start_DownloadSuccess", map);
                }else{
                    UmengUtils.addUmengCountListener(activity, "Exit_DownloadSuccess", map);
                }
            }
        });
    }

    private static void installApk(Activity activity, File dir) {
        if (dir.exists()) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.parse("file://" + dir.toString()),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

    /**
     * Counts a file as installable when the package manager can parse it as an archive. If parsing
     * returns null or throws, the file is deleted before false is returned, so a corrupt download
     * is removed as a side effect.
     */
    private static boolean isApkCanInstall(final Activity activity, String filePath) {
        boolean canInstall = true;
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(filePath,
                    PackageManager.GET_ACTIVITIES);
            if (info == null) {
                File fileDel = new File(filePath);
                fileDel.delete();
                canInstall = false;
            }
        } catch (Exception e) {
            File fileDel = new File(filePath);
            fileDel.delete();
            canInstall = false;
        }
        return canInstall;
    }

    @Deprecated
    public static boolean isLowerSDK() {
        // True on API levels below 14.
        return android.os.Build.VERSION.SDK_INT < 14;
    }

    public static void saveString(Context context, String key, String values) {
        // The save and get helpers here all use the private "pref" file (mode 0 is MODE_PRIVATE)
        // and write with commit, which blocks until the value is on disk. The getters return "", 0
        // or false for a missing key.
        SharedPreferences sp = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, values);
        editor.commit();

    }

    public static void saveInt(Context context, String key, int values) {
        SharedPreferences sp = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, values);
        editor.commit();
    }

    public static String getSring(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("pref", 0);
        return sp.getString(key, "");

    }

    public static int getInt(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("pref", 0);
        return sp.getInt(key, 0);
    }

    public static void saveBoolean(Context context, String key, boolean values) {
        SharedPreferences sp = context.getSharedPreferences("pref", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, values);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("pref", 0);
        return sp.getBoolean(key, false);
    }

    public static int getStatusBarHeight(Activity activity) {
        int result = 0;
        try {
            // Looks up the framework's status_bar_height dimen by name. The result stays 0 when
            // the identifier is not found or the lookup throws.
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = activity.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /*
     * 获取唯一标识码
     */
    public String getUniqueCode(Context mContext) {

        // 获取IMSI
        String imsi = getIMSI(mContext);
        // Each step only runs when the previous value is null or empty (TextUtils.isEmpty covers
        // both). The last fallback is getCurrentMachineSerialNo, which always returns a UUID
        // string.
        if (TextUtils.isEmpty(imsi)) { // 如果imsi为空，则获取IMEI
            imsi = getIMEI(mContext);
        }
        if (TextUtils.isEmpty(imsi)) { // 如果imei为空，则获取CPU+硬件相关ANDROID_ID
            imsi = getCurrentMachineSerialNo(mContext);
        }
        return imsi;
    }

    /* 获取IMEI */
    public static String getIMEI(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The platform returns null here when no device id is available.
        String imeid = tm.getDeviceId();
        return imeid;
    }

    /* 获取IMSI */
    private static String getIMSI(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imsid = tm.getSubscriberId();
        return imsid;
    }

    /* 获取ICCID */
    private static String getICCID(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimSerialNumber();
    }

    /*
     * 获取硬件序列号
     */
    public static String getSerialNumber() {
        // Reads the ro.serialno system property by reflection on android.os.SystemProperties. If
        // reflection fails, the initial value set here is returned.
        String serial = "0000000000000000";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serial = (String) get.invoke(c, "ro.serialno");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    /*
     * 获取唯一标识码
     */
    public static String getCurrentMachineSerialNo(Context context) {
        /* 获取CPU硬件序列号 */
        String cpuSerno = getCPUSerialNo();
        // A null or empty CPU serial or ANDROID_ID is replaced with a fixed placeholder so that
        // hashCode never runs on null. Every device lacking both values therefore gets the same
        // UUID.
        boolean cpuflag = (cpuSerno == null || cpuSerno.equals(""));

        /* 获取AndroidID */
        String androidid = getAndroidID(context);
        boolean androididflag = (androidid == null || androidid.equals(""));

        if (cpuflag)
            cpuSerno = "0000000";
        if (androididflag)
            androidid = "XXX-000000";

        /* 按照一定的规则，组成一个唯一标识符 */
        long mostSigBits = cpuSerno.hashCode();
        // Each half of the UUID is a 32-bit String.hashCode widened to long. The upper 32 bits of
        // each half are therefore sign extension, all zeros or all ones, and the same inputs
        // always give the same UUID.
        long leastSigBits = androidid.hashCode();
        UUID uuid = new UUID(mostSigBits, leastSigBits);/* uuid里手机的标识码 */
        /* 转换成唯一标识符uuid */
        String MachineSerialNo = uuid.toString();
        return MachineSerialNo;
    }

    /*
     *  获取ANDROID_ID
     */
    public static String getAndroidID(Context context) {
        String android_id;
        android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return android_id;
    }

    /* 读取CPU信息*/
    private static String getCPUSerialNo() {
        String cpuAddress = "";
        try {
            // Runs cat on /proc/cpuinfo and reads its output line by line. The result is "" when
            // no line holds "Serial" or an IOException occurs.
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");

            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // The loop runs for i from 1 to 99, so at most 99 lines are examined before giving up.
            for (int i = 1; i < 100; i++) {
                String str = input.readLine();
                if (str == null) {
                    break;
                }

                if (str.indexOf("Serial") > -1) {
                    // Keeps the trimmed text after the first colon; for example "Serial\t\t: abc"
                    // gives "abc".
                    cpuAddress = str.substring(
                            str.indexOf(":") + 1, str.length()).trim();
                    break;
                }
            }
            input.close();
            ir.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return cpuAddress;
    }

    /**
     * 播放时间换换成HH:MM:SS
     */
    public static String formatPlayHHMMSS(int totalSec) {
        // Hours appear only from 3600 seconds up, so the output is either MM:SS or HH:MM:SS. For
        // example 3725 gives minus 62 and second 5, then hour 1 and minus 2, so "01:02:05". 125
        // gives "02:05" and 42 gives "00:42".
        StringBuilder timeStr = new StringBuilder();
        if (totalSec >= 60) {//秒
            int minus = totalSec / 60;
            int second = totalSec % 60;
            if (minus >= 60) {
                int hour = minus / 60;
                timeStr.append(makeUp0(hour));
                minus = minus % 60;
                timeStr.append(":");
            }
            timeStr.append(makeUp0(minus));
            timeStr.append(":");
            timeStr.append(makeUp0(second));
        } else {
            timeStr.append("00:").append(makeUp0(totalSec));
        }

        return timeStr.toString();
    }

    /**
     * Only 0 through 9 get a leading zero: 7 becomes "07", while -5 stays "-5" and 123 stays
     * "123".
     */
    public static String makeUp0(int object) {
        String result = null;
        if (object >= 0 && object < 10) {
            result = "0" + String.valueOf(object);
        } else {
            result = String.valueOf(object);
        }
        return result;
    }

    /**
     * 是否是中国，包括台湾
     */
    @Deprecated
    public static boolean isChinaContainsTWUser() {
        boolean result = false;
        // True when the default locale's language is "zh", whatever its region.
        Locale loc = Locale.getDefault();
        if (loc != null) {
            result = loc.getLanguage().equals("zh");
        }
        return result;
    }

    /**
     * @Title: getTextSize
     * @Description: 获取UC新闻详情页面文字显示状态
     */
    public static int getTextSize(Context context) {
        int result = 0;
        // The stored mode defaults to "large", so a user who never picked a size gets 20sp.
        String textSize = SharedPreferenceUtils.getString(context, "uc_text_mode", "large");
        result = getTextSize(textSize);
        return result;
    }

    /**
     *  @Title: getTextSize
     *  @Description: 根据字体大小获取字号
     */
    private static int getTextSize(String textSize) {
        // Maps "max" to 24, "large" to 20 and "middle" to 17. Any other value, null included, gets
        // 15.
        int result;
        result = 15;
        if ("max".equals(textSize)){
            result = 24;
        } else if ("large".equals(textSize)){
            result = 20;
        } else if ("middle".equals(textSize)){
            result = 17;
        } else{
            result = 15;
        }
        return result;
    }

    /**
     * @Title: changeWebViewTextSize
     * @Description: WebView文字字号变大小
     */
    public static void changeWebViewTextSize(WebView wvContent, String textSize) {
        // Uses the same mode names as getTextSize but sets WebView zoom percentages: 150, 120,
        // 100, or 80 for anything else. The TextSize enum is only applied on older API levels.
        if ("max".equals(textSize)){
            setWebViewSize(wvContent, 150, WebSettings.TextSize.LARGEST);
        } else if ("large".equals(textSize)){
            setWebViewSize(wvContent, 120, WebSettings.TextSize.LARGER);
        } else if ("middle".equals(textSize)){
            setWebViewSize(wvContent, 100, WebSettings.TextSize.NORMAL);
        } else{
            setWebViewSize(wvContent, 80, WebSettings.TextSize.SMALLER);
        }
    }

    @SuppressLint("NewApi")
    private static void setWebViewSize(WebView wvContent, int size, WebSettings.TextSize textSize) {
        // setTextZoom only exists from API 14, so older devices fall back to the coarser TextSize
        // enum.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            wvContent.getSettings().setTextZoom(size);
        } else {
            wvContent.getSettings().setTextSize(textSize);
        }
    }

    /**
     * @Title: setTextSize
     * @Description: textview传入进来，设置textview字号大小
     */
    public static void setTextSize(TextView...textViews) {
        // Sizes are in sp, so the system font scale still applies on top. Each view reads the
        // stored mode again through its own Context.
        if (textViews != null){
            for (TextView textView : textViews) {
                int textSize = getTextSize(textView.getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
    }

    /**
     * @Title: setTextSize
     * @Description: textview传入进来，设置textview字号大小
     */
    public static void setTextSize(String textStatus, TextView...textViews) {
        if (textViews != null){
            for (TextView textView : textViews) {
                // The size depends only on textStatus, so every view gets the same value.
                int textSize = getTextSize(textStatus);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }
        }
    }

    /**
     * @Title: changeTimeFormatShow
     * @Description: 时间戳转换 几小时/天前
     */
    public static String changeTimeFormatShow(Context context, long timestamp) {
        String resultStr = "";
        int length = String.valueOf(timestamp).length();
        // A value whose decimal string is neither 10 nor 13 characters long gives "". A minus sign
        // counts toward that length.
        if (length != LENGTH_10 && length != LENGTH_13) {
            return resultStr;
        }
        long recordTimestamp = timestamp;
        if (length == LENGTH_13) {
            recordTimestamp = recordTimestamp / 1000;
        }

        // The age is measured in seconds. A future timestamp makes it negative, which falls into
        // the "now" branch.
        long currTimestamp = Calendar.getInstance().getTimeInMillis() / 1000;
        long timeDiffer = currTimestamp - recordTimestamp;
        long result = timeDiffer;
        if (result < 60) {
            resultStr = context.getString(R.string.label_now);
        } else {
            // The assignments inside the conditions turn result into minutes, then hours, so the
            // number passed to the format string matches the chosen label. For example 7500
            // seconds is 125 minutes, which is at least 60, so the hour label is formatted with 2.
            if ((result = timeDiffer / 60) < 60) {
                resultStr = context.getString(R.string.label_how_minute);
            } else if ((result = timeDiffer / 3600) < 24) {
                resultStr = context.getString(R.string.label_how_hour);
            } else {
                result = timeDiffer / 86400;
                resultStr = context.getString(R.string.label_how_day);
            }
        }
        resultStr = String.format(resultStr, result);
        return resultStr;
    }

    /**
     * @Title: changeRecodeTimeFormatShow
     * @Description: 时间戳转换 几分钟/小时前,超过一天显示01-10格式，非今年显示2016-1-10格式
     */
    public static String changeRecodeTimeFormatShow(Context context, long timestamp) {
        String resultStr = "";
        // Same digit-count check as changeTimeFormatShow. Within the current year the age is shown
        // in relative minutes or hours; other years get a full date.
        int length = String.valueOf(timestamp).length();
        if (length != LENGTH_10 && length != LENGTH_13) {
            return resultStr;
        }

        if (DateUtils.isThisYear(timestamp)) {
            long recordTimestamp = timestamp;
            if (length == LENGTH_13) {
                recordTimestamp = recordTimestamp / 1000;
            }
            long currTimestamp = Calendar.getInstance().getTimeInMillis() / 1000;
            // The age is taken in whole minutes. 30 seconds gives 0, which shows "now". 90 minutes
            // gives 90, which is at least 60, so the hour label is formatted with 1. An age of 24
            // hours or more shows a month-day date.
            long result = (currTimestamp - recordTimestamp) / 60;
            if (result < 60) {
                if (result == 0) {
                    resultStr = context.getString(R.string.label_now);
                } else {
                    resultStr = context.getString(R.string.label_how_minute);
                    resultStr = String.format(resultStr, result);
                }
            } else if ((result = result / 60) < 24) {
                resultStr = context.getString(R.string.label_how_hour);
                resultStr = String.format(resultStr, result);
            } else {
                // The raw timestamp, in whichever unit it came, is handed to DateUtils for the
                // date text.
                resultStr = DateUtils.timestampToDate(String.valueOf(timestamp), DateStyle.MM_DD_CN);
            }
        } else {
            resultStr = DateUtils.timestampToDate(String.valueOf(timestamp), DateStyle.YYYY_MM_DD_CN);
        }
        return resultStr;
    }

    /**
     * 获取普通新闻详情页
     */
    public static void getNewsDetailViewIntent(Activity context, Intent intent, NewsMessage entity) {
        // Fills the caller's Intent with extras and targets NewsDetailActivity; the caller still
        // has to start it. A null Intent is a no-op, but entity must not be null.
        if (intent != null) {
            intent.putExtra("URL", entity.url);
            intent.putExtra("Title", entity.title);
            intent.putExtra("isShare", entity.isShare);
            intent.putExtra("is_vis_title", false);
            intent.setClass(context, NewsDetailActivity.class);
        }
    }

    /**
     *  获取UC详情页
     */
    public static void getUcNewsDetailViewIntent(Activity context, Intent intent, NewsMessage entity) {

        if (intent != null){
            // The UC detail screen reads these keys. reserveField travels as discussUrl, and
            // latitude and longitude are always int 0 here.
            intent.putExtra("articleId", entity.articleId);
            intent.putExtra("cid", entity.channelId);
            intent.putExtra("url", entity.url);
            intent.putExtra("discussUrl", entity.reserveField);
            intent.putExtra("title", entity.title);
            intent.putExtra("cmt_cnt", entity.cmtNum);
            intent.putExtra("source_name", entity.resource);
            intent.putExtra("latitude", 0);
            intent.putExtra("longitude", 0);
            intent.putExtra("isShare", entity.isShare);
            intent.putExtra("is_vis_title", false);
            intent.setClass(context, UcNewsDetailActivity.class);
        }
    }

    /**
     * 启动视频详情页
     */
    public static void getVideoPlayViewIntent(Context context, Intent intent, NewsMessage entity) {
        if (intent != null){
            // The whole entity goes in as one extra, so NewsMessage must be Serializable or
            // Parcelable for this putExtra call to compile.
            intent.putExtra("entity", entity);
            // setFlags replaces any flags already on the Intent. With CLEAR_TOP plus SINGLE_TOP, a
            // VideoPlayActivity already in the task is brought forward and receives the Intent
            // instead of a new instance being created.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(context, VideoPlayActivity.class);
        }
    }

    /**
     * 保存定位信息：纬度，经度，城市
     * @param location 定位信息
     */
    public static void saveLocation(Context context, AMapLocation location){
        if (location != null){
            //纬度
            double latitude = location.getLatitude();
            //经度
            double logitude = location.getLongitude();
            //城市
            String city = location.getCity();
            // Drops a trailing 市 from the city name, so "上海市" is stored as "上海".
            if (city.endsWith("市")){
                city = city.substring(0, city.length()-1);
            }
            StringBuilder lat_alt_city = new StringBuilder();
            // Stored as "lat,lng,city". When the city is empty the string ends with a comma, and
            // getLocation relies on that layout.
            lat_alt_city.append(latitude).append(",").append(logitude).append(",");
            if (!TextUtils.isEmpty(city)){
                lat_alt_city.append(city);
            }
            SharedPreferenceUtils.saveString(context, "lat_alt_city", lat_alt_city.toString());
        }
    }

    /**
     * 获取位置信息
     * @return 纬度，经度，城市
     */
    public static String[] getLocation(Context context){
        String[] result = null;
        // Returns null when nothing is stored. String.split drops trailing empty strings, so a
        // value saved without a city gives 2 elements and one with a city gives 3.
        String lataltCity = SharedPreferenceUtils.getString(context, "lat_alt_city", "");
        if (!TextUtils.isEmpty(lataltCity)){
            result = lataltCity.split(",");
        }
        return result;
    }

    /**
     * @param isFirstReadNews 记录用户是否是首次阅读
     */
    public static void writeIsFirstReadNews(Context context, boolean isFirstReadNews){
        SharedPreferenceUtils.saveBoolean(context, "first_read_news", isFirstReadNews);
    }

    /**
     * @return isFirstReadNews 返回用户是否是首次阅读
     */
    public static boolean readIsFirstReadNews(Context context){
        // Defaults to true when the key was never written. The value is also cached in
        // AppConstant.StaticVairable.isFirstReadNews so other code can read it without going to
        // preferences.
        AppConstant.StaticVairable.isFirstReadNews = SharedPreferenceUtils.getBoolean(context, "first_read_news", true);
        return AppConstant.StaticVairable.isFirstReadNews;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context, int pid){
        String name = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the name of the running process whose pid matches, or null when the list is null
        // or has no match.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == pid) {
                    name = processInfo.processName;
                    break;
                }
            }
        }
        return name;
    }

    public static boolean isAction(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        // True when the top activity of the most recent task belongs to this package. On newer
        // platform versions getRunningTasks only reports the caller's own tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);// 后面的参数是限制函数最多检测的任务数目
        if (!tasks.isEmpty()) {
            // 获得最近执行到的Task
            ComponentName topActivity = tasks.get(0).topActivity;

            if (topActivity.getPackageName().equals(context.getPackageName())) {

                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否有sim卡
     */
    public static boolean hasSimCard(Context context) {
        TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        boolean result = true;
        // Only the absent and unknown states count as no SIM; every other state, such as PIN
        // required or ready, returns true.
        switch (simState) {
            case TelephonyManager.SIM_STATE_ABSENT:
                result = false; // 没有SIM卡
                break;
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
            default:
                break;
        }
        Log.i("Utils", result ? "有SIM卡" : "无SIM卡");
        return result;
    }



    public static String getTimer(long time) {
        // Always returns HH:MM:SS from a millisecond value. For example 3725000 is 3725 seconds,
        // which is 62 minutes and 5 seconds, then 1 hour and 2 minutes, giving "01:02:05". 42000
        // gives "00:00:42". Hours are never wrapped, so 100 or more hours print as three or more
        // digits.
        int time_s = (int) (time/1000);//总妙数
        int timeMinute = time_s / 60;//总分钟数
        String startTime_str = "";
        if(timeMinute == 0){
            startTime_str = "00:00:"+number2String(time_s);
        }else{
            int timeSecond = time_s%60;//秒数
            int timeHour = timeMinute / 60;
            if(timeHour == 0){
                timeMinute = timeMinute % 60;
                startTime_str = "00:" + number2String(timeMinute) + ":" +number2String(timeSecond)+"";
            }else{
                timeMinute = timeMinute % 60;
                startTime_str = number2String(timeHour) + ":" + number2String(timeMinute) + ":" + number2String(timeSecond)+"";
            }
        }
        return startTime_str;
    }

    private static String number2String(int number){
        String result = "";
        // Pads whenever number/10 is 0, which is true for every value from -9 to 9.
        int ten = number/10;
        if(ten==0){
            result = "0"+number;
        }else{
            result = number+"";
        }
        return result;
    }

    /**
     * 首页类型创建快捷方式
     */
    public static boolean isShowCreateNewsShortCut() {
        String mobileFatory = DeviceUtil.getMobileFactureName();

        // True when the manufacturer name is empty or, ignoring case, exactly equals none of four
        // fixed names. This is an exact match, unlike the substring test in openStore.
        return TextUtils.isEmpty(mobileFatory) ||
                (!mobileFatory.equalsIgnoreCase("vivo")
                        && !mobileFatory.equalsIgnoreCase("oppo")
                        && !mobileFatory.equalsIgnoreCase("xiaomi")
                        && !mobileFatory.equalsIgnoreCase("huawei"));
    }

    /**
     * 改变加载动画的大小
     */
    public static void changeNewsAnimLoadingFoEn(ContentLoadingProgressBar contentLoadingProgressBar, Context context){
        if (contentLoadingProgressBar != null && context != null) {
            // The cast requires the progress bar's parent to be a LinearLayout. Users with a
            // Chinese locale, per LanguageUtils, get the anim_loading_news drawable and its
            // dimensions; everyone else gets the _en drawable and dimensions.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLoadingProgressBar.getLayoutParams();
            if (LanguageUtils.isChinaContainsTWUser()) {
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.loading_news_anim_width);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.loading_news_anim_height);
                contentLoadingProgressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.anim_loading_news));
            } else {
                layoutParams.width = (int) context.getResources().getDimension(R.dimen.loading_news_anim_en_width);
                layoutParams.height = (int) context.getResources().getDimension(R.dimen.loading_news_anim_en_height);
                contentLoadingProgressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.anim_loading_news_en));
            }
        }
    }

    /**
     * 展示插页广告，每3次展示一次
     */
    public static void showInterstitialAds(Context context){
        // The counter starts at 0 and is saved after every call, so an ad is requested on the 1st,
        // 4th, 7th call and so on, when count is 0, 3, 6.
        int count =  SharedPreferenceUtils.getInt(context, NEWS_INTERSTITIAL_ADS, 0);
        if (count % 3 == 0){
            ProduceAdUtils produceAdUtils = new ProduceAdUtils();
            produceAdUtils.productInterstitialAds(context, true, "ca-app-pub-0000000000000000/0000000000");
        }
        count++;
        SharedPreferenceUtils.saveInt(context, NEWS_INTERSTITIAL_ADS, count);
    }

    /**
     *  @Title: getWebPicNameFromUrl
     *  @Description: 从image href截取图片名称
     */
    public static String getWebPicNameFromUrl(String url) {
        String name = "";
        try {
            if (TextUtils.isEmpty(url)) {
                return name;
            }

            // Keeps the text after the last '/', cuts it at the first '?' when that is not at
            // index 0, and URL-decodes the rest. For example ".../b%20c.jpg?x=1" becomes
            // "b%20c.jpg" and then "b c.jpg". Any exception gives "".
            String picName = url.substring(url.lastIndexOf("/") + 1);
            int length = picName.indexOf("?");
            if (length > 0) {
                picName = picName.substring(0, length);
            }
            name = Uri.decode(picName);
        } catch (Exception e) {
            name = "";
        }
        return name;
    }

    /**
     * @Title: isHttpUrl
     * @Description: 判断字符串是否为url
     */
    public static boolean isHttpUrl(String urls) {
        boolean result = false;

        String regexOther = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern patOther = Pattern.compile(regexOther.trim());
        Matcher matOther = patOther.matcher(urls.trim());
        if (matOther.matches()) {
            result = true;
        } else {
            String regex = "^([hH][tT]{2}[pP]://|[hH][tT]{2}[pP][sS]://)(([A-Za-z0-9-~]+).)+([A-Za-z0-9-~\\/])+$";
            Pattern pat = Pattern.compile(regex.trim());
            Matcher mat = pat.matcher(urls.trim());
            result = mat.matches();
        }
        return result;
    }
}
