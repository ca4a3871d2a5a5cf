/*
 * Contract for bindable objects: a single method, isBindValid, reports whether the object's
 * bindings are valid.
 */
package com.pelmebex.lib.bind;

/**
 * 可通过注解(@BindToMessage, @BindToData)绑定的对象
 */
public interface IBindable
{
	boolean isBindValid();
}
