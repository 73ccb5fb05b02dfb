/*
 * Reads and writes text files under the external storage root, and scans a log string for an
 * existing record. Paths are built by appending the caller's string directly to the storage
 * directory path, so arguments must begin with a separator. isWriteInstallLog works on text in the
 * format FileRead returns: records joined by '^', each compared on the part after its first '-'.
 */
package com.test.common;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;

public class ExternalFile {
	
	private static BufferedReader br;
	//读取sd卡指定文件的内容
	//@params filename
	public static String FileRead(String filename) {
		try {
			File sdCardDir = Environment.getExternalStorageDirectory();
			// The name is concatenated with no separator, so "/data/x.txt" resolves to the storage
			// root followed by /data/x.txt.
			File filePath = new File(sdCardDir.getCanonicalPath() + filename);
			
			if(filePath.exists()){
			FileInputStream fis = new FileInputStream(sdCardDir.getCanonicalPath() + filename);
			br = new BufferedReader(new InputStreamReader(fis));
			
			StringBuilder sb = new StringBuilder("");
			String line = null;
			while ((line = br.readLine()) != null) {
				// Line breaks are dropped, so a file holding "a" and "b" on two lines reads back
				// as "ab".
				sb.append(line);
			} 
			br.close();
			return sb.toString();
			}else{
				// A missing file gives "" while any exception gives null, so callers must handle
				// both.
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	
	//写入指定的内容到sd卡指定文件
	//@params filePath  filename  content
	public static void FileWrite(String filePath, String fileName, String content) {
		try {
			File sdCardDir = Environment.getExternalStorageDirectory();
			File targetFile = new File(sdCardDir.getCanonicalPath() + filePath + fileName);
			// A new file gets its parent directories created and is written from the start; an
			// existing one is appended to by seeking to its current length.
			if(!targetFile.exists()){
				File file = new File(sdCardDir.getAbsolutePath() + filePath);
				file.mkdirs();	
				targetFile.createNewFile();
				FileOutputStream fOut = new FileOutputStream(targetFile);
				OutputStreamWriter osw = new OutputStreamWriter(fOut);
				osw.write(content);
				osw.flush();
				osw.close();
			}else{			
				RandomAccessFile raf = new RandomAccessFile(targetFile, "rw");  
				raf.seek(targetFile.length());  
				// getBytes uses the platform default charset, as does the OutputStreamWriter in
				// the other branch.
				raf.write(content.getBytes());  
				raf.close();  
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static boolean isWriteInstallLog(String strReadTextTemp, String strWriteTemp){
		boolean bIsWrite = false;
		if(strReadTextTemp != ""){
			String[] strReadText = strReadTextTemp.split("\\^");
			
			
			for(int i = 0; i < strReadText.length; i++)
			{
				// For "a-b^c-d" and strWriteTemp "d", the entry "c-d" has '-' at index 1, so the
				// substring from 2 is "d", a match; an entry with no '-' gets start 0 and is
				// compared whole.
				int nStartTemp = strReadText[i].indexOf("-") + 1;  
				int nEndTemp = strReadText[i].length();
				String strWriteEnd = strReadText[i].substring(nStartTemp, nEndTemp);
				if(strWriteEnd.equals(strWriteTemp)){
					bIsWrite = true;
					break;
				}
			}
		}
		return bIsWrite;
	}
}
