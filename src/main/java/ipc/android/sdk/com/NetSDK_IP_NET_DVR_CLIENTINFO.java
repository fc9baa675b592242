/*
 * Maps a client request record of three ints followed by a 64-byte multicast address to and from a
 * byte buffer. byteBufferToObject reads channel, link mode and window handle using the buffer's
 * byte order, then reads the address. objectToByteBuffer writes the same fields in the same order
 * into a freshly allocated buffer.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_IP_NET_DVR_CLIENTINFO  extends  AbstractDataSerialBase
{
	public static final int MULTICAST_IP_LEN = 64;

	/**
	 * SIZE counts only the three int fields (3 × 4 = 12 bytes); the address length is added
	 * separately when the buffer is allocated, giving 12 + 64 = 76.
	 */
	public static final int SIZE = 12;
	public int sizeOf()
	{
		return SIZE;
	}
	// ///////////////////////////////////////////////////////////////////////////
	public static Object createObjectByByteBuffer(ByteBuffer head)
	{
		// Reads from the buffer's current position and leaves it advanced by 76 bytes.
		NetSDK_IP_NET_DVR_CLIENTINFO clientInfo = new NetSDK_IP_NET_DVR_CLIENTINFO();
		return clientInfo.byteBufferToObject(head);
	}

	int lChannel;// 通道

	int lLinkMode;// DWORD 0表示主码流，1表示子码流

	public int getlChannel() {
		return lChannel;
	}

	public void setlChannel(int lChannel) {
		this.lChannel = lChannel;
	}

	public int getlLinkMode() {
		return lLinkMode;
	}

	public void setlLinkMode(int lLinkMode) {
		this.lLinkMode = lLinkMode;
	}

	public int gethPlayWnd() {
		return hPlayWnd;
	}

	public void sethPlayWnd(int hPlayWnd) {
		this.hPlayWnd = hPlayWnd;
	}

	public String getsMultiCastIP() {
		return sMultiCastIP;
	}

	public void setsMultiCastIP(String sMultiCastIP) {
		this.sMultiCastIP = sMultiCastIP;
	}

	int hPlayWnd;// 播放窗口的句柄
	String sMultiCastIP;// 多播组地址

	@Override
	public Object byteBufferToObject(ByteBuffer head) {
		lChannel = (int) head.getInt();
		lLinkMode = (int) head.getInt();
		hPlayWnd = (int) head.getInt();
		byte[] buf = new byte[MULTICAST_IP_LEN];
		head.get(buf);
		// trim strips the NUL padding after the address, so an address filling 9 of the 64 bytes
		// comes back as those 9 characters.
		sMultiCastIP = new String(buf).trim();
		return this;
	}
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order)
	{
		// three ints followed by the multicast address
		ByteBuffer buf = ByteBuffer.allocate(SIZE + MULTICAST_IP_LEN);
		buf.order(order);

		buf.putInt(lChannel);
		buf.putInt(lLinkMode);
		buf.putInt(hPlayWnd);
		// sMultiCastIP must be set before serializing, or getBytes throws NullPointerException.
		buf.put(getBufByLen(sMultiCastIP.getBytes(), MULTICAST_IP_LEN));
		// rewind sets the position back to zero so the whole 76-byte record reads from its start.
		buf.rewind();

		return buf;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{NetSDK_IP_NET_DVR_CLIENTINFO:[").append("lChannel=").append(lChannel)
				.append(",").append("lLinkMode=").append(lLinkMode).append(",")
				.append("hPlayWnd=").append(hPlayWnd).append(",")
				.append("sMultiCastIP=").append(sMultiCastIP).append(",")
				.append(")]}");
		return sb.toString();
	}
}
