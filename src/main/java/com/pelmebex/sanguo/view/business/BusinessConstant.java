package com.pelmebex.sanguo.view.business;

import com.pelmebex.sanguo.R;

public class BusinessConstant {

	/**
	 * 获取币种池上限
	 */
	public static int getTicketMax(int accountGradeLevel){
		// Base of 1,000,000 plus 100,000 per grade, e.g. grade 3 gives 1,300,000; grades above
		// about 21,464 overflow int.
		return (accountGradeLevel*100000)+1000000;
	}
	
	/**
	 * 获取流量池上限
	 */
	public static int getExchangeMax(int accountGradeLevel){
		// Grows linearly, e.g. grade 3 gives 7,800; grade 0 gives 0.
		return (2600)*accountGradeLevel;
	}
	
	/**
	 * 获取每种商品储备上限
	 */
	public static int getRepertoryMax(int accountGradeLevel){
		return 50*accountGradeLevel;
	}
	
	/**
	 * 获取商品种类名称
	 * @param id( id>=0)
	 */
	public static String getGoodsName(int id){
		// Valid ids are 0 to 5; any other id throws ArrayIndexOutOfBoundsException. All per-goods
		// tables below share this index order.
		String[] names = {"钻石","燕窝","玄铁","人参","虎皮","珍珠"};
		return names[id];
	}
	
	/**
	 * 获取商品图标资源
	 * @param id( id>=0)
	 */
	public static int getGoodsIcon(int id){
		int[] names = {R.drawable.business_goods_0,R.drawable.business_goods_1,
				R.drawable.business_goods_2,R.drawable.business_goods_3,
				R.drawable.business_goods_4,R.drawable.business_goods_5,};
		return names[id];
	}
	
	/**
	 * 获取商品交易时间
	 * @param id( id>=0)
	 */
	public static int getGoodsCD(int id){
		// Same id order as the names, e.g. id 4 is 80.
		int[] cds = {20,18,5,6,80,120};
		return cds[id];
	}
	
	/**
	 * 每次交易最大的容量
	 * @param id( id>=0)
	 */
	public static int getGoodsVolume(int id){
		int[] volums = {5,15,70,125,540,900};
		return volums[id];
	}
	
	/**
	 * 购入价格变动的最小值
	 * @param id( id>=0)
	 */
	public static int getGoodsMarkMin(int id){
		int[] min = {800,200,500,250,80,50};
		return min[id];
	}
	
	/**
	 * 购入价格变动的最大值
	 * @param id( id>=0)
	 */
	public static int getGoodsMarkMax(int id){
		int[] max = {6500,2000,600,300,230,200};
		return max[id];
	}
	
	/**
	 * 出售价格变动的最小值
	 * @param id( id>=0)
	 */
	public static int getGoodsPriceMin(int id){
		int[] min = {1000,400,520,250,100,80};
		return min[id];
	}
	
	/**
	 * 出售价格变动的最大值
	 * @param id( id>=0)
	 */
	public static int getGoodsPriceMax(int id){
		int[] max = {6000,1950,600,300,220,180};
		return max[id];
	}
	
}
