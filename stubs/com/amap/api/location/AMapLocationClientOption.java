/*
 * Stand-in for the AMap location SDK's AMapLocationClientOption: how a fix is requested.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    /**
     * Nothing reads these fields, so every option is ignored here.
     */
    private AMapLocationMode locationMode = AMapLocationMode.Battery_Saving;
    private boolean gpsFirst;
    private long httpTimeOut;
    private boolean needAddress;
    private boolean onceLocation;
    private boolean wifiActiveScan;
    private boolean mockEnable;

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    /**
     * Only Battery_Saving exists here; the SDK's enum also has Hight_Accuracy and Device_Sensors.
     */
    public enum AMapLocationMode {
        Battery_Saving
    }
}
