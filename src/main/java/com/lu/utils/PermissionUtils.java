/*
 * Holds three independent static helpers. The first reports calendar access only when, on API 23+,
 * both runtime permissions are granted and the provider tables can be queried. The second picks a
 * manufacturer's auto-start or permission screen from the device's manufacturer name, tries known
 * activity class names, and falls back to this app's system details page. The third tells whether
 * a package is installed.
 */
package com.lu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lu.feedback.util.DeviceUtil;

public class PermissionUtils {

    /**
     * Below API 23 permissions are granted at install, so true. Otherwise the checks run in order:
     * read permission, calendars query, write permission, events query. && short-circuits, so each
     * provider is queried only after its permission check passes.
     */
    public static boolean haveCalendarPermission(Context context) {
        boolean granted = false;
        if (Build.VERSION.SDK_INT < 23) {
            granted = true;
        } else {
            context.getPackageManager();
            if (context.checkSelfPermission("android.permission.READ_CALENDAR") == 0 && checkReadCalendar(context) && context.checkSelfPermission("android.permission.WRITE_CALENDAR") == 0) {
                granted = checkWriteCalendar(context);
            }
        }

        return granted;
    }

    /**
     * A non-null cursor is taken as proof of access; it is closed at once because only its
     * existence matters.
     */
    private static boolean checkReadCalendar(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
        boolean result = false;
        if (cursor != null) {
            cursor.close();
            result = true;
        }

        return result;
    }

    private static boolean checkWriteCalendar(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/events"), null, null, null, null);
        boolean result = false;
        if (cursor != null) {
            cursor.close();
            result = true;
        }

        return result;
    }

    /**
     * Same pattern as the other two probes, against the reminders table.
     */
    private static boolean checkRemindCalendar(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/reminders"), null, null, null, null);
        boolean result = false;
        if (cursor != null) {
            cursor.close();
            result = true;
        }

        return result;
    }

    /**
     * The first manufacturer substring that matches wins, in the order listed. When
     * DeviceUtil.isYunOS() is true, only one name is handled and any other name returns false with
     * nothing opened. An unmatched non-empty name opens the details page but still returns false.
     * An empty name does nothing. Any exception, including one from a fallback, ends in false.
     */
    public static boolean startAutoPermission(Activity activity) {
        try {
            String mobileFacture = DeviceUtil.getMobileFactureName();
            if (DeviceUtil.isYunOS()) {
                if (mobileFacture.contains("konka")) {
                    return openKonkaAutoRunActivity(activity);
                }
            } else if (!TextUtils.isEmpty(mobileFacture)) {
                if (mobileFacture.contains("xiaomi")) {
                    return openXiaoMIAutoRunActivity(activity);
                }

                if (mobileFacture.contains("huawei")) {
                    return openHuaweiAutoRunActivity(activity);
                }

                if (mobileFacture.contains("oppo")) {
                    return openOppoAutoRunActivity(activity);
                }

                if (mobileFacture.contains("vivo")) {
                    return openVivoAutoRunActivity(activity);
                }

                if (mobileFacture.contains("meizu")) {
                    return openMeizuAutoRunActivity(activity);
                }

                if (mobileFacture.contains("samsung")) {
                    return openSamsungAutoRunActivity(activity);
                }

                openAppicationDetail(activity);
            }
        } catch (Exception e) {
            ;
        }

        return false;
    }

    /**
     * Tries two activities in turn. If both fail it opens the details page and returns false,
     * unlike the openers below that report true after falling back.
     */
    private static boolean openVivoAutoRunActivity(Activity activity) {
        Intent intent = new Intent();

        try {
            intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            try {
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity");
                activity.startActivity(intent);
                return true;
            } catch (Exception e1) {
                openAppicationDetail(activity);
                return false;
            }
        }
    }

    /**
     * Single target; on failure it opens the details page and returns false.
     */
    private static boolean openKonkaAutoRunActivity(Activity activity) {
        Intent intent = new Intent();

        try {
            intent.setClassName("com.aliyun.SecurityCenter", "com.aliyun.SecurityCenter.ui.SecurityCenterActivity");
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            openAppicationDetail(activity);
            return false;
        }
    }

    /**
     * Returns true even when only the fallback details page was opened.
     */
    private static boolean openOppoAutoRunActivity(Activity activity) {
        Intent intent = new Intent();

        try {
            intent.setClassName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity");
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            openAppicationDetail(activity);
            return true;
        }
    }

    private static boolean openMeizuAutoRunActivity(Activity activity) {
        Intent intent = new Intent();

        try {
            intent.setClassName("com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity");
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            openAppicationDetail(activity);
            return true;
        }
    }

    /**
     * Tries the same activity in two packages before falling back, and returns true in every
     * non-throwing path.
     */
    private static boolean openSamsungAutoRunActivity(Activity activity) {
        Intent intent = new Intent();

        try {
            intent.setClassName("com.samsung.android.sm_cn", "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            try {
                intent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.cstyleboard.SmartManagerDashBoardActivity");
                activity.startActivity(intent);
                return true;
            } catch (Exception e1) {
                openAppicationDetail(activity);
                return true;
            }
        }
    }

    /**
     * Chooses one of two activities by API level 23.
     */
    private static boolean openHuaweiAutoRunActivity(Activity activity) {
        Intent intent = new Intent();

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity");
            } else {
                intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            }

            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            openAppicationDetail(activity);
            return true;
        }
    }

    private static boolean openXiaoMIAutoRunActivity(Activity activity) {
        Intent intent = new Intent();

        try {
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            openAppicationDetail(activity);
            return true;
        }
    }

    /**
     * Not guarded: if this start fails inside an opener's catch block, the exception reaches
     * startAutoPermission, which returns false.
     */
    private static void openAppicationDetail(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Returns false for a null or empty name, a missing package, or any other exception.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                context.getPackageManager().getApplicationInfo(packageName, 8192);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }
}
