/*
 * Holds four integer states for a game entry's download button and progress bar, each starting at
 * 0 and changed only through its setter; no range is enforced, so callers decide what each value
 * means.
 */
package com.test.common;

public class GroupItemInfo {
	private int nBtnDownType = 0;
	private int nPBarType = 0;
	private int nPBarProgress = 0;
	private int nPBarbuf = 0;
	
	public void setBtnDownType(int nBtnDownTypeTemp){
		nBtnDownType = nBtnDownTypeTemp;
	}
	
	public int getBtnDownType(){
		return nBtnDownType;
	}
	
	public void setPBarType(int nPBarTypeTemp){
		nPBarType = nPBarTypeTemp;
	}
	
	public int getPBarType(){
		return nPBarType;
	}
	
	public void setPBarProgress(int nPBarProgressTemp){
		nPBarProgress = nPBarProgressTemp;
	}
	
	public int getPBarProgress(){
		return nPBarProgress;
	}
	
	public void setPBarbuf(int nPBarbufTemp){
		nPBarbuf = nPBarbufTemp;
	}
	
	public int getPBarbuf(){
		return nPBarbuf;
	}
}
