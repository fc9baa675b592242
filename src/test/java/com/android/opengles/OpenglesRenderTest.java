/*
 * Drives OpenglesRender by hand, with no render thread. setUp installs a RecordingAgent that logs
 * viewports, frames and releases into drawn, hands over a proxy GL10 that logs each method name
 * into gl, and sets an 800x600 surface. Tests queue solid-colour 320x180 YUV frames with
 * updateView and call onDrawFrame directly. They check the viewport for each video mode, queue
 * clearing on stop, drawing after destroy, the no-data timeout callback and PNG snapshots.
 */
package com.android.opengles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;

import com.ixletro.app.ixletro.Waits;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OpenglesRenderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<String> drawn = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Not synchronized: only the test thread makes GL calls, since onDrawFrame is called directly.
	 */
	private final List<String> gl = new ArrayList<String>();
	// the GL the render thread hands over: it only records what is called on it
	private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
			(proxy, method, args) -> {
				gl.add(method.getName());
				return null;
			});
	private OpenglesRender render;

	/** The renderer stand-in, with what it is given written down. */
	private class RecordingAgent extends OpenglesAgent {
		RecordingAgent() {
			super(0);
		}

		@Override
		public void setViewPort(int x, int y, int width, int height, int branchNo) {
			drawn.add("viewport " + x + "," + y + "," + width + "," + height);
			super.setViewPort(x, y, width, height, branchNo);
		}

		@Override
		public int renderFrame(byte[] yuvBuff, int width, int height, int branchNo) {
			// The entry is logged after the call so it includes renderFrame's result; the tests
			// expect 0.
			int ret = super.renderFrame(yuvBuff, width, height, branchNo);
			drawn.add("frame " + width + "x" + height + " " + ret);
			return ret;
		}

		@Override
		public boolean realseGL(int branchNo) {
			drawn.add("release");
			return super.realseGL(branchNo);
		}
	}

	@Before
	public void setUp() {
		OpenglesView view = new OpenglesView(RuntimeEnvironment.getApplication());
		render = new OpenglesRender(view);
		view.setRenderer(render);
		view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		// The agent is swapped in after construction so the render's calls reach the recorder.
		// onSurfaceChanged then supplies the 800x600 surface that the expected viewports are
		// worked from.
		render.mOpenglesAgent = new RecordingAgent();
		render.onSurfaceChanged(gl10, 800, 600);
		// Drops whatever onSurfaceChanged recorded, so each test sees only its own calls.
		drawn.clear();
	}

	/** A 320x180 YUV 4:2:0 frame of one colour. */
	private static FrameBuffer frame(int y, int u, int v) {
		FrameBuffer fb = new FrameBuffer(320, 180);
		// Planar 4:2:0 layout: 320 × 180 = 57600 luma bytes, then 14400 U bytes, with V filling
		// the rest up to fb.size.
		fb.fData = new byte[fb.size];
		int luma = fb.width * fb.height;
		Arrays.fill(fb.fData, 0, luma, (byte) y);
		Arrays.fill(fb.fData, luma, luma + luma / 4, (byte) u);
		Arrays.fill(fb.fData, luma + luma / 4, fb.size, (byte) v);
		return fb;
	}

	@Test
	public void queuedFramesAreDrawnWithTheViewportOfEachVideoMode() {
		int[] modes = {OpenglesRender.VIDEO_MODE_FIT, OpenglesRender.VIDEO_MODE_CENTER,
				OpenglesRender.VIDEO_MODE_FILL, OpenglesRender.VIDEO_MODE_CUSTOM};
		for (int mode : modes) {
			render.setVideoMode(mode);
			// The scale and start are set before every mode, but the expected values show only
			// FILL and CUSTOM using them.
			render.bitmapScale = 2f;
			render.mStartX = 10;
			render.mStartY = 20;
			render.updateView(frame(16, 128, 128));
			render.onDrawFrame(gl10);
		}
		// FIT is centred: (800 − 798) / 2 = 1 and (600 − 448) / 2 = 76. CENTER keeps 320x180 at
		// (800 − 320) / 2 = 240 and (600 − 180) / 2 = 210. FILL is 800x600 × 2 placed at the start
		// point 10,20. CUSTOM is the FIT rectangle × 2 (1596x896) moved by the start point: 1 + 10
		// = 11 and 76 + 20 = 96.
		assertEquals(Arrays.asList(
				"viewport 1,76,798,448", "frame 320x180 0",
				"viewport 240,210,320,180", "frame 320x180 0",
				"viewport 10,20,1600,1200", "frame 320x180 0",
				"viewport 11,96,1596,896", "frame 320x180 0"), drawn);
		// Each draw took the frame queued just before it, leaving the queue empty.
		assertEquals(0, render.getFrameBufferSize());
	}

	@Test
	public void stoppedVideoClearsTheQueueAndDestroyedRenderDrawsNothing() {
		render.updateView(frame(16, 128, 128));
		render.updateView(frame(16, 128, 128));
		// The stop flag is set while two frames are queued.
		render.mIsStopVideo = true;
		render.onDrawFrame(gl10);
		assertEquals(0, render.getFrameBufferSize());
		// A stopped draw only clears: it drops the queue, glClearColor is the sole GL call, and
		// nothing reaches the agent.
		assertEquals(Arrays.asList("glClearColor"), gl);
		assertFalse(render.startShot(folder.getRoot() + "/none.png"));

		render.mIsStopVideo = false;
		// destory releases the GL renderer through the agent. A frame queued afterwards draws
		// nothing.
		render.destory();
		render.updateView(frame(16, 128, 128));
		render.onDrawFrame(gl10);
		// The only entry is the release, so neither the stopped draw nor the draw after destroy
		// reached the agent.
		assertEquals(Arrays.asList("release"), drawn);
	}

	@Test
	public void noDataTimeoutIsReportedWhilePlayingAndEndsWhenTheVideoStops() throws Exception {
		final AtomicReference<OpenglesRender> timedOut = new AtomicReference<OpenglesRender>();
		// The callback keeps the render it is handed and ignores the branch id.
		render.addCheckCallback((branchId, r) -> timedOut.set(r));
		// Playing with no frames arriving, the check thread is expected to report a timeout within
		// the 8-second wait.
		render.mVideoState = OpenglesRender.VIDEO_STATE_PLAYING;
		render.startCheckThread();
		Waits.until(8000, () -> timedOut.get() != null);
		assertEquals(render, timedOut.get());

		timedOut.set(null);
		// Started again, then stopped. The thread is expected to notice the stop, clear
		// mCheckThread and report nothing.
		render.startCheckThread();
		render.mVideoState = OpenglesRender.VIDEO_STATE_STOP;
		Field thread = OpenglesRender.class.getDeclaredField("mCheckThread");
		thread.setAccessible(true);
		Waits.until(2000, () -> thread.get(render) == null);
		assertEquals(null, thread.get(render));
		// No timeout was reported after the stop.
		assertEquals(null, timedOut.get());
	}

	@Test
	public void snapshotSavesTheDrawnFrameAsPng() throws Exception {
		final String file = folder.getRoot() + "/shot.png";
		// A shot is refused before any frame has been drawn.
		assertFalse(render.startShot(file));
		render.updateView(frame(16, 128, 128));
		render.onDrawFrame(gl10);

		final AtomicReference<String> saved = new AtomicReference<String>();
		// The callback receives the path once the PNG has been written.
		render.setSnapshotCallback(filename -> saved.set(filename));
		assertTrue(render.startShot(file));
		// The shot is expected from the next frame drawn after startShot, so this frame, not the
		// earlier one, is saved.
		render.updateView(frame(81, 90, 240)); // red
		render.onDrawFrame(gl10);
		// Waits keeps the main looper running until the callback has the name.
		Waits.until(() -> saved.get() != null);
		assertEquals(file, saved.get());
		Bitmap png = BitmapFactory.decodeFile(new File(file).getPath());
		// Saved at the frame's own 320 width, not the 800 surface width.
		assertEquals(320, png.getWidth());
		int pixel = png.getPixel(100, 100);
		// A pixel inside the picture must be strongly red; the hex colour goes into the failure
		// message.
		assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 220 && Color.green(pixel) < 40 && Color.blue(pixel) < 40);
	}
}
