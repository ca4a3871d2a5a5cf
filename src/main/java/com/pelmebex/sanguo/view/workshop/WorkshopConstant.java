/*
 * Static helpers for the workshop screen: fixed tables for wares names and drawables, JSON tables
 * loaded from assets for experience caps and gold costs, and the price formula. Ids and levels
 * index arrays directly, so the name and drawable tables accept only ids 0 to 3.
 */
package com.pelmebex.sanguo.view.workshop;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

//@类描述: 作坊界面常量
//@作用描述: 管理作坊界面所有常量
public class WorkshopConstant {
//---------------------自定义公共方法-----------------------------------------------------
	/**根据商品ID获得商品的名字*/
	public static String getWaresNameByWaresId(int waresId){
		String[] waresName = {"丝绸","瓷器","茶叶","胭脂"};	
		return waresName[waresId];
	}
	/**根据商品ID获得商品背景图片资源ID*/
	public static int getResourceIdByWaresId(int waresId){
		int[] resourceId = {R.drawable.btn_wares1,R.drawable.btn_wares2,
				R.drawable.btn_wares3,R.drawable.btn_wares4};	
		return resourceId[waresId];
	}
	/**根据等级获得商品所需经验上限*/
	public static int getWaresExpByWaresLevel(int waresLevel){
		// The JSON file is loaded on every call, and the level is used directly as the array
		// index.
		int[] experience = AssetsFileLoader.getInstance()
				.loadFromJsonFile(int[].class, 
						"common/workshop/workshop_experience.json");
		return experience[waresLevel];
	}
	/**根据已使用金币次数获得使用金币数量*/
	public static int getWaresGoldByUseGoldNum(int useGoldNum){
		int[] gold = AssetsFileLoader.getInstance()
				.loadFromJsonFile(int[].class, 
						"common/workshop/gold.json");
		int goldNum = 0;
		// Use counts past the end of the table cost a flat 100.
		if (useGoldNum >= gold.length) {
			goldNum= 100;
		}else {
			goldNum =  gold[useGoldNum];
		}
		// A negative setting scales the cost by 1 plus that value, rounded to two decimals and
		// then rounded up. For example, 20 gold with -0.25 gives 0.75 and 15; with -0.333 it gives
		// 0.67, 13.4 and then 14.
		if (GameSetting.getInstance().getFpep()<0) {//如果为负数的情况
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));//保留2位小数
			goldNum =(int) Math.ceil( goldNum *(Float
					.parseFloat(df.format(1+GameSetting.getInstance().getFpep()))));
		}
		return goldNum;
	}
	/**获得单个商品的价格*/
	public static double getWaresUnitPrice(int waresLevel,
			int accountGradeLevel,double priceLevel,boolean isHot) {
		
		double unitPrice = 0;
		// Hot adds 0.3 to the factor. For example, level 2, grade 10, price level 1 gives
		// 3400*1.32/2 = 2244.
		if (isHot) { //热门商品的价格
			unitPrice = (3000+ waresLevel*200)
					*(1+ accountGradeLevel*0.002 +0.3)*priceLevel/2.0;
		}else {	//非热门商品的价格
			unitPrice = (3000+ waresLevel*200)
					*(1+ accountGradeLevel*0.002 +0)*priceLevel/2.0;
		}
		return unitPrice;
	}

}
