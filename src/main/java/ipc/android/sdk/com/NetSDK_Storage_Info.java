/*
 * Keeps a list of storage devices, with each device's name, mount state and capacity values held
 * as strings, and converts the list to and from XML. The XML has a RESPONSE_PARAM root with one
 * DeviceInfo child per device, and each value is an attribute. Both conversion methods register
 * InnerConverter and the alias on mXStream first and return null when mXStream is null. fromXML
 * returns a new instance built by the converter. clone copies the list and every device in it.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;
import android.os.Build;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储信息
 * 
 *
 */
public class NetSDK_Storage_Info extends AbstractDataSerialBase implements Cloneable
{
	/**
	 * DeviceInfo is a non-static inner class, so a shallow clone keeps its hidden reference to the
	 * same enclosing object.
	 */
	public class DeviceInfo implements Cloneable
	{
		public String DevName;		/** 设备名称 */
		public String Mounted;		/** 设备挂载状态, 0:表示未挂载 1:表示挂载 */
		public String Total;		/** 总容量(Mb) */
		public String Used;		/** 已使用容量(Mb)*/
		public String Free;		/** 可用容量(Mb)*/
		public String Percent;		/** 可用百分比 */

		@Override
		protected Object clone() throws CloneNotSupportedException
		{
			return super.clone();
		}
	}
	
	/**
	 * Set at construction so it is never null unless reassigned; marshal iterates over it
	 * directly.
	 */
	public List<DeviceInfo> m_dev_list = new ArrayList<NetSDK_Storage_Info.DeviceInfo>();
	
	@Override
	public Object clone()
	{
		NetSDK_Storage_Info storage_info = null;
		try
		{
			// super.clone would leave both copies sharing one list, so the copy gets a new list
			// filled with a clone of each device, and edits to the copy's devices do not reach the
			// original.
			storage_info = (NetSDK_Storage_Info) super.clone();
			storage_info.m_dev_list = new ArrayList<NetSDK_Storage_Info.DeviceInfo>();
			for(DeviceInfo devinfo : m_dev_list){
				storage_info.m_dev_list.add((DeviceInfo)devinfo.clone());
			}
		}
		catch (CloneNotSupportedException e)
		{
			// When cloning fails the stack trace is printed and null is returned, so callers must
			// check for null.
			e.printStackTrace();
			storage_info = null;
		}
		return storage_info;
	}

	

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public Object fromXML(String xmlStr)
	{
		Object o = null;

		if ((null != mXStream) && (null != xmlStr))
		{
			mXStream.registerConverter(new InnerConverter());
			mXStream.alias("RESPONSE_PARAM", NetSDK_Storage_Info.class);
			o = mXStream.fromXML(xmlStr);
		}

		return o;
	}

	public String toXMLString()
	{
		if (null == mXStream)
		{
			return null;
		}

		mXStream.registerConverter(new InnerConverter());
		mXStream.alias("RESPONSE_PARAM", NetSDK_Storage_Info.class);

		String xml = mXStream.toXML(this);

		if ((null != xml) && mIsAddHead)
		{
			if (!haveHead(xml))
			{
				xml = mDefaultHead + xml;
			}
		}
		return xml;
	}

	class InnerConverter implements Converter
	{
		public void marshal(Object obj, HierarchicalStreamWriter writer, MarshallingContext context)
		{
			NetSDK_Storage_Info config = (NetSDK_Storage_Info) obj;
			// An empty list writes the root element with no children.
			for (DeviceInfo item : config.m_dev_list)
			{
				writer.startNode("DeviceInfo");
				writer.addAttribute("DevName", item.DevName);
				writer.addAttribute("Mounted", item.Mounted);
				writer.addAttribute("Total", item.Total);
				writer.addAttribute("Used", item.Used);
				writer.addAttribute("Free", item.Free);
				writer.addAttribute("Percent", item.Percent);
				writer.endNode();
			}
		}

		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
		{
			NetSDK_Storage_Info config = new NetSDK_Storage_Info();
			String nodeName = reader.getNodeName();
			// A root element with any name other than RESPONSE_PARAM makes unmarshal return null.
			if (!nodeName.equals("RESPONSE_PARAM"))
			{
				config = null;
			}
			else
			{
				while (reader.hasMoreChildren())
				{
					reader.moveDown();
					nodeName = reader.getNodeName();

					// Children with other names are skipped, but moveUp still runs so the reader
					// is back at root level before the next hasMoreChildren.
					if (nodeName.equals("DeviceInfo"))
					{
						// new DeviceInfo here binds to the converter's enclosing instance, which
						// is the object that registered it, not to config.
						DeviceInfo device = new DeviceInfo();
						device.DevName = reader.getAttribute("DevName");
						device.Mounted = reader.getAttribute("Mounted");
						device.Total = reader.getAttribute("Total");
						device.Used = reader.getAttribute("Used");
						device.Free = reader.getAttribute("Free");
						device.Percent = reader.getAttribute("Percent");
						config.m_dev_list.add(device);
					}
					reader.moveUp();
				}

			}

			return config;
		}

		public boolean canConvert(Class type)
		{
			return type.equals(NetSDK_Storage_Info.class);
		}
	}

}
