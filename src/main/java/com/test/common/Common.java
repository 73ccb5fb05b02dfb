/*
 * Shared helpers: two static fields hold an id/key pair set through setCodePar, and stateless
 * methods check network availability, list installed package names, test a name against such a
 * list, and fetch a URL's response body with an HTTP POST. getInstallList builds the list that
 * isHavePackages searches, so together they tell whether a given package is installed.
 */
package com.test.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Common {
	/**
	 * Static, so one pair is shared across the process; both stay empty strings until setCodePar
	 * is called.
	 */
	public static String mMainId = "";
	public static String mMainKey = "";
	
	public static void setCodePar(String strMainId, String strMainKey){
		mMainId = strMainId;
		mMainKey = strMainKey;
	}
	
	/**
	 * Linear, case-sensitive scan; an empty list gives false, and a null name throws as soon as
	 * the list has an element.
	 */
	public static boolean isHavePackages(String strPackageNameTemp, ArrayList<String> InstallList){
		for(String packageName : InstallList){
			if(strPackageNameTemp.equals(packageName)){
				return true;
			}
		}
		return false;
	}
	
	public static boolean isNetworkConnected(Context context) { 
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context 
                .getSystemService(Context.CONNECTIVITY_SERVICE); 
        // getActiveNetworkInfo yields null when no network is active, which is reported as not
        // connected.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo(); 
        if (mNetworkInfo != null) { 
            return mNetworkInfo.isAvailable(); 
        } 
        return false; 
    }
	
	public static ArrayList<String> getInstallList(Context context){
		
		ArrayList<String> InstallList = new ArrayList<String>();
		// Only packageName is kept, so the permission data requested by the flag is dropped.
		List<PackageInfo> list = context.getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for(PackageInfo packageInfo : list){  
        	InstallList.add(packageInfo.packageName);
        }
	
		return InstallList;
	}
	
	public static String getDateByUrl(String strUrl) {
		String strResult = "";
    	
    	HttpPost httpRequest = new HttpPost(strUrl);   
     
        try{ 
            HttpClient httpclient = new DefaultHttpClient();     
            HttpResponse httpResponse = httpclient.execute(httpRequest); 

            // Any status other than 200, and any exception, leaves the result as the empty string,
            // so callers cannot tell a failure from an empty body.
            if(httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK)   
            {   
            	     strResult = EntityUtils.toString(httpResponse.getEntity()); 
            }   
            httpclient.getConnectionManager().shutdown();
           
        } catch (Exception e) {   
            e.printStackTrace();   
        }   
	        
	    return strResult;
	}
}
