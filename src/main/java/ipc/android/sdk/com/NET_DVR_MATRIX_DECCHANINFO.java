/*
 * Mirrors a binary decode-channel record: an enable flag, a video source count and a fixed table
 * of twenty NET_DVR_MATRIX_DECINFO entries. After the two ints, each entry is decoded and encoded
 * in sequence by its own class.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class NET_DVR_MATRIX_DECCHANINFO  extends AbstractDataSerialBase{
	
	/**
	 * Two 4-byte ints plus 20 entries reserved at 80 bytes each: 8 + 1600 = 1608.
	 */
	public static final int SIZE = (int) 4 *2+  80 * 20;
	/**
	 * 是否启动(0-否，1-是)
	 */
	private int  dwEnable;
	/**
	 * 视频源个数
	 */
	private  int dwVideoNum;			
	/**
	 * 视频源信息列表
	 */
	private  NET_DVR_MATRIX_DECINFO[] struDecChanInfo;			

	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		NET_DVR_MATRIX_DECCHANINFO  instance = new NET_DVR_MATRIX_DECCHANINFO();
		instance.byteBufferToObject(buf); 
		return instance;
	}
	@Override
	public Object byteBufferToObject(ByteBuffer buf) {
		dwEnable = buf.getInt();
		dwVideoNum = buf.getInt();
		// Always reads all twenty entries, whatever dwVideoNum holds, so the buffer's position
		// moves past the whole table.
		struDecChanInfo = new NET_DVR_MATRIX_DECINFO[20];
		for (int i = 0; i < struDecChanInfo.length; i++) {
			struDecChanInfo[i] = (NET_DVR_MATRIX_DECINFO) new NET_DVR_MATRIX_DECINFO().byteBufferToObject(buf);
		}
		return this;
	}
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer buf = ByteBuffer.allocate(NET_DVR_MATRIX_DECCHANINFO.SIZE);
		buf.order(byteOrder);
		buf.putInt(dwEnable);
		buf.putInt(dwVideoNum);
		// The array must be set and hold no null entries. The remaining bytes of each entry's
		// buffer are copied in turn; with fewer than twenty entries, the tail stays zero from
		// allocation, and entries that encode to more than 1600 bytes make put throw
		// BufferOverflowException.
		for (NET_DVR_MATRIX_DECINFO decinfo : struDecChanInfo) {
			buf.put(decinfo.objectToByteBuffer(byteOrder));	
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
		StringBuffer myBuf = new StringBuffer();
		myBuf.append("{NET_DVR_MATRIX_DECCHANINFO:[").append("dwEnable=").append(dwEnable)
				.append(",").append("dwVideoNum=").append(dwVideoNum)
				.append(",")
				.append("struDecChanInfo=").append(Arrays.toString(struDecChanInfo))
				.append(",")
				.append(")]")
				.append("}");
		return myBuf.toString();
	}


	public int getDwEnable() {
		return dwEnable;
	}
	public void setDwEnable(int dwEnable) {
		this.dwEnable = dwEnable;
	}
	public int getDwVideoNum() {
		return dwVideoNum;
	}
	public void setDwVideoNum(int dwVideoNum) {
		this.dwVideoNum = dwVideoNum;
	}
	public NET_DVR_MATRIX_DECINFO[] getStruDecChanInfo() {
		return struDecChanInfo;
	}
	public void setStruDecChanInfo(NET_DVR_MATRIX_DECINFO[] struDecChanInfo) {
		this.struDecChanInfo = struDecChanInfo;
	}
	
	

}
