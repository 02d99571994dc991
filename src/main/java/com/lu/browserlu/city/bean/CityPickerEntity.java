/*
 * Holds one city for the indexed picker list. The library reads and writes the index field through
 * the IndexableEntity methods, and here that field is the Chinese name, so letter grouping is
 * based on nameChinese.
 */
package com.lu.browserlu.city.bean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 城市列表的一项: indexed by its Chinese name.
 */
public class CityPickerEntity implements IndexableEntity {

    private String id;
    private String nameChinese;
    private String pinyin;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameChinese() {
        return nameChinese;
    }

    public void setNameChinese(String nameChinese) {
        this.nameChinese = nameChinese;
    }

    @Override
    public String getFieldIndexBy() {
        return nameChinese;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        // Writing the index field overwrites the Chinese name.
        this.nameChinese = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
