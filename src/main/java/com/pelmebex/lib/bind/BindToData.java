/*
 * Method annotation kept at runtime, so it can be read by reflection; its string value names a
 * modelData data position.
 */
package com.pelmebex.lib.bind;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将方法绑定到modelData的数据位置
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BindToData
{
	String value();
}
