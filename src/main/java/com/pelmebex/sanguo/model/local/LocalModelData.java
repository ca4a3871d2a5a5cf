/*
 * Caches pages of local player data for one city id at a time, read by Gson under the short key
 * constants. getLocalPageData is both the lookup and the cache switch. Asking for a different city
 * empties the page list and records the new id, so later lookups can only find pages that were
 * added after the switch.
 */
package com.pelmebex.sanguo.model.local;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;

public class LocalModelData extends ModelDataSimple {

	public static final String CITY_RAW_ID = "ci";
	public static final String PAGE_DATA_LIST = "pdl";
	public static final String PAGE_NUM = "pn";
	
	@SerializedName(CITY_RAW_ID)
	int cityRawId;
	
	@SerializedName(PAGE_NUM)
	private int pageNum;
	
	/**
	 * Created here so the list is non-null when the JSON has no such key.
	 */
	@SerializedName(PAGE_DATA_LIST)
	LocalPageDataList localPageDataList = new LocalPageDataList();
	
	/**
	 * Returns the cityRawId
	 * 
	 * @return {@link #cityRawId}
	 */
	public final int getCityRawId() {
		return cityRawId;
	}
	/**
	 * Returns the localPageDataList
	 * 
	 * @return {@link #localPageDataList}
	 */
	public final ArrayList<LocalPageData> getLocalPageDataList() {
		return localPageDataList;
	}
	
	/**
	 * A page comes back only when raw_id matches the stored city. For example, with city 3 cached,
	 * asking for city 5 clears every page, stores 5 and returns null.
	 */
	public final LocalPageData getLocalPageData(int raw_id, int page_id){
		if(this.cityRawId == raw_id){
			for(LocalPageData lpd : localPageDataList){
				if(lpd.getPageId() == page_id){
					if(Log.enable){
						Log.d("lpd.getPageId=====>", lpd.getPageId()+"");
					}
					return lpd;
				}
			}
		}else{
			localPageDataList.clear();
		}
		this.cityRawId = raw_id;
		// Returns null when no cached page carries that id.
		return null;
	}
	public int getPageNum() {
		return pageNum;
	}
	
	
	
	
	
}
