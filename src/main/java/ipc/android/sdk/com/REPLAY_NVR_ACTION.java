/*
 * Integer codes for NVR replay actions, from 0x00 to 0x07 plus 0x0A.
 */
package ipc.android.sdk.com;

public class REPLAY_NVR_ACTION 
{
	public static final int NVR_ACTION_PLAY  = 0x00;
	public static final int NVR_ACTION_RESUME  = 0x01;
	public static final int NVR_ACTION_PAUSE  = 0x02;
	public static final int NVR_ACTION_STOP  = 0x03;
	public static final int NVR_ACTION_FAST  = 0x04;
	public static final int NVR_ACTION_SLOW  = 0x05;
	public static final int NVR_ACTION_SEEK  = 0x06;
	public static final int NVR_ACTION_FRAMESKIP  = 0x07;
	/**
	 * Shares 0x0A with REPLAY_IPC_ACTION.ACTION_CAPIMG, so a value alone does not tell the two
	 * sets apart.
	 */
	public static final int NVR_ACTION_NORMAL  = 0x0A;
}
