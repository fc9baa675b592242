/*
 * Holds one audio stream's settings and maps them to a fixed 56-byte binary layout: a 4-byte
 * stream index, a 32-byte encoder name, then five 4-byte ints for sample rate, sample width,
 * channels, bitrate and frame rate. byteBufferToObject and objectToByteBuffer walk the fields in
 * the same order, so a field added or moved must change both methods and SIZE together.
 * TPS_AddWachtRsp also reads and writes this layout as a nested block inside its own record.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Audio streaming media parameters
 */
public class TPS_AUDIO_PARAM extends AbstractDataSerialBase {
	/**
	 * 4 + 4 × 1 × 8 + 4 × 5 = 4 + 32 + 20 = 56 bytes.
	 */
	public static final int SIZE = 4 + 4 * 1 * 8 + 4 * 5; // 字节长度
	
	private int stream_index;           // MediaStream index
	private byte[] audio_encoder;       // Audio encode format
	private int samplerate;             // Audio Sample rate
	private int samplebitswitdh;        // Audio Sample Bit switdh
	private int channels;               // Audio Channels
	private int bitrate;                  // Audio target bitrate
	private int framerate;              // Audio Frame rate

	public static Object createObjectByByteBuffer(ByteBuffer b){
		return new TPS_AUDIO_PARAM().byteBufferToObject(b);
	}
	
	/**
	 * Reads from b's current position using whatever byte order b already has, and advances it by
	 * exactly 56 bytes. The caller must set that order and make sure 56 bytes remain, or a
	 * BufferUnderflowException is thrown.
	 */
	@Override
	public Object byteBufferToObject(ByteBuffer b) {
		stream_index=b.getInt();
		audio_encoder= new byte[4 * 1 * 8];
		b.get(audio_encoder);
		samplerate=b.getInt();
		samplebitswitdh=b.getInt();
		channels=b.getInt();
		bitrate=b.getInt();
		framerate=b.getInt();
		return this;
	}


	public byte[] getAudio_encoder() {
		return audio_encoder;
	}


	public int getBitrate() {
		return bitrate;
	}


	public int getChannels() {
		return channels;
	}


	public int getFramerate() {
		return framerate;
	}


	public int getSamplebitswitdh() {
		return samplebitswitdh;
	}


	public int getSamplerate() {
		return samplerate;
	}


	public int getStream_index() {
		return stream_index;
	}


	@SuppressWarnings("deprecation")
	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder)
	{
		ByteBuffer b = ByteBuffer.allocate(TPS_AUDIO_PARAM.SIZE);
		b.order(byteOrder);
		b.putInt(stream_index);
		b.put(getBufByLen(audio_encoder, 4 * 1 * 8));
		b.putInt(samplerate);
		b.putInt(samplebitswitdh);
		b.putInt(channels);
		b.putInt(bitrate);
		b.putInt(framerate);
		// Without rewinding, the position would sit at 56 and a caller's put(ByteBuffer) would
		// copy nothing.
		b.rewind();
		return b;
	}

	
	public void setAudio_encoder(byte[] audio_encoder) {
		this.audio_encoder = audio_encoder;
	}


	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}


	public void setChannels(int channels) {
		this.channels = channels;
	}


	public void setFramerate(int framerate) {
		this.framerate = framerate;
	}


	public void setSamplebitswitdh(int samplebitswitdh) {
		this.samplebitswitdh = samplebitswitdh;
	}


	public void setSamplerate(int samplerate) {
		this.samplerate = samplerate;
	}


	public void setStream_index(int stream_index) {
		this.stream_index = stream_index;
	}


	@Override
	public int sizeOf() {
		return TPS_AUDIO_PARAM.SIZE;
	}
	
	@Override
	public String toString(){
		StringBuffer buff = new StringBuffer();
		buff.append("{TPS_AUDIO_PARAM:[");
		buff.append("stream_index=");
		buff.append(stream_index);
		buff.append(",");
		buff.append("audio_encoder=");
		// audio_encoder must be non-null here. trim drops the zero bytes that pad the 32-byte
		// name.
		buff.append(new String(audio_encoder).trim());
		buff.append(",");
		buff.append("samplerate=");
		buff.append(samplerate);
		buff.append(",");
		buff.append("samplebitswitdh=");
		buff.append(samplebitswitdh);
		buff.append(",");
		buff.append("channels=");
		buff.append(channels);
		buff.append(",");
		buff.append("bitrate=");
		buff.append(bitrate);
		buff.append(",");
		buff.append("framerate=");
		buff.append(framerate);
		buff.append("]}");
		return buff.toString();
	}
}
