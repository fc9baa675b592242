/*
 * Describes a video stream's codec, dimensions, rates and a parameter blob as a 536-byte record.
 * The layout is a 256-byte codec string, five 4-byte ints, a 256-byte vol_data area and a trailing
 * 4-byte vol_length. Reading and writing follow the same field order. NetSDK_VIDEO_STATE_MSG_PARAM
 * embeds this record after its stream id.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 视频相关参数信息
 */

public class NetSDK_VIDEO_PARAM extends AbstractDataSerialBase{

	/**
	 * 视频编解码类型
	 */
	String codec;

	/**
	 * 图像宽度
	 */
	int width;

	/**
	 * 图像高度
	 */
	int height;

	/**
	 * 每个像素所占位数
	 */
	int colorbits;

	/**
	 * 帧率
	 */
	int framerate;

	/**
	 * 比特率
	 */
	int bitrate;

	/**
	 * 视频参数数据
	 */
	String vol_data;

	/**
	 * 视频参数数据长度（0~256）
	 */
	int vol_length;


	/**
	 * 结构大小
	 */
	public static final int SIZE = 2 * 256
			+ 24;

	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		NetSDK_VIDEO_PARAM out = new NetSDK_VIDEO_PARAM();
		return out.byteBufferToObject(buf);
	}

	public Object byteBufferToObject(ByteBuffer buf) {
        byte[] data;
		data = new byte[256];
		buf.get(data);
		codec = new String(data).trim();
		
		width = buf.getInt();
		height = buf.getInt();
		colorbits = buf.getInt();
		framerate = buf.getInt();
		bitrate = buf.getInt();
		
		data = new byte[256];
		buf.get(data);
		// vol_data is decoded as text and trimmed, so the vol_length read next is kept as a
		// separate value and is not derived from the string.
		vol_data = new String(data).trim();

		vol_length = buf.getInt();
		return this;
	}

	public int getBitrate() {
		return bitrate;
	}

	public String getCodec() {
		return codec;
	}

	public int getColorbits() {
		return colorbits;
	}

	public int getFramerate() {
		return framerate;
	}

	public int getHeight() {
		return height;
	}

	public String getVol_data() {
		return vol_data;
	}

	public int getVol_length() {
		return vol_length;
	}



	public int getWidth() {
		return width;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);
		
		buf.put(getBufByLen(codec.getBytes(),256));
		buf.putInt(width);
		buf.putInt(height);
		buf.putInt(colorbits);
		buf.putInt(framerate);
		buf.putInt(bitrate);
		// vol_data is copied through a zero-filled 256-byte buffer that keeps only its first
		// vol_length encoded bytes. For example, vol_length 10 gives 10 data bytes followed by 246
		// zeros. vol_length must be between 0 and both 256 and the encoded length, or put throws.
		ByteBuffer tmpbuf = ByteBuffer.allocate(256);
		tmpbuf.put(vol_data.getBytes(),0,vol_length);
		byte[] data = tmpbuf.array();
		buf.put(data);
		buf.putInt(vol_length);
        buf.rewind();
		return buf;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setCodec(String codec) {
		this.codec = codec;
	}

	public void setColorbits(int colorbits) {
		this.colorbits = colorbits;
	}

	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setVol_data(String volData) {
		vol_data = volData;
	}

	public void setVol_length(int volLength) {
		vol_length = volLength;
	}


	public void setWidth(int width) {
		this.width = width;
	}

	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("{NetSDK_VIDEO_PARAM:[");
		sb.append("codec=" + codec + ",");
		sb.append("width=" + width + ",");
		sb.append("height=" + height + ",");
		sb.append("colorbits=" + colorbits + ",");
		sb.append("framerate=" + framerate + ",");
		sb.append("bitrate=" + bitrate + ",");
		sb.append("vol_data=" + vol_data + ",");
		sb.append("vol_length=" + vol_length + ",");
		sb.append(")]}");
		return sb.toString();

	}

}
