package com.jd.ad.sdk;

/**
 * Stand-in for the JD ad SDK's location.
 */
public class JadLocation {

    public final double latitude;
    public final double longitude;
    public final double radius;

    public JadLocation(double latitude, double longitude, double radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }
}
