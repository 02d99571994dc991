/*
 * Holds one ad group's typeId and its entries. getAdvertsSet returns the list field itself, so
 * changes made to it show in the group.
 */
package com.lu.recommendapp.bean;

import java.util.List;

/**
 * One ad group from the server config, such as "uc_local_top_ad" or "sharedialog_ad", with its
 * entries.
 */
public class BottomTableEntity {

    private String typeId;
    private List<BottomTableAdEntity> advertsSet;

    public String getTypeId() {
        return typeId;
    }

    public List<BottomTableAdEntity> getAdvertsSet() {
        return advertsSet;
    }
}
