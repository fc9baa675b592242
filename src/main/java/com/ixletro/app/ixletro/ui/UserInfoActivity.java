/*
 * Shows the logged-in user's name and runs a two-step password change. A click on the modify
 * button opens a dialog that checks the typed old password against the stored "user_password"
 * preference. A match opens a second dialog for the new password and its confirmation, and valid
 * input leads modifyPwd to call the native library on a worker thread and report the result on the
 * UI thread. The fields oldPwd, newPwd and newPwdSure carry the entries from the dialogs to that
 * worker. The static handler is registered with LibImpl on resume and removed on destroy.
 */
package com.ixletro.app.ixletro.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixletro.app.ixletro.Global;
import com.ixletro.app.ixletro.R;
import com.ixletro.app.ixletro.sdk.impl.LibImpl;
import com.ixletro.app.ixletro.ui.aid.ClearEditText;

import java.lang.reflect.Field;

public class UserInfoActivity extends BaseActivity{
	/**
	 * Replaced by every onCreate. It is registered with LibImpl in onResume and addContextAgent
	 * and removed in onDestroy.
	 */
	public static BaseActivity.MyHandler mhHandler;
	private Button modifyPwdButton;
	/**
	 * oldPwd is written by the first dialog's confirm click and newPwd and newPwdSure by the
	 * second's. The worker thread in modifyPwd reads oldPwd and newPwd later, so the dialogs must
	 * run before it.
	 */
	private String oldPwd, newPwd, newPwdSure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mhHandler = new MyHandler(this);
		setContentView(R.layout.userinfo);
		initWidget();
	}
	
	private void initWidget(){
		((TextView)findViewById(R.id.tvTitle)).setText(mResources.getString(R.string.more_user_personal_info));
		
		// The stored login name is shown as the button's text; this button gets no click listener
		// here.
		String userName = Global.m_spu_login.loadStringSharedPreference("user_name");
		((Button)findViewById(R.id.more_username_button)).setText(userName);
		
		modifyPwdButton = (Button)findViewById(R.id.more_modifypwd_button);
		modifyPwdButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v){
				checkOutOldPassword();
			}
		});
	}
	
	private void checkOutOldPassword(){
		// Built fresh on each click, so the previous dialog's text is not carried over.
		final ClearEditText oldPwdTextGropu = new ClearEditText(UserInfoActivity.this);
		oldPwdTextGropu.setHint(R.string.more_input_old_pwd);
		oldPwdTextGropu.setPadding(10, 10, 10, 10);
		oldPwdTextGropu.setSingleLine(true);
		oldPwdTextGropu.setBackgroundColor(Color.WHITE);
		// The old-password field accepts up to 32 characters, while both new-password fields cap
		// input at 20.
		oldPwdTextGropu.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
		oldPwdTextGropu.setTransformationMethod(PasswordTransformationMethod.getInstance());
		oldPwdTextGropu.setTypeface(Typeface.SANS_SERIF);
		
		LinearLayout layout = new LinearLayout(UserInfoActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getResources().getColor(R.color.holo_gray_light));
		layout.setPadding(0, 5, 0, 5);
		layout.addView(oldPwdTextGropu);
		
		// The dialog's private mShowing flag is set through reflection: false keeps
		// the dialog open after a button click, true lets it close again.
		AlertDialog.Builder aDBuilder = new AlertDialog.Builder(UserInfoActivity.this);
		aDBuilder.setTitle(R.string.more_modify_user_pwd).setView(layout)
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				@TargetApi(Build.VERSION_CODES.KITKAT)
				public void onClick(DialogInterface dialog, int which) {
					try {
						// dialog.getClass() is the concrete dialog class, so mShowing is looked up
						// one level up. Setting it to true first lets dismiss close the dialog
						// even after an earlier failed confirm set it to false.
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, true);
					} catch (NoSuchFieldException | IllegalAccessException e) {
						e.printStackTrace();
					}
					// The soft keyboard is hidden while the field is still attached, before the
					// dialog goes away.
					hideInputPanel(oldPwdTextGropu);
					dialog.dismiss();
				}
			}).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
				
				@Override
				@TargetApi(Build.VERSION_CODES.KITKAT)
				public void onClick(DialogInterface dialog, int which) {
					String oldPwdTemp = oldPwdTextGropu.getText().toString();
					String oldPwdConfig = Global.m_spu_login.loadStringSharedPreference("user_password");
					oldPwd = oldPwdTemp;
					
					// An empty entry, or an empty stored password, keeps the dialog open with a
					// toast and returns without comparing. For example, a blank field with a
					// stored "secret1" stops here.
					if("".equals(oldPwdTemp) || "".equals(oldPwdConfig)){
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
							toast(R.string.more_pwd_is_null);
						} catch (NoSuchFieldException | IllegalAccessException e) {
							e.printStackTrace();
						}
						
						return ;
					}
					
					// This is a plain string comparison with the stored preference. A mismatch
					// keeps the dialog open so the user can retype.
					if(!oldPwd.equals(oldPwdConfig)){
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
							toast(R.string.more_old_pwd_error);
						} catch (NoSuchFieldException | IllegalAccessException e) {
							e.printStackTrace();
						}
					} else {
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
							// The second dialog is shown before this one is dismissed.
							modifyUserPassword();
						} catch (NoSuchFieldException | IllegalAccessException e) {
							e.printStackTrace();
						}
						hideInputPanel(oldPwdTextGropu);
						dialog.dismiss();
					}
				}
			}).create().show();
	}
	
	private void modifyUserPassword(){
		final ClearEditText newPwdTextGropu = new ClearEditText(UserInfoActivity.this);
		newPwdTextGropu.setHint(R.string.more_input_new_pwd);
		newPwdTextGropu.setPadding(10, 10, 10, 10);
		newPwdTextGropu.setSingleLine(true);
		newPwdTextGropu.setBackgroundColor(Color.WHITE);
		newPwdTextGropu.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		newPwdTextGropu.setTransformationMethod(PasswordTransformationMethod.getInstance());
		newPwdTextGropu.setTypeface(Typeface.SANS_SERIF);
		
		TextView spLine = new TextView(UserInfoActivity.this);
		// A 5-pixel gray TextView serves as a divider between the two password fields.
		spLine.setHeight(5);
		spLine.setBackgroundColor(getResources().getColor(R.color.gray));
		
		final ClearEditText newPwdTextGropuSure = new ClearEditText(UserInfoActivity.this);
		newPwdTextGropuSure.setHint(R.string.more_input_new_pwd_sure);
		newPwdTextGropuSure.setPadding(10, 10, 10, 10);
		newPwdTextGropuSure.setSingleLine(true);
		newPwdTextGropuSure.setBackgroundColor(Color.WHITE);
		newPwdTextGropuSure.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		newPwdTextGropuSure.setTransformationMethod(PasswordTransformationMethod.getInstance());
		newPwdTextGropuSure.setTypeface(Typeface.SANS_SERIF);
		
		LinearLayout layout = new LinearLayout(UserInfoActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(getResources().getColor(R.color.holo_gray_light));
		layout.setPadding(0, 5, 0, 5);
		layout.addView(newPwdTextGropu);
		layout.addView(spLine);
		layout.addView(newPwdTextGropuSure);
		
		AlertDialog.Builder aDBuilder = new AlertDialog.Builder(UserInfoActivity.this);
		aDBuilder.setTitle(R.string.more_modify_user_pwd).setView(layout)
			.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				@TargetApi(Build.VERSION_CODES.KITKAT)
				public void onClick(DialogInterface dialog, int which) {
					try {
						Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						field.set(dialog, true);
					} catch (NoSuchFieldException | IllegalAccessException e) {
						e.printStackTrace();
					}
					hideInputPanel(newPwdTextGropu);
					hideInputPanel(newPwdTextGropuSure);
					dialog.dismiss();
				}
			}).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
				
				@Override
				@TargetApi(Build.VERSION_CODES.KITKAT)
				public void onClick(DialogInterface dialog, int which) {
					String newPwdTemp = newPwdTextGropu.getText().toString();
					String newPwdSureTemp = newPwdTextGropuSure.getText().toString();
					newPwd = newPwdTemp;
					newPwdSure = newPwdSureTemp;
					
					// Length is checked before equality. "abc12" in both fields is rejected here
					// as too short. "abc123" and "abc124" pass this check but then fail the
					// equality test.
					if(newPwd.length() < 6 || newPwdSure.length() < 6){
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
							toast(R.string.more_pwd_lenth_less6);
						} catch (NoSuchFieldException | IllegalAccessException e) {
							e.printStackTrace();
						}
						return ;
					}
					
					// Only when both entries match is the flag restored, the server change started
					// and the dialog closed. On a mismatch the dialog stays open.
					if(newPwd.equals(newPwdSure)){
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, true);
							modifyPwd();
						} catch (NoSuchFieldException | IllegalAccessException e) {
							e.printStackTrace();
						}
						hideInputPanel(newPwdTextGropuSure);
						hideInputPanel(newPwdTextGropu);
						dialog.dismiss();
					} else {
						try {
							Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
							field.setAccessible(true);
							field.set(dialog, false);
							toast(R.string.more_new_pwd_not_match);
						} catch (NoSuchFieldException | IllegalAccessException e) {
							e.printStackTrace();
						}
					}
				}
			}).create().show();
	}
	
	private void modifyPwd(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This is a blocking library call made off the UI thread. Its integer result is
				// captured as final so the posted Runnable can read it.
				final int iRet = LibImpl.getInstance().getFuncLib().ModifyUserPassword(oldPwd, newPwd);
				// The result is handled on the UI thread, where toasts and the preference write
				// happen.
				runOnUiThread(new Runnable(){
					@Override
					public void run(){
						// 0 saves newPwd as the stored password, so the next old-password check
						// compares against it. The values 1, 2 and 3 each have their own message,
						// and any other value, such as -1, falls to the generic error.
						if (iRet == 0) {
							Global.m_spu_login.saveSharedPreferences("user_password", newPwd);
							toast(R.string.more_modify_pwd_success);
						} else if (iRet == 1) {
							toast(R.string.more_old_pwd_error);
						}else if (iRet == 2) {
							toast(R.string.more_old_pwd_input_null);
						}else if (iRet == 3) {
							toast(R.string.more_db_connect_fail);
						}else{
							toast(R.string.more_other_error);
						}
					}
				});
			}}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The handler is added again on every resume; removal happens only in onDestroy.
		LibImpl.getInstance().addHandler(mhHandler);
		
		// The flag is shared through MainActivity2 and cleared before the thread starts. Only the
		// first resume after it was set calls ResumeDevCom, and that call runs on a worker thread.
		if (MainActivity2.mIsHomePressed) {
			MainActivity2.mIsHomePressed = false;
			new Thread(new Runnable() {

				@Override
				public void run() {
					LibImpl.getInstance().getFuncLib().ResumeDevCom();
					Log.i("Powersave", "Powersave ResumeDevCom AddDeviceActivity");
				}
			}).start();
		}
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// The handler is removed after the base teardown has run.
		LibImpl.getInstance().removeHandler(mhHandler);
	}
	
	/**
	 * This makes the same registration call as onResume.
	 */
	protected void addContextAgent() {
		LibImpl.getInstance().addHandler(mhHandler);
	}
}
