/*
 * Reads the display metrics of the game's activity once, sorts the screen into one of three size
 * classes, and keeps width, height, dpi and class in static fields that every other method reads.
 * loadConfig must run first; before it, sizes are 0, the class is 0 and the integer density is 1,
 * so every size test returns false. For the 800x480 and 480x320 branches the stored size is
 * replaced by that baseline, while the other branches keep the real pixels, so later tests see the
 * adjusted values. The remaining methods combine these fields into device tests and pixel
 * conversions.
 */
package com.pelmebex.sanguo.config;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.union.UnionSet;

public class ClientConfig {
    /**
     * Dpi thresholds compared with the stored densityDpi by the tests below.
     */
    public final static int SCREEN_LARGE_MDPI = 160;// 应该是大尺寸mdpi 160DPI
    public final static int SCREEN_NORMAL_DPI = 240;
    public final static int SCREEN_NORMAL_XHDPI = 320;
    
    /**
     * Size classes stored in _screenPixelsType; their numeric order matters, since isOver800x480
     * and the isOver854x480 tests compare with >= and >.
     */
    public final static byte PX480x320 = 1;
    public final static byte PX800x480 = 2;
	public final static byte PX1280x720 = 3;

	/**
	 * Set true only by the third branch of loadConfig, for screens classed PX800x480 that keep
	 * their real size.
	 */
	private static boolean _isover480x320 = false;
	/**
	 * Integer density, densityDpi / 160 truncated, so 240 dpi gives 1 and 480 dpi gives 3.
	 */
	private static int screenDensity = 1;
	private static int _screenWidth = 0;
	private static int _screenHeight = 0;
	private static byte _screenPixelsType = 0;
	private static int _screenDensityDpi = 0;
	
	/**
	 * 加载客户端配置信息
	 */
	public static void loadConfig() {
		// Needs GameMain to already hold an activity; the metrics come from its default display.
		Activity avy = GameMain.getInstance().getActivity();
		DisplayMetrics dm = new DisplayMetrics();  
		avy.getWindowManager().getDefaultDisplay().getMetrics(dm);
		_screenWidth = dm.widthPixels;
		_screenHeight = dm.heightPixels;
		_screenDensityDpi = dm.densityDpi;
		screenDensity = dm.densityDpi / 160;

		if (Log.enable) Log.i("TIGER", "_screenDensityDpi=" 
				+ _screenDensityDpi);

		// Branches are tried in order. Example: 854x480 fails here because the width is not above
		// 854, lands in the second branch and is stored as 800x480; 1024x600 passes here and keeps
		// its real size.
		if (_screenWidth > 854 && _screenHeight > 480) { // 1280x720
			_screenPixelsType = PX1280x720;
			_screenWidth = dm.widthPixels;
			_screenHeight = dm.heightPixels;
		} else if (_screenWidth >= 800 && _screenHeight >= 480) { // 800x480
			_screenPixelsType = PX800x480;
			_screenWidth = 800;
			_screenHeight = 480;
		} else if(_screenWidth > 480 && _screenHeight > 320){
			_screenPixelsType = PX800x480;
			_isover480x320 = true;
		}else { // 480x320
			_screenPixelsType = PX480x320;
			_screenWidth = 480;
			_screenHeight = 320;
		}

		if (Log.enable) {
			Log.i(ClientConfig.class.getSimpleName(), "screenPixelsType="
					+ _screenPixelsType + "/" + "screenDensityDpi="
					+ _screenDensityDpi + "/" + "screenWidth="
					+ _screenWidth + "x" + _screenHeight);
		}
	} // #end loadConfig method.

	public static int getScreenWidth() {
		return _screenWidth;
	}

	public static int getScreenHeight() {
		return _screenHeight;
	}

	public static int getScreenDensity() {
		if (Log.enable)
			Log.i("Config", "屏幕像素密度="+screenDensity);
		return screenDensity;
	}

	/**
	 * 0 selects width; any other value selects height.
	 */
	public static int getScreenWH(int wh) {
		if (wh == 0)
			wh = _screenWidth;
		else
			wh = _screenHeight;
		return wh;
	}
	
	public static byte getPixelsType() { return _screenPixelsType; }
	/** 
	 * 当前屏幕宽高是否大于2048*1080
	 * @return 
	 */
	public static boolean isOver2048X1080(){
		boolean isOver2048X1080 = false;
		if(_screenWidth >= 2048 && _screenHeight >= 1080){
			isOver2048X1080 = true;
		}
		return isOver2048X1080;
	}
	
	/**
	 * 当前屏幕宽高是否大于1920*1080，且dpi大于320
	 */
	public static boolean isOver1920X1080(){
		boolean isOver1920X1080 = false;
		if(_screenWidth >= 1920 && _screenHeight >= 1080 && 
		   _screenDensityDpi > SCREEN_NORMAL_XHDPI){
			isOver1920X1080 = true;
		}
		return isOver1920X1080;
	}

