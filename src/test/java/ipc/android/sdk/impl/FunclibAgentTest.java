/*
 * Tests FunclibAgent's private callbacks by calling them through reflection in place of the native
 * SDK, and checks what reaches the handlers registered on the singleton. setUp saves the app's
 * IFunclibAgentCB and clears both callback slots, so each test starts with no handler and sets
 * only what it needs; tearDown puts the saved callback back. Handlers append to the calls and
 * direct lists, and each test compares those lists to the expected sequence in order.
 */
package ipc.android.sdk.impl;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import ipc.android.sdk.com.FRAME_EXTDATA;
import ipc.android.sdk.com.NetSDK_IPC_ENTRY;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The native SDK's part (calling FunclibAgent's private callbacks) is played by the test; how the
 * callbacks reach the app's handlers is LibImplTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class FunclibAgentTest {
	private final List<Object> calls = new ArrayList<Object>();
	private FunclibAgent agent;
	private Object appCB; // the app's callback (LibImpl), given back afterwards

	@Before
	public void setUp() throws Exception {
		agent = FunclibAgent.getInstance();
		// The private field is read reflectively so the app's callback can be restored in tearDown
		// after the tests replace it.
		Field cb = FunclibAgent.class.getDeclaredField("mFunclibAgentCB");
		cb.setAccessible(true);
		appCB = cb.get(agent);
		// With both slots null, withNoCallbackSetEachAnswersItsError sees the no-handler results.
		agent.setIFunclibAgentCB(null);
		agent.setIDirectConnectCB(null);
	}

	@After
	public void tearDown() {
		agent.setIFunclibAgentCB((FunclibAgent.IFunclibAgentCB) appCB);
	}

	/**
	 * Picks the first declared method with a matching name, whatever its parameter types. Boxed
	 * arguments must therefore match the target's primitives, for example 1L for a long parameter
	 * and 1 for an int. An exception thrown inside the callback surfaces as
	 * InvocationTargetException.
	 */
	private Object call(String name, Object... args) throws Exception {
		for (Method m : FunclibAgent.class.getDeclaredMethods()) {
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				return m.invoke(agent, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/**
	 * Each call is stored as a List, so assertEquals compares the calls element by element rather
	 * than by array identity.
	 */
	private void record(Object... call) {
		calls.add(asList(call));
	}

	/**
	 * Only cmdRspCB records; the other methods return 0 and are not asserted.
	 */
	private final FunclibAgent.IFunclibAgentCB platformCB = new FunclibAgent.IFunclibAgentCB() {
		public int fcLogCallBack(int level, String log) { return 0; }
		public int msgRspCB(int flag, byte[] buf, int bufLen) { return 0; }
		public int cmdRspCB(int cmd, String dstId, String buf) { record("cmd", cmd, dstId, buf); return 0; }
		public int mediaRecvCB(byte[] buf, int bufLen, byte[] extBuf, int extBufLen, int flag, double secs) { return 0; }
	};

	@Test
	public void commandResponseRules() throws Exception {
		agent.setIFunclibAgentCB(platformCB);
		// the last command flag below 0x2000, an empty body, no buffer at all
		byte[] noBody = "<Cmd>Logout</Cmd>".getBytes();
		// Flag 0x1fff is expected to arrive as cmd, with the Cmd element's text "Logout" as dstId
		// and "" for the missing body.
		call("msgRspCallBack", 0x1fff, noBody, noBody.length);
		// A null buffer of length 0 still yields a command, with both strings empty.
		call("msgRspCallBack", 1, null, 0);
		assertEquals(asList(
				asList("cmd", 0x1fff, "Logout", ""),
				asList("cmd", 1, "", "")), calls);
	}

	@Test
	public void withNoCallbackSetEachAnswersItsError() throws Exception {
		// The int-returning callbacks answer -100 without a handler; the log callback and the
		// long-returning JNI ones answer -1.
		assertEquals(-100, call("msgRspCallBack", 1, "<a>b</a>".getBytes(), 8));
		assertEquals(-100, call("mediaRecvCallBack", new byte[1], 1, new byte[24], 24, 0, 0.0));
		assertEquals(-1, call("fcLogCallBack", 4, "x"));
		// A zero-filled buffer of exactly FRAME_EXTDATA.SIZE bytes.
		byte[] ext = new byte[FRAME_EXTDATA.SIZE];
		assertEquals(-1L, call("SearchDevStatusCallBackJNI", 1L, 2L, new byte[NetSDK_IPC_ENTRY.SIZE]));
		assertEquals(-1L, call("StatusEventCallBackJNI", 1L, 2L, "id"));
		assertEquals(-1L, call("StatusEventCallBackJNI2", 1L, 2L, new byte[4], 4));
		assertEquals(-1L, call("AuxResponseCallBackJNI", 1L, 2L, "id"));
		assertEquals(-1L, call("RealDataCallBackJNI", 1L, 0L, new byte[4], 4L, ext));
		assertEquals(-1L, call("PlayActionEventCallBackJNI", 1L, 2L, 3L, "p"));
		assertEquals(-1L, call("ReplayDataCallBackJNI", 1L, 0L, new byte[4], 4L, ext));
	}

	/**
	 * Gets one string per direct-connect callback, in the order the callbacks ran.
	 */
	private final List<Object> direct = new ArrayList<Object>();

	private final FunclibAgent.IDirectConnectCB directCB = new FunclibAgent.IDirectConnectCB() {
		public long LocStatusEvent(long id, long msg, String buf) { direct.add("status " + msg + " " + buf); return 11; }
		public long LocStatusEvent2(long id, long msg, byte[] buf, int size) { direct.add("status2 " + size); return 12; }
		public long LocVoiceData(long id, String curID, long ch, byte dt, FRAME_EXTDATA ext) { return 0; }
		public long LocAUXResponse(long id, long msg, String buf) { direct.add("aux " + buf); return 13; }
		public long LocRealData(long id, long type, byte[] data, long size, FRAME_EXTDATA ext) {
			direct.add("real " + type + " " + (ext == null ? null : ext.getnChannel())); return 14;
		}
		public long LocPlayActionEvent(long id, long msg, long time, String buf) { direct.add("play " + time); return 15; }
		public long LocSearchIPC(long id, long msg, NetSDK_IPC_ENTRY entry) {
			direct.add("search " + entry.getIpc_sn() + " " + entry.getCloudId()); return 16;
		}
		public long LocReplayData(long id, long type, byte[] data, long size, FRAME_EXTDATA ext) {
			direct.add("replay " + type + " " + (ext == null ? null : ext.getTimestamp())); return 17;
		}
		public long LocSerialData(long id, byte[] data, long size) { return 0; }
		public long LocException(long id, long type, long user) { return 0; }
		public long LocRecFileName(long id, byte[] data, long size) { return 0; }
		public long LocEncodeAudio(long id, long p1, long p2) { return 0; }
	};

	/**
	 * Writes, in native byte order, an int 1, the timestamp double, two zero ints and then the
	 * channel int. The rest of SIZE stays zero.
	 */
	private static byte[] extData(int channel, double timestamp) {
		ByteBuffer b = ByteBuffer.allocate(FRAME_EXTDATA.SIZE).order(ByteOrder.nativeOrder());
		b.putInt(1).putDouble(timestamp).putInt(0).putInt(0).putInt(channel);
		return b.array();
	}

	@Test
	public void directConnectCallbacksReachTheHandedInCallback() throws Exception {
		agent.setIDirectConnectCB(directCB);
		agent.setDirectConnectCallbackFunc();
		// The serial is written at offset 0 and the cloud id in the last 32 bytes; the test
		// expects them back as Ipc_sn "SN0001" and CloudId "cloud-7".
		ByteBuffer entry = ByteBuffer.allocate(NetSDK_IPC_ENTRY.SIZE).order(ByteOrder.nativeOrder());
		entry.put("SN0001".getBytes());
		entry.position(NetSDK_IPC_ENTRY.SIZE - 32);
		entry.put("cloud-7".getBytes());

		// Each handler returns a distinct value, for example 16 from LocSearchIPC, which proves
		// that its result is passed back as the JNI callback's result.
		assertEquals(16L, call("SearchDevStatusCallBackJNI", 1L, 2L, entry.array()));
		assertEquals(11L, call("StatusEventCallBackJNI", 1L, 3L, "dev1"));
		assertEquals(12L, call("StatusEventCallBackJNI2", 1L, 3L, new byte[6], 6));
		assertEquals(13L, call("AuxResponseCallBackJNI", 1L, 4L, "<aux/>"));
		assertEquals(15L, call("PlayActionEventCallBackJNI", 1L, 5L, 99L, "p"));
		// Type 1 with channel 3 gives "real 1 3"; type 0 with timestamp 2.5 gives "replay 0 2.5"
		// on the next line.
		assertEquals(14L, call("RealDataCallBackJNI", 1L, 1L, new byte[8], 8L, extData(3, 0)));
		assertEquals(17L, call("ReplayDataCallBackJNI", 1L, 0L, new byte[8], 8L, extData(0, 2.5)));
		assertEquals(asList("search SN0001 cloud-7", "status 3 dev1", "status2 6", "aux <aux/>",
				"play 99", "real 1 3", "replay 0 2.5"), direct);
	}

	@Test
	public void otherDataTypesPassNoExtData() throws Exception {
		agent.setIDirectConnectCB(directCB);
		// a data type other than 0 and 1 carries no FRAME_EXTDATA, even a short one
		call("RealDataCallBackJNI", 1L, 2L, new byte[8], 8L, new byte[0]);
		call("ReplayDataCallBackJNI", 1L, 5L, new byte[8], 8L, null);
		assertEquals(asList("real 2 null", "replay 5 null"), direct);
	}

	@Test
	public void logLinesGoThroughTheNativeLoggerAtTheirLevels() {
		final List<String> lines = new ArrayList<String>();
		agent.setILogCB(new FunclibAgent.ILogCB() {
			public void onLog(int level, String tag, String log) {
				lines.add(level + " " + tag + " " + log);
			}
		});
		// Expected levels 3 to 6 for d, i, w and e match android.util.Log's DEBUG to ERROR
		// constants.
		agent.d("T", "debug");
		agent.i("T", "info");
		agent.w("T", "warn");
		agent.e("T", "error");
		// Clearing the logger keeps the singleton from holding this test's list afterwards.
		agent.setILogCB(null);
		assertEquals(asList("3 T debug", "4 T info", "5 T warn", "6 T error"), lines);
	}
}
