/*
 * Keeps app-wide state. A static login store stays null until MainActivity2's onCreate assigns it.
 * It wraps a private SharedPreferences file with string reads and writes.
 */
package com.ixletro.app.ixletro;

import android.content.Context;
import android.content.SharedPreferences;

public class Global {
	// 登录信息（user_name, user_password），由程序启动时创建
	public static SharedPreferencesUtil m_spu_login;

	public static class SharedPreferencesUtil {
		private final SharedPreferences mPreferences;

		public SharedPreferencesUtil(Context context, String name) {
			mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		}

		public String loadStringSharedPreference(String key) {
			// A missing key reads as an empty string, never null.
			return mPreferences.getString(key, "");
		}

		public void saveSharedPreferences(String key, String value) {
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background, so a read right after sees the new value.
			mPreferences.edit().putString(key, value).apply();
		}
	}
}
