/*
 * Shows one web page full-screen: it loads RInfo's ids first, then inflates the web layout, finds
 * its WebView and points it at the address in the starting intent's "url" extra.
 */
package com.test;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a game's details page, the intent's "url", in the WebView of layout iw_mainwebinfo.
 */
public class TestInfo extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RInfo.getResources(this);
		setContentView(RInfo.nRID_xml_iw_mainwebinfo);
		WebView webView = (WebView) findViewById(RInfo.nRID_id_vmainweb);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
