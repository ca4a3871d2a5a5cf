package com.pelmebex.lib.model;

/**
 * modelData节点接口：按key取子节点数据，按key更新数据
 */
public interface IModelData
{
	/**
	 * @return 是否为集合对象(子节点由nodePath中的key索引)
	 */
	boolean isCollection();

	/**
	 * 获取子节点数据
	 */
	Object getData(Object key);

	/**
	 * 更新子节点数据，旧值与新值写入result
	 * @return 是否更新成功
	 */
	boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result);
}
