/*
 * Starts the game's launcher activity under Robolectric and checks what it sets up. The manifest's
 * launch intent must name galvevex, and creating that activity must make it the context of both
 * the engine and DianJinPlatform, with the app id and key. Window focus must pause and resume both
 * music and effects.
 */
package com.galvevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nd.dianjin.DianJinPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

	@Test
	public void launcherStartsEngineAndAdPlatform() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.galvevex");
		assertEquals(galvevex.class.getName(), launch.getComponent().getClassName());
		galvevex game = Robolectric.buildActivity(galvevex.class, launch).setup().get();
		// These are static fields, so each test's setup() overwrites the values left by the
		// previous activity.
		assertSame(game, Cocos2dxActivity.context);
		assertSame(game, DianJinPlatform.context);
		assertEquals(15255, DianJinPlatform.appId);
		assertEquals("YOUR_DIANJIN_APP_KEY", DianJinPlatform.appKey);
	}

	@Test
	public void soundFollowsWindowFocus() {
		galvevex game = Robolectric.buildActivity(galvevex.class).setup().get();
		game.onWindowFocusChanged(false);
		assertTrue(Cocos2dxActivity.backgroundMusicPaused);
		assertTrue(Cocos2dxActivity.soundPlayer.effectsPaused);
		game.onWindowFocusChanged(true);
		assertFalse(Cocos2dxActivity.backgroundMusicPaused);
		assertFalse(Cocos2dxActivity.soundPlayer.effectsPaused);
	}
}
