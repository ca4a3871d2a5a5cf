/*
 * Plays voice files through one shared MediaPlayer created by Common.playVoiceSound, and estimates
 * an AMR file's length in milliseconds. The estimate walks the file's frame headers, counts 20 ms
 * per frame and clamps the total to 3000–20000 ms. stopPlaying releases the player and clears the
 * field.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import android.media.MediaPlayer;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.Common;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PlayRecorderVoice {
	
	private static PlayRecorderVoice m_Instance;
	
	private MediaPlayer mPlayer = null;
	
	private PlayRecorderVoice(){}

	public static PlayRecorderVoice getInstance(){
		if(m_Instance == null)
			m_Instance = new PlayRecorderVoice();
		return m_Instance;
	}
	
	public void startPlaying() {
		startPlaying(RecorderVoiceConstVar.getInstance().getDefaultVoiceFilePath());
	}
	
	public void startPlaying(String fileNamePath,MediaPlayer.OnCompletionListener ocl){
		startPlaying(fileNamePath);
		// The listener is attached to the player just stored by startPlaying, so that call must
		// have set mPlayer.
		setOverListener(ocl);
	}
	public void startPlaying(String fileNamePath){
		mPlayer = Common.playVoiceSound(GameMain.getInstance().getActivity(), fileNamePath, 0);
	}
	
	public void stopPlaying() {
		if(mPlayer != null){
			mPlayer.release();
			mPlayer = null;
		}
	}
	
	private void setOverListener(MediaPlayer.OnCompletionListener ocl) {
		mPlayer.setOnCompletionListener(ocl);
	}
	
	public int getVoiceDuration(String fileNamePath){
		int duration = 0;
		try {
			duration = (int) getAmrDuration(new File(fileNamePath));
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.out.println("duration :"+duration);
		// A failed read leaves duration at 0, which is clamped to 3000.
		return changeDuration(duration);
	}
	/**时长限制在3000ms到20000ms之间*/
	public int changeDuration(int duration){
		// For example, 2500 becomes 3000, 25000 becomes 20000 and 8000 is unchanged.
		if(duration < 3000)
			duration = 3000;
		else if(duration >= 20000)
			duration = 20000;
		return duration;
	}
	/**
	 * 获得AMR录音时间，单位 ms
	 * @param file
	 * @return
	 * @throws IOException
	 */
	private long getAmrDuration(File file) throws IOException {
		long duration = -1;
		// Indexed by the 4-bit value taken from each frame's header byte. Each step moves pos by
		// this value plus one for the header byte.
		int[] packedSize = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0,
				0 };
		RandomAccessFile randomAccessFile = null;
		try {
			randomAccessFile = new RandomAccessFile(file, "r");
			long length = file.length();//文件的长度
			// The first six bytes are skipped before frame parsing starts.
			int pos = 6;//设置初始位置
			int frameCount = 0;//初始帧数
			int packedPos = -1;
			byte[] datas = new byte[1];//初始数据值
			while (pos <= length) {
				randomAccessFile.seek(pos);
				if (randomAccessFile.read(datas, 0, 1) != 1) {
					// Reached when pos equals the file length. For example, a 656-byte file gives
					// (656-6)/650 = 1 here, before frames are added.
					duration = length > 0 ? ((length - 6) / 650) : 0;
					break;
				}
				// The mask keeps the index in 0–15 even after sign extension of a negative byte.
				packedPos = (datas[0] >> 3) & 0x0F;
				pos += packedSize[packedPos] + 1;
				frameCount++;
			}

			// If the loop ends because pos passed the length, this adds to the starting -1.
			duration += frameCount * 20;//帧数*20
		} finally {
			if (randomAccessFile != null) {
				randomAccessFile.close();
			}
		}
		
		return duration;
	}
	
}
