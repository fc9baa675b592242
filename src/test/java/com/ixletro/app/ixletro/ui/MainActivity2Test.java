/*
 * Launches MainActivity2 under Robolectric and prints its title and view tree. It then checks the
 * start-up effects: LibImpl is the agent's registered callback, the login store writes to the
 * preferences file named login, and the user-info button starts UserInfoActivity.
 */
package com.ixletro.app.ixletro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixletro.app.ixletro.Global;
import com.ixletro.app.ixletro.R;
import com.ixletro.app.ixletro.sdk.impl.LibImpl;

import ipc.android.sdk.impl.FunclibAgent;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn -B -q test -Dtest=MainActivity2Test` launches MainActivity2 and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

	/**
	 * Prints depth-first, indenting two more spaces per level. Each line shows the class name, the
	 * id's entry name when one is set, and a TextView's text in quotes.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// An id with no matching resource entry would make getResourceEntryName throw
		// Resources.NotFoundException.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	@Test
	public void startBringsTheSdkUpAndShowsTheWayToUserInfo() throws Exception {
		MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class).setup().get();
		System.out.println(activity.getTitle());
		print(activity.findViewById(android.R.id.content), "");

		FunclibAgent funcLib = LibImpl.getInstance().getFuncLib();
		// The callback field is private, so it is read by reflection.
		Field cb = FunclibAgent.class.getDeclaredField("mFunclibAgentCB");
		cb.setAccessible(true);
		assertSame(LibImpl.getInstance(), cb.get(funcLib));
		Global.m_spu_login.saveSharedPreferences("user_name", "alice");
		// Reads the platform preferences directly under the file name login (mode 0, private).
		// apply has already updated them in memory, so the value is there at once.
		assertEquals("alice", activity.getSharedPreferences("login", 0).getString("user_name", null));

		activity.findViewById(R.id.more_user_info_button).performClick();
		// Robolectric records the start instead of launching anything, so the intent is inspected.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
	}
}
