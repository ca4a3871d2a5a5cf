/*
 * Performs one blocking HTTP request and returns its status code, handing the response body back
 * through the first slot of a caller-supplied array. It sends a POST when a parameter string is
 * given and a GET when that string is null. Each call builds its own client with its own timeouts
 * and user agent, and shuts the client's connection manager down in the finally block, so calls
 * share no connection state.
 */
package com.pelmebex.sanguo.common;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class GetWeb {

	public static int getWeb(String Url, String[] bkText, int TimeOut,
			String pstr) {
		// Stays 500 when execute throws, so callers see 500 for a transport failure as well as for
		// a real server 500.
		int GWStat = 500;
		// Cleared first so that a non-200 status or an exception leaves an empty string rather
		// than an earlier result; bkText must have at least one slot.
		bkText[0] = "";

		HttpPost httpRequestPost = null;
		HttpGet httpRequestGet = null;
		List<NameValuePair> params = null;

		if (pstr != null) {
			httpRequestPost = new HttpPost(Url);

			params = new ArrayList<NameValuePair>();

			// Pairs are separated by "<--3GBUG-->" and each name is joined to its value by
			// "<--BUG-->"; e.g. "a<--BUG-->1<--3GBUG-->b<--BUG-->2" gives a=1 and b=2. A piece
			// that does not split into exactly two parts, such as "a<--BUG-->" with an empty
			// value, is skipped.
			String[] BPAry = pstr
					.split("\\<\\-\\-3GBUG\\-\\-\\>");
			for (int i = 0; i < BPAry.length; i++) {
				String[] SPAry = BPAry[i]
						.split("\\<\\-\\-BUG\\-\\-\\>");
				if (SPAry.length != 2)
					continue;
				params.add(new BasicNameValuePair(SPAry[0], SPAry[1]));
			}
		} else {
			httpRequestGet = new HttpGet(Url);
		}

		// Zero or a negative value means the 90000 ms default.
		if (TimeOut < 1)
			TimeOut = 90000;

		HttpParams httpParams = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpParams, TimeOut);
		// The read timeout is 10 s longer than the connect timeout, so the default gives 90000 ms
		// to connect and 100000 ms per read.
		HttpConnectionParams.setSoTimeout(httpParams, TimeOut + 10000);
		// 设置查询请求头
		HttpProtocolParams.setUserAgent(httpParams, "MANGO;"
				+ Common.MBInfo());

		HttpClient httpClient = new DefaultHttpClient(httpParams);

		try {
			HttpResponse httpResponse;

			if (pstr != null) {
				httpRequestPost.setEntity(new UrlEncodedFormEntity(params,
						"UTF-8"));

				httpResponse = httpClient.execute(httpRequestPost);
			} else {
				httpResponse = httpClient.execute(httpRequestGet);
			}

			GWStat = httpResponse.getStatusLine().getStatusCode();

			// The body is read only on 200; any other status leaves bkText[0] empty.
			if (GWStat == 200) {
				String strResult = EntityUtils.toString(httpResponse
						.getEntity(), "UTF-8");
				bkText[0] = strResult;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return GWStat;
	}
}
