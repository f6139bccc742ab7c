/*
 * Full-screen promotion screen that sends taps to one click handler, chosen by view id. Tapping
 * the background layout or the install image calls Utility_Class.fingerprintlink with the
 * application context. The close and "no thanks" images both start Main_Activity and finish this
 * screen. Back uses default handling and does not open Main_Activity.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Fingerprint_Advertisement extends Activity implements View.OnClickListener{

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_lock_ad);
        initialize_Variable();
        // context is set after the listeners are attached; this is safe because clicks are only
        // delivered after onCreate returns.
        context = getApplicationContext();
    }

    private void initialize_Variable() {
        ImageView close_Button = (ImageView) findViewById(R.id.close_button);
        close_Button.setOnClickListener(this);

        RelativeLayout relative_layout = (RelativeLayout) findViewById(R.id.fingerprint_relative_layout);
        relative_layout.setOnClickListener(this);

        ImageView install_Now = (ImageView) findViewById(R.id.install_now);
        install_Now.setOnClickListener(this);

        ImageView no_Thanks = (ImageView) findViewById(R.id.no_thanks);
        no_Thanks.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Ids that are not one of the four registered views fall through to the default branch and
        // do nothing.
        switch (v.getId()){
            case R.id.fingerprint_relative_layout:
                Utility_Class.fingerprintlink(context);
                break;

            case R.id.install_now:
                Utility_Class.fingerprintlink(context);
                break;

            case R.id.close_button:
                Intent gotoMain = new Intent(getApplicationContext(), Main_Activity.class);
                startActivity(gotoMain);
                // finish removes this screen so that Back from Main_Activity does not return to
                // the advertisement.
                finish();

                break;

            case R.id.no_thanks:
                Intent no_thanks = new Intent(getApplicationContext(), Main_Activity.class);
                startActivity(no_thanks);
                finish();

                break;

            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
