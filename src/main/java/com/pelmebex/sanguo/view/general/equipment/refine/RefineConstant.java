/*
 * Refine lookup tables and helpers: an equipment's color picks one JSON asset holding
 * per-attribute tier bounds and cost arrays, and most methods read from that table. Colors 3 to 9
 * each map to one asset; any other color gives null, and the methods then fall back to 0, an empty
 * array or an empty string. Attribute types 7 to 10 are rates stored as integers scaled by 10000,
 * so they are rescaled before comparing or display. Cost lookups fetch the equipment from the
 * shared game model and index arrays by how many refine attributes it already has.
 */
package com.pelmebex.sanguo.view.general.equipment.refine;

import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗练常量(包括:属性数值、所需金币、颜色等数据)
 * 
 */
public class RefineConstant {
	public static boolean isSortByUsed = false;
	/**
	 * 颜色值
	 */
	public static int[] colorArr = {
		0xff82bcdf,
		0xff00ff00, // 绿色(浅绿色)
		0xffffff00,	// 黄色
		0xfffd4d30, // 红色
		0xFFFC23EF, // 紫色
		0xFFFC23EF,
		0x00663300, 
		0x00663300, 
		0x00663300, 
	};
	
	/**
	 * 根据装备ID获取对应的PMJSON
	 * 黄色 : common/eq_attribute_value/yellow.json
	 * 红色 : common/eq_attribute_value/red.json
	 * 紫色 : common/eq_attribute_value/purple.json
	 * 紫色2 : common/eq_attribute_value/purple2.json
	 * 橙色1 : common/eq_attribute_value/orange1.json
	 * 橙色2 : common/eq_attribute_value/orange2.json
	 * 橙色3 : common/eq_attribute_value/orange3.json
	 * @param equipmentId
	 * @return
	 */
	public static JSONObject getJsonOfEquipmentFromId(int equipmentId) {
		Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
		byte equipmentColor = e.getEquipmentRaw().getColor();
		return getJsonOfEquipmentFromColor(equipmentColor);
	}


	
	/**
	 * 根据装备颜色获取对应的PMJSON
	 * 黄色 : common/eq_attribute_value/yellow.json
	 * 红色 : common/eq_attribute_value/red.json
	 * 紫色 : common/eq_attribute_value/purple.json
	 * 紫色2 : common/eq_attribute_value/purple2.json
	 * 橙色1 : common/eq_attribute_value/orange1.json
	 * 橙色2 : common/eq_attribute_value/orange2.json
	 * 橙色3 : common/eq_attribute_value/orange3.json
	 * @param equipmentColor
	 * @return
	 */
	public static JSONObject getJsonOfEquipmentFromColor(byte equipmentColor) {
		JSONObject json = null;
		// Colors outside 3 to 9 match no case and leave json null.
		switch (equipmentColor) {
		case 3: // 黄色
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/yellow.json");
			break;
		case 4: // 红色
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/red.json");
			break;
		case 5: // 紫色
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/purple.json");
			break;
		case 6: // 紫色2
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/purple2.json");
			break;
		case 7: // 橙色1
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/orange1.json");
			break;
		case 8: // 橙色2
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/orange2.json");
			break;
		case 9: // 橙色3
			json = AssetsFileLoader.getInstance().loadJSONFile("common/eq_attribute_value/orange3.json");
			break;
		}
		return json;
	}
	
	
	
	
	/**
	 * 根据装备颜色，洗练类型(从0开始),洗练属性值,获取洗练品质<br>
	 * 都不在上下限范围之内时返回0<br>
	 * 绿色(0)<br>
	 * 蓝色(1)<br>
	 * 紫色(2)<br>
	 * 橙色(3)
	 * @param equipmentColor 装备品质颜色
	 * @param refineType 洗练类型(从0开始)
	 * @param refineValue 洗练属性值
	 */
	public static int getRefineIndex(byte equipmentColor, int refineType, int refineValue) {
		int index = 0;
		JSONObject json = getJsonOfEquipmentFromColor(equipmentColor);
		if (json != null) {
			try {
				// The value array is indexed directly by refineType; an index past its end throws
				// JSONException, caught below, and the result stays 0.
				JSONArray value = json.getJSONArray("value");
				JSONObject typeJson = (JSONObject) value.get(refineType);
				JSONArray lower = typeJson.getJSONArray("lower");
				JSONArray upper = typeJson.getJSONArray("upper");
				switch (refineType) {
				// Rate types are stored multiplied by 10000 while their bounds are fractions, so a
				// value of 250 is compared as 0.025.
				case 7:
				case 8:
				case 9:
				case 10:
					// The first tier whose closed range contains the value wins; no match leaves
					// index at 0, the same result as tier 0.
					for (int j = 0; j < lower.length(); j++) {
						if (refineValue / 10000.0 >= lower.getDouble(j) && refineValue / 10000.0 <= upper.getDouble(j)) {
							index = j;
							break;
						}
					}
					break;
				default:
					// Other types compare as integers: with lower [0,100] and upper [99,199], a
					// value of 150 gives tier 1.
					for (int j = 0; j < lower.length(); j++) {
						if (refineValue >= lower.getInt(j) && refineValue <= upper.getInt(j)) {
							index = j;
							break;
						}
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return index;
	}
	
	
	
	/**
	 * 暂时不用这个方法
	 */
	@SuppressWarnings("unused")
	@Deprecated
	public static int[] getRefineGlodFormEquipmentId(int equipmentId) {
		int[] gold = new int[0];
		try {
			// A missing table leaves the empty array; entries are read with optInt, so non-numeric
			// ones become 0.
			JSONObject json = getJsonOfEquipmentFromId(equipmentId);
			if (json != null) {
				JSONArray ja = json.optJSONArray("gold");
				gold = new int[ja.length()];
				for (int i = 0; i < ja.length(); i++) {
					gold[i] = ja.optInt(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gold;
	}
	
	/**
	 * 根据装备id获取洗练银币,
	 * 服务器系数为负数时按比例减少
	 * @param equipmentId 装备id
	 * @return
	 */
	public static int getRefineSilverFormEquipmentId(int equipmentId){
		int silver = 0;
		try {
			JSONObject json = getJsonOfEquipmentFromId(equipmentId);
			if (json != null) {
				// The cast requires the silver entry to be an integer; a failed cast leaves silver
				// at 0.
				silver = (Integer) json.get("silver");
			}
			// A negative server factor lowers the price: with silver 1000 and factor -0.25 the
			// multiplier formats to 0.75 and the cost becomes 750. The US-locale format rounds to
			// two decimals with a dot separator for parseFloat, and Math.ceil rounds the product
			// up.
			if(GameSetting.getInstance().getResp()<0){
				DecimalFormat df=new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
				silver=(int) Math.ceil(Float.parseFloat(df.format(1+GameSetting.getInstance().getResp()))*silver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return silver;
	}
	
	/**
	 * 根据装备id获取开启洗练属性的元宝
	 * @param equipmentId
	 * @return
	 */
	public static int getOpenGoldFromEquipmentId(int equipmentId) {
		int gold = 0;
		try {
			JSONObject json = getJsonOfEquipmentFromId(equipmentId);
			if (json != null) {
				Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
				JSONArray add = json.getJSONArray("add");
				// The add array is indexed by the count of open refine attributes, so with two
				// open the price of opening the third is add[2]; an index past the end is caught
				// and gives 0.
				gold = add.getInt(e.getAllRefineAtts().length);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gold;
	}
	
	/**
	 * 根据装备id获取已经开启更换最高属性洗练的元宝
	 * @param equipmentId
	 * @return
	 */
	public static int getBetterGoldFromEquipmentId(int equipmentId) {
		int gold = 0;
		try {
			JSONObject json = getJsonOfEquipmentFromId(equipmentId);
			if (json != null) {
				Equipment e = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
				JSONArray jsonArray = json.getJSONArray("price_difference");
				// With no open attributes the cost stays 0; with three, price_difference[2] is
				// used.
				if (e.getAllRefineAtts().length > 0) {
					gold = jsonArray.getInt(e.getAllRefineAtts().length - 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gold;
	}
	
	
	
	/**
	 * 获取装备颜色的洗练属性的upper上限
	 * @param equipmentColor 装备颜色
	 * @param refineType 洗练属性类型
	 * @return
	 */
	public static String getRefineMax(byte equipmentColor, int refineType) {
		String maxStr = "";
		try {
			JSONObject json = getJsonOfEquipmentFromColor(equipmentColor);
			// A null table throws here, and the empty string is returned.
			JSONArray value = json.getJSONArray("value");
			JSONObject typeJson = (JSONObject) value.get(refineType);
			JSONArray upper = typeJson.getJSONArray("upper");
			switch (refineType) {
			case 7:
			case 8:
			case 9:
			case 10:
				// The fifth upper bound is shown as the maximum; rates are multiplied by 100 and
				// rounded half-up to two places, so 0.05 becomes "5.00".
				double maxInt = upper.getDouble(4);
				BigDecimal maxBigDecimal = new BigDecimal(maxInt * 100).setScale(2, BigDecimal.ROUND_HALF_UP);
				maxStr = maxBigDecimal.toString();
				break;
			default:
				maxStr = String.valueOf(upper.getInt(4));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return maxStr;
	}
	
	/**
	 * 返回格式化洗练属性值
	 * @param att 洗练属性
	 * @return
	 */
	public static String getRefineAttValue(int[] att) {
		String val = null;
		// att[0] is the attribute type and att[1] its value.
		switch (att[0]) {
		case 7: // stateAtkRating 命中率(*10000)
		case 8: // stateDodgeRating 躲闪率(*10000)
		case 9: // stateBlock 格挡概率(*10000)
		case 10: // stateCrit 暴击概率(*10000)
			// Dividing the scaled rate by 100 gives a percentage: 1234 becomes "12.34%", while
			// 1250 becomes "12.5%" because the float drops trailing zeros.
			val = new BigDecimal(att[1] / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue()+"%";
			break;
		default:
			val = String.valueOf(att[1]);
			break;
		}
		return val;
	}
	
	/**
	 * 是否有好属性<br>
	 * 已经锁定的属性不算加入其中<br>
	 * @return true:有;false:无
	 */
	public static boolean checkHighAtt(Equipment equipment) {
		boolean hasHighAtt = false;
		int[][] atts = equipment.getAllRefineAtts();
		EquipmentRaw raw = equipment.getEquipmentRaw();
		byte color = raw.getColor(); 
		for (int i = 0; i < atts.length; i++) {
			boolean isLock = false;
			// A row counts as locked when its first pair (atts[i][0], atts[i][1]) equals its
			// second pair (atts[i][2], atts[i][3]).
			if (atts[i][0] == atts[i][2] && atts[i][1] == atts[i][3]) {
				isLock = true;
			}
			// The second pair is graded as type and value; tier 3 or above on any unlocked row
			// makes the result true, and later rows never reset it.
			if (RefineConstant.getRefineIndex(color, atts[i][2], atts[i][3]) >= 3 && !isLock) {
				hasHighAtt = true;
			}
		}
		return hasHighAtt;
	}
	
}
