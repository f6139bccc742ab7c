/*
 * Full-screen map that centres on the device's current location. onCreate first checks Google Play
 * services and finishes with a toast if they are missing; otherwise it sets up the MapFragment and
 * picks the map type from the "select_map" preference. Once the map has loaded, a progress dialog
 * is shown, and one second later it is dismissed and the camera animates to the current fix, if
 * there is one.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.app.ProgressDialog;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class Route_Navigator extends Activity {
	private GoogleMap map;


	/**
	 * Returns true only for SUCCESS; any other status shows the Play services error dialog, with
	 * request code 0, and returns false.
	 */
	private boolean isGooglePlayServicesAvailable() {
		boolean value = false; int status = GooglePlayServicesUtil.
				isGooglePlayServicesAvailable(this); 
		if (status == ConnectionResult.SUCCESS){
			value = true;
		}else{
			GooglePlayServicesUtil.getErrorDialog(status, this, 0).show(); 
		}
		return value;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!isGooglePlayServicesAvailable()) {
			Toast.makeText(this,"GooglePlay Services is not Available on this device!",
					Toast.LENGTH_LONG).show();
			// The layout is never set on this path, so none of the map setup below runs.
			finish();
		} else {
			setContentView(R.layout.activity_navigat_route);
			// Relies on the layout holding a MapFragment with id map.
			map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

			map.getUiSettings().setZoomControlsEnabled(true);
			map.setMyLocationEnabled(true);

			// 0 normal, 1 hybrid, 2 satellite, 3 terrain; any other value leaves the map type
			// unchanged.
			int select_map = getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE).getInt("select_map", 0);

			switch (select_map) {
			case 0:
				map.setMapType
				(GoogleMap.MAP_TYPE_NORMAL);
				break;
			case 1:
				map.setMapType
				(GoogleMap.MAP_TYPE_HYBRID);
				break;
			case 2:
				map.setMapType
				(GoogleMap.MAP_TYPE_SATELLITE);
				break;
			case 3:
				map.setMapType
				(GoogleMap.MAP_TYPE_TERRAIN);
				break;

			default:
				break;
			}

			map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback(){

				@Override
				public void onMapLoaded() {
					final ProgressDialog loading = ProgressDialog.show(Route_Navigator.this, "Please wait", "Loading... ");

					// Created on the main thread, so the delayed runnable also runs there and may
					// touch the map and the dialog.
					final Handler handler = new Handler();
					// Wait one second, then move the camera to the current location
					Runnable runnable = new Runnable() {
						@Override
						public void run() {
							try {
								loading.dismiss();

								// The dialog is dismissed first so it closes even when there is no
								// fix; a null location leaves the camera where it is.
								Location mLocation = map.getMyLocation();

								if (mLocation != null) {	
									LatLng latLng = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

									// Zoom 17 is close street level, bearing 90 points the camera
									// east, and tilt 30 angles the view by 30 degrees.
									CameraPosition myPosition = new CameraPosition.Builder()
									.target(latLng).zoom(17).bearing(90).tilt(30).build();

									map.animateCamera(CameraUpdateFactory.newCameraPosition(myPosition));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					};
					// Kick off handler
					handler.postDelayed(runnable, 1000);
				}
			});
		}
	}
}
