/*
 * Holds the integer error codes returned by the SDK, all of them negative. Two ranges are used:
 * large codes near minus nine million, split into public codes from -9000000 to -9000002 and
 * internal codes from -8999962 to -8999999, and small codes from -84 to -100, which include the
 * three TPS codes. Within each range every value appears exactly once, but declaration order does
 * not follow numeric order, so compare against the constant rather than relying on position.
 */
package ipc.android.sdk.com;

public class ERROR_CODE {

	/*------
	 * public procedure return ERROR
	 -------*/
	public final static int ERR_START_AUDIOCAPTURE_FAIL	= -9000000;
	public final static int ERR_OPEN_AUDIOCAPTURE_FAIL		= -9000001;
	public final static int ERR_NOT_FIND_DEVICE = -9000002;
	
	/*------
	 * internal procedure return ERROR
	 */

	public final static int ERR_AUDIO_PARAM_ERROR           = -8999999;
	/**
	 * -8999966 sits here, out of sequence with its neighbours, which run from -8999962 upward.
	 */
	public final static int ERR_DLL_NOINITORRELEASE_ERROR   = -8999966;
	
	public final static int ERR_MP4FILE_FORMAT_ERROR        = -8999962;
	public final static int ERR_OPEN_FILEERROR              = -8999963;
	public final static int ERR_NOT_READMODE			    = -8999964;
	public final static int ERR_NOT_FIND_FILEHANDLE			= -8999965;
	
	public final static int ERR_RECORD_FILEPATH_ERROR           = -8999967;
	public final static int ERR_RECORD_NOTINPUTSTREAM_MODE      = -8999968;
	public final static int ERR_RECORD_ISNOTRECORDSTREAM_MODE   = -8999969;
	public final static int ERR_RECORD_WRITETEMPBUFFER_ERROR    = -8999970;
	public final static int ERR_RECORD_STREAMPARAM_ERROR        = -8999971;
	public final static int ERR_RECORD_NOTRUNNING               = -8999972;
	public final static int ERR_RECORD_ALLRECORDSECONDS_ERROR   = -8999973;
	public final static int ERR_RECORD_FILEMAXSECONDS_ERROR     = -8999974;
	public final static int ERR_RECORD_ISRECORDING              = -8999975;
	public final static int ERR_RECORD_CREATEERROR              = -8999976;
	
	public final static int ERR_RECORD_MEDIA_PARAM_ERROR        = -8999977;
	public final static int ERR_NOT_STARTTALK_MODE_ERROR        = -8999978;
	public final static int ERR_SEND_MODIFYCMD_ERROR            = -8999979;
	/**
	 * -8999980 is skipped here; it is declared further down as ERR_CREATE_SOCKET_ERROR.
	 */
	public final static int ERR_XML_FORMAT_ERROR                = -8999981;
	public final static int ERR_MEMORY_SIZE_ERROR               = -8999982;
	
	public final static int ERR_NOT_ALLOW_REPLAY_ERROR          = -8999983;
	public final static int ERR_PLAY_ACTION_ERROR               = -8999984;
	public final static int ERR_NOT_REPLAY_MODE_ERROR           = -8999985;
	public final static int ERR_LOC_FILE_ERROR	                = -8999986;
	
	public final static int ERR_PTZCMD_ACTION_ERROR             = -8999987;
	public final static int ERR_NOT_DOWNLOAD_MODE_ERROR         = -8999988;
	/**
	 * Adjacent pairs are swapped: -8999990 comes before -8999989, -8999992 before -8999991 and
	 * -8999994 before -8999993.
	 */
	public final static int ERR_IS_STARTAUDIO_ERROR             = -8999990;
	public final static int ERR_ISFINISH_ERROR                  = -8999989;
	public final static int ERR_ISUPLOADING_ERROR               = -8999992;
	public final static int ERR_ISDOWNLOADING_ERROR             = -8999991;
	public final static int ERR_START_THREADERROR               = -8999994;
	public final static int ERR_NOT_FIND_STREAM                 = -8999993;
	
	public final static int ERR_NOT_DEV_EXIST				= -8999995;
	public final static int ERR_PARAM_ERROR					= -8999996;
	public final static int ERR_INIT_SOCKET_ERROR			= -8999997;
	public final static int ERR_MSGTYPE_ERROR				= -8999998;
	public final static int ERR_CREATE_SOCKET_ERROR			= -8999980;
	/**
	 * Despite its place in the internal block, this is a small code; ERR_NOT_ALLOW_REPLAY (-89)
	 * and ERR_NOT_ALLOW_REPLAY_ERROR (-8999983) are different values, so checking for one does not
	 * match the other.
	 */
	public final static int ERR_NOT_ALLOW_REPLAY			= -89;
	
public final static int ERR_DEV_NOT_CONNECTED			= -88;
public final static int ERR_DEV_NOT_LOGIN				= -87;
/**
 * The same split applies here: ERR_NOT_REPLAY_MODE is -86 against ERR_NOT_REPLAY_MODE_ERROR at
 * -8999985, and ERR_PLAY_ACTION is -85 against ERR_PLAY_ACTION_ERROR at -8999984.
 */
public final static int ERR_NOT_REPLAY_MODE				= -86;
public final static int ERR_PLAY_ACTION					= -85;
public final static int ERR_AUDIO_STARTED				= -84;
/**
 * ERR_PARAM_INVALID (-96) and ERR_PARAM_ERROR (-8999996) are distinct, as are ERR_XML_FORMAT_FAIL
 * (-95) and ERR_XML_FORMAT_ERROR (-8999981).
 */
public final static int ERR_PARAM_INVALID				= -96;
public final static int ERR_PTZ_CMD_INVALID 			= -94;
public final static int ERR_UPLOAD_FILE_ERROR 			= -93;
public final static int ERR_XML_FORMAT_FAIL				= -95;
public final static int ERR_SSI_INIT_FAIL 				= -99;
public final static int ERR_SLOG_INIT_FAIL 				= -98;
public final static int ERR_CREATE_TASK_FAIL 			= -97;
public final static int ERR_WSASETUP_FAIL 				= -100;

	/*------
	 * TPS return ERROR
	 */
	public final static int	ERR_DOWNLOAD_FILE_REFUSE	= -91;
	/**
	 * The TPS codes -90 to -92 share the small range with the codes above, and none of them
	 * repeats a value.
	 */
	public final static int	ERR_SERIAL_NOT_START		= -90;
	public final static int	ERR_UPLOAD_FILE_REFUSE		= -92;

}
