/*
 * Holds a player's batch-refine records as Gson reads them under the keys player_id and brra, and
 * looks one up by eid. getRefineBatchItemById scans the list in order, logs its whole contents on
 * each call, and returns null when the list is absent or no eid matches.
 */
package com.pelmebex.sanguo.model.equipment;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;

/**
 * 保存批量洗炼记录ModelData
 * 
 *
 */
public class RefineBatchModelData extends ModelDataSimple
{

	public static final String PLAYER_ID = "player_id";
	public static final String BATCH_REFIND_RECORD_ARRAY = "brra";
	
	@SerializedName(PLAYER_ID)int playerId ;
	@SerializedName(BATCH_REFIND_RECORD_ARRAY)RefineBatchItemList batchRefindRecordArray;
	
	public RefineBatchItem getRefineBatchItemById(int id)
	{
		// batchRefindRecordArray has no initializer, so it stays null when the JSON carries no
		// brra key.
		if(batchRefindRecordArray != null)
		{
			Log.i("RefineBatchModelData", "data = " + batchRefindRecordArray.toString());
			for(int i  = 0; i <  batchRefindRecordArray.size(); i++)
			{
				RefineBatchItem item = batchRefindRecordArray.get(i);
				if(item.getEid() == id)
				{
					return item;
				}
			}
			return null;
		}
		return null;
	}
}
