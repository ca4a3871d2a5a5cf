/*
 * Resolves skill records by id, first from an optional preloaded array and otherwise from a per-id
 * JSON asset, overriding DataManager's loadData.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.SkillRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.DataManager;

public class SkillRawDataMgr extends DataManager<Integer, SkillRaw>
{
	private static SkillRawDataMgr _instance = null;
	public static SkillRawDataMgr getInstance()
	{
		if(_instance==null)
			_instance = new SkillRawDataMgr();
		return _instance;
	}
	private SkillRawDataMgr()
	{
	}
	/**
	 * Filled from outside this class; while it is null or lacks the id, loadData reads the asset
	 * file instead.
	 */
	public SkillRaw[] skillRaws;
	@Override
	protected SkillRaw loadData(Integer skillRawId)
	{
		if(skillRaws!=null){
			// A linear scan that returns the first element whose id matches, so with duplicates
			// the earliest entry wins.
			for(int i = 0;i<skillRaws.length;i++){
				if(skillRaws[i].getId()== skillRawId){
					return skillRaws[i];
				}
			}
		}
		// Id 12 reads "common/skill/sk_12.json".
		return AssetsFileLoader.getInstance().loadFromJsonFile(SkillRaw.class, "common/skill/sk_"+skillRawId+".json");
	}
}
