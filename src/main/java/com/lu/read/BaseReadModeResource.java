/*
 * Static holder for read-mode resource IDs. chanceColor sets only READ_MODE_LAYER, choosing the
 * day, night or product layer color from ReadModeManager.readModeType. It reads whatever that
 * field last held, so call it after getReadModeType has refreshed it.
 */
package com.lu.read;

import com.lu.autoupdate.R;

public class BaseReadModeResource {

    //字体颜色
    public static int READ_MODE_TEXT_COLOR;
    //背景资源
    public static int READ_MODE_BACKGROUND;

    public static int READ_MODE_LINE;

    public static int READ_MODE_LINE_SELECT;

    //遮罩层资源
    public static int READ_MODE_LAYER;

    public static int READ_MODE_STATUS_BAR_COLOR;

    public static void chanceColor() {
        switch (ReadModeManager.readModeType) {
            case DAY:
                READ_MODE_LAYER = R.color.day_layer;
                break;
            case NIGHT:
                //遮罩层资源
                READ_MODE_LAYER = R.color.night_layer;
                break;
            case PRODUCT:
                //遮罩层资源
                READ_MODE_LAYER = R.color.product_layer;
                break;
            default:
                break;
        }
    }
}
