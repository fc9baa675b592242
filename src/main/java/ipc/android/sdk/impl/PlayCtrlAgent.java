/*
 * Java face of the native TPlayer library. The static block loads the library when the class is
 * first initialised. A lazily created shared instance then exposes the native G.711 encoding and
 * YUV-to-RGB calls.
 */
package ipc.android.sdk.impl;

/**
 * 播放库的本地接口（G.711编码、YUV转RGB）
 */
public class PlayCtrlAgent
{
	static // 装载库
	{
		// If the library cannot be found, class initialisation fails with UnsatisfiedLinkError.
		System.loadLibrary("TPlayer");
	}

	private static PlayCtrlAgent sPlayCtrlAgent = null;

	public static PlayCtrlAgent getInstance()
	{
		if (null == sPlayCtrlAgent)
		{
			sPlayCtrlAgent = new PlayCtrlAgent();
		}
		return sPlayCtrlAgent;
	}

	// G.711 A-law编码，成功返回0
	public native int G711EncodeAgent(byte[] out, short[] pcm, short len);

	// G.711 A-law编码，每个short存一个编码字节，成功返回0
	public native int G711EncodeShortAgent(short[] out, short[] pcm, short len);

	// YUV420P转ARGB（每像素一个int），成功返回1
	public native int YUV2IntRGBAgent(int width, int height, byte[] yuv, int[] rgb, int bits);
}
