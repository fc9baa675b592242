/*
 * Holds a stream's protocol name, video and audio presence flags, nested video and audio
 * parameters and URL as a fixed binary record. The record is a 32-byte name, two shorts, the video
 * block, the audio block and a 512-byte URL, and SIZE gives 1360 bytes for the whole record.
 * byteBufferToObject reads these in that order from the caller's buffer, starting at its current
 * position and using its byte order, and hands each nested block to that block's own
 * byteBufferToObject. objectToByteBuffer writes the same order into a new buffer.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音视频流信息
 * 
 * 
 */
public class NetSDK_STREAM_AV_PARAM extends AbstractDataSerialBase
{

	public static final int	SIZE	= 1360;							/**字节大小*/

	String				ProtocolName;								/**协议名称*/
	short				bHaveVideo;								/**是否有视频信息*/
	short				bHaveAudio;								/**是否有音频信息*/
	NetSDK_VIDEO_PARAM	videoParam;								/**视频参数*/
	NetSDK_AUDIO_PARAM	audioParam;								/**音频参数*/
	String				szUrlInfo;									/**URL地址*/

	public NetSDK_STREAM_AV_PARAM()
	{
	}

	public static Object createObjectByByteBuffer(ByteBuffer buffer)
	{
		return new NetSDK_STREAM_AV_PARAM().byteBufferToObject(buffer);
	}

	public Object byteBufferToObject(ByteBuffer buffer)
	{
		byte[] buf = new byte[32];
		buffer.get(buf);
		// new String uses the platform default charset; trim strips all characters up to U+0020,
		// which includes the NUL bytes that pad the 32-byte field.
		ProtocolName = new String(buf).trim();

		bHaveVideo = buffer.getShort();
		bHaveAudio = buffer.getShort();

		// Each nested reader moves the shared buffer position forward, so the audio block is read
		// only after the video block has consumed its bytes.
		videoParam = new NetSDK_VIDEO_PARAM();
		videoParam.byteBufferToObject(buffer);
		audioParam = new NetSDK_AUDIO_PARAM();
		audioParam.byteBufferToObject(buffer);
		byte[] szURL = new byte[512];
		buffer.get(szURL);
		szUrlInfo = new String(szURL).trim();

		return this;
	}

	public NetSDK_AUDIO_PARAM getAudioParam()
	{
		return audioParam;
	}

	public String getProtocolName()
	{
		return ProtocolName;
	}

	public String getSzUrlInfo()
	{
		return szUrlInfo;
	}

	public NetSDK_VIDEO_PARAM getVideoParam()
	{
		return videoParam;
	}

	public short getbHaveAudio()
	{
		return bHaveAudio;
	}

	public short getbHaveVideo()
	{
		return bHaveVideo;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder order)
	{
		// After the 32 + 2 + 2 + 512 = 548 fixed bytes, the two nested buffers have 812 bytes
		// left; if they put more, put throws BufferOverflowException.
		ByteBuffer buffer = ByteBuffer.allocate(SIZE);
		buffer.order(order);

		// getBufByLen is given length 32 to match the 32-byte name field read back above; a null
		// ProtocolName or szUrlInfo throws NullPointerException at getBytes.
		buffer.put(getBufByLen(ProtocolName.getBytes(), 32));
		buffer.putShort(bHaveVideo);
		buffer.putShort(bHaveAudio);
		buffer.put(videoParam.objectToByteBuffer(order));
		buffer.put(audioParam.objectToByteBuffer(order));
		buffer.put(getBufByLen(szUrlInfo.getBytes(), 512));

		// rewind sets the position back to 0 so the caller reads the record from its first byte.
		buffer.rewind();
		return buffer;
	}

	public void setAudioParam(NetSDK_AUDIO_PARAM audioParam)
	{
		this.audioParam = audioParam;
	}

	public void setProtocolName(String protocolName)
	{
		ProtocolName = protocolName;
	}

	public void setSzUrlInfo(String szUrlInfo)
	{
		this.szUrlInfo = szUrlInfo;
	}

	public void setVideoParam(NetSDK_VIDEO_PARAM videoParam)
	{
		this.videoParam = videoParam;
	}

	public void setbHaveAudio(short bHaveAudio)
	{
		this.bHaveAudio = bHaveAudio;
	}

	public void setbHaveVideo(short bHaveVideo)
	{
		this.bHaveVideo = bHaveVideo;
	}

	public int sizeOf()
	{
		return SIZE;
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("{NetSDK_STREAM_AV_PARAM:[").append("ProtocolName=").append(ProtocolName).append(",").append("bHaveVideo=").append(bHaveVideo).append(",").append("bHaveAudio=").append(bHaveAudio).append(",").append("videoParam=")
				.append(videoParam).append(",").append("audioParam=").append(audioParam).append(",").append("szUrlInfo=").append(szUrlInfo).append(",").append(")]}");

		return sb.toString();
	}

}
