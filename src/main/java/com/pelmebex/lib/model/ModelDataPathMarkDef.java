package com.pelmebex.lib.model;

/**
 * 
 * ClassName: ModelDataPathMarkDef<br>
 * Function: MD路径标识字符定义<br>
 *
 */
public abstract class ModelDataPathMarkDef
{
	public static final String NODE = "."; 
	/**
	 * 定义：空的MD路径标识字符
	 */
	public static final String NULL = ""; 
	
	/**
	 * 定义：集合MD对象元素的JSON数据Key
	 */
	public static final String ELEMENT = "_E"; 

	/**
	 * 用于UI绑定数据所需通知的数据位置标识
	 * @param md MD字符串路径
	 * @param keyAdd 数据修改的字段名
	 * @see NODE
	 * @return modelData绑定数据更新标识
	 */
	public static String makeLocation(String md, String keyAdd)
	{
		// For example makeLocation("a.b", "_E") gives "a.b._E", the location that bound listeners
		// are registered under.
		return md + NODE + keyAdd;
	}
}
