/*
 * A serializable holder of one ad entry: title, target url, an advertising flag, a start and end
 * date, and an ImageEntity with two picture addresses. It has getters only, so the shown code
 * never writes its fields. The nested ImageEntity is serialized together with its entry.
 */
package com.lu.recommendapp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One dated entry of an ad group from the server config: shown from startShowDate to
 * endShowDate, opening url when tapped.
 */
public class BottomTableAdEntity implements Serializable {

    /**
     * Fixed, so stored or passed copies stay readable as long as the fields keep their names and
     * types.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    private String url;
    private boolean isAdv;
    private Date startShowDate;
    private Date endShowDate;
    private ImageEntity imageEntity;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * true for paid advertising, which is left out when ads are hidden.
     */
    public boolean isAdv() {
        return isAdv;
    }

    public Date getStartShowDate() {
        return startShowDate;
    }

    public Date getEndShowDate() {
        return endShowDate;
    }

    public ImageEntity getImageEntity() {
        return imageEntity;
    }

    /**
     * The entry's pictures: the small icon and the big one of the pop-up.
     */
    public static class ImageEntity implements Serializable {

        /**
         * The nested class has its own version, because it is serialized as part of each entry.
         */
        private static final long serialVersionUID = 1L;

        private String imgSmall;
        private String imgBig;

        public String getImgSmall() {
            return imgSmall;
        }

        public String getImgBig() {
            return imgBig;
        }
    }
}
