/*
 * Carries one frame's width, height and pixel bytes; copy builds a new frame of the same
 * dimensions and duplicates size bytes of the source data.
 */
package com.android.opengles;

import android.util.Log;

public class FrameBuffer
{

	public int width;
	public int height;
	public int size;
	public byte[] fData;
	
	public FrameBuffer(int w,int h)
	{
	    try
	    {
    		width = w;
    		height = h;
    		size = width * height ;
    		// Size is 1.5 bytes per pixel: 640x480 gives 307200, which is halved and then tripled
    		// to 460800.
    		size = size / 2 * 3;
	    }
	    catch (OutOfMemoryError e)
	    {
	    	Log.e("MSG","FrameBuffer.buf is OutOfMemoryError..." );
	    	fData = null;
	    	System.gc();
        }
	}
	
	public static FrameBuffer copy(FrameBuffer framebuf)
	{
	    FrameBuffer newbuf = null;
	    if (framebuf == null)
	    {
	        return null;
	    }
	    
	    newbuf = new FrameBuffer(framebuf.width, framebuf.height);
	    newbuf.fData = new byte[newbuf.size];
	    System.arraycopy(framebuf.fData, 0, newbuf.fData, 0, newbuf.size);
	    return newbuf;
	}
}
