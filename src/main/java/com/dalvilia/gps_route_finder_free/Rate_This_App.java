/*
 * Keeps a launch counter and a "dontshowagain" flag in the "apprater" preferences and shows a
 * rating dialog on every call from the third on. Either button sets the flag, after which calls
 * return at once without counting; "Rate Now" also opens the store page through
 * Utility_Class.rate.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Counts launches of the home screen and, from LAUNCHES_UNTIL_PROMPT on, asks for a rating until
 * the user rates or declines.
 */
public class Rate_This_App {

    /**
     * Counting starts at 1 on the first call, so with 3 the calls numbered 1 and 2 return early
     * and call 3 is the first to show the dialog.
     */
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // commit() writes synchronously, so the new count is stored before the dialog is built;
        // closing the dialog with neither button leaves the flag unset, so it shows again on the
        // next launch.
        int launchCount = prefs.getInt("launch_count", 0) + 1;
        prefs.edit().putInt("launch_count", launchCount).commit();
        if (launchCount < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                        Utility_Class.rate(context);
                    }
                })
                .setNegativeButton("No, Thanks", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}
