package com.pelmebex.lib.bind;

import com.pelmebex.lib.utils.Log;

import java.lang.reflect.Method;

class BindToDataObject extends BindAnnotationObject<String>
{

	BindToDataObject(IBindable receiver)
	{
		super(receiver);
	}

	@Override
	void invoke(String bindKey, Object... prams)
	{
		// Calls _receiver.get() again instead of reusing one reference, so a receiver collected
		// after the binder's isValid check makes this throw.
		if (_receiver.get().isBindValid())
		{
			// getDeclaredMethods covers only the receiver's own class, so annotated methods
			// inherited from a superclass are never found.
			Method[] methods = _receiver.get().getClass().getDeclaredMethods();
			for (Method method : methods)
			{
				if (method.isAnnotationPresent(BindToData.class))
				{
					BindToData bindToData = method.getAnnotation(BindToData.class);
					String value = bindToData.value();
					if (value.equals(bindKey))
					{
						try
						{
							// Every annotated method whose value equals the key runs, in
							// reflection order, which is unspecified; prams must match the
							// method's parameter list exactly.
							// Receivers are often private inner classes; their public methods are reachable on
							// Android but need this on a plain JVM.
							method.setAccessible(true);
							method.invoke(_receiver.get(), prams);
						}
						catch (Exception e)
						{
							e.printStackTrace();
							if(Log.enable)
							{
								Log.e("BindToDataObject.invoke","Object<? extends BindAnnotatedObject>.getClass() : "+_receiver.get().getClass()+"; bindValue : "+bindKey);
							}
						}
					}
				}
			}

		}
	}

}
