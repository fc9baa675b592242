/*
 * Holds one mutable app-wide static switch, off by default.
 */
package com.ixletro.app.ixletro;

public class Config {
	// 报警推送开关：开启时后台不停止设备通信
	public static boolean m_enable_alarm = false;
}
