/*
 * Computes badge attribute values from the player's badge list and static raw tables, and filters
 * that list for the equip, decompose, exchange and star views. Two static SparseArray caches index
 * badges by ensure id and worn-badge id arrays by general id. updataBadgesToSparseArray and
 * updataWearBadgeArrayToSparseArray must run before the id-based lookups and calculations that
 * read those caches. Each attribute value is the start-value table entry for the badge's star,
 * plus (level - 1) times the growth entry for its quality, attribute type and star.
 */
package com.pelmebex.sanguo.view.badge;

import android.util.SparseArray;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.WearBadgeModelData;
import com.pelmebex.sanguo.rawdata.BadgeAttrEffectValueRawDataMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BadgeRaw;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 徽章辅助类
 */
public class BadgeUtil {
	//按徽章ID索引的徽章缓存
	private static SparseArray<Badge> badgeArray = new SparseArray<Badge>();
	/**
	 * Maps a general id to the ensure ids of the badges it wears, with -1 marking an empty slot.
	 */
	private static SparseArray<int[]> wearedBadgeArray = new SparseArray<int[]>();
	/**
	 * Shared list that is cleared and refilled on every getWearableBadgeArray call, so a list kept
	 * from an earlier call changes too.
	 */
	private static ArrayList<Badge> wearableBadgeArray = new ArrayList<Badge>();
	
	public static ArrayList<Badge> getWearableBadgeArray(){
		ArrayList<Badge> allBadgeArray  = GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList();
		wearableBadgeArray.clear();
		for(Badge badge : allBadgeArray){
			// A badge counts as wearable only when getWearingHeroId returns -1.
			if(-1 == badge.getWearingHeroId()){
				wearableBadgeArray.add(badge);
			}
		}
		return wearableBadgeArray;
	}
	
	public static void updataBadgesToSparseArray(){
		ArrayList<Badge> badgeArrayData  = GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList();
		// Clearing first drops badges no longer in the model; append also accepts keys out of
		// order, and a duplicate ensure id keeps the later badge.
		badgeArray.clear();
		for(Badge badge : badgeArrayData){
			badgeArray.append(badge.getEnsureId(), badge);
		}
	}
	
	public static Badge findBadgeById(int badgeId){
		return badgeArray.get(badgeId);
	}
	
	public static void updataWearBadgeArrayToSparseArray(){
		WearBadgeModelData[] wearBadgeArrayData  = GameModel.getInstance().getModelDataRoot().getWearBadgeListModelData().getWearBadgeList();
		wearedBadgeArray.clear();
		// A null wear list leaves the cache empty, so every later lookup returns null.
		if(null != wearBadgeArrayData){
			for(WearBadgeModelData data : wearBadgeArrayData){
				wearedBadgeArray.append(data.getGenID(), data.getWearingBadgeArray());
			}
		}
	}
	
	public static int[] findWearBadgeArrayByGenId(int genId){
		return wearedBadgeArray.get(genId);
	}
	
	/**
	 * Sums all badges worn by the general into 16 slots indexed by attribute type; a general with
	 * no cached entry gets all zeros. Example: start value 10 and growth 2 at level 4 add 10 + 3*2
	 * = 16 to that type's slot.
	 */
	public static float[] calculateBadgeAttribute(int genId){
		int[] wearBadgeArray = findWearBadgeArrayByGenId(genId);
		float[] result = new float[16];
		if(null != wearBadgeArray){
			for(int i=0; i<wearBadgeArray.length; i++){
				// Any id other than -1 must already be in badgeArray, since findBadgeById returns
				// null for unknown ids.
				if(-1 != wearBadgeArray[i]){
					Badge badge = findBadgeById(wearBadgeArray[i]);
					BadgeRaw badgeRawData = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
					Log.i("att", "badge="+badge+"   raw="+badgeRawData);
					int[] attArray = badgeRawData.getAttr_type_list();
					for(int j=0; j<attArray.length; j++){
						// Star number is 1-based, so star n reads column n-1 of both tables; row j
						// of each table belongs to the j-th attribute in the type list.
						float stratValue = badgeRawData.getAttr_value_in_start_list()[j][badge.getStartNumber() - 1];
						float grow = BadgeAttrEffectValueRawDataMgr.getInstance().getData(badgeRawData.getQuality()).getAttr_effect_array()[j][attArray[j]][badge.getStartNumber() - 1];
						result[attArray[j]] = result[attArray[j]] + (stratValue + (badge.getLevel() - 1)*grow);
						Log.i("att", "att="+stratValue+" +("+badge.getLevel()+"-1)*"+grow+" ="+(stratValue + (badge.getLevel() - 1)*grow));
					}
				}
			}
			Log.i("att", Arrays.toString(result));
		}
		return result;
	}
	
