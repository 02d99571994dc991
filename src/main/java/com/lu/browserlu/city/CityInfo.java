/*
 * Holds the data for one city as plain fields with getters and setters, plus three string codes
 * for the region class that the country field is meant to hold. Nothing is validated or derived:
 * each setter stores its argument as given, and each getter returns it unchanged. Callers must
 * compare country against the COUNTRY_ constants themselves and treat unset string fields as null.
 */
package com.lu.browserlu.city;

public class CityInfo {
    /**
     * 大陆行政区
     */
    public final static String COUNTRY_CHINESE="0";
    /**
     * 台湾行政区
     */
    public final static String COUNTRY_TAIWAN="1";
    /**
     * 海外城市
     */
    public final static String COUNTRY_FOREIGN="2";

    /**
     * Flag for whether this entry stands for the device's located city; false until setLocation is
     * called.
     */
    private boolean isLocation;

    private String id;//城市id
    private String nameChinese;//中文名
    private String nameEnglish;//英文名
    private String province;//省份
    private String province_en;//省级行政区的英文名
    private String provincialCapital;//中心城市
    private String country;//0代表大陆,1代表台湾,2代表海外,通过COUNTRY_XXX来判断
    /**
     * Longitude and latitude start at -1 and keep that value until setLon or setLat is called, so
     * -1 marks coordinates that were never filled in.
     */
    private float lon = -1;//经度
    private float lat = -1;//纬度
    private String leaderZh;

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        this.isLocation = location;
    }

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

    public String getNameEnglish() {
        return nameEnglish;
    }

    public void setNameEnglish(String nameEnglish) {
        this.nameEnglish = nameEnglish;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvincialCapital() {
        return provincialCapital;
    }

    public void setProvincialCapital(String provincialCapital) {
        this.provincialCapital = provincialCapital;
    }


    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince_en() {
        return province_en;
    }

    public void setProvince_en(String province_en) {
        this.province_en = province_en;
    }

    public float getLon() {
        return lon;
    }

    public void setLon(float lon) {
        this.lon = lon;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public String getLeaderZh() {
        return leaderZh;
    }

    public void setLeaderZh(String leaderZh) {
        this.leaderZh = leaderZh;
    }

    /**
     * Lists every field in declaration order with string values in single quotes, so an unset
     * string field prints as the text null inside quotes.
     */
    @Override
    public String toString() {
        return "CityInfo{" +
                "isLocation=" + isLocation +
                ", id='" + id + '\'' +
                ", nameChinese='" + nameChinese + '\'' +
                ", nameEnglish='" + nameEnglish + '\'' +
                ", province='" + province + '\'' +
                ", province_en='" + province_en + '\'' +
                ", provincialCapital='" + provincialCapital + '\'' +
                ", country='" + country + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", leaderZh='" + leaderZh + '\'' +
                '}';
    }
}
