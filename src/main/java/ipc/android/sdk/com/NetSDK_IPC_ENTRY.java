/*
 * Holds one device record that packs a serial number, a type string, user, stream-access and LAN
 * settings, two ints and a cloud id into a fixed 4164-byte binary block. byteBufferToObject reads
 * the fields from the caller's buffer in a set order. It hands that same buffer to each nested
 * config's own reader, so each one consumes its slice in turn. objectToByteBuffer writes the
 * fields back in the same order. Both methods share this layout, so a field added, moved or
 * resized in one must change in the other and in SIZE.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 *
 * <IPC_ENTRY>                      OBJECT
  <ipc_sn>                          char[32]       设备序列号           */


public class NetSDK_IPC_ENTRY extends AbstractDataSerialBase
{
    // //////////////////////////////////////////////////////////////////////////
    private String ipc_sn;                // char[32]    设备序列号
    /**
     * Filled from a 128-byte slot with its trailing padding trimmed away.
     */
    private String deviceType;
    private NetSDK_UserConfig userCfg;
    private NetSDK_StreamAccessConfig streamCfg;
    private NetSDK_LANConfig lanCfg;
    private int  nFlag;
    private int  nVersion;
    private String cloudId;

    // ///////////////////////////////////////////////////////////////////////////
    public NetSDK_IPC_ENTRY()
    {

    }

    // ////////////////////////////////////////////////////////////////////////////
    public static final int SIZE = 4164;

    /**
     * Returns the constant SIZE rather than summing the parts, so it stays correct only while SIZE
     * matches the layout written in objectToByteBuffer.
     */
    public int sizeOf()
    {
        return SIZE;
    }

    // ///////////////////////////////////////////////////////////////////////////
    public static Object createObjectByByteBuffer(ByteBuffer head)
    {
        // Reads from the buffer's current position, leaves the position advanced past the consumed
        // bytes, and uses the buffer's byte order for every int.
        NetSDK_IPC_ENTRY entry = new NetSDK_IPC_ENTRY();
        return entry.byteBufferToObject(head);
    }

    // ///////////////////////////////////////////////////////////////////////////
    @Override
    public Object byteBufferToObject(ByteBuffer b)
    {
        byte[] buf = new byte[32];

        b.get(buf);
        // new String uses the platform default charset, and trim drops NUL padding and any leading
        // or trailing spaces, so a 32-byte slot holding "AB" followed by 30 zero bytes becomes
        // "AB".
        ipc_sn = new String(buf).trim();

        buf = new byte[128];
        b.get(buf);
        deviceType = new String(buf).trim();

        // The nested configs must be read in exactly this order, because each one advances the
        // shared buffer past its own block before the next starts.
        userCfg = new NetSDK_UserConfig();
        userCfg.byteBufferToObject(b);
        streamCfg = new NetSDK_StreamAccessConfig();
        streamCfg.byteBufferToObject(b);
        lanCfg = new NetSDK_LANConfig();
        lanCfg.byteBufferToObject(b);
        // Both ints follow the buffer's byte order, so the caller must set it to match the sender
        // before reading.
        nFlag = b.getInt();
        nVersion = b.getInt();
        buf = new byte[32];
        b.get(buf);
        cloudId = new String(buf).trim();
        return this;
    }

    // ///////////////////////////////////////////////////////////////////////////
    @Override
    public ByteBuffer objectToByteBuffer(ByteOrder order)
    {
        // Allocating exactly SIZE means the writes below may total at most 4164 bytes, or put
        // throws BufferOverflowException.
        ByteBuffer buf = ByteBuffer.allocate(SIZE);
        // The order is set before any putInt and is also passed to each nested config, so their
        // ints use the same order.
        buf.order(order);

        // Every string and nested config must be non-null here, or the call on it throws
        // NullPointerException; each width given to getBufByLen matches the slot width read back
        // in byteBufferToObject.
        buf.put(getBufByLen(ipc_sn.getBytes(),32));
        buf.put(getBufByLen(deviceType.getBytes(),128));
        buf.put(userCfg.objectToByteBuffer(order));
        buf.put(streamCfg.objectToByteBuffer(order));
        buf.put(lanCfg.objectToByteBuffer(order));
        buf.putInt(nFlag);
        buf.putInt(nVersion);
        buf.put(getBufByLen(cloudId.getBytes(), 32));
        // rewind resets the position to zero so the caller can read or send the whole record from
        // its start.
        buf.rewind();

        return buf;
    }


    public String getCloudId() {
        return cloudId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getFlag() {
        return nFlag;
    }

    public String getIpc_sn() {
        return ipc_sn;
    }

    public NetSDK_LANConfig getLanCfg() {
        return lanCfg;
    }

    public NetSDK_StreamAccessConfig getStreamCfg() {
        return streamCfg;
    }

    public NetSDK_UserConfig getUserCfg() {
        return userCfg;
    }

    public int getVersion() {
        return nVersion;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFlag(int nFlag) {
        this.nFlag = nFlag;
    }

    public void setIpc_sn(String ipc_sn) {
        this.ipc_sn = ipc_sn;
    }

    public void setLanCfg(NetSDK_LANConfig lanCfg) {
        this.lanCfg = lanCfg;
    }

    public void setStreamCfg(NetSDK_StreamAccessConfig streamCfg) {
        this.streamCfg = streamCfg;
    }

    public void setUserCfg(NetSDK_UserConfig userCfg) {
        this.userCfg = userCfg;
    }

    public void setVersion(int nVersion) {
        this.nVersion = nVersion;
    }

    // //////////////////////////////////////////////////////////////////////////
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        // deviceType must be non-null here, because new String(null) throws; the other fields
        // print as "null" when unset.
        sb.append("{NetSDK_IPC_ENTRY:[")
                .append("ipc_sn=") .append(ipc_sn).append(",")
                .append("deviceType=").append(new String(deviceType).trim()).append(",")
                .append("userCfg=").append(userCfg).append(",")
                .append("streamCfg=").append(streamCfg).append(",")
                .append("lanCfg=").append(lanCfg).append(",")
                .append("nFlag=").append(nFlag).append(",")
                .append("nVersion=").append(nVersion).append(",")
                .append("cloudId=").append(cloudId)
                .append("]}");
        return sb.toString();
    }
}
