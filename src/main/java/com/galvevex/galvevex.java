/*
 * Runs a Cocos2d-x game activity: the native "game" library loads with the class, onCreate starts
 * DianJin with this activity, and audio pauses on focus loss and resumes on regain.
 */
package com.galvevex;

import android.os.Bundle;

import com.nd.dianjin.DianJinPlatform;

import org.cocos2dx.lib.Cocos2dxActivity;

public class galvevex extends Cocos2dxActivity{

	protected void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	context = this;
	  DianJinPlatform.initialize(context,15255,
			  "YOUR_DIANJIN_APP_KEY");
	  
	}

	/**
	 * Runs once when the class loads, so before any onCreate.
	 */
	static 
	{
	    System.loadLibrary("game");
	}
	
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            resumeBackgroundMusic();
            soundPlayer.resumeAllEffects();
        } else {
            pauseBackgroundMusic();
            soundPlayer.pauseAllEffects();
        }
    }
	
	


}
