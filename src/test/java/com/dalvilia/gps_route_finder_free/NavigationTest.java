/*
 * Tests of Google_Navigation and Bookmark_Class, which share the bookmark set stored under "set"
 * in "gps_tracker_prefs". They check that bookmarks feed the destination suggestions, that entered
 * places become navigation or Google Maps direction intents, and that bookmarks can be added,
 * opened and cleared.
 */
package com.dalvilia.gps_route_finder_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

public class NavigationTest extends AppTest {
    private final SharedPreferences prefs = app.getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE);

    @Test
    public void findRouteOffersBookmarksAndSendsTheNavigationIntents() throws Exception {
        // Two bookmarks stored before opening must show up as the destination field's two
        // suggestions.
        prefs.edit().putStringSet("set", new HashSet<>(Arrays.asList("Airport", "Central Station"))).commit();
        Google_Navigation screen = open(launchHome(), R.id.ll_navg_google, Google_Navigation.class);
        View root = screen.getWindow().getDecorView();
        AutoCompleteTextView source = screen.findViewById(R.id.et_srcc);
        AutoCompleteTextView destination = screen.findViewById(R.id.autoComplete);
        assertEquals(2, destination.getAdapter().getCount());

        // With "Current Location" chosen and only a destination, the intent must be
        // "google.navigation:q=" followed by the place.
        clickText(root, "Current Location");
        destination.setText("Airport");
        screen.findViewById(R.id.btn).performClick();
        assertEquals("google.navigation:q=Airport", next().getDataString());

        // With a source typed the screen must send a maps.google.com directions URL instead, with
        // saddr and daddr, spaces encoded as %20, addressed to the Google Maps package.
        source.setText("Central Station");
        screen.findViewById(R.id.btn).performClick();
        Intent maps = next();
        assertEquals("http://maps.google.com/maps?saddr=Central%20Station&daddr=Airport", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());

        // The destination "A" must be refused with the both-fields toast and start nothing.
        destination.setText("A");
        screen.findViewById(R.id.btn).performClick();
        assertEquals("First check your both fields!", ShadowToast.getTextOfLatestToast());

        clickText(root, "Skip");
        // Skip acts after a delay, so the looper is advanced 500 ms; it then navigates with an
        // empty query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("google.navigation:q=", next().getDataString());
    }

    @Test
    public void bookmarksAreAddedListedNavigatedAndCleared() throws Exception {
        Bookmark_Class screen = open(launchHome(), R.id.ll_bookmark, Bookmark_Class.class);
        View root = screen.getWindow().getDecorView();
        EditText field = screen.findViewById(R.id.et_bookmark);
        ListView list = screen.findViewById(R.id.lv_bookmark);

        clickText(root, "Bookmark");
        // Bookmarking an empty field must only toast.
        assertEquals("Field is empty!", ShadowToast.getTextOfLatestToast());
        field.setText("Airport");
        clickText(root, "Bookmark");
        field.setText("Central Station");
        clickText(root, "Bookmark");
        assertEquals(2, list.getAdapter().getCount());
        // Both entries land in the stored string set, which has no order, so item 1 is read from
        // the adapter instead of assumed.
        assertEquals(new HashSet<>(Arrays.asList("Airport", "Central Station")), prefs.getStringSet("set", null));

        list.performItemClick(null, 1, 1);
        assertEquals("google.navigation:q=" + Uri.encode((String) list.getAdapter().getItem(1)), next().getDataString());

        clickText(root, "Clear Bookmarks");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Clearing must remove the "set" key itself, and a second clear with nothing left must
        // toast instead.
        assertFalse(prefs.contains("set"));
        clickText(root, "Clear Bookmarks");
        assertEquals("There is no Bookmark to delete!", ShadowToast.getTextOfLatestToast());
    }
}
