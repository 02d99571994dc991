package com.lu.news.enums;

/**
 * Selection state driving the delete button's text and color.
 */
public enum OnCheckedChangeStatus {
    AllChecked,//全部选中时
    AllUnchecked,//全部未选中时
    NormalChecked;//正常
}
