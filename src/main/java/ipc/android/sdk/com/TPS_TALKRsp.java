/*
 * Reads and writes a fixed 112-byte talk reply: a 32-byte device id kept as raw bytes, six ints,
 * then an audio parameter block decoded by TPS_AUDIO_PARAM. byteBufferToObject and
 * objectToByteBuffer share one field order, and sizeOf reports the constant SIZE without measuring
 * the fields.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TPS_TALKRsp extends AbstractDataSerialBase{
	public static final int SIZE = 112;
	private byte[] szDevId;
	private int nResult;
	private int nTransPro;
	private int nVssSvrIP;
	private int nMediaSendPort;
	private int nMediaRecvPort;
	private int nSvrInst;
	private TPS_AUDIO_PARAM audioParam;
	
	/**
	 * Moves the buffer's position past the id, the six ints and the audio block, reading in the
	 * buffer's current byte order.
	 */
	public static Object createObjectByByteBuffer(ByteBuffer buffer){
		TPS_TALKRsp instance = new TPS_TALKRsp();
		return instance.byteBufferToObject(buffer);
	}
	
	public Object byteBufferToObject(ByteBuffer buffer) {
		// Each call fills a fresh 32-byte array, so the stored id keeps any zero padding; toString
		// trims it only for display.
		szDevId = new byte[32];
		buffer.get(szDevId);
		nResult = buffer.getInt();
		nTransPro = buffer.getInt();
		nVssSvrIP = buffer.getInt();
		nMediaSendPort = buffer.getInt();
		nMediaRecvPort = buffer.getInt();
		nSvrInst = buffer.getInt();
		
		// The audio block begins 56 bytes (32 + 6 * 4) into the record, and objectToByteBuffer
		// leaves it the other 56 bytes of SIZE.
		audioParam = (TPS_AUDIO_PARAM) TPS_AUDIO_PARAM.createObjectByByteBuffer(buffer);
		
		return this;
	}
	
	public TPS_AUDIO_PARAM getAudioParam() {
		return audioParam;
	}
	public byte[] getSzDevId() {
		return szDevId;
	}
	public int getnMediaRecvPort() {
		return nMediaRecvPort;
	}
	
	public int getnMediaSendPort() {
		return nMediaSendPort;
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

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		
		ByteBuffer bb = ByteBuffer.allocate(SIZE);
		bb.order(order);
		bb.put(getBufByLen(szDevId, 32));
		bb.putInt(nResult);
		bb.putInt(nTransPro);
		bb.putInt(nVssSvrIP);
		bb.putInt(nMediaSendPort);
		bb.putInt(nMediaRecvPort);
		bb.putInt(nSvrInst);
		// audioParam must be set, or this line throws NullPointerException; an audio encoding
		// longer than 56 bytes overflows the buffer.
		bb.put(audioParam.objectToByteBuffer(order));
		bb.rewind();
		return bb;
	}

	public void setAudioParam(TPS_AUDIO_PARAM audioParam) {
		this.audioParam = audioParam;
	}

	public void setSzDevId(byte[] szDevId) {
		this.szDevId = szDevId;
	}

	public void setnMediaRecvPort(int nMediaRecvPort) {
		this.nMediaRecvPort = nMediaRecvPort;
	}

	public void setnMediaSendPort(int nMediaSendPort) {
		this.nMediaSendPort = nMediaSendPort;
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
		return SIZE;
	}
	
	@Override
	public String toString() {
		// Prints every field except nSvrInst; szDevId and audioParam must both be non-null.
		StringBuffer sb = new StringBuffer();
		sb.append("{TPS_TALKRsp:[")
		.append("szDevId=").append(new String(szDevId).trim()).append(".,")
		.append("nTransPro=").append(nTransPro).append(",")
		.append("nVssSvrIP=").append(nVssSvrIP).append(",")
		.append("nMediaSendPort=").append(nMediaSendPort).append(",")
		.append("nMediaRecvPort=").append(nMediaRecvPort).append(",")
		.append("nResult=").append(nResult).append(",")
		.append("audioParam=").append(audioParam.toString()).append("]}");
		return sb.toString();
	}
}
