/*
 * Holds a player's show-girl data as Gson fills it from JSON: recall count, chip totals, current
 * formation, first-selection flags, illustrations and the owned list. addShowGirlList,
 * delIdFromShowGirlList and updateShowGirlList change the list and match entries by getId, not by
 * the raw id that ShowGirlList.getData uses. getFormation, getRawFormation and getShowGirlList
 * return copies, so callers cannot change the stored data through them. The other array getters
 * return the stored arrays directly.
 */
package com.pelmebex.sanguo.model.showgirl;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ShowGirlModelData extends ModelDataSimple  {

	public static final String	LOWRECALLTIME			= "ih";
	public static final String CHIP = "cp";
	public static final String ADVANCED_CHIP = "cpx"; // 高级贴纸
	public static final String FORMATION = "fm";
	public static final String ILLUSTRATIONS = "lu";
	public static final String CARDS_LIST = "cl";
	public static final String SELECT_FIRST = "ft"; // 是否第一次选择
	
	@SerializedName(LOWRECALLTIME)
	private byte lowRecallTime;

	@SerializedName(CHIP)
	int chip;

	@SerializedName(ADVANCED_CHIP)
	int advancedChip;

	@SerializedName(FORMATION)
	int[] formation;

	@SerializedName(SELECT_FIRST)
	private boolean[] selectFirstTimeArr; // 五个阵法是否第一次选择

	@SerializedName(ILLUSTRATIONS)
	private int[] illustrations;


	@SerializedName(CARDS_LIST)
	private ShowGirlList showGirlList = new ShowGirlList();
	/**
	 * 获得武将剩余 次数
	 * @return 低价武将，次数
	 */
	public byte getLowRecallTime(){
		// The log call runs only while Log.enable is set; the value is returned either way.
		if (Log.enable) Log.i("showGirlModel", "低价召回剩余次数：" + lowRecallTime);
		return lowRecallTime;
	}


	/**
	 * 获取演武碎片
	 * @return 碎片值
	 */
	public int getChip() {
		return chip;
	}
	/**
	 * 获取演武精华
	 * @return	精华值
	 */
	public int getAdvancedChip() {
		return advancedChip;
	}
	/**
	 * 获取当前阵法
	 * @return
	 */
	public int[] getFormation() {
		int[] tempFormation = null;
		if (formation != null) {
			// Copies element by element so a caller that writes into the result leaves formation
			// unchanged; a null formation yields null.
			tempFormation = new int[formation.length];
			for(int i=0; i<formation.length; i++) {
				tempFormation[i] = formation[i];
			}
		}
		return tempFormation;
	}
	/**
	 * 获取当前正在使用的阵法的rawID
	 * @return
	 */
	public int[] getRawFormation() {
		int[] tempFormation = null;
		if (formation != null) {
			tempFormation = new int[formation.length];
			for(int i=0; i<formation.length; i++) {
				// Integer division by 1000 drops the last three digits, so a stored 12005 gives
				// 12.
				tempFormation[i] = formation[i] / 1000;
			}
		}
		return tempFormation;
	}
	/**
	 *  获取第几个阵法是否第一次
	 * @return
	 */
	public boolean[] getselectFirstTimeArr() {
		return selectFirstTimeArr;
	}

	// 获取点亮的图鉴
	public int[] getIllustrations() {
		return illustrations;
	}


	public void addShowGirlList(List<ShowGirl> showGirldata) {
		showGirlList.addAll(showGirldata); // 将补充武将添加到showGirl列表中
	}



	public List<ShowGirl> getShowGirlList() {
		return getSortedList();
	}

	// 删除武将
	public void delIdFromShowGirlList(int[] showGirlId) {
		ArrayList<ShowGirl> delShowGirlList = new ArrayList<ShowGirl>();
		if (Log.enable) Log.i("ShowGirlModelData_delIdFromShowGirlList", "删除之前showGirlList=" + showGirlList.size());
		// For each requested id only the first entry with that id is collected, and ids with no
		// match are skipped.
		for (int i = 0; i < showGirlId.length; i++) {
			for (int j = 0; j < showGirlList.size(); j++) {
				if (showGirlId[i] == showGirlList.get(j).getId()) {
					delShowGirlList.add(showGirlList.get(j));
					break;
				}
			}
		}
		// Removal waits until the scan ends, so the indexes used while scanning never shift under
		// the loop.
		showGirlList.removeAll(delShowGirlList); // 将需要删除的武将数据删除掉
		if (Log.enable) Log.i("ShowGirlModelData_delIdFromShowGirlList", "删除之后showGirlList=" + showGirlList.size());
	}

	// 更新武将状态
	public void updateShowGirlList(List<ShowGirl> showGirldata) {
		for (int i = 0; i < showGirldata.size(); i++) {
			for (int j = 0; j < showGirlList.size(); j++) {
				// Only the first entry with a matching id is replaced; incoming entries with no
				// match are not added.
				if (showGirldata.get(i).getId() == showGirlList.get(j).getId()) {
					ShowGirl oldShowGirl = showGirlList.get(j);
					ShowGirl newShowGirl = showGirldata.get(i);
					// Removing and then inserting at j puts the new entry where the old one was,
					// so list order is kept.
					showGirlList.remove(oldShowGirl); // 将需要更新的武将数据先删除
					showGirlList.add(j, newShowGirl); // 然后在相应位置将新的武将数据添加进去
					break;
				}
			}
		}
	}


	private List<ShowGirl> getSortedList() {
		// Builds a new list holding the same ShowGirl objects in stored order; changing this list
		// leaves showGirlList as it was.
		List<ShowGirl> sortedList = new ArrayList<ShowGirl>();
		for (int i = 0; i < showGirlList.size(); i++) {
			sortedList.add(showGirlList.get(i));
		}
		return sortedList;
	}

	// 根据ID获取武将对象
	public ShowGirl getShowGirl(int id) {
		// Returns the first entry whose getId equals id, or null when none matches or the list is
		// empty.
		for (int i = 0; i < showGirlList.size(); i++) {
			ShowGirl showGirl = showGirlList.get(i);
			if (showGirl.getId() == id) {
				return showGirl;
			}
		}
		return null;
	}

}
