/*
 * Static helpers bound to the running activity from GameMain. One decodes an image resource and
 * enlarges it by a factor taken from screen density. The other checks the screen size class.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.config.ClientConfig;

public class ScreenFixing {
	
	public static BitmapDrawable getThumb(int imageRourceId){
		Context c = GameMain.getInstance().getActivity();
		Bitmap bmp = BitmapFactory.decodeResource(c.getResources(), imageRourceId);
		Matrix m = new Matrix();
		//实际设备缩放
		float multiple = ClientConfig.getScreenDensity();
		//缩放倍数取密度减一，最小为1
		multiple = (multiple - 1) > 1 ? (multiple - 1) : 1;
		if(Log.enable){Log.i("foodmarketFixing", "getScreenScaleW()="+ClientConfig.getScreenScaleW()+"getScreenScaleH()="+ClientConfig.getScreenScaleH());}
		m.postScale(multiple, multiple);	
		// Scales the whole bitmap with filtering enabled.
		Bitmap bdmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),bmp.getHeight(), m, true);
		return new BitmapDrawable(c.getResources(), bdmp);
	}
	static public boolean isTablet(){
		Context c = GameMain.getInstance().getActivity();
		// Large and extra-large size classes count as tablets.
		if ((c.getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= 
				Configuration.SCREENLAYOUT_SIZE_LARGE) {
				return true;
			} else {
				return false;
			}
	}
}
