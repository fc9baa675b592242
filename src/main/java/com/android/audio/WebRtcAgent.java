/*
 * Wraps a native audio-processing library behind one lazily created instance. The first
 * getInstance call constructs the object and passes it, with the requested frequency, to the
 * native InitAgent so that native code can call back into it. Later calls return that same
 * instance and ignore their frequency argument. Native code reaches the two private methods, which
 * forward buffers to whatever WebRtcCallback setCallback last stored, or return -1 when none is
 * set.
 */
package com.android.audio;

class WebRtcAgent
{
    static
    {
        // Both libraries load once, when the class is initialised, with TPlayer loaded before
        // WebRtcAgent.
        System.loadLibrary("TPlayer");
        System.loadLibrary("WebRtcAgent");
    }
    
    private WebRtcCallback m_cb = null;
    private static WebRtcAgent sWebRtcAgent = null;
    
    public static WebRtcAgent getInstance(int frequency) 
    {
        if (sWebRtcAgent == null) 
        {
            sWebRtcAgent = new WebRtcAgent(); 
            sWebRtcAgent.InitAgent(sWebRtcAgent, frequency);
        }
        
        return sWebRtcAgent;
    } 
    
    public interface WebRtcCallback {
        int onPlayer(int size, short[] buf);
        int onRecord(int size, byte[] buf);
    }
    
    public native int InitAgent(WebRtcAgent obj, int frequency);
    public native int FreeAgent();
    public native int AppendData(short[] buf, short[] out);
    public native int BufferFarendAgent(short[] out,short size);
    public native int ProcessAgent(short[] in, short[] out, short[] silence, short delay, short skew, short telenhance);
    public native int BufferFarendOrProcessAgent(short[] in, short[] out, short[] silence,
            short delay, short skew, short telenhance);
    public native void EnableAecm(boolean flag);
    public native void EnableNoiseReduction(boolean flag);
    public native int BeginProcess(int size);
    public native int EndProcess();
    
    public void setCallback(WebRtcCallback cb)
    {
        m_cb = cb;
    }
    
    // Called from native code.
    private int webRtcAecmJNI(int size, short[] buf) {
        return m_cb != null ? m_cb.onPlayer(size, buf) : -1;
    }
    
    // Called from native code.
    private int webRtcNoiseReductionJNI(int size, byte[] buf) {
        return m_cb != null ? m_cb.onRecord(size, buf) : -1;
    }
}
