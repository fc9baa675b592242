/*
 * Holds a stream service's access key and four port values as a 20-byte binary record of five
 * ints, in the order auth, videoPort, rtpoverrtsp, ptzPort, webPort. byteBufferToObject reads them
 * from the buffer's current position using the caller's byte order. objectToByteBuffer writes them
 * into a new buffer in the byte order it is given, then rewinds that buffer.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 获取流媒体服务的接入配置信息
 * 
 * 
 */
public class NetSDK_StreamAccessConfig extends AbstractDataSerialBase
{

	/**
	 * Five 4-byte ints: 5 × 4 = 20.
	 */
	public static final int	SIZE	= 20;								/** 字节大小 */

	private int				auth;									/** 流媒体服务内部接入验证密钥 */
	private int				videoPort;								/** 流媒体服务内部接入视频端口 */
	private int				rtpoverrtsp;							/** 流媒体服务内部接入RTSP端口 */
	private int				ptzPort;								/** 透传模式下的流媒体服务预留端口（保留） */
	private int				webPort;								/** web服务端口 */


	public static Object createObjectByByteBuffer(ByteBuffer buffer)
	{
		return new NetSDK_StreamAccessConfig().byteBufferToObject(buffer);
	}

	public Object byteBufferToObject(ByteBuffer buffer)
	{
		// The buffer needs at least 20 bytes remaining; otherwise getInt throws
		// BufferUnderflowException, and the fields already read stay overwritten.
		auth = buffer.getInt();
		videoPort = buffer.getInt();
		rtpoverrtsp = buffer.getInt();
		ptzPort = buffer.getInt();
		webPort = buffer.getInt();

		return this;
	}

	public int getAuth()
	{
		return auth;
	}

	public int getPtzPort()
	{
		return ptzPort;
	}

	public int getRtpoverrtsp()
	{
		return rtpoverrtsp;
	}

	public int getVideoPort()
	{
		return videoPort;
	}

	public int getWebPort()
	{
		return webPort;
	}

	/**
	 * Example: with BIG_ENDIAN and webPort 80, bytes 16 to 19 are 00 00 00 50.
	 */
	public ByteBuffer objectToByteBuffer(ByteOrder order)
	{
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(order);

		buffer.putInt(auth);
		buffer.putInt(videoPort);
		buffer.putInt(rtpoverrtsp);
		buffer.putInt(ptzPort);
		buffer.putInt(webPort);

		// Rewinding puts the position at 0 so the caller can read all 20 bytes.
		buffer.rewind();
		return buffer;
	}

	public void setAuth(int auth)
	{
		this.auth = auth;
	}

	public void setPtzPort(int ptzPort)
	{
		this.ptzPort = ptzPort;
	}

	public void setRtpoverrtsp(int rtpoverrtsp)
	{
		this.rtpoverrtsp = rtpoverrtsp;
	}


	public void setVideoPort(int videoPort)
	{
		this.videoPort = videoPort;
	}

	public void setWebPort(int webPort)
	{
		this.webPort = webPort;
	}

	public int sizeOf()
	{
		return SIZE;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("{NetSDK_StreamAccessConfig:[").append("auth=").append(auth).append(",").append("videoPort=").append(videoPort).append(",").append("rtpoverrtsp=").append(rtpoverrtsp).append(",").append("ptzPort=")
				.append(ptzPort).append(",").append("webPort=").append(webPort).append("]}");

		return sb.toString();
	}

}
