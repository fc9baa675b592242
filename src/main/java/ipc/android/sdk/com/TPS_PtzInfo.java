/*
 * Describes one PTZ command with a pan speed, a tilt speed and a duration, mapped to the XML root
 * "xml". The command string itself is held by the base class, and every constructor chains to the
 * four-argument form.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * PTZ控制信息
 * 
 * */
@XStreamAlias("xml")
public class TPS_PtzInfo extends TPS_PtzInfoBase{

	private int panspeed;
	private int tiltspeed;
	private int duration;
	public TPS_PtzInfo(String cmd, int panspeed,  int tiltspeed) {
		// With no duration given, the duration defaults to 3000.
		this(cmd, panspeed, tiltspeed, 3000);
	}
	public TPS_PtzInfo(String cmd, int panspeed,  int tiltspeed,boolean isStop) {
		// isStop true gives a duration of 3000 and false gives 0.
		this(cmd, panspeed, tiltspeed,isStop?3000:0);
	}
	public TPS_PtzInfo(String cmd, int panspeed,  int tiltspeed,int duration) {
		super(cmd);
		this.panspeed = panspeed;
		this.tiltspeed = tiltspeed;
		this.duration = duration;
	}
	public String getCmd() {
		return cmd;
	}
	public int getDuration() {
		return duration;
	}
	public int getPanspeed() {
		return panspeed;
	}

	public int getTiltspeed() {
		return tiltspeed;
	}

	public void setCmd(String cmd) {
		this.cmd = cmd;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setPanspeed(int panspeed) {
		this.panspeed = panspeed;
	}

	public void setTiltspeed(int tiltspeed) {
		this.tiltspeed = tiltspeed;
	}
}
