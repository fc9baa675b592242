/*
 * Checks the SDK's configuration classes against XML shaped as a camera sends it. Each test parses
 * the text with fromXML, and for most types it then writes the result with toXMLString and parses
 * that output again, asserting fields on one or both objects. Fields stay strings as in the XML,
 * except where a getter returns a number (DHCP, device flags). The media capability, record file
 * and device list responses are only read, and the PTZ command is only written. VIDEO_XML is
 * package-visible and is reused by SerialRulesTest.
 */
package ipc.android.sdk.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Job 9: device configurations and lists go to and from XML the way the camera speaks it.
 * Each test reads what a camera sends and, where the app also writes it, writes it and reads it back.
 */
public class ConfigXmlTest {

	/**
	 * Every section of the alarm config gets distinct values, so a value stored in the wrong field
	 * shows. The output Durations are 15, 10, 11, 12 and 13 across the sections. The input alarm
	 * uses a PTZ loop and motion detection a PTZ walk. VideoCoverAlarm has an empty
	 * EnableTimeList.
	 */
	static final String ALARM_XML = "<AlarmConfig>"
			+ "<InputAlarm><AlarmChannel Enable=\"1\" PortIndex=\"2\" ChannelType=\"1\" TriggerType=\"0\">"
			+ "<EnableTimeList><Workday Day=\"3\"><TimeSpan StartTime=\"08:00:00\" EndTime=\"18:00:00\"/></Workday></EnableTimeList>"
			+ "<AlarmAction><AlarmOutputAction Enable=\"1\" PortIndex=\"4\" ChannelType=\"1\" TriggerType=\"1\" Duration=\"15\"/>"
			+ "<PTZAction Enable=\"1\" ActionType=\"2\"><PositionLoop Interval=\"10\" Duration=\"20\">"
			+ "<PTZPosition PositionIndex=\"5\"/><PTZPosition PositionIndex=\"6\"/></PositionLoop></PTZAction>"
			+ "</AlarmAction></AlarmChannel></InputAlarm>"
			+ "<MotionDetectAlarm Enable=\"1\" BlockCount=\"8192\" BlockConfig=\"1B1S\" Sensitivity=\"50\" AlarmThreshold=\"500\""
			+ " DayNightSwitch=\"1\" NightSensitivity=\"60\" NightAlarmThreshold=\"400\" NightStartTime=\"20:00:00\" NightEndTime=\"06:00:00\">"
			+ "<EnableTimeList><Workday Day=\"0\"><TimeSpan StartTime=\"00:00:00\" EndTime=\"12:00:00\"/>"
			+ "<TimeSpan StartTime=\"13:00:00\" EndTime=\"23:59:59\"/></Workday></EnableTimeList>"
			+ "<AlarmAction><AlarmOutputAction Enable=\"0\" PortIndex=\"15\" ChannelType=\"1\" TriggerType=\"1\" Duration=\"10\"/>"
			+ "<PTZAction Enable=\"1\" ActionType=\"1\"><PositionWalk Interval=\"30\" WalkCount=\"3\">"
			+ "<PTZPosition PositionIndex=\"7\"/></PositionWalk></PTZAction></AlarmAction></MotionDetectAlarm>"
			+ "<VideoLostAlarm Enable=\"1\"><EnableTimeList><Workday Day=\"1\"><TimeSpan StartTime=\"00:00:00\" EndTime=\"23:59:59\"/>"
			+ "</Workday></EnableTimeList><AlarmAction><AlarmOutputAction Enable=\"1\" PortIndex=\"28\" ChannelType=\"1\""
			+ " TriggerType=\"1\" Duration=\"11\"/></AlarmAction></VideoLostAlarm>"
			+ "<VideoCoverAlarm Enable=\"0\"><EnableTimeList/><AlarmAction><AlarmOutputAction Enable=\"0\" PortIndex=\"3\""
			+ " ChannelType=\"1\" TriggerType=\"1\" Duration=\"12\"/></AlarmAction></VideoCoverAlarm>"
			+ "<StorageFullAlarm Enable=\"1\" Threshold=\"90\"><AlarmAction><AlarmOutputAction Enable=\"1\" PortIndex=\"28\""
			+ " ChannelType=\"1\" TriggerType=\"1\" Duration=\"13\"/></AlarmAction></StorageFullAlarm>"
			+ "</AlarmConfig>";

