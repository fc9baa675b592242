/*
 * Bridges the native SDK to the UI. A lazily built singleton registers itself as the agent's
 * callback, initialises the agent, and turns each callback into one Message per registered
 * Handler. Each Handler then handles the Message on its own looper, not on the SDK's calling
 * thread. Handlers live in a copy-on-write list, so they can be added or removed while a callback
 * is iterating.
 */
package com.ixletro.app.ixletro.sdk.impl;

import android.os.Handler;

import ipc.android.sdk.impl.FunclibAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one FunclibAgent: initialises the SDK on first use and hands each
 * SDK callback on to the handlers added with addHandler, as a Message whose
 * what names the callback and whose obj holds its arguments (Object[]).
 */
public class LibImpl implements FunclibAgent.IFunclibAgentCB {
	/**
	 * These are the Message.what codes, one per callback. A receiver casts obj to Object[] and
	 * finds the callback's arguments in their declared order.
	 */
	public static final int MSG_FC_LOG = 1;
	public static final int MSG_MSG_RSP = 2;
	public static final int MSG_CMD_RSP = 3;
	public static final int MSG_MEDIA_RECV = 4;

	private static LibImpl sLibImpl;
	private final FunclibAgent mFuncLib;
	/**
	 * dispatch iterates a snapshot of this list, so an add or remove on another thread during a
	 * callback does not disturb it.
	 */
	private final List<Handler> mHandlers = new CopyOnWriteArrayList<Handler>();

	private LibImpl() {
		mFuncLib = FunclibAgent.getInstance();
		// The callback object is set before initAgent, so the agent already holds it when
		// initialisation runs.
		mFuncLib.setIFunclibAgentCB(this);
		mFuncLib.initAgent();
	}

	/**
	 * synchronized, so threads racing the first call build the instance, and initialise the SDK,
	 * only once.
	 */
	public static synchronized LibImpl getInstance() {
		if (sLibImpl == null) {
			sLibImpl = new LibImpl();
		}
		return sLibImpl;
	}

	public FunclibAgent getFuncLib() {
		return mFuncLib;
	}

	public void addHandler(Handler handler) {
		// Null and duplicate handlers are ignored, so a handler added twice still gets each
		// callback once.
		if (handler != null && !mHandlers.contains(handler)) {
			mHandlers.add(handler);
		}
	}

	public void removeHandler(Handler handler) {
		mHandlers.remove(handler);
	}

	/**
	 * Each handler gets its own Message, but all of them share the same args array. Boxed
	 * primitives and array references go in unchanged. The method always returns 0, which every
	 * callback passes back to the agent, even when no handler is registered.
	 */
	private int dispatch(int what, Object... args) {
		for (Handler handler : mHandlers) {
			handler.obtainMessage(what, args).sendToTarget();
		}
		return 0;
	}

	@Override
	public int fcLogCallBack(int level, String log) {
		return dispatch(MSG_FC_LOG, level, log);
	}

	@Override
	public int msgRspCB(int flag, byte[] buf, int bufLen) {
		return dispatch(MSG_MSG_RSP, flag, buf, bufLen);
	}

	@Override
	public int cmdRspCB(int cmd, String dstId, String buf) {
		return dispatch(MSG_CMD_RSP, cmd, dstId, buf);
	}

	@Override
	public int mediaRecvCB(byte[] buf, int bufLen, byte[] extBuf, int extBufLen, int flag, double secs) {
		return dispatch(MSG_MEDIA_RECV, buf, bufLen, extBuf, extBufLen, flag, secs);
	}
}
