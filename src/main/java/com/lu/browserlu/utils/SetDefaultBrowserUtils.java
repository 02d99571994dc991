/*
 * Finds which app handles plain web links and steers the user toward making this app the default
 * browser. choiceSetDefaultBrowser asks getDefaultApplicationPackage for the current handler. It
 * then shows a dialog that opens the system chooser, shows a toast that this app is already
 * default, or shows a dialog that opens the other app's details screen so its defaults can be
 * cleared. Two public static flags record which dialog button was pressed.
 * isDefaultApplicationPackage uses a separate check built on preferred-activity filters. Both
 * dialogs size their images through scaleBitmap, which casts the context to Activity, so callers
 * must pass an Activity.
 */
package com.lu.browserlu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lu.browserlu.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class SetDefaultBrowserUtils {

    /**
     * Package and class of the settings screen that is addressed directly on API levels below 9,
     * where the details-settings action is not used.
     */
    private static final String APP_DETAILS_PACKAGE_NAME = "com.android.settings";

    private static final String APP_DETAILS_CLASS_NAME = "com.android.settings.InstalledAppDetails";

    /**
     * Extra key that carries the package name below API level 8; API level 8 itself uses
     * APP_PKG_NAME_22.
     */
    private static final String APP_PKG_NAME_21 = "com.android.settings.ApplicationPkgName";

    private static final String APP_PKG_NAME_22 = "pkg";

    /**
     * URI scheme for the details screen, giving URIs such as package:com.example.
     */
    private static final String SCHEME = "package";

    /**
     * Set true only when the clear-default button is pressed, and reset to false at the start of
     * each choiceSetDefaultBrowser call.
     */
    public static boolean isClearDefault = false;

    /**
     * Set true when the set-default button launches the chooser; nothing in this class sets it
     * back to false.
     */
    public static boolean isCheckDefaultBrowserTestUrl = false;

    /**
     * Opens the system app-info screen for packageName, where the user can clear its defaults.
     * Example: on API 8 the InstalledAppDetails activity is started directly with extra "pkg" set
     * to packageName. On API 9 and up the details-settings action is used with the data
     * package:packageName.
     */
    public static void showInstalledAppDetails(Context context, String packageName) {
        Intent intent = new Intent();
        final int apiLevel = Build.VERSION.SDK_INT;
        if (apiLevel >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            final Uri uri = Uri.fromParts(SCHEME, packageName, null);
            intent.setData(uri);
        } else {
            final String appPkgName = (apiLevel == 8 ? APP_PKG_NAME_22
                    : APP_PKG_NAME_21);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName(APP_DETAILS_PACKAGE_NAME, APP_DETAILS_CLASS_NAME);
            intent.putExtra(appPkgName, packageName);
        }
        context.startActivity(intent);

    }

    /**
     * Looks up this app's own PackageInfo and returns its package name, or null if the lookup
     * throws. The method is synchronized on the class, so concurrent callers run one at a time.
     */
    public static synchronized String getPackageName(Context context) {
        String pkgName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            pkgName = pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName;
    }

    /**
     * Branches on the package that resolves a web link. "android" means the system resolver
     * answered, so no default is set and the set-default dialog is shown. This app's own package
     * gives only a toast. Any other package gets the clear-default dialog. The casts to Activity
     * here and in scaleBitmap require an Activity context.
     */
    public static void choiceSetDefaultBrowser(final Context context) {
        final Locale loc = Locale.getDefault();
        isClearDefault = false;
        final String packageName = getDefaultApplicationPackage(context);
        if ("android".equals(packageName)) {
            final Dialog dialog = new Dialog(context, R.style.SetDefaultBrowserStyle);
            dialog.setContentView(R.layout.set_default_browser_dialog);
            Bitmap imageBmp;

            // Uses the zh artwork when the default locale's language is zh and the English artwork
            // otherwise; either image is scaled to 90% of the screen width.
            if (loc != null && loc.getLanguage().equals("zh")) {
                imageBmp = scaleBitmap(context, R.drawable.set_default_browser_zh,
                        0.9F);
            } else {
                imageBmp = scaleBitmap(context, R.drawable.set_default_browser_en,
                        0.9F);
            }

            // Button background is scaled to 70% of the screen width, and setMinWidth keeps the
            // button at least as wide as that bitmap.
            final Bitmap buttonBmp = scaleBitmap(context, R.drawable.set_default_browser_btn_bg,
                    0.7F);

            ImageView imageView = (ImageView) dialog.findViewById(R.id.setDefaultBrowserImage);
            imageView.setImageBitmap(imageBmp);

            Button button = (Button) dialog.findViewById(R.id.setDefaultBrowserButton);

            button.setBackgroundDrawable(new BitmapDrawable(buttonBmp));
            button.setMinWidth(buttonBmp.getWidth());
            dialog.findViewById(R.id.setDefaultBrowserButton).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // The flag is raised before the chooser starts, so it is already true
                            // when the chosen browser opens the test link.
                            isCheckDefaultBrowserTestUrl = true;
                            // A browsable http link sent directly to the platform's
                            // ResolverActivity forces the app chooser, where the user can pick
                            // this app and make it the default.
                            intent.setData(Uri
                                    .parse("http://m.baidu.com"));
                            /**
                             * 更改手机浏览设置弹出框
                             */
                            intent.setComponent(new ComponentName("android",
                                    "com.android.internal.app.ResolverActivity"));
                            ((Activity) context).startActivity(intent);
                            // The dialog closes only after startActivity returns, so it stays open
                            // if starting the chooser throws.
                            dialog.dismiss();

                        }
                    });
            dialog.show();

        } else {
            // runOnUiThread posts the toast on the main thread.
            if (packageName.equals(context.getPackageName())) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context,
                                context.getString(R.string.AlreadyIsDefaultBrowser),
                                Toast.LENGTH_SHORT).show();
                    }
                });

            } else {

                // Another app holds the default: its button opens that app's details screen,
                // because this app cannot clear another app's defaults itself.
                final Dialog dialog = new Dialog(context, R.style.SetDefaultBrowserStyle);
                dialog.setContentView(R.layout.clear_default_browser_dialog);
                Bitmap imageBmp;
                if (loc != null && loc.getLanguage().equals("zh")) {
                    imageBmp = scaleBitmap(context, R.drawable.clear_default_browser,
                            0.9F);
                } else {
                    imageBmp = scaleBitmap(context, R.drawable.clear_default_browser_en,
                            0.9F);
                }

                final Bitmap buttonBmp = scaleBitmap(context, R.drawable.set_default_browser_btn_bg,
                        0.7F);

                ImageView imageView = (ImageView) dialog
                        .findViewById(R.id.clearDefaultBrowserImage);
                imageView.setImageBitmap(imageBmp);

                Button button = (Button) dialog.findViewById(R.id.clearDefaultBrowserButton);

                button.setBackgroundDrawable(new BitmapDrawable(buttonBmp));
                button.setMinWidth(buttonBmp.getWidth());
                dialog.findViewById(R.id.clearDefaultBrowserButton).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is set before the settings screen opens.
                                isClearDefault = true;
                                showInstalledAppDetails(context, packageName);
                                dialog.dismiss();
                            }
                        });

                dialog.show();
            }
        }
    }

    /**
     * Resolves a fixed http link with MATCH_DEFAULT_ONLY and returns the package of the activity
     * that would handle it. The result is the real browser when a default exists, and the
     * resolver's package otherwise.
     */
    public static String getDefaultApplicationPackage(Context context) {
        final PackageManager pm = context.getPackageManager();
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.baidu.com"));
        final ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return info.activityInfo.packageName;
    }

    /**
     * Compares the package from findPackageNameOfDefaultBrowser with this app's own package. If no
     * browser is found the result is false, and if any exception is thrown it is printed and the
     * result is also false.
     */
    public static boolean isDefaultApplicationPackage(Context context) {
        try {
            String packageName = findPackageNameOfDefaultBrowser(context);
            if (packageName.equals(context.getPackageName())) { // 本品牌的浏览器是默认浏览器
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 缩放图片大小
     *
     * @param context   上下文
     * @param id        图片的id
     * @param scaleSize 缩放的百分比
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmap(Context context, int id, float scaleSize) {
        float scaleWidth;
        float scaleHeight;
        // Scale factor is display width × scaleSize ÷ bitmap width, applied to both axes so the
        // aspect ratio is kept. Example: a display 1080 wide, scaleSize 0.9 and a bitmap 600 wide
        // give 1080×0.9/600 = 1.62, so a 600×300 image becomes about 972×486. The resource must be
        // a BitmapDrawable or the cast fails.
        int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        Bitmap imageBmp = ((BitmapDrawable) context.getResources().getDrawable(id)).getBitmap();
        Matrix matrix = new Matrix();
        float imagePercent = width * scaleSize / imageBmp.getWidth();
        scaleWidth = scaleHeight = imagePercent;
        // 设置放大的大小
        matrix.postScale(scaleWidth, scaleHeight);
        // filter=true smooths the pixels while resizing; the scaled copy is returned in place of
        // the resource bitmap.
        imageBmp = Bitmap.createBitmap(imageBmp, 0, 0, imageBmp.getWidth(), imageBmp.getHeight(),
                matrix, true);
        return imageBmp;
    }

    /**
     * Collects apps that can open a browsable http link and also hold a preferred filter with the
     * BROWSABLE or DEFAULT category and the http scheme. A ResolveInfo is added once per matching
     * filter, so one app can appear several times. The list is raw and holds ResolveInfo objects.
     */
    public static ArrayList getDefaultBrowserList(Context context) {
        ArrayList browsers = new ArrayList();
        PackageManager packageManager = context.getPackageManager(); //获得PackageManager对象
        Intent intent = new Intent(Intent.ACTION_VIEW); //设置intent的动作为view
        intent.addCategory(Intent.CATEGORY_BROWSABLE); //设置intent的类别为可被浏览器
        intent.setData(Uri.parse("http://www.baidu.com")); //设置intent要访问的uri语义去访问指定的网站

        try {
            //查询所有可跳转的浏览器
            List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfoList != null) {
                List<ComponentName> componentNameList = new ArrayList<>();
                List<IntentFilter> filter = new ArrayList<>();
                for (ResolveInfo ri : resolveInfoList) {
                    // Both lists are reused for every package and getPreferredActivities fills
                    // them. They are cleared first so one app's filters are not credited to the
                    // next app.
                    filter.clear();
                    componentNameList.clear();
                    packageManager.getPreferredActivities(filter, componentNameList,
                            ri.activityInfo.packageName);
                    for (IntentFilter aFilter : filter) {
                        if ((aFilter.hasCategory(Intent.CATEGORY_BROWSABLE) || aFilter
                                .hasCategory(Intent.CATEGORY_DEFAULT))
                                && aFilter.hasDataScheme("http")) {
                            browsers.add(ri);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 查询失败时返回已找到的浏览器
        }
        // If the query throws partway, the entries gathered so far are still returned.
        return browsers;
    }


    /**
     * Returns the package of the first entry from getDefaultBrowserList. An empty list or a null
     * first entry gives an empty string. Which app comes first depends on the order of the
     * queryIntentActivities results.
     */
    public static String findPackageNameOfDefaultBrowser(Context context) {
        ArrayList browserList = getDefaultBrowserList(context);
        String defaultBrowerPackageName = "";
        Iterator itBrws = browserList.iterator();
        if (itBrws.hasNext()) {
            ResolveInfo ri = (ResolveInfo) itBrws.next();
            if (ri != null) {
                return ri.activityInfo.packageName;
            }
        }
        return defaultBrowerPackageName;
    }
}
