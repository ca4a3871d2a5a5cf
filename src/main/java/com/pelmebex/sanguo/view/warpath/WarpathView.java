/*
 * Shows one campaign map's armies as a grid of five per row, together with the player's junling
 * count, its renew countdown, buttons for moving between maps and a progress bar. A
 * WarpathViewController, set in onFinishInflate, drives the view through IWarpathView. init or
 * resetArmies(raw, progress) stores the map's raw and progress data. The private
 * resetArmies(boolean) then builds one string map per visible army, inflates and positions an
 * ArmyView for each, adds a typed tip over the newest attackable army and records guide anchors.
 * It ends with updateProgress, which also refreshes the navigation buttons. While attached, the
 * view gets GameMain time ticks that run the renew countdown. Detaching nulls the layout and data
 * fields and recycles the background bitmap.
 */
package com.pelmebex.sanguo.view.warpath;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.cd.CdInfo;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.model.warpath.WarpathDefeatedArmyInfo;
import com.pelmebex.sanguo.model.warpath.WarpathMapProgressData;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.common.WarpathArmyRaw;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.guide.ShowGirlGuideManager;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;
import com.pelmebex.sanguo.view.warpath.embattle.WarpathEmbattleHelp;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 征讨[界面].
 *
 */
public class WarpathView extends GameViewBase<IWarpathView> implements IWarpathView, TimeTickTask.TimeTickListener, IOnKeyBackDown {

	private static final String TAG = WarpathView.class.getSimpleName(); // TAG

	public static final int IMG_ID = R.string.ac_nonull;

	/**
	 * Static, so every WarpathView instance shares these five slots. init overwrites all of them
	 * from the drawables army_0 to army_4.
	 */
	public static Drawable[] _armyImgs = new Drawable[5]; // 兵类型图片源

	/**
	 * Holds the same list that the progress data returns. resetArmies reassigns it on each
	 * rebuild.
	 */
	private ArrayList<WarpathDefeatedArmyInfo> _defeated = null; // 已攻破列表

	private TextView _tvJunLing = null; // 军令
	private TextView _tvJunLingLabel = null; // 军令文字
	private TextView _tvJunLingCD = null; // 军令读条
	private ImageView buyJunlingBtn = null; //购买军令按钮
	private TextView junlingRenewValueTv = null; //军令回复
	private TextView junlingRenewTv = null; //军令倒计时TV
	private ImageButton _btnClearJunLingCD = null; // 清除军令读条
	private Button _btnMiddle = null;
	private Button _btnLeft = null;
	private Button _btnRight = null;
	private ImageView _ivRight = null;
	private ProgressBar _barWarpath = null;

	private WarpathMapRaw _mapRawData = null; // 图原始数据
	private WarpathMapProgressData _mapProgressData = null; // 图进度数据
	/**
	 * One map of string values per visible army, in raw-data order. A map's index here is its grid
	 * position, and showTips, armyAt and the guide anchors all use that position.
	 */
	private List<HashMap<String, String>> _armyViews = null; // 列表
	private Bitmap _imgBg = null; // 背景图片

	/**
	 * _preMapId and _nextMapId stay -1 until initButton assigns them from the raw map's
	 * neighbours.
	 */
	private int _preMapId = -1;
	private int _nextMapId = -1;
	private int _defeatedArmyId = -1; // 刚攻破的JunId
	private boolean _isDefeated = false;// 刚攻破的Jun时战斗是否失败，默认false

	private RelativeLayout _layArmy = null;

	private ScrollView _scArmy = null;

	private SharedPreferences sp = PreferenceManager.getInstance();

	private SharedPreferences.Editor edit = sp.edit();

