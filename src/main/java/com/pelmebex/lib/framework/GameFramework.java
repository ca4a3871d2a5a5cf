/*
 * Ties an Activity to a socket client and routes messages between three threads. Incoming data is
 * read by a receiver thread that is given the main-thread Handler, which hands each Message to an
 * integer-keyed binder matched on message.what. Outgoing messages go through a Handler on a
 * dedicated sender thread that passes them to the client endpoint. startMsgLoop must run before
 * sendMsgToServer, since the sender Handler is created there.
 */
package com.pelmebex.lib.framework;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessageBinder;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.socketclient.ClientEndPoint;
import com.pelmebex.lib.socketclient.ISocketListener;
import com.pelmebex.lib.socketclient.NetMessageReceiver;

/**
 * 框架类,管理连接服务器,发送接收信息,通过setSocketListener(ISocketListener
 * listener)指定监听socket信息的监听者
 */
public class GameFramework
{

	private Activity _activity = null;

	private ClientEndPoint _clientEP = null;

	// 接收服务器消息的子线程
	private NetMessageReceiver _netMessageReceiver = null;

	// 发送消息给服务器的子线程
	private HandlerThread _netMessageSender = null;

	// 发送消息到服务器ClientEP的Handler
	private Handler _senderThreadMessageHandler = null;

	// 发送消息到主线程的Handler
	private Handler _mainThreadMessageHandler = null;

	// 发送主线程消息给IBindable对象的消息调度器
	protected BindToMessageBinder _mainThreadMessageDispatcher = null;

	/**
	 * @param activity
	 *            当前Activity,提供主线程的Looper
	 */
	public GameFramework(Activity activity)
	{
		this._activity = activity;

		_clientEP = new ClientEndPoint();
		_mainThreadMessageDispatcher = new BindToMessageBinder();
		_mainThreadMessageHandler = new Handler(_activity.getMainLooper(), new Handler.Callback()
		{
			@Override
			public boolean handleMessage(Message message)
			{
				onMessageSendedToMainThread(message);
				// Returning false lets Handler.handleMessage also run; the base Handler's version
				// does nothing.
				return false;
			}
		});
	}

	/**
	 * 设置socket监听者对象
	 * 
	 * @param listener
	 *            监听者对象
	 */
	public void setSocketListener(ISocketListener listener)
	{
		_clientEP.setSocketListener(listener);
	}

	// 主线程消息处理函数
	public void onMessageSendedToMainThread(Message message)
	{
		// message.what is the dispatch key and the Message is the single argument, so bound
		// methods must take exactly one Message parameter.
		_mainThreadMessageDispatcher.invoke(message.what, message);
	}

	/**
	 * 转发消息给主线程
	 * 
	 * @param message
	 *            消息内容
	 * @return 是否成功放入消息队列
	 */
	public boolean sendMsgToMainThread(Message message)
	{
		return _mainThreadMessageHandler.sendMessage(message);
	}

	/**
	 * 转发消息给主线程,可供子类继承使用
	 * 
	 * @param message
	 *            消息内容
	 * @param delayMillis
	 *            延迟毫秒
	 * @return 是否成功放入消息队列
	 */
	public boolean sendMsgToMainThread(Message message, long delayMillis)
	{
		return _mainThreadMessageHandler.sendMessageDelayed(message, delayMillis);
	}

	/**
	 * 发送网络消息到服务器
	 * 
	 * @param message
	 *            消息内容
	 * @return 是否成功放入消息队列
	 */
	protected boolean sendMsgToServer(Message message)
	{
		// Before startMsgLoop this handler is still null, so the call throws NullPointerException.
		return _senderThreadMessageHandler.sendMessage(message);
	}

	/**
	 * 发送网络消息到服务器
	 * 
	 * @param message
	 *            消息内容
	 * @param delayMillis
	 *            延迟毫秒
	 * @return 是否成功放入消息队列
	 */
	protected boolean sendMsgToServer(Message message, long delayMillis)
	{
		return _senderThreadMessageHandler.sendMessageDelayed(message, delayMillis);
	}

	/**
	 * 将所有主线程接到的,与int message.what对应的消息绑定指定的method方法
	 * 
	 * @param what
	 *            message.what
	 * @param clazz
	 *            用于查找method方法的类
	 * @param receiver
	 *            要调用method方法的对象(实例)
	 * @param MethodName
	 *            要调用的method方法
	 * @return 消息绑定id,可用于解绑
	 */
	public int bindMethodToMessage(int what, Class<?> clazz, Object receiver, String MethodName)
	{
		// The method is looked up with one Message parameter, matching the argument
		// onMessageSendedToMainThread passes.
		return _mainThreadMessageDispatcher.bind(what, MethodName, clazz, receiver, new Class[] { Message.class });
	}

	/**
	 * 将所有主线程接到的,与int message.what对应的消息绑定带有@BindToMessage注解的方法
	 * 
	 * @param IBindableObject
	 *            对象
	 * @return 消息绑定id,可用于解绑
	 */
	public int bindIBindableToMessage(IBindable IBindableObject)
	{
		return _mainThreadMessageDispatcher.bind(IBindableObject);
	}

	/**
	 * 将绑定id对应的绑定断开,使其无效
	 * 
	 * @param id
	 *            消息绑定id
	 */
	public void unbindToMessage(int id)
	{
		// Only flags the binding; it is removed during the next dispatch.
		_mainThreadMessageDispatcher.unbind(id);
	}

	/**
	 * 在子线程中连接服务器
	 * 
	 * @param host
	 *            服务器地址
	 * @param port
	 *            端口号
	 */
	public void connectServer(final String host, final int port)
	{
		// connect runs on a new thread, so this returns at once and the connection may not exist
		// yet; isConnected reports the state.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				_clientEP.connect(host, port);
			}
		}).start();
	}

	public void startMsgLoop(int receiveInterval)
	{
		// 启动接受消息的子线程
		_netMessageReceiver = new NetMessageReceiver(_clientEP, _mainThreadMessageHandler, receiveInterval);
		_netMessageReceiver.start();

		// 启动发送消息的子线程
		_netMessageSender = new HandlerThread("netMessageSender");
		_netMessageSender.start();
		// getLooper waits until the thread has prepared its Looper, so this Handler runs its
		// callback on the sender thread.
		_senderThreadMessageHandler = new Handler(_netMessageSender.getLooper(), new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message message)
			{
				// Sends therefore happen off the main thread.
				_clientEP.send(message);
				return false;
			}
		});
	}

	/**
	 * The null checks allow calling this before startMsgLoop. The sender Handler is kept, so later
	 * sendMsgToServer calls target a quit Looper and return false.
	 */
	public void stopMsgLoop()
	{
		if (_netMessageReceiver != null)
		{
			_netMessageReceiver.quit();
		}

		if (_netMessageSender != null)
		{
			// quit discards messages still queued, including delayed ones, so they are never sent.
			_netMessageSender.quit();
		}
	}

	/**
	 * @return 获得和框架绑定的Activity.
	 */
	public final Activity getActivity()
	{
		return _activity;
	}

	/**
	 * 获取socket连接状况
	 * 
	 * @return boolean 是否连接成功
	 */
	public boolean isConnected()
	{
		return _clientEP.isConnected();
	}

	/**
	 * 断开服务器连接
	 */
	public void disConnect()
	{
		_clientEP.disConnect();
	}
}
