/*
 * Holds one device entry from the SDK's XML device lists. XStream writes and reads the fields that
 * are not omitted under their own names, so DevId, DevName, OnLine and the rest must keep their
 * exact spelling to match the elements. The fields marked with XStreamOmitField carry client-side
 * state instead: the video playback state, a map of alarm notification info keyed by device id,
 * and a current key. Getters and setters are plain accessors, except that the OSS flag is exposed
 * as getSupportOss and setSupportOss.
 */
package ipc.android.sdk.com;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <device type="Info"> <DevId>xxxxxxx</DevId> <DevName>xxxxxxx</DevName>
 * <DevGroupName>xxxxxxx</DevGroupName> <OnLine>0</OnLine> <WithPTZ>0</WithPTZ>
 * <DoubleStream>0</DoubleStream> <VisitStreamOption>0</VisitStreamOption>
 * <DevType>0</DevType> <OSS>xxxxxxx</OSS> <LoginName>xxxxxxx</LoginName>
 * <LoginPassword>xxxxxxx</LoginPassword> </device>
 */
@XStreamAlias(value = "Device")
public class Device extends AbstractDataSerialBase implements Serializable {

	@XStreamOmitField
	private static final long serialVersionUID = 1L;

	/**
	 * Status values for OnLine, 0, 1 and 2; being static, none of them is written to XML.
	 */
	@XStreamOmitField
	public static final int OFFLINE = 0;
	public static final int HEARTBEAT_LOST = 1;
	public static final int ONLINE = 2;

	private String DevId; // 设备id
	private String DevName; // 设备名字
	private String DevGroupName; // 设备组名称
	private int OnLine; // 在线状态:0：不在线 1：长时间无心跳
	private int WithPTZ; // 是否带云台
	private int DoubleStream; // 是否双码流
	private int RecStatus; // 是否正在录像
	// 拉流方式1.优先p2p方式 2.强制转发
	private int VisitStreamOption;
	private int DevType; // 设备类型
	private int OSS; // 是否支持云存储服务
	private String LoginName; // 登录设备使用的用户名
	private String LoginPassword; // 登录设备使用的密码
	@XStreamOmitField
	private int mVideoLiveState = -1; // 视频播放状态
	@XStreamOmitField
	public Map<String, TPS_NotifyInfo> mNotifyInfoMap = new HashMap<String, TPS_NotifyInfo>();
	@XStreamOmitField
	public String mCurKey = "";
	
	/**
	 * Resets the map and key that the field initializers already set, so every new instance starts
	 * with an empty map and an empty key.
	 */
	public Device() {
		// 初始化
		mNotifyInfoMap = new HashMap<String, TPS_NotifyInfo>();
		mCurKey = "";
	}

	public String getDevGroupName() {
		return DevGroupName;
	}

	public String getDevId() {
		return DevId;
	}

	public String getDevName() {
		return DevName;
	}

	public int getDevType() {
		return DevType;
	}

	

	public int getDoubleStream() {
		return DoubleStream;
	}

	public String getLoginName() {
		return LoginName;
	}

	public String getLoginPassword() {
		return LoginPassword;
	}

	/**
	 * 获取视频告警Notification 内容
	 * @param deviceId	： SN
	 */
	public String getNotifyStr(String deviceId) {
		// An absent entry, including a deviceId that was never stored, yields the fixed fallback
		// text rather than null.
		if(mNotifyInfoMap.get(deviceId) != null){
			return mNotifyInfoMap.get(deviceId).getNotifyStr();
		}
		return "未知消息";
	}

	public int getOnLine() {
		return OnLine;
	}

	public int getRecStatus() {
		return RecStatus;
	}

	public int getSupportOss() {
		return OSS;
	}

	public int getVideoLiveState() {
		return mVideoLiveState;
	}

	public int getVisitStreamOption() {
		return VisitStreamOption;
	}

	public int getWithPTZ() {
		return WithPTZ;
	}

	public void setDevGroupName(String devGroupName) {
		DevGroupName = devGroupName;
	}

	public void setDevId(String devId) {
		DevId = devId;
	}

	public void setDevName(String devName) {
		DevName = devName;
	}

	public void setDevType(int devType) {
		DevType = devType;
	}

	public void setDoubleStream(int doubleStream) {
		DoubleStream = doubleStream;
	}

	public void setLoginName(String loginName) {
		LoginName = loginName;
	}

	public void setLoginPassword(String loginPassword) {
		LoginPassword = loginPassword;
	}

	public void setOnLine(int onLine) {
		OnLine = onLine;
	}

	public void setRecStatus(int recStatus) {
		RecStatus = recStatus;
	}

	public void setSupportOss(int support) {
		OSS = support;
	}

	public void setVideoLiveState(int state) {
		mVideoLiveState = state;
	}

	public void setVisitStreamOption(int option) {
		VisitStreamOption = option;
	}

	public void setWithPTZ(int withPTZ) {
		WithPTZ = withPTZ;
	}

	/**
	 * Lists the XML-mapped fields in declaration order; the video state, notification map and
	 * current key are left out.
	 */
	@Override
	public String toString() {
		StringBuffer myBuf = new StringBuffer();
		myBuf.append("{Device:[DevId=").append(DevId).append(",")
				.append("DevName=").append(DevName).append(",")
				.append("DevGroupName=").append(DevGroupName).append(",\n")
				.append("OnLine=").append(OnLine).append(",")
				.append("WithPTZ=").append(WithPTZ).append(",")
				.append("DoubleStream=").append(DoubleStream).append(",")
				.append("RecStatus=").append(RecStatus).append(",")
				.append("VisitStreamOption=").append(VisitStreamOption)
				.append(",").append("DevType=").append(DevType).append(",")
				.append("OSS=").append(OSS).append(",").append("LoginName=")
				.append(LoginName).append(",").append("LoginPassword=")
				.append(LoginPassword).append("]}");
		return myBuf.toString();
	}
}
