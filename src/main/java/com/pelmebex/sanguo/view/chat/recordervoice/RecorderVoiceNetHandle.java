/*
 * Lazily created singleton whose transfers each run on a new Thread and report back through
 * GameMain's main-thread messages. Both transfers use Config's Web_Url plus "/voice/": an upload
 * posts the default recording to "upload", and a download gets the key's path. copyVoiceFile runs
 * synchronously, and all three paths move bytes through copy, which closes both streams.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Moves voice clips between this device and the game's web server: the sender's clip is uploaded
 * (-105 carries its key, or "-1"), and a clip of the chat is downloaded once (-106 carries its key).
 */
public class RecorderVoiceNetHandle {

	private static RecorderVoiceNetHandle m_Instance;

	private RecorderVoiceNetHandle(){}

	public static RecorderVoiceNetHandle getInstance(){
		if(m_Instance == null)
			m_Instance = new RecorderVoiceNetHandle();
		return m_Instance;
	}

	private String getVoiceUrl(){
		return Config.instance().Web_Url + "/voice/";
	}

	public void uploadVoice(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays "-1" unless the server answers 200 with a non-blank first line, which is
				// then trimmed and used.
				String key = "-1";
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(getVoiceUrl() + "upload").openConnection();
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type", "audio/amr; rate=8000");
					conn.setDoInput(true);
					conn.setDoOutput(true);
					OutputStream out = conn.getOutputStream();
					copy(new FileInputStream(RecorderVoiceConstVar.getInstance().getDefaultVoiceFilePath()), out);
					out.close();
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						String line = rd.readLine();
						rd.close();
						if (line != null && line.trim().length() > 0)
							key = line.trim();
					}
				} catch (Exception e) {
					if(Log.enable)e.printStackTrace();
				}
				// Sent whether the upload worked or not, so the main thread hears back once per
				// call.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-105, key));
			}
		}).start();
	}

	/** 把发送者的临时录音存为以key命名的录音 */
	public void copyVoiceFile(String fileKey){
		try {
			// FileOutputStream truncates any existing file for fileKey; a missing default
			// recording throws before the output is opened and only gets logged.
			copy(new FileInputStream(RecorderVoiceConstVar.getInstance().getDefaultVoiceFilePath()),
					new FileOutputStream(RecorderVoiceConstVar.getInstance().getFileVoiceFilePath(fileKey)));
		} catch (Exception e) {
			if(Log.enable)e.printStackTrace();
		}
	}

	public void downloadVoice(final String voiceKey){
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(RecorderVoiceConstVar.getInstance().getFileVoiceFilePath(voiceKey));
				// A missing or zero-length file counts as not cached; a non-empty file is reused
				// with no request.
				if (!file.exists() || file.length() == 0) {
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(getVoiceUrl() + voiceKey).openConnection();
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							copy(conn.getInputStream(), new FileOutputStream(file));
						}
					} catch (Exception e) {
						// A partly written file is deleted so the next call retries; a non-200
						// reply just skips the write.
						file.delete();
						if(Log.enable)e.printStackTrace();
					}
				}
				// Sent even when the download failed, so the receiver has to check the file
				// itself.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-106, voiceKey));
			}
		}).start();
	}

	/**
	 * Writes 4096-byte chunks until read returns no bytes and closes both streams even on error; a
	 * 10000-byte input is written as 4096, 4096 and 1808.
	 */
	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
