/*
 * Method annotation kept at runtime, so it can be read by reflection; its int value is the
 * main-thread message.what the method binds to.
 */
package com.pelmebex.lib.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将方法绑定到主线程消息 message.what
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindToMessage
{
	int value();
}
