/*
 * Route screen with two auto-complete fields, source and destination, that both suggest names from
 * the bookmark set saved under "set" in "gps_tracker_prefs". The button checks both fields. If the
 * source reads "Current Location" it starts turn-by-turn navigation to the destination alone;
 * otherwise it opens a Google Maps directions URL with both addresses. myCurrentLocation fills in
 * that exact phrase, and skipMyAcitvity opens navigation with an empty query after a short delay.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

public class Google_Navigation extends Activity {

    private AutoCompleteTextView etSource, mAutoCompleteTextView;
    private String[] addressLst;
    private ArrayAdapter<String> adapter;
    private Button btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.source_dest_lout);

        etSource = (AutoCompleteTextView) findViewById(R.id.et_srcc);
        mAutoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.autoComplete);

        SharedPreferences mPreferences = getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE);
        Set<String> setBookmarklst = mPreferences.getStringSet("set", new HashSet<String>());
        // The suggestions are a snapshot taken when the screen is created; bookmarks added later
        // appear only after the activity is created again.
        addressLst = setBookmarklst.toArray(new String[setBookmarklst.size()]);

        adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, addressLst);

        etSource.setAdapter(adapter);
        // A threshold of 1 makes suggestions appear after the first typed character.
        etSource.setThreshold(1);
        mAutoCompleteTextView.setAdapter(adapter);
        mAutoCompleteTextView.setThreshold(1);

        btn = (Button) findViewById(R.id.btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String addrs = mAutoCompleteTextView.getText().toString().trim();
                String src = etSource.getText().toString().trim();
                // Each field needs at least two characters after trimming; for example, "A" in
                // either field shows the warning toast.
                if (addrs.length() > 1 && src.length() > 1) {

                    // The comparison ignores case, so typing "current location" by hand also uses
                    // the device position as the start.
                    if(src.equalsIgnoreCase("Current Location")){

                        Intent navigation = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("google.navigation:q="+Uri.encode(addrs)));

                        startActivity(navigation);

                    }else {
                        Intent navigation = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://maps.google.com/maps?saddr=" + Uri.encode(src) + "&daddr=" + Uri.encode(addrs)));
                        // setPackage limits the intent to the Google Maps app; if it is not
                        // installed, startActivity throws ActivityNotFoundException.
                        navigation.setPackage("com.google.android.apps.maps");
                        startActivity(navigation);
                    }

                } else {
                    Toast.makeText(Google_Navigation.this, "First check your both fields!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    public void myCurrentLocation(View view) {
        etSource.setText("");
        etSource.setText("Current Location");
    }
    public void skipMyAcitvity(View view) {
        final RelativeLayout rlForSkip = (RelativeLayout) findViewById(R.id.rl_for_skip);
        // The layout stays hidden during the 500 ms delay and is shown again once navigation has
        // been launched.
        rlForSkip.setVisibility(View.INVISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent navigation = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("google.navigation:q="));

                startActivity(navigation);
                rlForSkip.setVisibility(View.VISIBLE);
            }
        }, 500);

    }
    @Override
    public void onBackPressed() {
        // Main_Activity.Request_Admob_Ads is called as a static method before the default back
        // handling finishes this screen.
        Main_Activity.Request_Admob_Ads();
        super.onBackPressed();
    }

}
