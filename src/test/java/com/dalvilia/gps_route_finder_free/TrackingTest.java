/*
 * Checks the tracking path: fixes appended to the history store, the alarm rearmed on boot, and
 * the alarm rearmed when a new interval is picked in settings. History entries are Gson JSON under
 * their zero-based index, with a formatted date under dt_ plus the index and the count under
 * toatl_loc_history.
 */
package com.dalvilia.gps_route_finder_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Date;

public class TrackingTest extends AppTest {
    private final SharedPreferences settings = app.getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);

    @Test
    public void eachServiceRunAppendsTheFixToTheHistory() {
        // Ten minutes apart (600000 ms); only the second fix's date string is checked.
        record(fix(48.85, 2.35, 1_000_000_000_000L));
        record(fix(51.5, -0.12, 1_000_000_600_000L));

        SharedPreferences history = app.getSharedPreferences("user_location_tracker_prefs", Context.MODE_PRIVATE);
        assertEquals(2, history.getInt("toatl_loc_history", 0));
        Location first = new Gson().fromJson(history.getString("0", ""), Location.class);
        Location second = new Gson().fromJson(history.getString("1", ""), Location.class);
        assertEquals(48.85, first.getLatitude(), 0);
        assertEquals(-0.12, second.getLongitude(), 0);
        // Built with the default locale and time zone, so the check holds on any machine.
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(1_000_000_600_000L)),
                history.getString("dt_1", ""));
    }

    @Test
    public void bootRearmsTheAlarmOnlyWhileTrackingIsOn() {
        // With tracking off, a boot must schedule no alarm.
        settings.edit().putBoolean("service_is_on", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        settings.edit().putBoolean("service_is_on", true).putInt("select_time", 30).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertServiceAlarmEvery(30);
    }

    @Test
    public void choosingAnIntervalSavesItAndRearmsTheAlarm() throws Exception {
        settings.edit().putBoolean("service_is_on", true).commit();
        Setting_Class screen = open(launchHome(), R.id.ll_setting, Setting_Class.class);
        ((ListView) screen.findViewById(R.id.lv_custom)).performItemClick(null, 0, 0);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((ListView) picker.findViewById(R.id.lv_custom)).performItemClick(null, 2, 2);

        assertEquals(20, settings.getInt("select_time", 0));
        assertEquals(2, settings.getInt("select_pos", 0));
        assertServiceAlarmEvery(20);
        assertTrue(shadowOf(picker).hasBeenDismissed());
    }
}
