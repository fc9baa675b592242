/*
 * Reads and writes a fixed 316-byte video parameter block: a stream index, a 32-byte encoder name,
 * width, height, frame rate, intra frame rate, bitrate, a 256-byte config area and its length. The
 * read and write methods walk the fields in the same order, and sizeOf reports SIZE.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TPS_VIDEO_PARAM extends AbstractDataSerialBase {
	/**
	 * 4 + 32 + 5 * 4 + 256 + 4 = 316, which is the sum of every field in the layout below.
	 */
	public static final int SIZE = 316;
	private int stream_index;
	private byte[] video_encoder;
	private int width;
	private int height;
	private int framerate;
	private int intraframerate;
	private int bitrate;
	private byte[] config;
	private int config_len;

	public static Object createObjectByByteBuffer(ByteBuffer buffer) {
		TPS_VIDEO_PARAM instance = new TPS_VIDEO_PARAM();
		return instance.byteBufferToObject(buffer);
	}

	@Override
	public Object byteBufferToObject(ByteBuffer buffer) {
		// Reads from the buffer's current position in its byte order and leaves the position 316
		// bytes further on.
		stream_index = buffer.getInt();
		video_encoder = new byte[32];
		buffer.get(video_encoder);

		width = buffer.getInt();
		height = buffer.getInt();
		framerate = buffer.getInt();
		intraframerate = buffer.getInt();
		bitrate = buffer.getInt();

		config = new byte[256];
		// All 256 config bytes are read whatever value config_len holds; config_len is only stored
		// beside them.
		buffer.get(config);
		config_len = buffer.getInt();

		return this;
	}

	public int getBitrate() {
		return bitrate;
	}

	public byte[] getConfig() {
		return config;
	}

	public int getConfig_len() {
		return config_len;
	}

	public int getFramerate() {
		return framerate;
	}

	public int getHeight() {
		return height;
	}

	public int getIntraframerate() {
		return intraframerate;
	}

	public int getStream_index() {
		return stream_index;
	}

	public byte[] getVideo_encoder() {
		return video_encoder;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		// The buffer is exactly SIZE bytes, and rewind at the end sets the position to 0 so the
		// caller reads the whole block.
		ByteBuffer bb = ByteBuffer.allocate(SIZE);
		bb.order(order);
		bb.putInt(stream_index);
		bb.put(getBufByLen(video_encoder, 32));
		bb.putInt(width);
		bb.putInt(height);
		bb.putInt(framerate);
		bb.putInt(intraframerate);
		bb.putInt(bitrate);
		bb.put(getBufByLen(config, 256));
		bb.putInt(config_len);
		bb.rewind();
		return bb;
	}

	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	public void setConfig(byte[] config) {
		this.config = config;
	}

	public void setConfig_len(int config_len) {
		this.config_len = config_len;
	}

	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIntraframerate(int intraframerate) {
		this.intraframerate = intraframerate;
	}

	public void setStream_index(int stream_index) {
		this.stream_index = stream_index;
	}

	public void setVideo_encoder(byte[] video_encoder) {
		this.video_encoder = video_encoder;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// video_encoder and config are shown as default-charset strings with the trailing NUL
		// padding trimmed; both arrays must be non-null.
		sb.append("{TPS_VIDEO_PARAM:[").append("stream_index=").append(stream_index).append(",")
				.append("video_encoder=").append(new String(video_encoder).trim()).append(",").append("width=")
				.append(width).append(",").append("height=").append(height).append(",").append("framerate=")
				.append(framerate).append(",").append("intraframerate=").append(intraframerate).append(",")
				.append("bitrate=").append(bitrate).append(",").append("config=").append(new String(config).trim())
				.append(",").append("config_len=").append(config_len).append("]}");
		return sb.toString();
	}
}
