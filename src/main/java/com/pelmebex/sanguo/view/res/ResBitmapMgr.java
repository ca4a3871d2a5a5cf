/*
 * Loads and supplies the bitmaps for the resource screens, keyed by integer codes. A single shared
 * instance extends BitmapManager<Integer>, and its loadBitmap turns a key into an asset image read
 * through AssetsFileLoader from PathDefine.RES_PATH. Keys 0–2 map to the scene backgrounds
 * farm_bg0–bg2.jpg, and keys 11–17 map to the strip images farm1–farm7.png. A failed load falls
 * back to the first image of the same group. ResInfoView asks for these bitmaps through getData,
 * using values taken from the ResConstants style tables.
 */
package com.pelmebex.sanguo.view.res;

import android.graphics.Bitmap;

import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.BitmapManager;

public class ResBitmapMgr extends BitmapManager<Integer>
{
	private static final String TAG = ResBitmapMgr.class.getSimpleName();
	
	/**
	 * Created on the first getInstance call and kept from then on; the constructor is private, so
	 * getInstance is the only way to obtain the manager.
	 */
	private static ResBitmapMgr _instance = null;
	
	public static ResBitmapMgr getInstance()
	{
		if (_instance == null)
		{
			_instance = new ResBitmapMgr();
		}
		return _instance;
	}
	
	private ResBitmapMgr()
	{}
	
	// 资源背景地图
	final static int BACKGROUND_CITY    = 0;
	/**
	 * Background codes; loadBitmap handles only values 0–2, and any key without a case in its
	 * switch returns null.
	 */
	final static int BACKGROUND_PLAIN   = 1;
	final static int BACKGROUND_VALLEY  = 2;
	final static int BACKGROUND_FARM    = 3;
	final static int BACKGROUND_MINE    = 4;
	
	// 农田类型
	final static int FARM1 = 11;
	/**
	 * Strip image codes 11–17: code 10+n loads farmn.png, e.g. FARM4 = 14 loads farm4.png.
	 */
	final static int FARM2 = 12;
	final static int FARM3 = 13;
	final static int FARM4 = 14;
	final static int FARM5 = 15;
	final static int FARM6 = 16;
	final static int FARM7 = 17;
	
	// 矿晶类型
	final static int MINE1 = 21;
	final static int MINE2 = 22;
	final static int MINE3 = 23;
	final static int MINE4 = 24;

	/**
	 * Takes one key and returns the decoded image or null; the switch picks the file, then a
	 * second pass reloads the group's first image if that load gave null.
	 */
	@Override
	protected Bitmap loadBitmap(Integer key)
	{
		Bitmap bitMap = null;
        // Switching on the Integer unboxes it, so a null key throws NullPointerException here.
        switch(key)
        {
        // 城
        case BACKGROUND_CITY:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm_" + "bg0" + ".jpg");
            break;
        // 平原
        case BACKGROUND_PLAIN:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm_" + "bg1" + ".jpg");
            break;
        // 谷地
        case BACKGROUND_VALLEY:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm_" + "bg2" + ".jpg");
            break;

        /*------农田------*/
        // 农田1
        case FARM1:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm1" + ".png");
            break;
        // 农田2
        case FARM2:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm2" + ".png");
            break;
        // 农田3
        case FARM3:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm3" + ".png");
            break;
        // 农田4
        case FARM4:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm4" + ".png");
            break;
        // 农田5
        case FARM5:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm5" + ".png");
            break;
        // 农田6
        case FARM6:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm6" + ".png");
            break;
        // 农田7
        case FARM7:
        	bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm7" + ".png");
            break;
        }
        
        // 加载失败时使用默认图片
        if (key == ResBitmapMgr.BACKGROUND_CITY ||
        	key == ResBitmapMgr.BACKGROUND_PLAIN ||
        	key == ResBitmapMgr.BACKGROUND_VALLEY)
        {
            // A missing bg1 or bg2 is replaced by bg0; a failed bg0 is simply tried once more.
            if (bitMap == null)
            {
                bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm_" + "bg0" + ".jpg");
            }
        }
        if (key == ResBitmapMgr.FARM1 ||
        	key == ResBitmapMgr.FARM2 ||
        	key == ResBitmapMgr.FARM3 ||
        	key == ResBitmapMgr.FARM4 ||
        	key == ResBitmapMgr.FARM5 ||
        	key == ResBitmapMgr.FARM6 ||
        	key == ResBitmapMgr.FARM7)
        {
            // Any failed farm2–farm7 falls back to farm1.png, so e.g. a missing farm6 still shows
            // the first strip image.
            if (bitMap == null)
            {
                bitMap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.RES_PATH + "farm1" + ".png");
            }
        }
        // Null only when the key has no case above or the fallback file also fails to load.
        return bitMap;
	}

}
