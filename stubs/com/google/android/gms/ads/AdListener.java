/* Stand-in for Google Play services' AdListener: the stand-in ads never call it. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
