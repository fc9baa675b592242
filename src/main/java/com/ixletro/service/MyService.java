/*
 * Runs a single 60-second power-save timer. onCreate sets a wall-clock alarm whose PendingIntent
 * restarts this service with the notification action. onStart then receives that intent and, when
 * Config has alarms disabled and MainActivity2 reports the Home key pressed, stops device
 * communication through LibImpl. onDestroy cancels the timer with an equal PendingIntent, and the
 * binder gives bound clients this instance.
 */
package com.ixletro.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.ixletro.app.ixletro.Config;
import com.ixletro.app.ixletro.sdk.impl.LibImpl;
import com.ixletro.app.ixletro.ui.MainActivity2;

import java.util.Calendar;

public class MyService extends Service {

	private AlarmManager mAlarmManager;
	private static final String ACTION_NOTIFICATION = "ACTION_NOTIFICATION";

	@Override
	public void onCreate() {
		super.onCreate();
		initAlarm(ACTION_NOTIFICATION);
	}

	private void initAlarm(String action) {
		mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(this, MyService.class);
		intent.setAction(action);
		// The component, action and request code 0 identify this PendingIntent, which lets
		// onDestroy rebuild an equal one to cancel it.
		PendingIntent op = PendingIntent.getService(this, 0, intent, 0);
		Log.i("Powersave", "Powersave: 60s timer start");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 60);
		// RTC uses wall-clock time and does not wake a sleeping device; the alarm fires once and
		// is not rescheduled here.
		mAlarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), op);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Intent i = new Intent(this, MyService.class);
		// must match the intent used in initAlarm for the cancel to take effect
		i.setAction(ACTION_NOTIFICATION);
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		mAlarmManager.cancel(pi);
		Log.i("Powersave", "Powersave: 60s timer stop");
	}

	private OnAlarmListener onAlarmListener;

	public void setOnAlarmListener(OnAlarmListener onAlarmListener) {
		this.onAlarmListener = onAlarmListener;
	}

	public interface OnAlarmListener {
		public void onAlarm(boolean alarm);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (intent != null) {
			String action = intent.getAction();

			if (ACTION_NOTIFICATION.equals(action)) {
				Log.i("Powersave", "Powersave: 60s timer timeout");
				// Both conditions must hold; otherwise the timeout is only logged.
				if (!Config.m_enable_alarm) {
					if (MainActivity2.mIsHomePressed) {
						LibImpl.getInstance().getFuncLib().StopDevComEx();
						Log.i("Powersave", "Powersave: StopDevComEx");
					}
				}
			}

		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new MsgBinder();
	}

	public class MsgBinder extends Binder {
		public MyService getService() {
			return MyService.this;
		}
	}
}
