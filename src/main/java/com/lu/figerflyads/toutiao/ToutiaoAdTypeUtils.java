/*
 * Maps each ToutiaoAdImageSize constant to a pixel width and height, given as a two-element array.
 * The banner loader uses this array for the accepted image size of its ad request.
 */
package com.lu.figerflyads.toutiao;

/**
 * 头条广告帮助类
 */

public class ToutiaoAdTypeUtils {

    /**
     * Returns a new array with width then height, so ImageSize_600_388 gives {600, 388}. A null
     * argument throws NullPointerException, because the code switches on the enum.
     */
    public static int[] getImageWH(ToutiaoAdImageSize adImageSize){
        int[] size = null;
        switch (adImageSize){
            case ImageSize_600_90:
                size = new int[]{600, 90};
                break;

            case ImageSize_600_100:
                size = new int[]{600, 100};
                break;

            case ImageSize_600_150:
                size = new int[]{600, 150};
                break;

            case ImageSize_600_260:
                size = new int[]{600, 260};
                break;

            case ImageSize_600_300:
                size = new int[]{600, 300};
                break;

            case ImageSize_600_388:
                size = new int[]{600, 388};
                break;

            case ImageSize_600_400:
                size = new int[]{600, 400};
                break;

            case ImageSize_600_500:
                size = new int[]{600, 500};
                break;

            case ImageSize_680_388:
                size = new int[]{680, 388};
                break;

            case ImageSize_228_150:
                size = new int[]{228, 150};
                break;

            case ImageSize_1080_1920:
                size = new int[]{1080, 1920};
                break;

            case ImageSize_1242_1863:
                size = new int[]{1242, 1863};
                break;

            case ImageSize_1200_1600:
                size = new int[]{1200, 1600};
                break;

            case ImageSize_1280_1530:
                size = new int[]{1280, 1530};
                break;

            case ImageSize_1280_755:
                size = new int[]{1280, 755};
                break;
            // Every current constant has its own case. This fallback to 228x150 is reached only if
            // a constant is added without a matching case.
            default:
                size = new int[]{228, 150};
                break;
        }

        return size;
    }

    /**
     * Constant names encode width then height. A new constant needs a case in getImageWH, or it
     * silently gets 228x150.
     */
    public enum ToutiaoAdImageSize{
        ImageSize_680_388,
        ImageSize_228_150,
        ImageSize_600_90,
        ImageSize_600_100,
        ImageSize_600_150,
        ImageSize_600_260,
        ImageSize_600_300,
        ImageSize_600_388,
        ImageSize_600_400,
        ImageSize_600_500,

        ImageSize_1080_1920,
        ImageSize_1242_1863,

        ImageSize_1200_1600,
        ImageSize_1280_1530,
        ImageSize_1280_755,
    }
}
