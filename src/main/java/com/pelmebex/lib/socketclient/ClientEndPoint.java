/*
 * Runs a TCP connection whose frames are a little-endian header followed by a UTF-8 JSON body.
 * send builds the header (total length, command, serial id, player id), passes the frame through
 * the connected server's encoder and writes it. receive decodes the input stream, reads one frame
 * and turns its "msg" array into an android Message. The frame length is kept between receive
 * calls in _messageLength. The player and serial ids learned from a command-401 reply are stamped
 * on later sends. Listener callbacks report connection results and I/O errors.
 */
package com.pelmebex.lib.socketclient;

import android.os.Message;

import com.pelmebex.sanguo.config.ServerInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import org.json.JSONObject;

public class ClientEndPoint
{
	private static final String PROTOCOL_STR = "msg"; // 需要解析的信息字段
	private static final String ENCODING_STR = "utf-8"; // 网络数据编码
	
	private Socket _socket = null; // socket连接
	private OutputStream _outputStream = null; // TCP/IP流
	private ByteArrayOutputStream _bytesOutputStream = null; // TCP/IP流
	private InputStream _inputStream = null; // TCP/IP流
	private byte[] _msgBuffer = new byte[8192]; // 收取的网络包缓冲区
	/**
	 * -1 means no length has been read yet for the next frame; otherwise it holds the full frame
	 * length, header included.
	 */
	private int _messageLength = -1; // 该网络包长度
	private ByteArrayOutputStream _baos = new ByteArrayOutputStream(); // 临时字节数据(包括网络包数据和标识)
	private int _playerId = -1; // 服务器分配的玩家id
	/**
	 * Zero until a command-401 reply sets it, and -1 after disConnect.
	 */
	private int _netId; // 网络请求流水id
	private boolean _isConnected = false; // 是否已连接服务器
	private ISocketListener _socketListener = null; // socket事件监听器
	
	public ClientEndPoint()
	{
		
	}
	
	public void setSocketListener(ISocketListener listener)
	{
		_socketListener = listener;
	}
	
	public boolean isConnected()
	{
		return _isConnected;
	}
	
	public int getPlayerId()
	{
		return _playerId;
	}
	
