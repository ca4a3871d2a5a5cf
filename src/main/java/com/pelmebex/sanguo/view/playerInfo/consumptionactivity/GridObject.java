/*
 * Holds the data for one reward grid entry, filled in through setters, and turns its reward table
 * into display text. Each row of arl is read by its type code in column 0. Row data is rendered as
 * a name, an amount or a level, and names are looked up through the raw-data managers.
 * gifttoString lists the rewards as given and sets the flags read by the getters as a side effect.
 * criticalgifttoString lists most amounts multiplied by five and, among the flags, only updates
 * showGirl. arl must be set before either render method is called, and the flags are never reset,
 * so they build up across calls.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;

public class GridObject {



	private int pid;
	private int pri;
	private String gn;
	/**
	 * Reward rows: column 0 is a RewardType code and column 1 is an id or an amount; column 2 is
	 * read only for SHOWGIRL rows, as a level. A row whose type matches no branch adds nothing to
	 * the text.
	 */
	private int[][] arl;
	//礼物内容套装 英雄 武将记录其Id 否则记录-99
	private int generalId = -99;
	private int index;
	private int st;
	/**
	 * Starts false and becomes true in gifttoString for both SOULSTONE and WARPATHSOUL rows.
	 */
	private Boolean haveHunShi=false;
	/**
	 * Set in gifttoString by the blue and purple life soul rows, and also by the FEATHER, SHELL,
	 * WOOD, JEWEL, COPPER and SHENWU rows.
	 */
	private boolean isHaveLifeSoul = false;
	private boolean isHaveHonor = false;
	private boolean isHaveRecord = false;

	public int getShowGirl() {
		return showGirl;
	}

	/**
	 * Raw id of the last SHOWGIRL row rendered by either method; stays 0 if no such row was
	 * rendered.
	 */
	private int showGirl=0;
	private int an;

	public void setAn(int an) {
		this.an=an;
	}

	public Boolean getHaveHunShi() {
		return haveHunShi;
	}

	public boolean isHaveLifeSoul() {
		return isHaveLifeSoul;
	}

	public boolean isHaveHonor() {
		return isHaveHonor;
	}

	public boolean isHaveRecord() {
		return isHaveRecord;
	}

	public int getGeneralId() {
		return generalId;
	}


	/**
	 * When getReward is true, a GENERAL row whose raw id is in the model's recruitable list is
	 * left out, and generalId is not set from it. Each entry ends with "、 ", and the return drops
	 * the last two characters, or only the last one when UnionSet.isKoreaVersion is set. For
	 * example, {{SILVER, 100}} builds "100银币、 " and returns "100银币". If arl is empty or no row
	 * matches, the text is "" and substring gets a negative end, so it throws
	 * StringIndexOutOfBoundsException; a null arl throws at arl.length.
	 */
	public String gifttoString(Boolean getReward) {
		String giftresult= "";
		for (int i = 0; i < arl.length; i++) {

			// 依次读取礼物内容，拼接到字符串后面
			if (arl[i][0] == RewardType.GENERAL) {
				/* 武将 */

				// 判断是否是可收武将
				if(getReward&&GameModel.getInstance().getModelDataRoot().getGeneralModelData().getCanRecruitGeneralRawIdList().contains(arl[i][1])){
					// 若征收了就不显示
				}else {
					// 未征收显示
					giftresult += "武将: "+GeneralRawDataMgr.getInstance().getData(arl[i][1]).getName()+ "、 ";
					// With several general rows shown, a later row overwrites this, so it keeps
					// the last one.
					generalId = arl[i][1];
				}

			} else if (arl[i][0] == RewardType.EQUIPMENT) {
				/* 装备 */
				giftresult += "装备: "+EquipmentRawDataMgr.getInstance().getData(arl[i][1]).getName()+ "、 ";
			} else if (arl[i][0] == RewardType.SILVER) {
				/* 银币 */
				giftresult += arl[i][1]+"银币"+ "、 ";
			} else if (arl[i][0] == RewardType.GOLD) {
				/* 金币 */
				giftresult += arl[i][1]+"金币"+ "、 ";
			} else if (arl[i][0] == RewardType.POWER) {
				/* 军功 */

				giftresult +=arl[i][1]+"军功"+ "、 ";
			} else if (arl[i][0] == RewardType.ORDER) {
				/* 军令 */
				giftresult += arl[i][1]+"军令"+ "、 ";
			} else if (arl[i][0] == RewardType.PRESTIGE) {
				/* 威望 */

				giftresult +=arl[i][1]+"威望"+ "、 ";
			} else if (arl[i][0] == RewardType.SOULSTONE) {
				/* 魂石 */
				giftresult +=arl[i][1]+"魂石"+ "、 ";
				haveHunShi=true;
			} else if (arl[i][0] == RewardType.WARPATHSOUL) {
				/* N级战魂 */
				giftresult +=arl[i][1]+"级战魂"+ "、 ";
				haveHunShi=true;
			} else if (arl[i][0] == RewardType.SHOWGIRL) {
				/* 秀女 */

				giftresult +=ShowGirlRawDataMgr.getInstance().getData(arl[i][1]).getQuanlity()+"星"+arl[i][2]+"级秀女"+ShowGirlRawDataMgr.getInstance().getData(arl[i][1]).getName()+ "、 ";
				// Both name and quality come from the same raw-data entry, and the level shown
				// between them is column 2.
				showGirl=arl[i][1];
			} else if (arl[i][0] == RewardType.FRAGMENT) {
				/* N 仕女图碎片 */

				giftresult +=arl[i][1]+"仕女图碎片"+ "、 ";
			} else if (arl[i][0] == RewardType.HONOUR) {
				/* 荣誉 */
				giftresult += String.format("%s荣誉", arl[i][1]) + "、 ";
				// String.format with %s on an int gives the same digits as plain concatenation.
				isHaveHonor = true;
			} else if (arl[i][0] == RewardType.RECORD) {

				// Unlike most rows here, this branch has no Chinese label comment; the flag is its
				// only side effect.
				giftresult += String.format("%s战绩", arl[i][1]) + "、 ";
				isHaveRecord = true;
			} else if (arl[i][0] == RewardType.BLUELIFESOUL) {
				/* 蓝命魂 */
				giftresult +=arl[i][1]+"蓝命魂"+ "、 ";
				isHaveLifeSoul = true;
			} else if (arl[i][0] == RewardType.PURPLELIFESOUL) {
				/* 紫命魂 */
				giftresult +=arl[i][1]+"紫命魂"+ "、 ";
				isHaveLifeSoul = true;
			} else if (arl[i][0] == RewardType.FEATHER) {
				/* 兽羽 */

				giftresult +=arl[i][1]+"兽羽"+ "、 ";
				// FEATHER, SHELL, WOOD, JEWEL, COPPER and SHENWU all share the life-soul flag
				// rather than having their own.
				isHaveLifeSoul = true;
			} else if (arl[i][0] == RewardType.SHELL) {
				/* 珠贝 */

				giftresult +=arl[i][1]+"珠贝"+ "、 ";
				isHaveLifeSoul = true;
			} else if (arl[i][0] == RewardType.WOOD) {
				/* 森木 */

				giftresult +=arl[i][1]+"森木"+ "、 ";
				isHaveLifeSoul = true;
			} else if (arl[i][0] == RewardType.JEWEL) {
				/* 美玉 */

				giftresult +=arl[i][1]+"美玉"+ "、 ";
				isHaveLifeSoul = true;
			} else if (arl[i][0] == RewardType.COPPER) {
				/* 赤铜 */

				giftresult +=arl[i][1]+"赤铜"+ "、 ";
				isHaveLifeSoul = true;
			} else if (arl[i][0] == RewardType.SHENWU) {
				/* 神武点 */
				giftresult +=arl[i][1]+"神武点"+ "、 ";
				isHaveLifeSoul = true;
			} else if (arl[i][0] == RewardType.HUIZHANG) {
				/* 徽章 */

				giftresult +=BadgeRawDataMgr.getInstance().getData(arl[i][1]).getName()+"徽章"+ "、 ";
			} else if (arl[i][0] == RewardType.HUIZHANG_CHIP) {
				/* 徽章碎片 */

				giftresult +=arl[i][1]+"徽章碎片"+ "、 ";
			} else if (arl[i][0] == RewardType.HIGH_LEV_FRAGMENT) {
				/* 高级仕女图碎片 */
				giftresult +=arl[i][1]+"高级仕女图碎片"+ "、 ";
			} else if (arl[i][0] == RewardType.JUN_TUN_GONG_XUN) {
				/* N 军团功勋 */

				giftresult +=arl[i][1]+"军团功勋"+ "、 ";
			}else if (arl[i][0] == RewardType.TIAN_XIA_BI) {
				/* N 天下币 */
				giftresult +=arl[i][1]+"天下币"+ "、 ";
			} else if (arl[i][0] == RewardType.REFINING_MATRIX_STONE) {
				/* N 炼阵石 */
				giftresult +=arl[i][1]+"炼阵石"+ "、 ";
			} else if (arl[i][0] == RewardType.JING_JUANG) {
				/* N 金券 */
				giftresult +=arl[i][1]+"金券"+ "、 ";
			}
		}

		// 把最后一个去掉，变成字符串。
		return UnionSet.isKoreaVersion? giftresult.substring(0, giftresult.length()-1) :giftresult.substring(0, giftresult.length()-2);

	}

	/**
	 * Uses the same row layout and the same trailing trim as gifttoString, with the same exception
	 * on empty input. Amounts are multiplied by five. GENERAL, EQUIPMENT, SHOWGIRL, FRAGMENT and
	 * HUIZHANG rows keep their plain id or amount, and general rows are never filtered. For
	 * example, {{GOLD, 20}, {FRAGMENT, 3}} gives "100金币、 3仕女图碎片". The int product wraps once an
	 * amount exceeds Integer.MAX_VALUE / 5. Apart from showGirl, no flag is touched here, so call
	 * gifttoString first if the flags are needed.
	 */
	public String criticalgifttoString() {
		String giftresult= "";
		for (int i = 0; i < arl.length; i++) {

			// 依次读取礼物内容，拼接到字符串后面
			if (arl[i][0] == RewardType.GENERAL) {
				/* 武将 */
				giftresult += "武将: "+GeneralRawDataMgr.getInstance().getData(arl[i][1]).getName()+ "、 ";

			} else if (arl[i][0] == RewardType.EQUIPMENT) {
				/* 装备 */
				giftresult += "装备: "+EquipmentRawDataMgr.getInstance().getData(arl[i][1]).getName()+ "、 ";
			} else if (arl[i][0] == RewardType.SILVER) {
				/* 银币 */
				giftresult += arl[i][1] * 5 +"银币"+ "、 ";
			} else if (arl[i][0] == RewardType.GOLD) {
				/* 金币 */
				giftresult += arl[i][1] * 5 +"金币"+ "、 ";
			} else if (arl[i][0] == RewardType.POWER) {
				/* 军功 */

				giftresult +=arl[i][1] * 5+"军功"+ "、 ";
			} else if (arl[i][0] == RewardType.ORDER) {
				/* 军令 */
				giftresult += arl[i][1] * 5 +"军令"+ "、 ";
			} else if (arl[i][0] == RewardType.PRESTIGE) {
				/* 威望 */

				giftresult +=arl[i][1] * 5+"威望"+ "、 ";
			} else if (arl[i][0] == RewardType.SOULSTONE) {
				/* 魂石 */
				giftresult +=arl[i][1] * 5+"魂石"+ "、 ";
			} else if (arl[i][0] == RewardType.WARPATHSOUL) {
				/* N级战魂 */
				giftresult +=arl[i][1] * 5+"级战魂"+ "、 ";
			} else if (arl[i][0] == RewardType.SHOWGIRL) {
				/* 秀女 */

				giftresult +=ShowGirlRawDataMgr.getInstance().getData(arl[i][1]).getQuanlity()+"星"+arl[i][2]+"级秀女"+ShowGirlRawDataMgr.getInstance().getData(arl[i][1]).getName()+ "、 ";
				// The only flag this method updates, so it can change the value that an earlier
				// gifttoString call left.
				showGirl=arl[i][1];
			} else if (arl[i][0] == RewardType.FRAGMENT) {
				/* N 仕女图碎片 */

				giftresult +=arl[i][1]+"仕女图碎片"+ "、 ";
			}
			else if (arl[i][0] == RewardType.HONOUR) {
				/* 荣誉 */

				giftresult +=arl[i][1] * 5 +"荣誉"+ "、 ";
			}
			else if (arl[i][0] == RewardType.RECORD) {
				/* 战绩 */

				giftresult +=arl[i][1] * 5 +"战绩"+ "、 ";
			}
			else if (arl[i][0] == RewardType.BLUELIFESOUL) {
				/* 蓝命魂 */
				giftresult +=arl[i][1] * 5+"蓝命魂"+ "、 ";
			} else if (arl[i][0] == RewardType.PURPLELIFESOUL) {
				/* 紫命魂 */
				giftresult +=arl[i][1] * 5+"紫命魂"+ "、 ";
			} else if (arl[i][0] == RewardType.FEATHER) {
				/* N 兽羽 */

				giftresult +=arl[i][1] * 5+"兽羽"+ "、 ";
			} else if (arl[i][0] == RewardType.SHELL) {
				/* N 珠贝 */

				giftresult +=arl[i][1] * 5+"珠贝"+ "、 ";
			} else if (arl[i][0] == RewardType.WOOD) {
				/* N 森木 */

				giftresult +=arl[i][1] * 5+"森木"+ "、 ";
			} else if (arl[i][0] == RewardType.JEWEL) {
				/* N 美玉 */

				giftresult +=arl[i][1] * 5+"美玉"+ "、 ";
			} else if (arl[i][0] == RewardType.COPPER) {
				/* N 赤铜 */

				giftresult +=arl[i][1] * 5+"赤铜"+ "、 ";
			} else if (arl[i][0] == RewardType.SHENWU) {
				/* 神武点 */
				giftresult +=arl[i][1] * 5+"神武点"+ "、 ";
			}
			else if (arl[i][0] == RewardType.HUIZHANG) {
				/* N 徽章 */

				giftresult +="徽章"+ BadgeRawDataMgr.getInstance().getData(arl[i][1]).getName()+ "、 ";
			}
			else if (arl[i][0] == RewardType.HUIZHANG_CHIP) {
				/* N 徽章碎片 */

				giftresult +=arl[i][1] * 5+"徽章碎片"+ "、 ";
			}
			else if (arl[i][0] == RewardType.HIGH_LEV_FRAGMENT) {
				/* 高级仕女图碎片 */
				giftresult +=arl[i][1] * 5+"高级仕女图碎片"+ "、 ";
			} else if (arl[i][0] == RewardType.JUN_TUN_GONG_XUN) {
				/* 军团功勋 */
				giftresult +=arl[i][1] * 5+"军团功勋"+ "、 ";
			}else if (arl[i][0] == RewardType.TIAN_XIA_BI) {
				/* 天下币 */
				giftresult +=arl[i][1] * 5+"天下币"+ "、 ";
			}  else if (arl[i][0] == RewardType.REFINING_MATRIX_STONE) {
				/* 炼阵石 */
				giftresult +=arl[i][1] * 5+"炼阵石"+ "、 ";
			}  else if (arl[i][0] == RewardType.JING_JUANG) {
				/* 金券 */
				giftresult +=arl[i][1] * 5+"金券"+ "、 ";
			}
		}

		// 把最后一个去掉，变成字符串。
		return UnionSet.isKoreaVersion? giftresult.substring(0, giftresult.length()-1) :giftresult.substring(0, giftresult.length()-2);

	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPid(int pid) {
		this.pid = pid;

	}

	public int getSt() {
		return st;
	}

	public void setSt(int st) {
		this.st = st;
	}

	public int getPid() {
		return pid;
	}

	public int getPri() {
		return pri;
	}

	public String getGn() {
		return gn;
	}

	public int getAn() {
		return an;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it also show up in later
	 * render output.
	 */
	public int[][] getArl() {
		return arl;
	}

	public void setPri(int pri) {
		this.pri = pri;
	}

	public void setGn(String gn) {
		this.gn = gn;
	}

	/**
	 * Keeps the caller's array reference without copying it; this must be called before either
	 * render method.
	 */
	public void setArl(int[][] arl){
		this.arl=arl;
	}

}
