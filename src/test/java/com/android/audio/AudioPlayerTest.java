/*
 * Exercises AudioPlayer under Robolectric. Played PCM is caught from the shadow AudioTrack by a
 * write listener and collected in speaker. The microphone is fed from a ShadowAudioRecord source.
 * The PCM conversion helpers and AudioBuffer's copy rules are checked directly. The listener is
 * added before each test and removed after it, once talk and output have been stopped.
 */
package com.android.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;

import com.ixletro.app.ixletro.Waits;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
	/**
	 * Built with 3, which the talk test expects back as the record callback's branchNO.
	 */
	private final AudioPlayer player = new AudioPlayer(3);
	// what reaches the speaker: one entry a write
	private final List<byte[]> speaker = Collections.synchronizedList(new ArrayList<byte[]>());
	/**
	 * Writes come from the player's threads while the test thread reads speaker, so speaker is a
	 * synchronized list.
	 */
	private final ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
		public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
			speaker.add(data);
		}
	};

	@After
	public void stop() {
		// Talk and output are stopped before the listener goes. ShadowAudioTrack keeps its
		// listeners statically, so a listener left registered would keep collecting in later
		// tests.
		player.stopTalk();
		player.stopOutAudio();
		ShadowAudioTrack.removeAudioDataListener(listener);
	}

	private static byte[] pcm(int length) {
		byte[] pcm = new byte[length];
		for (int i = 0; i < length; i++) {
			// The bytes run 0, 7, 14, … and wrap modulo 256 (i = 37 gives 259, stored as 3), so a
			// byte out of order or at the wrong offset shows up.
			pcm[i] = (byte) (i * 7);
		}
		return pcm;
	}

	private void play(byte[] pcm) throws Exception {
		player.addToBuf(new AudioBuffer(pcm, pcm.length));
	}

	/**
	 * Polls every 10 ms for up to 5 seconds, draining speaker under its lock so no write slips in
	 * between copying and clearing. On timeout it returns whatever arrived, which may be short.
	 */
	private byte[] heard(int bytes) throws Exception {
		long end = System.currentTimeMillis() + 5000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while (out.size() < bytes && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			synchronized (speaker) {
				for (byte[] data : speaker) {
					out.write(data);
				}
				speaker.clear();
			}
		}
		return out.toByteArray();
	}

	@Before
	public void listen() {
		ShadowAudioTrack.addAudioDataListener(listener);
	}

	private void startOut() {
		player.initAudioParameter(new AudioPlayer.MyAudioParameter(8000, 1, 16));
		player.startOutAudio();
	}

	@Test
	public void playbackWritesQueuedPcmToTheAudioTrackInPieces() throws Exception {
		startOut();
		byte[] pcm = pcm(2500);
		play(pcm);
		// heard clears speaker as it drains, so the sizes below count only the second buffer's
		// writes.
		assertArrayEquals(pcm, heard(2500));
		// pieces of 1024 bytes and the tail, the odd byte padded
		List<Integer> sizes = new ArrayList<Integer>();
		// 3 × 1024 + 1 = 3073 bytes: three full pieces leave a 1-byte tail, which is expected as a
		// 2-byte write.
		play(pcm(3 * 1024 + 1));
		// Waits.until keeps the main looper running while it polls.
		Waits.until(() -> speaker.size() >= 4);
		for (byte[] data : speaker) {
			sizes.add(data.length);
		}
		assertEquals(Arrays.asList(1024, 1024, 1024, 2), sizes);
	}

	@Test
	public void nothingIsQueuedWhileOutputIsStoppedAndStoppingEmptiesTheQueue() throws Exception {
		// This buffer is added while output is stopped and must never be heard.
		play(pcm(4096));
		startOut();
		play(pcm(2048)); // two pieces: the decode thread waits for a third
		// The stop comes while the decode thread holds two queued pieces. Emptying the queue means
		// those 2048 bytes never play.
		player.stopOutAudio();
		// a start before the stopped decode thread has ended would find it still set and start none
		Field decodeThread = AudioPlayer.class.getDeclaredField("mDecodeThread");
		decodeThread.setAccessible(true);
		Waits.until(() -> decodeThread.get(player) == null);
		startOut();
		byte[] pcm = pcm(3072);
		play(pcm);
		// Exactly the 3072 new bytes, in order: neither the 4096 bytes added before start nor the
		// 2048 bytes added before the stop come out ahead of them.
		assertArrayEquals(pcm, heard(3072));
		// After a pause nothing further has been written, so no stale bytes follow either.
		Thread.sleep(200);
		assertTrue(speaker.isEmpty());
	}

	@Test
	public void talkHandsMicrophoneSamplesG711EncodedToTheRecordCallback() throws Exception {
		// Every read sets the first four samples to 0, -1, the largest short and the smallest
		// short, and reports the whole requested size as read.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInShortArray(short[] audioData, int offset, int size, boolean blocking) {
				audioData[offset] = 0;
				audioData[offset + 1] = -1;
				audioData[offset + 2] = Short.MAX_VALUE;
				audioData[offset + 3] = Short.MIN_VALUE;
				return size;
			}
		});
		final List<byte[]> talk = Collections.synchronizedList(new ArrayList<byte[]>());
		player.initAudioParameter(new AudioPlayer.MyAudioParameter());
		player.addRecordCallback(new AudioPlayer.MyRecordCallback() {
			public void recvRecordData(byte[] buf, int len, int branchNO) {
				assertEquals(3, branchNO);
				assertEquals(buf.length, len);
				talk.add(buf);
			}
		});
		// startTalk reports success as 1.
		assertEquals(1, player.startTalk());
		Waits.until(() -> talk.size() >= 2);
		player.removeRecordCallback();
		byte[] first = talk.get(0);
		// Each callback is expected to carry 1024 encoded bytes.
		assertEquals(1024, first.length);
		// The first five encoded bytes must equal fixed expected values: one for each fed sample,
		// then the sample after them.
		assertArrayEquals(new byte[] {(byte) 0xD5, 0x55, (byte) 0xAA, 0x2A, (byte) 0xD5}, Arrays.copyOf(first, 5));

		// no callback after removeRecordCallback
		Thread.sleep(50);
		// Counted after a 50 ms settle, because a callback already in flight at removal may still
		// land. The count must then hold for another 100 ms.
		int count = talk.size();
		Thread.sleep(100);
		assertEquals(count, talk.size());
		player.stopTalk();
		// Cleared so the fixed source does not feed later tests.
		ShadowAudioRecord.clearSource();
	}

	@Test
	public void pcmHelpers() {
		// Byte pairs become little-endian shorts: {1, 2} gives 0x0201, {-1, -1} gives 0xFFFF, and
		// the lone last byte 5 gives 0x0005.
		assertArrayEquals(new short[] {0x0201, (short) 0xFFFF, 0x0005},
				player.byte2ShortAry2(new byte[] {1, 2, -1, -1, 5}));
		// byte2ShortAry widens each byte on its own, keeping its sign.
		assertArrayEquals(new short[] {1, -1, 127}, player.byte2ShortAry(new byte[] {1, -1, 127}));
		// short2ByteAry keeps only each short's low byte, so 0x1234 gives 0x34.
		assertArrayEquals(new byte[] {1, -1, 0x34}, player.short2ByteAry(new short[] {1, -1, 0x1234}));

		byte[] src = {1, 2, 3};
		// With true, the buffer copies the first 2 bytes, so the later change to src does not show
		// in it.
		AudioBuffer copy = new AudioBuffer(src, 2, true);
		src[0] = 9;
		assertNotSame(src, copy.mAudioBuf);
		assertArrayEquals(new byte[] {1, 2}, copy.mAudioBuf);
		assertEquals("AudioBuffer@[mDataLen=2,mAudioBuf=[1,2]]", copy.toString());
		// With false, the buffer keeps the very array it was given.
		assertTrue(new AudioBuffer(src, 3, false).mAudioBuf == src);
	}
}
