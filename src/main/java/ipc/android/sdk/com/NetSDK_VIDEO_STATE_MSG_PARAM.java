/*
 * Wraps a 4-byte stream id and a NetSDK_VIDEO_PARAM into a 540-byte record (4 + 536), handing the
 * nested part to the video class on both read and write.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 视频状态消息参数
 */
public class NetSDK_VIDEO_STATE_MSG_PARAM extends AbstractDataSerialBase {


	/**
	 * 码流ID
	 */
	private long stream_id;
	
	/**
	 * 视频参数
	 */
	private NetSDK_VIDEO_PARAM video_param;
	
	/**
	 * 结构大小
	 */
	public static final int SIZE = 540;



	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		NetSDK_VIDEO_STATE_MSG_PARAM out = new NetSDK_VIDEO_STATE_MSG_PARAM();
		return out.byteBufferToObject(buf);
	}

	public Object byteBufferToObject(ByteBuffer buf) {

		// The id is read as a signed int and widened without masking, so the bytes FF FF FF FF
		// give -1 here, unlike the masked timestamps in NetSDK_UpdPackHead.
		stream_id = buf.getInt();
		video_param = new NetSDK_VIDEO_PARAM();
		video_param.byteBufferToObject(buf);

		return this;

	}

	public long getStream_id() {
		return stream_id;
	}

	public NetSDK_VIDEO_PARAM getVideo_param() {
		return video_param;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {

		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);
		
		buf.putInt((int) stream_id);
		// video_param must be set before writing. Its buffer comes back rewound, so put copies its
		// full 536 bytes after the id.
		buf.put(video_param.objectToByteBuffer(byteOrder));

		buf.rewind();

		return buf;
	}

	public void setStream_id(long streamId) {
		stream_id = streamId;
	}

	public void setVideo_param(NetSDK_VIDEO_PARAM videoParam) {
		video_param = videoParam;
	}


	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("{NetSDK_VIDEO_STATE_MSG_PARAM:[");
		sb.append("stream_id=" + stream_id + ",");
		sb.append("video_param=" + video_param + ",");
		sb.append(")]}");
		return sb.toString();

	}

}
