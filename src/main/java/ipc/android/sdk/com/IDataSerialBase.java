/*
 * Declares the contract for SDK structures that convert to and from byte buffers and XML. The
 * implementations shown here use sizeOf as the length of the buffer objectToByteBuffer allocates.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 对象序列化为<->Byte数组/XML 接口
 */
public interface IDataSerialBase {

	Object byteBufferToObject(ByteBuffer buffer);

	ByteBuffer objectToByteBuffer(ByteOrder byteOrder);

	int sizeOf();

	Object fromXML(byte[] xml);

	Object fromXML(byte[] xml, String rootName);

	byte[] toXML();

	byte[] toXML(List<AbstractDataSerialBase> serials, String rootName);
}
