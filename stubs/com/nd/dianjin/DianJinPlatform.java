/*
 * Stand-in for the DianJin ad and offer-wall platform, which is not rebuilt here: it keeps what the
 * app initializes it with.
 */
package com.nd.dianjin;

import android.content.Context;

public class DianJinPlatform {
	public static Context context;
	public static int appId;
	public static String appKey;

	public static void initialize(Context ctx, int id, String key) {
		context = ctx;
		appId = id;
		appKey = key;
	}
}
