/*
 * Maps extra frame data, namely a key flag, a double time stamp and a channel id, to a 24-byte
 * layout. The layout pads after the flag so the double starts at offset 8, and pads after the
 * channel id to fill SIZE.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 扩展数据结构
 */
public class TPS_EXT_DATA extends AbstractDataSerialBase {
	public static final int SIZE = 24; //字节长度

	int bIsKey;
	double timestamp;
	int nChannelId;

	public static Object createObjectByByteBuffer(ByteBuffer b){
		return new TPS_EXT_DATA().byteBufferToObject(b);
	}

	/**
	 * Consumes all 24 bytes in b's existing byte order, skipping both 4-byte pads.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public Object byteBufferToObject(ByteBuffer b) {
		bIsKey  = b.getInt();
		b.getInt(); // padding: the double is 8-byte aligned
		timestamp=b.getDouble();
		nChannelId = b.getInt();
		b.getInt(); // padding up to SIZE
		
		return this;
	}

	public double getTimestamp() {
		return timestamp;
	}

	public int getbIsKey() {
		return bIsKey;
	}

	public int getnChannelId() {
		return nChannelId;
	}

	/**
	 * Writes 20 bytes explicitly. The final 4 stay zero because allocate zero-fills, so the
	 * rewound buffer still holds the full 24-byte layout with its limit at 24.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder)
	{
		ByteBuffer b = ByteBuffer.allocate(TPS_EXT_DATA.SIZE);
		b.order(byteOrder);
		
		b.putInt(bIsKey);
		b.putInt(0); // padding: the double is 8-byte aligned
		b.putDouble(timestamp);
		b.putInt(nChannelId);
		
		b.rewind();
		
		return b;
	}

	public void setTimestamp(double timestamp) {
		this.timestamp = timestamp;
	}

	public void setbIsKey(int bIsKey) {
		this.bIsKey = bIsKey;
	}

	public void setnChannelId(int nChannelId) {
		this.nChannelId = nChannelId;
	}

	@Override
	public int sizeOf() {
		return TPS_EXT_DATA.SIZE;
	}
	
	@Override
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append("{TPS_EXT_DATA:[");
		buff.append("bIsKey=");
		buff.append(bIsKey);
		buff.append(",");
		buff.append("timestamp=");
		buff.append(timestamp);
		buff.append(",");
		buff.append("nChannelId=");
		buff.append(nChannelId);
		buff.append("]}");
		return buff.toString();
	}
}
