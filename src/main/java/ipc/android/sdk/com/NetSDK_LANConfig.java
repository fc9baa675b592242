/*
 * Holds a device's network settings and converts them two ways. The binary path uses a fixed
 * 1540-byte block: a 256-byte MAC string, a DHCP int, then five 256-byte strings for the address,
 * mask, gateway and two DNS servers. The XML path goes through XStream using InnerConverter, which
 * stores every field as an attribute of one LANConfig element. toXMLString and fromXML register
 * that converter and alias on the inherited mXStream before each use. The binary offsets and the
 * attribute names are separate layouts, and each must stay in step with its own reader.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NetSDK_LANConfig extends AbstractDataSerialBase
{
    // //////////////////////////////////////////////////////////////////////////

    private String MACAddress; // 设备MAC地址
    private int dhcpEnable; // DHCP
    private String IPAddress; // IP地址 char[256]
    private String netMask; // 子网掩码
    private String gateWay; // 网关
    private String DNS1; // 首选DNS
    private String DNS2;// 备选DNS

    public NetSDK_LANConfig() {

    }

    /**
     * Six 256-byte strings plus one 4-byte int: 6 × 256 + 4 = 1540.
     */
    public static final int SIZE = 1540;

    public int sizeOf() {
        return SIZE;
    }

    // ///////////////////////////////////////////////////////////////////////////
    public static Object createObjectByByteBuffer(ByteBuffer head) {
        NetSDK_LANConfig config = new NetSDK_LANConfig();
        return config.byteBufferToObject(head);
    }

    // ///////////////////////////////////////////////////////////////////////////
    @Override
    public Object byteBufferToObject(ByteBuffer b) {
        byte[] buf = new byte[256];

        b.get(buf);
        // trim removes the NUL padding of each 256-byte slot, so only the characters before it
        // remain.
        MACAddress = new String(buf).trim();
        // dhcpEnable sits between the MAC and IP slots, so it is read with the buffer's byte order
        // right after the first 256 bytes.
        dhcpEnable = b.getInt();

        buf = new byte[256];
        b.get(buf);
        IPAddress = new String(buf).trim();

        buf = new byte[256];
        b.get(buf);
        netMask = new String(buf).trim();

        buf = new byte[256];
        b.get(buf);
        gateWay = new String(buf).trim();

        buf = new byte[256];
        b.get(buf);
        DNS1 = new String(buf).trim();

        buf = new byte[256];
        b.get(buf);
        DNS2 = new String(buf).trim();

        return this;
    }

    // ///////////////////////////////////////////////////////////////////////////
    @Override
    public ByteBuffer objectToByteBuffer(ByteOrder order) {
        // All six strings must be non-null before this call; a fresh instance holds nulls, and
        // getBytes would throw NullPointerException.
        ByteBuffer buf = ByteBuffer.allocate(SIZE);
        buf.order(order);
        buf.put(getBufByLen(MACAddress.getBytes(), 256));
        // The int uses the order set above, so a reader must use the same order to get the value
        // back.
        buf.putInt(dhcpEnable);
        buf.put(getBufByLen(IPAddress.getBytes(), 256));
        buf.put(getBufByLen(netMask.getBytes(), 256));
        buf.put(getBufByLen(gateWay.getBytes(), 256));
        buf.put(getBufByLen(DNS1.getBytes(), 256));
        buf.put(getBufByLen(DNS2.getBytes(), 256));

        // rewind puts the position at zero so all 1540 bytes can be read from the start.
        buf.rewind();

        return buf;
    }

    // ///////////////////////////////////////////////////////////////////////////

    public String getMACAddress() {
        return MACAddress;
    }

    public void setMACAddress(String addr) {
        this.MACAddress = addr;
    }

    public int getDhcpEnable() {
        return dhcpEnable;
    }

    public void setDhcpEnable(int dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String addr) {
        this.IPAddress = addr;
    }

    public String getNetMask() {
        return netMask;
    }

    public void setNetMask(String mask) {
        this.netMask = mask;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public String getDNS1() {
        return DNS1;
    }

    public void setDNS1(String dNS1) {
        DNS1 = dNS1;
    }

    public String getDNS2() {
        return DNS2;
    }

    public void setDNS2(String dNS2) {
        DNS2 = dNS2;
    }

    // //////////////////////////////////////////////////////////////////////////
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{NetSDK_LANConfig:[")
                .append("MACAddress=").append(MACAddress).append(",")
                .append("dhcpEnable=").append(dhcpEnable).append(",")
                .append("IPAddress=").append(IPAddress).append(",")
                .append("netMask=").append(netMask).append(",")
                .append("gateWay=").append(gateWay).append(",")
                .append("DNS1=").append(DNS1).append(",")
                .append("DNS2=").append(DNS2)
                .append("]}");
        return sb.toString();
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////////////////
    class InnerConverter implements Converter {
        /**
         * equals matches only this exact class, so a subclass is not handled by this converter.
         */
        public boolean canConvert(Class type) {
            return type.equals(NetSDK_LANConfig.class);
        }

        public void marshal(Object obj, HierarchicalStreamWriter writer,
                            MarshallingContext context) {
            NetSDK_LANConfig gdl = (NetSDK_LANConfig) obj;
            // Some attribute names differ from the field names (MacAddress, DHCP, Netmask,
            // Gateway), and unmarshal must use the same spellings to read them back.
            writer.addAttribute("MacAddress", gdl.MACAddress);
            writer.addAttribute("DHCP", String.valueOf(gdl.dhcpEnable));
            writer.addAttribute("IPAddress", gdl.IPAddress);
            writer.addAttribute("Netmask", gdl.netMask);
            writer.addAttribute("Gateway", gdl.gateWay);
            writer.addAttribute("DNS1", gdl.DNS1);
            writer.addAttribute("DNS2", gdl.DNS2);
        }

        public Object unmarshal(HierarchicalStreamReader reader,
                                UnmarshallingContext context) {
            NetSDK_LANConfig lan = new NetSDK_LANConfig();
            // A missing string attribute comes back as null and is stored as null.
            lan.MACAddress= reader.getAttribute("MacAddress");
            // parseInt throws NumberFormatException when the DHCP attribute is missing or is not a
            // decimal integer, so the whole read fails.
            lan.dhcpEnable = Integer.parseInt(reader.getAttribute("DHCP"));
            lan.IPAddress = reader.getAttribute("IPAddress");
            lan.netMask= reader.getAttribute("Netmask");
            lan.gateWay = reader.getAttribute("Gateway");
            lan.DNS1 = reader.getAttribute("DNS1");
            lan.DNS2 = reader.getAttribute("DNS2");

            return lan;
        }

    }

    //////////////////////////////////////////////////////////////

    @Override
    public String toXMLString() {
        String sRet = null;
        // Returns null rather than building XML when the inherited mXStream is absent.
        if (null == mXStream) {
            return null;
        }

        // The converter and alias are registered right before toXML, so this object is written as
        // a LANConfig element with attributes.
        mXStream.registerConverter(new InnerConverter());
        mXStream.alias("LANConfig", NetSDK_LANConfig.class);
        sRet = mXStream.toXML(this);

        if (null == sRet) {
            return sRet;
        }
        // mDefaultHead is prepended only when mIsAddHead is set and haveHead returns false for the
        // text.
        if (mIsAddHead && !haveHead(sRet)) {
            sRet = mDefaultHead + sRet;
        }
        return sRet;
    }

    public Object fromXML(String xml) {
        Object ret = null;
        if ((null == mXStream) || (null == xml)) {
            return ret;
        }

        mXStream.registerConverter(new InnerConverter());
        mXStream.alias("LANConfig", NetSDK_LANConfig.class);

        // The result is a new NetSDK_LANConfig built by InnerConverter.unmarshal, not this
        // instance, so callers must use the returned object.
        ret = mXStream.fromXML(xml);
        return ret;
    }
}
