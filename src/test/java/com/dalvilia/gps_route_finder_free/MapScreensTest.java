/*
 * Tests of the screens opened from the location and navigate tiles: My_Current_Location,
 * Location_Address and Route_Navigator. A fix simulated before opening becomes the last known GPS
 * location the screens read, and GeocoderAnswer supplies the address.
 */
package com.dalvilia.gps_route_finder_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

public class MapScreensTest extends AppTest {

    /**
     * Each of these screens keeps its map in the R.id.map fragment.
     */
    private static GoogleMap mapOf(Activity screen) {
        return ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    @Test
    public void myCurrentLocationMarksTheFixAndMovesThere() throws Exception {
        // Simulated before launch, so it is already the last known GPS fix when the screen reads
        // it in onCreate.
        shadowOf(lm).simulateLocation(fix(40.7, -74.0, 0));
        GoogleMap map = mapOf(open(launchHome(), R.id.ll_my_current_loc, My_Current_Location.class));
        assertEquals(40.7, map.markers.get(0).latitude, 0);
        assertEquals(-74.0, map.getCameraPosition().target.longitude, 0);
    }

    @Test
    public void myCurrentLocationWithoutAFixSaysSo() throws Exception {
        GoogleMap map = mapOf(open(launchHome(), R.id.ll_my_current_loc, My_Current_Location.class));
        assertEquals("Your location is not available yet!", ShadowToast.getTextOfLatestToast());
        // Without a simulated fix the last known location is null, so only the toast appears and
        // no marker is added.
        assertTrue(map.markers.isEmpty());
    }

    @Test
    public void addressScreenShowsTheGeocodedAddressOfTheFix() throws Exception {
        shadowOf(lm).simulateLocation(fix(40.7, -74.0, 0));
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Main Street");
        address.setAddressLine(1, "Springfield");
        GeocoderAnswer.answer.add(address);
        Location_Address screen = open(launchHome(), R.id.ll_address, Location_Address.class);
        // Two address lines become two text lines, with the loop's trailing newline trimmed away.
        assertEquals("1 Main Street\nSpringfield", ((TextView) screen.findViewById(R.id.tv_addrs)).getText().toString());
    }

    @Test
    public void navigatorTakesTheStoredMapTypeAndMovesToTheOwnFix() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // An installed package under the Play services name lets the availability check pass; the
        // next test leaves it out and gets the error path.
        shadowOf(app.getPackageManager()).installPackage(playServices);
        // The stored value 2 is expected to select MAP_TYPE_SATELLITE.
        app.getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE).edit().putInt("select_map", 2).commit();
        shadowOf(lm).simulateLocation(fix(40.7, -74.0, 0));

        GoogleMap map = mapOf(open(launchHome(), R.id.ll_navg, Route_Navigator.class));
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        idle();
        // The move to the fix happens after queued work, so the looper is advanced a second before
        // the camera is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(40.7, map.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void navigatorWithoutPlayServicesShowsTheErrorAndCloses() throws Exception {
        Route_Navigator screen = open(launchHome(), R.id.ll_navg, Route_Navigator.class);
        // Without Play services the screen must show an error dialog and a toast and finish.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("GooglePlay Services is not Available on this device!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
