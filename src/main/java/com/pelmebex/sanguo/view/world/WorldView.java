/*
 * Builds the scrollable world map: loadBackground creates the draggable map layer and loads the
 * map and city bitmaps, then init fills that layer with one inflated city view per visible city,
 * picks each view's image, flag, ring and open state from the player's kingdom, current city and
 * levels, and offsets the layer so the player's city sits near screen centre. onFinishInflate runs
 * loadBackground before init, because init reads the layer and both bitmaps, and then attaches the
 * controller. Click listeners reach only cities collected during init, so
 * setCityPathOnClickListener must follow init. Detaching recycles both bitmaps.
 */
package com.pelmebex.sanguo.view.world;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.City;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.common.CityRaw;
import com.pelmebex.sanguo.rawdata.common.SeigeCityRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;
import com.pelmebex.sanguo.view.common.ScaleableImageView;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.kindomFight.KindomFightEntranceView;

import java.util.ArrayList;
import java.util.List;

public class WorldView extends GameViewBase<IWorldView> implements IWorldView,IOnKeyBackDown
{
	public static WorldCityInfoView testMoveImage = null;
	public static String testMoveText = "";
	
	/**
	 * Draggable layer that holds the map background, the entrance views and every city view; it is
	 * created anew in each loadBackground call.
	 */
	private DragScaleableLayout _dsMap = null;
	
	private ScaleableImageView _ivMineFightEnter = new ScaleableImageView(getContext());
	
	private KindomFightEntranceView kindomFightEntranceView = null;
	
	Bitmap bitmap = null;
	List<City> visibleCityList  = null;
	
	// 城池和城池特效
	public List<CityRaw> _cityRaw = new ArrayList<CityRaw>();
	public List<SeigeCityRaw> seigeCityRawList = new ArrayList<SeigeCityRaw>();
	/**
	 * Only cities whose operable value is non-zero land here, so only they receive the listener
	 * from setCityPathOnClickListener.
	 */
	private List<WorldCityInfoView> _world_CityViews = new ArrayList<WorldCityInfoView>();
	
	private Bitmap _world_cityImg;
	
	// 城池旗;    [0] - 魏旗,   [1] - 蜀旗,    [2] - 吴旗
    private int[] cityFlag = new int[]
    {
      R.drawable.wei_flag, R.drawable.shu_flag,R.drawable.wu_flag
    };
    
    // 攻城战特效
    private int[] seigeImg = new int[]
    {
    	R.drawable.seige_city_flag, R.drawable.seige_city
    };
    
    /**
     * City view size in pixels, picked by layout type in init.
     */
    int cityInfoWidth = 0;
    int cityInfoHeight = 0;
    
    /**
     * Position of the city being placed, reused across loop passes; type 1 scales raw positions by
     * 0.65.
     */
    int cityPosX = 0;
    int cityPosY = 0;
    
    int seigeCityPosX = 0;
    int seigeCityPosY = 0;
    
    float scrScale = 1.0f;
	
    
    /**
     * Inflation constructor; layout work waits for onFinishInflate.
     */
    public WorldView(Context context,AttributeSet attrs)
    {
    	super(context,attrs);
    }
    
    @Override
    protected void onFinishInflate()
    {
    	super.onFinishInflate();
    	// Order matters: init clears and fills _dsMap and uses bitmap, which only exist after
    	// loadBackground.
    	loadBackground();
    	// visibleCityList is passed through, and a null list makes init read the visible cities
    	// from the world model.
    	init(visibleCityList);
    	
    	// The controller is created after init, so the city list it attaches listeners to is
    	// already filled.
    	this.setController(new WorldViewController(this));
    	
    	GuideManager.getInstance().triggerGuidEvent(30001);
    }
    
    @Override
    public void initMineFightEnter()
    {
    	_ivMineFightEnter.setBackgroundResource(R.drawable.minefight_enter);
    	
    	AbsoluteLayout.LayoutParams lp = null;      
        // Type 1 uses a smaller size and offset than type 0 (88x86 at 150,50 against 136x132 at
        // 200,50).
        if(Common.getTypes() == 1)
        {
        	lp = new AbsoluteLayout.LayoutParams(88,86,150,50);
        } 
        else if(Common.getTypes() == 0)
        {
        	lp = new AbsoluteLayout.LayoutParams(136,132,200,50);
        }
    	_ivMineFightEnter.setLayoutParams(lp);
    	// The parent check keeps the shared image view from being added twice; init clears _dsMap
    	// first, so each init adds it again.
    	if (_ivMineFightEnter.getParent() == null)
    	{
    		_dsMap.addView(_ivMineFightEnter);
    	}
    }
    
