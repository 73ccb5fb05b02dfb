/*
 * Stand-in for the ad SDK's banner view; ad services are not rebuilt here. It keeps the ad it shows
 * and the last error handed to it.
 */
package com.jalvatia.view;

import android.os.Handler;

import com.jalvatia.c.a;
import com.jalvatia.exception.PBException;

public class FixedAdView {
	public static a cachedAd;
	public boolean isDestroyed;
	public final Handler handler = new Handler();
	public a shownAd;
	public PBException error;

	public static void access$2000(FixedAdView view, a ad) {
		view.shownAd = ad;
	}
}
