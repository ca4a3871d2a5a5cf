package com.pelmebex.lib.bind;

import com.pelmebex.lib.utils.Log;

import java.lang.reflect.Method;

class BindToMessageObject extends BindAnnotationObject<Integer>
{

	BindToMessageObject(IBindable receiver)
	{
		super(receiver);
	}

	@Override
	void invoke(Integer bindKey, Object... prams)
	{
		if (_receiver.get().isBindValid())
		{
			Method[] methods = _receiver.get().getClass().getDeclaredMethods();
			for (Method method : methods)
			{
				if (method.isAnnotationPresent(BindToMessage.class))
				{
					BindToMessage bindToMessage = method.getAnnotation(BindToMessage.class);
					int value = bindToMessage.value();
					// The Integer key is unboxed for this comparison, so a null key throws
					// NullPointerException.
					if (value == bindKey)
					{
						try
						{
							
							// Every method annotated with the matching value runs, in unspecified
							// order.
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
								Log.e("BindToMessageObject.invoke","Object<? extends BindAnnotatedObject>.getClass() : "+_receiver.get().getClass()+"; bindValue : "+bindKey);
							}
						}
					}
				}
			}

		}
	}

}
