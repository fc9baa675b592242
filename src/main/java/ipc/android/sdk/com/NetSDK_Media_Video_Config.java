/*
 * Holds a camera's video settings as String fields grouped into capture, encode, JPEG snapshot,
 * overlay and mask parts, and converts them to and from XML with XStream. fromXML and toXMLString
 * register MediaVideoConfigConverter on the inherited mXStream under the root alias Video. That
 * converter reads every part by walking child nodes and writes the parts as nodes with attributes.
 * getCaptureXMLString, getEncodeXMLString and getOverlayXMLString each register a write-only
 * converter that emits one part as its own root. Overlay titles pass through encodeTitle and
 * decodeTitle as hex of GBK bytes, and clone copies each part so changing the copy leaves the
 * source unchanged.
 */
package ipc.android.sdk.com;

import android.annotation.TargetApi;
import android.text.TextUtils;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import com.thoughtworks.xstream.security.NoTypePermission;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频配置结构体
 */
public class NetSDK_Media_Video_Config extends AbstractDataSerialBase implements
		Cloneable {
	/**
	 * 采集属性参数
	 */
	public Capture capture = new Capture();
	/**
	 * 编码参数
	 */
	public Encode encode = new Encode();
	/**
	 * 抓图
	 */
	public JpegConfig jpeg = new JpegConfig();
	/**
	 * OSD叠加参数
	 */
	public Overlay overlay = new Overlay();
	/**
	 * 遮盖参数
	 */
	public Mask mask = new Mask();

	/**
	 * Everything is set up by the field initializers: each part starts as a fresh object whose
	 * String fields are null. unmarshal relies on this and fills config.capture, config.encode and
	 * the other parts in place without creating them.
	 */
	public NetSDK_Media_Video_Config() {

	}

	/**
	 * 采集属性参数
	 */
	public class Capture implements Cloneable {
		/**
		 * Every capture value is kept as the raw attribute text. Nothing in this class parses
		 * these strings or checks them against the ranges in the trailing notes, so callers must
		 * convert and validate them before use.
		 */
		public String Brightness;// 亮度(0-255)
		public String Contrast;// 对比度(0-255)
		public String Saturation;// 饱和度(0-255)
		public String Sharpness;// 清晰度(0-255)
		public String DayNight;// 相机模式0：夜视1：彩色
		public String WhiteBalance;// 相机的白平衡
		public String BackLight;// 相机的背光补偿
		public String Switch2A;// 自动控制模式开关
		public String BinningSkip;// 采集尺寸模式0：x2Binning1：x2Skip
		public String TVSystem;// 制式0:50Hz1:60Hz
		public String HFlip;// 水平翻转0:无1：水平翻转
		public String VFlip;// 垂直翻转0:无1：垂直翻转
		public String TNF;// 降噪（临时）
		public String SNF;// 降噪（空域）
		public String VSTAB;// 电子稳像
		public String LDC;// 镜头畸变校正
		public String FD;// 宽动态开关
		public String IrcutMode;// IR Cut(红外滤光片)工作模式0：自动模式1：白天模式2：晚上模式3：定时模式

		public String IrcutSensitivity;// IR Cut滤光片灵敏度0：低灵敏度1：中灵敏度2：高灵敏度
		public String IrcutNightStartTime;// 晚上模式开始时刻（24小时计时,从0点开始）
		public String IrcutNightEndTime;// 晚上模式结束时刻（24小时计时,从0点开始）

		/**
		 * A shallow copy is enough here because every field is an immutable String.
		 */
		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * 编码参数
	 */
	public class Encode implements Cloneable {
		/**
		 * Holds one entry per EncodeConfig node, in document order. unmarshal only appends to this
		 * list, so two entries with the same Stream value are both kept.
		 */
		public List<EncodeConfig> EncodeList = new ArrayList<NetSDK_Media_Video_Config.EncodeConfig>();
		/**
		 * Package-private and created at construction. Both encode writers read its fields without
		 * a null check, so it must not be set to null.
		 */
		AdvanceEncodeConfig advance = new AdvanceEncodeConfig();

		@Override
		protected Object clone() throws CloneNotSupportedException {
			// super.clone would leave the copy sharing this list and the advance object, so both
			// are replaced. The copy gets a new list filled with clones of each entry, so adding,
			// removing or editing entries in the copy leaves this list untouched.
			Encode encode = (Encode) super.clone();
			encode.EncodeList = new ArrayList<EncodeConfig>();
			for (EncodeConfig config : EncodeList) {
				encode.EncodeList.add((EncodeConfig) config.clone());
			}
			encode.advance = (AdvanceEncodeConfig) advance.clone();
			return encode;
		}

	}

	/**
	 * 抓图抓拍码流参数
	 */
	public class JpegConfig implements Cloneable {

		/**
		 * All four values are kept as text. They are written and read under the same attribute
		 * names, except that the node is called JpegConfig.
		 */
		public String Enable;// 使能:0：关闭1：打开
		public String Stream;// 0: 主码流，1: 子码流
		public String Quality;// 图片质量0: 低，1: 中，2: 高
		public String Framerate;// 编码帧率单位：fps

		/**
		 * Shallow copy; every field is a String.
		 */
		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * 单路码流编码参数
	 */
	public class EncodeConfig implements Cloneable {
		/**
		 * One instance per stream entry. Both writers emit these seven attributes in this order,
		 * and the reader fills them by the same names.
		 */
		public String Stream;// 0，主码流1，次码流2，辅码流
		public String Resolution;// 0：1080P1：720P2：D13：4CIF4：2CIF5：CIF6：QCIF
		public String EncodeFormat;// 编码格式0:JPEG1:MPEG42:HEVC
		public String BitRateControl;// 码流控制：0：CBR1：VBR
		public String Initquant;// 初始质量
		public String BitRate;// 码流bpsCBR：[32 4096]VBR：[64 4096]
		public String FrameRate;// 帧率fps[1 60]

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * 高级编码参数
	 */
	public class AdvanceEncodeConfig implements Cloneable {
		/**
		 * Appears once per Encode node. It is written after all EncodeConfig entries, and the
		 * reader accepts it at any position among them.
		 */
		public String EncodeProfile;// 编码 profile
		public String WDRMode;// 宽动态（WDR）模式：0：关闭1：自动2：定时
		public String WDRStartTime;// 开始时间
		public String WDREndTime;// 截至时间
		public String DisablePrivateData;// 是否使能无私有数据流：0：使能1：不使能

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * OSD叠加参数
	 */
	public class Overlay implements Cloneable {
		/**
		 * Transparency and ChanID are written conditionally, and the two overlay writers apply
		 * different conditions (see their marshal methods). When the attribute is absent,
		 * unmarshal sets ChanID to an empty string rather than null.
		 */
		public String Enable;// 叠加使能
		public String Transparency;// 叠加内容透明度，取值范围为0到255
		public String ChanID;// 叠加所属通道号, 1-保留
		public TimeOverlay timeOverlay = new TimeOverlay();
		public TitleOverlay titleOverlay = new TitleOverlay();

		@Override
		protected Object clone() throws CloneNotSupportedException {
			// The nested time and title objects are cloned too, so editing a copied overlay's
			// position or title does not change this one.
			Overlay overlay = (Overlay) super.clone();
			overlay.timeOverlay = (TimeOverlay) timeOverlay.clone();
			overlay.titleOverlay = (TitleOverlay) titleOverlay.clone();
			return overlay;
		}

	}

	/**
	 * 时间叠加属性
	 */
	public class TimeOverlay implements Cloneable {
		/**
		 * Position and format stay as text. The reader copies them from the TimeOverlay node's
		 * PosX, PosY and Format attributes.
		 */
		public String PosX;// 叠加位置右下角在屏幕上的绝对坐标（像素点）横坐标
		public String PosY;// 叠加位置右下角在屏幕上的绝对坐标（像素点）纵坐标
		public String Format;// 格式：0: YY-MM-DD1: MM-DD-YY2: DD-MM-YY

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * 标题叠加属性
	 */
	public class TitleOverlay implements Cloneable {
		/**
		 * Title holds plain text in memory. Only its XML form is hex: encodeTitle is applied on
		 * writing and decodeTitle on reading.
		 */
		public String PosX;// 叠加位置右下角在屏幕上的绝对坐标（像素点）横坐标
		public String PosY;// 叠加位置右下角在屏幕上的绝对坐标（像素点）纵坐标
		public String Title;// 叠加内容

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * 遮盖叠加属性
	 */
	public class Mask implements Cloneable {
		/**
		 * Package-private and created at construction. Only unmarshal fills the two streams, from
		 * MainStream and SubStream child nodes of Mask.
		 */
		MainStream mainStream = new MainStream();
		SubStream subStream = new SubStream();

		@Override
		protected Object clone() throws CloneNotSupportedException {
			// Each stream object is cloned so the copy's mask areas are independent of this one's.
			Mask mask = (Mask) super.clone();
			mask.mainStream = (MainStream) mainStream.clone();
			mask.subStream = (SubStream) subStream.clone();
			return mask;
		}

	}

	/**
	 * 主码流遮盖属性
	 */
	public class MainStream implements Cloneable {
		/**
		 * Four rectangles, each given as a top-left X/Y pair plus width and height. The values are
		 * read from attributes with exactly these field names.
		 */
		public String Area1PosX;// 区域1左上角在屏幕上的绝对坐标（像素点）横坐标
		public String Area1PosY;// 区域1左上角在屏幕上的绝对坐标（像素点）纵坐标
		public String Area1Width;// 区域宽
		public String Area1Height;// 区域高

		public String Area2PosX;// 区域2左上角在屏幕上的绝对坐标（像素点）横坐标
		public String Area2PosY;// 区域2左上角在屏幕上的绝对坐标（像素点）纵坐标
		public String Area2Width;// 区域宽
		public String Area2Height;// 区域高

		public String Area3PosX;// 区域3左上角在屏幕上的绝对坐标（像素点）横坐标
		public String Area3PosY;// 区域3左上角在屏幕上的绝对坐标（像素点）纵坐标
		public String Area3Width;// 区域宽
		public String Area3Height;// 区域高

		public String Area4PosX;// 区域4左上角在屏幕上的绝对坐标（像素点）横坐标
		public String Area4PosY;// 区域4左上角在屏幕上的绝对坐标（像素点）纵坐标
		public String Area4Width;// 区域宽
		public String Area4Height;// 区域高

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * 子码流遮盖属性
	 */
	public class SubStream implements Cloneable {
		/**
		 * Same layout as MainStream: four rectangles named Area1 to Area4, filled from the
		 * SubStream node's attributes.
		 */
		public String Area1PosX;// 区域1左上角在屏幕上的绝对坐标（像素点）横坐标
		public String Area1PosY;// 区域1左上角在屏幕上的绝对坐标（像素点）纵坐标
		public String Area1Width;// 区域宽
		public String Area1Height;// 区域高

		public String Area2PosX;// 区域2左上角在屏幕上的绝对坐标（像素点）横坐标
		public String Area2PosY;// 区域2左上角在屏幕上的绝对坐标（像素点）纵坐标
		public String Area2Width;// 区域宽
		public String Area2Height;// 区域高

		public String Area3PosX;// 区域3左上角在屏幕上的绝对坐标（像素点）横坐标
		public String Area3PosY;// 区域3左上角在屏幕上的绝对坐标（像素点）纵坐标
		public String Area3Width;// 区域宽
		public String Area3Height;// 区域高

		public String Area4PosX;// 区域4左上角在屏幕上的绝对坐标（像素点）横坐标
		public String Area4PosY;// 区域4左上角在屏幕上的绝对坐标（像素点）纵坐标
		public String Area4Width;// 区域宽
		public String Area4Height;// 区域高

		@Override
		protected Object clone() throws CloneNotSupportedException {
			return super.clone();
		}

	}

	/**
	 * Returns null without parsing when mXStream or the input is null. Otherwise the result is a
	 * new config built by unmarshal, not this object.
	 */
	@TargetApi(9)
	public Object fromXML(String xmls) {
		Object obj = null;
		if (mXStream == null || xmls == null)
			return obj;
		mXStream.registerConverter(new MediaVideoConfigConverter());
		mXStream.alias("Video", NetSDK_Media_Video_Config.class);
		// Resetting permissions to deny every type and then allowing only this class makes XStream
		// reject XML that names any other class instead of creating it.
		mXStream.addPermission(NoTypePermission.NONE);
		mXStream.allowTypes(new Class[] { NetSDK_Media_Video_Config.class });
		obj = mXStream.fromXML(xmls);
		return obj;
	}

	/**
	 * Handles the full config. canConvert matches this exact class only, so subclasses are left to
	 * XStream's other converters.
	 */
	class MediaVideoConfigConverter implements Converter {

		@Override
		public boolean canConvert(Class type) {
			return type.equals(NetSDK_Media_Video_Config.class);
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			// Each part becomes one child node whose attributes carry its String fields, starting
			// with Capture and its twenty-one attributes in declaration order.
			NetSDK_Media_Video_Config config = (NetSDK_Media_Video_Config) source;
			// Capture
			writer.startNode("Capture");
			writer.addAttribute("Brightness", config.capture.Brightness);
			writer.addAttribute("Contrast", config.capture.Contrast);
			writer.addAttribute("Saturation", config.capture.Saturation);
			writer.addAttribute("Sharpness", config.capture.Sharpness);
			writer.addAttribute("DayNight", config.capture.DayNight);
			writer.addAttribute("WhiteBalance", config.capture.WhiteBalance);
			writer.addAttribute("BackLight", config.capture.BackLight);
			writer.addAttribute("Switch2A", config.capture.Switch2A);
			writer.addAttribute("BinningSkip", config.capture.BinningSkip);
			writer.addAttribute("TVSystem", config.capture.TVSystem);
			writer.addAttribute("HFlip", config.capture.HFlip);
			writer.addAttribute("VFlip", config.capture.VFlip);
			writer.addAttribute("TNF", config.capture.TNF);
			writer.addAttribute("SNF", config.capture.SNF);
			writer.addAttribute("VSTAB", config.capture.VSTAB);
			writer.addAttribute("LDC", config.capture.LDC);
			writer.addAttribute("FD", config.capture.FD);
			writer.addAttribute("IrcutMode", config.capture.IrcutMode);
			writer.addAttribute("IrcutSensitivity",
					config.capture.IrcutSensitivity);
			writer.addAttribute("IrcutNightStartTime",
					config.capture.IrcutNightStartTime);
			writer.addAttribute("IrcutNightEndTime",
					config.capture.IrcutNightEndTime);
			writer.endNode();

			// Encode
			writer.startNode("Encode");
			// Entries are written in list order. With an empty list, the Encode node contains only
			// its AdvanceEncodeConfig child.
			for (EncodeConfig childConfig : encode.EncodeList) {
				writer.startNode("EncodeConfig");
				writer.addAttribute("Stream", childConfig.Stream);
				writer.addAttribute("Resolution", childConfig.Resolution);
				writer.addAttribute("EncodeFormat", childConfig.EncodeFormat);
				writer.addAttribute("BitRateControl",
						childConfig.BitRateControl);
				writer.addAttribute("Initquant", childConfig.Initquant);
				writer.addAttribute("BitRate", childConfig.BitRate);
				writer.addAttribute("FrameRate", childConfig.FrameRate);
				writer.endNode();
			}
			writer.startNode("AdvanceEncodeConfig");
			writer.addAttribute("EncodeProfile",
					encode.advance.EncodeProfile);
			writer.addAttribute("WDRMode", encode.advance.WDRMode);
			writer.addAttribute("WDRStartTime",
					encode.advance.WDRStartTime);
			writer.addAttribute("WDREndTime",
					encode.advance.WDREndTime);
			writer.addAttribute("DisablePrivateData",
					encode.advance.DisablePrivateData);
			writer.endNode();
			// Closes Encode; the endNode just above closed AdvanceEncodeConfig.
			writer.endNode();

			// Jpeg
			writer.startNode("JpegConfig");
			writer.addAttribute("Enable", jpeg.Enable);
			writer.addAttribute("Stream", jpeg.Stream);
			writer.addAttribute("Quality", jpeg.Quality);
			writer.addAttribute("Framerate", jpeg.Framerate);
			writer.endNode();

			// Overlay
			writer.startNode("Overlay");
			writer.addAttribute("Enable", overlay.Enable);
			// Transparency is written only when ChanID has text. TextUtils.isEmpty treats null and
			// "" alike, so a config parsed without ChanID, where it was stored as "", writes no
			// Transparency here.
			if (!TextUtils.isEmpty(overlay.ChanID)) {
				writer.addAttribute("Transparency", overlay.Transparency);
			}
			writer.addAttribute("ChanID", overlay.ChanID);
			writer.startNode("TimeOverlay");
			writer.addAttribute("PosX", overlay.timeOverlay.PosX);
			writer.addAttribute("PosY", overlay.timeOverlay.PosY);
			writer.addAttribute("Format", overlay.timeOverlay.Format);
			writer.endNode();
			writer.startNode("TitleOverlay");
			writer.addAttribute("PosX", overlay.titleOverlay.PosX);
			writer.addAttribute("PosY", overlay.titleOverlay.PosY);
			// The title is written as GBK hex, so a title of AB becomes 4142.
			writer.addAttribute("Title", encodeTitle(overlay.titleOverlay.Title));
			writer.endNode();
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			// Builds a fresh object instead of filling this one. If the current node is not Video,
			// null is returned and nothing is read.
			NetSDK_Media_Video_Config config = new NetSDK_Media_Video_Config();
			String nodeName = reader.getNodeName();
			if (!nodeName.equals("Video")) {
				return null;
			}
			// Visits each direct child of Video. Each branch reads the current node, and the
			// closing moveUp returns to Video's level. As a result, unknown child names are
			// skipped, and a repeated part overwrites earlier values, except EncodeConfig entries,
			// which accumulate.
			while (reader.hasMoreChildren()) {
				reader.moveDown();
				if (reader.getNodeName().equals("Capture")) {
					// getAttribute returns null for an absent attribute, so a missing setting
					// stays null instead of causing an error.
					config.capture.Brightness = reader.getAttribute("Brightness");
					config.capture.Contrast = reader.getAttribute("Contrast");
					config.capture.Saturation = reader.getAttribute("Saturation");
					config.capture.Sharpness = reader.getAttribute("Sharpness");
					config.capture.DayNight = reader.getAttribute("DayNight");
					config.capture.WhiteBalance = reader.getAttribute("WhiteBalance");
					config.capture.BackLight = reader.getAttribute("BackLight");
					config.capture.Switch2A = reader.getAttribute("Switch2A");
					config.capture.BinningSkip = reader.getAttribute("BinningSkip");
					config.capture.TVSystem = reader.getAttribute("TVSystem");
					config.capture.HFlip = reader.getAttribute("HFlip");
					config.capture.VFlip = reader.getAttribute("VFlip");
					config.capture.TNF = reader.getAttribute("TNF");
					config.capture.SNF = reader.getAttribute("SNF");
					config.capture.VSTAB = reader.getAttribute("VSTAB");
					config.capture.LDC = reader.getAttribute("LDC");
					config.capture.FD = reader.getAttribute("FD");
					config.capture.IrcutMode = reader.getAttribute("IrcutMode");
					config.capture.IrcutSensitivity = reader.getAttribute("IrcutSensitivity");
					config.capture.IrcutNightStartTime = reader.getAttribute("IrcutNightStartTime");
					config.capture.IrcutNightEndTime = reader.getAttribute("IrcutNightEndTime");
				} else if (reader.getNodeName().equals("Encode")) {
					// This nested walk needs its own moveDown and moveUp for each child, so that
					// the outer moveUp below still lands back on Video's level.
					while (reader.hasMoreChildren()) {
						reader.moveDown();
						if ("EncodeConfig".equals(reader.getNodeName())) {
							EncodeConfig encodeConfig = new EncodeConfig();
							encodeConfig.Stream = reader.getAttribute("Stream");
							encodeConfig.Resolution = reader.getAttribute("Resolution");
							encodeConfig.EncodeFormat = reader.getAttribute("EncodeFormat");
							encodeConfig.BitRateControl = reader.getAttribute("BitRateControl");
							encodeConfig.Initquant = reader.getAttribute("Initquant");
							encodeConfig.BitRate = reader.getAttribute("BitRate");
							encodeConfig.FrameRate = reader.getAttribute("FrameRate");
							// A new entry is appended for every EncodeConfig node, so two such
							// nodes give a list of size two in document order.
							config.encode.EncodeList.add(encodeConfig);
						} else if ("AdvanceEncodeConfig".equals(reader.getNodeName())) {
							// A second AdvanceEncodeConfig node overwrites these values, because
							// there is only one advance object.
							config.encode.advance.EncodeProfile = reader.getAttribute("EncodeProfile");
							config.encode.advance.WDRMode = reader.getAttribute("WDRMode");
							config.encode.advance.WDRStartTime = reader.getAttribute("WDRStartTime");
							config.encode.advance.WDREndTime = reader.getAttribute("WDREndTime");
							config.encode.advance.DisablePrivateData = reader.getAttribute("DisablePrivateData");
						}
						reader.moveUp();
					}
				} else if (reader.getNodeName().equals("JpegConfig")) {
					config.jpeg.Enable = reader.getAttribute("Enable");
					config.jpeg.Stream = reader.getAttribute("Stream");
					config.jpeg.Quality = reader.getAttribute("Quality");
					config.jpeg.Framerate = reader.getAttribute("Framerate");
				} else if (reader.getNodeName().equals("Overlay")) {
					config.overlay.Enable = reader.getAttribute("Enable");
					config.overlay.Transparency = reader.getAttribute("Transparency");
					config.overlay.ChanID = reader.getAttribute("ChanID");
					// Normalizes a missing ChanID to "" so that the isEmpty checks in the writers,
					// and other users of the string, need no null handling.
					if (config.overlay.ChanID == null) {
						config.overlay.ChanID = "";
					}
					// Child nodes other than TimeOverlay and TitleOverlay are stepped over by the
					// moveUp at the end of each pass.
					while (reader.hasMoreChildren()) {
						reader.moveDown();
						if ("TimeOverlay".equals(reader.getNodeName())) {
							config.overlay.timeOverlay.PosX = reader.getAttribute("PosX");
							config.overlay.timeOverlay.PosY = reader.getAttribute("PosY");
							config.overlay.timeOverlay.Format = reader.getAttribute("Format");
						} else if ("TitleOverlay".equals(reader.getNodeName())) {
							config.overlay.titleOverlay.PosX = reader.getAttribute("PosX");
							config.overlay.titleOverlay.PosY = reader.getAttribute("PosY");
							// Turns the hex attribute back into text, for example 4142 into AB.
							config.overlay.titleOverlay.Title = decodeTitle(reader.getAttribute("Title"));
						}
						reader.moveUp();
					}
				} else if ("Mask".equals(reader.getNodeName())) {
					// Mask has no attributes of its own. Only its MainStream and SubStream
					// children are read, each into the matching stream object.
					while (reader.hasMoreChildren()) {
						reader.moveDown();
						if ("MainStream".equals(reader.getNodeName())) {
							config.mask.mainStream.Area1PosX = reader.getAttribute("Area1PosX");
							config.mask.mainStream.Area1PosY = reader.getAttribute("Area1PosY");
							config.mask.mainStream.Area1Width = reader.getAttribute("Area1Width");
							config.mask.mainStream.Area1Height = reader.getAttribute("Area1Height");
							config.mask.mainStream.Area2PosX = reader.getAttribute("Area2PosX");
							config.mask.mainStream.Area2PosY = reader.getAttribute("Area2PosY");
							config.mask.mainStream.Area2Width = reader.getAttribute("Area2Width");
							config.mask.mainStream.Area2Height = reader.getAttribute("Area2Height");
							config.mask.mainStream.Area3PosX = reader.getAttribute("Area3PosX");
							config.mask.mainStream.Area3PosY = reader.getAttribute("Area3PosY");
							config.mask.mainStream.Area3Width = reader.getAttribute("Area3Width");
							config.mask.mainStream.Area3Height = reader.getAttribute("Area3Height");
							config.mask.mainStream.Area4PosX = reader.getAttribute("Area4PosX");
							config.mask.mainStream.Area4PosY = reader.getAttribute("Area4PosY");
							config.mask.mainStream.Area4Width = reader.getAttribute("Area4Width");
							config.mask.mainStream.Area4Height = reader.getAttribute("Area4Height");
						} else if ("SubStream".equals(reader.getNodeName())) {
							config.mask.subStream.Area1PosX = reader.getAttribute("Area1PosX");
							config.mask.subStream.Area1PosY = reader.getAttribute("Area1PosY");
							config.mask.subStream.Area1Width = reader.getAttribute("Area1Width");
							config.mask.subStream.Area1Height = reader.getAttribute("Area1Height");
							config.mask.subStream.Area2PosX = reader.getAttribute("Area2PosX");
							config.mask.subStream.Area2PosY = reader.getAttribute("Area2PosY");
							config.mask.subStream.Area2Width = reader.getAttribute("Area2Width");
							config.mask.subStream.Area2Height = reader.getAttribute("Area2Height");
							config.mask.subStream.Area3PosX = reader.getAttribute("Area3PosX");
							config.mask.subStream.Area3PosY = reader.getAttribute("Area3PosY");
							config.mask.subStream.Area3Width = reader.getAttribute("Area3Width");
							config.mask.subStream.Area3Height = reader.getAttribute("Area3Height");
							config.mask.subStream.Area4PosX = reader.getAttribute("Area4PosX");
							config.mask.subStream.Area4PosY = reader.getAttribute("Area4PosY");
							config.mask.subStream.Area4Width = reader.getAttribute("Area4Width");
							config.mask.subStream.Area4Height = reader.getAttribute("Area4Height");
						}
						reader.moveUp();
					}
				}
				reader.moveUp();
			}
			// The returned config holds whichever parts were present; parts that were absent keep
			// null fields, and EncodeList stays empty.
			return config;
		}

	}

	/**
	 * Writes only the capture part, as a Capture root that carries attributes and has no children.
	 * Returns null when mXStream is null. The inherited default head is prepended only when
	 * mIsAddHead is set and haveHead finds no head in the output.
	 */
	public String getCaptureXMLString() {
		String xmls = null;
		if (mXStream == null)
			return xmls;
		mXStream.registerConverter(new CaptureConverter());
		mXStream.alias("Capture", Capture.class);
		xmls = mXStream.toXML(capture);
		if (xmls != null && mIsAddHead) {
			if (!haveHead(xmls)) {
				xmls = mDefaultHead + xmls;
			}
		}
		return xmls;
	}

	/**
	 * Write-only: unmarshal returns null, so reading Capture XML through this converter yields
	 * null.
	 */
	class CaptureConverter implements Converter {

		@Override
		public boolean canConvert(Class type) {
			return type.equals(Capture.class);
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {
			// Writes the same twenty-one attributes, in the same order, as the Capture node of the
			// full writer, but directly on the root element.
			Capture capture = (Capture) source;
			writer.addAttribute("Brightness", capture.Brightness);
			writer.addAttribute("Contrast", capture.Contrast);
			writer.addAttribute("Saturation", capture.Saturation);
			writer.addAttribute("Sharpness", capture.Sharpness);
			writer.addAttribute("DayNight", capture.DayNight);
			writer.addAttribute("WhiteBalance", capture.WhiteBalance);
			writer.addAttribute("BackLight", capture.BackLight);
			writer.addAttribute("Switch2A", capture.Switch2A);
			writer.addAttribute("BinningSkip", capture.BinningSkip);
			writer.addAttribute("TVSystem", capture.TVSystem);
			writer.addAttribute("HFlip", capture.HFlip);
			writer.addAttribute("VFlip", capture.VFlip);
			writer.addAttribute("TNF", capture.TNF);
			writer.addAttribute("SNF", capture.SNF);
			writer.addAttribute("VSTAB", capture.VSTAB);
			writer.addAttribute("LDC", capture.LDC);
			writer.addAttribute("FD", capture.FD);
			writer.addAttribute("IrcutMode", capture.IrcutMode);
			writer.addAttribute("IrcutSensitivity", capture.IrcutSensitivity);
			writer.addAttribute("IrcutNightStartTime",
					capture.IrcutNightStartTime);
			writer.addAttribute("IrcutNightEndTime", capture.IrcutNightEndTime);
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			return null;
		}

	}

	/**
	 * Writes only the encode part under an Encode root. The null and head handling is the same as
	 * in getCaptureXMLString.
	 */
	public String getEncodeXMLString() {
		String xmls = null;
		if (mXStream == null)
			return xmls;
		mXStream.registerConverter(new EncodeConverter());
		mXStream.alias("Encode", Encode.class);
		xmls = mXStream.toXML(encode);
		if (xmls != null && mIsAddHead) {
			if (!haveHead(xmls)) {
				xmls = mDefaultHead + xmls;
			}
		}
		return xmls;
	}

	/**
	 * Write-only like CaptureConverter; its unmarshal returns null.
	 */
	class EncodeConverter implements Converter {

		@Override
		public boolean canConvert(Class type) {
			return type.equals(Encode.class);
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {

			// The children are one EncodeConfig node per list entry, in list order, followed by a
			// single AdvanceEncodeConfig node. This is the layout the full reader accepts inside
			// Encode.
			Encode encode = (Encode) source;
			for (EncodeConfig childConfig : encode.EncodeList) {
				writer.startNode("EncodeConfig");
				writer.addAttribute("Stream", childConfig.Stream);
				writer.addAttribute("Resolution", childConfig.Resolution);
				writer.addAttribute("EncodeFormat", childConfig.EncodeFormat);
				writer.addAttribute("BitRateControl",
						childConfig.BitRateControl);
				writer.addAttribute("Initquant", childConfig.Initquant);
				writer.addAttribute("BitRate", childConfig.BitRate);
				writer.addAttribute("FrameRate", childConfig.FrameRate);
				writer.endNode();
			}
			writer.startNode("AdvanceEncodeConfig");
			writer.addAttribute("EncodeProfile", encode.advance.EncodeProfile);
			writer.addAttribute("WDRMode", encode.advance.WDRMode);
			writer.addAttribute("WDRStartTime", encode.advance.WDRStartTime);
			writer.addAttribute("WDREndTime", encode.advance.WDREndTime);
			writer.addAttribute("DisablePrivateData",
					encode.advance.DisablePrivateData);
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			return null;
		}

	}

	/**
	 * Writes only the overlay part under an Overlay root. The null and head handling is the same
	 * as in the other part writers.
	 */
	public String getOverlayXMLString() {
		String xmls = null;
		if (mXStream == null)
			return xmls;
		mXStream.registerConverter(new OverlayConverter());
		mXStream.alias("Overlay", Overlay.class);
		xmls = mXStream.toXML(overlay);
		if (xmls != null && mIsAddHead) {
			if (!haveHead(xmls)) {
				xmls = mDefaultHead + xmls;
			}
		}
		return xmls;
	}

	/**
	 * Write-only like the other part converters.
	 */
	class OverlayConverter implements Converter {

		@Override
		public boolean canConvert(Class type) {
			return type.equals(Overlay.class);
		}

		@Override
		public void marshal(Object source, HierarchicalStreamWriter writer,
				MarshallingContext context) {

			// Unlike the full writer, this one always writes Transparency and writes ChanID only
			// when it is non-empty. For ChanID equal to "", the root gets Enable and Transparency
			// plus the TimeOverlay and TitleOverlay children.
			Overlay overlay = (Overlay) source;
			writer.addAttribute("Enable", overlay.Enable);
			writer.addAttribute("Transparency", overlay.Transparency);
			if (!TextUtils.isEmpty(overlay.ChanID)) {
				writer.addAttribute("ChanID", overlay.ChanID);
			}
			writer.startNode("TimeOverlay");
			writer.addAttribute("PosX", overlay.timeOverlay.PosX);
			writer.addAttribute("PosY", overlay.timeOverlay.PosY);
			writer.addAttribute("Format", overlay.timeOverlay.Format);
			writer.endNode();
			writer.startNode("TitleOverlay");
			writer.addAttribute("PosX", overlay.titleOverlay.PosX);
			writer.addAttribute("PosY", overlay.titleOverlay.PosY);
			// Uses the same GBK hex form as the full writer, so both outputs carry identical Title
			// text for the same title.
			writer.addAttribute("Title",
					encodeTitle(overlay.titleOverlay.Title));
			writer.endNode();
		}

		@Override
		public Object unmarshal(HierarchicalStreamReader reader,
				UnmarshallingContext context) {
			return null;
		}

	}

	// Title is sent as hex of its GBK bytes, two hex digits per byte
	private String decodeTitle(String xmls) {
		// Reads two characters at a time as one base-16 byte, with the byte count equal to length
		// divided by 2, rounded down. For example, 4142 gives bytes 0x41 and 0x42, while an odd
		// trailing digit, as in 414, is dropped.
		int percent = 2;
		byte[] source = new byte[xmls.length() / percent];
		for (int i = 0; i < source.length; i++) {
			// Integer.parseInt throws NumberFormatException for a pair that is not hex. That
			// exception is not caught here, so it propagates out through unmarshal.
			source[i] = (byte) Integer.parseInt(
					xmls.substring(i * percent, (i + 1) * percent), 16);
		}
		String result = "";
		try {
			// Decodes the bytes as GBK. If the charset lookup throws, the stack trace is printed
			// and the empty string assigned above is returned.
			result = new String(source, "gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Turns the title into its GBK bytes and appends each byte as lowercase hex, so AB gives 4142.
	 */
	private String encodeTitle(String xmls) {
		StringBuilder builder = new StringBuilder();
		byte[] source = new byte[0];
		try {
			// If GBK were not supported, the byte array would stay empty and the title would be
			// written as an empty string.
			source = xmls.getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		for (byte i : source) {
			// Masking with 0xff makes negative bytes print as their unsigned value: byte -60
			// becomes c4 rather than the sign-extended ffffffc4.
			builder.append(Integer.toHexString(i & 0xff));
		}
		return builder.toString();
	}

	/**
	 * Writes this whole config under the root Video through MediaVideoConfigConverter. Returns
	 * null when mXStream is null, and prepends the head under the same rule as the part writers.
	 */
	@Override
	public String toXMLString() {
		String xmls = null;
		if (mXStream == null)
			return xmls;
		mXStream.registerConverter(new MediaVideoConfigConverter());
		mXStream.alias("Video", NetSDK_Media_Video_Config.class);
		xmls = mXStream.toXML(this);
		if (xmls != null && mIsAddHead) {
			if (!haveHead(xmls)) {
				xmls = mDefaultHead + xmls;
			}
		}
		return xmls;
	}

	@Override
	public Object clone() {
		NetSDK_Media_Video_Config o = null;
		try {
			o = (NetSDK_Media_Video_Config) super.clone();
			o.capture = (Capture) capture.clone();
			o.encode = (Encode) encode.clone();
			o.jpeg = (JpegConfig) jpeg.clone();
			o.overlay = (Overlay) overlay.clone();
			o.mask = (Mask) mask.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			o = null;
		}
		return o;
	}

}
