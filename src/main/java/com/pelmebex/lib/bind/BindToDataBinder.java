/*
 * Binder keyed by strings that registers receivers for annotation-based dispatch.
 */
package com.pelmebex.lib.bind;

public class BindToDataBinder extends Binder<String>
{
	public int bind(IBindable receiver)
	{
		BindObject<String> bindObject = new BindToDataObject(receiver);
		return bind(bindObject);
	}
}
