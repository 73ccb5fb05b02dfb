/*
 * Stand-in for the Weibo SDK's status API; the Weibo service is not rebuilt here. A post with a token
 * completes with the posted status, one without a token fails.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void update(String status, String lat, String lon, RequestListener listener) {
		if (token == null) {
			listener.onError(new WeiboException("not signed in"));
		} else {
			// Calls back at once, unlike the SDK's asynchronous network post.
			listener.onComplete(status);
		}
	}
}