    @Override
    public void setMineFightOnClickListener(OnClickListener listener)
    {
    	_ivMineFightEnter.setOnClickListener(listener);
    }
    
    private void initKindomFightEnter()
    {
    	AbsoluteLayout.LayoutParams lp = null;
    	if(Common.getTypes() == 1)
        {
        	lp = new AbsoluteLayout.LayoutParams(104,98,306,88);
        } 
        else if(Common.getTypes() == 0)
        {
        	lp = new AbsoluteLayout.LayoutParams(160,151,466,138);
        }
    	
    	// A fresh entrance view is inflated on each call, so the parent check below always finds
    	// it detached.
    	kindomFightEntranceView = (KindomFightEntranceView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.kindomfight_entrance, null);

    	if (kindomFightEntranceView.getParent() == null)
    	{
    		_dsMap.addView(kindomFightEntranceView, lp);
    	}
    }
    
    @Override
    public void init(List<City> list)
    {	
    	// Clears earlier city and entrance views from the layer before rebuilding.
    	_dsMap.removeAllViews();
    	
    	_cityRaw.clear();
    	_world_CityViews.clear();
        
    	// Both fight entrances appear only when the player belongs to a kingdom, where -1 means
    	// none.
    	if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() != -1)
    	{
    		initMineFightEnter();
    		initKindomFightEnter();
    	}
    	
        switch (Common.getTypes())
        {
             case 0:
            	 cityInfoWidth = 126;
            	 cityInfoHeight = 100;
            	 break;
             
             case 1:
            	 cityInfoWidth = 90;
            	 cityInfoHeight = 75;
            	 break;
            	 
    		 default:
    			 break;
        }
        
        // Removes everything from this view, including _dsMap and masks or castle buttons from an
        // earlier init; _dsMap is added back below.
        removeAllViews();
        
        if (list == null)
        {
        	list = GameModel.getInstance().getModelDataRoot().getWorldModelData().getVisibleCityList();
        }
        
        PlayerInfoData user = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
        // Player's current city; later steps read its level limit and position, so it must resolve
        // to a raw record.
        CityRaw playerCity = CityRwaDataMgr.getInstance().getData(user.getCurrentCityRawId());
        
