/*
 * Base for the app's screens. It caches Resources on create and ties a background service to
 * whether a screen is in front. Leaving by Home sets MainActivity2's flag and starts MyService,
 * and the next resume of any screen stops it. It also offers short toasts and keyboard hiding.
 */
package com.ixletro.app.ixletro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixletro.service.MyService;

public class BaseActivity extends Activity {
	protected Resources mResources;

	// 绑定到所属界面的主线程Handler，用于接收SDK回调
	public static class MyHandler extends Handler {
		public MyHandler(BaseActivity activity) {
			super(activity.getMainLooper());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mResources = getResources();
	}

	@Override
	protected void onResume() {
		// Runs on every screen's resume. stopService on a service that is not running just returns
		// false.
		super.onResume();
		// 回到前台：停止省电服务（其onDestroy取消定时器）
		stopService(new Intent(this, MyService.class));
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// 按Home键离开：60秒后省电服务停止设备通信
		MainActivity2.mIsHomePressed = true;
		// The flag is set before the service starts. MainActivity2.onResume reads it to resume
		// device communication when the user comes back.
		startService(new Intent(this, MyService.class));
	}

	protected void toast(int resId) {
		// resId must name a string resource.
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void hideInputPanel(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token picks the window whose keyboard is closed. Flags 0 means no
		// extra conditions.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
