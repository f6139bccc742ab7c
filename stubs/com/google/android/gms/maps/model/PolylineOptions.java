/* Stand-in for Google Play services' PolylineOptions: the stand-in map draws no line, so only the colour is kept. */
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    private int color;

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        return this;
    }

    public int getColor() {
        return color;
    }
}
