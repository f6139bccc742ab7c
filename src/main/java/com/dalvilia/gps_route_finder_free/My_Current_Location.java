/*
 * Activity that shows a map with zoom controls, puts a "You are here" marker on the GPS provider's
 * last known fix and animates the camera there at zoom 17. When no fix is cached it only toasts
 * and leaves the map at its starting view.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map with a marker on the device's last GPS fix, and the camera moved there.
 */
public class My_Current_Location extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigat_route);
        // The map comes from the R.id.map fragment of the layout set just above, so this step must
        // follow setContentView.
        GoogleMap map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        map.getUiSettings().setZoomControlsEnabled(true);

        Location mLocation = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Only GPS_PROVIDER is asked, so null here means no GPS fix is cached yet even if another
        // provider has one.
        if (mLocation == null) {
            Toast.makeText(this, "Your location is not available yet!", Toast.LENGTH_SHORT).show();
        } else {
            LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            map.addMarker(new MarkerOptions().position(latLng).title("You are here"));
            map.animateCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition.Builder().target(latLng).zoom(17).build()));
        }
    }
}
