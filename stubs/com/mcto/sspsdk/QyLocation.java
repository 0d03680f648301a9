package com.mcto.sspsdk;

/**
 * Stand-in for the iQiyi ad SDK's location.
 */
public class QyLocation {

    public final double latitude;
    public final double longitude;

    public QyLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
