/*
 * Tests of the location-history list, its clear-history dialog and the history map, all fed by
 * fixes that record() writes through the tracker service. openList opens the list from the home
 * tile with AsyncTasks run inline, so the list has loaded before any assertion.
 */
package com.dalvilia.gps_route_finder_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class HistoryTest extends AppTest {

    private Location_History_ListView openList() throws Exception {
        // Runnable::run runs each background task on the calling thread; the idle() after it runs
        // the results posted back to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Location_History_ListView list = open(launchHome(), R.id.ll_history, Location_History_ListView.class);
        idle();
        return list;
    }

    private static String row(ListView rows, int position, int textId) {
        ListAdapter adapter = rows.getAdapter();
        // A fresh row view is built from the adapter, so the text is what that position would show
        // whether or not the row is on screen.
        View view = adapter.getView(position, null, rows);
        return ((TextView) view.findViewById(textId)).getText().toString();
    }

    @Test
    public void listShowsEachEntryWithItsAddressAndDateAndOpensTheMap() throws Exception {
        // The two fixes are 600000 ms, ten minutes, apart and become entries 0 and 1.
        record(fix(48.85, 2.35, 1_000_000_000_000L));
        record(fix(51.5, -0.12, 1_000_000_600_000L));
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Main Street");
        address.setAddressLine(1, "Building B");
        address.setLocality("Springfield");
        address.setPostalCode("12345");
        address.setCountryName("Utopia");
        GeocoderAnswer.answer.add(address);

        Location_History_ListView list = openList();
        ListView rows = list.findViewById(R.id.lv_loc_history);
        assertEquals(2, rows.getAdapter().getCount());
        // The expected text joins both address lines, locality, postal code and country with
        // newlines, so the list is expected to show more than the address lines alone.
        assertEquals("1 Main Street\nBuilding B\nSpringfield\n12345\nUtopia", row(rows, 1, R.id.tv_addrs));
        // The row must show exactly the "dt_1" text the service stored, not a date formatted
        // again.
        assertEquals(app.getSharedPreferences("user_location_tracker_prefs", Context.MODE_PRIVATE).getString("dt_1", null),
                row(rows, 1, R.id.tv_add_dt));

        rows.performItemClick(null, 1, 1);
        assertEquals(Location_History.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineTheListToastsAndCloses() throws Exception {
        offline();
        Location_History_ListView list = openList();
        assertEquals("Please check your Internet connection!", ShadowToast.getTextOfLatestToast());
        // isFinishing is true once finish() has been called, even from inside onCreate.
        assertTrue(list.isFinishing());
    }

    @Test
    public void clearHistoryAsksFirstAndSaysWhenThereIsNone() throws Exception {
        record(fix(48.85, 2.35, 1_000_000_000_000L));
        Location_History_ListView list = openList();
        View screen = list.getWindow().getDecorView();
        clickText(screen, "Clear History");
        // The confirmation is a custom dialog, so its delete button is found by id; afterwards the
        // whole preference file must be empty, the count included.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_loc_history)).getAdapter().getCount());
        assertTrue(app.getSharedPreferences("user_location_tracker_prefs", Context.MODE_PRIVATE).getAll().isEmpty());

        clickText(screen, "Clear History");
        assertEquals("There is no History to delete!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapShowsAMarkerPerEntryTheRedLineAndTheLastPoint() {
        record(fix(48.85, 2.35, 1_000_000_000_000L));
        record(fix(51.5, -0.12, 1_000_000_600_000L));
        Location_History screen = Robolectric.buildActivity(Location_History.class).setup().get();
        GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // With two entries the map must hold two markers, the first at the first fix; polylines
        // index 1 must be red, and the camera ends on the last fix's longitude.
        assertEquals(2, map.markers.size());
        assertEquals(48.85, map.markers.get(0).latitude, 0);
        assertEquals(Color.RED, map.polylines.get(1).getColor());
        assertEquals(-0.12, map.getCameraPosition().target.longitude, 0);
    }
}
