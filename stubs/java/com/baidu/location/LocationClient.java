package com.baidu.location;

/**
 * Stand-in for Baidu's LocationClient (location service, not served): it keeps its option and
 * locates nothing.
 */
public class LocationClient {
    private LocationClientOption option;

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }
}