        for (int i = 0; i < list.size(); i++)
        {
        	CityRaw cityRaw = CityRwaDataMgr.getInstance().getData(list.get(i).getRawId());
        	// Cities without raw data, or any city when the city image failed to load, are skipped
        	// with no view.
        	if (cityRaw == null || _world_cityImg == null)
        	{
        		continue;
        	}

			// 城池信息视图
			WorldCityInfoView city = (WorldCityInfoView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.world_city_info, null);
        	
            // Kingdom index from the raw id's hundreds digit: raw id 205 gives 205/100 - 1 = 1,
            // the second flag; ids below 100 give -1, meaning no kingdom.
            int kindId = list.get(i).getRawId() / 100 - 1;
            
            switch (Common.getTypes())
            {
                case 0:
                	cityPosX = cityRaw.getPosX();
                	cityPosY = cityRaw.getPosY();
                	break;
                
                case 1:
                	cityPosX = Math.round(cityRaw.getPosX() * 0.65f);
                	cityPosY = Math.round(cityRaw.getPosY() * 0.65f);
                	 break;
           	 
       		 default:
       			 break;
       		 
            }
            
	    	Bitmap cityImg = _world_cityImg;
	    	
	    	Drawable drawable = null;
	    	boolean isOpenView = true;
	    	boolean isMainCity = false;
	    	// A player with kingdom -1 is treated as matching every city below.
	    	boolean isSameKindom = (user.getKindomId() == kindId);
	        boolean isCurrentCity = (cityRaw.getId() == user.getCurrentCityRawId());
	        
	        if (user.getKindomId() == -1)
	        {
	        	isSameKindom = true;
	        }
	        
	        // A city starts closed when it belongs to another kingdom, is the player's current
	        // city, or the player's level exceeds its level limit.
	        if (!isSameKindom || isCurrentCity || user.getLevel().shortValue() > cityRaw.getLevelLimit())
			{
				isOpenView = false;
			}
	        
	        // Kingdom players get a ring: round_other_city by default, round_main_city for their
	        // current city, round_same_city for cities of their own kingdom.
	        if (user.getKindomId() != -1)
	        {
		        drawable = getResources().getDrawable(R.drawable.round_other_city);
	        
	        	if (user.getCurrentCityRawId() == cityRaw.getId())
	        	{
	        		isMainCity = true;
	        		drawable=getResources().getDrawable(R.drawable.round_main_city);
		        }
	        	else if (isSameKindom)
		        {
	        		drawable = getResources().getDrawable(R.drawable.round_same_city);
			    }
	        	
	        
	            // Operable 2 draws the full city image; operable 1 draws city_over with its name;
	            // any other value draws city_over with no name.
	            if(list.get(i).getOperable() == 2)
				{
	        		if (kindId == -1)
	        		{
	        			city.init(new BitmapDrawable(cityImg), null , null , false, cityRaw.getName(), isMainCity, "");
	        		}
	        		else
	        		{
	        			// 用户当前城市除外
		        		if (user.getCurrentCityRawId() != cityRaw.getId())
		        		{
		        			// Replaces the earlier open state: a non-current city opens only if it
		        			// is in the player's kingdom and has a higher level limit than the
		        			// player's city.
		        			if (isSameKindom && playerCity.getLevelLimit() < cityRaw.getLevelLimit())
		        			{
		        				isOpenView = true;
		        			}
		        			else
		        			{
		        				isOpenView = false;
		        			}
		        		}
		        		
		        		// The ring is shown only on cities whose level limit equals the player's
		        		// city; others get a flag with no ring.
		        		if (playerCity.getLevelLimit() == cityRaw.getLevelLimit())
		        		{
		        			city.init(new BitmapDrawable(cityImg), getResources().getDrawable(cityFlag[kindId]) , drawable , isOpenView, cityRaw.getName(), isMainCity, "");
		        		}
		        		else
		        		{
		        			city.init(new BitmapDrawable(cityImg), getResources().getDrawable(cityFlag[kindId]) , null , isOpenView, cityRaw.getName(), isMainCity, "");
		        		}
	        		}
	        		
				}
	            else if (list.get(i).getOperable() == 1)
	            {
	            	city.init(getResources().getDrawable(R.drawable.city_over), null , null , false, cityRaw.getName(), isMainCity, "");
                }
                else
                {
                	city.init(getResources().getDrawable(R.drawable.city_over), null , null , false , null, isMainCity, "");
                }
	        	
	        	
	        }
	        else
	        {
	        	// Player without a kingdom: a kingdomless city is closed when the player's city
	        	// has a higher level limit.
	        	if (kindId == -1)
	        	{	
	        		// 用户所在地图不具有该城市权限
	        		if (playerCity.getLevelLimit() > cityRaw.getLevelLimit())
	        		{
	        			isOpenView = false;
	        		}
	        	}
	        	
	        	if (user.getCurrentCityRawId() == cityRaw.getId())
	        	{
	        		drawable=getResources().getDrawable(R.drawable.round_main_city);
	        	}
	        	
	        	// A city above the player's level limit that is operable 1 shows city_over; every
	        	// other city shows the full image, and the ring is set only for the current city.
	        	if (!(playerCity.getLevelLimit() >= cityRaw.getLevelLimit()) && list.get(i).getOperable() == 1)
	        	{
	        		city.init(getResources().getDrawable(R.drawable.city_over), null , null , false, cityRaw.getName(), isMainCity, "");
	        	}
	        	else
	        	{
	        		city.init(new BitmapDrawable(cityImg), null , drawable , isOpenView, cityRaw.getName(), true, "");
	        	}
	        }
	        
	        
	        // The tag carries the raw city id for click handlers to read.
	        city.setTag(cityRaw.getId());
	        AbsoluteLayout.LayoutParams lp;
	        		lp = new AbsoluteLayout.LayoutParams(cityInfoWidth, cityInfoHeight, cityPosX, cityPosY);

	        		_dsMap.addView(city,lp);
	        		
	        		// 只有可操作城市响应点击
	    			if (list.get(i).getOperable() != 0)
	    			{
	    				_world_CityViews.add(city);
	    			}
	        		
	        		_cityRaw.add(cityRaw);
	        	
        }
        
