/*
 * On any broadcast it receives, re-arms the repeating alarm that starts
 * LocationHistoryTrckerService every select_time minutes (default 10), but only when service_is_on
 * is true in gps_tracker_prefs; otherwise it does nothing.
 */
package com.dalvilia.gps_route_finder_free.broadcasts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvilia.gps_route_finder_free.service.LocationHistoryTrckerService;

public class HistBroadcast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (context.getSharedPreferences("gps_tracker_prefs", 
				Context.MODE_PRIVATE).getBoolean("service_is_on", false)){
			int time = context.getSharedPreferences("gps_tracker_prefs", 
					Context.MODE_PRIVATE).getInt("select_time", 10);
			// remove alarm, if it already exists
			Intent serviceIntent = new Intent(context,LocationHistoryTrckerService.class);
			// Built like the PendingIntent in Setting_Class, so cancel also removes an alarm set
			// there before the new one is installed.
			PendingIntent pintent = PendingIntent.getService(context, 0, serviceIntent, 0);
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(pintent);
			alarm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 
					60000 * time, pintent);
		}
	}

}
