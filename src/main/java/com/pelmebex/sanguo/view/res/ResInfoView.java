/*
 * Custom view for the detail panel of one occupied resource strip. After inflation, setupViews
 * looks up the child views once and adjusts the flag margins and text outlines for the screen. A
 * caller then passes the occupant's data in a Bundle to setResInfoView, which fills in the name,
 * shows a country flag, decides whether the protection label appears and stores gridId. updateBg
 * reads that stored gridId to choose the strip background through ResConstants and ResBitmapMgr,
 * so setResInfoView must run first. getFarmState reads back the state label text.
 */
package com.pelmebex.sanguo.view.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IGameViewBase;

/**
 * 资源占领详情页
 */
public class ResInfoView extends GameViewBase<IResInfoView> implements IResInfoView, IGameViewBase
{
    private static final String TAG = ResInfoView.class.getSimpleName();

    // View
    private ImageView _ivBackGround   = null; // 资源背景
    private ImageView _ivFlagState    = null; // 农田占领的状态(保护等)
	private TextView  _tvFarmStateName1 = null; // 农田占领的状态
	private TextView  _tvFarmStateName = null; // 农田占领的状态，带描边效果
    private ImageView _ivFlag         = null; // 农田占领玩家的国家旗帜背景
	private ImageView _ivresInfo_ivflag_country = null; // 农田占领玩家的国家旗帜
    private TextView  _tvName1         = null; // 占领玩家名，带描边效果
    private TextView  _tvName2 = null; // 占领玩家名

    /**
     * Strip index 0–15, stored by setResInfoView and used by updateBg to index the 16-entry style
     * tables.
     */
    private int gridId  = 0;  // 操作的资源条带Id
    private int occupyPlayerId = -1; //占领玩家id
    private long occupyTime = 0;	//占领玩家时间
	private int countryType = -1;   // 占领玩家国家类型 0:魏国 1:蜀国 2:吴国
	private Boolean isRushHarvest = false; // 农田是否处于急速收割状态
	
    /**
     * Last bitmap chosen by updateBg; it is kept when the scene code matches no case.
     */
    private Bitmap _imgBackGround = null; // 资源背景
    
    // Layout
    private LinearLayout _ivArrow = null; // 箭头

