/*
 * Bridges Java and the two native libraries loaded below. It exposes a singleton whose native
 * methods cover platform accounts, devices, alarms and storage objects, plus direct-connect device
 * control and local recording files. Private callback methods with no Java caller take raw event
 * data and forward it to whichever listener is set. Each returns an error code when no listener is
 * set. A pure-Java routine also looks for a free address in the local subnet, using five
 * concurrent ping threads and the kernel ARP table, coordinated through shared fields and two
 * semaphores.
 */
package ipc.android.sdk.impl;

import android.util.Log;

import ipc.android.sdk.com.FRAME_EXTDATA;
import ipc.android.sdk.com.NET_DVR_MATRIX_DYNAMIC_DEC;
import ipc.android.sdk.com.NET_DVR_MATRIX_LOOP_DECINFO;
import ipc.android.sdk.com.NetSDK_ALARM_ITEM;
import ipc.android.sdk.com.NetSDK_AUDIO_PARAM;
import ipc.android.sdk.com.NetSDK_IPC_ENTRY;
import ipc.android.sdk.com.NetSDK_USER_VIDEOINFO;
import ipc.android.sdk.com.NetSDK_VIDEO_PARAM;
import ipc.android.sdk.com.TPS_AudioData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Semaphore;

public class FunclibAgent
{
	/**
	 * Runs once, when the class is first initialized, so every native method below has both
	 * libraries available; if either library cannot be found, UnsatisfiedLinkError is thrown here
	 * and class initialization fails.
	 */
	static // 装载库
	{
		System.loadLibrary("Funclib");
		System.loadLibrary("FunclibAgent");
	}

	/***************************** 业务回调 **************************/
	public interface IFunclibAgentCB
	{
		int fcLogCallBack(int level, String log);

		int msgRspCB(int flag, byte[] buf, int bufLen);

		/**
		 * msgRspCallBack passes the command text taken from the response, not a device id, as the
		 * second argument, and the text after the first ">\n" as the third.
		 */
		int cmdRspCB(int cmd, String dstId, String buf);

		int mediaRecvCB(byte[] buf, int bufLen, byte[] extBuf, int extBufLen,
				int flag, double secs);
	}

	/**
	 * Holds the single shared instance; getInstance creates it on demand and free clears it.
	 */
	private static FunclibAgent sFunclibAgent = null;
	/**
	 * While null, fcLogCallBack returns -1 and msgRspCallBack and mediaRecvCallBack return -100
	 * without doing anything.
	 */
	private IFunclibAgentCB mFunclibAgentCB = null;

	/***************************** 直连回调接口 **************************/
	public interface IDirectConnectCB
	{
		public long LocStatusEvent(long lLongID, long iMessage,
				String pBuffer);

		public long LocStatusEvent2(long lLongID, long iMessage,byte[] pBuffer ,int nSize);

		public long LocVoiceData(long lLongID,String curID,long channel,byte nDt, FRAME_EXTDATA extData);

		public long LocAUXResponse(long lLongID, long iMessage,
				String pBuffer);

		/**
		 * pExtparam is non-null only when lDataType is 0 or 1; for other types RealDataCallBackJNI
		 * passes null.
		 */
		public long LocRealData(long lLongID, long lDataType,
				byte[] btData, long lDataSize,FRAME_EXTDATA pExtparam);

		public long LocPlayActionEvent(long lLongID, long iMessage, long iTime,
				String pBuffer);

		/**
		 * entry is decoded by SearchDevStatusCallBackJNI from the first 4164 bytes of the raw
		 * buffer, read in native byte order.
		 */
		public long LocSearchIPC(long lLongID, long iMessage,
				NetSDK_IPC_ENTRY entry);

		public long LocReplayData(long lLongID, long lDataType,
				byte[] btData, long lDataSize, FRAME_EXTDATA extData);
		
		public long LocSerialData(long lLongID, byte[] btData, long size);
		
		public long LocException(long lLongID, long iExceptionType,
				long iUserID);
		
		public long LocRecFileName(long lLongID,byte[] btData, long size);

		public long LocEncodeAudio(long lLongID, long lParam1, long lParam2);
		
	}
	private IDirectConnectCB m_directConnectCB = null;
	
	/**
	 * Plain field write with no synchronization; the callback methods read the field on each call,
	 * so a replacement takes effect on the next event.
	 */
	public void setIDirectConnectCB(IDirectConnectCB DCCB)
	{
		m_directConnectCB = DCCB;
	}


	/***************************** 日志 **************************/
	/* java版本 */
	public interface ILogCB
	{
		void onLog(int level, String tag, String log);
	}

	private ILogCB m_logCB = null;

	public void setILogCB(ILogCB logCB)
	{
		m_logCB = logCB;
	}

	// 通过本地库输出日志
	private native void Log(int level, String tag, String log);

	/**
	 * Level 3 matches android.util.Log.DEBUG; i, w and e below use 4, 5 and 6, the INFO, WARN and
	 * ERROR priorities.
	 */
	public void d(String tag, String log)
	{
		Log(3, tag, log);
	}

	public void i(String tag, String log)
	{
		Log(4, tag, log);
	}

	public void w(String tag, String log)
	{
		Log(5, tag, log);
	}

	public void e(String tag, String log)
	{
		Log(6, tag, log);
	}

