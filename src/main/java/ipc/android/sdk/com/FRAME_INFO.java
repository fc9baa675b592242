/*
 * Mirrors a fixed 40-byte binary frame header: six int fields followed by four YUV line sizes,
 * decoded from and encoded to ByteBuffers in the same order. The fields are package-private, so
 * other classes in this package can set them without the setters.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FRAME_INFO  extends AbstractDataSerialBase{
	
	/**
	 * Ten ints of 4 bytes each: six scalar fields plus YUV_ARY_LENGTH line sizes, 6*4 + 4*4 = 40.
	 */
	public static final int SIZE = (int) 4 * 10;
	final static int YUV_ARY_LENGTH = 4;
	/**
	 * WIDTH 和HEIGHT 均为0 时为音频帧，否则为视频帧。
	 * 
	 */
	int nWidth;	
	int nHeight;
	/**
	 * 相对时间戳（从第一帧开始的毫秒数）	
	 */
	int nTimestamp;  
	// 音频时此字段为音频类型值 AUDIO_TYPE，视频时此字段为视频类型值VIDEO_TYPE
	int nType;	
	/**
	 * 帧率或采样率
	 */
	int nFrameRate;	
	/**
	 * 是视频帧还是音频帧
	 */
	int nIsVideo;	
	/**
	 * YUV分量步长
	 */
	int[] nLineSize;

	public FRAME_INFO() {
		super();
	}

	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		FRAME_INFO instance = new FRAME_INFO();
		instance.byteBufferToObject(buf); 
		return instance;
	}
	@Override
	public Object byteBufferToObject(ByteBuffer buf) {
		// Uses the buffer's byte order and advances it by 40 bytes; a buffer with fewer remaining
		// bytes throws BufferUnderflowException.
		nWidth = buf.getInt();
		nHeight = buf.getInt();
		nTimestamp = buf.getInt();
		nType = buf.getInt();
		nFrameRate = buf.getInt();
		nIsVideo = buf.getInt();
		// A fresh array replaces any earlier one, so arrays already returned by getnLineSize are
		// not overwritten.
		nLineSize = new int[YUV_ARY_LENGTH];
		for (int i = 0; i < YUV_ARY_LENGTH; i++) {
			nLineSize[i] = buf.getInt();		
		}
		return this;
	}
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer buf = ByteBuffer.allocate(FRAME_INFO.SIZE);
		buf.order(byteOrder);
		buf.putInt(nWidth);
		buf.putInt(nHeight);
		buf.putInt(nTimestamp);
		buf.putInt(nType);
		buf.putInt(nFrameRate);
		buf.putInt(nIsVideo);
		// Requires nLineSize to hold at least four entries; on an instance that was never decoded
		// and never given an array, it is null and this throws NullPointerException. Entries
		// beyond the fourth are ignored.
		for (int i = 0; i < YUV_ARY_LENGTH; i++) {
			buf.putInt(nLineSize[i]);		
		}
		buf.rewind();
		return buf;
	}
	@Override
	public int sizeOf() {
		return SIZE;
	}
	
	@Override
	public String toString() {
		// Each line-size read is guarded against a null array and prints "null" instead.
		StringBuffer myBuf = new StringBuffer();
		myBuf.append("{FRAME_INFO:[").append("nWidth=").append(nWidth)
				.append(",").append("nHeight=").append(nHeight)
				.append(",").append("nTimestamp=").append(nTimestamp)
				.append(",").append("nType=").append(nType)
				.append(",").append("nFrameRate=").append(nFrameRate)
				.append(",").append("nIsVideo=").append(nIsVideo)
				.append(",")
				.append("(nLineSize[0]=").append(nLineSize == null ? "null" : nLineSize[0])
				.append("/nLineSize[1]=").append(nLineSize == null ? "null" : nLineSize[1])
				.append("/nLineSize[2]=").append(nLineSize == null ? "null" : nLineSize[2])
				.append("/nLineSize[3]=").append(nLineSize == null ? "null" : nLineSize[3])
				.append(")")
				.append("]")
				.append("}");
		return myBuf.toString();
	}



	public int getnWidth() {
		return nWidth;
	}



	public void setnWidth(int nWidth) {
		this.nWidth = nWidth;
	}



	public int getnHeight() {
		return nHeight;
	}



	public void setnHeight(int nHeight) {
		this.nHeight = nHeight;
	}



	public int getnTimestamp() {
		return nTimestamp;
	}



	public void setnTimestamp(int nTimestamp) {
		this.nTimestamp = nTimestamp;
	}



	public int getnType() {
		return nType;
	}



	public void setnType(int nType) {
		this.nType = nType;
	}



	public int getnFrameRate() {
		return nFrameRate;
	}




	public void setnFrameRate(int nFrameRate) {
		this.nFrameRate = nFrameRate;
	}


	public int getnIsVideo() {
		return nIsVideo;
	}

	public void setnIsVideo(int nIsVideo) {
		this.nIsVideo = nIsVideo;
	}

	public int[] getnLineSize() {
		return nLineSize;
	}

	public void setnLineSize(int[] nLineSize) {
		// Keeps the caller's array itself, so later changes to it show up in the next encoding.
		this.nLineSize = nLineSize;
	}


	
	
	

}
