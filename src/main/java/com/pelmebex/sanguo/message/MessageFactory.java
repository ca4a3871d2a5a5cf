/*
 * Builds android.os.Message objects for handlers. Every overload starts from Message.obtain(),
 * which takes a message from the platform's shared pool. It then sets what and fills obj, arg1,
 * arg2 or the data Bundle from its parameters.
 */
package com.pelmebex.sanguo.message;

import android.os.Bundle;
import android.os.Message;

public class MessageFactory {
	/**
	 * All other overloads call this one. The caller owns the pooled message until it is sent or
	 * recycled.
	 */
	public static Message creatMessage(int what) {
		Message msg = Message.obtain();
		msg.what = what;
		return msg;
	}

	public static Message creatMessage(int what, Object object) {
		Message msg = creatMessage(what);
		msg.obj = object;
		return msg;
	}

	public static Message creatMessage(int what, Bundle data) {
		Message msg = creatMessage(what);
		msg.setData(data);
		return msg;
	}

	public static Message creatMessageInt(int what, int arg1) {
		Message msg = creatMessage(what);
		msg.arg1 = arg1;
		return msg;
	}

	public static Message creatMessage(int what, int arg1, Object object) {
		Message msg = creatMessage(what, object);
		msg.arg1 = arg1;
		return msg;
	}

	public static Message creatMessage(int what, int arg1, int arg2) {
		Message msg = creatMessage(what);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		return msg;
	}

	public static Message creatMessage(int what, int arg1, int arg2,
			Object object) {
		Message msg = creatMessage(what, object);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		return msg;
	}

	/**
	 * Sets every field at once; setData replaces any Bundle the message already carries.
	 */
	public static Message creatMessage(int what, int arg1, int arg2,
			Object object, Bundle data) {
		Message msg = creatMessage(what, object);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		msg.setData(data);
		return msg;
	}

}
