/*
 * Integer codes for IPC replay actions, running from 0x00 to 0x0C and skipping 0x08 and 0x09.
 */
package ipc.android.sdk.com;

public class REPLAY_IPC_ACTION 
{
	public static final int ACTION_PLAY = 0x00;
	/**
	 * Pause is 0x01 and resume is 0x02 here, the reverse of REPLAY_NVR_ACTION, so the two sets
	 * cannot be swapped.
	 */
	public static final int ACTION_PAUSE = 0x01;
	public static final int ACTION_RESUME = 0x02;
	public static final int ACTION_FAST = 0x03;
	public static final int ACTION_SLOW = 0x04;
	public static final int ACTION_SEEK = 0x05;
	public static final int ACTION_FRAMESKIP = 0x06;
	public static final int ACTION_STOP = 0x07;
	public static final int ACTION_CAPIMG = 0x0A;
	public static final int ACTION_CHANGE_SOUND = 0x0B;
	public static final int ACTION_RECV_DECODEPARAM = 0x0C;
}
