/*
 * Polls a ClientEndPoint on its own thread, forwards each received message to a Handler and sleeps
 * the given interval between polls. After quit is called, the loop ends after its current pass and
 * the connection is closed.
 */
package com.pelmebex.lib.socketclient;

import android.os.Handler;
import android.os.Message;

//网络接收线程
public class NetMessageReceiver extends Thread
{
	private ClientEndPoint _clientEP = null;
	private Handler _handler = null;
	private int _receiveInterval;
	
	private volatile boolean _isQuit = false;
	
	/**
	 * @param clientEP ClientEndPoint
	 * @param handler 接收网络数据后回调目标
	 * @param receiveInterval 网络接收检测间隔 单位毫秒
	 */
	public NetMessageReceiver(ClientEndPoint clientEP, Handler handler, int receiveInterval)
	{
		_clientEP = clientEP;
		_handler = handler;
		_receiveInterval = receiveInterval;
	}
	
	public void quit()
	{
		_isQuit = true;
	}
	
	@Override
	public void run()
	{
		Message revMsg = null;
		
		while (false == _isQuit)
		{
			// Every complete frame already available is forwarded before the thread sleeps.
			while ((revMsg = _clientEP.receive()) != null)
			{
				_handler.sendMessage(revMsg);
			}
			
			try
			{
				Thread.sleep(_receiveInterval);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
		
		_clientEP.disConnect();
	}
}
