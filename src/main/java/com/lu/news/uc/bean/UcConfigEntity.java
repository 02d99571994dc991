/*
 * Plain holder for the app's registered name and a latitude/longitude pair. Every field has a
 * getter and a setter, and an unset coordinate reads as 0.0.
 */
package com.lu.news.uc.bean;

/**
 * UC头条请求头的参数: 注册的应用名和经纬度
 */

public class UcConfigEntity {

    private String registerName;//注册的应用名
    private double latitude;//纬度
    private double longitude;//经度

    public String getRegisterName() {
        return registerName;
    }

    public void setRegisterName(String registerName) {
        this.registerName = registerName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