		SeigeCityRaw[] seigeCityRaw = SeigeCityRawMgr.getInstance().getAllSeigeCityRaw();
		if (Log.enable)
		{
			Log.i("seige_city", "seigeCityRaw的个数"+seigeCityRaw.length);
		}
        seigeCityRawList.clear();
        
        // Map layer params sized to the background bitmap; the margins below shift it so the
        // player's city lands near screen centre.
        RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams(bitmap.getWidth(),bitmap.getHeight());
        
        int MarginX = 0;
        int MarginY = 0;
        
        int pixelsWidth = ClientConfig.getScreenWidth();
        int pixelsHeight = ClientConfig.getScreenHeight();
        
        int posX = 0;
        int posY = 0;
        
        // 城池位置坐标适配
        switch (Common.getTypes())
        {
             case 0:
            	 posX = playerCity.getPosX();
            	 posY = playerCity.getPosY();
            	 break;
             
             case 1:
            	 posX = Math.round(playerCity.getPosX() * 0.65f);
            	 posY = Math.round(playerCity.getPosY() * 0.65f);
            	 break;
            	 
    		 default:
    			 break;
        }
        
        if (Log.enable)
        {
        	Log.e("world", "posx:"+posX+" pixe: "+pixelsWidth/2+"bit:"+bitmap.getWidth());
        }
        
        // 让玩家所在城池尽量显示在屏幕中央，且地图不越界
        if (posX > pixelsWidth/2)
        {
        	if (posX + pixelsWidth/2 > bitmap.getWidth())
        	{
        		MarginX = pixelsWidth - bitmap.getWidth();

        		if (Log.enable)
        		{
        			Log.e("world", "MarginX:"+MarginX);
        		}
        	}
        	else
        	{
        		MarginX = -(posX - pixelsWidth/2);
        	}
        }
        
        if (posY > pixelsHeight/2)
        {
        	if (posY + pixelsHeight/2 > bitmap.getHeight())
        	{
        		MarginY = pixelsHeight - bitmap.getHeight();

        		if (Log.enable)
        		{
        			Log.e("world", "MarginY:"+MarginY);
        		}
        	}
        	else
        	{
        		MarginY = -(posY - pixelsHeight/2);
        	}
        }
        
        lpS.leftMargin = MarginX;
        lpS.topMargin = MarginY;
        
        // On non-tablet screens larger than 1280x800 the horizontal offset is dropped.
        if (!ScreenFixing.isTablet() && ClientConfig.isLargerThan1280X800())
        {
        	lpS.leftMargin = 0;
        }
        
       addView(_dsMap, lpS);
        
       // 大屏幕下先用遮罩盖住，待布局完成后再放大地图
       if (ClientConfig.isLargerThan1280X800())
       {
    	   final ImageView maskIv = new ImageView(getContext());
    	   maskIv.setBackgroundDrawable(bgbm);
    	   maskIv.setLayoutParams(new RelativeLayout.LayoutParams(ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight()));
    	   addView(maskIv);
    	   _dsMap.post(new Runnable()
    	   {
				@Override
				public void run()
				{
					if (ClientConfig.isLargerThan1280X800())
					{
						float scale = 1.5f;
						lpS.width = (int) (scale*bitmap.getWidth());
		        	    lpS.height = (int) (scale*bitmap.getHeight());
		        	    
		        	    _dsMap.setLayoutParams(lpS);
		        	    removeView(maskIv);
					}
   	  			}
    	   });
       }
       // When this also holds, a second mask and runnable are added; each runnable removes its own
       // mask. Scale is 2 above 2048x1080, else 1.5, and positive margins are clamped to 0.
       if (ClientConfig.isOver1920X1080())
       {
    	   final ImageView maskIv = new ImageView(getContext());
    	   maskIv.setBackgroundDrawable(bgbm);
    	   maskIv.setLayoutParams(new RelativeLayout.LayoutParams(ClientConfig.getScreenWidth(), ClientConfig.getScreenHeight()));
    	   addView(maskIv);
    	   _dsMap.post(new Runnable()
    	   {
				@Override
				public void run()
				{
					if (ClientConfig.isOver1920X1080())
					{
						float scale = (ClientConfig.isOver2048X1080()?2f:1.5f);
						lpS.width = (int) (scale*bitmap.getWidth());
		        	    lpS.height = (int) (scale*bitmap.getHeight());
		        	    
		        	    lpS.topMargin = lpS.topMargin>0?0:lpS.topMargin;
		        	    lpS.leftMargin = lpS.leftMargin>0?0:lpS.leftMargin;
		        	    _dsMap.setLayoutParams(lpS);
		        	    removeView(maskIv);
					}
   	  			}
    	   });
        }
        
