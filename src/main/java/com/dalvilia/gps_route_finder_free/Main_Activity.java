/*
 * Main menu screen: onCreate loads the layout, finds the views and wires the click handlers
 * through initAllVars and addListenerTo, then loads a banner and an interstitial ad and shows the
 * interstitial as soon as it arrives. The stored "service_is_on" flag in "gps_tracker_prefs" sets
 * the service button image at start. onClick switches on the id of the tapped row. The service row
 * cancels or schedules a repeating alarm that starts LocationHistoryTrckerService, flipping that
 * same flag, while the other rows open screens or helper actions, most of them only when GPS is
 * on. The ad objects are static fields that onCreate must assign before Request_Admob_Ads can use
 * them.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvilia.gps_route_finder_free.service.LocationHistoryTrckerService;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Main_Activity extends Activity implements View.OnClickListener {
	private ImageView imgBtnService, imgBtnMyCurrentLocation,imgBtnNavigation,
	imgBtnFindAddress, imgBtnLocationHistory, imgBtnBookmark, imgBtnSetting,
	imgBtnMoreApps, imgBtnShare, imgBtnRate, imgBtnFeedback, imgBtnFindRoute ;
	private TextView tvService ;
	/**
	 * Static so the static ad methods can reach it; it is null until onCreate assigns it, and
	 * Request_Admob_Ads dereferences it without a check.
	 */
	public static AdView adview;
	Context context ;

	/**
	 * Shared with the static ad methods; onCreate creates it and sets its ad unit id before any
	 * load is requested.
	 */
	public static InterstitialAd admob_Interstitial;

	//////////////////////////////////	
	// on Create
	/////////////////////////////////

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_activity);
		context = this ;
		Rate_This_App.app_launched(Main_Activity.this);

		initAllVars();

		admob_Interstitial = new InterstitialAd(this);
		// The ad unit id is set here, before Request_Admob_Ads calls loadAd on this object.
		admob_Interstitial.setAdUnitId(getString(R.string.interstitial_ad));

		// Must be assigned before the next call, which loads an ad into it.
		adview = (AdView) findViewById(R.id.adView_banner);
		Request_Admob_Ads();

		SharedPreferences mSharedPreferences = getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE);

		// Defaults to true, so on a first launch with no stored value the button shows the on
		// image; onClick uses the same default, so the two agree.
		if(mSharedPreferences.getBoolean("service_is_on", true)){
			imgBtnService.setBackgroundResource(R.drawable.service_on);
		}else{
			imgBtnService.setBackgroundResource(R.drawable.service_off);
		}

		// Only prompts; the screen stays usable, and each GPS-dependent action checks again when
		// tapped.
		if (!isGPSOn()){
			showGPSDisabledAlertToUser();
		} 

	}
	// /////////////////////////////////////////////////////////////////

	// //  Initialize Banner and Interstitial Ads
	public static void Request_Admob_Ads() {
		// A single request object is reused for both the banner and the interstitial.
		AdRequest adRequest = new AdRequest.Builder()
		.build();

		adview.loadAd(adRequest);
		admob_Interstitial.loadAd(adRequest);
		// A successful interstitial load shows it right away, so each call here ends in an
		// interstitial once loading succeeds; a failed load shows nothing.
		admob_Interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				displayInterstitial();
			}
		}); 
	}
	////////////////////////////////////////////////////////////////

	public static void displayInterstitial() { // Display Interstitial AD
		// Guards show(), which has nothing to display until a load has finished.
		if (admob_Interstitial.isLoaded()) {
			admob_Interstitial.show();
		}
	}

	private boolean isGPSOn() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider counts; network-based location being enabled still yields false.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	///////////////////////////////////////
	// Show GPS setting Diallog
	///////////////////////////////////////
	private void showGPSDisabledAlertToUser(){
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// Not cancelable, so the back key cannot dismiss it and the user must pick one of the two
		// buttons.
		alertDialogBuilder.setMessage("GPS is not Enabled ? Please enable it to get your Correct Location?")
		.setCancelable(false)
		.setPositiveButton("Enable GPS from setting",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Opens the system location settings; nothing here checks the result, but the next
				// tap re-reads the GPS state through isGPSOn.
				Intent callGPSSettingIntent = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivity(callGPSSettingIntent);
				dialog.dismiss();
			}
		});
		alertDialogBuilder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}	


	/**
	 * Views must be looked up after setContentView, which onCreate does before calling this; the
	 * one asset font is applied to all eight labels, then the click handlers are attached.
	 */
	private void initAllVars() {
		imgBtnService = (ImageView) findViewById(R.id.imgbtn_servce_location);
		imgBtnMyCurrentLocation = (ImageView) findViewById(R.id.imgbtn_mycurrent_loc);
		imgBtnNavigation = (ImageView) findViewById(R.id.imgbtn_navigation);
		imgBtnFindRoute = (ImageView) findViewById(R.id.imgbtn_findroute);
		imgBtnFindAddress = (ImageView) findViewById(R.id.imgbtn_find_address);
		imgBtnLocationHistory = (ImageView) findViewById(R.id.imgbtn_location_history);
		imgBtnBookmark = (ImageView) findViewById(R.id.imgbtn_bookmark);
		imgBtnSetting = (ImageView) findViewById(R.id.imgbtn_setting);

		imgBtnMoreApps = (ImageView) findViewById(R.id.more_apps_icon);
		imgBtnShare = (ImageView) findViewById(R.id.share_apps_icon);
		imgBtnRate = (ImageView) findViewById(R.id.rate_us_icon);
		imgBtnFeedback = (ImageView) findViewById(R.id.feedback_icon);

		tvService = (TextView) findViewById(R.id.tv_service);
		TextView tvCrntLoc = (TextView) findViewById(R.id.tv_crnt_loc);
		TextView tvNavigation = (TextView) findViewById(R.id.tv_navgtn);
		TextView tvFindRoute = (TextView) findViewById(R.id.tv_find_rt);
		TextView tvAddress = (TextView) findViewById(R.id.tv_addrs);
		TextView tvLocHistory = (TextView) findViewById(R.id.tv_loc_history);
		TextView tvBookmark = (TextView) findViewById(R.id.tv_bkmark);
		TextView tvSetting = (TextView) findViewById(R.id.tv_settng);

		Typeface mTypeface = Typeface.createFromAsset(getAssets(),"fonts/font_simple.ttf");

		tvService.setTypeface(mTypeface);
		tvCrntLoc.setTypeface(mTypeface);
		tvNavigation.setTypeface(mTypeface);
		tvFindRoute.setTypeface(mTypeface);
		tvAddress.setTypeface(mTypeface);
		tvLocHistory.setTypeface(mTypeface);
		tvBookmark.setTypeface(mTypeface);
		tvSetting.setTypeface(mTypeface);

		addListenerTo();
	}

	/**
	 * Click handlers go on the LinearLayout rows, not on the ImageViews; onClick switches on these
	 * row ids and only uses the ImageViews for the zoom animation.
	 */
	private void addListenerTo() {
		LinearLayout llService = (LinearLayout) findViewById(R.id.ll_service);
		LinearLayout llMyCurLoc = (LinearLayout) findViewById(R.id.ll_my_current_loc);
		LinearLayout llNavgGoogle = (LinearLayout) findViewById(R.id.ll_navg_google);
		LinearLayout llNavg = (LinearLayout) findViewById(R.id.ll_navg);
		LinearLayout llAddress = (LinearLayout) findViewById(R.id.ll_address);
		LinearLayout llHistory = (LinearLayout) findViewById(R.id.ll_history);
		LinearLayout llBookmark = (LinearLayout) findViewById(R.id.ll_bookmark);
		LinearLayout llSetting = (LinearLayout) findViewById(R.id.ll_setting);
		LinearLayout llMoreApps = (LinearLayout) findViewById(R.id.more_apps);
		LinearLayout llShareApps = (LinearLayout) findViewById(R.id.share_apps);
		LinearLayout llRateUs = (LinearLayout) findViewById(R.id.rate_us);
		LinearLayout llFeedback = (LinearLayout) findViewById(R.id.feedback);

		llService.setOnClickListener(this);
		llMyCurLoc.setOnClickListener(this);
		llNavg.setOnClickListener(this);
		llHistory.setOnClickListener(this);
		llBookmark.setOnClickListener(this);
		llSetting.setOnClickListener(this);
		llAddress.setOnClickListener(this);
		llNavgGoogle.setOnClickListener(this);
		llMoreApps.setOnClickListener(this);
		llShareApps.setOnClickListener(this);
		llRateUs.setOnClickListener(this);
		llFeedback.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// One animation is loaded per click and started on the icon that belongs to the tapped
		// row.
		Animation multiAnim = AnimationUtils.loadAnimation(this,R.anim.zoom_in_layout);
		switch (v.getId()) {
		case R.id.ll_service:
			// GPS must be on to toggle the service in either direction; otherwise the enable
			// prompt is shown.
			if (isGPSOn()) {
				SharedPreferences mSharedPreferences = getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE);
				// True means the service is on, so this branch turns it off.
				if(mSharedPreferences.getBoolean("service_is_on", true)){

					Intent serviceIntent = new Intent(Main_Activity.this, LocationHistoryTrckerService.class);
					// Built with the same intent and request code 0 as in the enabling branch, so
					// it matches the scheduled PendingIntent and cancel removes that alarm.
					PendingIntent pintent = PendingIntent.getService(Main_Activity.this, 0, serviceIntent, 0);
					AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

					alarm.cancel(pintent);

					// Cancelling the alarm only stops future starts; this also stops an instance
					// that is already running.
					stopService(serviceIntent);

					// commit writes synchronously, so a later read of the flag already sees the
					// new value.
					mSharedPreferences.edit().putBoolean("service_is_on", false).commit();
					imgBtnService.setBackgroundResource(R.drawable.service_off);
					tvService.setTextColor(Color.parseColor("#dbd9da"));

				}else{

					// Interval in minutes, default 10; for example 10 gives 60 * 1000 * 10 =
					// 600000 ms between alarm starts.
					int time = getSharedPreferences("gps_tracker_prefs", MODE_PRIVATE).getInt("select_time", 10);

					Intent serviceIntent = new Intent(Main_Activity.this, LocationHistoryTrckerService.class);
					PendingIntent pintent = PendingIntent.getService(Main_Activity.this, 0, serviceIntent, 0);

					AlarmManager alarm = (AlarmManager)getSystemService(Context.ALARM_SERVICE);

					// Clears any earlier schedule so only one repeating alarm exists. The first
					// run fires immediately at the current time.
					alarm.cancel(pintent);
					// Repeat every "time" minutes
					alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), ( 60 * 1000 * time ), pintent);

					// Saved after scheduling so the flag matches the alarm that now exists.
					mSharedPreferences.edit().putBoolean("service_is_on", true).commit();
					imgBtnService.setBackgroundResource(R.drawable.service_on);
					tvService.setTextColor(Color.parseColor("#009999"));	
				}
			}else{
				showGPSDisabledAlertToUser();
			}
			break;
		case R.id.ll_my_current_loc:
			imgBtnMyCurrentLocation.startAnimation(multiAnim);
			if (isGPSOn()) {
				startActivity(new Intent(Main_Activity.this, My_Current_Location.class));
			}else{
				showGPSDisabledAlertToUser();
			}
			break;
		case R.id.ll_navg:
			imgBtnNavigation.startAnimation(multiAnim);
			if (isGPSOn()) {
				// Route navigation needs both GPS and a connection; without a connection only a
				// toast is shown.
				if (Connectivity_Class.isConnected(getApplicationContext()))
					startActivity(new Intent(Main_Activity.this, Route_Navigator.class));
				else
					Toast.makeText(this, "Please Check your Internet connection!",
							Toast.LENGTH_SHORT).show();
			}else{
				showGPSDisabledAlertToUser();
			}

			break;

		// This row animates the find-route icon and opens Google_Navigation with no GPS check.
		case R.id.ll_navg_google:
			imgBtnFindRoute.startAnimation(multiAnim);
			startActivity(new Intent(Main_Activity.this, Google_Navigation.class));
			break;
		case R.id.ll_address:
			imgBtnFindAddress.startAnimation(multiAnim);
			if (isGPSOn()) {
				startActivity(new Intent(Main_Activity.this, Location_Address.class));
			}else{
				showGPSDisabledAlertToUser();
			}

			break;

		case R.id.ll_history:
			imgBtnLocationHistory.startAnimation(multiAnim);
			if (isGPSOn()) {
				startActivity(new Intent(Main_Activity.this, Location_History_ListView.class));
			}else{
				showGPSDisabledAlertToUser();
			}
			break;
		// Bookmarks and settings open without a GPS check.
		case R.id.ll_bookmark:
			imgBtnBookmark.startAnimation(multiAnim);
			startActivity(new Intent(Main_Activity.this, Bookmark_Class.class));
			break;
		case R.id.ll_setting:
			imgBtnSetting.startAnimation(multiAnim);
			startActivity(new Intent(Main_Activity.this, Setting_Class.class));
			break;
		case R.id.more_apps:
			imgBtnMoreApps.startAnimation(multiAnim);
			// The helper actions receive the activity context stored in onCreate.
			Utility_Class.moreapps(context, "Sample Dev Studio");
			break;
		case R.id.share_apps:
			imgBtnShare.startAnimation(multiAnim);
			Utility_Class.share(context);
			break;
		case R.id.rate_us:
			imgBtnRate.startAnimation(multiAnim);
			Utility_Class.rate(context);
			break;
		case R.id.feedback:
			// Here the action runs before the animation starts; with no break, control falls into
			// default, which only breaks.
			Utility_Class.feedback(context);
			imgBtnFeedback.startAnimation(multiAnim);
		default:
			break;
		}
	}

	/**
	 * Opens Fingerprint_Advertisement, then finishes this screen; super.onBackPressed would also
	 * finish it.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), Fingerprint_Advertisement.class));
		finish();
		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();

	}
}