	/**
	 * US symbols make the output always use '.' as the decimal separator, so Float.parseFloat in
	 * buyJunling can read it whatever the device locale is.
	 */
	DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));

	/**
	 * init sets this from getMapId, while resetArmies(raw, progress) and initButton set it from
	 * getId. resetArmies copies it into each army's "mapId" entry.
	 */
	private int _mapId;
	private String playerId;

	private float armyPercent;
	/**
	 * cdFinishTime and isCdLocked are written by setPlayerDetail and updateJunLingCd.
	 */
	private long cdFinishTime;
	private boolean isCdLocked;

	public WarpathView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		playerId = String.valueOf(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId());
		// setupViews must run first, because showJunlingBtnOrNot reads buyJunlingBtn, which
		// setupViews binds. The controller is attached last, so it sees views that are already
		// bound.
		setupViews();
		showJunlingBtnOrNot();
		setController(new WarpathViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with removeTimeTickListener in onDetachedFromWindow, so onTimeTick runs only
		// while the view is attached.
		GameMain.getInstance().addTimeTickListener(this);
		// 判断是否首次进入战场
		if (NewBieGuideManager.getIncetance().isFirstEnterWarpath) {
			// The flag is cleared after the interrupt guide fires, so that guide runs once per set
			// flag. The main guide is started on every attach.
			NewBieGuideManager.getIncetance().triggerInterruptGuide();
			NewBieGuideManager.getIncetance().isFirstEnterWarpath = false;
		}
		NewBieGuideManager.getIncetance().startMainGuide();
		Log.i("gg", "warpathView onAttachedToWindow");
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After these steps _layArmy, _scArmy and the map data are null. resetArmies,
		// updateProgress and isComplete therefore depend on the view still being attached.
		GameMain.getInstance().removeTimeTickListener(this);
		_layArmy.removeAllViews();
		_layArmy = null;
		_scArmy.removeAllViews();
		_scArmy = null;
		this.removeAllViews();
		_defeated = null;
		_mapRawData = null;
		_mapProgressData = null;
		_armyViews = null;
		setController(null);
		// 释放地方背景
		if (_imgBg != null && !_imgBg.isRecycled()) {
			_imgBg.recycle();
		}
		Log.e("hehe", "init背景onDetachedFromWindow");
	}

	@Override
	public void reycleBitmap() {

	}
	
	@Override
	public void agaimSetBitmap() {

	}

	@Override
	public void init(WarpathMapRaw mapRawData, WarpathMapProgressData mapProgressData) {
		_mapRawData = mapRawData;
		_mapProgressData = mapProgressData;
		// The background is loaded from the asset path joined with the map's background id and
		// ".jpg".
		_mapId = _mapRawData.getMapId();
		_imgBg = AssetsFileLoader.getInstance().loadImageFile(PathDefine.WARPHTH_MAP_BG_FILE_PATH + _mapRawData.getBackGroundId() + ".jpg");
		this.setBackgroundDrawable(new BitmapDrawable(_imgBg));
		Log.e("hehe", "init设置背景");

		// Drawables are looked up by name at run time. Each name from army_0 to army_4 must exist
		// in the package's drawables for getDrawable to find it.
		for (int i = 0; i < _armyImgs.length; i++) {
			int _id = this.getResources().getIdentifier("army_" + i, "drawable", getContext().getPackageName());
			_armyImgs[i] = this.getResources().getDrawable(_id);
		}

		// true scrolls the list to its bottom once it is rebuilt.
		resetArmies(true);
	}

	@Override
	public void resetArmies(WarpathMapRaw mapRawData, WarpathMapProgressData mapProgressData) {
		_mapRawData = mapRawData;
		_mapProgressData = mapProgressData;

		_mapId = _mapRawData.getId();

		// When the completed map id derived from the player's game step is greater than this map's
		// id, the list stays at its top. Otherwise it scrolls down to the newest armies.
		if (GameStepDefine.getCompleteMapId(
						GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep()) > _mapId) {
			this.resetArmies(false);

		} else {
			this.resetArmies(true);
		}
	}

	@Override
	public void updateProgress() {
		int maxArmy = _mapRawData.getArmyDatas().length;
		int defeatedArmy = _mapProgressData.getDefeatedArmyInfoList().size();

		// Converting to float first avoids integer division. For example, 3 of 30 defeated gives
		// 3f / 30 * 100 = 10.0, so the bar shows 10. With no raw armies the quotient is NaN or
		// infinite before the int cast.
		armyPercent = (Float.valueOf(defeatedArmy).floatValue()) / maxArmy * 100;
		_barWarpath.setProgress((int) armyPercent);

		// The navigation buttons are refreshed every time progress changes, because the right
		// button's look depends on whether the map is complete.
		initButton();
	}

	@Override
	public void setPlayerDetail(Bundle data) {

		// Screens larger than 960x640 get 14sp junling text.
		if (ClientConfig.isOver960X640()) {
			_tvJunLingLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			_tvJunLing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			_tvJunLingCD.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		}
		_tvJunLingLabel.setText("军令");
		// Bundle keys "Junling", "cdFT" and "cdIL". A missing key yields 0 or false.
		_tvJunLing.setText(String.valueOf(data.getInt("Junling")));

		// getJunLingCD parses this text, so it reads 0 minutes while the text is empty.
		_tvJunLingCD.setText("");// 初始化为空

		cdFinishTime = data.getLong("cdFT");
		isCdLocked = data.getBoolean("cdIL");
	}

	@Override
	public void updateJunLing(int junLing) {
		_tvJunLing.setText(String.valueOf(junLing));
		showJunlingBtnOrNot();
	}
	/**
	 * The buy button shows only for VIP level 4 or higher with fewer than 10 junling. For example,
	 * VIP 4 with 9 junling shows it, while VIP 4 with 10 hides it. INVISIBLE keeps the button's
	 * layout space. buyJunling applies its own limit of 50.
	 */
	public void showJunlingBtnOrNot(){
		int curJunling = GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData().getJunling();
		int curVipLevel = GameModel.getInstance()
				.getModelDataRoot().getPlayerInfoData().getVipLevel();
		if(curVipLevel >= 4 && curJunling < 10){
			buyJunlingBtn.setVisibility(View.VISIBLE);
		}else{
			buyJunlingBtn.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void updateJunLingCd(CdInfo cdInfo) {
		// The log line prints the finish time held before the new value is assigned.
		if(Log.enable)Log.i("attack_cd", "重新赋值："+cdFinishTime);
		cdFinishTime = cdInfo.getFinishTime();
		isCdLocked = cdInfo.isLocked();
	}

	@Override
	public void setRetuanButtonVisibility(boolean visibility) {
		
		Message msg = null;
		// The view does not change any button here. It posts message -1400 with argument 1 when
		// visibility is true and -1401 when it is false to GameMain's main thread.
		if (visibility) {
			msg = MessageFactory.creatMessage(-1400, 1);
		} else {
			msg = MessageFactory.creatMessage(-1401);
		}
		GameMain.getInstance().sendMsgToMainThread(msg);
	}

	@Override
	public void setLeftButtonOnClick(OnClickListener clickEvent) {
		_btnLeft.setOnClickListener(clickEvent);
	}

	@Override
	public void setMiddleButtonOnClickListener(OnClickListener clickEvent) {
		_btnMiddle.setOnClickListener(clickEvent);
	}

	@Override
	public void setRightButtonOnClick(OnClickListener clickEvent) {
		_btnRight.setOnClickListener(clickEvent);
	}

	@Override
	public void setClearButtonOnClickListener(OnClickListener clickEvent) {
		_btnClearJunLingCD.setOnClickListener(clickEvent);
	}

	@Override
	public boolean isComplete() {
		// 检查本关是否打完
		boolean isComplete = false;
		// The map counts as complete exactly when its completeKeyArmyId appears in the defeated
		// list, whatever the other armies' state. An empty list gives false.
		for (int i = 0; i < _mapProgressData.getDefeatedArmyInfoList().size(); i++) {
			WarpathDefeatedArmyInfo warpathDefeatedArmyInfo = _mapProgressData.getDefeatedArmyInfoList().get(i);
			if (warpathDefeatedArmyInfo.getId() == _mapRawData.getCompleteKeyArmyId()) {
				isComplete = true;
				break;
			}
		}

		return isComplete;
	}

	@Override
	public int getJunLingCD() {
		int minutes = 0;
		try {
			// Only the minutes field counts, plus one to round a partial minute up. For example,
			// "00:04:30" returns 5 and the hours are dropped. Text that does not parse leaves the
			// result at 0.
			Date date = Common.getSimpleDateFormat("hh:mm:ss").parse(_tvJunLingCD.getText().toString());
			minutes = date.getMinutes() + 1;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return minutes;
	}

	@Override
	public void onTimeTick(long second) {
		// Each tick passes the server time in seconds to the junling renew countdown.
		freshJunlingRenew(second);
	}

	@Override
	public boolean onKeyBackDown() {
		// 禁止按下后退
		return true;
	}

	/**
	 * 初始化ViewS.
	 */
	private void setupViews() {

		_barWarpath = (ProgressBar) findViewById(R.id.warpath_bar);
		_btnLeft = (Button) findViewById(R.id.warpath_btnLeft);
		_btnMiddle = (Button) findViewById(R.id.warpath_btnMiddle);
		_btnRight = (Button) findViewById(R.id.warpath_btnRight);
		_ivRight = (ImageView) findViewById(R.id.warpath_ivRight);
		_tvJunLing = (TextView) findViewById(R.id.warpath_tvJunLingValue);
		_tvJunLingLabel = (TextView) findViewById(R.id.warpath_tvJunLingLabel);

		_tvJunLingCD = (TextView) findViewById(R.id.warpath_tvJunLingCD);
		_btnClearJunLingCD = (ImageButton) findViewById(R.id.warpath_btnClearJunLingCD);
		// The CD text and its clear button start hidden.
		_btnClearJunLingCD.setVisibility(View.INVISIBLE);
		_tvJunLingCD.setVisibility(View.INVISIBLE);

		_layArmy = (RelativeLayout) findViewById(R.id.warpath_layArmy);
		// Top-left gravity starts the army grid in the layout's top-left corner.
		_layArmy.setGravity(Gravity.LEFT | Gravity.TOP);

		_scArmy = (ScrollView) findViewById(R.id.warpath_scArmy);

		// Created once here; resetArmies clears and refills the same list.
		_armyViews = new ArrayList<HashMap<String, String>>();
		
		buyJunlingBtn = (ImageView) findViewById(R.id.warpath_ivBuyJunlingBtn);
		junlingRenewValueTv = (TextView) findViewById(R.id.warpath_junlingRenewValueTv);
		junlingRenewTv = (TextView) findViewById(R.id.warpath_junlingRenewTv);
		setBuyJunlingOnClick();
		
		// When UnionSet.isVietnamVersion is set, button text shrinks to 8sp in high-definition
		// mode and to 10px otherwise.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				_btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnMiddle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				_btnLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_btnMiddle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_btnRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
		
		// Registers the right button as guide anchor 609.
		GuideWidgetManager.getInstance().recordLocation(609, _btnRight);
	}

	private void setBuyJunlingOnClick() {
		buyJunlingBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				buyJunling();
			}
		});
	}

	/**
	 * 重置列表.
	 * 
	 * @param isScrollDown 是否滚动到底部
	 */
	private void resetArmies(boolean isScrollDown) {
		// Rebuilds everything from the current data. An army is listed when its visiable key army
		// is defeated or the key is 0. It is attackable when its attackable key army is defeated
		// or the key is 0. It is defeated when its own id is in the defeated list, which also
		// supplies its star level. Example: an army with visiable 0 and attackable 1003, where
		// 1003 is defeated, is listed and attackable.
		_armyViews.clear();
		// 已攻破列表
		_defeated = _mapProgressData.getDefeatedArmyInfoList();

		for (int i = 0; i < _mapRawData.getArmyDatas().length; i++) {
			WarpathArmyRaw army = _mapRawData.getArmyDatas()[i];
			int visiable = army.getVisiableKeyArmyId();
			int attackable = army.getAttackableKeyArmyId();

			HashMap<String, String> _army = new HashMap<String, String>();

			boolean defeated = false;
			// Stays 0 for armies not yet defeated.
			byte startLevel = 0;
			// 本地可见
			boolean visiableBool = false;
			// 本地可攻
			boolean attackableBool = false;

			for (int j = 0; j < _defeated.size(); j++) {
				if (_defeated.get(j).getId() == attackable) {
					attackableBool = true;
					break;
				}
			}
			// A key of 0 means the army has no attack prerequisite.
			if (attackable == 0) {
				attackableBool = true;
			}

			// 判断是否本地可见
			for (int j = 0; j < _defeated.size(); j++) {
				if (_defeated.get(j).getId() == visiable) {
					visiableBool = true;
					break;
				}
			}

			// 判断是否攻破[已]
			for (int j = 0; j < _defeated.size(); j++) {
				if (_defeated.get(j).getId() == army.getId()) {
					defeated = true;
					startLevel = _defeated.get(j).getStartLevel();
					break;
				}
			}
			// 本地可见-可加
			if (visiableBool || visiable == 0) {
				// 兵的ID
				_army.put("id", String.valueOf(army.getId()));
				// 兵的名字
				_army.put("name", army.getName());
				// 兵的类型
				_army.put("type", String.valueOf(army.getType()));
				// 可攻击兵的名字
				_army.put("attackableName", _mapRawData.getWarpathArmyRawById(attackable) != null ? _mapRawData.getWarpathArmyRawById(attackable).getName() : "");
				// 可攻击兵的ID
				_army.put("attackableId", String.valueOf(attackable));
				// 是否已攻破
				_army.put("defeated", String.valueOf(defeated));
				// 判断是否可攻击
				_army.put("attackableBool", String.valueOf(attackableBool));
				// 兵的星级
				_army.put("startLevel", String.valueOf(startLevel));
				// 兵的描述
				_army.put("words", army.getWords());
				// 兵的等级
				_army.put("level", String.valueOf(army.getLevel()));

				// 杀敌获得的军功
				_army.put("rewardJunGong", String.valueOf(WarpathUtils.calculateJunGong(army.getLevel(), army.getRewardJunGong())));
				// 兵的武将的id
				_army.put("leaderGeneralRawId", String.valueOf(army.getLeaderGeneralRawId()));
				// 兵的掉落道具的id
				_army.put("dropItemId", String.valueOf(army.getDropItemId()));
				// 兵的掉落道具的掉落率
				_army.put("dropRate", String.valueOf(army.getDropRate()));
				// 本地图的id
				_army.put("mapId", String.valueOf(_mapId));
				
				_army.put("tips", army.getTips());

				// All values are stored as strings. Readers convert them back with Boolean.valueOf
				// and Integer.parseInt.
				_armyViews.add(_army);
			}
		}

		// 循环是为了判断最新可攻击的是第几个
		int count = 0;
		// 是否是新加入的兵
		boolean hasNew = false;
		// Scans from the end of the list. The first undefeated, attackable army met gets
		// isLastAttackable; count limits this to one army. The first undefeated army met gets
		// isNew. Example: with A defeated, B attackable and C not attackable, C is marked new and
		// B is marked last attackable.
		for (int i = _armyViews.size() - 1; i >= 0; i--) {
			HashMap<String, String> item = _armyViews.get(i);
			boolean attackableBool = Boolean.valueOf(item.get("attackableBool"));
			boolean defeated = Boolean.valueOf(item.get("defeated"));
			// Every item starts with "false", so flags from an earlier rebuild never survive.
			item.put("isLastAttackable", "false");

			int index = _armyViews.indexOf(item);
 
			// 可攻击判断-可攻击&未攻破
			if (attackableBool && count == 0 && !defeated && _armyViews.size() != index) {
				item.put("isLastAttackable", "true");
				if (Log.enable) {
					Log.d(TAG, item.get("name") + "是最新可攻击的对象A");
					Log.d(TAG, item.get("name") + "的小台词：" + item.get("tips"));
				}
				count++;
			}
			// 新兵判断
			if (!defeated && !hasNew) {
				item.put("isNew", "true");
				hasNew = true;
			} else {
				item.put("isNew", "false");
			}
		}

		// The guide event 30000 fires on map 1 only when the defeated ratio equals 1/30 in float,
		// for example 1 of 30 armies.
		if (_mapRawData.getId() == 1 && ((float) _mapProgressData.getDefeatedArmyInfoList().size()) / _mapRawData.getArmyDatas().length == (float) 1 / 30) {
			GuideManager.getInstance().triggerGuidEvent(30000);
		}

		// Removes the previous army views and tip views before the new ones are added.
		_layArmy.removeAllViews();

		for (int i = 0; i < _armyViews.size(); i++) {
			// Inflated without a parent; the layout params are supplied later by addView.
			ArmyView av = (ArmyView) GameMain.getInstance().getActivity()
					.getLayoutInflater().inflate(
							R.layout.warpath_army, null);
			// The army id becomes the view id. The RelativeLayout rules, armyAt and showTips all
			// find views by this id, so ids must be unique within the layout.
			av.setId(Integer.parseInt(_armyViews.get(i).get("id")));
			av.update(_armyViews.get(i));
			// Army 1009 copies its defeated flag into WarpathEmbattleHelp.attackableBool.
			if(Integer.parseInt(_armyViews.get(i).get("id")) == 1009){
				WarpathEmbattleHelp.attackableBool = Boolean.valueOf(_armyViews.get(i).get("defeated"));
			}
			// Five columns share the screen width minus 30. For example, an 800px screen gives
			// (800 - 30) / 5 = 154px per army.
			int width = (ClientConfig.getScreenWidth() - 30) / 5;
			RelativeLayout.LayoutParams lpArmy = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
			
			// The layout can also hold a tip TextView added by showTips, which has no id set, so
			// rules anchor to the previous army's id from _armyViews. Index i counts army views
			// only, so the row break at i % 5 is by army position.
			if (i > 0) {
				int prevId = Integer.parseInt(_armyViews.get(i - 1).get("id"));
				// 每行五个
				if (i % 5 == 0) {
					lpArmy.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					lpArmy.addRule(RelativeLayout.BELOW, prevId);
				} else {
					lpArmy.addRule(RelativeLayout.RIGHT_OF, prevId);
					lpArmy.addRule(RelativeLayout.ALIGN_TOP, prevId);
				}
			} else {
				lpArmy.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				lpArmy.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}

			// Gives the army view a reference back to this view.
			av.setWarpathView(this);

			_layArmy.addView(av, lpArmy);

			// 最新可攻击的军显示提示
			boolean isLastAttackable = Boolean.valueOf(_armyViews.get(i).get("isLastAttackable"));
			String tips = _armyViews.get(i).get("tips");

			// The army's position i decides which column rules showTips applies to the bubble.
			showTips(i, av.getId(), tips, isLastAttackable);
		}

		// Widths and heights logged here are read before the next layout pass runs on the new
		// children.
		Log.e(TAG, "_layArmy.ChildCount()：" + _layArmy.getChildCount());
		for (int i = 0; i < _layArmy.getChildCount(); i++) {
			View v = _layArmy.getChildAt(i);
			Log.e(TAG, i + " " + v.getVisibility() + " width:" + _layArmy.getChildAt(i).getLayoutParams().width + " height:" + _layArmy.getChildAt(i).getLayoutParams().height);
			Log.e(TAG, i + " " + v.getVisibility() + " getWidth:" + _layArmy.getChildAt(i).getWidth() + " getHeight:" + _layArmy.getChildAt(i).getHeight());
		}
		Log.e(TAG, "_armyViews.size():" + _armyViews.size());
		Log.e(TAG, "_layArmy.getWidth():" + _layArmy.getWidth() + " _layArmy.getLayoutParams().width:" + _layArmy.getLayoutParams().width);
		Log.e(TAG, "_scArmy.getWidth():" + _scArmy.getWidth() + " _scArmy.getLayoutParams().width:" + _scArmy.getLayoutParams().width);

		// Guide anchors 601 to 608, 722, 723 and 727 point at fixed army positions, found by the
		// army's id, so a tip view in the layout shifts none of them.
		GuideWidgetManager.getInstance().recordLocation(601, armyAt(0));
		if (_armyViews.size() > 1) {
			GuideWidgetManager.getInstance().recordLocation(602, armyAt(1));
		}
		if (_armyViews.size() > 2) {
			GuideWidgetManager.getInstance().recordLocation(603, armyAt(2));
		}
		if (_armyViews.size() > 3) {
			GuideWidgetManager.getInstance().recordLocation(604, armyAt(3));
		}
		if (_armyViews.size() > 4) {
			GuideWidgetManager.getInstance().recordLocation(605, armyAt(4));
		}
		if (_armyViews.size() > 5) {
			GuideWidgetManager.getInstance().recordLocation(606, armyAt(5));
		}
		if (_armyViews.size() > 6) {
			GuideWidgetManager.getInstance().recordLocation(607, armyAt(6));
		}
		if (_armyViews.size() > 7) {
			GuideWidgetManager.getInstance().recordLocation(608, armyAt(7));
		}
		if (_armyViews.size() > 8) {
			GuideWidgetManager.getInstance().recordLocation(722, armyAt(8));
		}
		if (_armyViews.size() > 9) {
			GuideWidgetManager.getInstance().recordLocation(723, armyAt(9));
		}
		if (_armyViews.size() > 19) {
			GuideWidgetManager.getInstance().recordLocation(727, armyAt(19));
		}
		
		// Runs after all views are added; scrollToDown posts the scroll so it happens after
		// layout.
		if (isScrollDown){
			scrollToDown();
		}

		// Progress and buttons are refreshed last, from the data the list was just rebuilt with.
		updateProgress();
	}

	/**
	 * The view of the army at position n of _armyViews, found by the army's id, or null when
	 * there is no army at n.
	 */
	private View armyAt(int n) {
		return n < _armyViews.size() ? _layArmy.findViewById(Integer.parseInt(_armyViews.get(n).get("id"))) : null;
	}

	// Tips动画实现，自动切换
	TextView m_tvTips;
	Animation tips_in;
	Animation tips_out;
	int tipState = 0;
	int tips_str_index = 0;
	String m_tips = "";
	/**
	 * Each call advances one step and reposts r on the tip view. State 0 fades the tip in. State 1
	 * reveals one more character every 200ms. State 2, after a 2000ms hold, starts the fade-out.
	 * State 3, 500ms later, hides the tip and waits 10000ms before restarting. Example: "Hi" shows
	 * "", "H" and "Hi" at 200ms steps before the hold. The cycle repeats for as long as m_tvTips
	 * is set.
	 */
	private void tipsAnimaLogic() {
		if (m_tvTips != null) {
			if (tips_in == null) {
				tips_in = AnimationUtils.loadAnimation(getContext(), R.anim.warpath_tips_show);
			}

			if (tipState == 0) {
				m_tvTips.setVisibility(VISIBLE);
				m_tvTips.setText("");
				m_tvTips.startAnimation(tips_in);
				tipState = 1;
				tips_str_index = 0;
				m_tvTips.post(r);

			} else if (tipState == 1) {
				// tips_str_index runs from 0 up to the text length inclusive, so a text of length
				// n takes n + 1 steps, the first of which shows nothing.
				if (tips_str_index <= m_tips.length()) {
					m_tvTips.setText(m_tips.substring(0, tips_str_index));
					tips_str_index++;
					m_tvTips.postInvalidate();
					m_tvTips.postDelayed(r, 200);
				} else {
					tipState = 2;
					m_tvTips.postDelayed(r, 2000);
				}
			} else if (tipState == 2) {
				if (tips_out == null) {
					tips_out = AnimationUtils.loadAnimation(getContext(), R.anim.warpath_tips_hidden);
				}
				m_tvTips.startAnimation(tips_out);
				tipState = 3;
				m_tvTips.postDelayed(r, 500);

			} else if (tipState == 3) {
				m_tvTips.setVisibility(GONE);
				tipState = 0;
				m_tvTips.postDelayed(r, 10000);
			}
		}
	}
	
	/**
	 * A tip is added only for the army marked last attackable, and only when its text is neither
	 * blank nor "n".
	 */
	private void showTips(int armyIndex, int armyId, String tips, boolean isLastAttackable) {
		Log.e(TAG, "tips:" + tips);
		if (isLastAttackable && !"".equals(tips.trim()) && !"n".equals(tips.trim())) {
			TextView tvTips = new TextView(getContext());
			tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClientConfig.dip2px(14));
			tvTips.setTextColor(Color.BLACK);
			tvTips.setText("");
			

			RelativeLayout.LayoutParams lpTips = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpTips.addRule(RelativeLayout.ALIGN_TOP, armyId);

			// (index + 1) % 5 gives the column: 1 is the first, 0 the fifth, and 2 to 4 the middle
			// columns. For example, index 4 gives 5 % 5 = 0, the fifth column. The first column
			// uses the tips_right bubble aligned to the army's right edge. The fifth uses
			// tips_left aligned to its left edge, and the middle columns use tips_left aligned to
			// the right edge.
			int armyLength = armyIndex + 1;
			int locationNum = armyLength % 5; // 一排中的位置
			if (locationNum == 1) {
				tvTips.setBackgroundResource(R.drawable.tips_right);
				lpTips.addRule(RelativeLayout.ALIGN_RIGHT, armyId);
				// Raw pixel margins apply by default and are replaced by dip-based margins on
				// screens larger than 854x480.
				lpTips.setMargins(0, -10, -50, 0);
				if(ClientConfig.isOver854x480()){
					lpTips.setMargins(ClientConfig.dip2px(50), ClientConfig.dip2px(-5), ClientConfig.dip2px(-30), 0);
				}
			} else if (locationNum == 0) {
				tvTips.setBackgroundResource(R.drawable.tips_left);
				lpTips.addRule(RelativeLayout.ALIGN_LEFT, armyId);
				lpTips.setMargins(-45, -10, 0, 0);
				if(ClientConfig.isOver854x480()){
					lpTips.setMargins(ClientConfig.dip2px(-65), ClientConfig.dip2px(15), 0, 0);
				}
			} else if (locationNum != 0 && locationNum != 1) {
				tvTips.setBackgroundResource(R.drawable.tips_left);
				lpTips.addRule(RelativeLayout.ALIGN_RIGHT, armyId);
				// Middle columns in the first row, which are indexes 1 to 3, get no upward offset
				// on smaller screens. On larger screens both branches use the same margins.
				if (armyIndex <= 4) {
					lpTips.setMargins(0, 0, 70, 0);
					if(ClientConfig.isOver854x480()){
						lpTips.setMargins(0, ClientConfig.dip2px(20), ClientConfig.dip2px(60), 0);
					}
				} else {
					lpTips.setMargins(0, -10, 70, 0);
					if(ClientConfig.isOver854x480()){
						lpTips.setMargins(0, ClientConfig.dip2px(20), ClientConfig.dip2px(60), 0);
					}
				}
			}

			tvTips.setLayoutParams(lpTips);
			_layArmy.addView(tvTips);

			
			// Each new tip restarts the cycle at state 0 and drops any pending run of r queued on
			// this view.
			tipState = 0;
			tips_str_index = 0;
			m_tips = tips;
			m_tvTips = tvTips;
			tvTips.removeCallbacks(r);
			tipsAnimaLogic();
		}
	}
	
	/**
	 * One shared runnable that always reads the current m_tvTips, so only the most recently shown
	 * tip keeps animating.
	 */
	Runnable r = new Runnable() {
		@Override
		public void run() {
			tipsAnimaLogic();
		}
	};

	/**
	 * 初始化ButtonS.
	 */
	private void initButton() {
		// There are three cases. With no previous map (preMapId is -1), the left button is hidden
		// and the right button shows the first following map. With no following maps, the right
		// button and its highlight are hidden. Otherwise both sides show. On the first map
		// followMapIds must hold at least one entry. _nextMapId always takes the first entry.
		_mapId = _mapRawData.getId();
		String currentMapName = _mapRawData.getName();
		int preMapId = _mapRawData.getPreMapId();
		int[] followMapIds = _mapRawData.getFollowMapIds();
		String preMapName = _mapRawData.getPreMapName();
		String[] followMapNames = _mapRawData.getFollowMapNames();
		if (preMapId == -1) {
			_btnMiddle.setText(currentMapName);

			_nextMapId = followMapIds[0];

			_btnRight.setVisibility(View.VISIBLE);
			_btnRight.setText(followMapNames[0]);
			// The right button looks enabled (btn_3) only when isComplete is true, and
			// btn_3_disable otherwise.
			_btnRight.setBackgroundResource(isComplete() ? R.drawable.btn_3 : R.drawable.btn_3_disable);

			_btnRight.setTextColor(getResources().getColor(isComplete() ? R.drawable.bt3_font_style : R.drawable.color_over));

			_btnLeft.setVisibility(View.INVISIBLE);

			// Both WarpathUtils checks must pass for the highlight. Starting the AnimationDrawable
			// is posted to the view's queue so it runs after the current pass.
			if (WarpathUtils.isComplete(_mapProgressData) && WarpathUtils.highlightNext(_mapId)) {
				_ivRight.post(new Runnable() {

					@Override
					public void run() {
						_ivRight.setBackgroundResource(R.anim.warpath_btnbg_anim);
						AnimationDrawable _adRight = (AnimationDrawable) _ivRight.getBackground();
						if (_ivRight.getVisibility() == View.INVISIBLE) {
							_ivRight.setVisibility(View.VISIBLE);
						}
						_adRight.start();
					}
				});
			} else {
				_ivRight.setVisibility(View.INVISIBLE);
			}
			// A defeated key army also makes the highlight visible and animated, even when the
			// check above hid it. The posted runnable runs after any earlier one.
			if (isComplete()) {
				_ivRight.setVisibility(View.VISIBLE);
				_ivRight.post(new Runnable() {

					@Override
					public void run() {
						_ivRight.setBackgroundResource(R.anim.warpath_btnbg_anim);
						AnimationDrawable _adRight = (AnimationDrawable) _ivRight.getBackground();

						_adRight.start();

					}
				});
			}

		} else {
			if (followMapIds == null) {
				// On the first-map branch _preMapId is left as it was, which is -1 unless set by
				// an earlier call.
				_preMapId = preMapId;
				_btnLeft.setText(preMapName);
				_btnLeft.setVisibility(VISIBLE);
				_btnMiddle.setText(currentMapName);

				_btnRight.setVisibility(View.INVISIBLE);
				_ivRight.setVisibility(View.INVISIBLE);

			} else {
				_btnMiddle.setText(currentMapName);

				_preMapId = preMapId;
				_btnLeft.setText(preMapName);
				_btnLeft.setVisibility(View.VISIBLE);

				// Only the first following map is used as the target of the right button.
				_nextMapId = followMapIds[0];
				_btnRight.setVisibility(View.VISIBLE);
				_btnRight.setText(followMapNames[0]);
				_btnRight.setBackgroundResource(isComplete() ? R.drawable.btn_3 : R.drawable.btn_3_disable);
				_btnRight.setTextColor(getResources().getColor(isComplete() ? R.drawable.bt3_font_style : R.drawable.color_over));

				if (WarpathUtils.isComplete(_mapProgressData) && WarpathUtils.highlightNext(_mapId)) {
					_ivRight.post(new Runnable() {

						@Override
						public void run() {
							_ivRight.setBackgroundResource(R.anim.warpath_btnbg_anim);
							AnimationDrawable _adRight = (AnimationDrawable) _ivRight.getBackground();
							if (_ivRight.getVisibility() == View.INVISIBLE) {
								_ivRight.setVisibility(View.VISIBLE);
							}
							_adRight.start();
						}
					});
				} else {
					_ivRight.setVisibility(View.INVISIBLE);
				}

				if (isComplete()) {
					_ivRight.setVisibility(View.VISIBLE);
					_ivRight.post(new Runnable() {

						@Override
						public void run() {
							_ivRight.setBackgroundResource(R.anim.warpath_btnbg_anim);
							AnimationDrawable _adRight = (AnimationDrawable) _ivRight.getBackground();

							_adRight.start();

						}
					});
				}

			}
		}

	}

	@Override
	public int getPreMapId() {
		return _preMapId;
	}

	@Override
	public int getNextMapId() {
		return _nextMapId;
	}

	@Override
	public void scrollToDown() {
		// The fields are checked again inside the runnable because the view may be detached before
		// it runs. ScrollView clamps the scroll to its range, so scrolling by the full layout
		// height lands at the bottom.
		if (_scArmy != null && _layArmy != null) {

			_scArmy.post(new Runnable() {

				@Override
				public void run() {
					if (_scArmy != null && _layArmy != null) {
						_scArmy.scrollTo(0, _layArmy.getHeight());

					}

				}
			});
		}
	}

	@Override
	public void setDefeatedArmyId(int armyId) {
		_defeatedArmyId = armyId;
	}

	@Override
	public int getDefeatedArmyId() {
		return _defeatedArmyId;
	}

	@Override
	public void setIsDefeated(Boolean b) {
		_isDefeated = b;
	}

	@Override
	public boolean isDefeated() {
		return _isDefeated;
	}

	@Override
	public void dealFailInDongZhuo() {
		// 董卓关引导玩家在失败界面使用合击
		int currentMapId = _mapRawData.getId();
		// The fail guides apply only to map ids 1, 2 and 6, one per method.
		if(currentMapId == 1){
			ShowGirlGuideManager.getInstance().showGuideFailInDongZhuo();
		}
	}

	@Override
	public void dealFailInGongSunzan() {
		int currentMapId = _mapRawData.getId();
		if(currentMapId == 2){
			// 公孙瓒关引导玩家在失败界面使用合击
			ShowGirlGuideManager.getInstance().showFailGuideInGongSunzan();
		}
	}

	@Override
	public void dealFailInYanBaihu() {
		// 引导玩家在阎柏虎处失败后的引导
		int currentMapId = _mapRawData.getId();
		if(currentMapId == 6){
			ShowGirlGuideManager.getInstance().showFailGuideInYanBaihu();
		}
	}

	@Override
	public String getMiddleButtonText() {
		return _btnMiddle.getText().toString();
	}
	
	
	// 购买军令
	public void buyJunling(){
		
		// A negative value lowers the price. For example, -0.2 formats 1 + (-0.2) as "0.80", so a
		// price of 25 becomes ceil(25 * 0.80) = 20 in the message.
		float jlBgParam = GameSetting.getInstance().getVbjce();
		
		//今日购买军令数
		int buyCount = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getTodayBuyJunling();
		byte vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
		//今日可购买军令数等级（购买1~5个军令为第一级，6~10,11~15...）
		int buyCountLevel = buyCount / 5;
		
		String jlCfgPath = "c_common/vip/vipjunling.json";
		// The asset holds "maxlimit" and "prices" arrays. optInt returns 0 for an index past the
		// end of an array.
		String jstr = AssetsFileLoader.getInstance().loadFileToString(jlCfgPath);
		int price = 0; //价格
		try {
			JSONObject jo = new JSONObject(jstr);
			JSONArray totalArr = jo.getJSONArray("maxlimit");
			JSONArray priceArr = jo.getJSONArray("prices");
			totalArr.optInt(vipLevel); //可购买军令总数
			price = priceArr.optInt(buyCountLevel);//价格
			if(Log.enable){
				Log.i("PlayerJling", "第"+(buyCount+1)+"个军令需要:"+price+"金币");
			}
			
		} catch (JSONException e) {
			// Malformed JSON or a missing array shows a toast and stops before anything is sent.
			e.printStackTrace();
			ToastMgr.getInstance().showToast("error");
			return;
		}
		
		//判断军令是否可以购买
		int curJunling = GameModel.getInstance()
							.getModelDataRoot().getPlayerInfoData().getJunling();
		// Purchases are refused at 50 or more junling, a separate limit from the button's
		// threshold of 10.
		if(curJunling >= 50){
			ToastMgr.getInstance().showToast(String.format("军令少于%d个才可购买", 50));
			return;
		}
		SharedPreferences sp = PreferenceManager.getInstance();
		// Preference "401" defaults to true. When it is false, message 403 is sent at once with no
		// confirm dialog.
		boolean hasChecked = sp.getBoolean("401", true);
		if(!hasChecked){
			GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(403), 10401);
			return;
		}
		// The dialog from MsgDialog.getInstance() gets its message and listeners set again on each
		// call.
		MsgDialog dialog = MsgDialog.getInstance();
		String message = String.format("您是否花费<font color=\"#FFFF00\">%d金币</font>购买一个军令？", price);
		if(jlBgParam<0){
			message = String.format("您是否花费<font color=\"#FFFF00\">%1$s金币</font><font color=\"#d6a274\">(活动已减%2$s)</font>购买一个军令？", (int) Math.ceil(price*Float.parseFloat(df.format(1+jlBgParam))), Common.getPercent(Math.abs(jlBgParam)));
		}
		dialog.setMessage(message);
		dialog.setConfirm("").setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirm sends the same message 403 with 10401 as the no-dialog path and then
				// closes. Cancel only closes.
				GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(403), 10401);
				dialog.close();
			}
		});
		
		dialog.setCancel("").setOnClickListener(new OnClickListener(){


			@Override
			public void onClick(View v) {
				dialog.close();
			}
			
		});
		
		dialog.showAuto();
	}
	
	
	/**
	 * Deadline for the renew countdown, in server seconds. It starts at 0, so the first tick with
	 * no junling requests an update at once.
	 */
	long countDownJunlingRenewTime = 0;
	/**
	 * 刷新军令回复倒计时
	 */
	public void freshJunlingRenew(long second){
		int curJunling = GameModel.getInstance()
							.getModelDataRoot().getPlayerInfoData().getJunling();
		// The countdown shows only when junling is 0 or less. Otherwise both renew texts are
		// hidden.
		if(curJunling > 0){
			junlingRenewValueTv.setVisibility(View.INVISIBLE);
			junlingRenewTv.setVisibility(View.INVISIBLE);
			return;
		}
		if(Log.enable){
			Log.i("currentServerTime", Common.ReciprocalTime(second * 1000));
		}
		junlingRenewValueTv.setVisibility(View.VISIBLE);
		junlingRenewTv.setVisibility(View.VISIBLE);
		
		// Once the deadline has been reached, message 400 is sent and the next deadline is set.
		// The text is not updated on this tick.
		if((countDownJunlingRenewTime - second ) <=0){
			if(Log.enable)
			Log.i("freshJunlingRenew", "发消息给服务器更新玩家信息");
			requestUpdateJunling();
			setCountDownJunlingRenewTime();
		}else{
			String countdownText = Common.ReciprocalTime((countDownJunlingRenewTime - second)*1000 );
			int begin = countdownText.indexOf(":");
			// Keeps the text after the first colon, so an h:m:s string shows as m:s.
			String timerTime = countdownText.substring(begin+1);
			junlingRenewValueTv.setText(timerTime);
		}
	}
	
	/**
	 * 请求服务器更新军令
	 */
	public void requestUpdateJunling(){
		// Sends message 400 to the server with 0 as the second argument.
		GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(400), 0);
	}
	
	
	
	/**
	 * 设置倒计时结束时间：下一个整点或半点之后再加30秒
	 */
	public void setCountDownJunlingRenewTime(){
		// Sets the renew deadline to 30 seconds past the next whole or half hour of server time.
		// Example: at 10:17:40, minute=17 and secondOfMinute=40, so addMinute=12 and addSecond=19,
		// totalAddSeconds = 12*60+19+30 = 769 seconds, landing on 10:30:29. Only a three-part "h:m:s" string updates
		// the deadline; any other shape leaves it unchanged.
		long second = GameModel.getInstance().getModelDataRoot().getGameInfoModelData()
							.getCurrentServerTime();
		String serverTimeStr = Common.ReciprocalTime(second*1000);
		String[] timeArr = serverTimeStr.split("\\:");
		if(timeArr.length==3){
			int minute = Integer.parseInt( timeArr[1]);
			int secondOfMinute = Integer.parseInt( timeArr[2]);
			int addSecond =0;int addMinute=0;
			if(minute < 30){
				addMinute = 29 - minute ;
				addSecond = 59 - secondOfMinute ; 
			}else{
				// Minutes from 30 to 59 target the next whole hour. For example, at 10:45:10,
				// addMinute = 14 and addSecond = 49, so 14*60 + 49 + 30 = 919 seconds, which lands
				// on 11:00:29.
				addMinute = 59 - minute ;
				addSecond = 59 - secondOfMinute ; 
			}
			long totalAddSeconds = addMinute*60+addSecond+30;
			countDownJunlingRenewTime = second+totalAddSeconds;
		}
	}
	
	/**
	 * 自动弹征讨对话框 guide
	 */
	@Override
	public void autoOpenWarpathDialog(int index){
		// The guide step for anchor 605 opens the dialog of the fifth army, and only if that
		// army exists.
		if(index == 605 && _armyViews.size() > 4){
			ArmyView av = (ArmyView) armyAt(4);
			av.openWarpathDialog();
			
		}
	}

}
