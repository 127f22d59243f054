/*
 * Each setter only stores its argument, unchecked, in the matching public field; unset fields keep
 * Java defaults: false, 0 or null.
 */
package com.baidu.location;

/**
 * Stand-in for Baidu's LocationClientOption (location SDK, not served): it only keeps the settings.
 */
public class LocationClientOption {
    public boolean openGps;
    public String coorType;
    public String serviceName;
    public boolean poiExtraInfo;
    public String addrType;
    public int scanSpan;
    public int priority;
    public int poiNumber;
    public boolean cacheDisabled;

    public void setOpenGps(boolean open) {
        openGps = open;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setServiceName(String name) {
        serviceName = name;
    }

    public void setPoiExtraInfo(boolean extra) {
        poiExtraInfo = extra;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void setScanSpan(int millis) {
        scanSpan = millis;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setPoiNumber(int number) {
        poiNumber = number;
    }

    public void disableCache(boolean disable) {
        cacheDisabled = disable;
    }
}
