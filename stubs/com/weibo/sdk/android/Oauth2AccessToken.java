/*
 * Stand-in for the Weibo SDK's sign-in token; the Weibo service is not rebuilt here.
 */
package com.weibo.sdk.android;

import java.io.Serializable;

public class Oauth2AccessToken implements Serializable {
}
