/*
 * Three reading modes, each carrying a fixed integer value from 0 to 2.
 */
package com.lu.read;

/**
 * desc : 阅读模式枚举
 */
public enum ReadModeType {
    DAY(0),
    NIGHT(1),
    PRODUCT(2);

    public int value;

    ReadModeType(int i) {
        value = i;
    }
}