	/**
	 * Covers capture, two encode configs plus the advanced encode settings, JPEG, an overlay with
	 * time and title, and a mask for the main and sub streams. The title is carried as hex text.
	 */
	static final String VIDEO_XML = "<Video>"
			+ "<Capture Brightness=\"128\" Contrast=\"120\" Saturation=\"110\" Sharpness=\"100\" DayNight=\"1\" WhiteBalance=\"0\""
			+ " BackLight=\"0\" Switch2A=\"1\" BinningSkip=\"0\" TVSystem=\"0\" HFlip=\"1\" VFlip=\"0\" TNF=\"0\" SNF=\"0\" VSTAB=\"0\""
			+ " LDC=\"0\" FD=\"0\" IrcutMode=\"3\" IrcutSensitivity=\"1\" IrcutNightStartTime=\"19\" IrcutNightEndTime=\"7\"/>"
			+ "<Encode><EncodeConfig Stream=\"0\" Resolution=\"0\" EncodeFormat=\"2\" BitRateControl=\"1\" Initquant=\"25\""
			+ " BitRate=\"4096\" FrameRate=\"25\"/><EncodeConfig Stream=\"1\" Resolution=\"5\" EncodeFormat=\"1\" BitRateControl=\"0\""
			+ " Initquant=\"30\" BitRate=\"512\" FrameRate=\"15\"/><AdvanceEncodeConfig EncodeProfile=\"1\" WDRMode=\"2\""
			+ " WDRStartTime=\"8\" WDREndTime=\"18\" DisablePrivateData=\"0\"/></Encode>"
			+ "<JpegConfig Enable=\"1\" Stream=\"1\" Quality=\"2\" Framerate=\"1\"/>"
			+ "<Overlay Enable=\"1\" Transparency=\"200\" ChanID=\"1\"><TimeOverlay PosX=\"10\" PosY=\"20\" Format=\"0\"/>"
			+ "<TitleOverlay PosX=\"30\" PosY=\"40\" Title=\"c7b0c3c5\"/></Overlay>"
			+ "<Mask><MainStream Area1PosX=\"1\" Area1PosY=\"2\" Area1Width=\"3\" Area1Height=\"4\"/>"
			+ "<SubStream Area4PosX=\"5\" Area4PosY=\"6\" Area4Width=\"7\" Area4Height=\"8\"/></Mask>"
			+ "</Video>";

	@Test
	public void alarmConfigReadsEverySectionAndWritesItBack() {
		NetSDK_Alarm_Config read = (NetSDK_Alarm_Config) new NetSDK_Alarm_Config().fromXML(ALARM_XML);
		NetSDK_Alarm_Config config = (NetSDK_Alarm_Config) new NetSDK_Alarm_Config().fromXML(read.toXMLString());
		// The same assertions run on the parsed object and on the reparse of its written form, so
		// a field that is dropped or misplaced on write fails on the second pass.
		for (NetSDK_Alarm_Config c : new NetSDK_Alarm_Config[] { read, config }) {
			NetSDK_Alarm_Config.InputAlarm.AlarmChannel channel = c.inputAlarm.alarmChannel;
			assertEquals("2", channel.PortIndex);
			// Repeated Workday and TimeSpan elements become lists in document order, so index 0 is
			// the first span, whose EndTime is 18:00:00.
			assertEquals("18:00:00", channel.enableTimeList.workdays.get(0).timeSpans.get(0).EndTime);
			assertEquals("15", channel.alarmAction.alarmOutputAction.Duration);
			assertEquals("20", channel.alarmAction.ptzAction.positionLoop.Duration);
			assertEquals("6", channel.alarmAction.ptzAction.positionLoop.ptzPositions.get(1).PositionIndex);

			NetSDK_Alarm_Config.MotionDetectAlarm motion = c.motionDetectAlarm;
			assertEquals("400", motion.NightAlarmThreshold);
			// The motion section's single workday holds two spans, and get(1) is the second one,
			// starting at 13:00:00.
			assertEquals("13:00:00", motion.enableTimeList.workdays.get(0).timeSpans.get(1).StartTime);
			// This output action has Enable="0" but still keeps its PortIndex 15, so a disabled
			// action is read with all its attributes.
			assertEquals("15", motion.alarmAction.alarmOutputAction.PortIndex);
			assertEquals("3", motion.alarmAction.ptzAction.positionWalk.WalkCount);
			assertEquals("7", motion.alarmAction.ptzAction.positionWalk.ptzPositions.get(0).PositionIndex);

			assertEquals("11", c.videoLostAlarm.alarmAction.alarmOutputAction.Duration);
			// VideoCoverAlarm has an empty EnableTimeList, and its action is still read and
			// written.
			assertEquals("12", c.videoCoverAlarm.alarmAction.alarmOutputAction.Duration);
			assertEquals("90", c.storageFullAlarm.Threshold);
			assertEquals("13", c.storageFullAlarm.alarmAction.alarmOutputAction.Duration);
		}
	}

