/*
 * Stand-in for the AMap location SDK's AMapLocation: a location fix with its address parts and
 * an error code (0 = success). The stand-in client only ever reports failed fixes.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;
    /**
     * No setter exists here, so these four fields stay null; the SDK's AMapLocation has setters
     * such as setCity and setDistrict.
     */
    private String country;
    private String province;
    private String city;
    private String district;

    AMapLocation(int errorCode) {
        super("amap");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }
}
