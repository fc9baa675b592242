package ipc.android.sdk.com;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

import org.junit.Test;

/**
 * Job 8: every SDK structure reads itself from the little-endian image the native SDK hands over
 * and writes the very same bytes back at its SIZE. The structures that only occur inside others
 * (user account and config, stream access, LAN, the video/audio parameters, the decoder info) are
 * covered through the structures holding them.
 */
public class StructureBinaryTest {

	private static final ByteOrder LE = ByteOrder.LITTLE_ENDIAN;

	// native layouts of the nested structures (see image() for the notation)
	private static final String VIDEO = "s256 i5 s256 L"; // NetSDK_VIDEO_PARAM
	private static final String AUDIO = "s256 i5"; // NetSDK_AUDIO_PARAM
	private static final String TPS_VIDEO = "i s32 i5 s256 i"; // TPS_VIDEO_PARAM
	private static final String TPS_AUDIO = "i s32 i5"; // TPS_AUDIO_PARAM
	private static final String ACCOUNT = "s40 s40 s32 s8"; // NetSDK_UserAccount
	private static final String LAN = "s256 i s256 s256 s256 s256 s256"; // NetSDK_LANConfig

	/**
	 * Little-endian image of a layout such as "s32 i3 h2 b6 d x4": sN is a char[N] holding its own
	 * offset as text ("@36") then zeros, L an int holding the length of that text, xN is N zero bytes;
	 * i, h, b, d (with an optional repeat count) are ints and shorts holding 10000 + their offset,
	 * bytes holding their offset, doubles holding their offset + 0.5. A field read or written at a
	 * wrong place or width therefore shows.
	 */
	static byte[] image(String layout) {
		ByteBuffer b = ByteBuffer.allocate(8192).order(LE);
		int text = 0;
		for (String t : layout.trim().split("\\s+")) {
			int n = t.length() > 1 ? Integer.parseInt(t.substring(1)) : 1;
			char kind = t.charAt(0);
			if (kind == 's') {
				byte[] s = ("@" + b.position()).getBytes(StandardCharsets.US_ASCII);
				text = s.length;
				b.put(s).put(new byte[n - s.length]);
			} else if (kind == 'x') {
				b.put(new byte[n]);
			} else if (kind == 'L') {
				b.putInt(text);
			} else {
				for (int k = 0; k < n; k++) {
					int at = b.position();
					switch (kind) {
					case 'i': b.putInt(10000 + at); break;
					case 'h': b.putShort((short) (10000 + at)); break;
					case 'b': b.put((byte) at); break;
					case 'd': b.putDouble(at + 0.5); break;
					default: throw new IllegalArgumentException(t);
					}
				}
			}
		}
		return Arrays.copyOf(b.array(), b.position());
	}

	private static String repeat(String s, int times) {
		return String.join(" ", Collections.nCopies(times, s));
	}

	/** Reads the image of layout, checks it consumed size bytes and writes the same bytes back. */
	@SuppressWarnings("unchecked")
	private static <T> T roundTrip(int size, String layout, Function<ByteBuffer, Object> read) {
		byte[] img = image(layout);
		assertEquals("layout of " + size + " bytes", size, img.length);
		ByteBuffer in = ByteBuffer.wrap(img).order(LE);
		AbstractDataSerialBase o = (AbstractDataSerialBase) read.apply(in);
		String name = o.getClass().getSimpleName();
		assertEquals(name + " bytes read", size, in.position());
		ByteBuffer out = o.objectToByteBuffer(LE);
		byte[] written = new byte[out.remaining()];
		out.get(written);
		assertArrayEquals(name + " written back", img, written);
		return (T) o;
	}

	@Test
	public void flatStructuresReadAndWriteTheirNativeImage() {
		FRAME_EXTDATA ext = roundTrip(FRAME_EXTDATA.SIZE, "i d i3", FRAME_EXTDATA::createObjectByByteBuffer);
		assertEquals(4.5, ext.getTimestamp(), 0);
		assertEquals(10020, ext.getnChannel());

		TPS_EXT_DATA tpsExt = roundTrip(TPS_EXT_DATA.SIZE, "i x4 d i x4", TPS_EXT_DATA::createObjectByByteBuffer);
		assertEquals(8.5, tpsExt.getTimestamp(), 0);
		assertEquals(10016, tpsExt.getnChannelId());

		FRAME_INFO info = roundTrip(FRAME_INFO.SIZE, "i10", FRAME_INFO::createObjectByByteBuffer);
		assertEquals(10020, info.getnIsVideo());
		assertEquals(10036, info.getnLineSize()[3]);

		// SIZE counts the three ints only; the multicast address follows them
		NetSDK_IP_NET_DVR_CLIENTINFO client = roundTrip(NetSDK_IP_NET_DVR_CLIENTINFO.SIZE
				+ NetSDK_IP_NET_DVR_CLIENTINFO.MULTICAST_IP_LEN, "i3 s64",
				NetSDK_IP_NET_DVR_CLIENTINFO::createObjectByByteBuffer);
		assertEquals(10008, client.gethPlayWnd());
		assertEquals("@12", client.getsMultiCastIP());

		NetSDK_IP_NET_DVR_DEVICEINFO dev = roundTrip(NetSDK_IP_NET_DVR_DEVICEINFO.SIZE, "s48 b6",
				NetSDK_IP_NET_DVR_DEVICEINFO::createObjectByByteBuffer);
		assertEquals("@0", dev.getsSerialNumber());
		assertEquals(53, dev.getByStartChan());

		NetSDK_USER_VIDEOINFO video = roundTrip(NetSDK_USER_VIDEOINFO.SIZE, "i3",
				NetSDK_USER_VIDEOINFO::createObjectByByteBuffer);
		assertEquals(10008, video.getnVideoChannle());

		NetSDK_UpdPackHead head = roundTrip(NetSDK_UpdPackHead.SIZE, "i2 h2 b4 i",
				NetSDK_UpdPackHead::createObjectByByteBuffer);
		assertEquals(10004, head.getKeyframe_timestamp());
		assertEquals(10010, head.getPayload_size());
		assertEquals(15, head.getStream_index());
		assertEquals(10016, head.getFrame_index());

		TPS_AlarmInfo alarm = roundTrip(TPS_AlarmInfo.SIZE, "s32 i4 s128 i2", TPS_AlarmInfo::createObjectByByteBuffer);
		assertEquals(10044, alarm.getnAlarmLevel());
		assertEquals("@48", new String(alarm.getSzDesc(), StandardCharsets.US_ASCII).trim());
		assertEquals(10176, alarm.getnChannelId());

		TPS_AudioData audio = roundTrip(TPS_AudioData.SIZE, "i2 h i s1024", TPS_AudioData::createObjectByByteBuffer);
		assertEquals(10008, audio.getPack_seq());
		assertEquals(10010, audio.getFrame_index());

		UserRight right = roundTrip(UserRight.SIZE, "i12", UserRight::createObjectByByteBuffer);
		assertEquals(10040, right.getAudioBrardCastRight());
		assertEquals(10044, right.getnUserPriority());
	}

