/*
 * Holds the local player entries of one page as a keyed collection that the model framework
 * patches through IModelData. getData matches entries on player id. update, driven by the same id,
 * removes the matching entry, replaces it where it stands with one parsed by the shared Gson
 * instance, or appends the parsed entry.
 */
package com.pelmebex.sanguo.model.local;

import com.pelmebex.lib.model.IModelData;
import com.pelmebex.lib.model.ModelBase;
import com.pelmebex.lib.model.ModelDataUpdateResult;
import com.pelmebex.sanguo.model.playerInfo.LocalPlayerInfo;

import java.util.ArrayList;

public class LocalPlayerInfoList extends ArrayList<LocalPlayerInfo> implements IModelData {

	private static final long serialVersionUID = 8345496111437742926L;

	@Override
	public boolean isCollection() {
		return true;
	}

	@Override
	public Object getData(Object keyValue) {
		int playerId = (Integer)keyValue;
		for (LocalPlayerInfo data : this) {
			if (data.getPlayerId() == playerId) {
				return data;
			}
		}
		return null;
	}

	@Override
	public boolean update(Object keyValue, String jsonStrValue, ModelDataUpdateResult result) {
		// The key must be a non-null Integer or the cast and unboxing throw.
		int playerId = (Integer)keyValue;
		boolean isRemove = "".equals(jsonStrValue);
		LocalPlayerInfo oldValue = (LocalPlayerInfo)getData(playerId);
		result.oldValue = oldValue;
		result.newValue = null;
		
		// An empty jsonStrValue deletes the entry when it exists; update returns true even when
		// there was nothing to remove.
		if (isRemove) {
			if (oldValue != null) {
				remove(oldValue);
			}
		} else {
			LocalPlayerInfo newValue = ModelBase.getGson().fromJson(jsonStrValue, LocalPlayerInfo.class);
			result.newValue = newValue;
			// The new entry replaces the old one whole, so fields missing from the JSON do not
			// carry over from the old entry.
			if (oldValue == null) {
				add(newValue);
			} else {
				set(indexOf(oldValue), newValue);
			}
		}
		return true;
	}

}
