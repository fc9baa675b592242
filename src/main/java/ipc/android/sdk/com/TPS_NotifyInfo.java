/*
 * Maps a notification to a 1480-byte record of a 32-byte device id, a 4-byte result and a
 * 1440-byte info text. The fields take 32 + 4 + 1440 = 1476 bytes, so reading advances b by 1476
 * and writing leaves the last 4 bytes of SIZE at zero. getNotifyStr turns the info bytes into text
 * for callers.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TPS_NotifyInfo extends AbstractDataSerialBase{
	public static final int SIZE = 1480; //字节长度
	
	byte[] szDevId;
	int nResult;
	byte[] szInfo;
	
	public TPS_NotifyInfo() {
	}
	
	public TPS_NotifyInfo(byte[] szDevId, int nResult, byte[] szInfo) {
		this.szDevId = szDevId;
		this.nResult = nResult;
		this.szInfo = szInfo;
	}
	
	public static Object createObjectByByteBuffer(ByteBuffer b){
		return new TPS_NotifyInfo().byteBufferToObject(b);
	}
	
	@Override
	public Object byteBufferToObject(ByteBuffer b) {
		szDevId = new byte[32];
		b.get(szDevId);
		nResult = b.getInt();
		szInfo = new byte[1440];
		b.get(szInfo);
		
		return this;
	}

	public String getNotifyStr(){
		// Decodes with the platform charset and then trims, which drops the trailing zero padding.
		// For example, info bytes for "ok" followed by 1438 zeros give the string ok.
		return new String(szInfo).trim();
	}
	
	public byte[] getSzDevId() {
		return szDevId;
	}

	public byte[] getSzInfo() {
		return szInfo;
	}

	public int getnResult() {
		return nResult;
	}

	@SuppressWarnings("deprecation")
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder)
	{
		ByteBuffer b = ByteBuffer.allocate(TPS_NotifyInfo.SIZE);
		b.order(byteOrder);
		
		b.put(getBufByLen(szDevId,32));
		b.putInt(nResult);
		b.put(getBufByLen(szInfo,1440));
		
		b.rewind();
		
		return b;
	}

	public void setSzDevId(byte[] szDevId) {
		this.szDevId = szDevId;
	}

	public void setSzInfo(byte[] szInfo) {
		this.szInfo = szInfo;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	@Override
	public int sizeOf() {
		return TPS_NotifyInfo.SIZE;
	}
	
	@Override
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append("{TPS_NotifyInfo:[");
		buff.append("szDevId=");
		// Both byte arrays must be non-null here, or new String throws.
		buff.append(new String(szDevId).trim());
		buff.append(".,");
		buff.append("nResult=");
		buff.append(nResult);
		buff.append(",");
		buff.append("szInfo=");
		buff.append(new String(szInfo).trim());
		buff.append("]}");
		return buff.toString();
	}
}
