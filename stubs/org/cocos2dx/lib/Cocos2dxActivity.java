/*
 * Stand-in for the cocos2d-x engine's Java side, which is not rebuilt here: an Activity that starts a
 * sound player and keeps whether the background music plays or is paused. The engine's native half
 * (the "game" library) is not part of it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	public static Context context;
	public static Cocos2dxSound soundPlayer;
	public static boolean backgroundMusicPaused;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		soundPlayer = new Cocos2dxSound();
		backgroundMusicPaused = false;
	}

	public static void pauseBackgroundMusic() {
		// Only sets the flag; cocos2d-x also pauses its background music player.
		backgroundMusicPaused = true;
	}

	public static void resumeBackgroundMusic() {
		backgroundMusicPaused = false;
	}
}
