/*
 * Converts a message record of two 40-byte text fields to and from a ByteBuffer. Reading decodes
 * each field with the platform charset. Writing encodes both strings back into a zero-filled
 * SIZE-byte buffer and rewinds it for the caller.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class STATE_EVENT_MSGINFO extends AbstractDataSerialBase {
	public static final int SIZE = 1536; // 字节长度

	private String szInfo;
	private String szUrlInfo;

	public static Object createObjectByByteBuffer(ByteBuffer b) {
		return new STATE_EVENT_MSGINFO().byteBufferToObject(b);
	}

	@Override
	public Object byteBufferToObject(ByteBuffer b) {
		// Consumes 80 bytes in total. Trailing zero bytes stay in the decoded String, since
		// nothing trims them.
		byte[] bt = new byte[40 * 1];
		b.get(bt);
		szInfo = new String(bt);
		bt = new byte[40 * 1];
		b.get(bt);
		szUrlInfo = new String(bt);

		return this;
	}

	public String getSzInfo() {
		return szInfo;
	}

	public String getSzUrlInfo() {
		return szUrlInfo;
	}

	@SuppressWarnings("deprecation")
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer b = ByteBuffer.allocate(SIZE);
		b.order(byteOrder);

		// Both strings must be set first, because getBytes on a null field throws
		// NullPointerException.
		b.put(getBufByLen(szInfo.getBytes(), 40 * 1));
		b.put(getBufByLen(szUrlInfo.getBytes(), 40 * 1));

		b.rewind();

		return b;
	}

	public void setSzInfo(String szInfo) {
		this.szInfo = szInfo;
	}

	public void setSzUrlInfo(String szUrlInfo) {
		this.szUrlInfo = szUrlInfo;
	}

	@Override
	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("{STATE_EVENT_MSGINFO:[");
		buff.append("szInfo=");
		buff.append(szInfo);
		buff.append(",");
		buff.append("szUrlInfo=");
		buff.append(szUrlInfo);
		buff.append("]}");
		return buff.toString();
	}
}
