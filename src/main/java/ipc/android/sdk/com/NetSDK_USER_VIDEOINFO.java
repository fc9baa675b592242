/*
 * Holds a user's video port, TCP flag and video channel as a 12-byte binary record of three ints,
 * in that order. byteBufferToObject reads them from the buffer's current position using the
 * caller's byte order. objectToByteBuffer writes them into a new buffer in the byte order it is
 * given and rewinds that buffer to position 0.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 用户视频配置信息
 * 
 * 
 */

public class NetSDK_USER_VIDEOINFO extends AbstractDataSerialBase
{

	/**
	 * Three 4-byte ints: 3 × 4 = 12.
	 */
	public static final int	SIZE	= 12;				/**字节大小*/
	int					nVideoPort;						/**视频端口*/
	int					bIsTcp;							/**视频是否TCP方式*/
	int					nVideoChannle;					/**视频通道号*/

	public NetSDK_USER_VIDEOINFO()
	{
	}

	public static Object createObjectByByteBuffer(ByteBuffer buffer)
	{
		return new NetSDK_USER_VIDEOINFO().byteBufferToObject(buffer);
	}

	/**
	 * At least 12 bytes must remain; otherwise BufferUnderflowException is thrown after the fields
	 * before it have been overwritten.
	 */
	public Object byteBufferToObject(ByteBuffer buffer)
	{
		nVideoPort = buffer.getInt();

		bIsTcp = buffer.getInt();

		nVideoChannle = buffer.getInt();

		return this;
	}

	public int getbIsTcp()
	{
		return bIsTcp;
	}

	public int getnVideoChannle()
	{
		return nVideoChannle;
	}

	public int getnVideoPort()
	{
		return nVideoPort;
	}

	/**
	 * Example: with LITTLE_ENDIAN and nVideoPort 554 (0x022A), bytes 0 to 3 are 2A 02 00 00.
	 */
	public ByteBuffer objectToByteBuffer(ByteOrder order)
	{
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(order);

		buffer.putInt(nVideoPort);
		buffer.putInt(bIsTcp);
		buffer.putInt(nVideoChannle);

		buffer.rewind();
		return buffer;
	}

	public void setbIsTcp(int bIsTcp)
	{
		this.bIsTcp = bIsTcp;
	}

	public void setnVideoChannle(int nVideoChannle)
	{
		this.nVideoChannle = nVideoChannle;
	}

	public void setnVideoPort(int nVideoPort)
	{
		this.nVideoPort = nVideoPort;
	}

	public int sizeOf()
	{
		return SIZE;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("{NetSDK_USER_VIDEOINFO:[").append("nVideoPort=").append(nVideoPort).append(",").append("bIsTcp=").append(bIsTcp).append(",").append("nVideoChannle=").append(nVideoChannle).append(",").append(")]}");

		return sb.toString();
	}

}