	@Test
	public void lanConfigReadsAndWritesItsAttributes() {
		String xml = "<LANConfig MacAddress=\"00:11:22:33:44:55\" DHCP=\"1\" IPAddress=\"192.168.1.10\""
				+ " Netmask=\"255.255.255.0\" Gateway=\"192.168.1.1\" DNS1=\"8.8.8.8\" DNS2=\"8.8.4.4\"/>";
		NetSDK_LANConfig read = (NetSDK_LANConfig) new NetSDK_LANConfig().fromXML(xml);
		// Only the reparsed copy is checked, so each assertion covers reading and writing
		// together.
		NetSDK_LANConfig lan = (NetSDK_LANConfig) new NetSDK_LANConfig().fromXML(read.toXMLString());
		assertEquals("00:11:22:33:44:55", lan.getMACAddress());
		// The DHCP attribute "1" comes back as the int 1 through getDhcpEnable.
		assertEquals(1, lan.getDhcpEnable());
		assertEquals("192.168.1.10", lan.getIPAddress());
		assertEquals("255.255.255.0", lan.getNetMask());
		assertEquals("192.168.1.1", lan.getGateWay());
		assertEquals("8.8.4.4", lan.getDNS2());
	}

	@Test
	public void mediaCapabilitySplitsItsCapabilityLists() {
		// CapList holds entries separated by ';' and fields separated by ','. The second video
		// entry splits into 11 fields, and its sixth, 1024, is the max_bit_rate asserted below.
		String xml = "<RESPONSE_PARAM>"
				+ "<VideoCap CapList=\"1920x1080,H264,0,2048,512,4096,25,1,30,1,1;640x360,H264,1,512,128,1024,15,1,25,0,0\"/>"
				+ "<AudioCap CapList=\"G711A,1,16,8000,64,1\"/></RESPONSE_PARAM>";
		NetSDK_Media_Capability cap = (NetSDK_Media_Capability) new NetSDK_Media_Capability().fromXML(xml);
		// Two ';'-separated video entries give two videoCaps, and the single audio entry gives one
		// audioCap.
		assertEquals(2, cap.videoCaps.size());
		assertEquals("1920x1080", cap.videoCaps.get(0).resolution);
		assertEquals("1024", cap.videoCaps.get(1).max_bit_rate);
		assertEquals("0", cap.videoCaps.get(1).is_default);
		assertEquals(1, cap.audioCaps.size());
		assertEquals("8000", cap.audioCaps.get(0).sample_rate);
		assertEquals("1", cap.audioCaps.get(0).num);
	}

