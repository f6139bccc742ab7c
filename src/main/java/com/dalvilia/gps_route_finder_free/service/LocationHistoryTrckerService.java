/*
 * Service that stores one GPS fix per start in "user_location_tracker_prefs" and then stops.
 * onStartCommand only registers this object for a single GPS update; onLocationChanged writes the
 * entry and calls stopSelf, and onDestroy unregisters the listener.
 */
package com.dalvilia.gps_route_finder_free.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.util.Date;

/**
 * Started by the tracking alarm. Takes one fix from the GPS provider and appends it to
 * "user_location_tracker_prefs": the Gson JSON of the Location under key n, its date-time text
 * under "dt_n", then "toatl_loc_history" = n + 1. Then it stops itself.
 */
public class LocationHistoryTrckerService extends Service implements LocationListener {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A null Looper makes the callback arrive on the calling thread, here the main thread;
        // START_NOT_STICKY keeps a killed service from being restarted until it is started again.
        lm.requestSingleUpdate(LocationManager.GPS_PROVIDER, this, null);
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        SharedPreferences mPrefs = getSharedPreferences("user_location_tracker_prefs", MODE_PRIVATE);
        // Entries are numbered from 0 and the count is the next free index: with two stored, n is
        // 2, the fix goes under "2" and "dt_2", and the count becomes 3.
        int n = mPrefs.getInt("toatl_loc_history", 0);
        // All three keys go in one commit, so the count is never raised without its entry and date
        // being written too.
        mPrefs.edit().putString(n + "", new Gson().toJson(location))
                .putString("dt_" + n, DateFormat.getDateTimeInstance().format(new Date(location.getTime())))
                .putInt("toatl_loc_history", n + 1)
                .commit();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Drops a request that is still waiting, e.g. when the tracker is switched off.
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
