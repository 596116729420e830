// Stand-in for Google Play services location (LocationRequest): the device's location API, not rebuilt; holds the values set.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long intervalMillis;
    private long fastestIntervalMillis;

    private LocationRequest() {
    }

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.intervalMillis = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestIntervalMillis = millis;
        return this;
    }
}