	/**
	 * Same summation as calculateBadgeAttribute(int), but over a given list and without the
	 * caches; a null list yields all zeros.
	 */
	public static float[] calculateBadgeTipsAttribute(List<Badge> list){
		float[] result = new float[16];
		if(null != list){
			for(int i=0; i<list.size(); i++){
				Badge badge = list.get(i);
				BadgeRaw badgeRawData = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
				Log.i("att", "badge="+badge+"   raw="+badgeRawData);
				int[] attArray = badgeRawData.getAttr_type_list();
				for(int j=0; j<attArray.length; j++){
					float stratValue = badgeRawData.getAttr_value_in_start_list()[j][badge.getStartNumber() - 1];
					float grow = BadgeAttrEffectValueRawDataMgr.getInstance().getData(badgeRawData.getQuality()).getAttr_effect_array()[j][attArray[j]][badge.getStartNumber() - 1];
					result[attArray[j]] = result[attArray[j]] + (stratValue + (badge.getLevel() - 1)*grow);
					Log.i("att", "att="+stratValue+" +("+badge.getLevel()+"-1)*"+grow+" ="+(stratValue + (badge.getLevel() - 1)*grow));
				}
			}
			Log.i("att", Arrays.toString(result));
		}
		return result;
	}
	
	/**
	 * 
	 * @param ensureId 徽章平台ID
	 * @return 徽章属性数组  0-当前值 1-下一个level值
	 */
	public static float[][] calculateBadgeUpgradeAttribute(int ensureId){
		// Row 0 holds current values and row 1 next-level values, one column per attribute, so at
		// most three attributes fit.
		float[][] result = new float[2][3]; //升级需要有基础及下一个的数据 2行3列
		Log.i("att", "init attr[0]=" + Arrays.toString(result[0]));
		Log.i("att", "init attr[1]=" + Arrays.toString(result[1]));
		if(null != badgeArray){
			int i = 0;
			Badge badge = findBadgeById(ensureId);
			BadgeRaw badgeRawData = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
			Log.i("att", "badge="+badge+"   raw="+badgeRawData);
			int[] attArray = badgeRawData.getAttr_type_list();
			for(int j=0; j<attArray.length; j++){
				//当前level的属性值
				float stratValue = badgeRawData.getAttr_value_in_start_list()[j][badge.getStartNumber() - 1];
				float grow = BadgeAttrEffectValueRawDataMgr.getInstance().getData(badgeRawData.getQuality()).getAttr_effect_array()[j][attArray[j]][badge.getStartNumber() - 1];
				result[0][i] = (stratValue + (badge.getLevel() - 1)*grow);
				//下一个level的属性值
				int nextLevel = badge.getLevel()>=10 ? 9 : badge.getLevel();
				grow = BadgeAttrEffectValueRawDataMgr.getInstance().getData(badgeRawData.getQuality()).getAttr_effect_array()[j][attArray[j]][badge.getStartNumber() - 1];
				result[1][i] = (stratValue + nextLevel*grow);
				Log.i("att", "att="+stratValue+" +("+badge.getLevel()+"-1)*"+grow+" ="+(stratValue + (badge.getLevel() - 1)*grow));
				i++;
			}
			Log.i("att", "attr[0]=" + Arrays.toString(result[0]));
			Log.i("att", "attr[1]=" + Arrays.toString(result[1]));
		}
		return result;
	}
	
	/**
	 * @return 徽章属性数组
	 */
	public static float[] calculateBadgeAttribute(Badge badge){
		// Current values of one given badge, one slot per attribute in raw-table order; this path
		// does not read the badge cache.
		float[] result = new float[3];
		if(null != badgeArray){
			BadgeRaw badgeRawData = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
			Log.i("att", "badge="+badge+"   raw="+badgeRawData);
			int[] attArray = badgeRawData.getAttr_type_list();
			for(int j=0; j<attArray.length; j++){
				//当前level的属性值
				float stratValue = badgeRawData.getAttr_value_in_start_list()[j][badge.getStartNumber() - 1];
				float grow = BadgeAttrEffectValueRawDataMgr.getInstance().getData(badgeRawData.getQuality()).getAttr_effect_array()[j][attArray[j]][badge.getStartNumber() - 1];
				result[j] = (stratValue + (badge.getLevel() - 1)*grow);
			}
		}
		return result;
	}
	