        // Players above level 80 get a castle button pinned to the top right corner; clicking it
        // posts two messages to the main thread.
        if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue() > 80)
        {
	        final ImageView btn = new ImageView(getContext());
	        btn.setBackgroundResource(R.drawable.castle_entrance);
	        btn.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1401));
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5900, 1));
				}
			});
	        RelativeLayout.LayoutParams lpCastle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	        
	        // Type 1 sizes the button by the screen scale; other types keep wrap content unless
	        // the screen is over 2048x1080.
	        if (Common.getTypes() == 1)
	        {
		        lpCastle = new RelativeLayout.LayoutParams((int)(156*ClientConfig.getScreenScaleW()), (int)(98*ClientConfig.getScreenScaleH()));
	        }
	        else
	        {
	        	if (ClientConfig.isOver2048X1080())
	        	{
	        		lpCastle = new RelativeLayout.LayoutParams((int)(104*ClientConfig.getScreenScaleW()), (int)(65*ClientConfig.getScreenScaleH()));
	        	}
	        }
	        lpCastle.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	        lpCastle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        addView(btn,lpCastle);
	        
	        GameModel.getInstance().getModelDataRoot().getCastleCastleWorldModelData();
	    }
        
    }
    
    @Override
    public void loadBackground()
    {
    	// Each call replaces _dsMap, so views added to the previous layer are not carried over.
    	_dsMap = new DragScaleableLayout(getContext());
    	
    	bitmap = AssetsFileLoader.getInstance().loadImageFile(PathDefine.WORLD_CITY_SHOW_PATH + "world" + ".jpg");
	    _world_cityImg = AssetsFileLoader.getInstance().loadImageFile(PathDefine.WORLD_CITY_SHOW_PATH + "city" + ".png");
    
	    // The same drawable also paints the masks that init shows on large screens.
	    bgbm = new BitmapDrawable(bitmap);
	    _dsMap.setBackgroundDrawable(bgbm); // 覆盖之前的背景
	    
	  	// The layer starts at the bitmap's own size; init replaces these params with margined
	  	// ones.
	  	ViewGroup.LayoutParams lpS = new ViewGroup.LayoutParams(bitmap.getWidth(),bitmap.getHeight());
		_dsMap.setLayoutParams(lpS);
    }
    
    @Override
    public void setCityPathOnClickListener(OnClickListener listener)
    {
    	for (WorldCityInfoView iv : _world_CityViews)
    	{
    		iv.setOnClickListener(listener);
    	}
    }
    
    BitmapDrawable bgbm;
    
    @Override
    public void onDetachedFromWindow()
    {
    	super.onDetachedFromWindow();
    	
    	// Both bitmaps are recycled here, so loadBackground must run again before init or the
    	// background can be used.
    	if (null != bitmap && !bitmap.isRecycled())
    	{
    		bitmap.recycle();
		}
    	if (null != _world_cityImg && !_world_cityImg.isRecycled())
    	{
    		_world_cityImg.recycle();
		}
    }
    
    @Override
	public boolean onKeyBackDown()
    {
    	// Reports the back key as handled.
    	return true;
    }
    
    @Override
	public List<CityRaw> getCityRaw_list()
    {
		return _cityRaw;
	}
    
    @Override
    public List<SeigeCityRaw> getSeigeCityRawList()
    {
    	return seigeCityRawList;
    }
    
}
