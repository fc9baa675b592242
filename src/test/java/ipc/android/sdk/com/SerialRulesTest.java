/*
 * Pins down the rules shared by the SDK's binary and XML serialisation. Strings are cut and
 * zero-padded to fixed fields in the binary image. The XML declaration is added once and can be
 * switched off. Doubled underscores in element names are folded. Null input answers null. Types
 * outside the SDK's permissions are refused. Absent attributes and elements get defaults. The
 * tests reuse ConfigXmlTest.VIDEO_XML for the overlay case.
 */
package ipc.android.sdk.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.thoughtworks.xstream.security.ForbiddenClassException;

/** The rules the binary and XML forms rest on, and the branches of their converters. */
public class SerialRulesTest {

	/**
	 * The exact declaration toXMLString is expected to prepend, including the trailing newline.
	 */
	private static final String HEAD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void stringsAreCutAtTheirFixedFieldAndZeroPadded() {
		NetSDK_UserAccount account = new NetSDK_UserAccount();
		// The name has 50 characters, so only the first 40 fit its field.
		String name = "0123456789012345678901234567890123456789-too-long";
		account.setUserName(name);
		account.setPassword("pw");
		account.setGroup("Users");
		account.setStatus("1");

		byte[] out = account.objectToByteBuffer(ByteOrder.LITTLE_ENDIAN).array();
		assertEquals(NetSDK_UserAccount.SIZE, out.length);
		// Going by these ranges, the name fills bytes 0 to 40 and the password field runs from 40
		// to 80: 2 bytes for "pw" plus 38 zeros make 40. The group starts at 80.
		assertArrayEquals(utf8(name.substring(0, 40)), Arrays.copyOfRange(out, 0, 40));
		assertArrayEquals(utf8("pw"), Arrays.copyOfRange(out, 40, 42));
		assertArrayEquals(new byte[38], Arrays.copyOfRange(out, 42, 80));
		assertArrayEquals(utf8("Users"), Arrays.copyOfRange(out, 80, 85));

		// Reading the image back gives the 40-character cut name, and "pw" without its 38 padding
		// zeros.
		NetSDK_UserAccount back = (NetSDK_UserAccount) NetSDK_UserAccount.createObjectByByteBuffer(
				ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN));
		assertEquals(name.substring(0, 40), back.getUserName());
		assertEquals("pw", back.getPassword());
	}

	@Test
	public void xmlHeadIsAddedOnceAndOnlyWhenWanted() {
		Device device = new Device();
		String xml = device.toXMLString();
		assertTrue(xml.startsWith(HEAD + "<Device>"));
		// The first and last index being equal means the declaration occurs exactly once. The list
		// form is checked the same way, so list items do not add their own declaration.
		assertEquals(xml.indexOf("<?xml"), xml.lastIndexOf("<?xml"));
		String list = device.toXMLString(new ArrayList<AbstractDataSerialBase>(Arrays.asList(device)), "DeviceList");
		assertTrue(list.startsWith(HEAD + "<DeviceList>"));
		assertEquals(list.indexOf("<?xml"), list.lastIndexOf("<?xml"));

		assertTrue(device.haveHead(HEAD + "<Device/>"));
		assertFalse(device.haveHead("<Device/>"));
		// haveHead answers false for null instead of throwing.
		assertFalse(device.haveHead(null));

		// addHead(false) turns the declaration off for later writes by this object, and toXML then
		// returns the UTF-8 bytes of that same string.
		device.addHead(false);
		assertTrue(device.toXMLString().startsWith("<Device>"));
		assertArrayEquals(utf8(device.toXMLString()), device.toXML());
	}

	@Test
	public void doubleUnderscoresInNamesAreFoldedToOne() {
		// XStream escapes "_" in names as "__"; the SDK writes the single form and reads it back
		String xml = new NetSDK_ALARM_ITEM().toXMLString();
		assertTrue(xml, xml.endsWith("<NetSDK_ALARM_ITEM/>"));
		// Reading the single-underscore text back gives an object of the same class.
		assertTrue(new NetSDK_ALARM_ITEM().fromXML(utf8(xml)) instanceof NetSDK_ALARM_ITEM);
	}

	@Test
	public void fromXmlOfNullAnswersNull() {
		// Null bytes give null for the single-object, named-list and account-list forms alike.
		assertNull(new Device().fromXML((byte[]) null));
		assertNull(new Device().fromXML(null, "DeviceList"));
		assertNull(new NetSDK_UserAccount().fromXML((byte[]) null));
	}

	@Test
	public void foreignTypesInTheXmlAreRefused() {
		// java.io.File passes XStream's own default whitelist; only the SDK's permissions refuse it
		String xml = "<DeviceList><Device><DevId>TPS0001</DevId></Device><java.io.File>/data/x</java.io.File></DeviceList>";
		// The parse must throw ForbiddenClassException naming the type. If it returns instead,
		// fail ends the test.
		try {
			new Device().fromXML(utf8(xml), "DeviceList");
			fail("a type outside the SDK was read");
		} catch (ForbiddenClassException expected) {
			assertTrue(expected.getMessage().contains("java.io.File"));
		}
	}

	@Test
	public void missingOptionalAttributesGetDefaults() {
		TPS_RecordFileResponse files = (TPS_RecordFileResponse) new TPS_RecordFileResponse()
				.fromXML("<RESPONSE_PARAM/>");
		// An absent FileCount becomes "0", and the file list is empty rather than null.
		assertEquals("0", files.m_file_count);
		assertTrue(files.m_record_files.isEmpty());

		NetSDK_TimeConfig time = (NetSDK_TimeConfig) new NetSDK_TimeConfig()
				.fromXML("<RESPONSE_PARAM TimeZone=\"GMT+08\" Year=\"2023\"/>");
		// An absent UTCTime becomes "", while the attributes that are present are read as usual.
		assertEquals("", time.UTCTime);
		assertEquals("2023", time.Year);

		// an older camera sends its overlay without ChanID and Transparency; it can still be written back
		NetSDK_Media_Video_Config video = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config()
				.fromXML(ConfigXmlTest.VIDEO_XML.replace(" Transparency=\"200\" ChanID=\"1\"", ""));
		// An absent ChanID reads as "".
		assertEquals("", video.overlay.ChanID);
		String written = video.toXMLString();
		// An absent Transparency stays null, so the writer leaves it out and the reread also gives
		// null. The title still survives the trip.
		assertFalse(written.contains("Transparency"));
		NetSDK_Media_Video_Config back = (NetSDK_Media_Video_Config) new NetSDK_Media_Video_Config().fromXML(written);
		assertNull(back.overlay.Transparency);
		assertEquals("前门", back.overlay.titleOverlay.Title);
	}

	@Test
	public void optionalAndUnknownElementsAreSkipped() {
		// fromMotionDetectAlarmXML parses this one section on its own.
		NetSDK_Alarm_Config.MotionDetectAlarm motion = (NetSDK_Alarm_Config.MotionDetectAlarm) new NetSDK_Alarm_Config()
				.fromMotionDetectAlarmXML("<MotionDetectAlarm Enable=\"1\" Sensitivity=\"70\"><EnableTimeList/>"
						+ "<AlarmAction><AlarmOutputAction Enable=\"1\" PortIndex=\"9\" Duration=\"5\"/></AlarmAction>"
						+ "</MotionDetectAlarm>");
		assertEquals("70", motion.Sensitivity);
		assertEquals("9", motion.alarmAction.alarmOutputAction.PortIndex);
		// With PTZAction absent, ptzAction still exists, with Enable "" and an empty position
		// list, so nested access does not fail.
		assertEquals("", motion.alarmAction.ptzAction.Enable);
		assertTrue(motion.alarmAction.ptzAction.positionWalk.ptzPositions.isEmpty());

		TPS_RecordFileResponse files = (TPS_RecordFileResponse) new TPS_RecordFileResponse()
				.fromXML("<RESPONSE_PARAM FileCount=\"1\"><SEARCH_INFO Begin=\"0\"/>"
						+ "<RECORD_FILE FilePath=\"/a.mp4\" FileLength=\"7\"/></RESPONSE_PARAM>");
		assertEquals(1, files.m_record_files.size());
		assertEquals("/a.mp4", files.m_record_files.get(0).m_file_path);
	}
}
