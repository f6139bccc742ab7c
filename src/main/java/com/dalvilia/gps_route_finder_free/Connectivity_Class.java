/*
 * Answers whether an active network exists and is connected, using the system ConnectivityManager;
 * a null active network counts as offline, and Location_Address closes itself when this returns
 * false.
 */
package com.dalvilia.gps_route_finder_free;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check used before the screens that need the internet (navigation, geocoded history).
 */
public class Connectivity_Class {

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
