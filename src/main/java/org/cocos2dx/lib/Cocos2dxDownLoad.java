/*
 * Downloads a file over HTTP on a background thread and saves it to storage, then posts a
 * completion toast through a Handler. SetDownLoadPar must be called first to supply the context,
 * URL, directory and file path; downloadApk then sets the run flags and starts one worker thread.
 * The worker reads the stream in 1024-byte chunks until it ends, then clears the flags and sends
 * DOWN_OVER, whose handler shows the toast and drops the thread reference.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Cocos2dxDownLoad {
	

	private Context mContext;
	private boolean mInterceptFlag;   //利用标志位停止下载
	private String mStrDownApkUrl;    //下载链接
	private String mStrSavePath;      //保存路径
	private String mStrSaveFileName;  //成功文件名
	private boolean mBThreadRun;      //线程标志
	private Thread downLoadThread;
	private final int DOWN_OVER = 2;
	
	public void SetDownLoadPar(Context ct, String StrDownApkUrl, String StrSavePath, String StrSaveFileName){
		mStrDownApkUrl = StrDownApkUrl;
		mStrSavePath = StrSavePath;
		mStrSaveFileName = StrSaveFileName; 
		mContext = ct;
	}
	
	public Cocos2dxDownLoad(){
		
	}

	/**
	 * A Handler built with no Looper binds to the constructing thread's Looper, so this object
	 * must be created on a thread that has one, normally the main thread, where the toast is then
	 * shown.
	 */
	private Handler mHandler = new Handler() {

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case DOWN_OVER:
				Toast.makeText(mContext, "下载成功,请到SD卡download文件夹中查收!",Toast.LENGTH_SHORT).show();
				// Clearing the reference lets the next downloadApk call start a new thread.
				downLoadThread = null;
				break;
			}
		}
	};
	
	
	private Runnable mDownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				while(mBThreadRun){
					mBThreadRun = false;
				
					//得到一个URL对象
					URL url = new URL(mStrDownApkUrl + "&r=" + System.nanoTime());
					//得到HttpURLConnection连接对象
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					
					if (conn != null) {
						//设置连接超时时间
						conn.setConnectTimeout(10000);
						//不希望从缓存中读取
						conn.setUseCaches(false);
						//判断如果连接成功
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							//得到输入流
							InputStream is = conn.getInputStream();
							//设置文件路径
							File file = new File(mStrSavePath);
							if (!file.exists()) {
								file.mkdirs();
							}
							Log.e("filepath", mStrSaveFileName);
							// The file name is opened as given, not joined to mStrSavePath, so it
							// must be a full path; mStrSavePath only decides which directories are
							// created.
							FileOutputStream fos = new FileOutputStream(mStrSaveFileName);
							
							int numread = 0;
							byte buf[] = new byte[1024];
							// a cleared mInterceptFlag stops the download without reporting completion
							do {
								numread = is.read(buf);
								// read returns -1 at end of stream; this is the only path that
								// reports completion.
								if (numread <= 0) {
									mInterceptFlag = false;
									mBThreadRun = false; 
									mHandler.sendEmptyMessage(DOWN_OVER);
									break;
								}
								fos.write(buf, 0, numread);
							} while (mInterceptFlag);
							fos.close();
							is.close();
						} else {
							Log.e("aaaaa", "Connection TimeOut");
						}
					}
				}
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}		
	};
	
	public void downloadApk() {
		mInterceptFlag = true;
		mBThreadRun = true;
		
		//下载函数。单独开一个线程
		if(downLoadThread == null || !downLoadThread.isAlive()){
			downLoadThread =new Thread(mDownApkRunnable);
			downLoadThread.start();
		}
    }
}
