/*
 * Loads cruise event images as Bitmaps by numeric id. It also maps a label string to its position
 * in a fixed list of 29 labels.
 */
package com.pelmebex.sanguo.rawdata;

import android.graphics.Bitmap;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class CruiseImgRawMgr extends BitmapManager<Integer>{

	private static CruiseImgRawMgr _instance = null;
	/**
	 * Order matters here, because a label's position in this comma-split list is the value
	 * getImgIndex returns.
	 */
	private String[] strArray="清晨,中午,傍晚,深夜,集市,酒肆,赌场,怡红院,城垣,农舍,运河,竹林,桃园,古刹,荒野,沙漠,擒贼,斗酒,联诗,聚饮,闲聊,赏舞,观天,访贤,赛马,比武,垂钓,探宝,祈愿".split("\\,");
	


	public static CruiseImgRawMgr getInstance() {
		if (_instance == null) {
			_instance = new CruiseImgRawMgr();
		}
		return _instance;
	}
	
	private CruiseImgRawMgr(){
		
	}
	
	/**
	 * Returns 0 when no label matches, which is the same value the first label gives. strs must be
	 * non-null, since equals is called on it.
	 */
	public int getImgIndex(String strs){
		int result=0;
		if(Log.enable)
		Log.i("getImgIndex=", "strs="+strs);
		for (int i = 0; i < strArray.length; i++) {
			if(strs.equals(strArray[i])){
				result=i;
				if(Log.enable)
				Log.i("getImgIndex=", "i="+i+"，strArray[i]="+strArray[i]);
				break;
			}
		}
		
		return result;
		
	}

	@Override
	protected Bitmap loadBitmap(Integer imgId) {
	
		Bitmap img = AssetsFileLoader.getInstance().loadImageFile("c_common/cruise/event_img/cruise_"+imgId+".png");
		// A missing cruise image falls back to image 0 under the equipment image path.
		if( null == img){
			   
			img = AssetsFileLoader.getInstance().loadImageFile(PathDefine.EQUIPMENT_IMAGE_PATH+"0"+".png");
		}
		return img;
	}

}
