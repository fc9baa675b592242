/*
 * Reads and writes a fixed-layout binary replay reply: a 32-byte device id, a 1024-byte file name,
 * three ints and two shorts, then an encoded video parameter block and an encoded audio parameter
 * block. byteBufferToObject and objectToByteBuffer use the same field order, so a change to one
 * must be mirrored in the other.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TPS_ReplayDevFileRsp extends AbstractDataSerialBase {
	public static final int SIZE = 1884;
	private String szDevId;
	private String szReplayFile;
	private int nVideoSecs;
	private int nResult;
	private int nActionType;
	private short bHaveVideo;
	private short bHaveAudio;
	NetSDK_VIDEO_PARAM videoParam;
	NetSDK_AUDIO_PARAM audioParam;

	/**
	 * Reads the record from the buffer's current position in the buffer's own byte order, and
	 * leaves the position just after the audio block.
	 */
	public static Object createObjectByByteBuffer(ByteBuffer buffer) {
		TPS_ReplayDevFileRsp instance = new TPS_ReplayDevFileRsp();
		return instance.byteBufferToObject(buffer);
	}

	@Override
	public Object byteBufferToObject(ByteBuffer buffer) {
		byte[] temp = new byte[32];
		buffer.get(temp);
		// String decodes with the platform default charset, and trim strips the NUL padding; for
		// example, "cam01" followed by 27 zero bytes becomes "cam01".
		szDevId = new String(temp).trim();

		temp = new byte[1024];
		buffer.get(temp);
		szReplayFile = new String(temp).trim();

		nVideoSecs = buffer.getInt();
		nResult = buffer.getInt();
		nActionType = buffer.getInt();
		bHaveVideo = buffer.getShort();
		bHaveAudio = buffer.getShort();

		// The nested blocks read straight on from the same buffer with the video block first, so
		// this order fixes where each block starts.
		videoParam = new NetSDK_VIDEO_PARAM();
		videoParam.byteBufferToObject(buffer);

		audioParam = new NetSDK_AUDIO_PARAM();
		audioParam.byteBufferToObject(buffer);
		return this;
	}

	public NetSDK_AUDIO_PARAM getAudioParam() {
		return audioParam;
	}

	public String getSzDevId() {
		return szDevId;
	}

	public String getSzReplayFile() {
		return szReplayFile;
	}

	public NetSDK_VIDEO_PARAM getVideoParam() {
		return videoParam;
	}

	public short getbHaveAudio() {
		return bHaveAudio;
	}

	public short getbHaveVideo() {
		return bHaveVideo;
	}

	public int getnActionType() {
		return nActionType;
	}

	public int getnResult() {
		return nResult;
	}

	public int getnVideoSecs() {
		return nVideoSecs;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		// The fixed fields take 32 + 1024 + 3*4 + 2*2 = 1072 bytes, which leaves 812 bytes of SIZE
		// for the two nested blocks; if they need more, put throws BufferOverflowException.
		ByteBuffer bb = ByteBuffer.allocate(SIZE);
		bb.order(order);
		// Both strings and both parameter objects must be non-null here, or this method throws
		// NullPointerException.
		bb.put(getBufByLen(szDevId.getBytes(), 32));
		bb.put(getBufByLen(szReplayFile.getBytes(), 1024));
		bb.putInt(nVideoSecs);
		bb.putInt(nResult);
		bb.putInt(nActionType);
		bb.putShort(bHaveVideo);
		bb.putShort(bHaveAudio);
		bb.put(videoParam.objectToByteBuffer(order));
		bb.put(audioParam.objectToByteBuffer(order));
		// rewind resets the position to 0 so the caller reads the record from its start.
		bb.rewind();
		return bb;
	}

	public void setAudioParam(NetSDK_AUDIO_PARAM audioParam) {
		this.audioParam = audioParam;
	}

	public void setSzDevId(String szDevId) {
		this.szDevId = szDevId;
	}

	public void setSzReplayFile(String szReplayFile) {
		this.szReplayFile = szReplayFile;
	}

	public void setVideoParam(NetSDK_VIDEO_PARAM videoParam) {
		this.videoParam = videoParam;
	}

	public void setbHaveAudio(short bHaveAudio) {
		this.bHaveAudio = bHaveAudio;
	}

	public void setbHaveVideo(short bHaveVideo) {
		this.bHaveVideo = bHaveVideo;
	}

	public void setnActionType(int nActionType) {
		this.nActionType = nActionType;
	}

	public void setnResult(int nResult) {
		this.nResult = nResult;
	}

	public void setnVideoSecs(int nVideoSecs) {
		this.nVideoSecs = nVideoSecs;
	}
}
