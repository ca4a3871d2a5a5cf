/*
 * Converts material type codes 16–20 into display text and into the player's owned counts, which
 * are read from the GameModel singleton. Price tables elsewhere are arrays of [type, count] pairs.
 * getMaterialContent joins such a table into one line, and the per-type helpers format single
 * entries.
 */
package com.pelmebex.sanguo.view.general.equipment.better;

import com.pelmebex.sanguo.model.GameModel;

public class EquipmentBetterUtil {
	/**
	 * Type codes appear as the first element of each [type, count] price row.
	 */
	public static final int FEATHER=16;
	public static final int SHELL=17;
	public static final int WOOD=18;
	public static final int JEWEL=19;
	public static final int COPPER=20;
	
	public static String getMaterialInfoByTypeAndNum(int type, int num){
		// An unrecognised type leaves the result empty, so no text is produced. For example,
		// (WOOD, 3) gives "3森木".
		String result="";
		switch(type){
		case FEATHER:
			result=num+"兽羽";
			break;
		case SHELL:
			result=num+"珠贝";
			break;
		case WOOD:
			result=num+"森木";
			break;
		case JEWEL:
			result=num+"美玉";
			break;
		case COPPER:
			result=num+"赤铜";
		}
		return result;
	}
	
	public static String getMaterialInfo(int type, int num){
		// This format puts the name first with a colon: (WOOD, 3) gives "森木:3". An unknown type
		// gives "".
		String result="";
		switch(type){
		case FEATHER:
			result="兽羽:"+num;
			break;
		case SHELL:
			result="珠贝:"+num;
			break;
		case WOOD:
			result="森木:"+num;
			break;
		case JEWEL:
			result="美玉:"+num;
			break;
		case COPPER:
			result="赤铜:"+num;
		}
		return result;
	}
	
	/**
	 * Owned counts come from the material collection in the model, JEWEL maps to getJade, and an
	 * unknown type reports 0.
	 */
	public static int getMaterialNumByType(int type){
		int result=0;
		switch(type){
		case FEATHER:
			result=GameModel.getInstance().getModelDataRoot().getMaterialCollectionModelData().getFeather();
			break;
		case SHELL:
			result=GameModel.getInstance().getModelDataRoot().getMaterialCollectionModelData().getShell();
			break;
		case WOOD:
			result=GameModel.getInstance().getModelDataRoot().getMaterialCollectionModelData().getWood();
			break;
		case JEWEL:
			result=GameModel.getInstance().getModelDataRoot().getMaterialCollectionModelData().getJade();
			break;
		case COPPER:
			result=GameModel.getInstance().getModelDataRoot().getMaterialCollectionModelData().getCopper();
			break;
		}
		return result;
	}
	
	/**
	 * Each row is [type, count], with commas between entries and none trailing. {{16,2},{20,5}}
	 * gives "2兽羽,5赤铜", and an empty table gives "". An unknown type still adds its comma.
	 */
	public static String getMaterialContent(int[][] materials){
		String result = "";
		for(int i=0;i<materials.length;i++){
			result = result + getMaterialInfoByTypeAndNum(materials[i][0], materials[i][1]);
			if(i!=materials.length-1){
				result = result+",";
			}
		}	
		return result;
	}
}
