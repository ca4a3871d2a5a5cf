/*
 * Binder keyed by integers that registers receivers for annotation-based message dispatch.
 */
package com.pelmebex.lib.bind;

public class BindToMessageBinder extends Binder<Integer>
{
	
	public int bind(IBindable receiver)
	{
		BindObject<Integer> bindObject = new BindToMessageObject(receiver);
		return bind(bindObject);
	}
}
