/*
 * Checks PreferencesUtils against the app's private "userinfo" preferences. A stored value reads
 * back by its name and sits in that file under the same key, and an unknown name reads as an empty
 * string, not null.
 */
package com.test.loadimg;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesUtilsTest {

	@Test
	public void keepsValuesByName() {
		Context context = RuntimeEnvironment.getApplication();
		PreferencesUtils.setUserPreferences(context, "nickname", "玩家");
		assertEquals("玩家", PreferencesUtils.getUserPreferences(context, "nickname"));
		assertEquals("玩家", context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("nickname", null));
		assertEquals("", PreferencesUtils.getUserPreferences(context, "unknown"));
	}
}
