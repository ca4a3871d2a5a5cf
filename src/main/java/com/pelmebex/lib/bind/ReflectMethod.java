/*
 * Wraps a reflected method with a weakly held receiver, so it can be called later without keeping
 * that object alive. Every constructor ends in the two-argument creatMethod; the name-based ones
 * first look up a public method by name and parameter types. invoke calls the method only while
 * isValid holds, and returns null when it does not or when the call throws.
 */
package com.pelmebex.lib.bind;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ReflectMethod
{
	private Method _method = null;

	// 当调用一个非静态方法时，保存该方法所属对象的引用
	private WeakReference<Object> _receiver = null;

	public ReflectMethod(Class<?> clazz, Object receiver, String methodName, Class<?>... parameterTypes)
	{
		creatMethod(clazz, receiver, methodName, parameterTypes);
	}
	
	public ReflectMethod(Object receiver, String methodName)
	{
		// No parameter types are passed, so only a public no-argument method is found.
		creatMethod(receiver.getClass(), receiver, methodName);
	}
	
	public ReflectMethod(Object receiver, String methodName, Class<?>... parameterTypes)
	{
		creatMethod(receiver.getClass(), receiver, methodName, parameterTypes);
	}
	
	public ReflectMethod(Object receiver, Method method)
	{
		creatMethod(receiver,method);
		
	}

	private void creatMethod(Class<?> clazz, Object receiver, String methodName, Class<?>... parameterTypes)
	{
		try
		{
			// getMethod finds only public methods, including inherited ones; if lookup fails the
			// exception is only printed and _method stays null, so isValid later returns false.
			creatMethod(receiver, clazz.getMethod(methodName, parameterTypes));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private <T> void creatMethod(T receiver, Method method)
	{
		this._method = method;
		_receiver = new WeakReference<Object>(receiver);
	}

	// 检查一个非静态方法所属的对象是否还存在
	public boolean isValid()
	{
		// Static methods stay valid regardless of the receiver; instance methods need the receiver
		// not yet collected.
		return _method != null && ((Modifier.isStatic(_method.getModifiers())) || _receiver.get() != null);
	}

	// 调用method的方法
	public Object invoke(Object... args)
	{
		Object result = null;
		if (!isValid())
		{
			return result;
		}

		try
		{
			// Method.invoke ignores the receiver for static methods, so a cleared reference does
			// not matter there.
			result = _method.invoke(_receiver.get(), args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}
}
