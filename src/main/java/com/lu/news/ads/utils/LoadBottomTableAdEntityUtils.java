/*
 * Picks which bottom-tab ad entry to show for a tab type from the shared list
 * AppConstant.StaticVairable.bottomTableAds. The list lookup finds the entries for a typeId, and
 * the selector returns the first entry that is currently inside its display window.
 */
package com.lu.news.ads.utils;

import android.text.TextUtils;

import com.lu.news.AppConstant;
import com.lu.recommendapp.bean.BottomTableAdEntity;
import com.lu.recommendapp.bean.BottomTableEntity;

import java.util.Date;
import java.util.List;

public class LoadBottomTableAdEntityUtils {

    public static BottomTableAdEntity getBottomTableAdEntity(String typeId, boolean isVip) {
        List<BottomTableAdEntity> bottomTableAdEntities = getBottomTableAdEntityList(typeId);
        return getBottomTableAdEntity(bottomTableAdEntities, isVip);
    }

    /**
     * Returns the first entry whose start and end dates are both set and enclose the current time,
     * inclusive at both ends; for example, an end of 12:00 still matches at 12:00. Entries that
     * have an image entity but an empty small image are skipped, and null is returned for a null
     * list or when nothing matches.
     */
    public static BottomTableAdEntity getBottomTableAdEntity(List<BottomTableAdEntity> bottomTableAdEntities, boolean isVip) {
        if (bottomTableAdEntities != null) {
            Date nowDate = new Date();
            for (BottomTableAdEntity bottomTableAdEntity : bottomTableAdEntities) {
                // VIP users skip advertising entries
                if (isVip && bottomTableAdEntity.isAdv())
                    continue;
                Date startDate = bottomTableAdEntity.getStartShowDate();
                Date endDate = bottomTableAdEntity.getEndShowDate();
                if (startDate != null && endDate != null && nowDate.compareTo(startDate) >= 0 && nowDate.compareTo(endDate) <= 0) {
                    BottomTableAdEntity.ImageEntity imageEntity = bottomTableAdEntity.getImageEntity();
                    if (imageEntity == null || !TextUtils.isEmpty(imageEntity.getImgSmall()))
                        return bottomTableAdEntity;
                }
            }
        }
        return null;
    }

    /**
     * Returns the adverts of the first tab whose typeId matches; it returns null for an empty
     * typeId, an unset shared list, or no match.
     */
    public static List<BottomTableAdEntity> getBottomTableAdEntityList(String typeId) {
        if (AppConstant.StaticVairable.bottomTableAds != null && !TextUtils.isEmpty(typeId)) {
            for (BottomTableEntity tableAdEntity : AppConstant.StaticVairable.bottomTableAds) {
                if (typeId.equals(tableAdEntity.getTypeId())) {
                    return tableAdEntity.getAdvertsSet();
                }
            }
        }
        return null;
    }

}
