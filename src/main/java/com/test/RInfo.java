/*
 * Looks up layouts, view ids and drawables by name at runtime and keeps them in static fields read
 * by the other classes, such as the button images DownloadManager sets for each download state.
 */
package com.test;

import android.content.Context;

class RInfo {
	
	/**
	 * Layout ids; like every field here they stay 0 until getResources runs.
	 */
	static int nRID_xml_iw_wallmain;
	static int nRID_xml_iw_childitem;
	static int nRID_xml_iw_groupitem;
	static int nRID_xml_iw_mainwebinfo;

	/**
	 * View ids found inside those layouts.
	 */
	static int nRID_id_mainback;
	static int nRID_id_maininfo;
	static int nRID_id_maindelete;
	static int nRID_id_imgid;
	static int nRID_id_viewtitle;
	static int nRID_id_viewinfo;
	static int nRID_id_progress;
	static int nRID_id_maindown;
	static int nRID_id_list;
	static int nRID_id_vmainweb;
	
	/**
	 * Drawable ids whose names mark them as selectors, looked up under the drawable type like the
	 * images below.
	 */
	static int nRID_drawable_iw_btnselectordel;
	static int nRID_drawable_iw_btnselectorback;
	static int nRID_drawable_iw_btnselectorinfo;
	
	/**
	 * Images DownloadManager sets as the download button background for each button type code; the
	 * first two are looked up the same way.
	 */
	static int nRID_img_iw_btnlistdel3;
	static int nRID_img_iw_imgdefault;
	static int nRID_img_iw_btndownload;
	static int nRID_img_iw_btnpause;
	static int nRID_img_iw_btngoon;
	static int nRID_img_iw_btninstallover;
	static int nRID_img_iw_btninstall;
	
	
	
	/**
	 * Resolves every name against the given context's package through getIdentifier, which returns
	 * 0 for a name that package lacks, so a missing resource leaves its field 0 instead of failing
	 * here; it must run before any of these ids is used.
	 */
	static void getResources(Context mContext){
	
		// Each call passes name, resource type and package name, so a resource renamed in the app
		// must be renamed here too.
		nRID_xml_iw_wallmain = mContext.getResources().getIdentifier("iw_wallmain","layout",mContext.getPackageName());
		nRID_xml_iw_childitem = mContext.getResources().getIdentifier("iw_childitem","layout",mContext.getPackageName());
		nRID_xml_iw_groupitem = mContext.getResources().getIdentifier("iw_groupitem","layout",mContext.getPackageName());
		nRID_xml_iw_mainwebinfo = mContext.getResources().getIdentifier("iw_mainwebinfo","layout",mContext.getPackageName());
		
		nRID_id_mainback = mContext.getResources().getIdentifier("mainback","id",mContext.getPackageName());
		nRID_id_maininfo = mContext.getResources().getIdentifier("maininfo","id",mContext.getPackageName());
		nRID_id_maindelete = mContext.getResources().getIdentifier("maindelete","id",mContext.getPackageName());
		nRID_id_imgid = mContext.getResources().getIdentifier("imgid","id",mContext.getPackageName());
		nRID_id_viewtitle = mContext.getResources().getIdentifier("viewtitle","id",mContext.getPackageName());
		nRID_id_viewinfo = mContext.getResources().getIdentifier("viewinfo","id",mContext.getPackageName());
		nRID_id_progress = mContext.getResources().getIdentifier("progress","id",mContext.getPackageName());
		nRID_id_maindown = mContext.getResources().getIdentifier("maindown","id",mContext.getPackageName());
		nRID_id_list = mContext.getResources().getIdentifier("list","id",mContext.getPackageName());
		nRID_id_vmainweb = mContext.getResources().getIdentifier("vmainweb","id",mContext.getPackageName());
		
		nRID_drawable_iw_btnselectordel = mContext.getResources().getIdentifier("iw_btnselectordel","drawable",mContext.getPackageName());
		nRID_drawable_iw_btnselectorback = mContext.getResources().getIdentifier("iw_btnselectorback","drawable",mContext.getPackageName());
		nRID_drawable_iw_btnselectorinfo = mContext.getResources().getIdentifier("iw_btnselectorinfo","drawable",mContext.getPackageName());

		nRID_img_iw_btnlistdel3 = mContext.getResources().getIdentifier("iw_btnlistdel3","drawable",mContext.getPackageName());		
		nRID_img_iw_imgdefault = mContext.getResources().getIdentifier("iw_imgdefault","drawable",mContext.getPackageName());
		nRID_img_iw_btndownload = mContext.getResources().getIdentifier("iw_btndownload","drawable",mContext.getPackageName());
		nRID_img_iw_btnpause = mContext.getResources().getIdentifier("iw_btnpause","drawable",mContext.getPackageName());
		nRID_img_iw_btngoon = mContext.getResources().getIdentifier("iw_btngoon","drawable",mContext.getPackageName());
		nRID_img_iw_btninstallover = mContext.getResources().getIdentifier("iw_btninstallover","drawable",mContext.getPackageName());
		nRID_img_iw_btninstall = mContext.getResources().getIdentifier("iw_btninstall","drawable",mContext.getPackageName());	
	
		
	}

}
