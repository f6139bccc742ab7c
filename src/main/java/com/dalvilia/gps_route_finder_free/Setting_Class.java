/*
 * Presents three settings rows and opens a centered, dimmed custom dialog for each tap, routed by
 * row position. Choices persist in the gps_tracker_prefs preferences file: the tracking interval
 * as minutes in select_time plus its row in select_pos, and the map choice as a row index in
 * select_map. When service_is_on is true, an interval change cancels and re-arms the repeating
 * alarm that starts LocationHistoryTrckerService. The delete row asks for confirmation, then
 * clears every key of user_location_tracker_prefs after a short delay behind a progress dialog.
 */
package com.dalvilia.gps_route_finder_free;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvilia.gps_route_finder_free.service.LocationHistoryTrckerService;

public class Setting_Class extends Activity {
	
	/**
	 * Row order is meaningful: onItemClick dispatches on the position index, so reordering these
	 * labels requires reordering the switch cases to match.
	 */
	private final String[] menuItems = new String[] { "Location Tracking Time Interval", "Type of Map", "Remove Location History"};
	private ListView mListView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_list);
		this.mListView = (ListView) findViewById(R.id.lv_custom);
        // The anonymous adapter recolors each row: super.getView binds the label and reuses
        // convertView first, then the text color is overridden, so recycled rows keep the same
        // fixed color.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting_Class.this,
                        android.R.layout.simple_list_item_1, android.R.id.text1, menuItems){
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);
                    TextView text = (TextView) view.findViewById(android.R.id.text1);
                    text.setTextColor(Color.parseColor("#ff0090"));
                    return view;
                     }
              };
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Positions outside 0 to 2 match no case and do nothing.
					switch(position){
					case 0:
						setTimeInterval();
						break;
					case 1:
						setMapType();
						break;
					case 2:
						dialogBeforeDelete();
						break;
					}
				}
				  });
		
	}
	
	/**
	 * Shows a single-choice interval list pre-checked from select_pos; a tap writes the matching
	 * minute count, reschedules tracking if it is on, records the row and closes the dialog.
	 */
	private void setTimeInterval(){
		// Labels map to minutes only through the switch in the click listener below (row 4, "1
		// hour", stores 60), so the array and the cases must change together.
		final String[] Time_list_Array = {"10 minutes", "15 minutes", "20 minutes", "30 minutes", "1 hour"};
		 ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting_Class.this,
                 android.R.layout.simple_list_item_single_choice, Time_list_Array){
         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
             View view = super.getView(position, convertView, parent);
             TextView text = (TextView) view.findViewById(android.R.id.text1);
             text.setTextColor(Color.parseColor("#ff0090"));
             return view;
              }
       };
		View mView = ((LayoutInflater) Setting_Class.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.activity_custom_list, null, false);
		if (mView != null) {
			final ListView lv = (ListView) mView
					.findViewById(R.id.lv_custom);
			// Choice mode must be set before setItemChecked, which has no effect while the list is
			// in CHOICE_MODE_NONE.
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final Dialog dialog = new Dialog(
					Setting_Class.this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			if (lv != null) {
				lv.setAdapter(adapter);
				// select_pos holds the row index, not minutes; its default of 0 is the 10-minute
				// row, matching the default of 10 used when select_time is read.
				lv.setItemChecked(Setting_Class.this.getSharedPreferences("gps_tracker_prefs", 
						Context.MODE_PRIVATE).getInt("select_pos", 0), true);
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.dimAmount = 0.8f;
				// Assigning flags replaces the window's existing flags with only FLAG_DIM_BEHIND,
				// which makes the 0.8 dim amount apply to the activity underneath.
				lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				dialog.getWindow().setAttributes(lp);
				// A transparent background, so only the inflated layout is drawn.
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				// Touches outside leave the dialog open; it closes through a row tap or the back
				// key.
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(mView);
				dialog.show();
			}
			
				lv.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View mView,
							int position, long id) {
						// Each case commits synchronously, so the read of select_time below
						// already sees the value just stored; a position past 4 stores nothing and
						// the previous interval stays.
						switch (position) {
						case 0:
							Setting_Class.this.getSharedPreferences(
									"gps_tracker_prefs", Context.MODE_PRIVATE)
									.edit().putInt("select_time", 10)
									.commit();
							break;
						case 1:
							Setting_Class.this.getSharedPreferences(
									"gps_tracker_prefs", Context.MODE_PRIVATE)
									.edit().putInt("select_time", 15)
									.commit();
							break;
						case 2:
							Setting_Class.this.getSharedPreferences(
									"gps_tracker_prefs", Context.MODE_PRIVATE)
									.edit().putInt("select_time", 20)
									.commit();
							break;
						case 3:
							Setting_Class.this.getSharedPreferences(
									"gps_tracker_prefs", Context.MODE_PRIVATE)
									.edit().putInt("select_time", 30)
									.commit();
							break;
						case 4:
							Setting_Class.this.getSharedPreferences(
									"gps_tracker_prefs", Context.MODE_PRIVATE)
									.edit().putInt("select_time", 60)
									.commit();
							break;
						}
						if (Setting_Class.this.getSharedPreferences("gps_tracker_prefs", 
								Context.MODE_PRIVATE).getBoolean("service_is_on", false)){
							// Example: choosing "30 minutes" stores 30, giving a repeat period of
							// 60000 * 30 = 1,800,000 ms, with the first RTC_WAKEUP firing at the
							// current wall-clock time.
							int time = Setting_Class.this.getSharedPreferences("gps_tracker_prefs", 
									Context.MODE_PRIVATE).getInt("select_time", 10);
							// remove alarm, if it already exists
							Intent serviceIntent = new Intent(Setting_Class.this,LocationHistoryTrckerService.class);
							// Request code 0 and an Intent for the same service class yield a
							// PendingIntent matching one set earlier, so cancel removes the old
							// schedule before setRepeating installs the new one.
							PendingIntent pintent = PendingIntent.getService(Setting_Class.this, 0, serviceIntent, 0);
							AlarmManager alarm = (AlarmManager) Setting_Class.this.getSystemService(Context.ALARM_SERVICE);
							alarm.cancel(pintent);
							alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 
									60000 * time, pintent);
						}
						// Saved after the interval so the next opening of this dialog pre-checks
						// the row just chosen.
						Setting_Class.this.getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE)
								.edit().putInt("select_pos",position).commit();
						dialog.dismiss();
					}
				});
		}
	}
	
	/**
	 * Builds the same kind of dialog as setTimeInterval, but a tap only stores the chosen row
	 * index in select_map (default 0, "Normal") and no alarm is touched.
	 */
	private void setMapType(){	
		// Stored values are indices into this order, so reordering changes the meaning of choices
		// already saved.
		final String[] menuItems = { "Normal", "Hybrid", "Satellite", "Terrain"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(Setting_Class.this,
                android.R.layout.simple_list_item_single_choice, menuItems){
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            text.setTextColor(Color.parseColor("#ff0090"));
            return view;
             }
      };
		View mView = ((LayoutInflater) Setting_Class.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.activity_custom_list, null, false);
		if (mView != null) {
			final ListView lv = (ListView) mView
					.findViewById(R.id.lv_custom);
			lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			final Dialog dialog = new Dialog(
					Setting_Class.this,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
			if (lv != null) {
				lv.setAdapter(adapter);
				lv.setItemChecked(Setting_Class.this.getSharedPreferences("gps_tracker_prefs", 
						Context.MODE_PRIVATE).getInt("select_map", 0), true);
				Window window = dialog.getWindow();
				window.setGravity(Gravity.CENTER);
				window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT);
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.dimAmount = 0.8f;
				lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
				dialog.getWindow().setAttributes(lp);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.setCanceledOnTouchOutside(false);
				dialog.setContentView(mView);
				dialog.show();
			}
				lv.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View mView,
							int position, long id) {
						Setting_Class.this.getSharedPreferences("gps_tracker_prefs", Context.MODE_PRIVATE)
								.edit().putInt("select_map",position).commit();
						dialog.dismiss();
					}
				});
		}
	}
	
	
	/**
	 * Confirmation dialog built from dlog_lout; only the delete button starts clearing, while the
	 * cancel button just closes it.
	 */
	private void dialogBeforeDelete() {
		View mView = ((LayoutInflater) Setting_Class.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dlog_lout, null, false);
		final Dialog dialog = new Dialog(Setting_Class.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		Button btnOk = (Button) mView.findViewById(R.id.btn_delete);
		Button btnNo = (Button) mView.findViewById(R.id.btn_cancel);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final ProgressDialog loading = ProgressDialog
						.show(Setting_Class.this, "Please wait",
								"Deleting... ");
				// The Handler is created on the UI thread, so the clear runs there 1500 ms later;
				// the confirmation dialog is dismissed at once while the progress dialog stays up
				// until the runnable dismisses it.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// clear() removes all keys in user_location_tracker_prefs; the settings in
						// gps_tracker_prefs are left as they are.
						Setting_Class.this.getApplicationContext()
								.getSharedPreferences("user_location_tracker_prefs",
										Context.MODE_PRIVATE).edit().clear()
								.commit();
						loading.dismiss();
					}
				}, 1500);
				dialog.dismiss();
			}
		});
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = 0.8f;
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		dialog.getWindow().setAttributes(lp);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(mView);
		dialog.show();
	}

	@Override
	public void onBackPressed() {
		// Calls Main_Activity's static hook before the default back handling finishes this
		// activity.
		Main_Activity.Request_Admob_Ads();
		super.onBackPressed();
	}

}
