/*
 * Mutable data holder for one game entry: display fields, download and install locations, package
 * name, and a GroupItemInfo carrying that entry's download UI state. Every field is set and read
 * through a plain accessor pair with no validation or derived values; reference fields stay null
 * and GameId stays 0 until assigned.
 */
package com.test.common;

public class GameInfo {
	/**
	 * Only the id is numeric; size, gold and data id are kept as strings exactly as given.
	 */
	private int GameId;
	private String GameName;
	private String GameImg;
	private String GameEdition;
	private String GameSize;
	private String GameGold;
	private String GameDataId;
	private String GameDownUrl;
	private String GameIntallPath;
	private String GamePackageName;
	/**
	 * Held by reference, so changes made through getGroupItemInfo are seen by every holder of this
	 * GameInfo.
	 */
	private GroupItemInfo GameGroupItemInfo;
	
	public void setGameId(int GameIdTemp){
		GameId = GameIdTemp;
	}
	
	public int getGameId(){
		return GameId;
	}
	
	public void setGameName(String GameNameTemp){
		GameName = GameNameTemp;
	}
	
	public String getGameName(){
		return GameName;
	}
	
	public void setGameImg(String GameImgTemp){
		GameImg = GameImgTemp;
	}
	
	public String getGameImg(){
		return GameImg;
	}
	
	public void setGameEdition(String GameEditionTemp){
		GameEdition = GameEditionTemp;
	}
	
	public String getGameEdition(){
		return GameEdition;
	}
	
	public void setGameSize(String GameSizeTemp){
		GameSize = GameSizeTemp;
	}
	
	public String getGameSize(){
		return GameSize;
	}
	
	public void setGameGold(String GameGoldTemp){
		GameGold = GameGoldTemp;
	}
	
	public String getGameGold(){
		return GameGold;
	}
	
	public void setGameDataId(String GameDataIdTemp){
		GameDataId = GameDataIdTemp;
	}
	
	public String getGameDataId(){
		return GameDataId;
	}
	
	public void setGameDownUrl(String GameDownUrlTemp){
		GameDownUrl = GameDownUrlTemp;
	}
	
	public String getGameDownUrl(){
		return GameDownUrl;
	}
	
	public void setGameIntallPath(String GameIntallPathTemp){
		GameIntallPath = GameIntallPathTemp;
	}
	
	public String getGameIntallPath(){
		return GameIntallPath;
	}
	
	public void setGamePackageName(String GamePackageNameTemp){
		GamePackageName = GamePackageNameTemp;
	}
	
	public String getGamePackageName(){
		return GamePackageName;
	}
	
	public void setGroupItemInfo(GroupItemInfo GameGroupItemInfoTemp){
		GameGroupItemInfo = GameGroupItemInfoTemp;
	}
	
	public GroupItemInfo getGroupItemInfo(){
		return GameGroupItemInfo;
	}
}
