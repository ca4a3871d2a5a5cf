/*
 * Keeps the members of one battle side as an ArrayList that the model framework treats as a keyed
 * collection. getData finds a member by player id, and update uses getData to insert, replace or
 * delete one member from a JSON fragment.
 */
package com.pelmebex.sanguo.model.legion;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;

import java.util.ArrayList;

public class BattleMemberInfoList extends ArrayList<BattleMemberInfo> implements IModelData {
	
	private static final long serialVersionUID = 1810853811543923983L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object keyId) {
		// keyId must be an Integer, or this cast throws.
		int id = (Integer) keyId;
		// 按玩家id查找队员
		for (BattleMemberInfo info : this) {
			if (info != null && info.getPlayerId() == id) {
				return info;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object keyId, String jsonData,
			ModelDataUpdateResult updateResult) {
		int id = (Integer) keyId;
		// An empty JSON string means the member should be deleted rather than parsed.
		boolean remove = ("".equals(jsonData));
		BattleMemberInfo oldValue = (BattleMemberInfo) getData(id);
		updateResult.oldValue = oldValue;
		updateResult.newValue = null;

		if (remove) {
			if (oldValue != null) {
				// Deleting an id that is not present leaves the list unchanged, and oldValue stays
				// null.
				remove(oldValue);
			}
		} else {
			BattleMemberInfo newValue = ModelBase.getGson().fromJson(
					jsonData, BattleMemberInfo.class);
			updateResult.newValue = newValue;
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
		}
		// The method reports true on every path, including a delete that found nothing.
		return true;
	}

}
