/*
 * Builds paths under the app's internal files directory for temporary voice recordings and deletes
 * them all on request. The singleton resolves that directory once in its constructor through
 * GameMain's activity, so the activity must exist before the first getInstance call. Every path
 * getter recreates the VoiceTemp directory if it is missing.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;

import java.io.File;

public class RecorderVoiceConstVar {
	private static final String FILE_TYPE = ".amr";
	private static final String FILE_DIR="/VoiceTemp/";
	
	private static RecorderVoiceConstVar m_Instance;
	
	private String SDPath = null;
	private String VoiceFilePath = null;
	private String defaultVoiceFilePathName = null;
	
	private RecorderVoiceConstVar(){
		SDPath = getSDPath();
	}

	public static RecorderVoiceConstVar getInstance(){
		if(m_Instance == null)
			m_Instance = new RecorderVoiceConstVar();
		return m_Instance;
	}
	
	/**获取 android 应用文件目录*/
	private String getSDPath(){
		String FileDir = GameMain.getInstance().getActivity().getFilesDir().getAbsolutePath();
		System.out.println("filedir:"+FileDir);
		return FileDir;
	}
	
	/**
	 * The path is cached, but the directory check runs on every call, so it is recreated after
	 * delALLFile removes it.
	 */
	private String getVoiceFilePaht(){
		if(VoiceFilePath == null)
			VoiceFilePath = SDPath + FILE_DIR;
		File filepathtemp = new File(VoiceFilePath);
		if (!filepathtemp.exists()) {
			try {
				// The return value of mkdirs is ignored; only a thrown exception is logged.
				filepathtemp.mkdirs();
			}catch (Exception e) {
				if(Log.enable)e.printStackTrace();
			}
		}
		return VoiceFilePath;
	}
	
	/***
	 * 默认的录音，发送者临时录音。
	 * @return
	 */
	public String getDefaultVoiceFilePath(){
		// The name is fixed, so each new default recording overwrites the last one.
		defaultVoiceFilePathName = getVoiceFilePaht()+"defTemp"+FILE_TYPE;
		return defaultVoiceFilePathName;
	}
	
	/***
	 * 发送到服务器上的录音
	 * @param fileName
	 * @return
	 */
	public String getFileVoiceFilePath(String fileName){
		// For "abc/123" this creates VoiceTemp/abc and returns VoiceTemp/abc/123.amr. With no
		// slash, str[0] is the whole name, so a directory with that name is created next to the
		// returned .amr file.
		String[] str = fileName.split("/");
		String fileNamePath = getVoiceFilePaht()+str[0];
		File filepathtemp = new File(fileNamePath);
		if (!filepathtemp.exists()) {
			try {
				filepathtemp.mkdirs();
			}catch (Exception e) {
				if(Log.enable)e.printStackTrace();
			}
		}
		System.out.println("filepathtemp:"+filepathtemp);
		return getVoiceFilePaht()+fileName+FILE_TYPE;
	}
	/**清除所有临时录音文件*/
	public void delALLFile(){
		// The VoiceTemp directory itself is removed too.
		File filepathtemp = new File(getVoiceFilePaht());
		delete(filepathtemp);
	}
	/** 
     * 递归删除文件或目录  
     * @param   file   被删除的文件或目录  
     */  
    private void delete(File file) {  
        if (file.isFile()) {  
            file.delete();  
        } else if (file.isDirectory()) {  
            File files[] = file.listFiles();  
            // listFiles gives null on an I/O error; the directory is then deleted directly.
            if(files == null || files.length == 0){
            	file.delete();
            }else{
	            for (int i = 0; i < files.length; i++) {  
	            	delete(files[i]);  
	            }
	            // The directory is deleted only after its children, because a directory that still
	            // has entries cannot be deleted.
	            file.delete();
            }
        }  
    }  
}
