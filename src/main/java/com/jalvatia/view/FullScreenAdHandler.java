/*
 * Message handler tied to one FullScreenAdView: it acts only on what 0, passing obj as a String to
 * access$1700 with that view.
 */
package com.jalvatia.view;

import android.os.Handler;
import android.os.Message;

class FullScreenAdHandler extends Handler {
	final FullScreenAdView adView;

	FullScreenAdHandler(FullScreenAdView fullscreenadview) {
		super();
		adView = fullscreenadview;
	}

	public void handleMessage(Message message) {
		if (message.what == 0)
			FullScreenAdView.access$1700(adView, (String) message.obj);
	}
}
