/*
 * Stand-in for the cocos2d-x engine's sound effects player: keeps whether the effects play or are paused.
 */
package org.cocos2dx.lib;

public class Cocos2dxSound {
	public boolean effectsPaused;

	public void pauseAllEffects() {
		// Only sets the flag; cocos2d-x pauses its SoundPool.
		effectsPaused = true;
	}

	public void resumeAllEffects() {
		effectsPaused = false;
	}
}
