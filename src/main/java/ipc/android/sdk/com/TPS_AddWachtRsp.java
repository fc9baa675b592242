/*
 * Decodes and encodes a fixed 444-byte reply record: a 32-byte device id, then ten 4-byte ints
 * from nResult through nSvrInst, then a nested video parameter block and a nested 56-byte audio
 * parameter block. The nested blocks are parsed by their own factories from the same buffer, so
 * the outer read relies on each one advancing the position by exactly its own length. XStreamAlias
 * gives the class its element name for XStream. hasAudio reads the media type code.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@XStreamAlias("TPS_AddWachtRsp")
public class TPS_AddWachtRsp extends AbstractDataSerialBase {
    /**
     * The header fields take 32 + 10 × 4 = 72 bytes of this total.
     */
    public static final int SIZE = 444; // 字节长度

    private byte[] szDevId;
    private int nResult;
    private int nTransPro;
    private int nFSM;
    private int nMulIp;           // 多播IP
    private int nMulPort;         // 多播端口
    private int nMediaType;
    private int nMediaSendPort;   // 媒体流发送端口
    private int nMediaRecvPort;   // 媒体流接收端口
    private int nVssSvrIP;
    private int nSvrInst;

    /**
     * Nested blocks, each sized and laid out by its own class.
     */
    private TPS_VIDEO_PARAM videoParam;
    private TPS_AUDIO_PARAM audioParam;

    public static Object createObjectByByteBuffer(ByteBuffer b) {
        return new TPS_AddWachtRsp().byteBufferToObject(b);
    }

    /**
     * Reads in declaration order from b's current position, using b's existing byte order. The
     * video block must be parsed before the audio block because both come from the same buffer in
     * sequence.
     */
    @Override
    public Object byteBufferToObject(ByteBuffer b) {
        szDevId = new byte[32];
        b.get(szDevId);
        nResult = b.getInt();
        nTransPro = b.getInt();
        nFSM = b.getInt();
        nMulIp = b.getInt();
        nMulPort = b.getInt();
        nMediaType = b.getInt();
        nMediaSendPort = b.getInt();
        nMediaRecvPort = b.getInt();
        nVssSvrIP = b.getInt();
        nSvrInst = b.getInt();

        // The factory returns Object, hence the casts. Each nested parse continues from where the
        // header ended.
        videoParam = (TPS_VIDEO_PARAM) TPS_VIDEO_PARAM.createObjectByByteBuffer(b);
        // The audio block starts right after the video block ends, so any change to the video
        // layout shifts where it is read.
        audioParam = (TPS_AUDIO_PARAM) TPS_AUDIO_PARAM.createObjectByByteBuffer(b);

        return this;
    }

    public TPS_AUDIO_PARAM getAudioParam() {
        return audioParam;
    }

    public byte[] getSzDevId() {
        return szDevId;
    }

    public TPS_VIDEO_PARAM getVideoParam() {
        return videoParam;
    }

    public int getnFSM() {
        return nFSM;
    }

    public int getnMediaRecvPort() {
        return nMediaRecvPort;
    }

    public int getnMediaSendPort() {
        return nMediaSendPort;
    }

    public int getnMediaType() {
        return nMediaType;
    }

    public int getnMulIp() {
        return nMulIp;
    }

    public int getnMulPort() {
        return nMulPort;
    }

    public int getnResult() {
        return nResult;
    }

    public int getnSvrInst() {
        return nSvrInst;
    }

    public int getnTransPro() {
        return nTransPro;
    }

    public int getnVssSvrIP() {
        return nVssSvrIP;
    }

    // 媒体类型 0x0100 / 0x0101 表示带音频
    public boolean hasAudio() {
        // Only these two codes count; for example 0x0102 or 0 yields false.
        return (nMediaType == 0x0100 || nMediaType == 0x0101);
    }

    @SuppressWarnings("deprecation")
    @Override
    public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
        // videoParam and audioParam must both be set before encoding. Each nested call returns a
        // rewound buffer, so put copies its whole length into this one after the 72 header bytes.
        ByteBuffer b = ByteBuffer.allocate(TPS_AddWachtRsp.SIZE);
        b.order(byteOrder);

        b.put(getBufByLen(szDevId, 32));
        b.putInt(nResult);
        b.putInt(nTransPro);
        b.putInt(nFSM);
        b.putInt(nMulIp);
        b.putInt(nMulPort);
        b.putInt(nMediaType);
        b.putInt(nMediaSendPort);
        b.putInt(nMediaRecvPort);
        b.putInt(nVssSvrIP);
        b.putInt(nSvrInst);
        b.put(videoParam.objectToByteBuffer(byteOrder));
        b.put(audioParam.objectToByteBuffer(byteOrder));

        // Resets the position to 0 so the caller reads the record from its start.
        b.rewind();

        return b;
    }

    public void setAudioParam(TPS_AUDIO_PARAM audioParam) {
        this.audioParam = audioParam;
    }

    public void setSzDevId(byte[] szDevId) {
        this.szDevId = szDevId;
    }

    public void setVideoParam(TPS_VIDEO_PARAM videoParam) {
        this.videoParam = videoParam;
    }

    public void setnFSM(int nFSM) {
        this.nFSM = nFSM;
    }

    public void setnMediaRecvPort(int nMediaRecvPort) {
        this.nMediaRecvPort = nMediaRecvPort;
    }

    public void setnMediaSendPort(int nMediaSendPort) {
        this.nMediaSendPort = nMediaSendPort;
    }

    public void setnMediaType(int nMediaType) {
        this.nMediaType = nMediaType;
    }

    public void setnMulIp(int nMulIp) {
        this.nMulIp = nMulIp;
    }

    public void setnMulPort(int nMulPort) {
        this.nMulPort = nMulPort;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public void setnSvrInst(int nSvrInst) {
        this.nSvrInst = nSvrInst;
    }

    public void setnTransPro(int nTransPro) {
        this.nTransPro = nTransPro;
    }

    public void setnVssSvrIP(int nVssSvrIP) {
        this.nVssSvrIP = nVssSvrIP;
    }

    @Override
    public int sizeOf() {
        return TPS_AddWachtRsp.SIZE;
    }

    @Override
    public String toString() {
        // Requires non-null szDevId, videoParam and audioParam. The device id is trimmed of its
        // zero padding before printing.
        StringBuffer buff = new StringBuffer();
        buff.append("{TPS_AddWachtRsp:[");
        buff.append("szDevId=");
        buff.append(new String(szDevId).trim());
        buff.append(".,");
        buff.append("nTransPro=");
        buff.append(nTransPro);
        buff.append(",");
        buff.append("nFSM=");
        buff.append(nFSM);
        buff.append(",");
        buff.append("nMulIp=");
        buff.append(nMulIp);
        buff.append(",");
        buff.append("nMulPort=");
        buff.append(nMulPort);
        buff.append(",");
        buff.append("nMediaType=");
        buff.append(nMediaType);
        buff.append(",");
        buff.append("nMediaSendPort=");
        buff.append(nMediaSendPort);
        buff.append(",");
        buff.append("nMediaRecvPort=");
        buff.append(nMediaRecvPort);
        buff.append(",");
        buff.append("nVssSvrIP=");
        buff.append(nVssSvrIP);
        buff.append(",");
        buff.append("nResult=");
        buff.append(nResult);
        buff.append(",");
        buff.append("videoParam=");
        buff.append(videoParam.toString());
        buff.append(",");
        buff.append("audioParam=");
        buff.append(audioParam.toString());
        buff.append("]}");
        return buff.toString();
    }
}
