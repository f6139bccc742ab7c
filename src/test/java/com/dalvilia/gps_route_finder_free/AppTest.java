/*
 * Robolectric base for the app's tests, giving each test the application, its alarm and location
 * managers and helpers that drive screens. Before each test the Geocoder answer is reset to an
 * empty list and the GPS provider is enabled; offline() removes the active network. record runs
 * the tracker service with a simulated fix, launchHome starts the launcher activity, open taps a
 * tile and builds the screen it started, and idle runs queued main-looper work.
 */
package com.dalvilia.gps_route_finder_free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvilia.gps_route_finder_free.service.LocationHistoryTrckerService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** Runs the app in Robolectric: GPS on and online unless a test says otherwise. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.GeocoderAnswer.class)
public abstract class AppTest {
    /**
     * Instance fields, so each test gets the managers of that test's application.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    protected final LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /** What every Geocoder lookup of the app answers. */
    @Implements(Geocoder.class)
    public static class GeocoderAnswer {
        /**
         * Static and shared by every Geocoder, so tests add Address objects before opening a
         * screen; gpsOn replaces the list so results never carry over between tests.
         */
        static List<Address> answer = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Arguments are ignored: every coordinate gets the same list, and an empty list stands
            // for no match.
            return answer;
        }
    }

    @Before
    public void gpsOn() {
        GeocoderAnswer.answer = new ArrayList<>();
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    protected static Location fix(double latitude, double longitude, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(time);
        return location;
    }

    /** Starts the tracker service as its alarm does and lets it take the given fix. */
    protected void record(Location location) {
        // startCommand runs onStartCommand, which registers the single GPS request;
        // simulateLocation then delivers the fix, and idle runs any queued work so the entry is
        // written before the caller reads it.
        Robolectric.buildService(LocationHistoryTrckerService.class).create().startCommand(0, 1);
        shadowOf(lm).simulateLocation(location);
        idle();
    }

    protected void assertServiceAlarmEvery(int minutes) {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // interval is in milliseconds, so 15 minutes must read 900000.
        assertEquals(minutes * 60000L, alarm.interval);
        // The alarm's PendingIntent must target the tracker service class, not some other
        // component.
        assertEquals(LocationHistoryTrckerService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    protected void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The next activity the app asked to start, from any of its contexts. */
    protected Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected Main_Activity launchHome() throws Exception {
        // The launcher is found from the launch intent rather than by name, then cast to
        // Main_Activity, so a test fails if another class becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return (Main_Activity) Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** Taps a home-screen tile and starts the screen it asks for, which must be {@code screen}. */
    protected <T extends Activity> T open(Activity from, int tile, Class<T> screen) {
        from.findViewById(tile).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Clicks the view that shows {@code text}, as a user taps a labelled button. */
    protected static void clickText(View view, String text) {
        // Every matching TextView in the tree is clicked, depth first; Button extends TextView, so
        // labelled buttons are found too.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
