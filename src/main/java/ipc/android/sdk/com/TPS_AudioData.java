/*
 * Carries one audio frame as a 1038-byte record: length, time stamp, a 2-byte packet sequence,
 * frame index and a fixed 1024-byte payload. The per-channel constructor takes the next sequence
 * number from a static counter array shared by every instance and copies it into the frame index
 * as well. Reading and writing follow the same field order, with no gap after the short.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 音频帧数据结构
 */
public class TPS_AudioData extends AbstractDataSerialBase {
    /**
     * 4 + 4 + 2 + 4 + 1024 = 1038 bytes.
     */
    public static final int SIZE = 4 + 4 + 2 + 4 + 1024; // 字节长度

    /**
     * Holds one running sequence counter per channel, at indices 0 to 31. A channelNo outside that
     * range throws ArrayIndexOutOfBoundsException.
     */
    public static short[] PACK_SEQ_ARY = new short[32];

    private int len;      // 帧长度
    private int frame_timestamp; // 帧时间戳
    private short pack_seq = 0; // 包序
    private int frame_index = 0;    // 帧序号
    private byte[] pBuffer;

    public static Object createObjectByByteBuffer(ByteBuffer b) {
        return new TPS_AudioData().byteBufferToObject(b);
    }


    public TPS_AudioData() {
    }

    public TPS_AudioData(int len, int frame_timestamp, short pack_seq, int frame_index, byte[] buffer) {
        this.len = len;
        this.frame_timestamp = frame_timestamp;
        this.pack_seq = pack_seq;
        this.frame_index = frame_index;
        pBuffer = buffer;
    }

    public TPS_AudioData(int len, byte[] buf) {
        pack_seq = (short) ((pack_seq + 1) % 65535);
        frame_index = pack_seq;
        frame_timestamp = (int) System.currentTimeMillis();
        this.len = len;
        pBuffer = buf;
    }

    public TPS_AudioData(int len, byte[] buf, int channelNo) {
        // The int sum is reduced mod 65535 and then cast to short. So after 32767 the stored value
        // becomes -32768, then climbs through -1 back to 0 and 1.
        PACK_SEQ_ARY[channelNo] = (short) ((PACK_SEQ_ARY[channelNo] + 1) % 65535);
        pack_seq = PACK_SEQ_ARY[channelNo];
        frame_index = pack_seq;
        // The cast keeps only the low 32 bits of the millisecond clock, so the value wraps and can
        // be negative.
        frame_timestamp = (int) System.currentTimeMillis();
        this.len = len;
        pBuffer = buf;
    }


    @Override
    public Object byteBufferToObject(ByteBuffer b) {

        len = b.getInt();
        frame_timestamp = b.getInt();
        pack_seq = b.getShort();
        frame_index = b.getInt();
        // The payload is always read as 1024 bytes, whatever len says. len is stored exactly as
        // read.
        pBuffer = new byte[1024];
        b.get(pBuffer);

        return this;
    }

    public int getFrame_index() {
        return frame_index;
    }

    public int getFrame_timestamp() {
        return frame_timestamp;
    }

    public int getLen() {
        return len;
    }

    public short getPack_seq() {
        return pack_seq;
    }

    public byte[] getpBuffer() {
        return pBuffer;
    }

    /**
     * Writes the short pack_seq as 2 bytes directly after the time stamp, so frame_index lands at
     * offset 10 with no alignment gap.
     */
    @SuppressWarnings("deprecation")
    @Override
    public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
        ByteBuffer b = ByteBuffer.allocate(TPS_AudioData.SIZE);
        b.order(byteOrder);

        b.putInt(len);
        b.putInt(frame_timestamp);
        b.putShort(pack_seq);
        b.putInt(frame_index);
        b.put(getBufByLen(pBuffer, 1024));

        b.rewind();

        return b;
    }

    public void setFrame_index(int frame_index) {
        this.frame_index = frame_index;
    }

    public void setFrame_timestamp(int frame_timestamp) {
        this.frame_timestamp = frame_timestamp;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setPack_seq(short pack_seq) {
        this.pack_seq = pack_seq;
    }

    public void setpBuffer(byte[] pBuffer) {
        this.pBuffer = pBuffer;
    }

    @Override
    public int sizeOf() {
        return TPS_AudioData.SIZE;
    }

    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("{TPS_AudioData:[");
        buff.append("len=");
        buff.append(len);
        buff.append(",");
        buff.append("frame_timestamp=");
        buff.append(frame_timestamp);
        buff.append(",");
        buff.append("pack_seq=");
        buff.append(pack_seq);
        buff.append(",");
        buff.append("frame_index=");
        buff.append(frame_index);
        buff.append(",");
        buff.append("pBuffer.len=");
        buff.append(pBuffer == null ? "null" : pBuffer.length);
        buff.append("]}");
        return buff.toString();
    }
}
