/*
 * Stand-in for the ad SDK's full-screen ad view; ad services are not rebuilt here. It keeps the url
 * it shows.
 */
package com.jalvatia.view;

public class FullScreenAdView {
	public String shownUrl;

	public static void access$1700(FullScreenAdView view, String url) {
		view.shownUrl = url;
	}
}
