/*
 * A GLSurfaceView set up in both constructors for an OpenGL ES 2.0 context, an RGBA8888 config
 * with a 16-bit depth buffer and no stencil, and a translucent surface format. The surface
 * callbacks pass on to GLSurfaceView only when the holder is non-null. After creation the clear
 * color is set to fully transparent black.
 */
package com.android.opengles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class OpenglesView extends GLSurfaceView{

	public OpenglesView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        initData();
    }

	public OpenglesView(Context context)
    {
        super(context);
        initData();
    }

	private void initData()
	{
		setEGLContextClientVersion(2);
        setEGLConfigChooser(8,8,8,8,16,0);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
	}

	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (null != holder) {
            super.surfaceChanged(holder, format, w, h);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (null != holder) {
            super.surfaceCreated(holder);
            GLES20.glClearColor(0f, 0f, 0f, 0f);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (null != holder) {
            super.surfaceDestroyed(holder);
        }
    }
}
