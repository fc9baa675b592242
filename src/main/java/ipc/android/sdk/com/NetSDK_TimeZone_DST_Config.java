/*
 * Holds the time mode, the time zone, nested NTP server settings and nested daylight-saving
 * settings, all kept as strings and all empty after construction. The XML form is a TimeConfig
 * root that carries TimeMode and TimeZone as attributes and has NTPConfig and DST children whose
 * values are attributes. Both conversion methods register TimeConfigConverter and the TimeConfig
 * alias on mXStream first and return null when mXStream is null. toXMLString turns doubled
 * underscores into single ones and prints the result. clone copies ntp and dst as well as the
 * top-level fields.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;
import android.os.Build;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * 和时间管理有关的结构体定义
 *
 */
public class NetSDK_TimeZone_DST_Config extends AbstractDataSerialBase implements Cloneable {
    /**
     * As a non-static inner class it keeps a reference to its enclosing object, and a clone of it
     * keeps that same reference.
     */
    public class NTPConfig implements Cloneable {
        public String ServerIP;   /** NTP服务器地址 */
        public String ServerPort;   /** NTP服务器端口 */
        public String RefreshInterval;   /** 刷新间隔 */

        public NTPConfig() {
            ServerIP = "";
            ServerPort = "";
            RefreshInterval = "";
        }

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public class DST implements Cloneable {
        public String Enable;   /** 是否开启夏令时：0 表示不开启；1 表示开启 */
        public String StartTime;   /** 夏令时开始时间 */
        public String EndTime;    /** 夏令时结束时间 */
        public String Delta;   /** 时变量 */

        public DST() {
            Enable = "";
            StartTime = "";
            EndTime = "";
            Delta = "";
        }

        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public String TimeMode;   /** 时间模式 */
    public String TimeZone;   /** 时区 */
    public NTPConfig ntp;   /** NTP配置 */
    public DST dst;   /** 夏令时 */

    /**
     * ntp and dst are created here because marshal reads their fields with no null check; setting
     * either one to null makes marshal throw NullPointerException.
     */
    public NetSDK_TimeZone_DST_Config() {
        TimeMode = "";
        TimeZone = "";
        ntp = new NTPConfig();
        dst = new DST();
    }

    public Object clone() {
        NetSDK_TimeZone_DST_Config config = null;
        try {
            // super.clone would share ntp and dst with the original, so both are replaced by their
            // own clones.
            config = (NetSDK_TimeZone_DST_Config) super.clone();
            config.ntp = (NTPConfig) ntp.clone();
            config.dst = (DST) dst.clone();
        } catch (CloneNotSupportedException e) {
            // When cloning fails the stack trace is printed and null is returned.
            e.printStackTrace();
            config = null;
        }
        return config;
    }

    /**
     * 将xml转换成数据
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public Object fromXML(String xmlStr) {
        Object o = null;
        if ((null != mXStream) && (null != xmlStr)) {
            mXStream.registerConverter(new TimeConfigConverter());
            mXStream.alias("TimeConfig", NetSDK_TimeZone_DST_Config.class);
            o = mXStream.fromXML(xmlStr);
        }
        return o;
    }

    /**
     * 将数据转换成xml
     */
    public String toXMLString() {
        if (null == mXStream) {
            return null;
        }
        mXStream.registerConverter(new TimeConfigConverter());
        mXStream.alias("TimeConfig", NetSDK_TimeZone_DST_Config.class);
        String xml = mXStream.toXML(this);
        if (null != xml) {
            // No element or attribute name written here contains an underscore, so this only
            // changes values; for example a ServerIP of "a__b" is written as "a_b".
            xml = xml.replaceAll("__", "_");
            System.out.println(xml);
        }

        if ((null != xml) && mIsAddHead) {
            if (!haveHead(xml)) {
                xml = mDefaultHead + xml;
            }
        }
        return xml;
    }

    class TimeConfigConverter implements Converter {
        /**
         * 将对象转换成xml
         */
        public void marshal(Object obj, HierarchicalStreamWriter writer, MarshallingContext context) {
            NetSDK_TimeZone_DST_Config timeConfig = (NetSDK_TimeZone_DST_Config) obj;
            writer.addAttribute("TimeMode", timeConfig.TimeMode);
            writer.addAttribute("TimeZone", timeConfig.TimeZone);

            // The root's attributes are added before startNode, because a HierarchicalStreamWriter
            // accepts attributes only before any child node is started.
            writer.startNode("NTPConfig");

            writer.addAttribute("ServerIP", timeConfig.ntp.ServerIP);
            writer.addAttribute("ServerPort", timeConfig.ntp.ServerPort);
            writer.addAttribute("RefreshInterval", timeConfig.ntp.RefreshInterval);
            writer.endNode();

            writer.startNode("DST");

            writer.addAttribute("Enable", timeConfig.dst.Enable);
            writer.addAttribute("StartTime", timeConfig.dst.StartTime);
            writer.addAttribute("EndTime", timeConfig.dst.EndTime);
            writer.addAttribute("Delta", timeConfig.dst.Delta);

            writer.endNode();

        }

        /**
         * 将xml转换成对象
         */
        public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
            // Fields for a missing child keep their empty-string defaults, while an attribute
            // missing from a child that is present becomes null.
            NetSDK_TimeZone_DST_Config timeConfig = new NetSDK_TimeZone_DST_Config();
            String nodeName = reader.getNodeName();
            // Any root name other than TimeConfig makes unmarshal return null.
            if (!nodeName.equals("TimeConfig")) {
                timeConfig = null;
            } else {
                timeConfig.TimeMode = reader.getAttribute("TimeMode");
                timeConfig.TimeZone = reader.getAttribute("TimeZone");

                // Unknown children are skipped, and a repeated NTPConfig or DST replaces the
                // values read from an earlier one.
                while (reader.hasMoreChildren()) {
                    reader.moveDown();
                    nodeName = reader.getNodeName();
                    if (nodeName.equals("NTPConfig")) {
                        timeConfig.ntp.ServerIP = reader.getAttribute("ServerIP");
                        timeConfig.ntp.ServerPort = reader.getAttribute("ServerPort");
                        timeConfig.ntp.RefreshInterval = reader.getAttribute("RefreshInterval");
                    } else if (nodeName.equals("DST")) {
                        timeConfig.dst.Enable = reader.getAttribute("Enable");
                        timeConfig.dst.StartTime = reader.getAttribute("StartTime");
                        timeConfig.dst.EndTime = reader.getAttribute("EndTime");
                        timeConfig.dst.Delta = reader.getAttribute("Delta");
                    }
                    // moveUp returns the reader to the root before hasMoreChildren is checked
                    // again.
                    reader.moveUp();
                }
            }
            return timeConfig;
        }

        public boolean canConvert(Class type) {
            return type.equals(NetSDK_TimeZone_DST_Config.class);
        }
    }
}
