/*
 * Receives an ad request's outcome for one FixedAdView and hands a usable ad to it, doing nothing
 * once the view's isDestroyed flag is set.
 */
package com.jalvatia.view;

import com.jalvatia.exception.PBException;

class FixedAdListener implements com.jalvatia.listener.b {
	final FixedAdView adView;

	FixedAdListener(FixedAdView adview) {
		adView = adview;
	}

	public void onReturnFailed(PBException pbexception) {
		if (!adView.isDestroyed)
			// error 113 falls back to the cached ad when one is available
			if (pbexception.getErrorCode() == 113 && FixedAdView.cachedAd != null)
				FixedAdView.access$2000(adView, FixedAdView.cachedAd);
			else {
				// Clearing the shared static cache means a later 113 failure finds no ad and takes
				// this branch too.
				FixedAdView.cachedAd = null;
				adView.handler.post(new n(this, pbexception));
			}
	}

	public void onReturnSuccess(com.jalvatia.c.d result) {
		if (result instanceof com.jalvatia.c.a && !adView.isDestroyed) {
			com.jalvatia.c.a ad = (com.jalvatia.c.a) result;
			FixedAdView.access$2000(adView, ad);
		}
	}
}
