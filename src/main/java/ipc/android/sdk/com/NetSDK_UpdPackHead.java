/*
 * Maps a fixed 20-byte packet header to fields and back. byteBufferToObject reads the fields in
 * declaration order from the buffer's current position, using whatever byte order the caller set
 * on that buffer. objectToByteBuffer writes the same fields, in the same order and widths, with an
 * explicit byte order into a fresh 20-byte buffer. createObjectByByteBuffer is the static entry
 * that builds an instance and parses into it. Both directions must keep the same field order and
 * widths for a round trip to hold.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** 
 *  文件名称：NetSDK_UpdPackHead.java
 *  
 *  NetSDK	UDP数据包头结构体
 */ 
public class NetSDK_UpdPackHead  extends AbstractDataSerialBase {

	/**
	 * 帧时间戳
	 */
	private long frame_timestamp;
	
	/**
	 * 关键帧时间戳
	 */
	private long keyframe_timestamp;
	
	/**
	 * 包序号
	 */
	private short pack_seq;
	
	/**
	 * 数据区长度
	 */
	private short payload_size; 
	
	/**
	 * 包类型
	 */
	private byte pack_type;
	
	/**
	 * 帧类型
	 */
	private byte frame_type;
	
	/**
	 * 流类型
	 */
	private byte stream_type;
	
	/**
	 * 流索引值
	 */
	private byte stream_index;
	
	/**
	 * 当前帧序号
	 */
	private int frame_index;
	
	
	/**
	 * Sum of the field widths is 4+4+2+2+1+1+1+1+4 = 20. The buffer given to byteBufferToObject
	 * needs at least this many bytes remaining, or the reads throw BufferUnderflowException.
	 */
	public static final int SIZE = 20;
	
	public static Object createObjectByByteBuffer(ByteBuffer buf) {  
		NetSDK_UpdPackHead out = new NetSDK_UpdPackHead();
		return out.byteBufferToObject(buf);
	}
	
	public Object byteBufferToObject(ByteBuffer buf) {
		
		// Both timestamps are unsigned 32-bit values widened to long by masking, so the bytes FF
		// FF FF FF give 4294967295 rather than -1.
		this.frame_timestamp = buf.getInt() & 0xFFFFFFFFL;
		this.keyframe_timestamp = buf.getInt() & 0xFFFFFFFFL;
		this.pack_seq = buf.getShort();
		this.payload_size = buf.getShort();
		this.pack_type = buf.get();
		this.frame_type = buf.get();
		this.stream_type = buf.get();
		this.stream_index = buf.get();
		this.frame_index = buf.getInt();
		
		return this;
    }

	public int getFrame_index() {
		return frame_index;
	}

	public long getFrame_timestamp() {
		return frame_timestamp;
	}

	public byte getFrame_type() {
		return frame_type;
	}

	public long getKeyframe_timestamp() {
		return keyframe_timestamp;
	}

	public short getPack_seq() {
		return pack_seq;
	}

	public byte getPack_type() {
		return pack_type;
	}

	public short getPayload_size() {
		return payload_size;
	}

	public byte getStream_index() {
		return stream_index;
	}

	public byte getStream_type() {
		return stream_type;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);
		// The cast keeps only the low 32 bits, which undoes the masking on read, so 4294967295 is
		// written back as FF FF FF FF. Any larger value loses its high bits.
		buf.putInt((int) frame_timestamp);
		buf.putInt((int) keyframe_timestamp);
		buf.putShort(pack_seq);
		buf.putShort(payload_size);
		buf.put(pack_type);
		buf.put(frame_type);
		buf.put(stream_type);
		buf.put(stream_index);
		buf.putInt(frame_index);
		
		// Rewind sets the position back to 0, so a caller, or an enclosing buf.put(ByteBuffer),
		// sees all 20 bytes.
		buf.rewind();
		return buf;
	}

	public void setFrame_index(int frameIndex) {
		frame_index = frameIndex;
	}

	public void setFrame_timestamp(long frameTimestamp) {
		frame_timestamp = frameTimestamp;
	}

	public void setFrame_type(byte frameType) {
		frame_type = frameType;
	}

	public void setKeyframe_timestamp(long keyframeTimestamp) {
		keyframe_timestamp = keyframeTimestamp;
	}

	public void setPack_seq(short packSeq) {
		pack_seq = packSeq;
	}

	public void setPack_type(byte packType) {
		pack_type = packType;
	}

	public void setPayload_size(short payloadSize) {
		payload_size = payloadSize;
	}

	public void setStream_index(byte streamIndex) {
		stream_index = streamIndex;
	}

	public void setStream_type(byte streamType) {
		stream_type = streamType;
	}

	public int sizeOf() {
		return SIZE;
	}


	@Override
	public String toString() {
		
		StringBuffer sb = new StringBuffer();
		sb.append("{NetSDK_UpdPackHead:[");
		sb.append("frame_timestamp="+frame_timestamp+",");
		sb.append("keyframe_timestamp="+keyframe_timestamp+",");
		sb.append("pack_seq="+pack_seq+",");
		sb.append("payload_size="+payload_size+",");
		sb.append("pack_type="+pack_type+",");
		sb.append("frame_type="+frame_type+",");
		sb.append("stream_type="+stream_type+",");
		sb.append("stream_index="+stream_index+",");
		sb.append("frame_index="+frame_index+"");
		sb.append("]}");
		return sb.toString();

	}

    
}
