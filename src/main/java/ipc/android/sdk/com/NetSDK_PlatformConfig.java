/*
 * Reads and writes one platform-access setting as XML: a PlatformConfig root element with a single
 * TopseeConfig child whose five values are attributes. fromXML and toXMLString each register the
 * InnerConverter and the PlatformConfig alias on the inherited mXStream before they convert, so
 * either may be called first. Both return null when mXStream is null, and fromXML also returns
 * null for a null string. fromXML returns a new object built by the converter and leaves this one
 * unchanged. toXMLString adds mDefaultHead in front only when mIsAddHead is set and haveHead finds
 * no header.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * 平台配置信息
 * 
 */
public class NetSDK_PlatformConfig extends AbstractDataSerialBase
{
	public class TopseeConfig
	{
		public String	Enable;									// 是否使能		0:禁用；1:启用
		public String	Server;									// 服务器
		public String	Port;									// 端口
		public String	Username;								// 用户名
		public String	Password;								// 密码
	}

	public TopseeConfig	config;						// 平台配置信息

	public Object fromXML(String xmlStr)
	{
		Object o = null;

		if ((null != mXStream) && (null != xmlStr))
		{
			mXStream.registerConverter(new InnerConverter());
			mXStream.alias("PlatformConfig", NetSDK_PlatformConfig.class);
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
		mXStream.alias("PlatformConfig", NetSDK_PlatformConfig.class);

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
			NetSDK_PlatformConfig platform = (NetSDK_PlatformConfig) obj;
			// A null config is replaced by an empty one so the attribute reads below can run; this
			// changes the object being written, and every attribute of a fresh TopseeConfig is
			// null.
			if(null == platform.config)
			{
				platform.config = new TopseeConfig();
			}
			writer.startNode("TopseeConfig");
			writer.addAttribute("Enable", platform.config.Enable);
			writer.addAttribute("Server", platform.config.Server);
			writer.addAttribute("Port", platform.config.Port);
			writer.addAttribute("Username", platform.config.Username);
			writer.addAttribute("Password", platform.config.Password);
			writer.endNode();
		}

		public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context)
		{
			NetSDK_PlatformConfig platform = new NetSDK_PlatformConfig();

			// Steps into the first child element whatever its name; a missing attribute comes back
			// from getAttribute as null.
			reader.moveDown();
			platform.config = new TopseeConfig();
			platform.config.Enable = reader.getAttribute("Enable");
			platform.config.Server = reader.getAttribute("Server");
			platform.config.Port = reader.getAttribute("Port");
			platform.config.Username = reader.getAttribute("Username");
			platform.config.Password = reader.getAttribute("Password");

			return platform;
		}

		public boolean canConvert(Class type)
		{
			// Uses equals, so only this exact class matches and subclasses do not.
			return type.equals(NetSDK_PlatformConfig.class);
		}
	}
}