	/** 
	 * 当前屏幕宽高是否大于1280*800
	 * @return 
	 */
	public static boolean isOver1280X800(){
		boolean isOver1080X720 = false;
		// Uses OR, so one dimension at its threshold is enough: 1280x720 returns true.
		if(_screenWidth >= 1280 || _screenHeight >= 800){
			isOver1080X720 = true;
		}
		return isOver1080X720;
	}
	
	public static boolean isLargerThan1280X800(){
		// Strict comparison: a screen of exactly 1280x800 returns false here.
		return _screenWidth > 1280 || _screenHeight > 800;
	}
	
	/** 
	 * 当前屏幕宽高是否大于1080*720
	 * @return 
	 */
	public static boolean isOver1080X720(){
		boolean isOver1080X720 = false;
		if(_screenWidth >= 1080 || _screenHeight >= 720){
			isOver1080X720 = true;
		}
		return isOver1080X720;
	}

	public static boolean isOver960X640(){
		boolean isOver960X640 = false;
		if(_screenWidth >= 960 || _screenHeight >= 640){
			isOver960X640 = true;
		}
		return isOver960X640;
	}

	/**支持的蓝叠模拟分辨率为
	 * 1280x720
	 * 1120x700
	 * 1024x600
	 * **/
	public static boolean isBlueStack(){
		boolean isBlueStackScreenSize = false;
		// Needs exact width, height and 160 dpi; a 1280x720 screen at any other dpi does not
		// match.
		if((_screenWidth == 1024 && _screenHeight == 600 && _screenDensityDpi == SCREEN_LARGE_MDPI) ||
			(_screenWidth == 1120 && _screenHeight == 700 && _screenDensityDpi == SCREEN_LARGE_MDPI) ||
			(_screenWidth == 1280 && _screenHeight == 720 && _screenDensityDpi == SCREEN_LARGE_MDPI)
		  ){
			isBlueStackScreenSize = true;
		}
		return isBlueStackScreenSize;
	}
	
	/** 
	 * 当前屏幕宽高是否等于960*640
	 * @return
	 */
	public static boolean isEqual960X640(){
		boolean isEqual960X640 = false;
		if(_screenWidth == 960 
		   && _screenHeight == 640){
			isEqual960X640 = true;
		}
		return isEqual960X640;
	}
	
	/** 
	 * 当前屏幕分辨率类型是否大于800*480
	 * @return 
	 */
	public static boolean isOver800x480(){
		boolean isOver800x480 = false;
		// True for PX800x480 and PX1280x720, including screens from the third branch of
		// loadConfig.
		if(_screenPixelsType >= PX800x480 ){
			isOver800x480 = true;
		}
		return isOver800x480;
	}
	
	 /** 
	 * 当前分辨率类型是否大于854*480
	 * @return 
	 */
	public static boolean isOver854x480(){
		boolean isOver854x480 = false;
		// Only PX1280x720 is above PX800x480, so this holds only for screens wider than 854 and
		// taller than 480.
		if(_screenPixelsType > PX800x480){
			isOver854x480 = true;
		}
		return isOver854x480;
	}
	
	/** 
	 * 当前屏幕宽高是否大于854*480
	 * 且屏幕dpi不低于320
	 * @return 
	 */
	public static boolean isOver854x480x320(){
		boolean isOver854x480x320 = false;
		if(_screenPixelsType > PX800x480
		   && _screenDensityDpi >= SCREEN_NORMAL_XHDPI){
			isOver854x480x320 = true;
		}
		return isOver854x480x320;
	}
	
	/** 
	 * 当前屏幕宽高是否大于854*480
	 * 且屏幕dpi不高于240
	 * @return 
	 */
	public static boolean isOver854x480x240(){
		boolean isOver854x480x240 = false;
		if(_screenPixelsType > PX800x480
		   && _screenDensityDpi <= SCREEN_NORMAL_DPI){
			isOver854x480x240 = true;
		}
		return isOver854x480x240;
	}
	
	/**是否大于480*320
	 */
	public static boolean isOver480x320(){
		return _isover480x320;
	}

	/** 获得当前屏幕的dpi**/
	public static int getDensityDpi() { return _screenDensityDpi; }
	
	/** 当前屏幕的dpi>= 230，且不是高dpi的pad**/
	public static boolean isHightDpi(){
		boolean result = false;
		// Example: 240 dpi at 1280x720 returns false because isHighDpiPad holds; 320 dpi at a
		// stored 800x480 returns true.
		if((_screenDensityDpi - 230) >= 0
			&& !isHighDpiPad()
			&& !isVeryHighDpiPad()){
			result = true;
		}
		return result;
	}
	
	public static float getScreenScaleW(){
		// Ratio to the 800x480 baseline: a stored 1280x720 screen gives 1.6 wide and 1.5 high.
		return ((float)_screenWidth) / 800f;
	}

	public static float getScreenScaleH(){
		return ((float)_screenHeight) / 480f;
	}
	
	public static int getTextSize(int px) {
		// Only the PX480x320 class scales text, by 16/24 with integer division: 24 becomes 16, 20
		// becomes 13.
		int textPx = px;
		int pt;
		if (_screenPixelsType == PX480x320) {
			pt = 16;
			textPx = (px * pt) / 24;
		}
		return textPx;
	}
	
