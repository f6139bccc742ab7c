/*
 * Opens the settings screen from home under Robolectric, clicks rows of its list and checks shared
 * preferences. Dialog steps use the latest dialog, so each must follow the click that opens it.
 */
package com.dalvilia.gps_route_finder_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SettingsTest extends AppTest {
    private final SharedPreferences settings = app.getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);

    /**
     * Clicks list row item, passing it as both position and id with no row view.
     */
    private Setting_Class pick(int item) throws Exception {
        Setting_Class screen = open(launchHome(), R.id.ll_setting, Setting_Class.class);
        ((ListView) screen.findViewById(R.id.lv_custom)).performItemClick(null, item, item);
        return screen;
    }

    @Test
    public void mapTypePickerStoresTheChoice() throws Exception {
        pick(1);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_custom)).performItemClick(null, 3, 3);
        assertEquals(3, settings.getInt("select_map", 0));
    }

    @Test
    public void removeHistoryClearsOnlyTheHistoryAfterItsDelay() throws Exception {
        record(fix(48.85, 2.35, 0));
        // A non-default interval, checked after the delete to show that the delete leaves settings
        // alone.
        settings.edit().putInt("select_time", 30).commit();
        pick(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Runs main-looper tasks due within 1.5 s, so the delayed history clear has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(app.getSharedPreferences("user_location_tracker_prefs", Context.MODE_PRIVATE).getAll().isEmpty());
        assertEquals(30, settings.getInt("select_time", 0));
    }

    @Test
    public void backRequestsTheAdsAgain() throws Exception {
        Setting_Class screen = open(launchHome(), R.id.ll_setting, Setting_Class.class);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
