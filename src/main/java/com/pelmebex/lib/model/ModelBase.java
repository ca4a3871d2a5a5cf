/*
 * Keeps the model data tree behind a UI together with a binder that maps location strings to bound
 * callbacks. updateModelData decodes a JSON key chain and walks the tree with getData to the
 * target node. It then replaces an array element, a collection element or the named members of an
 * entity. After each change it invokes the callbacks bound at md plus a dot plus the changed key.
 * One shared ModelDataUpdateResult carries the old and new value of each change from the update
 * into the notification.
 */
package com.pelmebex.lib.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelmebex.lib.bind.BindToDataBinder;
import com.pelmebex.lib.bind.IBindable;

import java.lang.reflect.Array;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 
 * ClassName: ModelBase<br>
 * Function: 数据模型基类<br>
 *
 */
public class ModelBase
{
	/**
	 * One Gson instance is shared by all models and is also used by ModelDataSimple to parse
	 * member values.
	 */
	protected static final Gson _gson = new GsonBuilder().create();
	public static Gson getGson() {return _gson;}
	
	protected IModelData _modelData; // UI界面所需绑定的数据
	public void setModelData(IModelData dataHolder) {_modelData = dataHolder;}
	
	protected final BindToDataBinder _bindToDataBinder = new BindToDataBinder();
	/**
	 * Every update reuses this object, so its values hold only until the next update call
	 * overwrites them.
	 */
	protected final ModelDataUpdateResult _updateResult = new ModelDataUpdateResult();
	
	public int bindIBindableToData(IBindable target)
	{
		return _bindToDataBinder.bind(target);
	}

	public int bindMethodToData(String modelDataLocation, String methodName, Class<?> clazz, Object target, Class<?>... parameterTypes)
	{
		return _bindToDataBinder.bind(modelDataLocation, methodName, clazz, target, parameterTypes);
	}
	
	public void unbindToData(int idx)
	{
		_bindToDataBinder.unbind(idx);
	}
	
	/**
	 * 通知已绑定在该数据位置的UI界面数据有更新
	 * @param modelDataLocation modelData位置路径
	 * @param params 传给绑定函数的参数
	 */
	protected void notifyUpdated(String modelDataLocation, Object... params)
	{
		_bindToDataBinder.invoke(modelDataLocation, params);
	}

	/**
	 * 通知已绑定在该数据位置的UI界面数据整体更新；绑定函数的第三个参数(数据索引)为空数组
	 * @param modelDataLocation modelData位置路径
	 * @param oldValue 旧数据
	 * @param newValue 新数据
	 */
	protected void notifyUpdated(String modelDataLocation, Object oldValue, Object newValue)
	{
		notifyUpdated(modelDataLocation, oldValue, newValue, new Object[0]);
	}
	
	/**
	 * 更新modelData中指定位置的数据，并通知绑定的UI界面
	 * @param md 数据位置路径
	 * @param keyChain 数据索引(JSON数组字符串)
	 * @param params 更新的数据
	 * @see {@link ModelDataPathMarkDef}
	 */
	public void updateModelData(String md, String keyChain, JSONObject params)
	{
		Gson gson = getGson();

		Object[] nodePath = gson.fromJson(keyChain, Object[].class);
		// Example: keyChain "[2]" arrives as {2.0} and leaves this loop as {2}.
		for (int i = 0; i < nodePath.length; ++i)
		{
			// Gson reads JSON numbers as Double; the array and collection levels index with Integer.
			if (nodePath[i] instanceof Double)
			{
				nodePath[i] = ((Double)nodePath[i]).intValue();
			}
		}
		// getData uses nodePath entries only at array or collection levels along md. For an array
		// or collection target, the last entry is left over as the element index or key. E.g. md
		// "scores" with keyChain "[3]" returns the scores array, and element 3 is replaced.
		Object nodeData = getData(md, nodePath); // 获取需要更新数据的NODE对象
		if (nodeData != null)
		{
			if (nodeData.getClass().isArray()) // 数组基元素更新
			{
				// The last nodePath entry is the array index.
				int idx = (Integer)nodePath[nodePath.length - 1];
				
				_updateResult.oldValue = Array.get(nodeData, idx);
				// The new element is parsed from the "_E" entry of params into the array's
				// component type.
				_updateResult.newValue = gson.fromJson(params.optString(ModelDataPathMarkDef.ELEMENT), nodeData.getClass().getComponentType());
				Array.set(nodeData, idx, _updateResult.newValue);
				notifyUpdated(ModelDataPathMarkDef.makeLocation(md, ModelDataPathMarkDef.ELEMENT), _updateResult.oldValue, _updateResult.newValue, nodePath);
			}
			else
			{
				IModelData target = (IModelData)nodeData;

				if (target.isCollection()) // 集合对象元素更新
				{
					int jsonIdx = nodePath.length - 1;
					Object ek = nodePath[jsonIdx];

					// The collection's own update decides how the key and value are used, and a
					// notification is sent only when it reports a change.
					boolean isUpdated = target.update(ek, params.optString(ModelDataPathMarkDef.ELEMENT), _updateResult);
					if (isUpdated)
					{
						notifyUpdated(ModelDataPathMarkDef.makeLocation(md, ModelDataPathMarkDef.ELEMENT), _updateResult.oldValue, _updateResult.newValue, nodePath);
					}
				}
				else // 实体对象内部成员更新
				{
					// Each key of params names a member. Members whose update fails are skipped
					// silently, and each of the others notifies on its own at md.memName.
					Iterator<String> keys = params.keys();
					while (keys.hasNext())
					{
						String memName = keys.next();
						boolean isUpdated = target.update(memName, params.optString(memName), _updateResult);
						if (isUpdated)
						{
							notifyUpdated(ModelDataPathMarkDef.makeLocation(md, memName), _updateResult.oldValue, _updateResult.newValue, nodePath);
						}
					}
				}
			}
		}
	}
	
	/**
	 * 跟据数据位置索引获取最终节点数据
	 * @param modelDataLocation 数据位置
	 * @param nodePath 数据索引
	 * @return 目标数据
	 */
	public Object getData(String modelDataLocation, Object[] nodePath)
	{
		Object node = _modelData;
		
		// Each dot-separated segment is one step down the tree. At an array or a collection the
		// segment text is ignored and the next nodePath entry is used as index or key; otherwise
		// the segment is the member name.
		String[] dp = modelDataLocation.split("\\.");
	
		String memName = ModelDataPathMarkDef.NULL;
		
		int jsonIdx = 0;
		for (int i = 0; i < dp.length; ++i)
		{
			memName = dp[i];
			
			if (node.getClass().isArray()) // 默认分组对象
			{
				int idx = (Integer)nodePath[jsonIdx];
				++jsonIdx;
				
				node = Array.get(node, idx);
				// A missing node ends the walk early and null is returned, which updateModelData
				// treats as nothing to update.
				if (null == node)
				{
					break;
				}
			}
			else
			{
				IModelData mdb = ((IModelData)node);
				Object key = memName;
				if (mdb.isCollection())
				{ // 集合对象
					key = nodePath[jsonIdx];
					++jsonIdx;
				}
				
				node = mdb.getData(key); 
				if (null == node)
				{
					break;
				}
			}
		}
		
		return node;
	}
}
