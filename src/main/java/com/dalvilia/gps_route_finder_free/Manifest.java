/*
 * Holds a single permission-name constant under a nested permission class.
 */
package com.dalvilia.gps_route_finder_free;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.galaxyapps.routefinder.permission.MAPS_RECEIVE";
    }
}
