package ipc.android.sdk.com;

/**
 * 文件类型
 * 
 */
public class FILE_TYPE {
	
	/**
	 * 日志文件类型
	 */
	public static final int LOG_FILE = 0;
	/**
	 * 录像文件类型
	 */
	public static final int RECORD_FILE = 1;
	/**
	 * 设备配置信息文件类型
	 */
	public static final int CONFIG_FILE = 2;
	
	/**
	 * 设备更新文件类型
	 */
	public static final int UPDATE_FILE = 3;
	

}
