/*
 * Opens ShareView with a token and a share text. The text must be prefilled, OK must post it and
 * then toast, log and close, and Back must close.
 */
package com.weibo.sdk.android.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.galvevex.R;
import com.weibo.sdk.android.Oauth2AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareViewTest {

	private static ShareView start() {
		// Oauth2AccessToken is Serializable, which lets it travel as an intent extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareView.class)
				.putExtra("accessToken", new Oauth2AccessToken()).putExtra("shareText", "一起来玩吧");
		return Robolectric.buildActivity(ShareView.class, intent).setup().get();
	}

	@Test
	public void okPostsTheText() throws Exception {
		ShareView share = start();
		assertEquals("一起来玩吧", ((EditText) share.findViewById(R.id.eText)).getText().toString());
		share.findViewById(R.id.sOk).performClick();
		// Waits up to 5 s of real time for the success toast, without idling the main looper.
		for (int i = 0; i < 500 && !"分享成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(10);
		}
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		// Success must also be logged under the tag 成功.
		assertFalse(ShadowLog.getLogsForTag("成功").isEmpty());
		assertTrue(share.isFinishing());
	}

	@Test
	public void backCloses() {
		ShareView share = start();
		share.findViewById(R.id.sBack).performClick();
		assertTrue(share.isFinishing());
	}
}
