/*
 * Binding that calls one reflected method, only when the dispatched key equals its bound value,
 * and stays valid while that method does.
 */
package com.pelmebex.lib.bind;

class BindMethod<T> extends BindObject<T>
{
	private T _bindValue;

	private ReflectMethod _reflectMethod;

	BindMethod(T value, ReflectMethod reflectMethod)
	{
		super();
		_bindValue = value;
		_reflectMethod = reflectMethod;
	}

	@Override
	boolean isValid()
	{
		return _reflectMethod.isValid();
	}

	@Override
	void invoke(T bindKey, Object... prams)
	{
		// The bound value is the receiver of equals, so a null key simply never matches.
		if (_bindValue.equals(bindKey))
		{
			_reflectMethod.invoke(prams);
		}
	}

}
