/*
 * A started service that asks for GPS updates with a 30-second minimum interval and no minimum
 * distance. For each fix it sends the latitude, the longitude and MainPage.USER_ID to the users
 * server on a new thread. Updates continue until onDestroy removes the listener. START_STICKY asks
 * the system to recreate the service after it is killed.
 */
package com.galnovan.shaig.iwork;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.galnovan.shaig.iwork.MainFragments.MainPage;
import com.galnovan.shaig.iwork.Page_Login.LoginPage;

/**
 * Sends each GPS fix of the sales representative to the users server.
 */
public class LocationExpService extends Service implements LocationListener {
    LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // Without location permission this throws SecurityException, which is swallowed; the
            // service keeps running but never sends anything.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 30 * 1000, 0, this);
        } catch (SecurityException e) {
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(final Location location) {
        // Callbacks arrive on the thread that registered, here the main thread, and getJSON
        // blocks, so each send gets its own thread. A failed send is dropped and not retried.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // LOCATION_X carries the latitude and LOCATION_Y the longitude: a fix of 40.4,
                    // 49.8 gives LOCATION_X=40.4&LOCATION_Y=49.8.
                    new HttpHandler().getJSON(LoginPage.iWORK_CONNECTION + "iwork/users.php?fn=EXP_LOCATION&EXP_ID=" + MainPage.USER_ID
                            + "&LOCATION_X=" + location.getLatitude() + "&LOCATION_Y=" + location.getLongitude());
                } catch (Exception e) {
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // locationManager is assigned only in onStartCommand, so this needs the service to have
        // been started first.
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
