/*
 * Output holder that IModelData.update fills with a node's value before and after an update.
 */
package com.pelmebex.lib.model;

/**
 * modelData更新结果：更新前后的值
 */
public class ModelDataUpdateResult
{
	public Object oldValue = null;

	public Object newValue = null;
}
