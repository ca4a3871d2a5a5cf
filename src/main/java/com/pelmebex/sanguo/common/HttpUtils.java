/*
 * Static helpers for blocking HTTP calls, each building its own DefaultHttpClient. httpGet returns
 * the body as text, httpGetIS returns the raw body stream, and httpPost sends a form and returns
 * text. Text is decoded as UTF-8 by generateString, which reads line by line and closes the
 * stream. Failures are logged and reported through return values rather than thrown.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.lib.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * 对应HTTP的GET方式，同步方法
	 * 
	 * @param url
	 *            URL
	 * @return 获得的HTML文本
	 */
	public static String httpGet(String url) {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		String ret;

		try {
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// An empty string here, for a response without a body, is distinct from the null
			// returned when an I/O error occurs. The status code is not checked, so any body is
			// returned.
			if (entity == null) {
				return "";
			}
			InputStream in = entity.getContent();
			ret = generateString(in);

			return ret;

		} catch (IOException e) {
			Log.e("HttpUtils", "HttpRequestError in httpGet() url=" + url);
		}

		return null;
	}

	/**
	 * 对应HTTP的GET方式，同步方法
	 * 
	 * @param url
	 *            URL
	 * @return 获得的InputStream
	 */
	public static InputStream httpGetIS(String url) {
		DefaultHttpClient httpclient = new DefaultHttpClient();

		try {
			Log.e("HttpUtils", url);
			HttpGet httpget = new HttpGet(url);
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// The stream is returned open, and the caller must read and close it. Only IOException
			// is caught here.
			InputStream in = entity.getContent();
			return in;

		} catch (IOException e) {
			Log.e("HttpUtils", "HttpRequestError in httpGetIS() url=" + url);
		}

		return null;
	}

	/**
	 * 对应HTTP的Post方式，同步方法
	 * 
	 * @param url
	 *            URL
	 * @param params
	 *            请求参数
	 * @return 获得的HTML文本
	 */
	public static String httpPost(String url, List<NameValuePair> params) {
		// Stays empty for any status other than 200.
		String result = "";
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost(url);

		try {			
			HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity(), "utf-8");		
			}
		} catch (ClientProtocolException e) {
			Log.e("HttpUtils", "HttpRequestError in httpPost() url=" + url);
			// "-2" for protocol errors and "-1" for other I/O errors let callers tell the two
			// kinds of failure apart from a normal body.
			result = "-2";
		} catch (IOException e) {
			Log.e("HttpUtils", "HttpRequestError in httpPost() url=" + url);
			result = "-1";
		} finally {
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	/**
	 * 从Http的Stream对象中获得返回的文本
	 * 
	 * @param stream
	 *            文本输入流
	 * @return 文本
	 */
	private static String generateString(InputStream stream) {
		StringBuilder sb = new StringBuilder();
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(stream, "utf-8");
			BufferedReader buffer = new BufferedReader(reader);
			String cur;
			while ((cur = buffer.readLine()) != null) {
				// readLine strips the line terminators, so each line ends with a single "\n": CRLF
				// input becomes LF, and non-empty output always ends with a newline.
				sb.append(cur + "\n");
			}

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			// A decoding or read error returns null and discards any text read so far.
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Closed in finally so the entity stream is released even when reading fails.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return sb.toString();
	}
}
