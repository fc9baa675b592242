/*
 * Holds a time zone, a UTC timestamp and the date and time parts as strings, all empty after
 * construction. These are written to and read from XML as attributes of a RESPONSE_PARAM root
 * element that has no children. Both conversion methods register TimeConfigConverter and the alias
 * on mXStream first and return null when mXStream is null. toXMLString turns each doubled
 * underscore into one and prints the result to standard output before it adds the optional header.
 * clone is shallow, which is enough because every field is an immutable String.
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
public class NetSDK_TimeConfig extends AbstractDataSerialBase implements Cloneable {
    public String TimeZone;   /** GMT */
    public String UTCTime;    /** UTC时间戳 */
    public String Year;   /** 年 */
    public String Month;   /** 月 */
    public String Day;   /** 日 */
    public String Hour;   /** 时 */
    public String Minute;   /** 分 */
    public String Second;   /** 秒 */

    /**
     * Starting every field as an empty string means a new object passes no null to the marshal
     * attributes.
     */
    public NetSDK_TimeConfig() {
        TimeZone = "";
        UTCTime = "";
        Year = "";
        Month = "";
        Day = "";
        Hour = "";
        Minute = "";
        Second = "";
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * 将xml转换成数据
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public Object fromXML(String xmlStr) {
        Object o = null;
        if ((null != mXStream) && (null != xmlStr)) {
            mXStream.registerConverter(new TimeConfigConverter());
            mXStream.alias("RESPONSE_PARAM", NetSDK_TimeConfig.class);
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
        mXStream.alias("RESPONSE_PARAM", NetSDK_TimeConfig.class);
        String xml = mXStream.toXML(this);
        // XStream writes an underscore in a name as a double underscore, so RESPONSE__PARAM
        // becomes RESPONSE_PARAM again; any attribute value that contains "__" is shortened too.
        if (null != xml) {
            xml = xml.replaceAll("__", "_");
            // The XML, including the UTCTime value, is printed to standard output on every call.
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
            NetSDK_TimeConfig timeConfig = (NetSDK_TimeConfig) obj;
            writer.addAttribute("TimeZone", timeConfig.TimeZone);
            writer.addAttribute("UTCTime", timeConfig.UTCTime);
            writer.addAttribute("Year", timeConfig.Year);
            writer.addAttribute("Month", timeConfig.Month);
            writer.addAttribute("Day", timeConfig.Day);
            writer.addAttribute("Hour", timeConfig.Hour);
            writer.addAttribute("Minute", timeConfig.Minute);
            writer.addAttribute("Second", timeConfig.Second);
        }

        /**
         * 将xml转换成对象
         */
        public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
            NetSDK_TimeConfig timeConfig = new NetSDK_TimeConfig();
            String nodeName = reader.getNodeName();
            // Any root name other than RESPONSE_PARAM makes unmarshal return null.
            if (!nodeName.equals("RESPONSE_PARAM")) {
                timeConfig = null;
            } else {
                timeConfig.TimeZone = reader.getAttribute("TimeZone");
                String timestamp = reader.getAttribute("UTCTime");
                // Only UTCTime falls back to an empty string; the other fields become null when
                // their attribute is absent.
                if (null == timestamp) {
                    timestamp = "";
                }
                timeConfig.UTCTime = timestamp;
                timeConfig.Year = reader.getAttribute("Year");
                timeConfig.Month = reader.getAttribute("Month");
                timeConfig.Day = reader.getAttribute("Day");
                timeConfig.Hour = reader.getAttribute("Hour");
                timeConfig.Minute = reader.getAttribute("Minute");
                timeConfig.Second = reader.getAttribute("Second");
            }
            return timeConfig;
        }

        /**
         * Matches only this exact class.
         */
        public boolean canConvert(Class type) {
            return type.equals(NetSDK_TimeConfig.class);
        }
    }
}
