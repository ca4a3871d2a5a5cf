/*
 * Draws one building tile on the city screen. After inflation it caches its image, two stacked
 * name labels, two badge icons and a fade animation. init fills the tile from a drawable id and a
 * name, sizes the text by screen and locale flags, and shows the promotion and main-city-upgrade
 * badges from player data. flickerBuildName uses the building id, player level, current city id
 * and other buildings' levels to decide whether to flash the name. The tile reports attach and
 * detach to an optional controller, and fires a first-attach callback once. init, flickerBuildName
 * and startNameAnim need onFinishInflate to have run, because the child views and the animation
 * are set only there.
 */
package com.pelmebex.sanguo.view.city;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.BuildingRawDataMgr;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.OfficeRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ScaleableLayout;
import com.pelmebex.sanguo.view.union.UnionSet;

public class CityInfo extends ScaleableLayout implements ICityInfo {
	/**
	 * These ids are the raw building ids passed to getBuildingLevelById and
	 * BuildingRawDataMgr.getData; the literals 6, 15 and 19 in flickerBuildName equal SHOP,
	 * ACCOUNTANT and WORKSHOP.
	 */
	public static final int BUILDING_MAINCITY = 0;
	public static final int BUILDING_FARMERS_HOUSE = 2;
	public static final int BUILDING_SCHOOL_FIELD = 7;
	public static final int BUILDING_SHOP = 6;
	
	public static final int BUILDING_MARKET = 10;
	public static final int BUILDING_BARRACK = 11;
	public static final int BUILDING_ARMY = 8;//军事学校
    public static final int BUILDING_ACCOUNTANT = 15;//会计
    public static final int BUILDING_WORKSHOP = 19;//作坊
    
	/**
	 * Loaded once in onFinishInflate and reused for every flash.
	 */
	private Animation anim;
	
	/*建筑图片*/
	private ImageView city_image = null;
	
	/*建筑名称*/
	private TextView city_name = null;
	/**
	 * Second label drawn with the same text as city_name; it gets a bold stroke and is the only
	 * label that animates.
	 */
	private TextView nameAfter = null;
	
	/*升官图标*/
	private ImageView shengGuan_image =null;
	  /*主城升级图标*/
	private ImageView ivUpgradeMainCity =null;

	/**
	 * Captured at inflation; init reads official level and player level through this reference,
	 * while other reads go through GameModel each time.
	 */
	PlayerInfoData playData = null;

	public CityInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {

		// The player data must already exist in the model when the layout inflates, because it is
		// read here.
		playData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();

		city_image = (ImageView) this.findViewById(R.id.city_iv_image);
		city_name = (TextView) this.findViewById(R.id.city_tv_namebefore);
		nameAfter = (TextView) this.findViewById(R.id.city_tv_nameafter);
		shengGuan_image = (ImageView) this.findViewById(R.id.main_city_shengguan);
		ivUpgradeMainCity = (ImageView) this.findViewById(R.id.main_city_upgradeMainCity);
		city_name.setGravity(Gravity.CENTER);
		nameAfter.setGravity(Gravity.CENTER);
		// Stroke width 3 with FILL_AND_STROKE plus fake bold makes this label render heavier than
		// city_name, which sits under it.
		TextPaint nameAfterPaint = nameAfter.getPaint(); 
		nameAfterPaint.setStrokeWidth(3); 
		nameAfterPaint.setStyle(Paint.Style.FILL_AND_STROKE); 
		nameAfterPaint.setFakeBoldText(true); 
		
		anim = AnimationUtils.loadAnimation(getContext(), R.anim.guid_next_alpha);
		
		super.onFinishInflate();
	}

