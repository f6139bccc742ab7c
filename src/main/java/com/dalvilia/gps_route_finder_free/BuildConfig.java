package com.dalvilia.gps_route_finder_free;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
