/*
 * Entry screen. It creates the login preference store and brings up the SDK singleton before
 * showing the main layout, which has a button to the user-info screen. When the user returns after
 * leaving by Home, it resumes device communication on a worker thread.
 */
package com.ixletro.app.ixletro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.ixletro.app.ixletro.Global;
import com.ixletro.app.ixletro.R;
import com.ixletro.app.ixletro.sdk.impl.LibImpl;

public class MainActivity2 extends BaseActivity {
	// 是否按Home键离开了程序（省电服务据此停止设备通信）
	public static boolean mIsHomePressed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reassigned on each onCreate, always over the same preferences file named login.
		Global.m_spu_login = new Global.SharedPreferencesUtil(this, "login");
		// Called for its side effect: the first call builds the callback bridge and initialises
		// the SDK, and later calls return the same instance.
		LibImpl.getInstance();
		setContentView(R.layout.activity_main);

		findViewById(R.id.more_user_info_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// an in-app move, not the user leaving: no onUserLeaveHint
				Intent intent = new Intent(MainActivity2.this, UserInfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before the thread starts, so a later resume without another Home
		// press does not resume communication again.
		if (mIsHomePressed) {
			mIsHomePressed = false;
			// ResumeDevCom runs on a new thread each time, off the main thread.
			new Thread(new Runnable() {

				@Override
				public void run() {
					LibImpl.getInstance().getFuncLib().ResumeDevCom();
					Log.i("Powersave", "Powersave ResumeDevCom MainActivity2");
				}
			}).start();
		}
	}
}
