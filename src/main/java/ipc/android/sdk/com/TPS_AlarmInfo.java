/*
 * Maps an alarm report to and from a fixed 184-byte layout. The layout holds a 32-byte device id,
 * four ints for time stamp, type, raised flag and level, a 128-byte description, then the channel
 * id and source id. Reading and writing walk the same order, so both methods and SIZE must change
 * together.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TPS_AlarmInfo extends AbstractDataSerialBase {
	private static final int DESC_LEN = 128;
	/**
	 * 32 + 4 × 6 + 128 × 1 = 184 bytes.
	 */
	public static final int SIZE=32+4*6+DESC_LEN*1;   //字节长度

	private byte[] szDevId;  // device id
	private int    nTimestamp; // report time stamp
	private int    nType;      // alarm type 
	private int    nIsRaise;   // alarm raised flag
	private int    nAlarmLevel;// alarm level
	private byte[] szDesc;     // alarm description content 
	private int    nChannelId; // channel id
	private int    nSrc;       // source id
	
	public static Object createObjectByByteBuffer(ByteBuffer b)
	{
		return new TPS_AlarmInfo().byteBufferToObject(b);
	}
	
	/**
	 * Consumes exactly 184 bytes from b's position in b's current byte order. If fewer remain,
	 * BufferUnderflowException is thrown.
	 */
	@Override
	public Object byteBufferToObject(ByteBuffer b) {
		szDevId=new byte[32];
		b.get(szDevId);
		nTimestamp=b.getInt();
		nType=b.getInt();
		nIsRaise=b.getInt();
		nAlarmLevel=b.getInt();
		szDesc=new byte[DESC_LEN];
		b.get(szDesc);
		nChannelId=b.getInt();
		nSrc=b.getInt();
		return this;
	}

	public byte[] getSzDesc() {
		return szDesc;
	}

	public byte[] getSzDevId() {
		return szDevId;
	}

	public int getnAlarmLevel() {
		return nAlarmLevel;
	}

	public int getnChannelId() {
		return nChannelId;
	}

	public int getnIsRaise() {
		return nIsRaise;
	}

	public int getnTimestamp() {
		return nTimestamp;
	}

	public int getnType() {
		return nType;
	}

	@SuppressWarnings("deprecation")
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder)
	{
		ByteBuffer b = ByteBuffer.allocate(TPS_AlarmInfo.SIZE);
		b.order(byteOrder);
		b.put(getBufByLen(szDevId,32));
		b.putInt(nTimestamp);
		b.putInt(nType);
		b.putInt(nIsRaise);
		b.putInt(nAlarmLevel);
		// The description sits between the level and the channel id. At 32 + 16 = 48 plus 128,
		// that puts the last two ints at offsets 176 and 180.
		b.put(getBufByLen(szDesc,DESC_LEN));
		b.putInt(nChannelId);
		b.putInt(nSrc);

		b.rewind();

		return b;
	}

	public void setSzDesc(byte[] szDesc) {
		this.szDesc = szDesc;
	}

	public void setSzDevId(byte[] szDevId) {
		this.szDevId = szDevId;
	}

	public void setnAlarmLevel(int nAlarmLevel) {
		this.nAlarmLevel = nAlarmLevel;
	}

	public void setnChannelId(int nChannelId) {
		this.nChannelId = nChannelId;
	}

	public void setnIsRaise(int nIsRaise) {
		this.nIsRaise = nIsRaise;
	}

	public void setnTimestamp(int nTimestamp) {
		this.nTimestamp = nTimestamp;
	}

	public void setnType(int nType) {
		this.nType = nType;
	}

}
