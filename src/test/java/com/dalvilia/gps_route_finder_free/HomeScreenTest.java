/*
 * Tests of the launcher screen: the tracker tile and its state in "gps_tracker_prefs", the
 * enable-GPS dialog, the store, share, rate and feedback tiles, the back-press advertisement, the
 * rating prompt and the offline navigate tile. Each test launches through launchHome and reads the
 * intents the app started with next().
 */
package com.dalvilia.gps_route_finder_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilia.gps_route_finder_free.service.LocationHistoryTrckerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppTest {
    /**
     * The same preference file the app reads for "service_is_on" and "select_time"; tests write it
     * before launching to set the starting state.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);

    private int trackerIcon(Main_Activity home) {
        // The tracker icon is identified by the drawable resource its background was created from,
        // service_on or service_off.
        return shadowOf(home.findViewById(R.id.imgbtn_servce_location).getBackground()).getCreatedFromResId();
    }

    @Test
    public void startShowsTheTilesAndTheStoredTrackerState() throws Exception {
        Main_Activity home = launchHome();
        TextView tracker = home.findViewById(R.id.tv_service);
        // Only prints a summary line to the test output; nothing here is asserted.
        System.out.println("Main_Activity started: home screen with " + (((ViewGroup) tracker.getParent().getParent()).getChildCount() - 1)
                + " tiles and banner, tracker " + (trackerIcon(home) == R.drawable.service_on ? "on" : "off"));
        assertEquals("Location Tracker", tracker.getText().toString());
        // With nothing stored the tracker must show as on, and with GPS enabled a first launch
        // must show no dialog at all.
        assertEquals(R.drawable.service_on, trackerIcon(home));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        prefs.edit().putBoolean("service_is_on", false).commit();
        assertEquals(R.drawable.service_off, trackerIcon(launchHome()));
    }

    @Test
    public void gpsOffShowsTheEnableGpsDialogAtStartAndOnTheTrackerTile() throws Exception {
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Main_Activity home = launchHome();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next().getAction());

        home.findViewById(R.id.ll_service).performClick();
        // With GPS off the tracker tile must show a second dialog and leave the state alone; the
        // default of true also lets an unset key pass.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(prefs.getBoolean("service_is_on", true));
    }

    @Test
    public void trackerTileSchedulesThenCancelsTheServiceAlarm() throws Exception {
        // Starting from off with 15 minutes stored, the first tap must schedule a repeating
        // service alarm of 900000 ms.
        prefs.edit().putBoolean("service_is_on", false).putInt("select_time", 15).commit();
        Main_Activity home = launchHome();

        home.findViewById(R.id.ll_service).performClick();
        assertServiceAlarmEvery(15);
        assertEquals(R.drawable.service_on, trackerIcon(home));

        home.findViewById(R.id.ll_service).performClick();
        // The second tap must cancel the alarm, stop the service, switch the icon and store false.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(LocationHistoryTrckerService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(R.drawable.service_off, trackerIcon(home));
        assertFalse(prefs.getBoolean("service_is_on", true));
    }

    @Test
    public void moreAppsShareRateAndFeedbackTilesStartTheirIntents() throws Exception {
        Main_Activity home = launchHome();
        home.findViewById(R.id.more_apps).performClick();
        assertEquals("market://search?q=pub:Sample Dev Studio", next().getDataString());
        home.findViewById(R.id.share_apps).performClick();
        // Share starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.dalvilia.gps_route_finder_free"));
        home.findViewById(R.id.rate_us).performClick();
        assertEquals("market://details?id=com.dalvilia.gps_route_finder_free", next().getDataString());
        home.findViewById(R.id.feedback).performClick();
        Intent mail = next();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void backOpensTheAdvertisementWhoseInstallAndCloseWork() throws Exception {
        Main_Activity home = launchHome();
        // Back must finish home and start Fingerprint_Advertisement, whose install button opens
        // the promoted app's store page and whose close button returns to Main_Activity and
        // finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent open = next();
        assertEquals(Fingerprint_Advertisement.class.getName(), open.getComponent().getClassName());
        Fingerprint_Advertisement ad = Robolectric.buildActivity(Fingerprint_Advertisement.class, open).setup().get();
        ad.findViewById(R.id.install_now).performClick();
        assertEquals("market://details?id=com.dalvilia.fingerprint_lock", next().getDataString());
        ad.findViewById(R.id.close_button).performClick();
        assertEquals(Main_Activity.class.getName(), next().getComponent().getClassName());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void ratePromptComesFromTheThirdLaunchUntilDeclined() throws Exception {
        // The first two launches count 1 and 2 and show nothing; the third shows the prompt, and
        // after "No, Thanks" a fourth launch returns early, so the shown-dialog count stays at 1.
        launchHome();
        launchHome();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        launchHome();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate this app", shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        launchHome();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void navigateTileOfflineToastsAndOpensNothing() throws Exception {
        offline();
        launchHome().findViewById(R.id.ll_navg).performClick();
        assertEquals("Please Check your Internet connection!", ShadowToast.getTextOfLatestToast());
        // null from next() means no activity was started at all.
        assertNull(next());
    }
}
