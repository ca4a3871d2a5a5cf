/*
 * Shows one campaign map of 30 enemy armies plus a guard in a 31st entry, and turns taps on it
 * into server requests. loadWarpathMap stores the map data and writes per-player preference flags,
 * then sets the header, reset and sweep panels and calls resetArmies to fill six enemy slots for a
 * page. resetArmies also rebuilds _armyDatas, one string map per shown army. showWarpathDialogView
 * picks an entry from it by the tapped icon's tag, and isDefeated and isMaster later read that
 * entry. mapInfoModelData, warstoryMasterRaw, startIndex and isMasterView are shared state, so
 * loadWarpathMap must run before any paging or tap handling.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralMapInfoModelData;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralPlayerInfoModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.WarstoryMasterNameRawMgr;
import com.pelmebex.sanguo.rawdata.WarstoryMasterRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarstoryArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarstoryMasterRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.passGateKillGeneral.playerinfo.PassGateKillGeneralPlayerInfoView;
import com.pelmebex.sanguo.view.passGateKillGeneral.sweep.PassGateKillGeneralSweepView;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.warpath.dialog.WarpathDialogView;
import com.pelmebex.sanguo.view.warpath.selector.SelectorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles every tap itself through onClick. The controller is attached at the end of initViews.
 */
public class PassGateKillGeneralView extends GameViewBase<IPassGateKillGeneralView> implements IPassGateKillGeneralView,View.OnClickListener{
	// 界面上的一些控件
	private RelativeLayout passGateKillGeneralParent = null;				// 界面的最外层母体
	private LinearLayout passGateKillGeneralHoldGeneralParent = null;		// 驻守玩家母体
	private TextView passGateKillGeneralHoldGeneral = null;				// 驻守玩家
	private ImageView passGateKillGeneralHelp = null;						// 帮助
	private ImageView passGateKillGeneralClose = null;						// 关闭
	private ImageView passGateKillGeneralRewards = null;					// 通关奖励	
	private ImageButton passGateKillGeneralPreEnemy = null;				// 前一组敌军部队按钮
	private ImageButton passGateKillGeneralNextEnemy = null;				// 后一组敌军部队按钮
	private RelativeLayout passGateKillGeneralEnemyParent1 = null;			// 第一个敌军部队母体1~6
	private RelativeLayout passGateKillGeneralEnemyParent2 = null;
	private RelativeLayout passGateKillGeneralEnemyParent3 = null;
	private RelativeLayout passGateKillGeneralEnemyParent4 = null;
	private RelativeLayout passGateKillGeneralEnemyParent5 = null;	
	private RelativeLayout passGateKillGeneralEnemyParent6 = null;
	private RelativeLayout passGateKillGeneralMasterBg = null;				// boss底图
	private ImageView passGateKillGeneralEnemy1 = null;							// 第一个敌军部队图标1~6
	private ImageView passGateKillGeneralEnemy2 = null;
	private ImageView passGateKillGeneralEnemy3 = null;
	private ImageView passGateKillGeneralEnemy4 = null;
	private ImageView passGateKillGeneralEnemy5 = null;
	private ImageView passGateKillGeneralEnemy6 = null;
	private ImageView passGateKillGeneralDefeated1 = null;					// 已被击败标识1~6
	private ImageView passGateKillGeneralDefeated2 = null;
	private ImageView passGateKillGeneralDefeated3 = null;
	private ImageView passGateKillGeneralDefeated4 = null;
	private ImageView passGateKillGeneralDefeated5 = null;
	private ImageView passGateKillGeneralDefeated6 = null;
	private TextView passGateKillGeneralEnemyName1 = null;				// 敌军部队名字1~6
	private TextView passGateKillGeneralEnemyName2 = null;
	private TextView passGateKillGeneralEnemyName3 = null;
	private TextView passGateKillGeneralEnemyName4 = null;
	private TextView passGateKillGeneralEnemyName5 = null;
	private TextView passGateKillGeneralEnemyName6 = null;
	private TextView passGateKillGeneralEnemyNameBack1 = null;			// 敌军部队名字描边1~6
	private TextView passGateKillGeneralEnemyNameBack2 = null;
	private TextView passGateKillGeneralEnemyNameBack3 = null;
	private TextView passGateKillGeneralEnemyNameBack4 = null;
	private TextView passGateKillGeneralEnemyNameBack5 = null;
	private TextView passGateKillGeneralEnemyNameBack6 = null;
	private LinearLayout passGateKillGeneralResetSpendParent = null;		// 消耗重置父节点
	private TextView passGateKillGeneralResetSpend = null;					// 消耗重置
	private Button passGateKillGeneralReset = null;						// 重置按钮
	private TextView passGateKillGeneralResetFreeTimes = null;				// 重置免费次数
	private LinearLayout passGateKillGeneralClearParent = null;					// 敌军还有没完全扫荡
	private Button passGateKillGeneralClear = null;							// 扫荡按钮
	private ImageButton passGateKillGeneralPreMap = null;					// 前一张地图按钮
	private ImageButton passGateKillGeneralNextMap = null;					// 后一张地图按钮	
	private Button passGateKillGeneralChoiceMap = null;							// 当前盖章的地图名称	
	private Button passGateKillGeneralPlayerInfo = null;						// 查看自己的信息
	private ImageView passGateKillGeneralInspire = null;						// 玩家鼓舞
	private TextView passGateKillGeneralInspireLayers = null;					// 目前鼓舞的层数效果
	private ProgressBar passGateKillGeneralProgressBar = null;					// 通关进度条
	
	private PassGateKillGeneralPlayerInfoView passGateKillGeneralPlayerInfoView = null;		// 关卡个人信息界面
	
	/**
	 * Kept between 0 and 30 because resetArmies rejects anything else. Callers only start it at a
	 * multiple of 6 and move it by 6, so 30 is the page that holds only the guard.
	 */
	private int startIndex = 0;			// 开始显示敌将的相对位于30个武将中的序号
	
	// 敌军的母节点
	private List<RelativeLayout> passGateKillGeneralEnemyParents = null;
	// 敌军武将图标
	private List<ImageView> passGateKillGeneralEnemys = null;
	// 敌军武将盖章图标
	private List<ImageView> passGateKillGeneralDefeateds = null;
	// 敌将名字
	private List<TextView> passGateKillGeneralEnemyNames = null;
	// 敌将名字描边
	private List<TextView> passGateKillGeneralEnemyNameBacks = null;
	
	/**
	 * Looked up by map id in loadWarpathMap. Its army array is read at indices 0 to 30, and index
	 * 30 is the default guard.
	 */
	private WarstoryMasterRaw warstoryMasterRaw = null;											// 关卡信息
	/**
	 * Set in loadWarpathMap and dereferenced by nearly every handler below, so taps before the
	 * first load would fail.
	 */
	private PassGateKillGeneralMapInfoModelData mapInfoModelData = null;		// 战役地图信息
	
