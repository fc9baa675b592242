/*
 * Maps a 48-byte user rights record to twelve int fields and back. byteBufferToObject reads the
 * ints in declaration order and objectToByteBuffer writes them in the same order, so the fields
 * line up only while both lists match. Adding a field means changing both methods, SIZE and
 * toString together.
 */
package ipc.android.sdk.com;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UserRight extends AbstractDataSerialBase {
	/**
	 * Twelve ints at 4 bytes each gives 12 * 4 = 48.
	 */
	public static final int SIZE = 48;
	private int userManagerRight;
    private int puManagerRight;
    private int videoSuvRight;
    private int ptzSetRight;
    private int alarmManagerRight;
    private int videoPalybackRight;
    private int conManagerRight;
    private int conDeleteRight;
    private int tvwallManagerRight;
    private int audioTwoWayRight;
    private int audioBrardCastRight;
    private int nUserPriority;
    
    /**
     * Builds a new object and fills it from the buffer, but returns it typed as Object, so callers
     * must cast it to UserRight.
     */
    public static Object createObjectByByteBuffer(ByteBuffer buffer){
		UserRight instance = new UserRight();
		return instance.byteBufferToObject(buffer);
	}
    
    public Object byteBufferToObject(ByteBuffer buffer) {
    	// Each getInt uses the buffer's current byte order and moves the position on by 4. With
    	// fewer than 48 bytes remaining, a BufferUnderflowException is thrown partway through, and
    	// the fields read before it stay set.
    	userManagerRight = buffer.getInt();
    	puManagerRight = buffer.getInt();
    	videoSuvRight = buffer.getInt();
    	ptzSetRight = buffer.getInt();
    	alarmManagerRight = buffer.getInt();
    	videoPalybackRight = buffer.getInt();
    	conManagerRight = buffer.getInt();
    	conDeleteRight = buffer.getInt();
    	tvwallManagerRight = buffer.getInt();
    	audioTwoWayRight = buffer.getInt();
    	audioBrardCastRight = buffer.getInt();
    	// nUserPriority is the last int, so after this call the position sits 48 bytes past where
    	// it began.
    	nUserPriority = buffer.getInt();
    	
    	return this;
    }
    
    public int getAlarmManagerRight() {
		return alarmManagerRight;
	}
	public int getAudioBrardCastRight() {
		return audioBrardCastRight;
	}
	public int getAudioTwoWayRight() {
		return audioTwoWayRight;
	}
	public int getConDeleteRight() {
		return conDeleteRight;
	}

	public int getConManagerRight() {
		return conManagerRight;
	}

	public int getPtzSetRight() {
		return ptzSetRight;
	}

	public int getPuManagerRight() {
		return puManagerRight;
	}

	public int getTvwallManagerRight() {
		return tvwallManagerRight;
	}

	public int getUserManagerRight() {
		return userManagerRight;
	}

	public int getVideoPalybackRight() {
		return videoPalybackRight;
	}

	public int getVideoSuvRight() {
		return videoSuvRight;
	}

	public int getnUserPriority() {
		return nUserPriority;
	}
	

	@Override
	public ByteBuffer objectToByteBuffer(ByteOrder order) {
		// The buffer is exactly SIZE bytes, so the twelve putInt calls fill it completely.
		// bb.order applies the caller's byte order; for example, ByteOrder.LITTLE_ENDIAN writes
		// the value 1 as the bytes 01 00 00 00.
		ByteBuffer bb = ByteBuffer.allocate(SIZE);
    	bb.order(order);
    	bb.putInt(userManagerRight);
    	bb.putInt(puManagerRight);
    	bb.putInt(videoSuvRight);
    	bb.putInt(ptzSetRight);
    	bb.putInt(alarmManagerRight);
    	bb.putInt(videoPalybackRight);
    	bb.putInt(conManagerRight);
    	bb.putInt(conDeleteRight);
    	bb.putInt(tvwallManagerRight);
    	bb.putInt(audioTwoWayRight);
    	bb.putInt(audioBrardCastRight);
    	bb.putInt(nUserPriority);
		// rewind moves the position back to 0 so the caller can read or send all 48 bytes.
		bb.rewind();
		
		return bb;
	}
	public void setAlarmManagerRight(int alarmManagerRight) {
		this.alarmManagerRight = alarmManagerRight;
	}



	public void setAudioBrardCastRight(int audioBrardCastRight) {
		this.audioBrardCastRight = audioBrardCastRight;
	}

	public void setAudioTwoWayRight(int audioTwoWayRight) {
		this.audioTwoWayRight = audioTwoWayRight;
	}

	public void setConDeleteRight(int conDeleteRight) {
		this.conDeleteRight = conDeleteRight;
	}

	public void setConManagerRight(int conManagerRight) {
		this.conManagerRight = conManagerRight;
	}

	public void setPtzSetRight(int ptzSetRight) {
		this.ptzSetRight = ptzSetRight;
	}

	public void setPuManagerRight(int puManagerRight) {
		this.puManagerRight = puManagerRight;
	}

	public void setTvwallManagerRight(int tvwallManagerRight) {
		this.tvwallManagerRight = tvwallManagerRight;
	}

	public void setUserManagerRight(int userManagerRight) {
		this.userManagerRight = userManagerRight;
	}

	public void setVideoPalybackRight(int videoPalybackRight) {
		this.videoPalybackRight = videoPalybackRight;
	}

	public void setVideoSuvRight(int videoSuvRight) {
		this.videoSuvRight = videoSuvRight;
	}

	public void setnUserPriority(int nUserPriority) {
		this.nUserPriority = nUserPriority;
	}
	
	/**
	 * Returns the constant, which matches the number of bytes objectToByteBuffer writes.
	 */
	@Override
	public int sizeOf() {
		return SIZE;
	}
	
	@Override
	public String toString() {
		// Lists all twelve fields in the same order as the binary layout.
		StringBuffer sb = new StringBuffer();
		sb.append("{UserRight:[")
			.append("userManagerRight=").append(userManagerRight).append(",")
			.append( "puManagerRight=").append(puManagerRight).append(",")
			.append( "videoSuvRight=").append(videoSuvRight).append(",")
			.append( "ptzSetRight=").append(ptzSetRight).append(",")
			.append( "alarmManagerRight=").append(alarmManagerRight).append(",")
			.append("videoPalybackRight=").append(videoPalybackRight).append(",")
			.append( "conManagerRight=").append(conManagerRight).append(",")
			.append( "conDeleteRight=").append(conDeleteRight).append(",")
			.append( "tvwallManagerRight=").append(tvwallManagerRight).append(",")
			.append( "audioTwoWayRight=").append(audioTwoWayRight).append(",")
			.append( "audioBrardCastRight=").append(audioBrardCastRight).append(",")
			.append( "nUserPriority=").append(nUserPriority).append("]}");
		return sb.toString();
	}
}
