/*
 * Holds one user account as four strings and converts it in two ways. The binary form is a fixed
 * 120-byte record: a 40-byte name, a 40-byte password, a 32-byte group and an 8-byte status. The
 * XML form goes through the shared mXStream, which registers UserAccountConverter to write and
 * read the four values as attributes of an Account element. A list is aliased to UserConfig, or to
 * a caller-given name, so whole account lists can be serialized. Each XML method returns null when
 * mXStream is absent.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * 用户账户信息
 */
public class NetSDK_UserAccount extends AbstractDataSerialBase{



	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 用户组
	 */
	private String group;

	/**
	 * 用户权限
	 */
	private String status;


	/**
	 * 结构大小
	 */

	public static final int SIZE = 120;




	public static Object createObjectByByteBuffer(ByteBuffer buf) {
		NetSDK_UserAccount out = new NetSDK_UserAccount();
		return out.byteBufferToObject(buf);
	}

	/**
	 * Reads the four slots in the same order objectToByteBuffer writes them, decoding each with
	 * the platform default charset. trim drops the zero padding, because NUL counts as whitespace
	 * for trim, but it also drops any real leading or trailing spaces.
	 */
	public Object byteBufferToObject(ByteBuffer buf) {

		byte[] str;

		str = new byte[40];
		buf.get(str);
		userName = new String(str).trim();
		
		str = new byte[40];
		buf.get(str);
		password = new String(str).trim();
		
		str = new byte[32];
		buf.get(str);
		group = new String(str).trim();
		
		str = new byte[8];
		buf.get(str);
		status = new String(str).trim();
		

		return this;

	}

	@TargetApi(9)
	public Object fromXML(byte[] buf) {
		Object obj=null;
		if(mXStream==null){return obj;}
		if(buf==null){
			return obj;
		}
		String str = new String(buf,mDefaultCharset);
	    // The underscore collapse runs over the whole text, attribute values included, so a stored
	    // password a__b comes back as a_b.
	    str = str.replaceAll("__", "_");//将双下划线还原为单下划线
		mXStream.registerConverter(new UserAccountConverter());
	    // With these aliases, a document rooted at UserConfig parses to a List whose Account
	    // children each become a NetSDK_UserAccount. A bare Account root parses to a single
	    // instance.
	    mXStream.alias("UserConfig", List.class);
		mXStream.alias("Account", NetSDK_UserAccount.class);
		obj = mXStream.fromXML(str);
		return obj;

	}

	public String getGroup() {
		return group;
	}

	public String getPassword() {
		return password;
	}

	public String getStatus() {
		return status;
	}

	public String getUserName() {
		return userName;
	}



	/**
	 * Each string is encoded with the default charset and passed to getBufByLen with its slot
	 * width, matching the 40/40/32/8 layout that byteBufferToObject reads. All four fields must be
	 * non-null here.
	 */
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {

		ByteBuffer buf = ByteBuffer.allocate(SIZE);
		buf.order(byteOrder);
		
		buf.put(getBufByLen(userName.getBytes(),40));
		buf.put(getBufByLen(password.getBytes(),40));
		buf.put(getBufByLen(group.getBytes(),32));
		buf.put(getBufByLen(status.getBytes(),8));
		

		buf.rewind();

		return buf;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int sizeOf() {
		return SIZE;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("{NetSDK_UserAccount:[");
		sb.append("userName=" + userName + ",");
		sb.append("password=" + password + ",");
		sb.append("group=" + group + ",");
		sb.append("status=" + status);
		sb.append("]}");

		return sb.toString();

	}

	@Override
	public String toXMLString() {
		String xml=null;
		if(mXStream==null){return xml;}
		mXStream.registerConverter(new UserAccountConverter());
		mXStream.alias("UserConfig", List.class);
		mXStream.alias("Account", NetSDK_UserAccount.class);
		xml=mXStream.toXML(this);
	       if(xml!=null){
	  			xml = xml.replaceAll("__", "_");//将双下划线还原为单下划线
	    		System.out.println(xml);
	    	    // The mDefaultHead header is prepended only when mIsAddHead is set and haveHead
	    	    // reports no header already present.
	    	    if(mIsAddHead&&!haveHead(xml)){
	    	      	xml = mDefaultHead+xml;
	    	    }
	    	}
		return xml;
	}


	@Override
	public String toXMLString(List<AbstractDataSerialBase> ls,String listName) {
		String xml=null;
		if(mXStream==null){return xml;}
		mXStream.registerConverter(new UserAccountConverter());
	    // Unlike toXMLString(), the list element name here comes from listName, so the same
	    // account list can be written under any root tag.
	    mXStream.alias(listName, List.class);
		mXStream.alias("Account", NetSDK_UserAccount.class);
		xml=mXStream.toXML(ls);
		  if(xml!=null){
	  			xml = xml.replaceAll("__", "_");//将双下划线还原为单下划线
	    		System.out.println(xml);
	    	    if(mIsAddHead&&!haveHead(xml)){
	    	      	xml = mDefaultHead+xml;
	    	    }
	    	}
		return xml;
	}


	
	class UserAccountConverter implements Converter {
		
		@SuppressWarnings("rawtypes")
		public boolean canConvert(Class type) {
			
			return type.equals(NetSDK_UserAccount.class);

		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			 
			NetSDK_UserAccount sdk = (NetSDK_UserAccount)source;
		// Each field goes out as an attribute of the element rather than as a child node, so
		// unmarshal reads it back with getAttribute and never moves down.
		writer.addAttribute("Username", sdk.getUserName());
		writer.addAttribute("Password", sdk.getPassword());
		writer.addAttribute("Group", sdk.getGroup());
		writer.addAttribute("Status", sdk.getStatus());
	
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
				NetSDK_UserAccount sdk = new NetSDK_UserAccount();
			sdk.setUserName(reader.getAttribute("Username")) ;
			sdk.setPassword(reader.getAttribute("Password")) ;
			sdk.setGroup(reader.getAttribute("Group")) ;
			sdk.setStatus(reader.getAttribute("Status")) ;

			return sdk;
		}
		
	}
}
