/*
 * Holds a user list as a 4-byte count followed by exactly 20 NetSDK_UserAccount records of 120
 * bytes each, 2404 bytes in all. Each record is parsed and written, in index order, through the
 * account class's own buffer methods.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 
 * 用户权限列表
 * 
 */

public class NetSDK_UserConfig extends AbstractDataSerialBase {

	private int count;

	private NetSDK_UserAccount[] accounts;


	/**
	 * 结构大小
	 */

	public static final int SIZE = (NetSDK_UserAccount.SIZE)
			* 20
			+ 4;


	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		NetSDK_UserConfig out = new NetSDK_UserConfig();
		return out.byteBufferToObject(buf);
	}

	public Object byteBufferToObject(ByteBuffer buf) {
		
		this.count = buf.getInt();
		
		// All 20 slots are read whatever count says, so the cursor advances the full 2400 bytes of
		// records.
		accounts = new NetSDK_UserAccount[20];
		
		for(int i=0;i<20;i++){
			
			accounts[i] = new NetSDK_UserAccount();
			accounts[i].byteBufferToObject(buf);
		}
		

		return this;

	}

	public NetSDK_UserAccount[] getAccounts() {
		return accounts;
	}

	public int getCount() {
		return count;
	}

	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {

		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);
		buf.putInt(count);
		
		// Requires accounts to hold at least 20 non-null entries. Each nested buffer comes back
		// rewound, so put copies all 120 bytes.
		for(int i=0;i<20;i++){
			buf.put(accounts[i].objectToByteBuffer(byteOrder));
		}

		buf.rewind();

		return buf;
	}

	public void setAccounts(NetSDK_UserAccount[] accounts) {
		this.accounts = accounts;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("{NetSDK_UserConfig:[");
		sb.append("count=" + count + ",");
		// Only the first count entries are printed, so count must lie between 0 and the array
		// length.
		for(int i=0;i<count;i++){
			sb.append(accounts[i].toString());
		}
		sb.append("]}");

		return sb.toString();

	}

}
