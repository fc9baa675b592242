/*
 * Maps a 54-byte device description to and from a byte buffer: a 48-byte serial number followed by
 * six single-byte counts and identifiers. The read and write methods walk the same field order, so
 * a field moved in one must move in the other. Getters and setters give direct access to each
 * field.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_IP_NET_DVR_DEVICEINFO  extends  AbstractDataSerialBase
{
	/**
	 * 48 bytes of serial number plus six one-byte fields gives 48 + 6 = 54.
	 */
	public static final int SIZE = 54;
	public int sizeOf()
	{
		return SIZE;
	}
	// ///////////////////////////////////////////////////////////////////////////
	public static Object createObjectByByteBuffer(ByteBuffer head)
	{
		NetSDK_IP_NET_DVR_DEVICEINFO chanInfo = new NetSDK_IP_NET_DVR_DEVICEINFO();
		return chanInfo.byteBufferToObject(head);
	}

	String sSerialNumber; // 序列号
	/**
	 * Each byte field is signed in Java, so a device value of 200 (0xC8) reads back as -56, both
	 * here and in toString.
	 */
	byte byAlarmInPortNum; // DVR报警输入个数
	byte byAlarmOutPortNum; // DVR报警输出个数
	byte byDiskNum; // DVR 硬盘个数
	byte byDVRType; // DVR 类型
	byte byChanNum; // DVR 通道个数
	byte byStartChan; // 起始通道号

	public String getsSerialNumber() {
		return sSerialNumber;
	}

	public void setsSerialNumber(String sSerialNumber) {
		this.sSerialNumber = sSerialNumber;
	}

	public byte getByAlarmInPortNum() {
		return byAlarmInPortNum;
	}

	public void setByAlarmInPortNum(byte byAlarmInPortNum) {
		this.byAlarmInPortNum = byAlarmInPortNum;
	}

	public byte getByAlarmOutPortNum() {
		return byAlarmOutPortNum;
	}

	public void setByAlarmOutPortNum(byte byAlarmOutPortNum) {
		this.byAlarmOutPortNum = byAlarmOutPortNum;
	}

	public byte getByDiskNum() {
		return byDiskNum;
	}

	public void setByDiskNum(byte byDiskNum) {
		this.byDiskNum = byDiskNum;
	}

	public byte getByDVRType() {
		return byDVRType;
	}

	public void setByDVRType(byte byDVRType) {
		this.byDVRType = byDVRType;
	}

	public byte getByChanNum() {
		return byChanNum;
	}

	public void setByChanNum(byte byChanNum) {
		this.byChanNum = byChanNum;
	}

	public byte getByStartChan() {
		return byStartChan;
	}

	public void setByStartChan(byte byStartChan) {
		this.byStartChan = byStartChan;
	}

	@Override
	public Object byteBufferToObject(ByteBuffer head) {
		byte[] buf = new byte[48];
		head.get(buf);
		// trim removes the NUL padding of the 48-byte slot along with any edge spaces.
		sSerialNumber = new String(buf).trim();
		// The six reads take one byte each, in declaration order; the buffer's byte order does not
		// affect them.
		byAlarmInPortNum = head.get();
		byAlarmOutPortNum = head.get();
		byDiskNum = head.get();
		byDVRType = head.get();
		byChanNum = head.get();
		byStartChan = head.get();
		return this;
	}
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order)
	{
		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		// The order setting has no effect on the output, since only single bytes are written after
		// it.
		buf.order(order);
		// sSerialNumber must be non-null, or getBytes throws NullPointerException.
		buf.put(getBufByLen(sSerialNumber.getBytes(),48));
		buf.put(byAlarmInPortNum);
		buf.put(byAlarmOutPortNum);
		buf.put(byDiskNum);
		buf.put(byDVRType);
		buf.put(byChanNum);
		buf.put(byStartChan);

		// rewind lets the caller read all 54 bytes from position zero.
		buf.rewind();

		return buf;
	}

	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("{NetSDK_IP_NET_DVR_DEVICEINFO:[").append("sSerialNumber=")
				.append(sSerialNumber).append(",")
				.append("byAlarmInPortNum=").append(byAlarmInPortNum).append(",")
				.append("byAlarmOutPortNum=").append(byAlarmOutPortNum).append(",")
				.append("byDiskNum=").append(byDiskNum).append(",")
				.append("byDVRType=").append(byDVRType).append(",")
				.append("byChanNum=").append(byChanNum).append(",")
				.append("byStartChan=").append(byStartChan).append(",")
				.append(")]}");
		return sb.toString();
	}

}
