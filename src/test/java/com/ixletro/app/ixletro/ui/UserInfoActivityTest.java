/*
 * Tests UserInfoActivity reached the way a user reaches it, through MainActivity2's button. A
 * login is saved first, and an account file holds the password the platform currently has. The
 * dialog helpers type into each ClearEditText of a dialog, press a button, run the main looper and
 * return the newest dialog. That lets a test go from the old-password dialog to the new-password
 * one and then read the toast. The tests cover the title, a successful change, refusals, input
 * checks and ClearEditText's clear icon.
 */
package com.ixletro.app.ixletro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixletro.app.ixletro.Global;
import com.ixletro.app.ixletro.R;
import com.ixletro.app.ixletro.Waits;
import com.ixletro.app.ixletro.ui.aid.ClearEditText;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	// the platform stand-in's account store (set by the test build)
	private final File store = new File(System.getenv("IXLETRO_ACCOUNT_STORE"));
	private UserInfoActivity activity;

	@Before
	public void openUserInfo() throws Exception {
		// Each test starts with the account file holding the same password that is saved at login.
		Files.write(store.toPath(), "secret1\n".getBytes(StandardCharsets.UTF_8));
		MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
		// Saved only after MainActivity2's onCreate has created Global.m_spu_login; before that it
		// is null.
		Global.m_spu_login.saveSharedPreferences("user_name", "alice");
		Global.m_spu_login.saveSharedPreferences("user_password", "secret1");
		main.findViewById(R.id.more_user_info_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The recorded intent, with its NO_USER_ACTION flag, starts the activity under test.
		activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
	}

	private AlertDialog openDialog() {
		activity.findViewById(R.id.more_modifypwd_button).performClick();
		// The dialog the button just showed is the latest one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Types into the dialog's password fields, presses a button, and answers the dialog shown then. */
	private AlertDialog press(AlertDialog dialog, int button, String... entries) {
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		// n counts only ClearEditText children, so entries go in on-screen order, one per field.
		// Passing fewer throws ArrayIndexOutOfBoundsException.
		for (int i = 0, n = 0; i < fields.getChildCount(); i++) {
			if (fields.getChildAt(i) instanceof ClearEditText) {
				((ClearEditText) fields.getChildAt(i)).setText(entries[n++]);
			}
		}
		dialog.getButton(button).performClick();
		// Idles the main looper so work posted by the click, such as opening the next dialog, has
		// run.
		shadowOf(Looper.getMainLooper()).idle();
		// If the press opened no new dialog, the same dialog comes back.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private String changePassword(String old, String pwd, String sure) throws Exception {
		AlertDialog newPwd = press(openDialog(), DialogInterface.BUTTON_POSITIVE, old);
		press(newPwd, DialogInterface.BUTTON_POSITIVE, pwd, sure);
		// The result toast is waited for, since it need not appear during the click itself.
		Waits.until(() -> ShadowToast.shownToastCount() > 0);
		return toast();
	}

	private String stored() throws Exception {
		// trim drops the newline the file was written with.
		return new String(Files.readAllBytes(store.toPath()), StandardCharsets.UTF_8).trim();
	}

	@Test
	public void showsTitleAndLoggedInUser() {
		assertEquals("Personal info", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
		assertEquals("alice", ((Button) activity.findViewById(R.id.more_username_button)).getText().toString());
	}

	@Test
	public void changesThePasswordOnThePlatform() throws Exception {
		assertEquals("Password changed", changePassword("secret1", "newpass1", "newpass1"));
		// A success must update both the account file and the saved login password.
		assertEquals("newpass1", stored());
		assertEquals("newpass1", Global.m_spu_login.loadStringSharedPreference("user_password"));
	}

	@Test
	public void platformRefusalsAreToldAndNothingIsSaved() throws Exception {
		// the platform holds another password than the one saved at login
		Files.write(store.toPath(), "other99\n".getBytes(StandardCharsets.UTF_8));
		// The typed old password matches the saved one, so the first dialog passes. The platform's
		// differing password is then expected to be refused.
		assertEquals("The old password is wrong", changePassword("secret1", "newpass1", "newpass1"));
		// the platform's database can't be reached
		assertTrue(store.delete());
		// Resets the toast count so the wait in changePassword catches this attempt's toast rather
		// than the earlier one.
		ShadowToast.reset();
		assertEquals("The server database cannot be reached", changePassword("secret1", "newpass1", "newpass1"));
		// Neither refusal may overwrite the saved login password.
		assertEquals("secret1", Global.m_spu_login.loadStringSharedPreference("user_password"));
	}

	@Test
	public void oldPasswordDialogKeepsOpenOnBadEntriesUntilCancel() {
		AlertDialog dialog = openDialog();
		// An empty or wrong old password leaves the same dialog as the latest one, with a toast
		// naming the problem.
		assertEquals(dialog, press(dialog, DialogInterface.BUTTON_POSITIVE, ""));
		assertEquals("The password is empty", toast());
		assertEquals(dialog, press(dialog, DialogInterface.BUTTON_POSITIVE, "wrong"));
		assertEquals("The old password is wrong", toast());
		// Still attached, so the positive button did not dismiss the dialog.
		assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
		// Cancel dismisses the dialog whatever was typed.
		press(dialog, DialogInterface.BUTTON_NEGATIVE, "wrong");
		assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
	}

	@Test
	public void newPasswordDialogChecksLengthAndMatchUntilCancel() throws Exception {
		AlertDialog dialog = press(openDialog(), DialogInterface.BUTTON_POSITIVE, "secret1");
		// "short" has 5 characters, one fewer than the minimum the toast names.
		press(dialog, DialogInterface.BUTTON_POSITIVE, "short", "short");
		assertEquals("The password needs at least 6 characters", toast());
		// Long enough but different entries fail the match check.
		press(dialog, DialogInterface.BUTTON_POSITIVE, "newpass1", "newpass2");
		assertEquals("The new passwords do not match", toast());
		assertTrue(dialog.getWindow().getDecorView().isAttachedToWindow());
		press(dialog, DialogInterface.BUTTON_NEGATIVE, "", "");
		assertFalse(dialog.getWindow().getDecorView().isAttachedToWindow());
		// Cancelling left the account file unchanged.
		assertEquals("secret1", stored());
	}

	@Test
	public void passwordFieldShowsClearIconWhileItHoldsTextAndATapOnItEmptiesIt() {
		ClearEditText field = new ClearEditText(activity);
		// Laid out 400 pixels wide so the icon's tap area at the right end has real coordinates.
		field.layout(0, 0, 400, 80);
		assertNull(field.getCompoundDrawables()[2]);
		field.setText("secret1");
		assertNotNull(field.getCompoundDrawables()[2]);

		long now = SystemClock.uptimeMillis();
		// x = 200 is left of the icon area, so the text stays.
		field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 40, 0));
		assertEquals("secret1", field.getText().toString());
		// 395 minus the right padding lies 5 px inside the tap area's right bound, 400 minus the
		// right padding, so the text is cleared.
		field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 395 - field.getPaddingRight(), 40, 0));
		assertEquals("", field.getText().toString());
		// Emptying the text hides the icon through onTextChanged.
		assertNull(field.getCompoundDrawables()[2]);
	}
}
