/*
 * Keeps a list of bindings and offers every key to each of them. New bindings wait in a pending
 * list and join the live list only at the start of the next invoke, so registering during a
 * dispatch does not disturb the iteration. Unbinding only clears a flag; the entry is removed
 * later, during an invoke.
 */
package com.pelmebex.lib.bind;

import java.util.ArrayList;
import java.util.Iterator;

abstract class Binder<T>
{
	private final ArrayList<BindObject<T>> _bindObjectList = new ArrayList<BindObject<T>>();

	/**
	 * 用于存储赋值过程中添加的BindObject，因为在遍历BindObject的过程中添加会出错
	 */
	private final ArrayList<BindObject<T>> _toAddBindObjectList = new ArrayList<BindObject<T>>();

	// BindObject自增id
	private int _bindObjectConut = 0;

	int bind(BindObject<T> bindObject)
	{

		_toAddBindObjectList.add(bindObject);
		// Ids start at 1 and grow by one per call, so the third binding returns 3.
		_bindObjectConut++;
		bindObject.id = _bindObjectConut;
		bindObject.binded = true;
		return _bindObjectConut;
	}

	public int bind(T bindValue, String MethodName, Class<?> clazz, Object receiver, Class<?>... parameterTypes)
	{

		ReflectMethod reflectMethod = new ReflectMethod(clazz, receiver, MethodName, parameterTypes);
		BindObject<T> bindObject = new BindMethod<T>(bindValue, reflectMethod);
		return bind(bindObject);
	}

	public void unbind(int id)
	{
		for (BindObject<T> bindObject : _bindObjectList)
		{
			if (bindObject.id == id)
			{
				bindObject.binded = false;

				return;
			}
		}

		for (BindObject<T> bindObject : _toAddBindObjectList)
		{
			if (bindObject.id == id)
			{
				bindObject.binded = false;

				return;
			}
		}
	}

	// 触发消息事件
	public void invoke(T bindKey, Object... prams)
	{
		// Pending bindings merge here, before iterating; one added during this dispatch waits for
		// the next call.
		_bindObjectList.addAll(_toAddBindObjectList);
		_toAddBindObjectList.clear();
		Iterator<BindObject<T>> it = _bindObjectList.iterator();
		while (it.hasNext())
		{
			BindObject<T> bindObject = it.next();
			if (bindObject.isValid() && bindObject.binded)
			{

				bindObject.invoke(bindKey, prams);
			}
			else
			{
				// Removing through the iterator drops unbound or collected entries without
				// breaking the loop.
				it.remove();
			}

		}
	}

}