	@Test
	public void streamParametersCarryTheirVideoAndAudioParts() {
		NetSDK_STREAM_AV_PARAM av = roundTrip(NetSDK_STREAM_AV_PARAM.SIZE, "s32 h2 " + VIDEO + " " + AUDIO + " s512",
				NetSDK_STREAM_AV_PARAM::createObjectByByteBuffer);
		assertEquals("@0", av.getProtocolName());
		assertEquals(10034, av.getbHaveAudio());
		assertEquals("@36", av.getVideoParam().getCodec());
		assertEquals(10296, av.getVideoParam().getHeight());
		assertEquals("@312", av.getVideoParam().getVol_data());
		assertEquals(4, av.getVideoParam().getVol_length());
		assertEquals("@848", av.getSzUrlInfo());

		TPS_ReplayDevFileRsp replay = roundTrip(TPS_ReplayDevFileRsp.SIZE, "s32 s1024 i3 h2 " + VIDEO + " " + AUDIO,
				TPS_ReplayDevFileRsp::createObjectByByteBuffer);
		assertEquals("@32", replay.getSzReplayFile());
		assertEquals(11064, replay.getnActionType());
		assertEquals(11070, replay.getbHaveAudio());
		assertEquals("@1348", replay.getVideoParam().getVol_data());

		NetSDK_VIDEO_STATE_MSG_PARAM state = roundTrip(NetSDK_VIDEO_STATE_MSG_PARAM.SIZE, "i " + VIDEO,
				NetSDK_VIDEO_STATE_MSG_PARAM::createObjectByByteBuffer);
		assertEquals(10000, state.getStream_id());
		assertEquals(10260, state.getVideo_param().getWidth());

		TPS_AddWachtRsp watch = roundTrip(TPS_AddWachtRsp.SIZE, "s32 i10 " + TPS_VIDEO + " " + TPS_AUDIO,
				TPS_AddWachtRsp::createObjectByByteBuffer);
		assertEquals(10068, watch.getnSvrInst());
		assertEquals(10384, watch.getVideoParam().getConfig_len());
		assertEquals(10424, watch.getAudioParam().getSamplerate());

		TPS_TALKRsp talk = roundTrip(TPS_TALKRsp.SIZE, "s32 i6 " + TPS_AUDIO, TPS_TALKRsp::createObjectByByteBuffer);
		assertEquals(10052, talk.getnSvrInst());
		assertEquals(10108, talk.getAudioParam().getFramerate());
	}

	@Test
	public void ipcEntryCarriesItsTwentyAccountsStreamAndLanConfig() {
		NetSDK_IPC_ENTRY entry = roundTrip(NetSDK_IPC_ENTRY.SIZE,
				"s32 s128 i " + repeat(ACCOUNT, 20) + " i5 " + LAN + " i2 s32",
				NetSDK_IPC_ENTRY::createObjectByByteBuffer);
		assertEquals("@32", entry.getDeviceType());
		assertEquals(10160, entry.getUserCfg().getCount());
		assertEquals(20, entry.getUserCfg().getAccounts().length);
		assertEquals("@2484", entry.getUserCfg().getAccounts()[19].getPassword());
		assertEquals(12580, entry.getStreamCfg().getWebPort());
		assertEquals("@3868", entry.getLanCfg().getDNS2());
		assertEquals(14128, entry.getVersion());
		assertEquals("@4132", entry.getCloudId());
	}

	@Test
	public void decoderChannelKeepsAllTwentyVideoSources() {
		NET_DVR_MATRIX_DECCHANINFO chan = roundTrip(NET_DVR_MATRIX_DECCHANINFO.SIZE, "i2 " + repeat("b80", 20),
				NET_DVR_MATRIX_DECCHANINFO::createObjectByByteBuffer);
		assertEquals(10004, chan.getDwVideoNum());
		assertEquals(20, chan.getStruDecChanInfo().length);
	}
}