    public ResInfoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Child views are only available after inflation, so all view fields stay null until
     * setupViews runs here.
     */
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        this.setupViews();
    }
    
    @Override
    public void onDetachedFromWindow()
    {
    	super.onDetachedFromWindow();
    }
    
    @Override
    public void onAttachedToWindow()
    {
    	super.onAttachedToWindow();
    }    

    //设置所有操作过的View的显示
    public void setResInfoView(Bundle arg)
    {
    	// Every value comes from the Bundle; a missing key yields the Bundle default (null, false,
    	// 0 or 0L), so a missing "ki" gives country 0.
    	String nickName    = arg.getString("nickName");
		isRushHarvest      = arg.getBoolean("isRushHarvest");
		countryType        = arg.getInt("ki");
		int currentSceneId = arg.getInt("currentSceneId");
		occupyTime         = arg.getLong("occupyTime");
		// pt is the protection end time, compared with the current server time further down.
		long pt            = arg.getLong("pt");
		gridId = arg.getInt("gridId");
		
		// 占领玩家名
        _tvName1.setText(nickName);
        _tvName2.setText(nickName);
		
		/*------占领玩家国家旗------*/
		if (currentSceneId == 0)
		{
			// Scene 0 hides every flag and state view, whatever the country value is.
			_tvFarmStateName1.setVisibility(View.INVISIBLE);
			_tvFarmStateName.setVisibility(View.INVISIBLE);
			_ivFlagState.setVisibility(View.INVISIBLE);
			_ivFlag.setVisibility(View.INVISIBLE);
			_ivresInfo_ivflag_country.setVisibility(View.INVISIBLE);
		}
		// 有国家, 显示
		else if (countryType != -1 )
		{
			// Codes 0, 1 and 2 select the wei, shu and wu flag drawables; any other code leaves
			// both flag views as they were.
			switch (countryType)
			{
			case 0:
				_ivFlag.setVisibility(View.VISIBLE);
				_ivresInfo_ivflag_country.setVisibility(View.VISIBLE);
				_ivFlag.setBackgroundResource(R.drawable.farm_fragpole);
				_ivresInfo_ivflag_country.setBackgroundResource(R.drawable.castle_flag_wei);
				break;
			case 1:
				_ivFlag.setVisibility(View.VISIBLE);
				_ivresInfo_ivflag_country.setVisibility(View.VISIBLE);
				_ivFlag.setBackgroundResource(R.drawable.farm_fragpole);
				_ivresInfo_ivflag_country.setBackgroundResource(R.drawable.castle_flag_shu);
				break;
			case 2:
				_ivFlag.setVisibility(View.VISIBLE);
				_ivresInfo_ivflag_country.setVisibility(View.VISIBLE);
				_ivFlag.setBackgroundResource(R.drawable.farm_fragpole);
				_ivresInfo_ivflag_country.setBackgroundResource(R.drawable.castle_flag_wu);
				break;
			default:
				break;
			}	
		}
		// 无国家, 隐藏
		else if(countryType == -1 )
		{
			// With no country, both flag views are hidden; their drawables are still reset to the
			// pole and the wu flag.
			_ivFlag.setBackgroundResource(R.drawable.farm_fragpole);
			_ivresInfo_ivflag_country.setBackgroundResource(R.drawable.castle_flag_wu);
			_ivFlag.setVisibility(View.INVISIBLE);
			_ivresInfo_ivflag_country.setVisibility(View.INVISIBLE);
		}
		
		/*------处于保护状态, 显示 ------*/
		// 1.处于急速收割状态, 不改变状态文字
		if (isRushHarvest == true)
		{
			
		}
		// 2.和当前服务器时间比较 如果没到保护结束时间 则显示
		else if (isRushHarvest == false &&
				 pt - GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() > 0)
		{
			// Protection is active while pt is later than server time; e.g. pt 1000 and server
			// time 900 give 100 > 0, so the label reads 保护. In scene 0 the views are updated but
			// stay invisible.
			_ivFlagState.setBackgroundResource(R.drawable.farm_protect);
			_ivFlagState.setVisibility(currentSceneId == 0 ? View.INVISIBLE : View.VISIBLE);
			_tvFarmStateName1.setVisibility(currentSceneId == 0 ? View.INVISIBLE : View.VISIBLE);
			_tvFarmStateName.setVisibility(currentSceneId == 0 ? View.INVISIBLE : View.VISIBLE);
			_tvFarmStateName1.setText("保护");
			_tvFarmStateName.setText("保护");
		}
		// 3.其他情况, 不显示
		else if (isRushHarvest == false)
		{
			// Clears the state image and label text but leaves their visibility unchanged.
			_ivFlagState.setBackgroundResource(0);
			_tvFarmStateName1.setText("");
			_tvFarmStateName.setText("");
		}
    }

    public void setRushVisibility(boolean visibility) {
	}
    
    // 农田背景图
    public void updateBg(Bundle arg)
    {
    	int currentSceneId = arg.getInt("currentSceneId");
    	int pageId         = arg.getInt("pageId");
    	boolean isResize   = arg.getBoolean("isResize");
    	
		// Scene codes follow ResConstants.FARM_CITY/PLAIN/VALLEY; any other code keeps the
		// previous _imgBackGround.
		switch (currentSceneId)
		{
        case ResConstants.FARM_CITY:
            if (pageId == 0)
            {
                // Page 0 gives each strip its own image: e.g. gridId 7 reads farmStyle[7] = 13,
                // which loads farm3.png.
                _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.farmStyle[gridId]);
            }
            else
            {
                // Other pages use two images split at strip 6: e.g. gridId 8 takes farmStyles[1] =
                // 11, which is farm1.png.
                if (gridId < 6)
                {
                    _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.farmStyles[0]);
                }
                else
                {
                    _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.farmStyles[1]);
                }
            }
            break;
        case ResConstants.FARM_PLAIN:
            if (pageId == 0)
            {
                _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.plainFarmStyle[gridId]);
            }
            else
            {
                if (gridId < 6)
                {
                    _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.plainFarmStyles[0]);
                }
                else
                {
                    _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.plainFarmStyles[1]);
                }
            }
            break;
        case ResConstants.FARM_VALLEY:
            if (pageId == 0)
            {
                _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.valleyFarmStyle[gridId]);
            }
            else
            {
                if (gridId < 6)
                {
                    _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.valleyFarmStyles[0]);
                }
                else
                {
                    _imgBackGround = ResBitmapMgr.getInstance().getData(ResConstants.valleyFarmStyles[1]);
                }
            }
            break;
		}
		_ivBackGround.setImageBitmap(_imgBackGround);
    	
        // 根据分辨率，对资源类型背景和资源条1个1进行放大
        if(isResize && ClientConfig.isOver854x480())
        {
            // The view is sized from the bitmap's own pixel size times the screen scale; e.g. a
            // 400x300 bitmap with scales 1.2 and 1.25 gives 480x375. Without isResize, or below
            // 854x480, the layout size is left alone.
            RelativeLayout.LayoutParams ipParams = (RelativeLayout.LayoutParams) _ivBackGround.getLayoutParams();
            ipParams.width  = (int) (_imgBackGround.getWidth()  * ClientConfig.getScreenScaleW());
            ipParams.height = (int) (_imgBackGround.getHeight() * ClientConfig.getScreenScaleH());
            _ivBackGround.setLayoutParams(ipParams);
        }
    }
    
    // 把所有的控件在这里findViewById
    private void setupViews()
    {
        // get the ImageView
    	_ivBackGround = (ImageView) findViewById(R.id.resInfo_ivBg);
		_ivFlagState  = (ImageView) findViewById(R.id.resInfo_farm_state);
		_tvFarmStateName1 = (TextView) findViewById(R.id.resInfo_farm_statename1);
		_tvFarmStateName = (TextView) findViewById(R.id.resInfo_farm_statename);
		_ivFlag		  = (ImageView) findViewById(R.id.resInfo_ivFlag);
		_ivresInfo_ivflag_country = (ImageView) findViewById(R.id.resInfo_ivflag_country);
        _tvName1      = (TextView)  findViewById(R.id.resInfo_tvName1);
        _tvName2 = (TextView)  findViewById(R.id.resInfo_tvName2);
        _ivArrow = (LinearLayout) findViewById(R.id.resInfo_ivArrow);
        
        // 国家旗的位置
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_ivFlag.getLayoutParams();
        // Default flag margins are left 20 and bottom 15; each later matching check overwrites
        // them, so a high-dpi pad that also passes the 854x480x320 check ends with 25 and 40.
        params.setMargins(20, 0, 0, 15);
        if(ClientConfig.isOver854x480x320()){
        	params.setMargins(35, 0, 0, 32);
        	Log.i("farmdebug", "854x480x320");
        }
        
		// Logs the density at error level on every inflation.
		Log.e("farmdebug", ClientConfig.getDensityDpi() + "____");
		
		if(ClientConfig.isHighDpiPad()){
			params.setMargins(25, 0, 0, 40);
			Log.i("farmdebug", "HighDpiPad");
			
		}
        
        
        
        // Writing the params back applies the margin change to the view.
        _ivFlag.setLayoutParams(params);
        
		// 占领玩家名和状态文字描边加粗
        _tvName1.getPaint().setStrokeWidth(3);
        // Only the outlined copies, _tvName1 and _tvFarmStateName, get the stroke style; the plain
        // copies keep the paint from the layout.
        _tvName1.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvName1.getPaint().setFakeBoldText(true);
        
        _tvFarmStateName.getPaint().setStrokeWidth(3);
        _tvFarmStateName.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        _tvFarmStateName.getPaint().setFakeBoldText(true);
    }
    
    /**
     * Returns the outlined label's text: 保护 while protected, empty after the third branch of
     * setResInfoView, and otherwise whatever was last set or came from the layout.
     */
    public String getFarmState()
    {
        return _tvFarmStateName.getText().toString();
    }

}
