/*
 * Lets a plain object act as a non-collection model node. Members are found by the value of their
 * @SerializedName annotation, searching the class first and then each superclass, and are read or
 * replaced through reflection.
 */
package com.pelmebex.lib.model;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.utils.Log;

import java.lang.reflect.Field;

/**
 * 
 * ClassName: ModelDataSimple<br>
 * Function: modelData支持类<br>
 *
 */
public class ModelDataSimple implements IModelData
{
	/**
	 * 获取modelData子节点数据
	 * @param key 字段名称，即JSON数据Key对应的SerializedName
	 * @return 目标节点数据
	 */
	public Object getData(Object key)
	{
		String name = (String)key;
		Field field = getField(name, getClass()); // 获取到的field一定是 {@link SerializedName} 标识
		
		Object ret = null;
		try
		{
			// When no member matches, field is null and the exception from this call is caught, so
			// null is returned.
			ret = field.get(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/**
	 * 更新modelData数据
	 * @param key 字段名称，即JSON数据Key对应的SerializedName
	 * @param jsonStrValue 目标数据Required Gson`s toJson 对象JSON字符串
	 * @param result 更新结果
	 * @return 是否更新成功
	 */
	public boolean update(Object key, String jsonStrValue, ModelDataUpdateResult result)
	{
		String name = (String)key;
		Field field = getField(name, getClass()); // 获取到的field一定是 {@link SerializedName} 标识
		
		if (null == field)
		{
			return false;
		}
		
		try
		{
			result.oldValue = field.get(this);
			
			// String members take the raw string unchanged; any other type is parsed as JSON with
			// the shared Gson, e.g. "5" into an int member.
			if (field.getType().equals(String.class))
			{
				result.newValue = jsonStrValue;
			}
			else
			{
				result.newValue = ModelBase.getGson().fromJson(jsonStrValue, field.getType());
			}
			
			field.set(this, result.newValue);
		}
		catch (Exception e)
		{
			Log.e("ModelDataSimple", "Exception!!");
			Log.e("ModelDataSimple", "name : " + name);
			Log.e("ModelDataSimple", "jsonStrValue : " + jsonStrValue);
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	private Field getField(String name, Class<?> clazz)
	{
		// Only fields declared on this class are checked here, so a match in a subclass wins over
		// a same-named one in a superclass.
		Field[] fields = clazz.getDeclaredFields();
		
		for (Field f : fields)
		{
			if (!f.isAnnotationPresent(SerializedName.class))
				continue;
			
			if (name.equals(f.getAnnotation(SerializedName.class).value()))
			{
				f.setAccessible(true);
				return f;
			}
		}
		
		clazz = clazz.getSuperclass();
		return null != clazz ? getField(name, clazz) : null;
	}
	
	public boolean isCollection()
	{
		return false;
	}
}
