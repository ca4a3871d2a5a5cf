/*
 * Base for bindings that dispatch to annotated methods; the receiver is held weakly, so the
 * binding turns invalid once it is garbage collected.
 */
package com.pelmebex.lib.bind;

import java.lang.ref.WeakReference;

abstract class BindAnnotationObject<T> extends BindObject<T>
{
	WeakReference<IBindable> _receiver = null;

	BindAnnotationObject(IBindable receiver)
	{
		super();
		_receiver = new WeakReference<IBindable>(receiver);
	}

	@Override
	boolean isValid()
	{
		return _receiver.get() != null;
	}
}
