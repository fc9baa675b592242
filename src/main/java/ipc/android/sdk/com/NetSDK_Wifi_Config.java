/*
 * Models a device's Wi-Fi settings as string fields plus nested encryption and ping-watch objects,
 * and converts them to and from XML through the shared mXStream. Each XML method registers
 * InnerConverter, which writes the scalar fields as attributes of a WIFIConfig element. That
 * element gets two children: WirelessEncrypt, holding WEPEncrypt then WPAEncrypt, and
 * PingWatchConfig. unmarshal walks that same tree by position. Each XML method returns null when
 * mXStream is absent.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.List;

public class NetSDK_Wifi_Config extends AbstractDataSerialBase {

	public String Enable;
	public String OperationMode;
	public String MacAddress;
	public String  ChannelNumber;
	public String Region;
	public String ESSID;
	public String BitRate;
    public String MacMode;
    public WirelessEncrypt encrypt;
    public PingWatchConfig pingWatchConfig;
	
	

	
	@TargetApi(9)
	public Object fromXML(String xml) {
		Object obj=null;
		if(mXStream==null){return obj;}
		if(xml==null){
			return obj;
		}
		mXStream.registerConverter(new InnerConverter());
	    mXStream.alias("WIFIConfig", NetSDK_Wifi_Config.class);
		obj = mXStream.fromXML(xml);
		return obj;
	}
	
	
	
	public String toXMLString() {
		String xml=null;
		if(mXStream==null){return xml;}
		mXStream.registerConverter(new InnerConverter());
		mXStream.alias("WIFIConfig", NetSDK_Wifi_Config.class);
		xml=mXStream.toXML(this);
	    if(xml!=null){
	    	if(mIsAddHead&&!haveHead(xml)){
	    		xml = mDefaultHead+xml;
	    	}	
	    }
		return xml;
	}

	public String toXMLString(List<AbstractDataSerialBase> ls,String listName) {
		String xml=null;
		if(mXStream==null){return xml;}
		mXStream.registerConverter(new InnerConverter());
	    // The list is written under listName, while each element keeps the WIFIConfig alias.
	    mXStream.alias(listName, List.class);
		mXStream.alias("WIFIConfig", NetSDK_Wifi_Config.class);
		xml=mXStream.toXML(ls);
	       if(xml!=null){
	    	    if(mIsAddHead&&!haveHead(xml)){
	    	      	xml = mDefaultHead+xml;
	    	    }
	    	}
		return xml;
	}

	class InnerConverter implements Converter{
		/**
		 * Exact class equality means this converter does not handle subclasses of
		 * NetSDK_Wifi_Config.
		 */
		public boolean canConvert(Class type){
			return type.equals(NetSDK_Wifi_Config.class);
		}
		
		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			NetSDK_Wifi_Config model = (NetSDK_Wifi_Config) source;
			writer.addAttribute("Enable", model.Enable);
			writer.addAttribute("OperationMode", model.OperationMode);
			writer.addAttribute("MacAddress", model.MacAddress);
			writer.addAttribute("ChannelNumber", model.ChannelNumber);
			writer.addAttribute("Region", model.Region);
			writer.addAttribute("ESSID", model.ESSID);
			writer.addAttribute("BitRate", model.BitRate);
			writer.addAttribute("MacMode", model.MacMode);
			
			// encrypt, its wep and wpa, and pingWatchConfig must all be non-null here, since each
			// is dereferenced without a check.
			writer.startNode("WirelessEncrypt");
			writer.addAttribute("Enable", model.encrypt.Enable);
			writer.addAttribute("EncryptType", model.encrypt.EncryptType);
			writer.startNode("WEPEncrypt");
			writer.addAttribute("AuthMode", model.encrypt.wep.AuthMode);
			writer.addAttribute("EncryptType", model.encrypt.wep.EncryptType);
			writer.addAttribute("KeyMode", model.encrypt.wep.KeyMode);
			writer.addAttribute("KeyValue", model.encrypt.wep.KeyValue);
			writer.endNode();
			
			writer.startNode("WPAEncrypt");
			writer.addAttribute("EncryptType", model.encrypt.wpa.EncryptType);
			writer.addAttribute("AuthMode", model.encrypt.wpa.AuthMode);
			writer.addAttribute("KeyValue", model.encrypt.wpa.KeyValue);
			writer.endNode();
			writer.endNode();
			
			writer.startNode("PingWatchConfig");
			writer.addAttribute("Enable", model.pingWatchConfig.Enable);
			writer.addAttribute("PingAddress", model.pingWatchConfig.PingAddress);
			writer.addAttribute("Interval", model.pingWatchConfig.Interval);
			writer.addAttribute("MaxFail", model.pingWatchConfig.MaxFail);
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			NetSDK_Wifi_Config model = new NetSDK_Wifi_Config();
			model.Enable = reader.getAttribute("Enable");
			model.OperationMode = reader.getAttribute("OperationMode");
			model.MacAddress = reader.getAttribute("MacAddress");
			model.ChannelNumber = reader.getAttribute("ChannelNumber");
			model.Region = reader.getAttribute("Region");
			model.ESSID = reader.getAttribute("ESSID");
			model.BitRate = reader.getAttribute("BitRate");
			model.MacMode = reader.getAttribute("MacMode");
			
			// Navigation is by position, not by element name. The root's first child is taken as
			// WirelessEncrypt, that child's first and second children as the WEP and WPA settings,
			// and the root's second child as PingWatchConfig. This matches the order marshal
			// writes them, so reordered input lands in the wrong objects.
			reader.moveDown();
			// These are inner classes, so each instance created here is bound to the
			// NetSDK_Wifi_Config that created this converter, not to model.
			model.encrypt = new WirelessEncrypt();
			model.encrypt.Enable = reader.getAttribute("Enable");
			model.encrypt.EncryptType = reader.getAttribute("EncryptType");
			reader.moveDown();
			model.encrypt.wep = new WEPEncrypt();
			model.encrypt.wep.AuthMode = reader.getAttribute("AuthMode");
			model.encrypt.wep.EncryptType = reader.getAttribute("EncryptType");
			model.encrypt.wep.KeyMode = reader.getAttribute("KeyMode");
			model.encrypt.wep.KeyValue = reader.getAttribute("KeyValue");
			reader.moveUp();
			reader.moveDown();
			model.encrypt.wpa = new WPAEncrypt();
			model.encrypt.wpa.EncryptType = reader.getAttribute("EncryptType");
			model.encrypt.wpa.AuthMode = reader.getAttribute("AuthMode");
			model.encrypt.wpa.KeyValue = reader.getAttribute("KeyValue");
			
			// Two moveUp calls are needed: the first leaves WPAEncrypt and the second leaves
			// WirelessEncrypt. That returns to the root before moving down to its next child.
			reader.moveUp();
			reader.moveUp();
			reader.moveDown();
			model.pingWatchConfig = new PingWatchConfig();
			model.pingWatchConfig.Enable = reader.getAttribute("Enable");
			model.pingWatchConfig.PingAddress = reader.getAttribute("PingAddress");
			model.pingWatchConfig.Interval = reader.getAttribute("Interval");
			model.pingWatchConfig.MaxFail = reader.getAttribute("MaxFail");
			reader.moveUp();
			
			return model;
		}
		
	}
	
	/**
	 * Plain holders whose string fields mirror, one to one, the XML attributes of the matching
	 * elements.
	 */
	public class WirelessEncrypt{
		public String Enable ;
		public String EncryptType;
		public WEPEncrypt wep;
		public WPAEncrypt wpa;
	}
	public class WEPEncrypt{
		public String AuthMode  ;
		public String  EncryptType ;
		public String  KeyMode ;
		public String  KeyValue ;
	}
	public class WPAEncrypt{
		public String EncryptType ;
		public String AuthMode ;
		public String KeyValue ;
	}
	
	public class PingWatchConfig{
		public String Enable ;
		public String PingAddress ;
		public String Interval ;
		public String MaxFail ;
	}
}