	 /** 
	  * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
	  */
	 public static int dip2px(float dpValue) {
		 // Uses the system density, not the stored integer density; adding 0.5 before the cast
		 // rounds positive results, e.g. 7 dp at 1.5 gives 10.5 + 0.5 = 11.
		 final float scale = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density; 
			 return (int) (dpValue * scale + 0.5f);
	 }
	 
	/** 
	  * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	  */
	 public static int px2dip(float pxValue) {
		 final float scale = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().density; 
		 return (int) (pxValue / scale + 0.5f);
	 }
	 
	  
	 /** 
	  * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	  */
	 public static int px2sp(float pxValue) {
		 // Uses scaledDensity, which follows the user's font-size setting, rather than density.
		 final float scale = GameMain.getInstance().getActivity().getResources().getDisplayMetrics().scaledDensity; 
		 return (int) (pxValue / scale + 0.5f);
	 }
	 
	/** 如果是高dpi  宽 800 x 高 480 = 高清模式**/
	public static boolean isHighDefinitionMode(){
		boolean isHighDefinitionMode = false;
		// Excludes the exact 960x640 size even when the other two tests pass.
		if(!isEqual960X640()
		   && isHightDpi() 
		   && isOver800x480()){
			isHighDefinitionMode = true;
		}
		return isHighDefinitionMode;
	}
	
	/**
	 * 满足 宽大于960或高大于640，且dpi大于160并不超过240
	 * **/
	public static boolean isHighDpiPad(){
		boolean result = false;
		if((_screenWidth > 960 || _screenHeight > 640)
				&&
		   _screenDensityDpi > SCREEN_LARGE_MDPI && 
		   _screenDensityDpi <= SCREEN_NORMAL_DPI){
			
			result = true;
		}
		return result;
	}
	
	public static boolean isHuaWeiMatePhoneScreen(){//华为Mate系列
		boolean result = false;
		if(_screenWidth == 1220 && _screenHeight == 720 && _screenDensityDpi == 240){
			result = true;
		}
		return result;
	}
	
	
	/**
	 * 更加高dpi的pad
	 * 平板，宽不小于1920或高不小于1080，且dpi不小于300
	 * @see ScreenFixing#isTablet()
	 *  **/
	public static boolean isVeryHighDpiPad(){
		boolean isHighDpiHuaWeiPad = false;
		// Depends on ScreenFixing.isTablet as well as the stored size and dpi; either dimension
		// reaching its threshold is enough.
		if(ScreenFixing.isTablet()
		   && (_screenWidth >= 1920 || _screenHeight >= 1080)
		   && _screenDensityDpi >= 300){
			isHighDpiHuaWeiPad = true;
		}
		return isHighDpiHuaWeiPad;
	}

	/** 在当前高dpi模式下变成原来的 2/3再次的乘上3/2**/
	public static int getFixingPx(int px){
		// Two separate adjustments: in high-definition mode px is cut to 2/3 with integer division
		// and converted as dp, e.g. 30 at density 1.5 becomes dip2px(20) = 30; when
		// Common.getTypes() returns 1 the result is replaced by px*2/3, overriding the first step.
		int afterChangePix = px;

		if(isHighDefinitionMode()){
			afterChangePix = ClientConfig.dip2px((px * 2) / 3);
		}
		
		if(Common.getTypes() == 1)
			afterChangePix = (px * 2) / 3;
		
		return afterChangePix;
	}
	
	// 是否是泰国渠道且为800X480
	public static boolean isThaiAND800X480(){
		boolean isThai800X480 = false;
		// The exact 800x480 test also matches screens normalised by loadConfig, e.g. a real
		// 854x480.
		if(UnionSet.isThai
		   && _screenWidth ==  800 && _screenHeight == 480){
			isThai800X480 = true;
		}
		return isThai800X480;
	}
	
	public static boolean _800X480WithVirtualBoard(){
		Log.i("isBetween480X320And800X480", "_screenWidth=" + _screenWidth + ",_screenHeight=" + _screenHeight + ",_screenDensityDpi=" + _screenDensityDpi);
		// Screens from the third branch of loadConfig keep their real width, so e.g. 782x480 at
		// 240 dpi returns true, while a stored width of exactly 800 does not.
		return _screenWidth > 480 && _screenWidth < 800 
				&& _screenHeight == 480
				&& 
				_screenDensityDpi > SCREEN_LARGE_MDPI 
				&&
				_screenDensityDpi <= SCREEN_NORMAL_DPI;
	}
	

	/** 1280x800 且 dpi 在 280 与 290 之间（不含）的屏幕 **/
	public static boolean isSpecial1280X800(){
		boolean isSpecial1280X800 = false;
		if(getScreenWidth() == 1280
			&& getScreenHeight() == 800
			&& getDensityDpi() > 280
			&& getDensityDpi() < 290 
			){
			isSpecial1280X800 = true;
		}
		return isSpecial1280X800;
	}
}
