/*
 * Holds only the PTZ command string for XStream under the root "xml". The constructor clears
 * mIsAddHead after the base constructor has run.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * PTZ控制信息 只有CMD部分
 * 
 * */
@XStreamAlias("xml")
public class TPS_PtzInfoBase extends AbstractDataSerialBase {
	protected String cmd;
	public TPS_PtzInfoBase(String cmd) {
		super();
		this.cmd = cmd;
		mIsAddHead = false;
	}
	public String getCmd() {
		return cmd;
	}
	public void setCmd(String cmd) {
		this.cmd = cmd;
	}
}
