/*
 * Activity that shows a text taken from its launch intent and posts it as a Weibo status when the
 * OK button is pressed. Both the access token and the text come from the intent extras, so it must
 * be started with "accessToken" and "shareText" set; the token is kept in a static field that the
 * posting thread reads.
 */
package com.weibo.sdk.android.demo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galvevex.R;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class ShareView extends Activity{
	public static Oauth2AccessToken accessToken;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_main);
		// getExtras returns null when the intent carries no extras, and the next line would then
		// throw.
		Bundle bundle = this.getIntent().getExtras();
		accessToken = (Oauth2AccessToken)bundle.getSerializable("accessToken");
		final String strShareText =  bundle.getString("shareText");
		
		EditText shareText = (EditText)this.findViewById(R.id.eText);
		shareText.setText(strShareText);
		Button btnOk = (Button)this.findViewById(R.id.sOk);
		
		Button btnBack = (Button)this.findViewById(R.id.sBack);
		
		btnOk.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				new Thread(new Runnable() {
					public void run() {
						    // The worker thread needs its own Looper so the Toast below can be
						    // created off the main thread; Looper.loop then keeps this thread
						    // running to process it.
						    Looper.prepare();
							StatusesAPI api = new StatusesAPI(accessToken);
							// The two empty strings fill the API's extra parameters; the listener
							// only logs the outcome.
							api.update(strShareText, "", "", new RequestListener(){
								public void onComplete(String response) {
									Log.e("成功", "成功");
								}
								public void onIOException(IOException e){
									Log.e("失败1", e.getMessage().toString());
								}
								public void onError(WeiboException e){
									Log.e("失败2", e.getMessage().toString());
								}
							});		
							// Runs right after update is called, independently of which listener
							// callback later fires.
							ShareView.this.finish();
							Toast.makeText(ShareView.this, "分享成功", Toast.LENGTH_SHORT).show(); 
						    Looper.loop();						
					}				
				}).start();
			}
		});
		
		btnBack.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ShareView.this.finish();
			}
		});
	}
	
}
