/*
 * Contract for enum constants that pair a serializable value with a display label.
 */
package com.lu.news.enums;

import java.io.Serializable;

public interface INameEnum extends Serializable {

    /**
     * 断言lable和value之前的关系
     */
    Serializable getValue();
    String getLabel();
}
