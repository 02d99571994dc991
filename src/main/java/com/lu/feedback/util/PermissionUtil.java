/*
 * Checks runtime permissions, requests them, and routes the user to system settings screens when
 * permissions or location are off. havePermission answers checks, while checkPermission combines a
 * check with requestPermission. On API 23 and above, requestPermission uses the runtime request,
 * whose result reaches the Activity's onRequestPermissionsResult with REQUESTCODE. Below that, it
 * shows a dialog that opens the app details screen. The dialog methods take string resource ids
 * for the title, message, button and toast.
 */
package com.lu.feedback.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

/**
 * 权限申请工具类
 */
public class PermissionUtil {
    /**
     * The Activity's onRequestPermissionsResult should match on this code to handle replies to
     * requestPermission.
     */
    public static final int REQUESTCODE = 50;//权限Code

    /**
     * 权限判断
     *
     * @param mContext
     * @param permissionName 需要申请的权限的name
     * @return 当前版本有全部权限返回true，没有则返回false
     */
    public static boolean havePermission(Context mContext, String... permissionName) {
        // Returns false at the first permission not granted and true only when all are granted. An
        // empty argument list therefore yields true.
        boolean hasPermission = false;
        mContext.getPackageManager();
        for (String permName : permissionName) {
            if(!havePermission(mContext,permName))
                return hasPermission;
        }
        hasPermission = true;
        return hasPermission;
    }

    /**
     * Any exception from the check leaves the result false, so a failed check counts as not
     * granted.
     */
    public static boolean havePermission(Context context,String permissionName){
        boolean isHavePermission = false;
        try{
            if (PermissionChecker.checkSelfPermission(context,permissionName) == PackageManager.PERMISSION_GRANTED) {
                isHavePermission = true;
            } else {
                isHavePermission = false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return isHavePermission;
    }


    /**
     * @param activity    上下文
     * @param permissionName 需要申请的权限
     * @return 返回权限是否已经有
     */
    public static boolean checkPermission(Activity activity, int title, int conent, int btnRes, int toastRes, String... permissionName) {
        // A false return does not mean refused: the request has only been started, and the outcome
        // arrives later through the Activity callback.
        if (havePermission(activity, permissionName)) {//获取权限
            return true;
        } else {
            requestPermission(activity, title, conent, btnRes, toastRes, permissionName);
        }
        return false;
    }

    /**
     * 申请权限
     *
     * @param activity
     * @param permissionName
     *
     * @return 始终返回false
     */
    public static boolean requestPermission(final Activity activity,int title,int conent,int btnRes,int toastRes,String... permissionName) {
        // On API 23 and above the system shows its own request dialog. Below that, permissions
        // cannot be requested at runtime, so the user is sent to the app settings instead.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(activity, permissionName, REQUESTCODE);
        } else {
            showOpenApplicationDetailsDialog(activity,title,conent,btnRes,toastRes);
        }
        // The return value is always false, whichever branch ran.
        return false;
    }

    ActivityCompat.OnRequestPermissionsResultCallback callback = new ActivityCompat.OnRequestPermissionsResultCallback() {
        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            switch (requestCode) {
                case 0: {
                    // If request is cancelled, the result arrays are empty.
                    if (grantResults.length > 0
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    }
                    return;
                }

            }
        }
    };

    /**
     * 判断手机位置是否共性获取
     *
     * @param context
     * @return true ：已经开启，false：关闭
     */
    public static boolean isLocationEnabled(Context context) {
        // On API 19 and above the result comes from LOCATION_MODE: any mode other than off counts
        // as enabled, and a read failure counts as disabled.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                int locationProviders = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                return locationProviders != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // Older versions store a comma-separated list of allowed providers; an empty or
            // missing list means location is off.
            String locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    /**
     * 打开应用详情设置
     *
     * @param activity
     */
    public static void showOpenApplicationDetailsDialog(final Activity activity,int title,int conent,int btnRes,final int toastRes) {

        // The dialog has only a negative button, and it is not set to non-cancelable. Clicking the
        // button opens the app details screen and shows the toast resource as a hint.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(conent)
                .setNegativeButton(btnRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startAppDetails(activity);
                        Toast.makeText(activity,toastRes,Toast.LENGTH_LONG).show();
                    }
                }).create().show();

    }

    public static void startAppPermssion(Activity activity){
        String brand = Build.BRAND;
        Log.e("EDC","brand"+brand);
        // The brand is lower-cased before comparing, so the match ignores case. Brands other than
        // the two listed go straight to the app details screen.
        if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
            Log.e("EDC","huawei");
            getHuaweiPermission(activity);
        } else {
            startAppDetails(activity);
        }
    }

    private static void getHuaweiPermission(Activity activity) {
        try {
            Log.e("EDC","getHuaweiPermission");
            Intent intent = new Intent("com.lu.calendar");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The explicit component decides which screen opens. If that component is absent on
            // the device, the exception sends the user to the standard app details screen.
            ComponentName comp = new ComponentName("com.huawei.systemmanger", "com.huawei.permissionmanager.ui.MainActivity");
            intent.setComponent(comp);
            activity.startActivity(intent);
        } catch (Exception e) {
            startAppDetails(activity);
        }
    }

    /**
     * 打开位置设置服务
     *
     * @param activity
     */
    public static void showOpenSystemLocationDetailsDialog(final Activity activity,int title,int conent,int btnRes,final int toastRes) {

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(conent)
                .setNegativeButton(btnRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startSettingLocation(activity);
                        Toast.makeText(activity,toastRes,Toast.LENGTH_LONG).show();
                    }
                }).create().show();

    }

    /**
     * 启动应用的设置
     *
     * @param activity
     */
    public static void startAppDetails(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The data is a package: URI, for example package:com.example.app, which selects this
            // app's details page. Launch failures are ignored.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * 设置打开位置
     *
     * @param context
     */
    public static void startSettingLocation(Context context) {
        try {
            // NEW_TASK lets any Context start the screen. If no settings activity handles the
            // intent, nothing happens.
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(locationIntent);
        } catch (Exception e) {
        }
    }
}