	/**
	 * Sets the flash colours and starts the fade on the upper label; nothing here resets the
	 * colours, so they stay after the animation ends until init or other code changes them.
	 */
	public void startNameAnim(){
		//playName anim hear
		nameAfter.setTextColor(Color.parseColor("#f9ff54"));
		city_name.setTextColor(Color.parseColor("#004712"));
		nameAfter.startAnimation(anim);
		return;
	}	
	/**
	 * The rules are checked in order and at most one branch runs: a shop pre-guide at main levels
	 * 21–40, a workshop flash at 34–40 while below level 9, an accountant flash at 61–65 while
	 * below 61, otherwise an upgrade-order chain for city ids 1 and 2 only. Example: in city 1
	 * with main city and school at 9, a shop below 9 flashes, while the farmer's house waits until
	 * the shop is also at 9.
	 */
	public void flickerBuildName(int buildingRawId) {
		if (Log.enable)Log.i("CityInfo", "名字闪动buildingRawId=" + buildingRawId);
		final int curBuildingLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData()
				.getBuildingLevelById(buildingRawId);
		final int mainCityLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		final int curCityRawId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		// Levels 21–30 check key1 and levels 31–40 check key2; each key joins the server id, a
		// fixed tag and the player id, so each player on each server has separate flags, and a
		// stored key suppresses the flash.
		if(buildingRawId == 6 && mainCityLev>=21 && mainCityLev <=40){	//开启商店和威望预引导
			String key1 = ServerInfo.connectedServerInfo.getId() + "_flicker_shop_buy_button_"+playerId;
			String key2 = ServerInfo.connectedServerInfo.getId()+"_flicker_shop_weipai_button_"+playerId;
			SharedPreferences sp = PreferenceManager.getInstance();
			if (mainCityLev <= 30 && !sp.contains(key1)) {
				startNameAnim();
			}else if (mainCityLev > 30 && !sp.contains(key2)) {
				startNameAnim();
			}	
		} else if(buildingRawId == 19 && mainCityLev>= 34 && mainCityLev <= 40 && curBuildingLev<9){//开启作坊预引导
			startNameAnim();
		} else if(buildingRawId == 15 && curBuildingLev< 61 && mainCityLev>=61 && mainCityLev <=65){	//开启会计
			startNameAnim();
			
		} else if (curCityRawId <= 2) {
			// Level caps for city 1 and city 2; the flicker chains below stop at these values.
			final int pingyuanTopLev = 9;
			final int luoyangTopLev = 15;
			final int schoolLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_SCHOOL_FIELD);
			final int shopLev =GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_SHOP);
			final int farmerHouseLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_FARMERS_HOUSE);
			final int armyScienceLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_ARMY);
			final int barrackLev = GameModel.getInstance().getModelDataRoot().getMainCastleModelData().getBuildingLevelById(BUILDING_BARRACK);
			if (curCityRawId == 1) {	//平原郡主城
				// A building already at or above the cap never flashes; the main city flashes
				// until it reaches 9, then school, shop, farmer's house and accountant each flash
				// in turn, once every earlier step is exactly 9.
				if (curBuildingLev < pingyuanTopLev) {
					
					switch (buildingRawId) {
					case BUILDING_MAINCITY:
						//主城未达到当前NPC城最高等级时 闪烁提示
						if (mainCityLev < pingyuanTopLev) {
							startNameAnim();
						}
						break;
					case BUILDING_SCHOOL_FIELD:
						//主城升到当前NPC城最高等级 学校可以升级
						if(mainCityLev ==pingyuanTopLev)
							startNameAnim();
						break;
					case BUILDING_SHOP:
						//主城等级，学校等级 升到当前NPC城最高等级的情况提示
						if(mainCityLev ==pingyuanTopLev && schoolLev ==pingyuanTopLev)
							startNameAnim();
						break;
					case BUILDING_FARMERS_HOUSE:
						//主城，商店，学校升到当前最高npc城
						if(mainCityLev ==pingyuanTopLev && schoolLev ==pingyuanTopLev && shopLev==pingyuanTopLev )
							startNameAnim();
						break;
					case BUILDING_ACCOUNTANT:
						//主城，学校，商店，农田升到当前最高npc城
						if(mainCityLev ==pingyuanTopLev && schoolLev ==pingyuanTopLev && shopLev==pingyuanTopLev
								&& farmerHouseLev==pingyuanTopLev)
							startNameAnim();
						break;
						default:
							break;
					}
					
				}
			}else if(curCityRawId == 2){
				// City 2 uses >= instead of ==: the army school opens at main level 15, then
				// school, shop, farmer's house, barracks and accountant, each needing all earlier
				// buildings at 15 or more.
				if (curBuildingLev < luoyangTopLev) {
					switch (buildingRawId) {
					case  BUILDING_MAINCITY:
						if(mainCityLev <luoyangTopLev)
							startNameAnim();
						break;
					case BUILDING_SCHOOL_FIELD:// 学校开始 
						if(mainCityLev >=luoyangTopLev && armyScienceLev >= luoyangTopLev)
							startNameAnim();	
						break;
					case BUILDING_SHOP:// 商店
						if (mainCityLev >= luoyangTopLev && armyScienceLev>=luoyangTopLev && schoolLev >= luoyangTopLev)
							startNameAnim();
						break;
					case BUILDING_FARMERS_HOUSE:
						if (mainCityLev >= luoyangTopLev && armyScienceLev>=luoyangTopLev && schoolLev >= luoyangTopLev&&shopLev>=luoyangTopLev)
							startNameAnim();
						break;
					case BUILDING_BARRACK:
						if (mainCityLev >= luoyangTopLev && armyScienceLev>=luoyangTopLev && schoolLev >= luoyangTopLev &&shopLev>=luoyangTopLev
								&&farmerHouseLev>=luoyangTopLev)
							startNameAnim();
						break;
					case BUILDING_ARMY:
						if (mainCityLev >= luoyangTopLev)
							startNameAnim();
						break;
					case BUILDING_ACCOUNTANT:
						if (mainCityLev >= luoyangTopLev && armyScienceLev>=luoyangTopLev && schoolLev >= luoyangTopLev
								&&shopLev>=luoyangTopLev&&farmerHouseLev>=luoyangTopLev&&barrackLev>=luoyangTopLev)
							startNameAnim();		
						
						break;
						default:
							break;
					}
				}
				
			}
		}
		
	}

	/**
	 * Later size rules overwrite earlier ones, so the Thai and Vietnam settings win over the
	 * screen-size setting when several apply.
	 */
	public void init(final int resId,final String name) {

		if (Log.enable) {
			Log.i("cityInfo", "建筑ID=" + resId + ",名称：" + name);
		}
		city_image.setImageResource(resId);
		city_image.setScaleType(ImageView.ScaleType.FIT_XY);

		city_name.setText(name);
		nameAfter.setText(name);
		// Sizes are raw pixels, not scaled: names containing the shop text get 9 px and all others
		// 10 px on screens larger than 854x480.
		if (ClientConfig.isOver854x480()) {
			if (name.indexOf("商店") >= 0 ) {
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
				city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
			} else {
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
	
		}
		// Matching is by substring, against the raw-data names of the accountant and army school
		// plus the literal shop text, so any name containing one of them shrinks to 8 px.
		if(ClientConfig.isHighDefinitionMode()&&UnionSet.isThai &&
				(name.indexOf(BuildingRawDataMgr.getInstance().getData(BUILDING_ACCOUNTANT).getName())>=0
				||name.indexOf("商店")>= 0
				||name.indexOf(BuildingRawDataMgr.getInstance().getData(BUILDING_ARMY).getName())>=0)){//泰国版 会计、商店、军事学校
			city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			// getWidth reflects the last layout, so the new width is 60 px over whatever was
			// measured then, or 60 if no layout has happened yet.
			city_name.setWidth(city_name.getWidth() + 60);
			nameAfter.setWidth(city_name.getWidth() + 60);
		}
		if(ClientConfig.isHighDefinitionMode()&&UnionSet.isVietnamVersion){//越南版
			city_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 7);
			city_name.setWidth(city_name.getWidth()+60);
			nameAfter.setWidth(city_name.getWidth()+60);
		}
		if (Log.enable)Log.i("resId", "resId="+resId+"name="+name);
		/*威望足够时显示可升官职图标*/
		if(name.indexOf("主城") >= 0){
			if(playData.getOfficialLevel()<68){
				if(playData.getLevel().shortValue() >= 21){	//21级才开启升职图标
					// The table is indexed by the next official level, so official level 5 reads
					// entry 6; the < 68 guard caps the index at 68.
					OfficeRaw.OfficeLevelData officeRaws = OfficeRaw.getOfficeLevelDatas()[playData.getOfficialLevel()+1];
					int playerWeiwang =GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getWeiwang();
					if(playerWeiwang>=officeRaws.getRequireWeiWang()){
						shengGuan_image.setVisibility(View.VISIBLE);
						shengGuan_image.setBackgroundResource(R.drawable.main_city_shengguan);
						// Type 1 gets a fixed absolute size and position; any other type keeps the
						// layout from XML.
						if(Common.getTypes()==1){
							AbsoluteLayout.LayoutParams sp = (AbsoluteLayout.LayoutParams)shengGuan_image.getLayoutParams();
							sp.width = 87;
							sp.height = 33;
							sp.x = 65;
							sp.y = 35;
							shengGuan_image.setLayoutParams(sp);
						}
						shengGuan_image.setScaleType(ImageView.ScaleType.FIT_XY);
					}else{
						shengGuan_image.setVisibility(View.GONE);
					}
				}
			}else{
				shengGuan_image.setVisibility(View.GONE);
			}

		}
		
		// The upgrade badge shows on the main city tile while the player level is below the
		// current city's limit: with a limit of 15, level 12 shows it and level 15 hides it. Other
		// tiles always hide it.
		int myCurCityId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
		int myCurCityLevLimit = CityRwaDataMgr.getInstance().getData(myCurCityId).getLevelLimit();
		final int level = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		//主城升级
		if(name.indexOf("主城") >= 0 && myCurCityLevLimit > level ){
			ivUpgradeMainCity.setVisibility(View.VISIBLE);
			ivUpgradeMainCity.setBackgroundResource(R.drawable.main_city_upgrade);
			if(Common.getTypes()==1){
				AbsoluteLayout.LayoutParams sp = (AbsoluteLayout.LayoutParams)ivUpgradeMainCity.getLayoutParams();
				sp.width = 101;
				sp.height = 33;
				sp.x = 58;
				sp.y = 62;
				ivUpgradeMainCity.setLayoutParams(sp);
			}
			ivUpgradeMainCity.setScaleType(ImageView.ScaleType.FIT_XY);
		}else{
			ivUpgradeMainCity.setVisibility(View.GONE);
		}
	}

	/**
	 * The null checks allow this call before onFinishInflate has assigned the views.
	 */
	public void hideShengGuanImage(){
		if(null != shengGuan_image)
			shengGuan_image.setVisibility(View.GONE);
		if(null != ivUpgradeMainCity)
			ivUpgradeMainCity.setVisibility(View.GONE);
	}
	
	/**
	 * The first-attach flag is cleared only when a controller is present, so the first-attach
	 * callback fires on the first attach that happens after a controller is set.
	 */
	public void setController(GameViewControllerBase<ICityInfo> controller) {
		_controller = controller;
	}

	private boolean _isFirstAttachedToWindow = true;
	private GameViewControllerBase<ICityInfo> _controller = null;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The first-attach callback is delivered before the regular attach callback on the same
		// attach.
		if (_isFirstAttachedToWindow && _controller != null) {
			_isFirstAttachedToWindow = false;
			_controller.onViewFirstAttachedToWindow();
		}

		if (_controller != null)
			_controller.onViewAttachedToWindow();

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (_controller != null)
			_controller.onViewDetachedFromWindow();

	}

	/**
	 * Places the image at the origin with the given size and both labels at y = 10 with the same
	 * width, keeping their heights; the params are changed in place without setLayoutParams, so
	 * they apply at the next layout pass.
	 */
	public void setImageWH(int width,int height){
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) city_image.getLayoutParams();
		lp.width = width;
		lp.height = height;
		lp.x = 0;
		lp.y = 0;
		AbsoluteLayout.LayoutParams tp = (AbsoluteLayout.LayoutParams) city_name.getLayoutParams();
		tp.width = width;
		tp.x = 0;
		tp.y = 10;
		AbsoluteLayout.LayoutParams ep = (AbsoluteLayout.LayoutParams) nameAfter.getLayoutParams();
		ep.width = width;
		ep.x = 0;
		ep.y = 10;
	}
}
