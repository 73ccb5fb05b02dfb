/*
 * Entry point for a host app: init passes strCanal and strKey to Common.setCodePar, and ShowWall
 * starts TestActivity from a new thread that prepares and loops its own Looper.
 */
package com.test;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.test.common.Common;

public class Ecosphere {
	
	public void init(String strCanal,String strKey){	
		Common.setCodePar(strCanal, strKey);
	}
	
	public void ShowWall(final Context packageContext){
		
    	new Thread(new Runnable() {
    		public void run() {
    		    Looper.prepare();
    		    Intent intent = new Intent(packageContext,TestActivity.class);
    		    packageContext.startActivity(intent);
    		    Looper.loop(); 	
    		}
    	}).start();

	}
}