	@Test
	public void videoConfigReadsAllSectionsAndWritesItBack() {
		NetSDK_Media_Video_Config read = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(VIDEO_XML);
		assertEquals("1", read.mask.mainStream.Area1PosX); // the mask is read, not written
		assertEquals("7", read.mask.subStream.Area4Width);
		NetSDK_Media_Video_Config video = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config()
				.fromXML(read.toXMLString());
		// The second pass also shows that writing encodes the title back to hex that reads as the
		// same text, and keeps every asserted capture, encode, JPEG and overlay value.
		for (NetSDK_Media_Video_Config v : new NetSDK_Media_Video_Config[] { read, video }) {
			assertEquals("128", v.capture.Brightness);
			assertEquals("7", v.capture.IrcutNightEndTime);
			// The two EncodeConfig elements become EncodeList in order, and get(1) is the
			// Stream="1" entry with BitRate 512.
			assertEquals(2, v.encode.EncodeList.size());
			assertEquals("512", v.encode.EncodeList.get(1).BitRate);
			assertEquals("18", v.encode.advance.WDREndTime);
			assertEquals("2", v.jpeg.Quality);
			assertEquals("200", v.overlay.Transparency);
			assertEquals("20", v.overlay.timeOverlay.PosY);
			assertEquals("前门", v.overlay.titleOverlay.Title); // sent as hex of its GBK bytes
		}
	}

	@Test
	public void platformConfigReadsAndWritesTopseeConfig() {
		String xml = "<PlatformConfig><TopseeConfig Enable=\"1\" Server=\"p2p.example.com\" Port=\"8000\""
				+ " Username=\"cam\" Password=\"secret\"/></PlatformConfig>";
		// The single child element of PlatformConfig maps to the config field.
		NetSDK_PlatformConfig read = (NetSDK_PlatformConfig) new NetSDK_PlatformConfig().fromXML(xml);
		NetSDK_PlatformConfig platform = (NetSDK_PlatformConfig) new NetSDK_PlatformConfig()
				.fromXML(read.toXMLString());
		// All five child attributes must survive the write and the reread unchanged.
		assertEquals("1", platform.config.Enable);
		assertEquals("p2p.example.com", platform.config.Server);
		assertEquals("8000", platform.config.Port);
		assertEquals("cam", platform.config.Username);
		assertEquals("secret", platform.config.Password);
	}

	@Test
	public void storageInfoReadsAndWritesEveryDisk() {
		String xml = "<RESPONSE_PARAM><DeviceInfo DevName=\"sda1\" Mounted=\"1\" Total=\"30000\" Used=\"1000\" Free=\"29000\""
				+ " Percent=\"96\"/><DeviceInfo DevName=\"sdb1\" Mounted=\"0\" Total=\"0\" Used=\"0\" Free=\"0\" Percent=\"0\"/>"
				+ "</RESPONSE_PARAM>";
		NetSDK_Storage_Info read = (NetSDK_Storage_Info) new NetSDK_Storage_Info().fromXML(xml);
		NetSDK_Storage_Info storage = (NetSDK_Storage_Info) new NetSDK_Storage_Info().fromXML(read.toXMLString());
		// Both DeviceInfo entries survive, including the unmounted disk whose numbers are all
		// zero.
		assertEquals(2, storage.m_dev_list.size());
		assertEquals("29000", storage.m_dev_list.get(0).Free);
		assertEquals("96", storage.m_dev_list.get(0).Percent);
		assertEquals("sdb1", storage.m_dev_list.get(1).DevName);
		assertEquals("0", storage.m_dev_list.get(1).Mounted);
	}

	@Test
	public void timeConfigReadsAndWritesItsAttributes() {
		// These values are attributes of the RESPONSE_PARAM root itself, not of a child element,
		// and UTCTime stays the exact string given.
		String xml = "<RESPONSE_PARAM TimeZone=\"GMT+08\" UTCTime=\"1700000000\" Year=\"2023\" Month=\"11\" Day=\"14\""
				+ " Hour=\"22\" Minute=\"13\" Second=\"20\"/>";
		NetSDK_TimeConfig read = (NetSDK_TimeConfig) new NetSDK_TimeConfig().fromXML(xml);
		NetSDK_TimeConfig time = (NetSDK_TimeConfig) new NetSDK_TimeConfig().fromXML(read.toXMLString());
		assertEquals("GMT+08", time.TimeZone);
		assertEquals("1700000000", time.UTCTime);
		assertEquals("2023", time.Year);
		assertEquals("14", time.Day);
		assertEquals("20", time.Second);
	}

