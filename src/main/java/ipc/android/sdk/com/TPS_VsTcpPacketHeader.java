/*
 * Holds the fields of a TCP packet header (magic value, data length, packet type, data source and
 * server instance) through getters and setters only, with no byte conversion here.
 */
package ipc.android.sdk.com;

public class TPS_VsTcpPacketHeader extends AbstractDataSerialBase {
	private int magic;
	/**
	 * This is a signed short, so a length of 0xFFFF reads as -1, and & 0xFFFF gives 65535.
	 */
	private short nDataLength;
	private byte nPacketType;
	private byte nDataSrc;
	private int nSvrInst;

	public int getMagic() {
		return magic;
	}

	public short getnDataLength() {
		return nDataLength;
	}

	public byte getnDataSrc() {
		return nDataSrc;
	}

	public byte getnPacketType() {
		return nPacketType;
	}

	public int getnSvrInst() {
		return nSvrInst;
	}

	public void setMagic(int magic) {
		this.magic = magic;
	}

	public void setnDataLength(short nDataLength) {
		this.nDataLength = nDataLength;
	}

	public void setnDataSrc(byte nDataSrc) {
		this.nDataSrc = nDataSrc;
	}

	public void setnPacketType(byte nPacketType) {
		this.nPacketType = nPacketType;
	}

	public void setnSvrInst(int nSvrInst) {
		this.nSvrInst = nSvrInst;
	}

}
