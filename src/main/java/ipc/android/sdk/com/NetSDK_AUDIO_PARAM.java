/*
 * Maps a 276-byte audio parameter structure: a 256-byte codec name followed by five 32-bit ints,
 * read and written in field order. Reading uses whatever byte order the caller already set on the
 * buffer. Writing applies the order it is given.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音频相关参数信息
 */

public class NetSDK_AUDIO_PARAM extends AbstractDataSerialBase{

	/**
	 * 音频编解码类型
	 */
	String codec;

	/**
	 * 采样率
	 */
	int samplerate;

	/**
	 * 每个采样所占位数
	 */
	int bitspersample;

	/**
	 * 声道数
	 */
	int channels;

	/**
	 * 帧率
	 */
	int framerate;

	/**
	 * 比特率
	 */
	int bitrate;

	/**
	 * 结构大小
	 */
	public static final int SIZE = 256
			+ 20;

	/**
	 * Builds a fresh object and fills it from buf's current position, advancing buf by 276 bytes.
	 */
	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		NetSDK_AUDIO_PARAM out = new NetSDK_AUDIO_PARAM();
		return out.byteBufferToObject(buf);
	}

	public Object byteBufferToObject(ByteBuffer buf) {
		byte[] data = new byte[256];
		buf.get(data);
		// Uses the platform default charset. trim() also strips the name's trailing zero bytes,
		// since it removes every char up to U+0020 from both ends.
		codec = new String(data).trim();

		// The ints follow the 256-byte name directly, in buf's own byte order: samplerate at
		// offset 256, then one field every 4 bytes up to bitrate at 272.
		samplerate = buf.getInt();
		bitspersample = buf.getInt();
		channels = buf.getInt();
		framerate = buf.getInt();
		bitrate = buf.getInt();
		return this;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);

		// codec must be set first; on an object that was never read it is null, and getBytes
		// throws.
		buf.put(getBufByLen(codec.getBytes(),256));
		buf.putInt(samplerate);
		buf.putInt(bitspersample);
		buf.putInt(channels);
		buf.putInt(framerate);
		buf.putInt(bitrate);
		// Rewinds to position 0 so the caller reads from the start; the limit stays at SIZE.
		buf.rewind();
		return buf;
	}

	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("{NetSDK_AUDIO_PARAM:[");
		sb.append("codec=" + codec + ",");
		sb.append("samplerate=" + samplerate + ",");
		sb.append("bitspersample=" + bitspersample + ",");
		sb.append("channels=" + channels + ",");
		sb.append("framerate=" + framerate + ",");
		sb.append("bitrate=" + bitrate + ",");
		sb.append(")]}");
		return sb.toString();

	}

}