	/**
	 * Returns the shared instance, creating it on first use. It does not call initAgent, so
	 * callers must still initialize the native side themselves.
	 */
	public static FunclibAgent getInstance()
	{
		// The check-then-create is not synchronized, so two threads calling concurrently could
		// each construct an instance.
		if (null == sFunclibAgent)
		{
			sFunclibAgent = new FunclibAgent();
		}

		//android也是有property属性的，默认属性被存储到linux系统(/system/build.prop )中，可以通过 getprop 命令查看相关属性
		String cmd_getprop="getprop";
		try {
			// Runs on every call, not only when the instance is created; the lines are
			// concatenated with no separator and logged as one entry, and an IOException is only
			// printed, so the instance is still returned.
			Process p = Runtime.getRuntime().exec(cmd_getprop);
			InputStreamReader ir = new InputStreamReader(p.getInputStream());
			BufferedReader input = new BufferedReader(ir);
			StringBuilder out_buf = new StringBuilder();
			String line;

			while((line = input.readLine()) != null)
			{
				out_buf.append(line);
			}

			Log.d("Funclib:getprop",out_buf.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}



		return sFunclibAgent;
	}

	/**
	 * Releases native resources through FreeAgent, then drops the singleton so the next
	 * getInstance builds a new object.
	 */
	public void free()
	{
		if (null != sFunclibAgent)
		{
			sFunclibAgent.FreeAgent();
			// Clears the listener on the object free was called on, which is the released
			// singleton only when free is invoked through it.
			mFunclibAgentCB = null;
			sFunclibAgent = null;
		}
	}

	public void setIFunclibAgentCB(IFunclibAgentCB cb)
	{
		mFunclibAgentCB = cb;
	}

	// 是否启用日志输出
	public native void enableLog(boolean enable);

	// 初始化
	public int initAgent()
	{
		// The native side is given this object; the two callback registrations follow init, and
		// their return codes are ignored, so only init's result reaches the caller.
		int ret = init(this);
		SetMsgRspCallBackAgent();
		SetMediaRecvCallBackAgent();
		return ret;
	}

	// 初始化,开启多线程
	public int initExAgent(int thNum)
	{
		// Same sequence as initAgent, with thNum passed to the native layer; the registration
		// results are likewise discarded.
		int ret = initEx(this, thNum);
		SetMsgRspCallBackAgent();
		SetMediaRecvCallBackAgent();
		return ret;

	}

	// 注册用户
	public native int RegCSUserAgent(String arg0, String arg1, String arg2,
			String arg3, String arg4);

	public native int RegCSUserEx(String strRegProxyIP, String strID,
			String strPwd, String strImportQQ, String strVerify);

	// 释放资源
	public native int FreeAgent();

	// 登录平台
	public native int LoginAgent(String strUserName, String strPassword,
			String strPhoneNumber, short cPhoneType, String strVerify);

	//退出平台	
	public native int LogoutAgent();
	
	// 登录
	public native int LoginEx(String strProxyIP, String strUserName,
			String strPassword, String strPhoneToken);

	// 登录分享设备
	public native int LoginShareDev(String strDstID, String strUser,
			String strPwd);

	// 添加好友
	public native int AddFriend(String destCuid, String strVerify);

	// 删除好友
	public native int DelFriend(String destCuid);

	// 回复好友邀请
	public native int ConfirmAddFriend(String cuid, int nConfirm);

	// 更新好友列表
	public native int GetFriendList(int nPageNo, int nPageSize);

	// 添加设备
	public native int AddDeviceAgent(String destId, String user, String pwd,
			String name);

	// 删除设备
	public native int DelDevice(String destId);

	// 添加诚信评论
	public native int AddCommentInfo(String destId, String arg0);

	public native int SetUserInfo(String strID, String strPwd);

	// 获取诚信评论
	public native int GetCommentInfo(String destId, int nPage, int nPageSize);

	// 修改用户密码
	public native int ModifyUserPassword(String strOldPwd, String strNewPwd);

	// 重设用户密码
	public native int ResetUserPassword(String strImportQQ, String strID,
			String strVerify, String strNewPwd, String strPhoneToken);

	// 更新设备列表
	public native int UpdateDevList();

	// 修改移动通知设置
	public native int SetAutoRecvAlm(String btPullPush, int nAlmSwitch);

	// 获取设备新报警
	public native int GetDevNewAlarm(String destID, int nDevType);

	// 修改设备呼叫密码
	public native int ModifyDevPassword(String destId, String pwdOld,
			String pwdNew);

	// 修改设备名称及分享属性
	public native int ModifyDevName(String destId, String btName,
			int btNameShare);

	// 获取服务通知列表
	public native int GetServiceMessage(int dwNoticeCategory);

	// 开始观看设备
	public native int AddWatchAgent(String destId, int btVisitPath,
			int dwDevChannel);

	// 停止观看设备
	public native int StopWatchAgent(String destId);

	// 设备启动录相
	public native int StartRecordAgent(String destId, String fileName,
			int nDevChannel);

	// 设备停止录相
	public native int StopRecordAgent(String destId);

	// 启动语音对讲
	public native int StartTalkAgent(String name);

	// 停止语音对讲
	public native int StopTalkAgent(String destId);

	// 取设备NAT类型
	public native int GetDevNatType(String destId);

	// 输入音频数据
	public native int InputAudioDataAgent(String destId, byte[] bts1);

	// 获取扬声器音量
	public native int GetSpeakerVolume(String destId);

	// 设置扬声器音量
	public native int SpeakerVolume(String destId, int volume);

	public native int GetRegImgAgent(String destId);

	// 播放音频文件
	public native int PlaySoundFile(String path);

	// 设置音频文件
	public native int SetSoundFile(String strId, String path);

	// 云台动作
	public native int PTZActionAgent(String destId, String code);

	public native int PTZActionEx(String pDstID, int nAction, int nSpeed,
			int nPreset);

	// 停止设备通信
	public native int StopDevCom(String destId);

	// 恢复设备通信
	public native int ResumeDevCom();

	// 扩展停止设备通信
	public native int StopDevComEx();

	/**
	 * Receives the Java object; callers reach it only through initAgent or initExAgent, which also
	 * register the message and media callbacks.
	 */
	private native int init(FunclibAgent funclibAgent);

	private native int initEx(FunclibAgent funclibAgent, int thNum);

	private native int SetMsgRspCallBackAgent();

	private native int SetMediaRecvCallBackAgent();

	public native long PutVideoMsg(String strId, String msg, int msgFlag);

	public native long SendOfflineMsg(String strId, String msg);

	public native int ReadOfflineMsg(String cPhoneId, int nPageNo,
			int nPageSize, String strOfflineId, String out);

	public native int DeleteOfflineMsg(String cPhoneId, String strOfflineID);

	// 上传文件
	public native int UploadFile(String strFileName, String strObjName);

	public native int DeleteOssObject(String strObjName, String strBucketName);

	public native int DownloadOssObject(String strObjName, String strFileName,
			String strBucketName);

	public native int ReqOssObjectStream(String strObjName,
			String strBucketName, int icallType, String strHeaderInfo,
			int nPos, int nSize);

	public native int SetHttpsProtocol();

	public native int SearchOssObjectList(String prefix, String Maker,
			int MaxKeys);

	public native int SetOssObjectReplayPos(String id, int nPos);

	public native int StopOssObjectStream(String id);

	public native int SetSecurity(String btCid, String strNewPwd,
			int type, int distrust);

	public native int GetSecurity(String btCid);

	public native int SetP2PDevConfig(String pDstId, int nChannel,
			String strNewValue);

	public native int GetP2PDevConfig(String pDstId, int nChannel,
			String strCmd);

	public native String GetSdkVersion();

	public native int GetRegNumber(String pCloudStr, String pRegNumber);

	public native int GetResetRegNumber(String pCloudStr, String pRegNumber,
			String strVerify);

	public native int SetTryP2PTimeout(int nTryTimeout);

	public native int ForceSubStreamByRelay(boolean IsForce);

	public native int SetFcLogCallBack();

	/**
	 * Forwards to the ILogCB listener when one is set and always returns 0, whether or not a
	 * listener received the message.
	 */
	private int logCallBack(int level, String tag, String log)
	{
		if (m_logCB != null)
			m_logCB.onLog(level, tag, log);
		return 0;
	}

	public native int SetFcLogCallBackEx(int level);

	public native int FcLog(int logLevel, String log);

	public native int SetFcLogPutAddr(String pServer, short cSlot);

	/**
	 * Returns the listener's own result, or -1 when no IFunclibAgentCB is registered.
	 */
	private int fcLogCallBack(int level, String log)
	{
		return mFunclibAgentCB == null ? -1 : mFunclibAgentCB.fcLogCallBack(
				level, log);
	}

	public native int StartAlertorBind(String destId);

	public native int StopAlertorBind(String destId);

	public native int SetAlertorPreset(String destId, String strAlertorID,
			int nPreset);

	public native int GetAlertorList(String destId);

	public native int SetAlertorAlias(String destId, String strAlertorID,
			String strAlias);

	public native int DelAlertorBind(String destId, String strAlertorID);

	public native int SetBarkingAlert(String destId, int nTime, int cSwitch,
			int btLevel);

	public native int GetBarkingAlert(String destId);

	public native int ConfirmAlertorAlm(String destID, String strSnapID);

	public native int GetAlmPicture(String destId, String strAlmID,
			int nPicIndex, String strPicName);

	public native int GetDevPicture(String destId, int nChannel,
			String strPicName);

	public native int SearchDevAlarm(String destId, int nPageNo,
			int nPageSize, String strStartTime, String strEndTime);

	public native int SearchUserDevAlarm(int nPageNo, int nPageSize,
			String strStartTime, String strEndTime);

	public native int SearchIpType(String strIp);

	public native int FoodToss(String destId, int nPreset);

	public native int GetUpdateFWInfo(String pDstID, String strCurVer,
			String strInfURL);

	public native int UpdateDevFirmware(String pDstID, String strInfURL);

	public native int AddFeedback(String strDevID, String strContent,
			String strContactInfo);

	public native int AddWatchEx(String pDstId, int btVisitPath,
			int dwDevChannel, int nNetType);

	public native int GetDeviceNetworkQSInfo(String strCuid);

	public native String GetDecData(String strData2Dec);

	public native int ControlReplay(String pDstID, int nCmd, int nParam);

	public native int EnableVerifyPrivateData(String pDstID, boolean bEnable);

	// 设置设备WIFI
	public native int SettingDevWIFI(String pDstID, String strSSID,
			int nParam);

	public native int SettingDevWIFIEx(String pDstID, String strSSID,
			int nParam, String strParam1, String strParam2, String strParam3);

	public native int SettingDevWIFIUrlEnc(String pDstID, String strSSID,
			int nParam, String strParam1, String strParam2, String strParam3);

	// local api

	// 搜索直连设备
	public native int LocStartSearchDev();

	// 停止搜索
	public native int LocStopSearchDev();

	// 获得搜索到的设备数量
	public native int LocGetSearchIPCCount();

	// 停止实时播放
	public native int LocStopRealPlay(long lLongID);

	// 停止所有实时播放
	public native int LocStopAllRealPlay();

	// 本地登录设备,参数(ip,port,user,pwd)
	public native long LocLoginDev(String ip, int port, String user,
			String pwd);

	// 退出登录
	public native int LocLogOutDev(long lLongID);

	// 开始录像
	public native int LocStartRecord(long lLongID, String pFileName,
			int iType, int iChild);

	// 停止录像
	public native int LocStopRecord(long lLongID);

	// 开始流录像
	public native long LocStartRecordStream(byte[] btData, String pFileName,
			int iDataLen, int iType);

	public native long LocStartRecordStreamEx(byte[] btData,
			String pFileName, int iDataLen, int iType, int iDataType);

	public native int LocInputRecordStream(long lLongID,byte[] btData,int iDataLen,int iTime,double iStarttime);

	public native int LocStopRecordStream(long lLongID);

	// 播放设备存储文件
	public native int LocPlayDeviceFile(long lLongID, String pURL);

	// 回放设备存储文件
	public native int ReplayDeviceFile(String pDstID, String pURL);

	// 保存本地获取的文件
	public native int SaveOneVideoFile(String pURL, String pFileName,
			int iDownloadType);

	// 本地播放文件
	public native int PlayOneVideoFile(String pURL);

	// 写一帧数据
	public native int LocWriteOneFrame(long lLongID, int iChannel,
			long frameBuffer, int iframeLength, long pFrameExt,int iPlayState);

	// 读一帧数据
	public native int LocReadOneFrame(long lLongID, int iChannel,
			long frameBuffer, int iframeLength, long pExternBuffer,
			long iActualSize, int iPlayState);

	// 设置回放数据回调
	public native int LocSetReplayDataCallBack();

	// 向设备写AUX字符串
	public native int LocWriteAUXStringEx(long lLongID, String pAUXString,
			long dwParam, long dwContext, String pBuffer);

	// 获取本地Mp4错误码
	public native int LocGetMp4ReadWriteLastError();

	// 设置AUX响应回调
	public native int LocSetAuxResponseCallBack();

	public native int LocSetPlayActionEventCallBack();

	// 打开Mp4文件读
	public native long LocOpenRead(String pName, NetSDK_VIDEO_PARAM vParam,
			NetSDK_AUDIO_PARAM aParam);

	// 打开Mp4文件写
	public native long LocOpenWrite(String pName, NetSDK_VIDEO_PARAM vParam,
			NetSDK_AUDIO_PARAM aParam);

	// 本地Mp4关闭文件（读写组合）
	public native int LocCloseFile(long iHandle);

	// 获得视频参数
	public native int LocGetVideoParam(long iHandle, NetSDK_VIDEO_PARAM vParam);

	// 获得音频参数
	public native int LocGetAudioParam(long iHandle, NetSDK_AUDIO_PARAM aParam);

	// 获得文件时间
	public native int LocGetAllTime(long iHandle);

	// 获得当前时间
	public native int LocGetNowTime(long iHandle);

	// 跳到下一个关键帧
	public native int LocMoveNextKeyFrame(long iHandle);

	// 跳到上一个关键帧
	public native int LocMovePrevKeyFrame(long iHandle);

	// 文件定位
	public native int LocSeekToFile(long iHandle, int iSeekFlag);

	// 在本地网段中查找一个空闲IP，结果追加到oneIP0x30，成功返回0，失败返回-1
	public int LocGetOneIPAddress(StringBuffer oneIP0x30)
	{
		// GOI_ip_b4 keeps its value between calls, so each call probes the next five lower host
		// numbers: the first call tries 254 to 250, the next 249 to 245, and once it is down to 5
		// or below it starts again at 254.
		if(GOI_ip_b4<=5)
			GOI_ip_b4=254;
		//初始化全局变量，备用于再次查找
		GOI_one_ip="";
        GOI_is_ip_got=false;

        // The counter starts at 254 and each of the five ping threads subtracts one, so it first
        // drops below GOI_ping_threads_end (250) when the fifth thread finishes.
        GOI_ping_ended_counts=GOI_ping_threads_254;
		GOI_ret_value=0;
		// A fresh semaphore is made on every call, while GOI_ping_ended_semaphore is created once
		// with the object and reused.
		GOI_ip_got_semaphore=new Semaphore(0);

		// All five threads share this one runnable, so synchronized(this) inside run locks the
		// same object in every thread.
		PingThread pingThread=new PingThread();

		//1、先获得自身IP，同时判断自身IP是否OK
		try
		{
			// Every non-loopback IPv4 address overwrites GOI_local_ip, so the last one enumerated
			// across all interfaces is the one used.
			Enumeration<NetworkInterface> networkInterfaces=NetworkInterface.getNetworkInterfaces();
			while(networkInterfaces.hasMoreElements()){
				NetworkInterface nif = networkInterfaces.nextElement();
				Enumeration<InetAddress> nifAddresses = nif.getInetAddresses();
				while(nifAddresses.hasMoreElements()){
					InetAddress ip = nifAddresses.nextElement();
					if(!ip.isLoopbackAddress() && ip instanceof Inet4Address){
						GOI_local_ip=ip.getHostAddress();
					}
				}
			}
		}
		catch(SocketException e)
		{
			Log.e("","获取本地ip地址过程中发生异常");
			// Both early exits return 0, the success code, together with a fixed fallback address,
			// so callers cannot tell these exits from a found address by the return value alone.
			oneIP0x30.append("192.168.1.250");
			GOI_ret_value=0;
			return GOI_ret_value;
		}

		//2、如果本地ip未获取，则报错返回提示用户
		if(GOI_local_ip.equals(""))
		{
			Log.e("","获取本地ip地址失败");
			oneIP0x30.append("192.168.1.250");
			GOI_ret_value=0;
			return GOI_ret_value;
		}


		//3、切分IP，以便于后续的PING
		if(!GOI_local_ip.equals(""))
		{
			GOI_local_ip_b1b2b3 = GOI_local_ip.substring(0,GOI_local_ip.lastIndexOf(".")+1);//可得：192.168.1.
		}

		//5、执行ping命令，并读取终端输出，执行254-250个ping命令
		List<Thread> thread_list=new ArrayList<Thread>();
		// Starts exactly five threads; with GOI_ip_b4 at 254 they claim 254, 253, 252, 251 and 250
		// in whatever order they reach the locked block.
		for(int i=254;i>=250;i--)
		{
			Thread tmp_thread=new Thread(pingThread);
			tmp_thread.start();
			thread_list.add(tmp_thread);
		}

		//6、获取IP,成功获取到则通知返回,本线程阻塞
		try
		{
			// Released once, either by the first thread that finds a free address or by the last
			// thread to finish when none is found, so this wait ends in both cases.
			GOI_ip_got_semaphore.acquire();
		}
		catch (InterruptedException e1)
		{
			e1.printStackTrace();
		}

		//7、无论指定IP是否找到，都需要将查询线程关闭
		for(int i = 0; !thread_list.isEmpty() && i<thread_list.size(); i++)
		{
			// Interrupting ends a thread's one-second sleep early with InterruptedException;
			// threads still reading ping output keep running until the output ends.
			thread_list.get(i).interrupt();
		}

		//8、无论是否找到IP，都得等ping线程全部结束
		try
		{
			// Waits for the last thread's release so that GOI_ret_value and GOI_one_ip are settled
			// before they are read.
			GOI_ping_ended_semaphore.acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		//9、处理结果并输出
		if(GOI_ret_value==0)
		{
			oneIP0x30.append(GOI_one_ip);
			Log.e("GOI","成功获得空闲IP："+GOI_one_ip);
		}
		else
		{
			// On failure the caller still gets an address, the subnet prefix plus 250, alongside
			// the -1 code.
			GOI_ret_value=-1;//仍需再找
			oneIP0x30.append(GOI_local_ip_b1b2b3+"250");
			Log.e("GOI","无法获得空闲IP！！！");
		}
		return GOI_ret_value;
	}


	// 按文件名获取设备文件并保存
	public native int LocGetFileByName(long iHandle, long lChannelNO,
			String byRecordFile, String sSavedFileName);

	// 停止获取文件
	public native int LocStopGetFile(long iHandle);

	// 开始语音对讲
	public native int LocStartVoiceCom(long iHandle, long lChannelNO,boolean bForwardDevice);

	// 停止语音对讲
	public native int LocStopVoiceCom(long iHandle);

	// 设置语音对讲音量
	public native int LocSetVoiceComClientVolume(long iHandle, long wVolume);

	// 开始喊话
	public native int LocStartSpeak(long iHandle);

	// 停止喊话
	public native int LocStopSpeak(long iHandle);

	// PTZ控制
	public native int LocPTZControl(long iHandle, int dwPTZCommand, int dwPTZSpeedLevel,
			int dwPTZPresetCode);

	// PTZ预置点
	public native int LocPTZPreset(long iHandle, int dwPTZPresetCmd, int dwPresetIndex)
;
	
	//扩展PTZ
	public native int LocPTZControlEx(long iHandle, String InBuffer);
	
	// 获得设备配置文件
	public native int LocGetConfigFile(long iHandle, String sFileName);

	// 设置设备配置文件
	public native int LocSetConfigFile(long iHandle, String sFileName);

	// 输入对讲音频数据
	public native int LocInputSpeakAudioData(long iHandle, TPS_AudioData pAudioData);

	// 设置录像文件名回调
	public native int LocSetRecFileNameCallBack(long iHandle, String sFileName);

	// 升级设备
	public native int LocUpgrade(long iHandle, String sFileName);

	// 获取直连设备升级状态
	public native int LocGetUpgradeState(long iHandle);

	// 关闭升级句柄
	public native int LocCloseUpgradeHandle(long iHandle);

	// 获得升级进度
	public native int LocGetUpgradeProgress(long iHandle);

	// 下载状态
	public native int LocGetDownloadState(long iHandle);

	// 下载进度
	public native int LocGetDownloadPos(long iHandle);

	// 获得设备能力集
	public native int LocGetDeviceAbility(long iHandle);

	// 获得设备IPC信息
	public native int LocGetIPCInfo(long iHandle, byte[] pBuffer);

	// 修改IPC配置参数
	public native int LocModifyIPC(long iHandle, byte[] pBuffer);

	// 恢复IPC配置
	public native int LocRestoreIPC(long iHandle, byte[] pBuffer);

	// 获得设备IPC信息(XML)
	public native int LocGetIPCInfoXML(long iHandle, StringBuffer iBuffer,
			int iBufferLen);

	// 根据XML修改IPC配置参数
	public native int LocModifyIPCXML(long iHandle, String sXML);

	// 发送报警消息
	public native int LocPostSerialMsg(long iHandle, NetSDK_ALARM_ITEM pItem);

	// 串口
	public native int LocSerialStart(long iHandle);

	public native int LocSerialSend(long iHandle, long lChannel, String pBuf);

	public native int LocSerialStop(long iHandle);

	public native int LocGetRecordTimeFromFile(String sFileName);

	public native long LocRealPlay(long lLongID, NetSDK_USER_VIDEOINFO info);

	public native long LocRealPlayEx(long iUserID, String strProxyIP,
			String sCuid, String sCuName, NetSDK_USER_VIDEOINFO info);

	// 解密
	public native int LocMyDecrypt(String strCode,String strKey);

	// 播放控制
	public native int LocControlPlay(long iHandle, long cmdType, long cmdArg);

	// 获得当前配置参数
	public native int LocGetDevConfig(long iHandle, long cmdType);

	// 用输入的配置参数值设置设备配置
	public native int LocSetDevConfig(long iHandle, long cmdType,
			String pBuf);

	// 设置用户数据
	public native int LocSetUserData(long iHandle, String pBuf,
			int dwBufLen);

	// 获取用户数据
	public native int LocGetUserData(long iHandle, StringBuffer iBuffer,
			int iBufferLen);

	// 格式化磁盘
	public native int LocFormatDisk(long iHandle, long dwDiskNumber);

	// 重启设备
	public native int LocRebootDVR(long iHandle);

	// 关闭设备
	public native int LocShutDownDVR(long iHandle);

	// 恢复默认配置
	public native int LocRestoreConfig(long iHandle);

	// 获得网络参数
	public native int LocGetNetworkParam(long iHandle, StringBuffer iBuffer,
			int iBufferLen);

	// 获得回放能力
	public native int LocGetReplayAblity(long iHandle);

	// 开始NVR录像下载
	public native int LocNVRRecordDownload(long iHandle, long lChannelNum,
			String sStartTime, String sEndTime, String sSavedFileName);

	// 停止NVR录像下载
	public native int LocNVRRecordDownloadStop(long iHandle,
			long iGetFileHandle);

	// 开启NVR录像回放
	public native int LocNVRReplayByTime(long iHandle, long lChannelNO,
			String sStartTime);

	// 控制NVR录像回放
	public native int LocControlNVRReplay(long iHandle, long iChannelNO,
			long nSystemControl, long nSpeed, String sTime);

	// 按时间搜索NVR录像
	public native int P2PSearchNvrRecByTime(String strDstID, String startTime);

	// 按月搜索NVR录像
	public native int P2PSearchNvrRecByMonth(String strDstID, String startTime);

	// 按照时间回放NVR文件
	public native int P2PNvrReplayByTime(String strDstID, String startTime);

	// 控制NVR回放
	public native int P2PControlNVRReplay(String strDstID, int nSpeed,int lKeyboardCode,
			String strTime);

	// 设备系统控制
	public native int P2PDevSystemControl(String strDstID, int iTimeInterval,
			String strRoomAttr);

	// 直连设备系统控制
	public native int LocSystemControl(long lUserID, long dwDataType,
			String pRedirectNO);

	// 生成I帧
	public native int LocCreateIFrame(long iHandle, int lReserve);

	// 查找DVR日志文件
	public native int LocFindDVRLogFile(long iUserID);

	public native int LocSearchNVRRecByTime(long iHandle, long channel,String time);

	//**************矩阵动态解码接口************
	public native int LocMatrixStartDynamic(long iHandle, long dwIndex, long lChannel,NET_DVR_MATRIX_DYNAMIC_DEC[] pInfo);

	public native int LocMatrixStopDynamic(long iHandle, long dwIndex);

	public native int LocMatrixSetLoopDecChanInfo(long lLongID, long dwIndex,NET_DVR_MATRIX_LOOP_DECINFO pLoopDecInfo);


	/**************java本地方法**************/
	public void setDirectConnectCallbackFunc()
	{	
        // Registers the callbacks on the singleton rather than on this, so getInstance must have
        // run and free must not have cleared it, or this throws NullPointerException.
        sFunclibAgent.LocSetSearchDevStatusCallBack();
        sFunclibAgent.LocSetStatusEventCallBack();
        sFunclibAgent.LocSetAuxResponseCallBack();
	}

	public native int LocSetSearchDevStatusCallBack();

	public native int LocSetStatusEventCallBack();



	/**
	 * Returns -1 without a listener; otherwise decodes one NetSDK_IPC_ENTRY and returns the
	 * listener's result.
	 */
	private long SearchDevStatusCallBackJNI(long iLongID, long iMessage,byte[] jByte)
	{
		long iRet = 0;
		if(m_directConnectCB == null)
			return -1;

		// jByte must hold at least 4164 bytes, or put throws; rewind moves the position back to 0
		// so that decoding starts at the first copied byte.
		ByteBuffer b = ByteBuffer.allocate(4164);
		b.order(ByteOrder.nativeOrder());
		b.put(jByte, 0, 4164);
		b.rewind();

		NetSDK_IPC_ENTRY iPCItem = (NetSDK_IPC_ENTRY) NetSDK_IPC_ENTRY.createObjectByByteBuffer(b);
		iRet = m_directConnectCB.LocSearchIPC(iLongID, iMessage, iPCItem);

		return iRet;
	}

	/**
	 * Passes the event through unchanged and returns the listener's result, or -1 when no
	 * IDirectConnectCB is set.
	 */
	private long StatusEventCallBackJNI(long iLongID, long iMessage, String strID)
	{
		long iRet = 0;
		if(m_directConnectCB == null)
			return -1;
		
		iRet = m_directConnectCB.LocStatusEvent(iLongID, iMessage, strID);

		return iRet;
	}

	/**
	 * Same as StatusEventCallBackJNI but hands over the raw bytes and their size instead of a
	 * string.
	 */
	private long StatusEventCallBackJNI2(long iLongID, long iMessage, byte[] jByte,int nSize)
	{
		long iRet = 0;
		if(m_directConnectCB == null)
			return -1;
			
		iRet = m_directConnectCB.LocStatusEvent2(iLongID, iMessage, jByte, nSize);

		return iRet;
	}

	/**
	 * Forwards AUX responses unchanged; -1 when no listener is set.
	 */
	private long AuxResponseCallBackJNI(long iLongID, long iMessage, String strID)
	{
		long iRet = 0;
		if(m_directConnectCB == null)
			return -1;
		
		iRet = m_directConnectCB.LocAUXResponse(iLongID, iMessage, strID);
		return iRet;
	}

	/**
	 * Only data types 0 and 1 carry a frame descriptor; for those, the first 24 bytes of extBuf
	 * are decoded in native byte order, and for any other type the listener gets null.
	 */
	private long RealDataCallBackJNI(long iLongID, long lDataType, byte[] btData,long lDataSize,byte[] extBuf)
	{
		long iRet = 0;
		if(m_directConnectCB == null)
			return -1;

		FRAME_EXTDATA iEXT = null;
		// extBuf must then hold at least 24 bytes, or put throws.
		if(0 == lDataType||1 == lDataType)
		{
			ByteBuffer b = ByteBuffer.allocate(24); //FRAME_EXTDATA占24字节
			b.order(ByteOrder.nativeOrder());
			b.put(extBuf, 0, 24); 
			b.rewind();

			iEXT = (FRAME_EXTDATA) FRAME_EXTDATA.createObjectByByteBuffer(b);
		}
		iRet = m_directConnectCB.LocRealData(iLongID, lDataType, btData, lDataSize, iEXT);
		
		return iRet;
	}

	/**
	 * Forwards play-action events unchanged; -1 when no listener is set.
	 */
	private long PlayActionEventCallBackJNI(long lLongID, long iMessage, long iTime, String pBuffer)
	{
		long iRet = 0;
		if(m_directConnectCB == null)
			return -1;
			
		iRet = m_directConnectCB.LocPlayActionEvent(lLongID, iMessage, iTime,pBuffer);
		return iRet;
	}
	
	/**
	 * Mirrors RealDataCallBackJNI for replay data: a 24-byte FRAME_EXTDATA only for types 0 and 1,
	 * null otherwise.
	 */
	private long ReplayDataCallBackJNI(long iLongID, long lDataType, byte[] btData,long   lDataSize,byte[] extBuf)
	{
		long iRet = 0;
		if(m_directConnectCB == null)
			return -1;

		FRAME_EXTDATA iEXT = null;
		if(0 == lDataType||1 == lDataType)
		{
			ByteBuffer b = ByteBuffer.allocate(24);//FRAME_EXTDATA占24字节
			b.order(ByteOrder.nativeOrder());
			b.put(extBuf, 0, 24);
			b.rewind();

			iEXT = (FRAME_EXTDATA) FRAME_EXTDATA.createObjectByByteBuffer(b);
		}
		iRet = m_directConnectCB.LocReplayData(iLongID, lDataType, btData, lDataSize, iEXT);
		return iRet;
	}

	/**
	 * Routes platform messages by flag: below 0x2000 the buffer is parsed into a command name and
	 * body for cmdRspCB, otherwise the raw bytes go to msgRspCB. It returns -100 when no listener
	 * is set.
	 */
	private int msgRspCallBack(int flag, byte[] buf, int bufLen)
	{
		Log.v("MSG", "msgRspCallBack is call, cb="+mFunclibAgentCB);
		if(mFunclibAgentCB == null)
			return -100;

		if(flag <0x2000)//0x2000以下为命令响应
		{
			String oriCommand = "";
			
			String type = "";
			
			if(buf != null)
			{
				// Decodes with the platform default charset and trims, so a trailing newline or
				// padding is removed before searching.
				String str_all = new String(buf).trim();
				int iStart = -1;
				int iEnd = -1;
				iStart = str_all.indexOf('>');
				iEnd = str_all.indexOf("</");
				// The command is the text between the first '>' and the first "</"; if either is
				// missing, substring throws. Example: "<Cmd>Login</Cmd>\n<x/>" gives "Login".
				oriCommand = str_all.substring(iStart+1, iEnd);//取cmd
				
				// The body is everything after the first ">\n", so the example above yields
				// "<x/>"; without that pair the body is empty, and a null buf gives empty command
				// and body.
				int idx = str_all.indexOf(">\n");//取xml
				if(idx>=0)
					type = str_all.substring(idx+2);
				else
					type = "";
			}
			int ret = mFunclibAgentCB.cmdRspCB(flag, oriCommand, type);
			return ret;
		}
		else
		{
			// Flags of 0x2000 and above pass the original buffer and length through without
			// decoding.
			int ret = mFunclibAgentCB.msgRspCB(flag, buf, bufLen);
			return ret;
		}
	}

	/**
	 * Returns -100 without a listener; otherwise the listener's result, with all six arguments
	 * passed through unchanged.
	 */
	private int mediaRecvCallBack(byte[] buf, int bufLen,byte[] extBuf, int extBufLen, int flag, double secs)
	{
		if(mFunclibAgentCB == null)
			return -100;

		Log.v("MSG", "mediaRecvCallBack is call...");
		int ret = mFunclibAgentCB.mediaRecvCB(buf, bufLen, extBuf, extBufLen,flag, secs);
		return ret;
	}

	// ---------自动找IP部分------------------------------------
	private Runtime GOI_runner=Runtime.getRuntime();
	/**
	 * Sends five echo requests spaced 0.2 seconds apart; the host address is appended directly
	 * after the trailing space.
	 */
	private final String GOI_ping_command="ping -c 5 -i 0.2 ";
	/**
	 * Next host number a ping thread claims; each claim decrements it, and it persists across
	 * LocGetOneIPAddress calls.
	 */
	private int GOI_ip_b4=254;
	private int GOI_ret_value=0;
	private String GOI_local_ip="";
	private String GOI_local_ip_b1b2b3="";
	private String GOI_one_ip="";
	private boolean GOI_is_ip_got=false;
	private final int GOI_ping_threads_254=254;
	private final int GOI_ping_threads_end=250;
	/**
	 * Reset to 254 per search; decremented by each finishing thread under the runnable's lock.
	 */
	private int GOI_ping_ended_counts=254;//ping线程的结束计数
	/**
	 * Blocks the searching thread until an address is found or every ping thread has finished
	 * without one.
	 */
	Semaphore GOI_ip_got_semaphore=new Semaphore(0);//是否找到IP的信号量（本线程阻塞信号）
	/**
	 * Released once by the last finishing ping thread; the search waits on it before reading
	 * results.
	 */
	Semaphore GOI_ping_ended_semaphore=new Semaphore(0);//ping线程是否全部结束的信号量


	// 返回true表示该IP在ARP表中没有有效记录（空闲）
	private boolean actCheckARPList(String host)
	{
		// Returns false only when /proc/net/arp has a row for host with a hardware address other
		// than all zeros; an unreadable file, a missing row or an all-zero address all return
		// true.
		File arpList = new File("/proc/net/arp");
		List<String> contents = new ArrayList<String>();

		BufferedReader bReader = null;
		try
		{
			bReader = new BufferedReader(new FileReader(arpList));
			String line = null;
			while ((line = bReader.readLine()) != null)
			{
				contents.add(line);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (bReader != null)
			{
				try
				{
					bReader.close();

				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}

		}

		// The first line is the column header, so scanning starts at index 1, and a file with only
		// a header treats the host as free.
		if (contents != null && contents.size() > 1)
		{
			for (int i = 1; i < contents.size(); i++)
			{
				List<String> lineContent = new ArrayList<String>();
				// Columns are separated by runs of spaces, so empty pieces are dropped; the IP
				// address is then column 0 and the hardware address column 3.
				String[] items = contents.get(i).split(" ");
				for (int j = 0; j < items.length; j++)
				{
					if (items[j] != null && items[j].length() > 0)
					{
						lineContent.add(items[j]);
					}
				}
				// At least five columns are required, so short or malformed rows are ignored.
				if (lineContent != null && lineContent.size() > 4 && lineContent.get(0).equalsIgnoreCase(host))
				{
					if (!lineContent.get(3).equalsIgnoreCase("00:00:00:00:00:00"))
					{
						Log.e("GOI", lineContent.get(0)+" is online");
						return false;
					}
				}
			}
		}
		// Reached when no matching row has a real hardware address, which marks the host as free.
		Log.e("GOI", host+" is offline");
		return true;
	}
	//功能：多线程同时执行ping命令，以减少查找IP所花费的时间
	public class PingThread implements Runnable
	{
		/**
		 * Each thread claims one host number, pings it, waits one second, then checks the ARP
		 * table for that address. It skips the check if another thread already succeeded or the
		 * address is this device's own. It then decrements the shared finish counter and signals
		 * the waiting search.
		 */
		@Override
		public void run()
		{
			String tempIP;
			String execCommand;

			// Locks the shared runnable so that each of the five threads reads and decrements
			// GOI_ip_b4 atomically and gets a distinct host number.
			synchronized(this)
			{
				//1、每次ping下一个IP
				execCommand=GOI_ping_command+GOI_local_ip_b1b2b3+GOI_ip_b4;
				tempIP=GOI_local_ip_b1b2b3+GOI_ip_b4;
				GOI_ip_b4--;
			}

			try
			{
				// The label lets break skip the ARP check while still running the finally block
				// below.
				Exec:
				{
					Process process=GOI_runner.exec(execCommand);
					// Only the error stream is drained; the loop blocks until the ping process
					// closes it.
					InputStream in = process.getErrorStream();
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String line = null;
					while ((line = br.readLine())!= null) {
						Log.e("GOI", line + ". Is a samsung iphone?");
					}

					Thread tmpThread = Thread.currentThread();
					// The one-second pause comes after ping has finished, giving the ARP table
					// time to be updated before it is read.
					tmpThread.sleep(1000);
					// The own address is never offered, and once one thread succeeds the rest stop
					// checking.
					if(GOI_is_ip_got||tempIP.equalsIgnoreCase(GOI_local_ip))//已找到IP或是本机IP则跳过
						break Exec;
					// GOI_is_ip_got is read and set outside any lock, so two threads finishing at
					// nearly the same moment could both pass this test.
					if(actCheckARPList(tempIP)&&!GOI_is_ip_got)
					{
						GOI_is_ip_got=true;
						GOI_one_ip=tempIP;
						Log.e("GOI","成功获得一个有效IP，准备退出查找函数");
						GOI_ip_got_semaphore.release();
					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
			finally
			{
				//每个线程结束时计数减一
				synchronized(this)//加锁
				{
					// The decrement is locked, but the comparison below reads the counter outside
					// the lock.
					GOI_ping_ended_counts--;
				}
				// With the counter starting at 254 and five threads, only the fifth decrement, to
				// 249, satisfies this test.
				if(GOI_ping_ended_counts<GOI_ping_threads_end)
				{//全部ping线程都已结束
					// When nothing was found, -1 is stored and the search's first wait is released
					// here instead of by a finder.
					if(!GOI_is_ip_got)
					{
						GOI_ret_value=-1;
						GOI_ip_got_semaphore.release();
					}
					// Released whether or not an address was found, ending the search's final
					// wait.
					GOI_ping_ended_semaphore.release();
					Log.e("GOI","254个发送PING命令的线程全部结束");
				}
			}
		}

	}
	// ---------自动找IP部分------------------------------------
}
