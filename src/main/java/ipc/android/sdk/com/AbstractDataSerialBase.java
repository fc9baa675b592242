/*
 * Base for SDK data objects that travel either as raw binary structs or as XML. Each instance owns
 * an XStream, set up in the constructor to use the class's simple name as the root element, honour
 * annotations and deserialize only nulls, primitives, arrays, strings, lists and subclasses of
 * this base. The XML methods convert between text and bytes in the instance charset, collapse
 * doubled underscores and, when enabled, prepend an XML declaration. The binary methods return
 * null or zero here and are overridden by subclasses that have a fixed layout.
 */
package ipc.android.sdk.com;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.security.ArrayTypePermission;
import com.thoughtworks.xstream.security.NoTypePermission;
import com.thoughtworks.xstream.security.NullPermission;
import com.thoughtworks.xstream.security.PrimitiveTypePermission;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.List;

/**
 * 对象序列化为<->Byte数组 基类
 */
@XStreamAlias("AbstractDataSerialBase")
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public abstract class AbstractDataSerialBase implements IDataSerialBase {

	//默认编码格式
	@XStreamOmitField
	protected String mDefaultEncodeName = "UTF-8";
	/**
	 * Field initializers run in declaration order, so the charset, header text and XStream driver
	 * all come from the encoding name as it stands at construction; changing mDefaultEncodeName
	 * later does not update them.
	 */
	@XStreamOmitField
	protected Charset mDefaultCharset = Charset.forName(mDefaultEncodeName);
	//标准的xml文件 头部标签
	@XStreamOmitField
	protected boolean mIsAddHead = true;
	@XStreamOmitField
	protected String mDefaultHead = "<?xml version" + "=\"1.0\" " + "encoding" + "=" + "\""
			+ mDefaultEncodeName + "\"" + "?>\n";

	@XStreamOmitField
	protected XStream mXStream = new XStream(new DomDriver(mDefaultEncodeName));

	public AbstractDataSerialBase() {
		// 注册已类名作为root element
		mXStream.alias(getClass().getSimpleName(), getClass());
		// 注解生效
		mXStream.autodetectAnnotations(true);
		// 仅允许反序列化本SDK的数据类型
		mXStream.addPermission(NoTypePermission.NONE);
		// NONE first clears every permission, then each later call widens the allow-list; XStream
		// rejects any other type found in incoming XML with an exception.
		mXStream.addPermission(NullPermission.NULL);
		mXStream.addPermission(PrimitiveTypePermission.PRIMITIVES);
		mXStream.addPermission(ArrayTypePermission.ARRAYS);
		mXStream.allowTypes(new Class[] { String.class });
		mXStream.allowTypeHierarchy(List.class);
		mXStream.allowTypeHierarchy(AbstractDataSerialBase.class);
	}
	
	public void addHead(boolean isAdd){
		mIsAddHead = isAdd;
	}

	@Override
	public Object byteBufferToObject(ByteBuffer buffer) {
		return null;
	}

	@Override
	public Object fromXML(byte[] xml) {
		if (mXStream == null || xml == null) {
			return null;
		}
		String strXml = new String(xml, mDefaultCharset);
		// XStream writes an underscore in element names as a double underscore; this collapses
		// every pair in the whole text, names and values alike, e.g. "a__b" becomes "a_b" and
		// "___" becomes "__".
		strXml = strXml.replaceAll("__", "_");
		Object object = mXStream.fromXML(strXml);
		return object;
	}

	@SuppressLint("NewApi")
	@Override
	public Object fromXML(byte[] xml, String rootName) {
		if (mXStream == null || xml == null) {
			return null;
		}
		String strXml = new String(xml, mDefaultCharset);
		strXml = strXml.replaceAll("__", "_");
		// 注册rootName作为List的root element
		mXStream.alias(rootName, List.class);
		mXStream.alias("Device", Device.class);
		// 根据注解转换
		Object object = mXStream.fromXML(strXml);
		
		return object;
	}

	/**
	 * 根据length去取buf
	 */
	protected ByteBuffer getBufByLen(byte[] src, int length) {
		ByteBuffer buf = ByteBuffer.allocate(length);
		buf.order(ByteOrder.LITTLE_ENDIAN);
		// Copies at most length bytes, and a shorter source leaves the rest zero: 3 source bytes
		// with length 8 give those 3 bytes and then 5 zeros. The rewind lets the caller read from
		// position 0.
		length = src.length < length ? src.length : length;
		buf.put(src, 0, length);
		buf.rewind();
		return buf;
	}

	//判断是否包含XML头标签
	protected boolean haveHead(String strXML) {
		int headActureIndex = -1;
		if (strXML != null) {
			// Matches only the exact declaration text, including its trailing newline, anywhere in
			// the string.
			headActureIndex = strXML.indexOf(mDefaultHead);
		}
		return (headActureIndex >= 0);
	}

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder byteOrder) {
		// 由子类去实现
		return null;
	}

	@Override
	public int sizeOf() {
		// 由子类去实现
		return 0;
	}

	@Override
	public byte[] toXML() {
		String strXml = toXMLString();
		byte[] xml = null;
		if (strXml != null) {
			xml = strXml.getBytes(mDefaultCharset);
		}
		return xml;
	}

	@Override
	public byte[] toXML(List<AbstractDataSerialBase> serials, String rootName) {
		String strXml = toXMLString(serials, rootName);
		byte[] xml = null;
		if (strXml != null) {
			xml = strXml.getBytes(mDefaultCharset);
		}
		return xml;
	}

	public String toXMLString() {
		String strXml = null;
		if (mXStream != null) {
			strXml = mXStream.toXML(this);
			if (strXml != null) {
				strXml = strXml.replaceAll("__", "_");

				System.out.println(strXml);

				// mIsAddHead starts true; after addHead(false) the XStream output is returned
				// without a declaration.
				if (mIsAddHead && !haveHead(strXml)) {
					// 添加头部标签
					strXml = mDefaultHead + strXml;
				}
			}
		}
		return strXml;
	}

	public String toXMLString(List<AbstractDataSerialBase> serials,
			String rootName) {
		String strXml = null;
		if (mXStream == null) {
			return null;
		}
		// 注册rootName作为List的root element
		mXStream.alias(rootName, List.class);
		strXml = mXStream.toXML(serials);
		if (strXml != null) {
			strXml = strXml.replaceAll("__", "_");

			System.out.println(strXml);

			if (mIsAddHead && !haveHead(strXml)) {
				// 添加头部标签
				strXml = mDefaultHead + strXml;
			}
		}
		return strXml;
	}

}
