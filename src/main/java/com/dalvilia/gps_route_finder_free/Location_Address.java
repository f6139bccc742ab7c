/*
 * Activity that turns the GPS provider's last known fix into address text with Geocoder and shows
 * it in tv_addrs. onCreate checks connectivity first and, when offline, toasts and finishes before
 * any layout is set. Otherwise it asks for one address and joins its lines, keeping the fallback
 * message when there is no fix, no result or an IOException.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Shows the address of the device's last GPS fix. Geocoder needs network, so the screen closes at
 * once when offline.
 */
public class Location_Address extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return below matters because finish() does not end onCreate; without it the lookup
        // and findViewById would still run on a screen with no layout.
        if (!Connectivity_Class.isConnected(getApplicationContext())) {
            Toast.makeText(this, "Please check your Internet connection!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.loc_histry_layout);
        String result = "Unable to get the address of your location.";
        Location mLocation = ((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        try {
            // A null fix skips the Geocoder call and leaves addressList null, so the fallback text
            // is shown; maxResults 1 means only the first match is ever used.
            List<Address> addressList = mLocation == null ? null : new Geocoder(this, Locale.getDefault())
                    .getFromLocation(mLocation.getLatitude(), mLocation.getLongitude(), 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                StringBuilder sb = new StringBuilder();
                // Line indexes run 0..getMaxAddressLineIndex() inclusive, hence <=; lines "A" and
                // "B" give "A\nB\n", which trim() turns into "A\nB", and with no lines the index
                // is -1 and the result is an empty string.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    sb.append(address.getAddressLine(i)).append("\n");
                }
                result = sb.toString().trim();
            }
        } catch (IOException e) {
            // lookup failed; the fallback text stays
        }
        ((TextView) findViewById(R.id.tv_addrs)).setText(result);
    }
}
