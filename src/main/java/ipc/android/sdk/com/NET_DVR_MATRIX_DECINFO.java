/*
 * Holds one 80-byte device structure as opaque bytes. Reading copies exactly SIZE bytes out of the
 * buffer. Writing returns a rewound buffer holding the same bytes, so the byte order has no effect
 * on the content.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * 解码通道的一个视频源信息（80字节，按设备结构原样保存）
 */
public class NET_DVR_MATRIX_DECINFO extends AbstractDataSerialBase{

	public static final int SIZE = 80;

	private byte[] data = new byte[SIZE];

	@Override
	public Object byteBufferToObject(ByteBuffer buf) {
		// Advances buf by 80 bytes, and throws BufferUnderflowException if fewer than 80 remain.
		buf.get(data);
		return this;
	}
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);
		buf.put(data);
		// Rewinding puts the position back at 0 so the caller reads all 80 bytes.
		buf.rewind();
		return buf;
	}
	@Override
	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {
		return "{NET_DVR_MATRIX_DECINFO:[data=" + Arrays.toString(data) + "]}";
	}
}
