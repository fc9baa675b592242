/*
 * Renders queued frames on a GLSurfaceView through a native OpenglesAgent, with one agent per
 * branch number. A producer hands frames to updateView, which appends them to a Vector and
 * requests a render. onDrawFrame removes the oldest frame, sets the viewport for the current video
 * mode and passes the bytes to renderFrame, requesting another render while frames remain.
 * startShot arms a flag so the draw path publishes the frame it drew, and a worker thread converts
 * that frame to RGB and saves it as a PNG. A separate check thread counts half-second ticks and
 * reports a timeout through CheckCallback.
 */
package com.android.opengles;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;

import ipc.android.sdk.impl.PlayCtrlAgent;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class OpenglesRender implements android.opengl.GLSurfaceView.Renderer {

    /**
     * Receives the file name once savePicture has returned, whether or not the write succeeded.
     */
    public interface ISnapshotCallback {
        void onResult(String filename);
    };

    /**
     * Layout policies read by onDrawByVideoMode; NONE and CENTER share one branch, and FIT is the
     * default held in mVideoMode.
     */
    public final static int VIDEO_MODE_NONE = 0;
    public final static int VIDEO_MODE_FIT = 1;
    public final static int VIDEO_MODE_CENTER = 2;
    public final static int VIDEO_MODE_FILL = 3;
    public final static int VIDEO_MODE_CUSTOM = 4;

    final String TAG = "OpenglesRender";
    /**
     * mVideoState starts at 0, which is VIDEO_STATE_STOP, so startCheckThread does nothing until
     * the state is set to PLAYING.
     */
    public final static int VIDEO_STATE_NONE = -1;
    public final static int VIDEO_STATE_STOP = 0;
    public final static int VIDEO_STATE_START = 1;
    public final static int VIDEO_STATE_PLAYING = 2;

    public int mBranchNO = 0;
    private boolean mIsStartRender;
    OpenglesAgent mOpenglesAgent;
    private PlayCtrlAgent mPlayCtrlAgent;

    /**
     * Hold the last rectangle computed in FILL or CUSTOM mode, before bitmapScale and the start
     * offset are applied.
     */
    public float mTargetX, mTargetY, mTargetW, mTargetH;
    public int mViewWidth, mViewHeight;

    public int mSrcBitmapW, mSrcBitmapH;
    public int mScaleBitmapW, mScaleBitmapH;

    /**
     * Pan offset and zoom factor used by FILL, CUSTOM and onSurfaceChanged; resetScaleInfo
     * restores them to 0,0 and 1.0.
     */
    public int mStartX, mStartY;
    public float bitmapScale = 1.0f;

    public boolean mIsStopVideo;
    public boolean mIsRecording;

    private GLSurfaceView mSurface;

    public int mVideoState;
    /**
     * Set once a frame has been taken from the queue and cleared when a stop discards the queue;
     * startShot refuses to run while it is false.
     */
    private boolean m_isDrawFrame = false;

    /**
     * Queue shared between the producer calling updateView and the GL thread in onDrawFrame; each
     * Vector method is synchronized on its own.
     */
    private Vector<FrameBuffer> mFrameVector;
    public int getFrameBufferSize()
    {
        return mFrameVector.size();
    }

    private String mShotFileName;
    private boolean mIsStartShot;
    /**
     * Hand-off slot: onDrawFrame stores the frame it drew while a shot is armed, and the shot
     * thread polls it and clears it when done.
     */
    FrameBuffer mFrameBufferForShot = null;

    private int mVideoMode = VIDEO_MODE_FIT;

    /**
     * Only a warning threshold in updateView; frames beyond it are still queued.
     */
    private int m_max_frame_size = 3;

    private boolean mIsStartCheck;
    /**
     * MAX_TIMEOUT_NUMS is 10 ticks of 500 ms; checkTimeOut reports once the count exceeds it.
     */
    private final int MAX_TIME_OUT = 5;
    private final int CHECK_INTERVAL_TIME = 500;
    private final int MAX_TIMEOUT_NUMS = MAX_TIME_OUT * 2;

    private Thread mCheckThread;
    private CheckCallback mCheckCallback;
    private int mTimeOutNums = 0;

    public interface CheckCallback {
        public void recvDataTimout(int branchId, OpenglesRender render);
    }

    public OpenglesRender(GLSurfaceView view) {
        this(view, 0);
    }

    public OpenglesRender(GLSurfaceView view, int useBranch) {
        mSurface = view;
        mBranchNO = useBranch;
        // Rendering is enabled from construction; start creates the frame queue and the native
        // agent for this branch.
        start();
    }

    public void setVideoMode(int mode) {
        mVideoMode = mode;
    }

    public int getVideoMode() {
        return mVideoMode;
    }

    public boolean isSurfaceVisible() {
        return mSurface != null && mSurface.getVisibility() == View.VISIBLE;
    }

    public void setMaxFrameBufferSize(int max_size) {
        m_max_frame_size = max_size;
    }

    private ISnapshotCallback m_snapshotCb;

    public void setSnapshotCallback(ISnapshotCallback call) {
        m_snapshotCb = call;
    }

    public void savePicture(Bitmap bmp, String filenamestring)
    {
        Log.d("OpenglesRender","savePicture,fileName="+filenamestring);
        // A null bitmap or an empty name returns without writing anything.
        if (bmp == null || "".equals(filenamestring))
        {
            return;
        }

        // IO errors are logged and swallowed, so the method returns normally either way.
        try
        {
            FileOutputStream fos = new FileOutputStream(filenamestring);
            // PNG is lossless, so the quality value 75 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 75, fos);
            fos.flush();
            fos.close();

            Log.d("OpenglesRender","savePicture succeed,fileName="+filenamestring);
        }
        catch (IOException e)
        {
            Log.d("OpenglesRender","savePicture exception,fileName="+filenamestring);
            e.printStackTrace();
        }
    }

    public void onDrawByVideoMode(int viewWidth, int viewHeight, int srcW, int srcH) {
        onDrawByVideoMode(viewWidth, viewHeight, srcW, srcH, getVideoMode());
    }

    /**
     * Each mode ends in one setViewPort call. Nothing happens once destory has released the agent,
     * and an unknown mode leaves the viewport unchanged.
     */
    public void onDrawByVideoMode(int viewWidth, int viewHeight, int srcW, int srcH, int videoMode) {
        if (mOpenglesAgent == null)
            return;

        switch (videoMode) {
            case VIDEO_MODE_FIT:

                // Letterbox by the smaller ratio. A 640x480 source in a 1920x1080 view gives
                // ratios 3.0 and 2.25, so 1440x1080 is shown, centered with x0 = 240.
                float scale_x = viewWidth / (float) srcW;
                float scale_y = viewHeight / (float) srcH;
                float scale_m = scale_x < scale_y ? scale_x : scale_y;
                float show_x = srcW * scale_m;
                float show_y = srcH * scale_m;
                float show_x0 = 0;
                float show_y0 = 0;

                // The axis with spare room gets the centering offset; the other offset stays 0.
                if (viewWidth / show_x > viewHeight / show_y) {
                    show_x0 = (viewWidth - show_x) / (2.0f);
                } else {
                    show_y0 = (viewHeight - show_y) / (2.0f);
                }
                // The rectangle is inset by one pixel on each side, origin +1 and size -2, so the
                // example above becomes the viewport (241,1,1438,1078).
                String rectal = concatString(",", 1.0f + show_x0, 1.0f + show_y0, show_x0 + show_x - 2.0f, show_y0 + show_y - 2.0f);
                Log.i("VideoMode", "[NO:" + mBranchNO + "---->x,y,w,h:" + rectal + "]");
                mOpenglesAgent.setViewPort((int) (show_x0 + 1.0f), (int) (show_y0 + 1.0f), (int) (show_x - 2.0f),
                        (int) (show_y - 2.0f), mBranchNO);
                break;
            case VIDEO_MODE_CENTER:
            case VIDEO_MODE_NONE:
                // No scaling: the source keeps its pixel size and is centered on any axis where
                // the view is larger. A 640x480 source in a 1280x720 view gets offsets 320,120 and
                // size 640x480.
                show_x0 = 0;
                show_y0 = 0;
                if (viewWidth > srcW) {
                    show_x0 = Math.abs(viewWidth - srcW);
                }

                if (viewHeight > srcH) {
                    show_y0 = Math.abs(viewHeight - srcH);
                }

                // integer halving of the pixel offset
                show_x0 = (int) show_x0 / 2;
                show_y0 = (int) show_y0 / 2;

                // On an axis where the source is larger than the view, the offset is 0 and the
                // size is clamped to the view. A 1920x1080 source in a 1280x720 view becomes
                // 1280x720 at 0,0.
                if (srcW + show_x0 > viewWidth) {
                    show_x = viewWidth;
                } else {
                    show_x = srcW;
                }

                if (srcH + show_y0 > viewHeight) {
                    show_y = viewHeight;
                } else {
                    show_y = srcH;
                }

                rectal = concatString(",", show_x0, show_y0, show_x, show_y);
                Log.i("VideoMode", "[NO:" + mBranchNO + "---->x,y,w,h:" + rectal + "]");
                mOpenglesAgent.setViewPort((int) show_x0, (int) show_y0, (int) show_x, (int) show_y, mBranchNO);
                break;
            case VIDEO_MODE_FILL:
                // srcW * (viewWidth / srcW) equals viewWidth up to float rounding, so the frame is
                // stretched over the whole view and both centering offsets stay near 0.
                show_x = srcW * (viewWidth / (float) srcW);
                show_y = srcH * (viewHeight / (float) srcH);
                show_x0 = 0;
                show_y0 = 0;

                if (viewWidth / show_x > viewHeight / show_y) {
                    show_x0 = (viewWidth - show_x) / (2.0f);
                } else {
                    show_y0 = (viewHeight - show_y) / (2.0f);
                }
               
                mTargetX = show_x0;
                mTargetY = show_y0;
                mTargetW = show_x;
                mTargetH = show_y;
                
                
                mSrcBitmapW = srcW;
                mSrcBitmapH = srcH;

                // The viewport grows with bitmapScale from the pan origin mStartX,mStartY; a scale
                // of 2.0 on a 1280x720 view gives a 2560x1440 viewport anchored at that offset.
                mScaleBitmapW = (int) (bitmapScale * show_x);
                mScaleBitmapH = (int) (bitmapScale * show_y);
                mOpenglesAgent.setViewPort(mStartX, mStartY, mScaleBitmapW, mScaleBitmapH, mBranchNO);
                break;
            case VIDEO_MODE_CUSTOM:
                // Fits like FIT, then applies the one-pixel inset, zoom and pan. A 640x480 source
                // in a 1280x720 view has ratio 1.5 and is shown at 960x720 with x0 = 160, so with
                // scale 1 and no pan the viewport is (161,1,958,718).
                float ratioW = (float) viewWidth / srcW;
                float ratioH = (float) viewHeight / srcH;
                float ratio = ratioW < ratioH ? ratioW : ratioH;
                show_x = srcW * ratio;
                show_y = srcH * ratio;
                show_x0 = 0;
                show_y0 = 0;

                if (viewWidth / show_x > viewHeight / show_y) {
                    show_x0 = (viewWidth - show_x) / 2;
                } else {
                    show_y0 = (viewHeight - show_y) / 2;
                }
                mTargetX = show_x0;
                mTargetY = show_y0;
                mTargetW = show_x;
                mTargetH = show_y;

                mSrcBitmapW = srcW;
                mSrcBitmapH = srcH;

                mScaleBitmapW = (int) ((show_x - 2.0f) * bitmapScale);
                mScaleBitmapH = (int) ((show_y - 2.0f) * bitmapScale);

                mOpenglesAgent.setViewPort((int) (show_x0 + 1.0f + mStartX), (int) (show_y0 + 1.0f + mStartY),
                        mScaleBitmapW, mScaleBitmapH, mBranchNO);
                break;
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        long startT = System.currentTimeMillis();

        // Nothing is drawn before start has run or after destory.
        if (!mIsStartRender) {
            return;
        }

        if (mFrameVector != null && mFrameVector.size() > 0) {

            // A stop drops every queued frame and sets only the clear color and a black view
            // background. It is only seen when at least one frame is queued. Clearing
            // m_isDrawFrame makes startShot refuse until a new frame is drawn.
            if (mIsStopVideo) {
                mFrameVector.clear();
                gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                mSurface.setBackgroundColor(Color.BLACK);
                m_isDrawFrame = false;
                return;
            }

            // Oldest frame first; it is removed before drawing, so each frame is rendered at most
            // once.
            FrameBuffer fb = mFrameVector.remove(0);
            // While a shot is armed, the frame being drawn is handed to the shot thread by
            // reference.
            if (mIsStartShot && fb != null) {
                mFrameBufferForShot = new FrameBuffer(fb.width, fb.height);
                mFrameBufferForShot = fb;
            }

            if (fb != null && fb.fData != null) {
                // The viewport is recomputed for every frame, so a change of mode, zoom or frame
                // size applies on the next draw.
                onDrawByVideoMode(mViewWidth, mViewHeight, fb.width, fb.height);
                mOpenglesAgent.renderFrame(fb.fData, fb.width, fb.height, mBranchNO);
            }

            long endT = System.currentTimeMillis();

            // With frames still queued, another render is requested, so a backlog is worked off at
            // one frame per draw call.
            if (mFrameVector.size() > 0 && mIsStartRender) {
                mSurface.requestRender();
            }
            m_isDrawFrame = true;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // A new surface size resets zoom and pan. The native side is then set up for that size,
        // and the viewport covers the whole view until the next frame recomputes it.
        mViewWidth = width;
        mViewHeight = height;
        resetScaleInfo();
        if (null != mOpenglesAgent) {
            mOpenglesAgent.setupGraphics(mViewWidth, mViewHeight, mBranchNO);
            mOpenglesAgent.setViewPort(mStartX, mStartY, mViewWidth, mViewHeight, mBranchNO);
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {}

    public GLSurfaceView getSurface() {
        return mSurface;
    }

    public void resetScaleInfo() {
        bitmapScale = 1f;
        mStartX = mStartY = 0;
    }

    /**
     * Stops rendering, drops queued frames and releases the native agent. start can recreate the
     * agent because it checks for null. A waiting shot thread leaves its loop once mIsStartRender
     * is false.
     */
    public void destory() {
        mIsStartRender = false;

        if (null != mFrameVector) {
            mFrameVector.clear();
        }

        if (null != mOpenglesAgent) {
            mOpenglesAgent.realseGL(mBranchNO);
            mOpenglesAgent = null;
        }
    }

    /**
     * The interrupt cuts a pending sleep short, and clearing mIsStartCheck ends the loop at its
     * next test. The check thread also calls this itself when it finishes.
     */
    public void stopCheckTread() {
        if (mCheckThread != null) {
            mCheckThread.interrupt();
            mIsStartCheck = false;
            mTimeOutNums = 0;
            mCheckThread = null;
        }
    }

    /**
     * Starts at most one checker, and only while mVideoState is PLAYING; a call made while a
     * checker is running is ignored.
     */
    public void startCheckThread() {
        if (mVideoState != VIDEO_STATE_PLAYING)
            return;

        if (mCheckThread != null) {
            return;
        }
        mIsStartCheck = true;
        mTimeOutNums = 0;
        mCheckThread = new Thread(new Runnable() {
            @Override
            public void run() {
                checkTimeOut();
            }
        });
        mCheckThread.start();
    }

    /**
     * Counts one tick per 500 ms sleep in any state other than STOP. From 0 the count reaches 11
     * after eleven sleeps, about 5.5 s. The next pass reports recvDataTimout once and stops. A
     * STOP state ends the check with no report. Only startCheckThread and stopCheckTread reset the
     * count.
     */
    public void checkTimeOut() {
        while (mIsStartCheck) {
            if (mTimeOutNums > MAX_TIMEOUT_NUMS) {
                if (mCheckCallback != null)
                    mCheckCallback.recvDataTimout(mBranchNO, this);
                stopCheckTread();
                break;
            }
            if (mVideoState != VIDEO_STATE_STOP) {
                mTimeOutNums += 1;
            } else {
                stopCheckTread();
                break;
            }

            try {
                // An interrupt only ends the sleep early; the loop exits because stopCheckTread
                // has also cleared mIsStartCheck.
                Thread.sleep(CHECK_INTERVAL_TIME);
            } catch (InterruptedException e) {
            }
        }
    }

    public void addCheckCallback(CheckCallback call) {
        mCheckCallback = call;
    }

    /**
     * Joins the string forms of the values with the separator, with none after the last;
     * concatString(",", 1.0f, 2.5f) gives "1.0,2.5". A null array returns null.
     */
    public String concatString(String seperator, Object... params) {
        if (params == null) {
            return null;
        }
        final int count = params.length;
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < count - 1; ++i) {
            b.append(params[i]).append(seperator);
        }

        return b.append(params[count - 1]).toString();
    }

    /**
     * A frame is queued only while rendering is started, and a render is requested even when fb is
     * null. The size check only logs and does not trim the queue.
     */
    public void updateView(FrameBuffer fb) {
        if (mFrameVector.size() > m_max_frame_size) {
            Log.w("OpenglesRender","updateView, FrameSize > "+m_max_frame_size+",FrameSize="+mFrameVector.size());
        }
        
        if (mIsStartRender) {
            if (fb != null) {
                mFrameVector.add(fb);
            }
            mSurface.requestRender();
        }
    }

    /**
     * Does nothing while rendering is running with an agent. Otherwise it creates a new queue,
     * which drops frames still held in the old one, and a new native agent.
     */
    public void start() {
        if (!mIsStartRender || mOpenglesAgent == null) {
            mFrameVector = new Vector<FrameBuffer>();
            mOpenglesAgent = new OpenglesAgent(mBranchNO);
            mIsStartRender = true;
        }
    }

    /**
     * Returns false until at least one frame has been drawn. Otherwise it arms mIsStartShot and
     * starts a worker that waits for onDrawFrame to publish a frame with data, converts that frame
     * to RGB through PlayCtrlAgent and writes it to the given file. A true result only means the
     * worker was started.
     */
    public boolean startShot(String name) {

        if (!m_isDrawFrame) return false;

        mIsStartShot = true;
        mShotFileName = name;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "startShot...begin0");
                FrameBuffer fb = null;
                if (mIsStartRender && mFrameVector != null) {
                    // wait until the render thread hands over a frame
                    while (mIsStartRender) {
                        Log.e(TAG, "Waiting a frame for capture......");
                        mIsStartShot = true;
                        if (mFrameBufferForShot != null && mFrameBufferForShot.fData != null) {
                            fb = mFrameBufferForShot;
                            break;
                        }
                    }

                    if (mIsStartShot && fb != null) {
                        try {
                            int width = fb.width;
                            int height = fb.height;
                            Log.e(TAG, "startShot...begin mWidth:" + width + " mHeight:" + height);
                            // The value 16 is passed to the converter and also sizes the output
                            // array at width*height*2 ints, 614400 for 640x480; the bitmap reads
                            // only the first width*height of them.
                            int nRgbFormat = 16;
                            int[] iARGB = new int[width * height * nRgbFormat / 8];
                            if (mPlayCtrlAgent == null) mPlayCtrlAgent = PlayCtrlAgent.getInstance();
                            int nRGB = mPlayCtrlAgent.YUV2IntRGBAgent(width, height, fb.fData, iARGB, nRgbFormat);
                            Log.e(TAG, "startShot...YUV2IntRGBAgent result:" + nRGB);

                            Log.e(TAG, "startShot...begin length:" + iARGB.length);
                            // The bitmap is built only when the converter returns 1; any other
                            // result skips the save and the callback.
                            if (iARGB.length > 0 && nRGB == 1) {
                                Log.e(TAG, "startShot@setdata...begin");
                                // Pixels are copied with a stride of width into an RGB_565 bitmap,
                                // which is recycled right after saving.
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                                bitmap.setPixels(iARGB, 0, width, 0, 0, width, height);
                                savePicture(bitmap, mShotFileName);

                                bitmap.recycle();
                                if (m_snapshotCb != null) {
                                    m_snapshotCb.onResult(mShotFileName);
                                }
                                Log.e(TAG, "startShot@setdata...end");
                            }
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            Log.e(TAG, "startShot OpenglesRender@doH264Decode.mIsStartShot-->memory overflow");
                            e.printStackTrace();
                            return;
                        }
                        mIsStartShot = false;
                        Log.e(TAG, "startShot...end");
                    }
                }
                // Clearing the slot makes the next shot wait for a fresh frame.
                mFrameBufferForShot = null;
                Log.e(TAG, "startShot...end0");
            }
        }).start();

        return true;
    }
}