	/**
	 * Rebuilt on every resetArmies call. Entry i matches slot i, except on the guard page, where
	 * it holds a single entry.
	 */
	private List<HashMap<String, String>> _armyDatas = null;									// 战役详细信息
	/**
	 * The army last opened in the detail dialog. It stays null until the first dialog, and
	 * isDefeated treats null as not defeated.
	 */
	private HashMap<String, String> hashMap = null;												// <数据的key，数据值>
	
	/**
	 * True only for the load that first sees all 30 armies defeated while no preference record
	 * exists yet for this player and map.
	 */
	private boolean isFirstPassGate = false;													// 是否首次通过魔关
	
	/**
	 * Mirrors whether the map's first finish time is positive. loadWarpathMap resets it on every
	 * load.
	 */
	private boolean isPassGate = false;															// 当前关卡是否已经通过了
	
	/**
	 * Kept so that a later load with no claimable reward can stop the running glow animation.
	 */
	private AnimationDrawable animationDrawable = null;
	
	/**
	 * Filled when the reward icon is tapped, and reused by getRewardsSuccess to build the claim
	 * message.
	 */
	private String passGateRewards = "";
	

	/**
	 * All child lookup and wiring happens in onFinishInflate, so a view built in code without the
	 * layout has null widgets.
	 */
	public PassGateKillGeneralView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PassGateKillGeneralView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PassGateKillGeneralView(Context context) {
        super(context);
    }
    
