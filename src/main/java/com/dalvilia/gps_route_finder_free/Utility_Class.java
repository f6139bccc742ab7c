/*
 * Builds and starts the store, share and feedback intents. rate, moreapps and fingerprintlink all
 * go through open, which wraps a market: URI in ACTION_VIEW; share and feedback build their own
 * intents. Each intent gets FLAG_ACTIVITY_NEW_TASK so a non-activity context can start it.
 */
package com.dalvilia.gps_route_finder_free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Store, share and mail intents of the home screen and the advertisement screen. Callers may pass
 * the application context, so every intent starts a new task.
 */
public class Utility_Class {

    /**
     * Prefix of a market details URI; appending a package name gives that app's page, as rate does
     * with the app's own package.
     */
    private static final String STORE_PAGE = "market://details?id=";
    /** Package of the fingerprint-lock app that Fingerprint_Advertisement promotes. */
    private static final String FINGERPRINT_APP = "com.dalvilia.fingerprint_lock";

    public static void rate(Context context) {
        open(context, STORE_PAGE + context.getPackageName());
    }

    public static void moreapps(Context context, String publisher) {
        open(context, "market://search?q=pub:" + publisher);
    }

    public static void fingerprintlink(Context context) {
        open(context, STORE_PAGE + FINGERPRINT_APP);
    }

    public static void share(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // The chooser is what gets started, carrying the ACTION_SEND intent as its EXTRA_INTENT,
        // which is where HomeScreenTest reads it back.
        Intent chooser = Intent.createChooser(send, "Share via");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void feedback(Context context) {
        // ACTION_SENDTO with a bare mailto: offers only mail handlers and leaves the recipient
        // empty for the user to fill in.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getPackageName());
        mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mail);
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
