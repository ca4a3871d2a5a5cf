/*
 * Holds map progress records keyed by their raw map id and keeps them in step with the server.
 * update applies one JSON change by id. getProgressData answers lookups, and when a record is
 * missing it asks the server for it and returns a blank placeholder.
 */
package com.pelmebex.sanguo.model.warpath;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;

import java.util.ArrayList;

public class WarpathMapProgressDataList extends ArrayList<WarpathMapProgressData> implements IModelData{
	
	private static final long serialVersionUID = -2814233431734566207L;

	public WarpathMapProgressData getProgressData(int warpathMapRawId){
		for (WarpathMapProgressData progressData : this) {
			if (progressData.getWarpathMapRawId()==warpathMapRawId) {
				return progressData;
			}
		}
		// 本地没有该关卡的进度数据，需要询问服务器。
		WarpathMapProgressData wData = new WarpathMapProgressData();
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(600, warpathMapRawId), 10600);
		return wData;
	}

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public WarpathMapProgressData getData(Object key) {
		int id = (Integer) key;
		
		for (WarpathMapProgressData warpathMapProgressData : this) {
			if (warpathMapProgressData.getWarpathMapRawId()==id) {
				return warpathMapProgressData;
			}
		}
		
		return null;
	}

	@Override
	public boolean update(Object key, String jsonStrValue,
						  ModelDataUpdateResult result) {
		int id = (Integer) key;
		// Only an empty string means removal; removing an id that is absent leaves the list
		// unchanged.
		boolean isRemove = "".equals(jsonStrValue);
		
		WarpathMapProgressData oldValue = getData(id);
		result.oldValue = oldValue;
		result.newValue = null;

		if (isRemove) {
			//Remove
			if (oldValue!=null) {
				remove(oldValue);
			}
		}else {
			//Add and update
			WarpathMapProgressData newValue = ModelBase.getGson().fromJson(jsonStrValue, WarpathMapProgressData.class);
			// A parse that yields null is logged when logging is enabled, and that null is still
			// carried into the result and the list.
			if(newValue==null&&Log.enable) Log.e("WarpathMapProgressDataList", "update newValue == null ");
			result.newValue = newValue;
			
			if (oldValue==null) {
				//Add
				add(newValue);
			}else {
				//Update
				set(indexOf(oldValue), newValue);
			}
		}
		return true;
	}

}
