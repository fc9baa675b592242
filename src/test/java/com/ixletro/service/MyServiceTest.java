/*
 * Drives the app's main activity under Robolectric to check that leaving it with Home starts
 * MyService and arms an alarm about 60 s ahead, and that the alarm's intent, once delivered to the
 * service, stops device communication unless Config.m_enable_alarm is set. Log lines from the
 * native function library are captured into devCom through a log callback, and the tests watch
 * that list for the stop and resume messages. startApp builds the activity, the alarm shadow and
 * the callback before each test. reset clears the static flags and the callback afterwards,
 * because those statics would otherwise carry into the next test.
 */
package com.ixletro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixletro.app.ixletro.Config;
import com.ixletro.app.ixletro.Waits;
import com.ixletro.app.ixletro.sdk.impl.LibImpl;
import com.ixletro.app.ixletro.ui.MainActivity2;

import ipc.android.sdk.impl.FunclibAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The list is synchronized because the test polls it with Waits.until while the callback adds
	 * log lines.
	 */
	private final List<String> devCom = Collections.synchronizedList(new ArrayList<String>());
	private ActivityController<MainActivity2> main;
	private ShadowAlarmManager alarms;

	@Before
	public void startApp() {
		main = Robolectric.buildActivity(MainActivity2.class).setup();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		LibImpl.getInstance().getFuncLib().setILogCB(new FunclibAgent.ILogCB() {
			public void onLog(int level, String tag, String log) {
				devCom.add(log);
			}
		});
	}

	@After
	public void reset() {
		Config.m_enable_alarm = false;
		MainActivity2.mIsHomePressed = false;
		LibImpl.getInstance().getFuncLib().setILogCB(null);
	}

	/** Home: the started MyService, with its 60 s alarm armed. */
	private ServiceController<MyService> pressHome() {
		// userLeaving() comes before pause and stop, as with a Home press, and the next line
		// checks that this sequence set mIsHomePressed.
		main.userLeaving().pause().stop();
		assertTrue(MainActivity2.mIsHomePressed);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());
		// The service is built from the intent the activity actually sent, so it sees the same
		// extras, and it gets start id 1.
		return Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
	}

	/** The alarm goes off: its intent is answered by the service. */
	private void fireAlarm(ServiceController<MyService> service) {
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		// Firing the alarm only sends its PendingIntent, so the resulting start intent has to be
		// taken from the shadow and handed to the same service instance, here with start id 2.
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
	}

	@Test
	public void homeStopsDeviceCommunicationAfterTheAlarmAndComingBackResumesIt() throws Exception {
		long now = System.currentTimeMillis();
		ServiceController<MyService> service = pressHome();
		long trigger = alarms.peekNextScheduledAlarm().getTriggerAtMs();
		// The trigger must lie between the time before pressing Home plus 60000 ms and the current
		// time plus 60000 ms. For example, now=1000 allows 61000 up to the present time plus
		// 60000.
		assertTrue(trigger >= now + 60000 && trigger <= System.currentTimeMillis() + 60000);
		MyService.MsgBinder binder = (MyService.MsgBinder) service.get().onBind(new Intent());
		assertSame(service.get(), binder.getService());

		fireAlarm(service);
		assertEquals(Collections.singletonList("device communication stopped"), devCom);

		// Returning to the activity must stop the service. The resume message arrives later, so
		// the test waits for it rather than asserting at once.
		main.restart().resume();
		Intent stopped = shadowOf(app).getNextStoppedService();
		assertEquals(MyService.class.getName(), stopped.getComponent().getClassName());
		Waits.until(() -> devCom.contains("device communication resumed"));
		service.destroy();
		// Destroying the service must leave no alarm scheduled.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void withAlarmPushOnDeviceCommunicationKeepsRunning() {
		// reset() puts this static flag back to false after the test.
		Config.m_enable_alarm = true;
		fireAlarm(pressHome());
		assertTrue(devCom.isEmpty());
	}
}
