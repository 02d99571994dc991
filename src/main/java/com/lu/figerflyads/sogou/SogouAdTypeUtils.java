/*
 * Describes the image sizes and layout types of one ad source and turns a size enum into a width
 * and height. Sizes exist twice, as enum values decoded by getImageWH and as constant classes
 * under SogouImageSize, so the two must be kept in step.
 */
package com.lu.figerflyads.sogou;

/**
 * 搜狗广告类型
 */
public class SogouAdTypeUtils {
    public enum SogouAdType {
        /** 小图类型广告 */
        SMALL_IMG_TPL_ID,
        /** 三图类型广告 */
        THREE_IMG_TPL_ID,
        /** 大图类型广告 */
        BIG_IMG_TPL_ID,
        /** banner类型广告 */
        BANNER_TPL_ID
    }

    public enum SogouAdImageSize {
        ImageSize_680_410, ImageSize_900_360, ImageSize_780_220, ImageSize_180_130, ImageSize_480_360,
        ImageSize_476_238
    }

    /**
     * 获取广告图片的大小
     */
    public static int[] getImageWH(SogouAdImageSize adImageSize) {
        // Fresh array on each call: index 0 is width and index 1 is height, so callers may change
        // it freely.
        int[] wh = new int[2];
        // Switching on a null enum throws NullPointerException, so callers must pass a value.
        switch (adImageSize) {
            case ImageSize_180_130:
                wh[0] = 180;
                wh[1] = 130;
                break;
            case ImageSize_480_360:
                wh[0] = 480;
                wh[1] = 360;
                break;
            case ImageSize_476_238:
                wh[0] = 476;
                wh[1] = 238;
                break;
            case ImageSize_780_220:
                wh[0] = 780;
                wh[1] = 220;
                break;
            case ImageSize_900_360:
                wh[0] = 900;
                wh[1] = 360;
                break;
            // Unlisted values fall through to 680x410 along with this case; for example
            // ImageSize_780_220 returns {780, 220}, while a new constant added without a case
            // returns {680, 410}.
            case ImageSize_680_410:
            default:
                wh[0] = 680;
                wh[1] = 410;
                break;
        }
        return wh;
    }

    /**
     * The same sizes as compile-time constants, usable where a constant int is required, such as
     * switch labels.
     */
    public interface SogouImageSize {

        public class ImageSize_480_360 {
            public static final int width = 480;
            public static final int height = 360;
        }

        public class ImageSize_680_410 {
            public static final int width = 680;
            public static final int height = 410;
        }

        public class ImageSize_180_130 {
            public static final int width = 180;
            public static final int height = 130;
        }

        public class ImageSize_780_220 {
            public static final int width = 780;
            public static final int height = 220;
        }

        public class ImageSize_900_360 {
            public static final int width = 900;
            public static final int height = 360;
        }

        public class ImageSize_476_238 {
            public static final int width = 476;
            public static final int height = 238;
        }

    }

}
