/*
 * Integer preset codes 8, 9 and 39, none of which PTZ_CMD_TYPE uses.
 */
package ipc.android.sdk.com;

public class PTZ_PRESET_TYPE
{
	  public static final int SET_PRESET = 8;		/* 设置预置点 */
	  public static final int CLE_PRESET = 9;		/* 清除预置点   */
	  public static final int GOTO_PRESET =39;		/* 转到预置点   */

}
