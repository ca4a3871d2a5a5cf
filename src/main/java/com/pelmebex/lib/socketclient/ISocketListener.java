/*
 * Socket client callbacks: connected, connect failure, an error after connecting, and closed.
 */
package com.pelmebex.lib.socketclient;

public interface ISocketListener
{
	void onSocketConnected();

	void onSocketConnectExeption(Exception e);

	void onSocketExeption(Exception e);

	void onSocketClosed();
}
