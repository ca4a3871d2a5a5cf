/*
 * Performs one HTTP GET or POST with Apache HttpClient, keeping the status code in state and the
 * body or an error text in result. Parameters from the constructor, addParams and addSystemParams
 * become either an encoded query string or a UTF-8 form body. The no-argument PostWeb and GetWeb
 * block the calling thread. The forms taking msgId may show a waiting panel, run the request on a
 * new thread, and then post a message carrying state and result to the main thread. A new client
 * is built and shut down for each request.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class GetHttp {
	public final static byte GET = 1;

	public final static byte POST = 2;

	/**
	 * HTTP status of the last request; 0 before any request and after an exception.
	 */
	private int state = 0;

	private String result = null;

	private String url = null;

	/**
	 * Milliseconds; values below 1 mean 90 seconds.
	 */
	private int timeout = 0;

	private String userAgent = null;

	/**
	 * A list passed to the constructor is used as given, so later additions go into the caller's
	 * list.
	 */
	private List<NameValuePair> params = null;

	public GetHttp(String url) {
		this.url = url;
	}

	public GetHttp(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public GetHttp(String url, int timeout, List<NameValuePair> params) {
		this.url = url;
		this.timeout = timeout;
		this.params = params;
	}

	/**
	 * Adds from (the channel code) and serverid from ServerInfo, which needs connectedServerInfo
	 * set. Each call appends again, so two calls send both keys twice.
	 */
	public void addSystemParams() {
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}
		String ChannelId = ServerInfo.qd_code;
		String server = ServerInfo.connectedServerInfo.getAddress();
		int port = ServerInfo.connectedServerInfo.getPort();
		int ServerId = ServerInfo.connectedServerInfo.getId();
		params.add(new BasicNameValuePair("from", ChannelId));
		params.add(new BasicNameValuePair("serverid", ServerId + ""));
	}

	/**
	 * A null value is dropped, so its key is not sent at all.
	 */
	public void addParams(String key, String value) {
		if (params == null) {
			params = new ArrayList<NameValuePair>();
		}
		if (value != null) {
			NameValuePair p = new BasicNameValuePair(key, value);
			params.add(p);
		}
	}

	public void setUserAgent(String ua) {
		this.userAgent = ua;
	}

	public String getUrl() {
		return url;
	}

	public String getQuery() {
		return (getQuery(false));
	}

	/**
	 * Joins name=value pairs with & and skips null values, returning null when no pair has a
	 * value. For a=1, b=null and c="x y" it gives a=1&c=x y, or a=1&c=x+y when encoded;
	 * one-argument URLEncoder.encode uses the platform default charset.
	 */
	public String getQuery(boolean isURLEncode) {
		String query = null;
		if (params != null) {
			for (NameValuePair ps : params) {
				if (ps.getValue() != null) {
					if (query == null) {
						query = "";
					} else {
						query += "&";
					}
					query += ps.getName();
					query += "=";
					query += (isURLEncode) ? URLEncoder.encode(ps.getValue()) : ps
							.getValue();
				}
			}
		}
		return query;
	}

	public int getState() {
		return state;
	}

	public String getResult() {
		return this.result;
	}

	public void PostWeb(int msgId) {
		newThread(POST, msgId, true);
	}

	public void PostWeb(int msgId, boolean isPanel) {
		newThread(POST, msgId, isPanel);
	}

	public void GetWeb(int msgId) {
		newThread(GET, msgId, true);
	}

	public void GetWeb(int msgId, boolean isPanel) {
		newThread(GET, msgId, isPanel);
	}

	/**
	 * The waiting panel is shown on the calling thread before the worker starts. With msgId 0 no
	 * message is sent, and the caller must read getState and getResult, which the worker thread
	 * writes.
	 */
	private void newThread(final byte method, final int msgId,
			final boolean isPanel) {
		if (isPanel) {
			GameMain.getInstance().getGameStage().showWaitingPanel(msgId);
		}

		Runnable o = new Runnable() {
			@Override
			public void run() {
				RequestWeb(method);
				if (msgId != 0) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(msgId, state, result));
				}
				
			}
		};
		new Thread(o).start();
	}

	public void PostWeb() {
		RequestWeb(POST);
	}

	public void GetWeb() {
		RequestWeb(GET);
	}

	/**
	 * Runs on the calling thread and fills state and result; no exception reaches the caller.
	 */
	private void RequestWeb(byte method) {
		if (Log.enable) {
			Log.i("GetHttp", "RequestWeb:"
					+ ((method == POST) ? "POST" : "GET") + "=" + url + "?"
					+ getQuery());
		}
		int Timeout = timeout;
		String Url = url;
		HttpPost httpRequestPost = null;
		HttpGet httpRequestGet = null;
		if (method == POST) {
			httpRequestPost = new HttpPost(Url);
		} else {
			String query = getQuery(true);
			if (query != null) {
				// Appends "?" only when at least one param has a value.
				Url += "?" + query;
			}
			if (Log.enable) {
				Log.i("GetHttp", "Encode:" + Url);
			}
			httpRequestGet = new HttpGet(Url);
		}
		// For example, timeout 5000 gives a 5000 ms connect timeout and a 15000 ms read timeout,
		// while 0 gives 90000 and 100000.
		if (Timeout < 1) {
			Timeout = 1000 * 90;
		}
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, Timeout);
		HttpConnectionParams
				.setSoTimeout(httpParams, Timeout + 1000 * 10);
		if (userAgent != null) {
			// The user agent always starts with MANGO; followed by the given string or by
			// Common.MBInfo().
			HttpProtocolParams.setUserAgent(httpParams, "MANGO;" + userAgent);
		} else {
			HttpProtocolParams.setUserAgent(httpParams, "MANGO;"
					+ Common.MBInfo());
		}
		// The finally block shuts this client's connection manager down, so each client serves one
		// request.
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		state = 0;

		try {
			HttpResponse httpResponse;
			if (method == POST) {
				// POST sends params as a UTF-8 form body; with no params no entity is set.
				if (params != null) {
					httpRequestPost.setEntity(new UrlEncodedFormEntity(params,
							HTTP.UTF_8));
				}
				httpResponse = httpClient.execute(httpRequestPost);
			} else {
				httpResponse = httpClient.execute(httpRequestGet);
			}
			// state is reset to 0 before the request, so it stays 0 when an exception is thrown
			// and result is replaced by the error text.
			state = httpResponse.getStatusLine().getStatusCode();

			// Get Result
			if (state == HttpStatus.SC_OK) {
				result = EntityUtils.toString(httpResponse.getEntity(),
						HTTP.UTF_8);
			} else {
				result = httpResponse.getStatusLine().toString();
			}
		} catch (ClientProtocolException e) {
			// Each failure stores a fixed Chinese message naming its kind. ClientProtocolException
			// and SocketTimeoutException are IOException subclasses, so they are caught before the
			// IOException clause.
			result = "客户端协议异常";
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			result = "连接超时";
			e.printStackTrace();
		} catch (IOException e) {
			result = "目标服务器异常";
			e.printStackTrace();
		} catch (Exception e) {
			result = "其它异常";
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		if (Log.enable) {
			Log.i("GetHttp", "RequestReturn:" + this.state + "=" + this.result);
		}
	}

}
