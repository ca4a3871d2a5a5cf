/*
 * Records the uid of every message and data binding made for one receiver, so all of them can be
 * released with a single unbindAll call. The receiver is held weakly, so the method-binding calls
 * need it still reachable when they run.
 */
package com.pelmebex.sanguo.common;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.model.GameModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 捆绑管理类，主要用来管理消息和数据捆绑，便于解除解除捆绑时候的使用
 */
public class BindManager {

	private ArrayList<Integer> _messageBindUidList;

	private ArrayList<Integer> _dataBindUidList;

	private WeakReference<Object> _receiver;

	public BindManager(Object receiver) {

		_messageBindUidList = new ArrayList<Integer>();

		_dataBindUidList = new ArrayList<Integer>();

		_receiver = new WeakReference<Object>(receiver);
	}

	public void bindIBindableToMessage(IBindable bindable) {
		_messageBindUidList.add(GameMain.getInstance().bindIBindableToMessage(bindable));
	}

	public void bindMethodToMessage(int msgId, String methodName) {
		// Calls get twice; if the receiver has been collected this throws instead of binding.
		_messageBindUidList.add(GameMain.getInstance().bindMethodToMessage(msgId, _receiver.get().getClass(), _receiver.get(), methodName));
	}

	public void bindIBindableToData(IBindable bindable) {
		_dataBindUidList.add(GameModel.getInstance().bindIBindableToData(bindable));
	}

	public void bindMethodToData(String dataLocation, String methodName, Class<?> dataClass) {
		_dataBindUidList.add(GameModel.getInstance().bindMethodToData(dataLocation, methodName, _receiver.get().getClass(), _receiver.get(), dataClass, dataClass, Object[].class));
	}

	public void unbindAll() {
		for (Integer i : _messageBindUidList) {
			GameMain.getInstance().unbindToMessage(i);
		}
		for (Integer i : _dataBindUidList) {
			GameModel.getInstance().unbindToData(i);
		}
		// Clearing after unbinding keeps a second unbindAll from releasing the same uids again.
		_messageBindUidList.clear();
		_dataBindUidList.clear();
	}


}