	/**
	 * 
	 * @param ensureId 徽章平台ID
	 * @return 徽章属性数组  0-当前值 1-下一个strat值
	 */
	public static float[][] calculateBadgeUpstarAttribute(int ensureId){
		float[][] result = new float[2][3]; //升星需要有基础及下一个的数据 2行3列
		Log.i("att", "init attr[0]=" + Arrays.toString(result[0]));
		Log.i("att", "init attr[1]=" + Arrays.toString(result[1]));
		if(null != badgeArray){
			Badge badge = findBadgeById(ensureId);
			BadgeRaw badgeRawData = BadgeRawDataMgr.getInstance().getData(badge.getRawId());
			Log.i("att", "badge="+badge+"   raw="+badgeRawData);
			int[] attArray = badgeRawData.getAttr_type_list();
			for(int j=0; j<attArray.length; j++){
				//当前strat的属性值
				float stratValue = badgeRawData.getAttr_value_in_start_list()[j][badge.getStartNumber() - 1];
				float grow = BadgeAttrEffectValueRawDataMgr.getInstance().getData(badgeRawData.getQuality()).getAttr_effect_array()[j][attArray[j]][badge.getStartNumber() - 1];
				result[0][j] = (stratValue + (badge.getLevel() - 1)*grow);
				Log.i("att", "att="+stratValue+" +("+badge.getLevel()+"-1)*"+grow+" ="+(stratValue + (badge.getLevel() - 1)*grow));
				//下一个strat的属性值
				int nextStrat = badge.getStartNumber()>=5 ? 4 : badge.getStartNumber();
				stratValue = badgeRawData.getAttr_value_in_start_list()[j][nextStrat];
				grow = BadgeAttrEffectValueRawDataMgr.getInstance().getData(badgeRawData.getQuality()).getAttr_effect_array()[j][attArray[j]][nextStrat];
				result[1][j] = (stratValue + (badge.getLevel() - 1)*grow);
				Log.i("att", "att="+stratValue+" +("+badge.getLevel()+"-1)*"+grow+" ="+(stratValue + (badge.getLevel() - 1)*grow));
			}
			Log.i("att", "attr[0]=" + Arrays.toString(result[0]));
			Log.i("att", "attr[1]=" + Arrays.toString(result[1]));
		}
		return result;
	}
	
	/**
	 * Decomposable badges have wearing position -1, level 1 and star 1; scanning from the end
	 * returns them in reverse list order.
	 */
	public static ArrayList<Badge> getDecomposeBagde(){
		ArrayList<Badge> list = new ArrayList<Badge>();
		ArrayList<Badge> badges = GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList();
		for(int i = badges.size()-1 ; i>=0 ; i--){
			if(badges.get(i).getWearingPosition() == -1 && badges.get(i).getLevel() == 1 && badges.get(i).getStartNumber() == 1){
				list.add(badges.get(i));
			}
		}
		for(int i =0 ; i<list.size() ; i++){
			Log.i("ex", "color="+ BadgeRawDataMgr.getInstance().getData(list.get(i).getRawId()).getQuality()+ ">>>  ----------id=" + list.get(i).getEnsureId());
		}
		return list;
	}

	/**
	 * Collects exchange entries of the given type sorted by quality from high to low, equal
	 * qualities kept in arrival order. Example: qualities 2, 4, 2 arriving give 4, 2, 2.
	 */
	public static ArrayList<BadgeRaw> getBadgeExchangeList(int type){
		ArrayList<BadgeRaw> list = new ArrayList<BadgeRaw>();
		int[] array = GameModel.getInstance().getModelDataRoot().getBadgeExchangeModelData().getBadgeExchangeArray();
		Log.i("ex", "type="+ type);
		for(int i=0 ; i<array.length ; i++){
			BadgeRaw raw = BadgeRawDataMgr.getInstance().getData(array[i]);
			Log.i("ex", raw.toString());
			if(raw.getType() == type){
				if(list.size() == 0){
					list.add(raw);
				}else{
					// The size is read before the loop and every insert breaks at once, so the
					// loop never iterates over the grown list.
					int length = list.size();
					for(int j = 0; j <length ; j++){
						if(raw.getQuality() > list.get(j).getQuality()){
							list.add(j, raw);
							break;
						}else if(j+1 == list.size()){
							list.add(j+1, raw);
							break;
						}
					}
				}
			}
		}
		Log.i("ex", "array=" + Arrays.toString(array));
		for(int i =0 ; i<list.size() ; i++){
			Log.i("ex", "color="+ list.get(i).getQuality()+ ">>>  ----------id=" + list.get(i).getRawId());
		}
		return list;
	}
	
	/**
	 * Returns each owned badge whose getStartNumber equals the argument, in badge-list order.
	 */
	public static ArrayList<Badge> getBadgeByStarNumber(int startNumber){
		ArrayList<Badge> badges = GameModel.getInstance().getModelDataRoot().getPlayerBadgeInfoModelData().getBadgeList();
		Log.i("star", "starNumber="+ startNumber);
		ArrayList<Badge> list = new ArrayList<Badge>();
		for(int i =0 ;i<badges.size();i++){
			if(badges.get(i).getStartNumber() == startNumber){
				list.add(badges.get(i));
			}
		}
		Log.i("star", ">>>  ----------"+list.toString());
		return list;
	}
}