	/**
	 * Children can be found by id only after inflation completes, which is why initViews runs here
	 * and not in a constructor.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	/**
	 * Finds every widget, groups the six numbered copies of each kind into lists so slot code can
	 * loop by index, and outlines the name backs. It then registers this view as the click
	 * listener and attaches the controller last, once all fields exist.
	 */
	private void initViews(){
		// 敌军的母节点
		passGateKillGeneralEnemyParents = new ArrayList<RelativeLayout>();
		// 敌军武将图标
		passGateKillGeneralEnemys = new ArrayList<ImageView>();
		// 敌军武将盖章图标
		passGateKillGeneralDefeateds = new ArrayList<ImageView>();
		// 敌将名字
		passGateKillGeneralEnemyNames = new ArrayList<TextView>();
		// 敌将名字描边
		passGateKillGeneralEnemyNameBacks = new ArrayList<TextView>();
		
		passGateKillGeneralParent = (RelativeLayout)findViewById(R.id.passGateKillGeneral_parent);
		
		// 大屏幕并且密度在160~240之间时使用固定大小，否则铺满
		RelativeLayout.LayoutParams params = null;
		// Example: at 1280x720 and 240 dpi the panel is fixed at 800x480. At 960x640 neither side
		// exceeds its limit, and at 1280x720 with 320 dpi the density is out of range, so both
		// fill the parent. A value of -1 is MATCH_PARENT.
		if((ClientConfig.getScreenWidth() > 960 || ClientConfig.getScreenHeight() > 640) && (ClientConfig.getDensityDpi() >= 160 && ClientConfig.getDensityDpi() <= 240)){
			// 大屏幕手机、平板电脑显示的方式
			params = new RelativeLayout.LayoutParams(800, 480);
		} else{
			// 一般的平板电脑、小屏幕手机
			params = new RelativeLayout.LayoutParams(-1, -1);
		}
		
		passGateKillGeneralParent.setLayoutParams(params);
		
		passGateKillGeneralHoldGeneralParent = (LinearLayout)findViewById(R.id.passGateKillGeneral_holdGeneralParent);
		passGateKillGeneralHoldGeneral = (TextView)findViewById(R.id.passGateKillGeneral_holdGeneral);
		passGateKillGeneralHelp = (ImageView)findViewById(R.id.passGateKillGeneral_help);
		passGateKillGeneralClose = (ImageView)findViewById(R.id.passGateKillGeneral_close);
		passGateKillGeneralRewards = (ImageView)findViewById(R.id.passGateKillGeneral_rewards);
		passGateKillGeneralPreEnemy = (ImageButton)findViewById(R.id.passGateKillGeneral_preEnemy);
		passGateKillGeneralNextEnemy = (ImageButton)findViewById(R.id.passGateKillGeneral_nextEnemy);
		
		passGateKillGeneralEnemyParent1 = (RelativeLayout)findViewById(R.id.passGateKillGeneral_enemyParent1);
		passGateKillGeneralEnemyParent2 = (RelativeLayout)findViewById(R.id.passGateKillGeneral_enemyParent2);
		passGateKillGeneralEnemyParent3 = (RelativeLayout)findViewById(R.id.passGateKillGeneral_enemyParent3);
		passGateKillGeneralEnemyParent4 = (RelativeLayout)findViewById(R.id.passGateKillGeneral_enemyParent4);
		passGateKillGeneralEnemyParent5 = (RelativeLayout)findViewById(R.id.passGateKillGeneral_enemyParent5);
		passGateKillGeneralEnemyParent6 = (RelativeLayout)findViewById(R.id.passGateKillGeneral_enemyParent6);
		passGateKillGeneralMasterBg = (RelativeLayout)findViewById(R.id.passGateKillGeneral_masterBg);
		
		// List order follows the numeric suffix, so enemyParent1 is slot 0.
		passGateKillGeneralEnemyParents.add(passGateKillGeneralEnemyParent1);
		passGateKillGeneralEnemyParents.add(passGateKillGeneralEnemyParent2);
		passGateKillGeneralEnemyParents.add(passGateKillGeneralEnemyParent3);
		passGateKillGeneralEnemyParents.add(passGateKillGeneralEnemyParent4);
		passGateKillGeneralEnemyParents.add(passGateKillGeneralEnemyParent5);
		passGateKillGeneralEnemyParents.add(passGateKillGeneralEnemyParent6);
		
		passGateKillGeneralEnemy1 = (ImageView)findViewById(R.id.passGateKillGeneral_enemy1);
		passGateKillGeneralEnemy2 = (ImageView)findViewById(R.id.passGateKillGeneral_enemy2);
		passGateKillGeneralEnemy3 = (ImageView)findViewById(R.id.passGateKillGeneral_enemy3);
		passGateKillGeneralEnemy4 = (ImageView)findViewById(R.id.passGateKillGeneral_enemy4);
		passGateKillGeneralEnemy5 = (ImageView)findViewById(R.id.passGateKillGeneral_enemy5);
		passGateKillGeneralEnemy6 = (ImageView)findViewById(R.id.passGateKillGeneral_enemy6);
		
		passGateKillGeneralEnemys.add(passGateKillGeneralEnemy1);
		passGateKillGeneralEnemys.add(passGateKillGeneralEnemy2);
		passGateKillGeneralEnemys.add(passGateKillGeneralEnemy3);
		passGateKillGeneralEnemys.add(passGateKillGeneralEnemy4);
		passGateKillGeneralEnemys.add(passGateKillGeneralEnemy5);
		passGateKillGeneralEnemys.add(passGateKillGeneralEnemy6);
		
		passGateKillGeneralDefeated1 = (ImageView)findViewById(R.id.passGateKillGeneral_defeated1);
		passGateKillGeneralDefeated2 = (ImageView)findViewById(R.id.passGateKillGeneral_defeated2);
		passGateKillGeneralDefeated3 = (ImageView)findViewById(R.id.passGateKillGeneral_defeated3);
		passGateKillGeneralDefeated4 = (ImageView)findViewById(R.id.passGateKillGeneral_defeated4);
		passGateKillGeneralDefeated5 = (ImageView)findViewById(R.id.passGateKillGeneral_defeated5);
		passGateKillGeneralDefeated6 = (ImageView)findViewById(R.id.passGateKillGeneral_defeated6);
		
		passGateKillGeneralDefeateds.add(passGateKillGeneralDefeated1);
		passGateKillGeneralDefeateds.add(passGateKillGeneralDefeated2);
		passGateKillGeneralDefeateds.add(passGateKillGeneralDefeated3);
		passGateKillGeneralDefeateds.add(passGateKillGeneralDefeated4);
		passGateKillGeneralDefeateds.add(passGateKillGeneralDefeated5);
		passGateKillGeneralDefeateds.add(passGateKillGeneralDefeated6);
		
		passGateKillGeneralEnemyName1 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName1);
		passGateKillGeneralEnemyName2 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName2);
		passGateKillGeneralEnemyName3 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName3);
		passGateKillGeneralEnemyName4 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName4);
		passGateKillGeneralEnemyName5 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName5);
		passGateKillGeneralEnemyName6 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName6);
		
		passGateKillGeneralEnemyNames.add(passGateKillGeneralEnemyName1);
		passGateKillGeneralEnemyNames.add(passGateKillGeneralEnemyName2);
		passGateKillGeneralEnemyNames.add(passGateKillGeneralEnemyName3);
		passGateKillGeneralEnemyNames.add(passGateKillGeneralEnemyName4);
		passGateKillGeneralEnemyNames.add(passGateKillGeneralEnemyName5);
		passGateKillGeneralEnemyNames.add(passGateKillGeneralEnemyName6);
		
		passGateKillGeneralEnemyNameBack1 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName1Back);
		passGateKillGeneralEnemyNameBack2 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName2Back);
		passGateKillGeneralEnemyNameBack3 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName3Back);
		passGateKillGeneralEnemyNameBack4 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName4Back);
		passGateKillGeneralEnemyNameBack5 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName5Back);
		passGateKillGeneralEnemyNameBack6 = (TextView)findViewById(R.id.passGateKillGeneral_enemyName6Back);
		
		passGateKillGeneralEnemyNameBacks.add(passGateKillGeneralEnemyNameBack1);
		passGateKillGeneralEnemyNameBacks.add(passGateKillGeneralEnemyNameBack2);
		passGateKillGeneralEnemyNameBacks.add(passGateKillGeneralEnemyNameBack3);
		passGateKillGeneralEnemyNameBacks.add(passGateKillGeneralEnemyNameBack4);
		passGateKillGeneralEnemyNameBacks.add(passGateKillGeneralEnemyNameBack5);
		passGateKillGeneralEnemyNameBacks.add(passGateKillGeneralEnemyNameBack6);
		
		// Only the back copies of the names get the thick stroked paint, and the front copies keep
		// their plain fill.
		strokeTextView(passGateKillGeneralEnemyNameBack1);
		strokeTextView(passGateKillGeneralEnemyNameBack2);
		strokeTextView(passGateKillGeneralEnemyNameBack3);
		strokeTextView(passGateKillGeneralEnemyNameBack4);
		strokeTextView(passGateKillGeneralEnemyNameBack5);
		strokeTextView(passGateKillGeneralEnemyNameBack6);
		
		passGateKillGeneralResetSpendParent = (LinearLayout)findViewById(R.id.passGateKillGeneral_resetSpendParent);
		passGateKillGeneralResetSpend = (TextView)findViewById(R.id.passGateKillGeneral_resetSpend);
		passGateKillGeneralReset = (Button)findViewById(R.id.passGateKillGeneral_reset);
		passGateKillGeneralResetFreeTimes = (TextView)findViewById(R.id.passGateKillGeneral_resetFreeTimes);
		
		passGateKillGeneralClearParent = (LinearLayout)findViewById(R.id.passGateKillGeneral_clearParent);
		passGateKillGeneralClear = (Button)findViewById(R.id.passGateKillGeneral_clear);
		
		passGateKillGeneralPreMap = (ImageButton)findViewById(R.id.passGateKillGeneral_preMap);
		passGateKillGeneralNextMap = (ImageButton)findViewById(R.id.passGateKillGeneral_nextMap);
		passGateKillGeneralChoiceMap = (Button)findViewById(R.id.passGateKillGeneral_mapName);
		passGateKillGeneralPlayerInfo = (Button)findViewById(R.id.passGateKillGeneral_playerInfo);
		passGateKillGeneralInspire = (ImageView)findViewById(R.id.passGateKillGeneral_inspire);
		passGateKillGeneralInspireLayers = (TextView)findViewById(R.id.passGateKillGeneral_inspireLayers);
		
		passGateKillGeneralProgressBar = (ProgressBar)findViewById(R.id.passGateKillGeneral_progressBar);
		
		passGateKillGeneralPlayerInfoView = (PassGateKillGeneralPlayerInfoView)findViewById(R.id.passGateKillGeneral_playerInfoView);
		
		// The enemy icons, navigation buttons and panel buttons all share onClick. The slot
		// parents and defeated marks get no listener.
		passGateKillGeneralHelp.setOnClickListener(this);
		passGateKillGeneralClose.setOnClickListener(this);
		passGateKillGeneralRewards.setOnClickListener(this);
		passGateKillGeneralPreEnemy.setOnClickListener(this);
		passGateKillGeneralNextEnemy.setOnClickListener(this);
		passGateKillGeneralEnemy1.setOnClickListener(this);
		passGateKillGeneralEnemy2.setOnClickListener(this);
		passGateKillGeneralEnemy3.setOnClickListener(this);
		passGateKillGeneralEnemy4.setOnClickListener(this);
		passGateKillGeneralEnemy5.setOnClickListener(this);
		passGateKillGeneralEnemy6.setOnClickListener(this);
		passGateKillGeneralReset.setOnClickListener(this);
		passGateKillGeneralClear.setOnClickListener(this);
		passGateKillGeneralPreMap.setOnClickListener(this);
		passGateKillGeneralNextMap.setOnClickListener(this);
		passGateKillGeneralChoiceMap.setOnClickListener(this);
		passGateKillGeneralPlayerInfo.setOnClickListener(this);
		passGateKillGeneralInspire.setOnClickListener(this);
		
		// Created once here. resetArmies clears and refills it for each page.
		_armyDatas = new ArrayList<HashMap<String,String>>();	
		
		// Set after every field is assigned, so the controller can see the whole view.
		setController(new PassGateKillGeneralViewController(this));
	}
	
	/**
	 * Changes the view's own TextPaint, so all text it draws later is affected. A stroke width of
	 * 2 with FILL_AND_STROKE, plus fake bold, thickens each glyph.
	 */
	private void strokeTextView(TextView tv){
		TextPaint tp = tv.getPaint();
		tp.setStrokeWidth(2);
		tp.setStyle(Paint.Style.FILL_AND_STROKE);
		tp.setFakeBoldText(true);
	}

	/****************************************************以下方法是界面参数的控制*******************************************************************/
	/**
	 * 显示战役详情
	 * @param mapData
	 */
	public void loadWarpathMap(PassGateKillGeneralMapInfoModelData mapData){
		// One editor handles every write in this method, and each write is committed at once. The
		// last-map key ends in the player id, so each player keeps a separate record.
		SharedPreferences.Editor editor = PreferenceManager.getInstance().edit();
		
		// 保存最近一次的盖章的地图id
		editor.putInt("passGateKillGeneralMapId" + GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId(), mapData.getMapId());
		editor.commit();
		
		// Cleared first so that it is true only when the first finish time checked below is
		// positive.
		this.isPassGate = false;
		
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		// 首次进入当前地图时，弹出提示
		boolean isFirstEnter = PreferenceManager.getInstance().getBoolean("isFirstEnterCurrentMap_" + playerId + "_" + mapData.getMapId(), true);
		// The key defaults to true when absent. Writing false right after the toast makes the
		// map-name toast appear once per player and map.
		if(isFirstEnter){
			ToastMgr.getInstance().showToast(WarstoryMasterNameRawMgr.getInstance().getData(mapData.getMapId()));
			
			editor.putBoolean("isFirstEnterCurrentMap_" + playerId + "_" + mapData.getMapId(), false);
			editor.commit();
		}
		
		// Read here because the reset counters below come from this player data.
		PassGateKillGeneralPlayerInfoModelData passGateKillGeneralPlayerInfoModelData = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();

		mapInfoModelData = mapData;
		int mapId = mapData.getMapId();
		
		// 限制向前盖印的次数，不能超过游戏开始的地图
		if(mapId == 1){
			// Map 1 is the lowest id, so there is no earlier map to request.
			passGateKillGeneralPreMap.setVisibility(View.INVISIBLE);
		} else {
			passGateKillGeneralPreMap.setVisibility(View.VISIBLE);
		}
		
		// 限制向后盖印的次数，不能超过最后一个大关
		int currentMapLevel = WarstoryMasterNameRawMgr.getInstance().getWarstoryMasterNameLength();		// 一共有多少个大关
		// Example: with 10 maps defined, map 10 (or any higher id) hides the next-map arrow.
		if(mapId >= currentMapLevel){
			passGateKillGeneralNextMap.setVisibility(View.INVISIBLE);
		} else {
			passGateKillGeneralNextMap.setVisibility(View.VISIBLE);
		}
		
		// 如果有通关奖励，则有点击盖章的时候会有光效
		if(mapData.isCanGetReward()){
			// The animation resource becomes the background, then it is cast back to an
			// AnimationDrawable and started. The reference is kept so a later load can stop it.
			passGateKillGeneralRewards.setBackgroundResource(R.anim.passgate_killgeneral_reward_anim);
			animationDrawable = (AnimationDrawable) passGateKillGeneralRewards.getBackground();
			animationDrawable.start();
			
		} else {
			if(animationDrawable != null){
				if (animationDrawable.isRunning()) { 
					animationDrawable.stop(); 
				} 
			}
			// The animation is stopped before the static image replaces the background.
			passGateKillGeneralRewards.setBackgroundResource(R.drawable.passgate_killgeneral_reward_close);
		}
		
		// 从data中拿数据
		warstoryMasterRaw = WarstoryMasterRawDataMgr.getInstance().getData(mapId);
		
		// 当前盖章的地图名称
		passGateKillGeneralChoiceMap.setText(warstoryMasterRaw.getName());
		
		// A positive first finish time means the map has been cleared at least once, even if it
		// has since been reset.
		if(mapData.getFirstFinishMapTime() > 0){
			this.isPassGate = true;
		}
		
		// 判断当前是否通过了魔关
		if(mapData.getCurDefeatedNpcList().length == 30){
			// A value of -1 means the key is absent. Because the key is written once and never
			// cleared here, isFirstPassGate is true only on the first load that sees all 30
			// defeated.
			int recordMapId = PreferenceManager.getInstance().getInt("mapId_" + playerId + "_" + mapId, -1);
			if(recordMapId == -1){
				this.isFirstPassGate = true;
				
				Log.i("gaga", "dddd");
				
				// 表示是首次通过魔关
				editor.putInt("mapId_" + playerId + "_" + mapId, mapId);
				editor.commit();
			} else {
				this.isFirstPassGate = false;
				
				Log.i("gaga", "eee");
			}
		} else {
			this.isFirstPassGate = false;
		}
		
		// 如果是盖完了章，那么一般情况是有守将的、守将的名字、守将的头像、消耗的金币来重置、免费重置次数
		if(isPassGate){
			// 没有玩家守关时，读取第31个敌军部队作为守将
			if(mapData.getMasterPlayerId() <= 0){
				// A holder id of zero or less means no player holds the map, so the 31st army
				// (index 30) is named as the guard.
				passGateKillGeneralHoldGeneral.setText(String.format("守将：%s", warstoryMasterRaw.getArmyDatas()[30].getName()));
			} else {
				passGateKillGeneralHoldGeneral.setText(String.format("守将：%s", mapData.getMasterPlayerName()));
			}
			passGateKillGeneralHoldGeneralParent.setVisibility(View.VISIBLE);
			
			// 当前关卡的敌军是否全部击败了
			if(mapData.getCurDefeatedNpcList().length < 30){		// 还没击败
				// The panels change only when the sweep panel is currently INVISIBLE. Any other
				// visibility leaves both panels as they are.
				if(passGateKillGeneralClearParent.getVisibility() == View.INVISIBLE){
					passGateKillGeneralClearParent.setVisibility(View.VISIBLE);
					passGateKillGeneralResetSpendParent.setVisibility(View.INVISIBLE);
				}
			} else {				// 全部击败了
				/**
				 * 1.默认有一次免费的重置次数
				 * 2.当前免费的重置次数已经用完，那么消耗200金币 * 已经重置的次数来重置，提示玩家确认
				 * 3.当所有重置的次数已经用完了，提示玩家明天在重置
				 */
				if(passGateKillGeneralPlayerInfoModelData.getResetNumberToday() == 0){
					// 此时表示免费的重置次数还没用
					this.passGateKillGeneralResetFreeTimes.setText(Html.fromHtml(String.format("免费重置次数:<font color='#ff9422'>%s</font>", 1)));
					// With no reset made today, the free count shows 1 and the gold cost stays
					// hidden.
					this.passGateKillGeneralResetSpend.setVisibility(View.INVISIBLE);
				} else {
					// Cost is 200 times the resets already made today. With 2 used and a maximum
					// of 3 the line shows 400. With a maximum of 2 the difference is 0, and the
					// line hides.
					int buyResetNumber = passGateKillGeneralPlayerInfoModelData.getResetNumberToday();
					// The cost line is only shown while resets remain. Otherwise it is
					// hidden.
					if((passGateKillGeneralPlayerInfoModelData.getResetMaxNumber() - passGateKillGeneralPlayerInfoModelData.getResetNumberToday()) > 0){
						// 还有可以重置的次数
						this.passGateKillGeneralResetSpend.setVisibility(View.VISIBLE);
						this.passGateKillGeneralResetSpend.setText(String.format("重置所需金币：%s", 200 * buyResetNumber));
					} else {
						this.passGateKillGeneralResetSpend.setVisibility(View.INVISIBLE);
					}
					this.passGateKillGeneralResetFreeTimes.setText(Html.fromHtml(String.format("免费重置次数:<font color='#ff9422'>%s</font>", 0)));
				}
				
				// When all 30 are beaten there is nothing left to sweep, so the reset panel
				// replaces the sweep panel.
				this.passGateKillGeneralResetFreeTimes.setVisibility(View.VISIBLE);
				passGateKillGeneralResetSpendParent.setVisibility(View.VISIBLE);
				passGateKillGeneralClearParent.setVisibility(View.INVISIBLE);
			}
		} else {			// 如果还没盖章的话，那么什么都不显示
			// A map never cleared shows neither the guard line nor the reset or sweep panels.
			passGateKillGeneralHoldGeneralParent.setVisibility(View.INVISIBLE);
			passGateKillGeneralClearParent.setVisibility(View.INVISIBLE);
			passGateKillGeneralResetSpendParent.setVisibility(View.INVISIBLE);
		}
		/**
		 * 描述：如果当前选中的敌将已被击败，关闭主窗口
		 */
		if(isDefeated()){
			// hashMap still holds the army from the previous dialog. If the new defeated list
			// contains it, the main window is set to null.
			GameMain.getInstance().getGameStage().setMainWindow(null, true);
		}
		
		// After the inspire label, the page opened starts at the defeated count rounded down to a
		// multiple of 6. For example, 14 defeated opens at 12 and 30 opens the guard page.
		refreshInspireLayers();
		
		// 显示6个敌将
		resetArmies((mapData.getCurDefeatedNpcList().length/6) * 6);
	}
	
	/**
	 * 描述：刷新当前的鼓舞层数
	 */
	private void refreshInspireLayers(){
		// 首次鼓舞为5层，之后每次鼓舞增加1层
		int inspireLayers = 0;
		// 0 inspires give 0 layers, 1 gives 5, and each further inspire adds 1 (layers = 4 + n).
		// For example, 3 inspires give 7.
		int curInspireLayers = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getInspireNumberToday();
		if(curInspireLayers == 1){
			inspireLayers = 5;
		} else if(curInspireLayers > 1){
			inspireLayers = 5 + (curInspireLayers - 1);
		}
		
		// The second argument is passed as a string with a percent sign, so 7 layers display as
		// 7(攻防+7%).
		this.passGateKillGeneralInspireLayers.setText(Html.fromHtml(String.format("鼓舞层数:<font color='#ff9422'>%1$s(攻防+%2$s)</font>", inspireLayers, inspireLayers + "%")));
	}
	
	/**
	 * 重置敌军部队状态为初始状态
	 */
	private void resetViews(){
		// Every slot and mark is hidden first, and resetArmies shows only the slots it fills. The
		// guard background is not touched here.
		for(int i = 0; i < 6; i++){
			// 已被击败的标识初始化不显示
			passGateKillGeneralDefeateds.get(i).setVisibility(View.INVISIBLE);
			// 将6个敌将隐藏，在后续操作中逐步显示出来
			passGateKillGeneralEnemyParents.get(i).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 当前显示的敌将的开始序号
	 * @param startIndex
	 */
	private void resetArmies(int startIndex){
		// 30 is allowed because it is the guard page. Paging from 0 back to -6 returns here with
		// nothing changed.
		if(startIndex > 30 || startIndex < 0){
			return;
		}
		
		// Hiding all slots before the refill keeps slots past showNumber from showing the previous
		// page.
		resetViews();
		_armyDatas.clear();
		// 目前显示的敌将的开始序号
		this.startIndex = startIndex;
		int[] defeatedList = mapInfoModelData.getCurDefeatedNpcList();
		// The previous arrow appears on any page but the first, once at least 6 are defeated or
		// the map has been cleared.
		if(defeatedList.length >= 6 && startIndex != 0){
			passGateKillGeneralPreEnemy.setVisibility(View.VISIBLE);
		} else if(mapInfoModelData.getFirstFinishMapTime() > 0 && startIndex != 0){
			// 已通过当前魔关
			passGateKillGeneralPreEnemy.setVisibility(View.VISIBLE);
		} else {
			passGateKillGeneralPreEnemy.setVisibility(View.INVISIBLE);
		}
		// Example: at start 6 with 12 defeated, 6 + 6 <= 12, so the next arrow shows. With 11
		// defeated it shows only if the map was cleared before.
		if(startIndex != 30 && (startIndex + 6) <= defeatedList.length){
			passGateKillGeneralNextEnemy.setVisibility(View.VISIBLE);
		} else if(mapInfoModelData.getFirstFinishMapTime() > 0){
			// 已通过当前魔关
			if(startIndex != 30){
				passGateKillGeneralNextEnemy.setVisibility(View.VISIBLE);
			} else {
				passGateKillGeneralNextEnemy.setVisibility(View.INVISIBLE);
			}
		} else {
			passGateKillGeneralNextEnemy.setVisibility(View.INVISIBLE);
		}
		
		// 显示几个敌军，当前显示哪几个敌将
		int showNumber = 0;
		// On a cleared map every page shows 6 armies, and page 30 shows only the guard in slot 5.
		if(mapInfoModelData.getFirstFinishMapTime() > 0){
			// 通关之后，最后一页只显示守将，之前每页显示6个敌将
			if(startIndex == 30){
				isMasterView = true;
				showNumber = 1;
			} else{
				showNumber = 6;
				isMasterView = false;
			}
		} else if(defeatedList != null && defeatedList.length % 6 <= 4){		// 显示1个还是6个
			// 当前地图剩下的敌军不少于6个，那么显示6个，反之
			if(defeatedList.length - startIndex >= 6){
				// The defeated count reaches past this page, so all six armies on it are shown.
				showNumber = 6;
				isMasterView = false;
			} else {				// 显示守将
				if(isPassGate && defeatedList.length == 30){
					isMasterView = true;
					showNumber = 1;
				} else { 			// 显示剩下的站位敌将，显示消失的敌将
					if(isPassGate){
						showNumber = 6;
					} else {
						// Shows the armies beaten on this page plus the next one to fight.
						// Example: 14 defeated at start 12 gives 14 % 6 + 1 = 3 slots.
						showNumber = (defeatedList.length % 6 + 1);
					}
					
					isMasterView = false;
				}
			}
		} else if(defeatedList != null && defeatedList.length % 6 == 5){		// 显示6个部将
			// A remainder of 5 means five on this page are beaten. Example: 17 defeated at start
			// 12 shows all 6, including the sixth still to fight.
			showNumber = 6;
			isMasterView = false;
		}
		for(int i = 0; i < showNumber; i++){
			HashMap<String, String> _aramy = new HashMap<String, String>();
			boolean attackableBool = false;
			// On the guard page i is 0 and startIndex is 30, so this reads the 31st entry.
			WarstoryArmyRaw warstoryArmyRaw = warstoryMasterRaw.getArmyDatas()[i + startIndex];
			// A value not ending in 00 must appear in the defeated list before the army can be
			// attacked. A value ending in 00, such as 0, leaves it attackable.
			int attackable = warstoryArmyRaw.getAttackableKeyArmyId();			// 攻击该部队的前提
			// 如果有前提部队，那么判断前提部队是否已经被击败了，如果没有前提部队，那么默认为是可以攻击的
			if(attackable % 100 != 0){
				for(int j = 0; j < defeatedList.length; j++){
					if(attackable == defeatedList[j]){
						attackableBool = true;
						break;
					}
				}
			} else {
				attackableBool = true;
			}
			
			boolean defeated = false;
			for(int j = 0; j < defeatedList.length; j++){
				if(defeatedList[j] == warstoryArmyRaw.getId()){
					defeated = true;
					break;
				}
			}
			
			// 已被击败的部队显示击败标识
			for(int j = 0; j < defeatedList.length; j++){
				if(defeatedList[j] == warstoryArmyRaw.getId()){
					passGateKillGeneralDefeateds.get((showNumber == 1 && isMasterView) ? 5 : i).setVisibility(View.VISIBLE);
				}
			}
			
			// 更新当前的进度条
			updateProgress();
			
			// 头像是通过部队的头领武将的头像获取到的
			int headId = GeneralRawDataMgr.getInstance().getData(warstoryArmyRaw.getLeaderGeneralRawId()).getHeadId();
			// 如果已经显示了守将，那么显示守将的头像，因为守将有可能是一个普通的部将
			if(showNumber == 1 && isMasterView){
				// The guard background shows only on the guard page. Every other page hides it.
				passGateKillGeneralMasterBg.setVisibility(View.VISIBLE);
				
				if(mapInfoModelData.getMasterPlayerHeadId() > 0){
					headId = mapInfoModelData.getMasterPlayerHeadId();
					passGateKillGeneralEnemyNames.get(5).setText(mapInfoModelData.getMasterPlayerName());
					passGateKillGeneralEnemyNameBacks.get(5).setText(mapInfoModelData.getMasterPlayerName());
				} else {
					passGateKillGeneralEnemyNames.get(5).setText(warstoryArmyRaw.getName());
					passGateKillGeneralEnemyNameBacks.get(5).setText(warstoryArmyRaw.getName());
				}
				
				// The same head bitmap is set as both the background and the image of slot 5.
				passGateKillGeneralEnemys.get(5).setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(headId)));
				passGateKillGeneralEnemys.get(5).setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
				passGateKillGeneralEnemyParents.get(5).setVisibility(View.VISIBLE);
			} else {
				passGateKillGeneralMasterBg.setVisibility(View.INVISIBLE);
				
				passGateKillGeneralEnemys.get(i).setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(headId)));
				passGateKillGeneralEnemys.get(i).setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
				passGateKillGeneralEnemyNames.get(i).setText(warstoryArmyRaw.getName());
				passGateKillGeneralEnemyNameBacks.get(i).setText(warstoryArmyRaw.getName());
				passGateKillGeneralEnemyParents.get(i).setVisibility(View.VISIBLE);
			}
			
			// This local hides the field of the same name and is recomputed from the first finish
			// time.
			boolean isPassGate = (mapInfoModelData.getFirstFinishMapTime() > 0);
			// True for any positive map id of a guard beaten today. The id is not compared with
			// this map.
			boolean isSelfMaster = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getDefeatMasterMapIdToday() > 0;
			boolean isCurrentGateMaster = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() == mapInfoModelData.getMasterPlayerId();
			// Every value is stored as a string. Readers parse the values back with
			// Integer.parseInt or Boolean.valueOf.
			_aramy.put("id", String.valueOf(warstoryArmyRaw.getId()));
			// An army marked as master that a player holds shows that player's name and head id
			// instead of the raw army data.
			if(warstoryArmyRaw.isMaster() && mapInfoModelData.getMasterPlayerId() > 0){
				_aramy.put("name", mapInfoModelData.getMasterPlayerName());
				_aramy.put("headId", String.valueOf(mapInfoModelData.getMasterPlayerHeadId()));
			} else {
				_aramy.put("name", warstoryArmyRaw.getName());
				_aramy.put("headId", String.valueOf(GeneralRawDataMgr.getInstance().getData(warstoryArmyRaw.getLeaderGeneralRawId()).getHeadId()));
			}
			// Empty when no army in this map has the prerequisite id, which includes the
			// no-prerequisite case.
			_aramy.put("attackableName", warstoryMasterRaw.getWarpathArmyRawById(attackable) != null ?  warstoryMasterRaw.getWarpathArmyRawById(attackable).getName() : "");
			_aramy.put("defeated", String.valueOf(defeated));
			_aramy.put("attackableBool", String.valueOf(attackableBool));
			_aramy.put("words", warstoryArmyRaw.getWords());
			_aramy.put("isSelfMaster", String.valueOf(isSelfMaster));
			_aramy.put("isCurrentGateMaster", String.valueOf(isCurrentGateMaster));
			_aramy.put("isMaster", String.valueOf(warstoryArmyRaw.isMaster()));
			_aramy.put("level", String.valueOf(warstoryArmyRaw.getLevel()));
			_aramy.put("rewardSilver", String.valueOf(warstoryArmyRaw.getRewardSilver()));
			_aramy.put("leaderGeneralRawId", String.valueOf(warstoryArmyRaw.getLeaderGeneralRawId()));
			_aramy.put("mapId", String.valueOf(mapInfoModelData.getMapId()));
			_aramy.put("mapUpdateTime", String.valueOf(mapInfoModelData.getMapSysLastUpdateTime()));
			_aramy.put("isPassGate", String.valueOf(isPassGate));
			_aramy.put("tips", warstoryArmyRaw.getTips());
			_armyDatas.add(_aramy);
		}
		
		// While an automatic sweep is still running by server time, every page refresh opens the
		// sweep window again.
		PassGateKillGeneralPlayerInfoModelData passGateKillGeneralPlayerInfoModelData = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();
		if(passGateKillGeneralPlayerInfoModelData.getAutoKillFinishTime() > GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()){
			sweepStart();
		}
	}

    /**
     * True only while the current page shows the guard alone in slot 5. It is used to route marks
     * and heads to that slot.
     */
    private boolean isMasterView = false;
	/***********************************************************以下方法是和用户交互的部分********************************************************************************/
	@Override
	public void onClick(View view) {
		// Each control is matched against its layout id in one if-else chain.
		int id = view.getId();
		if(id == R.id.passGateKillGeneral_rewards){
			// 通关奖励
			int[][] reward = AssetsFileLoader.getInstance().loadFromJsonFile(int[][][].class, "common/warstory_master_reward/win_map_reward.json")[mapInfoModelData.getMapId() - 1];
			// The reward row is selected by mapId - 1, so map 1 reads row 0. The text is stored
			// for getRewardsSuccess, then either the claim request 6607 is sent or the reward is
			// only described.
			this.passGateRewards = RewardType.getRewardContent(reward);
			
			if(mapInfoModelData.isCanGetReward()){
				// 领取通关奖励
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6607, mapInfoModelData.getMapId()), 16607);
			} else {
				// 描述奖励
				MsgDialog.getInstance().OpenMessage(String.format("本关通关奖励为：%s", passGateRewards));
			}
		} else if(id == R.id.passGateKillGeneral_mapName){
			// 当前盖章的地图名称
			LayoutInflater inflater = GameMain.getInstance().getActivity().getLayoutInflater();
			// Inflated without a parent. It is given the current map name and then made the main
			// window.
			SelectorView selectorView = (SelectorView) inflater.inflate(R.layout.warpath_selector, null);

			selectorView.setMap2Name(this.passGateKillGeneralChoiceMap.getText().toString());
			
			GameMain.getInstance().getGameStage().setMainWindow(selectorView, true);
		} else if(id == R.id.passGateKillGeneral_enemy1){
			// 点击敌军
			showWarpathDialogView(view);
		} else if(id == R.id.passGateKillGeneral_enemy2){
			// 点击敌军
			showWarpathDialogView(view);
		} else if(id == R.id.passGateKillGeneral_enemy3){
			// 点击敌军
			showWarpathDialogView(view);
		} else if(id == R.id.passGateKillGeneral_enemy4){
			// 点击敌军
			showWarpathDialogView(view);
		} else if(id == R.id.passGateKillGeneral_enemy5){
			// 点击敌军
			showWarpathDialogView(view);
		} else if(id == R.id.passGateKillGeneral_enemy6){
			// 点击敌军
			showWarpathDialogView(view);
		} else if(id == R.id.passGateKillGeneral_close){
			// 关闭界面
			GameMain.getInstance().getGameStage().setTeamWindow(null, true);
		} else if(id == R.id.passGateKillGeneral_help){
			// The help request is posted to the main thread as message -3900. The view tag is the
			// layout id joined to "_-1".
			Bundle bundle = new Bundle();
			// 帮助
			bundle.putInt("type", 1);
			bundle.putString("viewTag", String.valueOf(R.layout.passgate_killgeneral) + "_-1");
			GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3900, bundle));
		} else if(id == R.id.passGateKillGeneral_playerInfo){
			// 显示自己的个人信息
			if(passGateKillGeneralPlayerInfoView.getVisibility() == View.INVISIBLE){
				// Data is loaded before the panel is shown, and only when it is hidden, so
				// repeated taps do nothing.
				passGateKillGeneralPlayerInfoView.loadData();
				
				passGateKillGeneralPlayerInfoView.setVisibility(View.VISIBLE);
			}
		} else if(id == R.id.passGateKillGeneral_preEnemy){
			// 前一组敌将
			resetArmies(startIndex - 6);
		} else if(id == R.id.passGateKillGeneral_nextEnemy){
			// Steps are 6 either way. A step past 30 or below 0 is dropped inside resetArmies.
			resetArmies(startIndex + 6);
		} else if(id == R.id.passGateKillGeneral_preMap){
			// 前一张地图
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6601, mapInfoModelData.getMapId() - 1), 16601);
		} else if(id == R.id.passGateKillGeneral_nextMap){
			// 后一张地图，判断现在的页面
			PassGateKillGeneralPlayerInfoModelData passGateKillGeneralPlayerInfoModelData = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();
			// winStep / 100 gives the map of the furthest win. Example: winStep 305 means map 3,
			// which blocks moving on from map 3 while it is uncleared and from map 4 or higher,
			// but allows it from map 2. A value of -1 means no win yet.
			int winStep = passGateKillGeneralPlayerInfoModelData.getWinStep();
			if(winStep == -1 || (mapInfoModelData.getMapId() == winStep/100 && !isPassGate) || winStep/100 < mapInfoModelData.getMapId()){
				// 没有通过当前魔关
				ToastMgr.getInstance().showToast("需闯过当前大关，才能进入下一大关。");
				return;
			}
			
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6601, mapInfoModelData.getMapId() + 1), 16601);
		} else if(id == R.id.passGateKillGeneral_reset){
			// 如果没有领取通关奖励，则提示先领取通关奖励在重置
			if(mapInfoModelData.isCanGetReward()){
				// A pending clear reward blocks resetting until it is claimed.
				ToastMgr.getInstance().showToast("请先领取通关奖励再重置");
				return;
			}
			
			PassGateKillGeneralPlayerInfoModelData passGateKillGeneralPlayerInfoModelData = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();
			// 判断重置次数有没有全部用完
			if((passGateKillGeneralPlayerInfoModelData.getResetMaxNumber() - passGateKillGeneralPlayerInfoModelData.getResetNumberToday()) == 0){
				// Runs when no resets remain out of today's maximum.
				ToastMgr.getInstance().showToast("所有重置次数已用完，请明天再重置。");
				return;
			}
			
			// 判断当前的重置次数
			if(passGateKillGeneralPlayerInfoModelData.getResetNumberToday() > 0){
				// 如果已经是使用完了当日的重置免费次数，再次重置的时候，消耗200 * 当前的重置次数的金币
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 200 * GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getResetNumberToday()){
					// Example: after 2 resets today, the next one needs 400 gold. With less gold
					// it stops here before any dialog.
					ToastMgr.getInstance().showToast("金币不足");
					return;
				}
				
				// Paid resets go through a confirm dialog, and request 6603 is sent only from its
				// confirm button. The first reset of the day skips the dialog.
				MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("今天免费重置次数已使用完毕，是否花费<font color='#ff9422'>%s</font>金币重置当前关卡？", 200 * GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getResetNumberToday()));
				msgDialog.setConfirm("重置").setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						msgDialog.close();
						
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6603, mapInfoModelData.getMapId()), 16603);
					}
				});
				msgDialog.showAuto();
			} else {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6603, mapInfoModelData.getMapId()), 16603);
			}
		} else if(id == R.id.passGateKillGeneral_inspire){
			// 鼓舞，士气，增加自己部队的攻防属性
			final int inspireTimes = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getInspireNumberToday();
			
			// 判断鼓舞的次数有没有用完
			int inspireToalTimes = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getInspireMaxNumber();
			// Inspiring is refused once today's count reaches the maximum.
			if(inspireTimes >= inspireToalTimes){
				ToastMgr.getInstance().showToast("鼓舞层数已满，无需再鼓舞");
				return;
			}
			
			// 如果已经是使用完了当日的免费鼓舞次数，那么消耗金币
			if(inspireTimes >= 1){
				// Each paid inspire costs 5 times today's count. Example: after 3 inspires the
				// next one costs 15 gold.
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("您免费鼓舞次数已经用完，是否愿意花费%s金币鼓舞？", 5 * inspireTimes));
				msgDialog.setConfirm("鼓舞").setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						msgDialog.close();
						
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6606), 16606);
					}
				});
				msgDialog.showAuto();
			} else {
				// The first inspire of the day is sent with no dialog.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6606), 16606);
			}	
		}  else if(id == R.id.passGateKillGeneral_clear){
			// 当前魔关已经击败的敌军数量
			int loseNum = mapInfoModelData.getCurDefeatedNpcList().length;
			MsgDialog msgDialog = MsgDialog.getInstance();
			msgDialog.setMessage(String.format("本关共有%1$s名敌军可扫荡，需时%2$s分钟，是否扫荡？\n（扫荡期间不能继续任何闯关）", 30 - loseNum, 30 - loseNum));
			msgDialog.setConfirm("扫荡").setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					msgDialog.close();
					
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6604, mapInfoModelData.getMapId()), 16604);
				}
			});
			msgDialog.showAuto();
		}
	}
	
	/**
	 * 描述：显示敌军部队的介绍
	 */
	private void showWarpathDialogView(View view){
		// 敌将信息
		WarpathDialogView warpathDialogView = (WarpathDialogView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.warpath_dialog, null);
		
		// 显示pvp玩家守关属性
		if(mapInfoModelData.getMasterPlayerId() > 0){
			// When a player holds the map, request 6614 is sent with that player's id and a
			// response code of 0.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6614, mapInfoModelData.getMasterPlayerId()), 0);
		}
		
		// The guard page has a single entry. Otherwise the tag must be a numeric string, where tag
		// 1 selects entry 0.
		if(this._armyDatas.size() == 1){
			hashMap = this._armyDatas.get(0);
		} else {
			hashMap = this._armyDatas.get(Integer.parseInt(view.getTag().toString()) - 1);
		}
		
		warpathDialogView.setDetail2(hashMap, mapInfoModelData);
		
		// Battle is enabled by default and turned off only for the guard when a guard was beaten
		// today.
		warpathDialogView.setIsembattle(true);
		// 当前部队是守将，并且玩家今日已击败过守将时，不显示挑战
		if(Boolean.valueOf(hashMap.get("isMaster")) && Boolean.valueOf(hashMap.get("isSelfMaster"))){
			warpathDialogView.setIsembattle(false);
		}
		
		GameMain.getInstance().getGameStage().setMainWindow(warpathDialogView, true);
		
		// Closing the dialog sets the main window to null with false, where other calls here pass
		// true.
		warpathDialogView.setCloseButtonOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
	}
	
	/**
	 * 描述：当前玩家是否执掌了当前的魔关
	 * @return
	 */
	public boolean isMasterDefeated(){
		// True when the current player's id equals the map holder's id.
		return GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() == mapInfoModelData.getMasterPlayerId();
	}
	
	/**
	 * 描述：当前选中的敌将是否已被击败
	 */
	public boolean isDefeated(){
		// Stays false when no dialog has been opened yet. Otherwise it scans the defeated list for
		// the selected army's id.
		boolean isDefeated = false;
		if(hashMap != null){
			int armyId = Integer.parseInt(hashMap.get("id"));
			for(int i = 0; i < mapInfoModelData.getCurDefeatedNpcList().length; i++){
				int npclistId = mapInfoModelData.getCurDefeatedNpcList()[i];
				
				if(armyId == npclistId){
					isDefeated = true;
					break;
				}
			}
		}
		
		return isDefeated;
	}
	
	/**
	 * 当前的部队是否是boss
	 * @return
	 */
	public boolean isMaster(){
		// Requires a dialog to have been opened first, because hashMap is dereferenced without a
		// check.
		return Boolean.valueOf(hashMap.get("isMaster"));
	}
	
	/**
	 * 描述：是否首次通过魔关
	 * @return
	 */
	public boolean isFirstPassGate(){
		return this.isFirstPassGate;
	}
	
	/**
	 * 鼓舞成功之后，进行飘字提示
	 */
	public void inspireSuccess(){
		// A count of 1 means this was the first inspire, which adds 5 layers. Later inspires add 1
		// each, matching refreshInspireLayers.
		PassGateKillGeneralPlayerInfoModelData passGateKillGeneralPlayerInfoModelData = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();
		
		if(passGateKillGeneralPlayerInfoModelData.getInspireNumberToday() == 1){
			// 第一次鼓舞
			ToastMgr.getInstance().showToast(String.format("鼓舞成功增加%s层鼓舞", 5));
		} else {
			// 之后的鼓舞
			ToastMgr.getInstance().showToast(String.format("鼓舞成功增加%s层鼓舞", 1));
		}
		
		refreshInspireLayers();
	}
	
	/**
	 * 描述：领奖，领取奖励分为2种，一种是通关奖励，还有一种是扫荡奖励
	 */
	public void getRewardsSuccess(String sweepRewards){
		// sweepRewards must not be null, because equals is called on it. An empty string reports
		// only the clear reward stored when the reward icon was tapped.
		if(sweepRewards.equals("")){
			// 显示本关通关奖励为：
			MsgDialog.getInstance().OpenMessage(String.format("已领取本关通关奖励：%s", this.passGateRewards));
		} else {
			// 显示本关通关奖励为：...,扫荡奖励为：..
			MsgDialog.getInstance().OpenMessage(String.format("已领取本关通关奖励：%1$s，扫荡奖励：%2$s", this.passGateRewards, sweepRewards));
		}
	}
    
    /**********************************************以下是扫荡功能的实现*****************************************************************/
    /**
     * 描述：显示扫荡界面
     */
    public void sweepStart(){
    	// 该界面用来描述主角的扫荡状态
    	PassGateKillGeneralSweepView passGateKillGeneralSweepView = (PassGateKillGeneralSweepView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.passgate_killgeneral_sweep, null);
		// A new sweep view is inflated each call and becomes the main window.
		GameMain.getInstance().getGameStage().setMainWindow(passGateKillGeneralSweepView, true);
    }
    
    /**
     * 扫荡结束之后的界面刷新
     */
    public void sweepSuccess(){
    	// Switches to the same panels as the all-defeated case of loadWarpathMap. It only hides
    	// the cost line when no resets remain and does not rewrite any texts.
    	passGateKillGeneralClearParent.setVisibility(View.INVISIBLE);
		passGateKillGeneralResetSpendParent.setVisibility(View.VISIBLE);
		this.passGateKillGeneralResetFreeTimes.setVisibility(View.VISIBLE);
		
		// 判断重置次数有没有全部用完
		PassGateKillGeneralPlayerInfoModelData passGateKillGeneralPlayerInfoModelData = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();
		if((passGateKillGeneralPlayerInfoModelData.getResetMaxNumber() - passGateKillGeneralPlayerInfoModelData.getResetNumberToday()) <= 0){
			passGateKillGeneralResetSpend.setVisibility(View.INVISIBLE);
		}
    }
    
    /**
     * 描述：重置当前魔关成功
     */
    public void resetSuccess(){
    	// Only the page start goes back to 0. The slots keep their content until resetArmies runs
    	// again.
    	this.startIndex = 0;
    }
	
		/**************************************************************以下是进度条的更新***********************************************************************/
	public void updateProgress(){
		// The guard entry is left out of the total, so 31 entries count as 30. Example: 15
		// defeated gives 50, and the cast to int drops any fraction.
		int maxArmy = warstoryMasterRaw.getArmyDatas().length - 1;
		int defeatedArmy = mapInfoModelData.getCurDefeatedNpcList().length;
		float percent = (Float.valueOf(defeatedArmy)/maxArmy) * 100;
		passGateKillGeneralProgressBar.setProgress((int)percent);
	}
}