	public void disConnect()
	{
		// Clearing the pending length keeps a later connection from resuming a half-read frame.
		_messageLength = -1;
		_playerId = -1;
		_netId = -1;
		
		_isConnected = false;
		try
		{
            if (null != _inputStream)
            {
                _inputStream.close();
            }

            if (null != _outputStream)
            {
                _outputStream.close();
            }
            
            if (null != _socket)
            {
            	_socket.close();
			}

            _inputStream = null;
            _outputStream = null;
            _socket = null;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public boolean connect(String serverIP, int port)
	{
		try
		{
			_socket = new Socket(serverIP, port);
			
			//Socket输入/输出流
			_inputStream = _socket.getInputStream();
			_outputStream = _socket.getOutputStream();
			_bytesOutputStream = new ByteArrayOutputStream();

			_isConnected = true;
			
			if (null != _socketListener)
			{
				_socketListener.onSocketConnected();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			_isConnected = false;
			
			if (null != _socketListener)
			{
				_socketListener.onSocketConnectExeption(e);
			}
			
			try
			{
                if (null != _inputStream)
                {
                    _inputStream.close();
                }

                if (null != _outputStream)
                {
                    _outputStream.close();
                }
                
                if (null != _socket)
                {
                	_socket.close();
				}
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
			
			return false;
		}
		
		return true;
	}
	
	public boolean send(Message message)
	{
		if (null == _outputStream)
		{
			return false;
		}
		
		try
		{
			_bytesOutputStream.reset();
			
			byte[] strbuf = ((String)message.obj).getBytes(ENCODING_STR);
			// The length covers the whole frame: 2 bytes length, 2 command, 4 serial id, 4 player
			// id and the body. E.g. a 20-byte body gives 32.
			int bufferLenth = strbuf.length + 12;
			
			// The casts keep only the low 16 bits of the length and of message.what.
			writeSmallEndianShort(_bytesOutputStream, (short)bufferLenth);
			writeSmallEndianShort(_bytesOutputStream, (short)message.what);
			writeSmallEndianInt(_bytesOutputStream, _netId);
			writeSmallEndianInt(_bytesOutputStream, _playerId);
			_bytesOutputStream.write(strbuf);
			_bytesOutputStream.flush();

			if (!send(_bytesOutputStream.toByteArray()))
			{
				return false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
			if (null != _socketListener)
			{
				_socketListener.onSocketExeption(e);
			}
			
			return false;
		}
		
		return true;
	}
	
	public boolean send(byte[] data)
	{
		if (null == _outputStream)
		{
			return false;
		}
		
		try
		{
			// The whole frame, header included, passes through the server's encoder before it is
			// written.
			_outputStream.write(ServerInfo.connectedServerInfo.getSocketMsgEncoder().encode(data));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			
			if (null != _socketListener)
			{
				_socketListener.onSocketExeption(e);
			}
			
			return false;
		}
		
		return true;
	}
	
	public Message receive()
	{
		if (null == _inputStream)
		{
			return null;
		}

		if (_messageLength == -1)
		{
			try
			{
				// With fewer than 2 bytes ready this returns at once instead of blocking, and the
				// caller polls again later.
				int avail = _inputStream.available();
				if (avail < 2)
				{
					return null;
				}
				
				_inputStream = ServerInfo.connectedServerInfo.getSocketMsgDecoder().decode(_inputStream);
				
				// The mask removes the short's sign so lengths up to 65535 stay positive; e.g.
				// bytes 0x20 0x00 give 32.
				_messageLength = readSmallEndianShort() & 0xFFFF;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				
				if (null != _socketListener)
				{
					_socketListener.onSocketExeption(e);
				}
			}
		}
		
		
		try
		{
			// Once a length is known, these reads block until the rest of the frame arrives.
			short cmd = readSmallEndianShort();
			int netId = readSmallEndianInt();
			int playerId = readSmallEndianInt();

			if (cmd == 401 && netId > 0)
			{
				_playerId = playerId;
				//根据playerId计算后续请求使用的netId
				_netId = (playerId % 2000) * netId;
			}
			
			// Subtracting 12 removes the header bytes, including the 2 length bytes already read.
			int strLength = _messageLength - 12;
			if (strLength < 0)
			{
				_messageLength = -1;
				throw new IOException("invalid message length");
			}
			
			// The buffer only grows, so it is reused for later smaller bodies.
			if (strLength > _msgBuffer.length)
			{
				_msgBuffer = new byte[strLength];
			}
			
			for (int i = 0; i < strLength; ++i)
			{
				_msgBuffer[i] = (byte)blockRead();
			}
			
			_baos.write(_msgBuffer, 0, strLength);
			
			String jsonString = _baos.toString(ENCODING_STR);
			
			_baos.reset();
			
			// The length is reset only after a full body is read, so the next call starts by
			// reading a new length.
			_messageLength = -1;
			
			JSONObject jsonObj = new JSONObject(jsonString);

			Message receiveMessage = Message.obtain();
			receiveMessage.what = cmd;
			// Only the "msg" array of the body is passed on; optJSONArray gives null when it is
			// absent or not an array.
			receiveMessage.obj = jsonObj.optJSONArray(PROTOCOL_STR);
			return receiveMessage;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	//阻塞读(直到读到一个字节为止)
	private int blockRead() throws Exception
	{
		int ret;
		// read() returns -1 at end of stream, which is reported as an error.
		if ((ret = _inputStream.read()) == -1)
		{
			throw new IOException("end of stream");
		}
		return ret;
	}
	
	private int readSmallEndianInt() throws Exception
	{
		int v1 = blockRead();
		int v2 = blockRead();
		int v3 = blockRead();
		int v4 = blockRead();
		
		// Bytes arrive low first: 0x01 0x02 0x00 0x00 gives 0x0201 = 513.
		int val = v1
			+ (v2 << 8)
			+ (v3 << 16)
			+ (v4 << 24);
		
		return val;
	}
	
	private short readSmallEndianShort() throws Exception
	{
		int v1 = blockRead();
		int v2 = blockRead();
		
		short val = (short)(v1 + (v2 << 8));
		
		return val;
	}
	
	private void writeSmallEndianInt(OutputStream out, int value) throws IOException
	{
		// write(int) keeps only the low 8 bits, so each shift emits the next byte, low byte first.
		out.write(value);
		out.write(value >> 8);
		out.write(value >> 16);
		out.write(value >> 24);
	}
	
	private void writeSmallEndianShort(OutputStream out, short value) throws IOException
	{
		out.write(value);
		out.write(value >> 8);
	}
}
