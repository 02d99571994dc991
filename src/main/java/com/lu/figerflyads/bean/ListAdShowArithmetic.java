/*
 * Holds the placement of list ads: a Location_Type layout plus two ints, defaultLocation and
 * multiple. There is no logic here, so callers decide what the values mean; the ints start at 0
 * and type starts null.
 */
package com.lu.figerflyads.bean;

public class ListAdShowArithmetic {
    private AdParameter.Location_Type type;
    private int defaultLocation;
    private int multiple;

    public AdParameter.Location_Type getType() {
        return type;
    }

    public void setType(AdParameter.Location_Type type) {
        this.type = type;
    }

    public int getDefaultLocation() {
        return defaultLocation;
    }

    public void setDefaultLocation(int defaultLocation) {
        this.defaultLocation = defaultLocation;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
