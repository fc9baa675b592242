/*
 * Checks that LibImpl turns each SDK callback into a Message for an added handler, with what first
 * and then the callback's values, and that nothing arrives after removal. The private FunclibAgent
 * callbacks are invoked by reflection, as the native side would call them. The main looper is
 * idled after each call, so the posted messages are handled before the next assertion.
 */
package com.ixletro.app.ixletro.sdk.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixletro.app.ixletro.ui.MainActivity2;

import ipc.android.sdk.impl.FunclibAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibImplTest {
	private final List<Object> received = new ArrayList<Object>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			received.add(msg.what);
			// obj is the Object[] that dispatch built, so its items are flattened into received
			// after what.
			received.addAll(asList((Object[]) msg.obj));
		}
	};

	/** Plays the native SDK calling the agent's private callbacks. */
	private static void platformCalls(String name, Object... args) throws Exception {
		FunclibAgent agent = LibImpl.getInstance().getFuncLib();
		// Every declared method with this name is invoked, so the arguments must suit each
		// overload of that name.
		for (Method m : FunclibAgent.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(agent, args);
			}
		}
		// Runs the main looper so the handler has handled the posted messages before this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void platformCallbacksReachTheAddedHandlersUntilRemoved() throws Exception {
		// Starting MainActivity2 creates the LibImpl singleton and the login store first.
		Robolectric.buildActivity(MainActivity2.class).setup();
		LibImpl.getInstance().addHandler(handler);
		byte[] rsp = "<Cmd>GetDevList</Cmd>\n<List/>".getBytes();
		byte[] alarm = "alarm".getBytes();
		byte[] ext = new byte[24];
		// Flag 0x10 with a Cmd body is expected to arrive as MSG_CMD_RSP: 0x10, the command name,
		// then the rest of the body.
		platformCalls("msgRspCallBack", 0x10, rsp, rsp.length);
		// Flag 0x2001 is expected to pass through as MSG_MSG_RSP with the same array and its
		// length.
		platformCalls("msgRspCallBack", 0x2001, alarm, alarm.length);
		platformCalls("mediaRecvCallBack", alarm, 5, ext, 24, 1, 2.0);
		platformCalls("fcLogCallBack", 4, "line");
		// List equality compares byte arrays by identity, so the agent must hand on the very
		// arrays it was given. The int and double values arrive boxed.
		assertEquals(asList(LibImpl.MSG_CMD_RSP, 0x10, "GetDevList", "<List/>",
				LibImpl.MSG_MSG_RSP, 0x2001, alarm, 5,
				LibImpl.MSG_MEDIA_RECV, alarm, 5, ext, 24, 1, 2.0,
				LibImpl.MSG_FC_LOG, 4, "line"), received);

		received.clear();
		LibImpl.getInstance().removeHandler(handler);
		// The same call after removal must post nothing.
		platformCalls("msgRspCallBack", 0x2001, alarm, alarm.length);
		assertTrue(received.isEmpty());
	}
}
