/*
 * Stand-in for the ad SDK's task that hands a failed ad request's error to the banner view.
 */
package com.jalvatia.view;

import com.jalvatia.exception.PBException;

class n implements Runnable {
	private final FixedAdListener listener;
	private final PBException exception;

	n(FixedAdListener listener, PBException exception) {
		this.listener = listener;
		this.exception = exception;
	}

	public void run() {
		listener.adView.error = exception;
	}
}
