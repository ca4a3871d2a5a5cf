/*
 * Holds the static layout and mapping tables for the farm and mine screens. The coordinate tables
 * give 16 on-screen positions, one per strip index 0–15, for a large layout and a 480x320 layout.
 * getLocationXY picks one of the farm tables by screen size, or scales it. The style tables map a
 * strip index to a ResBitmapMgr image code, which ResInfoView.updateBg uses to choose a strip
 * background. The scene and operation codes are shared integer tags.
 */
package com.pelmebex.sanguo.view.res;

import com.pelmebex.sanguo.config.ClientConfig;

public class ResConstants
{
	/*农田界面Package的坐标*/
    public static int[][] farmLocation = new int[][]{
		{285, 190}, // 0
		{375, 235},
		{200, 230},
		{285, 275},
		{370, 150},
		{470, 190},
		{105, 275},
		{195, 325},
		{475, 105},
		{560, 150},
		{110, 190}, // 10
		{200, 145},
		{285, 105},
		{370, 325},
		{470, 275},
		{560, 230}, // 15
    };
    
    /*新农田界面Package的坐标*/
    public static int[][] farmLocaltion_480x320 = new int[][]{
		{180, 130}, // 0
		{230, 158},
		{120, 155},
		{180, 188},
		{235, 103},
		{285, 130},
		{70, 190},
		{125, 220},
		{290, 75},
		{345, 100},
		{70, 130}, // 10
		{118, 98},
		{180, 75},
		{235, 215},
		{285, 185},
		{340, 160}, // 15
    };
    
    /**
     * Returns the 480x320 table below 800x480, the unscaled farmLocation table from 800x480 up to
     * 854x480, and a freshly scaled copy at or above 854x480.
     */
    public static int[][] getLocationXY(int rawStyle) {
        int[][] locationXY = farmLocation;
        if(!ClientConfig.isOver800x480()){
        	locationXY = farmLocaltion_480x320;
        }else{
        	if(ClientConfig.isOver854x480()){
	        	// Each point is multiplied by the screen scale factors and truncated by the int
	        	// cast; e.g. {285, 190} with scales 1.5 and 1.25 becomes {427, 237}.
	        	float scaleW = ClientConfig.getScreenScaleW();
	        	float scaleH = ClientConfig.getScreenScaleH();
		        // A new array is built, so the static farmLocation keeps its base values across
		        // calls.
		        int[][] grids854x480 = new int[locationXY.length][2];
		        for(int i=0; i < locationXY.length; i++){
		        	grids854x480[i][0] = (int) (locationXY[i][0] * scaleW);
		        	grids854x480[i][1] = (int) (locationXY[i][1] * scaleH);
		        }
		        locationXY = grids854x480;
        	}
        }
        // In the two unscaled cases the static array itself is returned, so a caller that writes
        // into it changes it for every later call.
        return locationXY;
    }
    
    /*城地界面Package的坐标*/
    public static int[][] mineLocation = new int[][]{
		{296, 197}, // 0
		{386, 240},
		{200, 240},
		{292, 285},
		{393, 153},
		{485, 198},
		{105, 288},
		{200, 330},
		{485, 108},
		{578, 153},
		{111, 199}, // 10
		{205, 154},
		{296, 106},
		{388, 330},
		{482, 286},
		{578, 240}, // 15
    };
    
    /*新城地界面Package的坐标*/
    public static int[][] mineLocation_480x320 = new int[][]{
		{172, 133}, // 0
		{228, 162},
		{115, 163},
		{170, 193},
		{230, 104},
		{285, 135},
		{60, 195},
		{115, 220},
		{290, 74},
		{345, 105},
		{65, 133}, // 10
		{120, 105},
		{175, 75},
		{230, 221},
		{287, 191},
		{345, 161}, // 15
    };
    
    /*农田和矿的类型数组*/
    public static int[] farmStyle = new int[]{ // 每个元素是每个条带的级别
    	14, 14, 14, 14, 14, 14, 
        13, 13, 13, 13, 13, 13, 13, 13, 13, 13};
    /**
     * Used by updateBg on non-zero pages: element 0 serves strips 0–5 and element 1 serves strips
     * 6 and up.
     */
    public static int[] farmStyles = new int[]{ 12, 11 };
    
    /**
     * Indexed by strip id 0–15 on page 0 of the plains scene; codes 14–17 load farm4–farm7.png,
     * e.g. strip 2 gives 16, which is farm6.png.
     */
    public static int[] plainFarmStyle = new int[]{
    	17, 17, 16,	16, 16, 16, 
        15, 15, 15, 15,
        14, 14, 14, 14, 14, 14};
    public static int[] plainFarmStyles = new int[]{ 14, 13 };
    
    public static int[] valleyFarmStyle = new int[]{
    	17, 17, 16, 16, 16,	16, 
        15, 15, 15, 15,
        14, 14, 14, 14, 14, 14};
    public static int[] valleyFarmStyles = new int[]{ 14, 13 };

    /**
     * Strip codes 21–24 for the 16 mine positions, matching the MINE1–MINE4 codes in ResBitmapMgr.
     */
    public static int[] mineStyle = new int[]{
    	24, 24, 24, 
        23, 23, 23,
        22, 22, 22, 22,
        21, 21, 21, 21, 21, 21};
    
    // farm
    public static final int FARM_CITY 	  = 0;
    /**
     * Scene codes 0–2 are the currentSceneId values that updateBg switches on; they equal the
     * background codes in ResBitmapMgr.
     */
    public static final int FARM_PLAIN   = 1;
    public static final int FARM_VALLEY = 2;
    // mine
    public static final int FARM  = 3;
    public static final int MINE  = 4;

    // 农田操作
    static final public int TAG_FARM_OCCUPY = 1; // 占领
    /**
     * Operation tags take distinct values 1–9 across the farm, mine and add actions.
     */
    static final public int TAG_FARM_RUSH   = 2; // 急速收割
    static final public int TAG_FARM_ABANDON = 3; // 放弃
    
    // 矿操作
    static final public int TAG_MINE_OCCUPY = 4; // 占领
    static final public int TAG_MINE_RUSH   = 5; // 急速收割
    static final public int TAG_MINE_ABANDON = 6; // 放弃
    // 农田添加
    static final public int TAG_FARM_ASSART     = 7; // 开荒
    static final public int TAG_FARM_STORM      = 8; // 暴风
    static final public int TAG_FARM_ADD_OCCUPY = 9; // 占领
}
