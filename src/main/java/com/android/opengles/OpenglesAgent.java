/*
 * Declares the native OpenGL ES rendering entry points, each keyed by a branch number;
 * constructing an agent calls initGL for its branch at once and ignores the boolean result.
 */
package com.android.opengles;

public class OpenglesAgent
{
	static   
	{
		System.loadLibrary("OpenglesAgent");		
	}
	
	public OpenglesAgent(int branchNo)
	{
		initGL(branchNo);
	}

	public native boolean initGL(int branchNo);
	public native boolean realseGL(int branchNo);
	public native void setViewPort(int x,int y,int width,int height,int branchNo);
	public native int renderYUVFrame(byte[] yVec,byte[] uVec,byte[] vVec,int width,int height,int branchNo);
	public native int renderFrame(byte[] yuvBuff,int width,int height,int branchNo);
	public native boolean setupGraphics(int viewWidth,int viewHeight,int branchNo);
	public native void setYuvFormat(int format,int branchNo);
}
