/*
 * Downloads one game's package file for its list row and reacts when a package is installed.
 * Start, pause, resume and stop change volatile flags and button images. A single worker thread
 * streams the file to external storage and posts progress and end states to mHandler, which
 * updates the row's progress bar and GroupItemInfo. A finished stream leads to an install intent.
 * As a broadcast receiver it matches a newly added package to a listed game, marks that row
 * installed and reports the install once per game data id, tracked in a log file through
 * ExternalFile.
 */
package com.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.test.common.Common;
import com.test.common.ExternalFile;
import com.test.common.GameInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadManager extends BroadcastReceiver{

	private Context mContext;
	private GameInfo mGameInfo;
	private TestActivity.ViewHolder mHashViewHolder;
	/**
	 * mProgressNum is the percent shown, 0 to 100; mProgressBufCount is bytes received, carried
	 * across pause and resume through GroupItemInfo's PBarbuf.
	 */
	private int mProgressNum,mProgressBufCount;
	private Thread downLoadThread; 
	
	/**
	 * File name and folder of the install log that records which game data ids have already been
	 * reported.
	 */
	private String mWriteFile = "crazyit.bin",mLogFilePath = "/IntegralWall/Log/";
	/**
	 * Static context for the two toasts; onReceive sets it to the context it was given just before
	 * posting SHOW_IntallOver or SHOW_IntallOverEnd.
	 */
	private static Context mContextShowMsg;
	

	/**
	 * Filled by getSavePath from the game's install path: the folder to create and the full file
	 * path to write.
	 */
	private String mStrSavePath,mStrSaveFileName;
	private String mStrApkDownUrl = "http://wall.example/dl.aspx";
	/**
	 * mStrDownApkUrl is mStrApkDownUrl plus the game's data id as gid, set in the constructor;
	 * mStrDataCount receives the install report in onReceive.
	 */
	private String mStrDownApkUrl,mStrDataCount = "http://wall.example/GameDownloadRelate.aspx";
	

	/**
	 * Written on the caller's thread and read by the worker between reads, hence volatile;
	 * mInterceptFlag keeps the read loop going and mBThreadRun the outer request loop.
	 */
	private volatile boolean mPause = false;
	private volatile boolean mStop = false;
	private volatile boolean mInterceptFlag = true;
	private volatile boolean mBThreadRun = true;

	/**
	 * what codes handled by mHandler; the worker sends DOWN_UPDATE through DOWN_STOP and onReceive
	 * sends the two SHOW codes.
	 */
	private final int DOWN_UPDATE = 1;
	private final int DOWN_OVER = 2;
	private final int DOWN_PAUSE = 3;
	private final int DOWN_STOP = 4;
	private final int DOWN_IntallOver = 5;
	private final int SHOW_IntallOver = 11;
	private final int SHOW_IntallOverEnd = 12;
	
	/**
	 * Leaves game, row and context unset; onReceive still works on such an instance because it
	 * reaches rows through TestActivity.mDownManagerMap and otherwise uses only fields with
	 * initial values.
	 */
	public DownloadManager() {
		super();
	}
	
	public DownloadManager(Context context, GameInfo mGameInfoTemp,TestActivity.ViewHolder mHashViewHolderTemp) {
		super();
		mContext = context;
		mGameInfo = mGameInfoTemp;
		mHashViewHolder = mHashViewHolderTemp;
		
		// mGameInfo must be assigned before this call, since getSavePath reads its install path.
		getSavePath();
		mStrDownApkUrl = mStrApkDownUrl + "?gid=" + mGameInfo.getGameDataId();

	}
	
	/**
	 * Replaces the row views that all later updates are drawn on, including updates posted by a
	 * worker that is already running.
	 */
	public void setViewHolder(TestActivity.ViewHolder mHashViewHolderTemp){
		mHashViewHolder = mHashViewHolderTemp;
	}
	
	/**
	 * Button type codes pair with images here and below: 0 with btndownload, 1 with btnpause, 2
	 * with btngoon, 3 with btninstallover and 4 with btninstall.
	 */
	void StartDownload(){
		// Without mounted external storage nothing is started and the row returns to type 0.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			showNoSDCardDialog();
			mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btndownload);
			mGameInfo.getGroupItemInfo().setBtnDownType(0);
		}else{
			mHashViewHolder.mPBarDown.setProgress(0);
			mHashViewHolder.mPBarDown.setVisibility(View.VISIBLE);
			mGameInfo.getGroupItemInfo().setPBarType(1);
	
			mPause = false;
			mStop = false;
			mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btnpause);
			mGameInfo.getGroupItemInfo().setBtnDownType(1);
			
			mInterceptFlag = true;
			mBThreadRun = true;
			// Cleared so downloadApk always creates a fresh worker, since it starts one only when
			// this field is null.
			downLoadThread = null;	
			downloadApk(); 
		}
	}
	
	void PauseDownload(){
		
		// The worker sees mPause before its next read, sends DOWN_PAUSE and stops; clearing
		// mBThreadRun keeps it from issuing another request, and nulling the thread lets
		// GoOnDownload start a new one.
		mPause = true;
		mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btngoon);
		mBThreadRun = false;
		mGameInfo.getGroupItemInfo().setBtnDownType(2);
		downLoadThread = null;
		
	}
	
	void GoOnDownload(){
		
		mPause = false;	
		mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btnpause);
		mBThreadRun = true;
		mGameInfo.getGroupItemInfo().setBtnDownType(1);
		// The new worker sends a fresh request and opens a new output stream; only the byte count
		// carries over, from the PBarbuf saved by ProgressPaushUpdateView.
		downloadApk();
	}
	
	/**
	 * Runs on mHandler's thread after DOWN_OVER; sets the row to type 4 and opens the installer
	 * for the saved file.
	 */
	void IntallDownload(){
		
		mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btninstall);
		mGameInfo.getGroupItemInfo().setBtnDownType(4);
		mHandler.removeCallbacks(mDownApkRunnable);
		installApk();
		
	}
	
	void Stop(){
		
		// A running worker sees this before its next read and sends DOWN_STOP, whose handler
		// resets the row; when no thread is held, as after a pause, the row is reset here instead.
		mStop = true;
		mGameInfo.getGroupItemInfo().setBtnDownType(0);
		mGameInfo.getGroupItemInfo().setPBarProgress(0);
		mGameInfo.getGroupItemInfo().setPBarType(0);
		mGameInfo.getGroupItemInfo().setPBarbuf(0);
		
		if(downLoadThread == null){
			mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btndownload);
			mGameInfo.getGroupItemInfo().setBtnDownType(0);
			mHashViewHolder.mPBarDown.setProgress(0);
			mHashViewHolder.mPBarDown.setVisibility(View.INVISIBLE);
			downLoadThread = null;
		}
		deleteFile();
	}
	
	private void ProgressPaushUpdateView(){
		
		// Saving the byte count lets the next worker continue its percentage from where this one
		// paused.
		mGameInfo.getGroupItemInfo().setPBarbuf(mProgressBufCount);
		mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btngoon);
	}
	
	private void ProgressStopUpdateView(){
		
		mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btndownload);
		mGameInfo.getGroupItemInfo().setBtnDownType(0);
		mHashViewHolder.mPBarDown.setProgress(0);
		mHashViewHolder.mPBarDown.setVisibility(View.INVISIBLE);
		// Both flags are cleared so a worker still looping leaves its read and request loops.
		mBThreadRun = false;
		mInterceptFlag = false;	
		mHandler.removeCallbacks(mDownApkRunnable);
		downLoadThread = null;
	}
	
	public void IntallOverUpDateView(){
		
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs this object, so a
	 * DownloadManager must be built on a looper thread such as the main thread for these view
	 * updates to run there.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case DOWN_UPDATE:
					// mProgressNum is read when the message is handled, so several queued updates
					// all show the latest value.
					mHashViewHolder.mPBarDown.setProgress(mProgressNum);
					mGameInfo.getGroupItemInfo().setPBarProgress(mProgressNum);
					break;
				case DOWN_OVER:
					IntallDownload();
					break;
				case DOWN_PAUSE:
					ProgressPaushUpdateView();
					break;
				case DOWN_STOP:
					ProgressStopUpdateView();
					break;
				case DOWN_IntallOver:
					IntallOverUpDateView();
					break;
				case SHOW_IntallOver:
					// Both toasts use mContextShowMsg, which onReceive sets before sending the
					// message.
					Toast.makeText(mContextShowMsg, "\u83b7\u53d6\u5956\u52b1\u6210\u529f!",Toast.LENGTH_SHORT).show();
					break;
				case SHOW_IntallOverEnd:
					Toast.makeText(mContextShowMsg, "\u5b89\u88c5\u6587\u4ef6\u6210\u529f!",Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};

	// one worker at a time: one started on resume waits for one that has not yet seen the pause
	private Runnable mDownApkRunnable = new Runnable() {
		public synchronized void run() {
			try {
				// Clearing the flag at the top makes each start one request; the loop repeats only
				// if GoOnDownload sets it true again before this pass ends.
				while (mBThreadRun) {
					mBThreadRun = false;
					// nanoTime adds a changing parameter so each request URL differs, alongside
					// disabling caches below.
					URL url = new URL(mStrDownApkUrl + "&r=" + System.nanoTime());
					HttpURLConnection conn = (HttpURLConnection)url.openConnection();
					if(conn != null){
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
							int length = conn.getContentLength();
							InputStream is = conn.getInputStream();
							
							File file = new File(mStrSavePath);
				            if(!file.exists()){
				                file.mkdirs();
				            }
				            
				            Log.e("filepath",mStrSaveFileName);
				            
				            FileOutputStream fos = new FileOutputStream(mStrSaveFileName);
				            
				            // Resumes counting from the value ProgressPaushUpdateView stored on
				            // the row at the last pause.
				            mProgressBufCount = mGameInfo.getGroupItemInfo().getPBarbuf();
				            
				            byte[] buf = new byte[1024];
				            do{
				                // Pause and stop are checked before every read, so they take
				                // effect within one 1024-byte read.
				                if(mPause){		                	
				                	mHandler.sendEmptyMessage(DOWN_PAUSE);
				                    break;		                	
				                }
				                
				                if(mStop){
				                	mHandler.sendEmptyMessage(DOWN_STOP);
				                	break;
				                }
				                
				                int numread = is.read(buf);
				                mProgressBufCount += numread;
				                // The float cast avoids integer division: 512 of 2048 bytes gives
				                // 0.25 times 100, so 25, where int division would give 0.
				                mProgressNum = (int)(((float)mProgressBufCount / length) * 100);
				                mHandler.sendEmptyMessage(DOWN_UPDATE);
				                // read returns -1 at end of stream; that ends the download and
				                // DOWN_OVER starts the install.
				                if(numread <= 0){
				                	mProgressNum = 100;
				                	mInterceptFlag = false;
				                	mBThreadRun = false;
				                    mHandler.sendEmptyMessage(DOWN_OVER);
				                    break;
				                }
				                // Written only after the end check, so a non-positive count never
				                // reaches the file.
				                fos.write(buf,0,numread);
				            }while(mInterceptFlag);
				            
				            fos.close();   
				            is.close();  		            
						}else{
							// No message is sent on a non-OK response, so the row keeps its
							// current state.
							Log.e("aaaaa","Connection TimeOut");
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
	
	/**
	 * The single button only dismisses the dialog; StartDownload resets the row itself.
	 */
	private void showNoSDCardDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("\u6ca1\u6709\u5b89\u88c5SD\u5361");
		builder.setMessage("\u8bf7\u60a8\u5b89\u88c5SD\u5361\u540e\uff0c\u518d\u6b21\u4e0b\u8f7d.");
		builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener()
        {
			public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });
		Dialog noSDCardDialog = builder.create();
		noSDCardDialog.show();
	}
	
	private void deleteFile(){
		if(mStrSaveFileName != ""){
			Log.e("delete file path",mStrSaveFileName);
			File file = new File(mStrSaveFileName);
			// The result of delete is not checked, so a file that was never written is not an
			// error.
			file.delete();
		}
	}
	
	private void downloadApk(){
		// Starts a worker only while no thread is held, so repeated calls add none until something
		// sets downLoadThread back to null.
		if(downLoadThread == null){
			downLoadThread = new Thread(mDownApkRunnable);
			downLoadThread.start();
		}
	}

	private void installApk(){
		
		File apkfile = new File(mStrSaveFileName);
		if(apkfile.exists()){
			Intent i = new Intent(Intent.ACTION_VIEW);
			// The package archive MIME type hands the saved file to the system installer; nothing
			// happens if the file is missing.
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");	
			mContext.startActivity(i);
		}
	
	}
	
	private void getSavePath(){
		
		// The install path must hold a caret, escaped because split takes a regex: for games^x.apk
		// the folder is IntegralWall/games on the sdcard and the file is x.apk inside it.
		String[] strIPath = mGameInfo.getGameIntallPath().split("\\^");
		mStrSavePath = "/sdcard/IntegralWall/"+strIPath[0];
		mStrSaveFileName = mStrSavePath+"/"+strIPath[1];
		

	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		// For package broadcasts the data URI's scheme-specific part is the package name; actions
		// other than PACKAGE_ADDED are ignored.
		String packageName = intent.getData().getSchemeSpecificPart();
		String action = intent.getAction();  
		if (Intent.ACTION_PACKAGE_ADDED.equals(action))  {  	
			
			GameInfo gameInfo = getGameInfoByPackageName(packageName);
			if(gameInfo != null){
				
				// Row views come from the DownloadManager registered for this game in
				// TestActivity.mDownManagerMap, not from this receiver, which may have no row.
				TestActivity.mDownManagerMap.get(gameInfo.getGameId()).mHashViewHolder.mBtnDown.setBackgroundResource(RInfo.nRID_img_iw_btninstallover);
				TestActivity.mDownManagerMap.get(gameInfo.getGameId()).mHashViewHolder.mPBarDown.setProgress(0);
				TestActivity.mDownManagerMap.get(gameInfo.getGameId()).mHashViewHolder.mPBarDown.setVisibility(View.INVISIBLE);
				gameInfo.getGroupItemInfo().setBtnDownType(3);
				gameInfo.getGroupItemInfo().setPBarType(0);
				gameInfo.getGroupItemInfo().setPBarProgress(0);
				// Log entry has the form mainId-gameDataId followed by a caret.
				String strWriteInfo = Common.mMainId + "-" + gameInfo.getGameDataId() + "^";
				
				String strReadText = ExternalFile.FileRead(mLogFilePath + mWriteFile);
				// The report is sent only when ExternalFile.isWriteInstallLog finds this data id
				// absent from the log; otherwise the second toast is shown.
				if(!ExternalFile.isWriteInstallLog(strReadText, gameInfo.getGameDataId())){
					ExternalFile.FileWrite(mLogFilePath, mWriteFile, strWriteInfo);
					final String StrSendUrl = mStrDataCount + "?mid=" + Common.mMainKey + "&rid=" + gameInfo.getGameDataId();
					
						// The report request runs off the receiver's thread; only a reply of
						// exactly 1 posts the first toast through mHandler.
						new Thread(){
							@Override
							public void run() {
								String strStartResult = Common.getDateByUrl(StrSendUrl);
								if(strStartResult.equals("1")){
									mContextShowMsg = context;
									DownloadManager.this.mHandler.sendEmptyMessage(SHOW_IntallOver);
								}					
							}
						}.start();
					
					
				}else{
					mContextShowMsg = context;
					mHandler.sendEmptyMessage(SHOW_IntallOverEnd);
					
				}
			}
			
		}  
		
	}
	
	/**
	 * Returns the first game whose package name matches, or null when the list is null or nothing
	 * matches, in which case onReceive does nothing.
	 */
	private GameInfo getGameInfoByPackageName(String strPackageNameTemp){
		
		if(TestActivity.mGamelist != null){
			Log.e("TestActivity.mGamelist.size()",String.valueOf(TestActivity.mGamelist.size()));
			for(int i = 0;i < TestActivity.mGamelist.size();i++){
				if(TestActivity.mGamelist.get(i).getGamePackageName().equals(strPackageNameTemp)){
					return TestActivity.mGamelist.get(i);
				}	
			}
		}
		return null;
	}
}
