/*
 * Mirrors a fixed 24-byte binary record of per-frame extra data: a key-frame flag, a timestamp and
 * three ints, read and written field by field with no padding between them.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FRAME_EXTDATA  extends AbstractDataSerialBase{
	
	/**
	 * 4 bytes for bIsKey, 8 for the double timestamp, then 4 each for pUserData, nFlag and
	 * nChannel, giving 24.
	 */
	public static final int SIZE = (int) 4 + 8 + 4 + 4 + 4 ;
	/**
	 * 非0：关键帧，否则，为普通帧 
	 */
	private int  bIsKey;
	/**
	 * 时间戳（the elapsed time and the number of frames=第一帧累计毫秒数/1000*帧率）  
	 */
	private  double timestamp;	
	private  int pUserData;			
	private  int nFlag;
	private  int nChannel;		
		
	public FRAME_EXTDATA() {
		super();
	}

	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		FRAME_EXTDATA  instance = new FRAME_EXTDATA();
		instance.byteBufferToObject(buf); 
		return instance;
	}
	@Override
	public Object byteBufferToObject(ByteBuffer buf) {
		// Reads in the buffer's own byte order from its current position and advances it by 24
		// bytes; if fewer remain, BufferUnderflowException is thrown after the fields already read
		// have been updated.
		bIsKey = buf.getInt();
		timestamp = buf.getDouble();
		pUserData = buf.getInt();
		nFlag = buf.getInt();
		nChannel = buf.getInt();

		return this;
	}
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer buf = ByteBuffer.allocate(FRAME_EXTDATA.SIZE);
		buf.order(byteOrder);
		buf.putInt(bIsKey);
		buf.putDouble(timestamp);
		buf.putInt(pUserData);
		buf.putInt(nFlag);
		buf.putInt(nChannel);
		// Rewinds so the caller reads all 24 bytes from position 0.
		buf.rewind();
		return buf;
	}
	@Override
	public int sizeOf() {
		return SIZE;
	}
	
	@Override
	public String toString() {
		// Shows only bIsKey and timestamp.
		StringBuffer myBuf = new StringBuffer();
		myBuf.append("{FRAME_EXTDATA:[").append("bIsKey=").append(bIsKey)
				.append(",").append("timestamp=").append(timestamp)
				.append("]")
				.append("}");
		return myBuf.toString();
	}

	public int getbIsKey() {
		return bIsKey;
	}

	public void setbIsKey(int bIsKey) {
		this.bIsKey = bIsKey;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

	public int getnFlag() {
		return nFlag;
	}

	public void setnFlag(int nFlag) {
		this.nFlag = nFlag;
	}

	public int getnChannel() {
		return nChannel;
	}

	public void setnChannel(int nChannel) {
		this.nChannel = nChannel;
	}
	
	

}
