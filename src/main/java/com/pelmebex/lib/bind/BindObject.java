/*
 * Base binding entry: a Binder-given id, a bound flag, a validity check and invocation with
 * arguments.
 */
package com.pelmebex.lib.bind;

abstract class BindObject<T>
{
	// 绑定id，由Binder分配
	int id = 0;

	// 是否仍处于绑定状态
	boolean binded = false;

	abstract boolean isValid();

	abstract void invoke(T bindKey, Object... prams);
}
