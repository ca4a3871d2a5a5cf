/*
 * Sends a recorded AMR voice file to an HTTP speech-recognition service and turns the reply into
 * text, or into a fixed failure message. The singleton's constructor reads the device ID into cuid
 * and fetches an access token once. changeRecordeVoice fetches the token again if it is still
 * null, POSTs the file bytes, reads the body with printResponse and parses it with
 * analyzeResponse. changeDefRecordeVoice runs this for the default recording on a new thread and
 * posts the text to the main thread.
 */
package com.pelmebex.sanguo.view.chat.recordervoice;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRecorderVoiceFromBaidu {
	private static ChangeRecorderVoiceFromBaidu m_Instance;
	
	private static final String apiKey = "YOUR_API_KEY"; // your oauth apiKey
	private static final String secretKey = "YOUR_SECRET_KEY"; // your oauth secretKey
	/**
	 * The positional specifiers let the base URL be passed as the third format argument even
	 * though it comes first in the URL.
	 */
	private static final String TokenURL = "%3$s/speech/token?grant_type=client_credentials&client_id=%1$s&client_secret=%2$s";
	private static final String ServerURL = "%3$s/speech/server_api?cuid=%1$s&token=%2$s"; 
	/**
	 * Null means no token is held yet; once set it is reused for the singleton's lifetime.
	 */
	private String token = null;
	private String cuid = null;
	
	private ChangeRecorderVoiceFromBaidu(){
		try {
			// cuid is read before the token so it is ready for every later request. If getToken
			// throws, the token stays null and changeRecordeVoice tries again.
			getImei();
			getToken();
		} catch (Exception e) {
			if(Log.enable)e.printStackTrace();
		}
	}
	public static ChangeRecorderVoiceFromBaidu getInstance(){
		if(m_Instance == null)
			m_Instance = new ChangeRecorderVoiceFromBaidu();
		return m_Instance;
	}
	
	private void getToken() throws Exception{
		if(token == null){
			String getTokenURL = String.format(TokenURL,apiKey,secretKey,Config.instance().Web_Url); 
			HttpURLConnection conn = (HttpURLConnection) new URL(getTokenURL)
					.openConnection();
			// On a non-200 reply printResponse returns the failure text, which is not JSON, so
			// this throws and token stays null.
			JSONObject jo = new JSONObject(printResponse(conn));
			token = jo.getString("access_token");
		}
	}
	
	private void getImei(){
		if(cuid == null){
			TelephonyManager tm = (TelephonyManager)GameMain.getInstance().getActivity().getSystemService(Context.TELEPHONY_SERVICE);  
			cuid = tm.getDeviceId();
		}
	}
	
	public void changeDefRecordeVoice(){
		Runnable r = new Runnable() {
			@Override
			public void run() {
				String content = changeRecordeVoice(RecorderVoiceConstVar.getInstance().getDefaultVoiceFilePath());
				// Message type -111 carries the recognized text, or the failure text, back to the
				// main thread.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-111, content));
			}
		};
		new Thread(r).start();
	}
	
	public String changeRecordeVoice(String fileNamePath){
		String response = null;
		try {
			getToken();
			File voiceFile = new File(fileNamePath);
			String getServerURL = String.format(ServerURL, cuid, token, Config.instance().Web_Url);
			HttpURLConnection conn = (HttpURLConnection) new URL(getServerURL)
					.openConnection();
			conn.setRequestMethod("POST");
			// Declares the body as AMR audio at 8000 Hz.
			conn.setRequestProperty("Content-Type", "audio/amr; rate=8000");
			conn.setDoInput(true);
			conn.setDoOutput(true);

			DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
			wr.write(loadFile(voiceFile));
			wr.flush();
			wr.close();
			response =printResponse(conn);
		}catch (Exception e) {
			if(Log.enable)e.printStackTrace();
		}
		// Reached on both success and failure. An exception leaves response null, which gives the
		// failure text. A non-200 reply's failure text fails JSON parsing and gives the same
		// result.
		return analyzeResponse(response);
	}
	
	private String printResponse(HttpURLConnection connection) throws Exception {
		if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
			BufferedReader rd = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			StringBuffer response = new StringBuffer();
			String line;
			while ((line = rd.readLine()) != null) {
				response.append(line);
				// Each line ends with '\r' in place of its original separator, so the text joins
				// back into one parseable JSON string.
				response.append('\r');
			}
			rd.close();
			return response.toString();
		}else {
			if(Log.enable)Log.e("ChangeRecorderVoiceFromBaidu", connection.getURL() + "request error");
			
		}
		return "自动转化文字失败。";
	}
	
	private String analyzeResponse(String response){
		String result = null;
		try{
			String err_msg = null;
			if(response == null){
				result = "自动转化文字失败。";
			}else{
				JSONObject jo = new JSONObject(response);
				// A reply without err_no becomes -1 and falls to default.
				int err_no = jo.optInt("err_no",-1);
				switch (err_no){
				case 0:
					JSONArray result_array = jo.getJSONArray("result");
					// Only the first candidate in the result array is kept.
					result = result_array.get(0).toString();
					break;	
				case 3300:
				case 3301:
				case 3302:
				case 3303:
				case 3304:
				case 3305:
					// Falls through to default, so these codes still return the failure text;
					// err_msg is used only in the log line below.
					err_msg = "产品线当前日请求数超过限额";
				default:
					result = "自动转化文字失败。";
					break;
				}
				// This is also logged on success, with err_msg null.
				if(Log.enable)Log.e("ChangeRecorderVoiceFromBaidu","err_no : "+err_no+"  "+ "error:" + err_msg);
			}
		}catch (JSONException e) {
			if(Log.enable)e.printStackTrace();
			result = "自动转化文字失败。";
		}
		return result;
	}
	
	private byte[] loadFile(File file) throws IOException {
		InputStream is = new FileInputStream(file);

		long length = file.length();
		// The whole file is read into one array, so its size must fit in an int.
		byte[] bytes = new byte[(int) length];

		int offset = 0;
		int numRead = 0;
		// Reads until the array is full or read returns -1 at end of file.
		while (offset < bytes.length
				&& (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
			offset += numRead;
		}

		// A short read throws; changeRecordeVoice catches it and returns the failure text.
		if (offset < bytes.length) {
			is.close();
			throw new IOException("Could not completely read file "
					+ file.getName());
		}
		is.close();
		return bytes;
	}
}
