/*
 * Parses a device's media capability reply from XML into lists of video and audio capability
 * entries. fromXML registers MediaVideoConfigConverter on the inherited mXStream and maps the root
 * RESPONSE_PARAM to this class. The converter walks the root's children and splits each CapList
 * attribute into entries on ';' and into fields on ','. It builds one VideoCap or AudioCap per
 * entry. The result is a new instance, so callers read the lists from the returned object.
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

public class NetSDK_Media_Capability extends AbstractDataSerialBase {

	/**
	 * Both lists start empty and grow only during unmarshal; a reply with no VideoCap or AudioCap
	 * child leaves them empty.
	 */
	public List<VideoCap> videoCaps = new ArrayList<NetSDK_Media_Capability.VideoCap>();
	public List<AudioCap> audioCaps = new ArrayList<NetSDK_Media_Capability.AudioCap>();
	// VIDEO CAP

	// stream type
	public static final int VIDEO_MAIN_STREAM = 0;
	public static final int VIDEO_SUB_STREAM = 1;

	// VBR CBR
	public static final int VIDEO_CAP_VBR_VBR = 0;
	public static final int VIDEO_CAP_VBR_CBR = 1;
	public static final int VIDEO_CAP_VBR_CVBR = 2;

	class MediaVideoConfigConverter implements Converter {
		public boolean canConvert(Class type) {
			// equals matches only this exact class, not subclasses.
			return type.equals(NetSDK_Media_Capability.class);

		}

		public void marshal(Object obj, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			NetSDK_Media_Capability config = (NetSDK_Media_Capability) obj;

		}

		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {

			NetSDK_Media_Capability config = new NetSDK_Media_Capability();
			String strNodeName = reader.getNodeName();
			// A root with any other name makes fromXML return null instead of an empty capability
			// object.
			if (!strNodeName.equals("RESPONSE_PARAM")) {
				return null;
			}
			// Children other than VideoCap and AudioCap are entered and left without being read;
			// the moveUp after each child returns the reader to the root level for the next
			// hasMoreChildren.
			while (reader.hasMoreChildren()) {
				reader.moveDown();
				if (reader.getNodeName().equals("VideoCap")) {
					String strVideoCap = reader.getAttribute("CapList");
					// A missing CapList attribute makes split throw NullPointerException; a value
					// such as "A;B" yields two entries and so two VideoCap objects.
					String[] vidCaps = strVideoCap.split(";");
					for (String str : vidCaps) {
						// Each entry needs at least 11 comma-separated fields, indexed 0 to 10, or
						// the indexing throws ArrayIndexOutOfBoundsException; split drops trailing
						// empty strings, so an entry whose last fields are blank also counts as
						// short.
						String[] videoCap = str.split(",");
						VideoCap vCap = new VideoCap();
						vCap.resolution = videoCap[0];
						vCap.codec = videoCap[1];
						vCap.stream_type = videoCap[2];
						vCap.bit_rate = videoCap[3];
						vCap.min_bit_rate = videoCap[4];
						vCap.max_bit_rate = videoCap[5];
						vCap.frame_rate = videoCap[6];
						vCap.min_frame_rate = videoCap[7];
						vCap.max_frame_rate = videoCap[8];
						vCap.bit_rate_control = videoCap[9];
						vCap.is_default = videoCap[10];
						config.videoCaps.add(vCap);
					}

				} else if (reader.getNodeName().equals("AudioCap")) {
					String audioCap = reader.getAttribute("CapList");
					String[] audCaps = audioCap.split(";");
					for (String str : audCaps) {
						// Audio entries need six fields, indexed 0 to 5, under the same split
						// rules.
						String[] audioButter = str.split(",");
						AudioCap aCap = new AudioCap();
						aCap.codec = audioButter[0];
						aCap.channel = audioButter[1];
						aCap.bit = audioButter[2];
						aCap.sample_rate = audioButter[3];
						aCap.code_rate = audioButter[4];
						aCap.num = audioButter[5];
						config.audioCaps.add(aCap);
					}

				}
				reader.moveUp();
			}

			return config;
		}
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public Object fromXML(String xml) {
		Object ret = null;
		if ((null == mXStream) || (null == xml)) {
			return ret;
		}

		mXStream.registerConverter(new MediaVideoConfigConverter());
		mXStream.alias("RESPONSE_PARAM", NetSDK_Media_Capability.class);

		ret = mXStream.fromXML(xml);
		return ret;
	}

	@Override
	public String toXMLString() {
		String sRet = null;
		if (null == mXStream) {
			return null;
		}

		mXStream.registerConverter(new MediaVideoConfigConverter());
		mXStream.alias("UserConfig", List.class);
		mXStream.alias("Account", NetSDK_Media_Capability.class);
		sRet = mXStream.toXML(this);
		if (null == sRet) {
			return null;
		}
		// Collapses each "__" to "_", undoing XStream's doubling of underscores in names.
		sRet = sRet.replaceAll("__", "_");
		System.out.println(sRet);
		// Without mIsAddHead the text is returned as is; otherwise mDefaultHead is prepended
		// unless haveHead returns true.
		if (!mIsAddHead)
			return sRet;
		if (!haveHead(sRet)) {
			sRet = mDefaultHead + sRet;
		}
		return sRet;
	}

	@Override
	public String toXMLString(List<AbstractDataSerialBase> abmode, String alias) {
		String sRet = null;
		if (null == mXStream) {
			return null;
		}

		mXStream.registerConverter(new MediaVideoConfigConverter());
		// The caller's alias names the root element of the list, while elements of this class are
		// aliased as Account.
		mXStream.alias(alias, List.class);

		mXStream.alias("Account", NetSDK_Media_Capability.class);
		sRet = mXStream.toXML(abmode);
		if (null == sRet) {
			return null;
		}
		sRet = sRet.replaceAll("__", "_");
		System.out.println(sRet);
		if (!mIsAddHead)
			return sRet;
		if (!haveHead(sRet)) {
			sRet = mDefaultHead + sRet;
		}
		return sRet;
	}

	/**
	 * Every value keeps the raw text of its comma field, in field order 0 to 10; no numeric
	 * parsing happens here.
	 */
	public class VideoCap {
		public String resolution;
		public String codec;
		public String stream_type;
		public String bit_rate;
		public String min_bit_rate;
		public String max_bit_rate;
		public String frame_rate;
		public String min_frame_rate;
		public String max_frame_rate;
		public String bit_rate_control;
		public String is_default;
	}

	/**
	 * Holds the six comma fields of one audio entry as raw text, in field order 0 to 5.
	 */
	public class AudioCap {
		public String codec;
		public String channel;
		public String bit;
		public String sample_rate;
		public String code_rate;
		public String num;
	}
}
