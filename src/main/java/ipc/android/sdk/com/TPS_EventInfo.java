/*
 * Plain holder for an event's device id, time stamp, type and a byte-array field szDec. It has no
 * byte buffer mapping of its own, so its values are set and read through its getters and setters.
 */
package ipc.android.sdk.com;

public class TPS_EventInfo extends AbstractDataSerialBase {
	private byte[] szDevId;
	private int    nTimestamp;
	private int    nType;
	private byte[] szDec;
	
	public byte[] getSzDec() {
		return szDec;
	}
	
	public byte[] getSzDevId() {
		return szDevId;
	}
	
	public int getnTimestamp() {
		return nTimestamp;
	}
	
	public int getnType() {
		return nType;
	}
	
	public void setSzDec(byte[] szDec) {
		this.szDec = szDec;
	}
	
	public void setSzDevId(byte[] szDevId) {
		this.szDevId = szDevId;
	}
	
	public void setnTimestamp(int nTimestamp) {
		this.nTimestamp = nTimestamp;
	}
	
	public void setnType(int nType) {
		this.nType = nType;
	}
	
}
