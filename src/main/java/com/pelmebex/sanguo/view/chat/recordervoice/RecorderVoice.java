/*
 * Lazily created singleton that holds at most one MediaRecorder at a time. startRecorder records
 * the microphone as AMR_NB into the default voice file path, and stopRecorder stops the recording
 * and then releases the recorder.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import android.media.MediaRecorder;

import com.pelmebex.lib.utils.Log;

/**
 * Records the sender's voice clip as AMR into the default temporary voice file.
 */
public class RecorderVoice {

	private static RecorderVoice m_Instance;

	private MediaRecorder mRecorder = null;

	private RecorderVoice(){}

	public static RecorderVoice getInstance(){
		if(m_Instance == null)
			m_Instance = new RecorderVoice();
		return m_Instance;
	}

	public void startRecorder() {
		// Releasing first means a second start never leaves the earlier recorder open.
		destory();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(RecorderVoiceConstVar.getInstance().getDefaultVoiceFilePath());
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			if(Log.enable)e.printStackTrace();
			// On any setup or start failure, the half-built recorder is released, so mRecorder is
			// null again.
			destory();
		}
	}

	public void stopRecorder() {
		if(mRecorder != null){
			try {
				mRecorder.stop();
			} catch (Exception e) {
				if(Log.enable)e.printStackTrace();
			}
			// Release runs even if stop threw, for example when stop is called right after start.
			destory();
		}
	}

	public void destory() {
		if(mRecorder != null){
			mRecorder.release();
			mRecorder = null;
		}
	}
}
