/*
 * Builds an asset path for each duel image from a PathDefine directory constant, the numeric id
 * and a file extension. It then passes that path to the shared AssetsFileLoader instance, which
 * decodes it into a Bitmap.
 */
package com.pelmebex.sanguo.view.duel;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class DuelResourceMrg {
	
	// 读取图集，文件名为编号，如1.png
	public static Bitmap loadActionEffectAnimImage(int effectId)
	{
		return AssetsFileLoader.getInstance().loadImageFile(PathDefine.ACTION_EFFECT_FILE_PATH + effectId+".png");
	}
	
	// 读取图集，文件名为编号，如1.png
	public static Bitmap loadSoldierAnimImage(int imageId)
	{
		return AssetsFileLoader.getInstance().loadImageFile(PathDefine.SOLDIER_ANIM_FILE_PATH + imageId+".png");
	}
	
	// 读取图集，文件名为编号，如1.jpg
	public static Bitmap loadDuelBackGround(int imageId)
	{
		// Backgrounds are the only images here read as .jpg; the other three loaders use .png.
		return AssetsFileLoader.getInstance().loadImageFile(PathDefine.DUEL_BACKGROUND_FILE_PATH + imageId+".jpg");
	}
	
	// 读取文字图集，文件名为编号，如1.png
	public static Bitmap loadTextImage(int imageId)
	{
		return AssetsFileLoader.getInstance().loadImageFile(PathDefine.DUEL_TEXT_IMAGE_PATH + imageId+".png");
	}
}
