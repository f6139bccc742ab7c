/*
 * Draws the stored location history on a map. The "user_location_tracker_prefs" preferences hold a
 * count under "toatl_loc_history", and each point is a Gson-serialized Location stored under its
 * index as a key ("0", "1", …). Each point that parses adds a marker and a red polyline, and the
 * camera then animates to the last point that parsed. Entries that are missing or fail to parse
 * throw inside the loop and are skipped.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

public class Location_History extends Activity{

    ArrayList<LatLng> points;
    GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_history);

        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("user_location_tracker_prefs", MODE_PRIVATE);

        points = new ArrayList<LatLng>(); 

        googleMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        googleMap.getUiSettings().setZoomControlsEnabled(true);

        Gson gson = new Gson();
        int totallLocHistory = mPrefs.getInt("toatl_loc_history",0);

        LatLng latLng = null;
        // One MarkerOptions is reused; addMarker reads its current position, title and snippet
        // each time, so each call still places a separate marker.
        MarkerOptions markerOptions = new MarkerOptions();

        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.color(Color.RED);
        polylineOptions.width(3);

        // The bound is inclusive, so a count of 3 reads keys "0" to "3", which is four lookups.
        for (int i = 0; i <= totallLocHistory; i++) {
            try {
                String json = mPrefs.getString(i + "", "");
                // A missing key gives "", which Gson turns into null, so the next line throws and
                // the catch skips that index.
                Location obj =  gson.fromJson(json, Location.class);
                latLng = new LatLng(obj.getLatitude(), obj.getLongitude());
                // Setting the position for the marker
                markerOptions.position(latLng);
                markerOptions.title("Position");
                markerOptions.snippet("Latitude:" + latLng.latitude + ","
                        + "Longitude:" + latLng.longitude);
                points.add(latLng);

                // addAll appends the whole list collected so far to the same options each time,
                // and a new polyline is added on each pass; with 3 points the options end up
                // holding 1+2+3 = 6 vertices across three drawn polylines.
                polylineOptions.addAll(points);

                googleMap.addPolyline(polylineOptions);

                googleMap.addMarker(markerOptions);

            } catch (Exception e) {  }
        }


        // If no entry parsed, latLng is still null, and any exception from building or animating
        // the camera is swallowed, which leaves the default view.
        try {
        CameraPosition myPosition = new CameraPosition.Builder()
                .target(latLng).zoom(20).bearing(15).tilt(20).build();

        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(myPosition));
        }catch (Exception e){

        }
    }
}