	@Test
	public void timeZoneConfigReadsAndWritesNtpAndDst() {
		// The NTPConfig and DST children map to the ntp and dst fields, and the DST start and end
		// times are kept as verbatim strings.
		String xml = "<TimeConfig TimeMode=\"1\" TimeZone=\"GMT+01\"><NTPConfig ServerIP=\"pool.ntp.org\" ServerPort=\"123\""
				+ " RefreshInterval=\"3600\"/><DST Enable=\"1\" StartTime=\"03-31 02:00\" EndTime=\"10-27 03:00\" Delta=\"60\"/>"
				+ "</TimeConfig>";
		NetSDK_TimeZone_DST_Config read = (NetSDK_TimeZone_DST_Config) new NetSDK_TimeZone_DST_Config().fromXML(xml);
		NetSDK_TimeZone_DST_Config zone = (NetSDK_TimeZone_DST_Config) new NetSDK_TimeZone_DST_Config()
				.fromXML(read.toXMLString());
		assertEquals("1", zone.TimeMode);
		assertEquals("GMT+01", zone.TimeZone);
		assertEquals("pool.ntp.org", zone.ntp.ServerIP);
		assertEquals("3600", zone.ntp.RefreshInterval);
		assertEquals("10-27 03:00", zone.dst.EndTime);
		assertEquals("60", zone.dst.Delta);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void userAccountsReadAndWriteAsUserConfigList() {
		String xml = "<UserConfig><Account Username=\"admin\" Password=\"123456\" Group=\"Administrators\" Status=\"1\"/>"
				+ "<Account Username=\"guest\" Password=\"\" Group=\"Users\" Status=\"0\"/></UserConfig>";
		// On bytes, fromXML returns a list of accounts rather than one object, which is why the
		// raw cast needs the unchecked suppression.
		List<NetSDK_UserAccount> read = (List<NetSDK_UserAccount>) new NetSDK_UserAccount()
				.fromXML(xml.getBytes(StandardCharsets.UTF_8));
		// toXMLString takes the list and the root element name. The accounts are copied into an
		// ArrayList<AbstractDataSerialBase> because a List<NetSDK_UserAccount> is not a
		// List<AbstractDataSerialBase>.
		String written = new NetSDK_UserAccount().toXMLString(new ArrayList<AbstractDataSerialBase>(read), "UserConfig");
		List<NetSDK_UserAccount> accounts = (List<NetSDK_UserAccount>) new NetSDK_UserAccount()
				.fromXML(written.getBytes(StandardCharsets.UTF_8));
		assertEquals(2, accounts.size());
		assertEquals("admin", accounts.get(0).getUserName());
		assertEquals("123456", accounts.get(0).getPassword());
		assertEquals("Administrators", accounts.get(0).getGroup());
		assertEquals("guest", accounts.get(1).getUserName());
		// An empty Password attribute reads back as "", not null.
		assertEquals("", accounts.get(1).getPassword());
		assertEquals("0", accounts.get(1).getStatus());
	}

	@Test
	public void wifiConfigReadsAndWritesEncryptionAndPingWatch() {
		// The outer WIFIConfig, the WEP block and the WPA block each carry their own EncryptType
		// (2, 1 and 3). The assertions below tell the outer value apart from the WPA one.
		String xml = "<WIFIConfig Enable=\"1\" OperationMode=\"0\" MacAddress=\"00:11:22:33:44:66\" ChannelNumber=\"6\""
				+ " Region=\"CN\" ESSID=\"home\" BitRate=\"54\" MacMode=\"0\"><WirelessEncrypt Enable=\"1\" EncryptType=\"2\">"
				+ "<WEPEncrypt AuthMode=\"0\" EncryptType=\"1\" KeyMode=\"1\" KeyValue=\"wepkey\"/>"
				+ "<WPAEncrypt EncryptType=\"3\" AuthMode=\"2\" KeyValue=\"wpakey\"/></WirelessEncrypt>"
				+ "<PingWatchConfig Enable=\"1\" PingAddress=\"192.168.1.1\" Interval=\"30\" MaxFail=\"5\"/></WIFIConfig>";
		NetSDK_Wifi_Config read = (NetSDK_Wifi_Config) new NetSDK_Wifi_Config().fromXML(xml);
		NetSDK_Wifi_Config wifi = (NetSDK_Wifi_Config) new NetSDK_Wifi_Config().fromXML(read.toXMLString());
		assertEquals("home", wifi.ESSID);
		assertEquals("6", wifi.ChannelNumber);
		assertEquals("2", wifi.encrypt.EncryptType);
		assertEquals("wepkey", wifi.encrypt.wep.KeyValue);
		assertEquals("3", wifi.encrypt.wpa.EncryptType);
		assertEquals("wpakey", wifi.encrypt.wpa.KeyValue);
		assertEquals("192.168.1.1", wifi.pingWatchConfig.PingAddress);
		assertEquals("5", wifi.pingWatchConfig.MaxFail);
	}

	@Test
	public void recordFileResponseListsEveryFile() {
		String xml = "<RESPONSE_PARAM FileCount=\"2\"><RECORD_FILE FilePath=\"/mnt/sd/20231114/0800.mp4\" FileLength=\"1048576\"/>"
				+ "<RECORD_FILE FilePath=\"/mnt/sd/20231114/0900.mp4\" FileLength=\"2097152\"/></RESPONSE_PARAM>";
		TPS_RecordFileResponse rsp = (TPS_RecordFileResponse) new TPS_RecordFileResponse().fromXML(xml);
		// FileCount stays a string taken from the attribute, separate from the size of the parsed
		// list.
		assertEquals("2", rsp.m_file_count);
		assertEquals(2, rsp.m_record_files.size());
		assertEquals("/mnt/sd/20231114/0800.mp4", rsp.m_record_files.get(0).m_file_path);
		assertEquals("2097152", rsp.m_record_files.get(1).m_file_length);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void deviceListReadsEachDevice() {
		String xml = "<DeviceList><Device><DevId>TPS0001</DevId><DevName>Front door</DevName><DevGroupName>Home</DevGroupName>"
				+ "<OnLine>2</OnLine><WithPTZ>1</WithPTZ><DoubleStream>1</DoubleStream><VisitStreamOption>2</VisitStreamOption>"
				+ "<DevType>3</DevType><OSS>1</OSS><LoginName>admin</LoginName><LoginPassword>pw</LoginPassword></Device>"
				+ "<Device><DevId>TPS0002</DevId><DevName>Garage</DevName><OnLine>0</OnLine></Device></DeviceList>";
		// Device data sits in child element text, not in attributes, and the list's root name is
		// passed in.
		List<Device> devices = (List<Device>) new Device().fromXML(xml.getBytes(StandardCharsets.UTF_8), "DeviceList");
		assertEquals(2, devices.size());
		Device front = devices.get(0);
		assertEquals("TPS0001", front.getDevId());
		assertEquals("Front door", front.getDevName());
		// The front device's OnLine text 2 must equal Device.ONLINE, and the second device's 0
		// must equal Device.OFFLINE.
		assertEquals(Device.ONLINE, front.getOnLine());
		assertEquals(1, front.getWithPTZ());
		assertEquals(2, front.getVisitStreamOption());
		assertEquals(1, front.getSupportOss());
		assertEquals("pw", front.getLoginPassword());
		// The second device lacks most elements and is still read.
		assertEquals("Garage", devices.get(1).getDevName());
		assertEquals(Device.OFFLINE, devices.get(1).getOnLine());
	}

	@Test
	public void ptzCommandIsWrittenAsBareXmlElement() {
		// Expected output: root <xml>, each child on its own line with two-space indent, and no
		// XML declaration. The three-argument constructor yields a duration of 3000.
		assertEquals("<xml>\n  <cmd>up</cmd>\n  <panspeed>3</panspeed>\n  <tiltspeed>4</tiltspeed>\n"
				+ "  <duration>3000</duration>\n</xml>", new TPS_PtzInfo("up", 3, 4).toXMLString());
		// With the four-argument constructor and false, the duration is written as 0.
		assertTrue(new TPS_PtzInfo("left", 5, 0, false).toXMLString().contains("<duration>0</duration>"));
		// The base PTZ class writes only the cmd element.
		assertEquals("<xml>\n  <cmd>stop</cmd>\n</xml>", new TPS_PtzInfoBase("stop").toXMLString());
	}
}
