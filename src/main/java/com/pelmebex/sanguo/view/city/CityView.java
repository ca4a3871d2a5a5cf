/*
 * Builds the city map screen: a drag-and-scale layout holding the city background, one clickable
 * CityInfo per building in the main castle model data, and extra feature entrances that appear
 * only past a level or game-step threshold. onFinishInflate first derives the screen scale and map
 * offsets, then calls init, installs the controller, and posts prompt and guide messages to the
 * main thread. init can run again to rebuild the buildings: it clears the map and this view, then
 * re-adds everything. Clicks are turned into messages sent through GameMain or into windows pushed
 * on the game stage, and share state with init through BuildingId and the farm fields.
 */
package com.pelmebex.sanguo.view.city;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.maincastle.Building;
import com.pelmebex.sanguo.rawdata.CityRwaDataMgr;
import com.pelmebex.sanguo.rawdata.common.BuildingRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.building.BuildingShow;
import com.pelmebex.sanguo.view.common.AnimImage;
import com.pelmebex.sanguo.view.common.DragScaleableLayout;
import com.pelmebex.sanguo.view.common.IOnKeyListener;
import com.pelmebex.sanguo.view.common.MsgShowGirlDialog;
import com.pelmebex.sanguo.view.common.ScaleableLayout;
import com.pelmebex.sanguo.view.common.ScaleableTextView;
import com.pelmebex.sanguo.view.item.ItemViewCreator;
import com.pelmebex.sanguo.view.materialCollection.MaterialCollectionView;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.passGateKillGeneral.PassGateKillGeneralView;
import com.pelmebex.sanguo.view.sevenStarHuntingLife.SevenStarHuntingLifeView;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;

import org.json.JSONObject;

import java.util.ArrayList;

public class CityView extends GameViewBase<ICityView> implements ICityView,
		IOnKeyBackDown {
	/**
	 * Main castle level thresholds: index 0 unlocks the farm entry (-3), index 1 the silver mine
	 * entry (-2).
	 */
	private int[] upWhere = { 12, 21 };
	/**
	 * Created once by the first init call and reused afterwards. Every building and entrance view
	 * is a child of it, and it is added to this view at index 0.
	 */
	private DragScaleableLayout _dsMap = null;
	/**
	 * Id of the last building opened by a click. init compares it with each building's id to
	 * resend that building's upgrade cost text. Its starting value 0 matches the building whose id
	 * is 0.
	 */
	private int BuildingId = 0;
	/**
	 * Map size in pixels before scaling. onFinishInflate multiplies it in place, so the result
	 * depends on that method running exactly once.
	 */
	private int backWidth = 1280;
	private int backHeight = 800;
	/**
	 * Factor applied to building positions, image sizes, entrance layouts and map margins. A value
	 * of exactly 1.0f means no scaling is applied.
	 */
	private float scrScale = 1.0f;
	/**
	 * Margins of the map inside this view. Pixels type 3 replaces the left one and zeroes the top
	 * one, and both are multiplied by scrScale when it is not 1.
	 */
	private int leftOffset = -268;
	private int topOffset = -42;
	private ArrayList<AnimImage> CityAnimList = new ArrayList<AnimImage>();
	/**
	 * Raw data of each placed building that has raw data, appended to during every init pass.
	 */
	private ArrayList<BuildingRaw> _buildingRaw = new ArrayList<BuildingRaw>();
	/**
	 * When true, clicking a building only selects it as testMoveLayout for the key listener below,
	 * instead of opening it.
	 */
	private boolean debugMode = false;
	public IOnKeyListener iOnKeyListener = null;
	/**
	 * Building view moved by iOnKeyListener. The name text is only used in its log line.
	 */
	public CityInfo testMoveLayout = null;
	public String testMoveText = "";
	/**
	 * 0 makes the farm label read as occupied, and any other value as unoccupied. All three farm
	 * fields are sent in the Bundle when the farm is clicked.
	 */
	public int isFarm = 1;
	public int farmType = 0;
	public int farmPage = 0;

	public CityView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Pixels type 1 scales everything relative to an 800-wide base. For example, a screen 1024
		// wide gives 1.28, which turns the 1280x800 map into 1638x1024, with compound assignment
		// truncating to int.
		int screenWidth = ClientConfig.getScreenWidth();
		switch (ClientConfig.getPixelsType()) {
		case 1:
			scrScale = (float) screenWidth / (float) 800;
			backWidth *= scrScale;
			backHeight *= scrScale;
			break;
		case 3:
			// Pixels type 3 shifts the map left by how much the screen is narrower than 1280,
			// clamped to 0..62. For example, 1240 gives -40, while 1100 gives -62.
			int canOffset = 1280 - screenWidth;
			if (canOffset <= 0) {
				canOffset = 0;
			}
			if (canOffset >= 62) {
				canOffset = 62;
			}
			leftOffset = -canOffset;
			topOffset = 0;
			break;
		}


		// Runs after the switch, so it replaces any scrScale set there, never lowering it below 1.
		// For example, width 1920 gives 1.5 and turns the default map into 1920x1200.
		if (ClientConfig.isOver960X640()) {
			scrScale = (float) ClientConfig.getScreenWidth() / (float) 1280;
			scrScale = scrScale > 1.0f ? scrScale : 1.0f;
			backWidth *= scrScale;
			backHeight *= scrScale;
		}

		if (Log.enable)
			Log.i("TIGER", "backWidth=" + backWidth + ",backHeight" + backHeight);
		// Must follow the scale and offset setup above, because init reads scrScale, backWidth,
		// backHeight and both offsets.
		init();
		setController(new CityViewController(this));
		// Arrow keys move testMoveLayout by 1 pixel. A, D, W and S set the step to 20 and then
		// fall into the matching arrow case. Any other key leaves x and y unchanged but still
		// reapplies the params and reports the key as handled.
		iOnKeyListener = new IOnKeyListener() {
			public boolean onKey(int keyCode, KeyEvent event) {
				if (testMoveLayout == null)
					return true;

				AbsoluteLayout.LayoutParams lpold = (AbsoluteLayout.LayoutParams) testMoveLayout.getLayoutParams();
				int width = lpold.width;
				int height = lpold.height;
				int x = lpold.x;
				int y = lpold.y;

				int ad = 1;
				String bk = "KEYCODE_";
				switch (keyCode) {
				case KeyEvent.KEYCODE_A:
					ad = 20;
				case KeyEvent.KEYCODE_DPAD_LEFT:
					bk += "LEFT";
					x -= ad;
					break;
				case KeyEvent.KEYCODE_D:
					ad = 20;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					bk += "RIGHT";
					x += ad;
					break;
				case KeyEvent.KEYCODE_W:
					ad = 20;
				case KeyEvent.KEYCODE_DPAD_UP:
					bk += "UP";
					y -= ad;
					break;
				case KeyEvent.KEYCODE_S:
					ad = 20;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					bk += "DOWN";
					y += ad;
					break;
				}

				if (Log.enable)
					Log.i("TIGER", bk + "__" + testMoveText + "__" + x + "×" + y);

				// A new LayoutParams object is set rather than mutating the old one, so the parent
				// sees a layout change.
				AbsoluteLayout.LayoutParams lpnew = new AbsoluteLayout.LayoutParams(width, height, x, y);
				testMoveLayout.setLayoutParams(lpnew);
				return true;
			}
		};

		// Posts message -205 when the game step is at least 2000 and the player's kingdom id is
		// still negative.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 2000
				&& GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getSimplePlayerInfo()
						.getKindomId() < 0) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-205));

		}

		if (Log.enable)
			Log.i("chooseCity", "国家ID"
					+ GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getSimplePlayerInfo()
							.getKindomId());

		if (Log.enable)
			Log.i("qianyi", "当前新手引导进度"
					+ GameModel.getInstance().getModelDataRoot()
							.getPlayerInfoData().getNoviceProgress());
		// Posts message -210 when the current city raw id is below 2, the game step is at least
		// 1000 and the novice progress is anything other than 10045.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getCurrentCityRawId() < 2
				&& GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getGameStep() >= 1000
				&& GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getNoviceProgress() != 10045) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-210));
		}
		// Both checks run on every inflate of this view, after the map is built.
		showMigrateGuide();
		showDefeatedHuaTuo();
	}
	
	/**
	 * 显示击败华佗的提示
	 */
	public void showDefeatedHuaTuo(){
		// Shows the refine prompt at most once per player per server. The counter stored under the
		// preference key must still be 0, the game step at least 4000 and the level at most 35.
		int curGameStep=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();;
		int lev=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
	MsgShowGirlDialog msg;
		int playerId=GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		
		SharedPreferences sp=PreferenceManager.getInstance();
		// The key combines the connected server id, a fixed text and the player id, so each player
		// on each server has a separate counter.
		String spkey=ServerInfo.connectedServerInfo.getId()+"_"+"showGirlDefeatedHuaTuo"+"_"+playerId;
		
		int showedTime=sp.getInt(spkey, 0);
		if (curGameStep>=4000&&lev<=35&&showedTime == 0) {
					msg = new MsgShowGirlDialog(getContext());
				
					msg.setMessage("主公，现在装备的<font color='#ff4115'>洗炼功能开启</font>了哟，<font color='#ff4115'>黄色品质以上的装备可通过洗炼增加副属性</font>啦！现在就去查看一下吧");
					msg.setCancelGone();
					GameModel
					.getInstance()
					.getModelDataRoot()
					.getEquipmentModelData();
					// The confirm button closes the dialog and then opens the refine page cards.
					msg.setConfirm("查看洗炼").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msg.close();
							ItemViewCreator.showPageCards(R.layout.refine);
						}
					});
					msg.show();
					// The counter is written only after show, so a later inflate finds it at 1 and
					// skips the dialog.
					SharedPreferences.Editor ed=sp.edit();
					
					ed.putInt(spkey, ++showedTime);
					ed.commit();

		}

	}
	
	/**
	 * 显示迁移教程
	 */
	public void showMigrateGuide(){
		// Triggers guide event 94000 when the current city's level limit from raw data is below 40
		// and the game step is at least 3000. Because it runs on every inflate, the event is
		// triggered each time these hold.
		int curCityId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getCurrentCityRawId();
		int cityMaxLev = CityRwaDataMgr.getInstance().getData(curCityId).getLevelLimit();
		int curGameStep = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		if (Log.enable) {
			Log.i("cityView", "cityMaxLev= " + cityMaxLev + ",curGameStep=" + curGameStep);
		}
		if(cityMaxLev < 40 && curGameStep >= 3000 ){
			GuideManager.getInstance().triggerGuidEvent(94000);
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// No case changes any state, and every event goes to the superclass handler.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			ev.getX();
			break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * 
	 * 农田传参
	 */
	public void setFarmParameter(int isfarm, int farmType, int farmpager) {
		// Values read when the farm is clicked. The isFarm label is fixed while init builds the
		// views, so a change shows in the label only after the next init.
		isFarm = isfarm;
		this.farmType = farmType;
		this.farmPage = farmpager;
	}

	@SuppressWarnings("deprecation")
	public void init() {
		// The first call creates the map and decodes the background, retrying the decode once
		// after an OutOfMemoryError. If the retry also fails, the map is left without a background
		// and a collection is requested.
		if (_dsMap == null) {
			_dsMap = new DragScaleableLayout(getContext(), false);
			try {
				// 设置背景
				Log.e("suzhen", "bitmap等于null");
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.city_background, new BitmapFactory.Options());
				BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
				_dsMap.setBackgroundDrawable(bd);
			} catch (OutOfMemoryError e) {
				try {
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(), R.drawable.city_background,
							new BitmapFactory.Options());
					BitmapDrawable bd = new BitmapDrawable(getResources(),
							bitmap);
					_dsMap.setBackgroundDrawable(bd);
				} catch (OutOfMemoryError ee) {
					Log.e("suzhen_cityView", "内存溢出");
					System.gc();
					System.runFinalization();
				}
			}

			if (Log.enable) {
				Log.i("TIGER", "加载背景");
			}
		} else {
			if (Log.enable) {
				Log.i("TIGER", "刷新建筑");
			}
			// A rebuild removes the map's children and this view's children, including the map
			// itself, which is re-added at the end.
			_dsMap.removeAllViews();
			removeAllViews();

			CityAnimList.clear();

			// 背景已有

		}
		// 城市建筑列表
		ArrayList<Building> bl = GameModel.getInstance()
				.getModelDataRoot().getMainCastleModelData()
				.getBuildingList();
		if (Log.enable) {
			Log.i("TIGER", "SIZE=" + bl.size());
		}

		// Appends the farm marker (-3) to the model's own list only when the last entry has a
		// non-negative raw id. A repeated init therefore finds the marker already last and does
		// not add a second one. An empty list gets no farm.
		if (bl.size() > 0) {
			if (bl.get(bl.size() - 1).getRawId() >= 0) {
				bl.add(new Building(-3));
			}
		}

		// Set when the building with id 0 is met. The farm and mine compare against it, so they
		// depend on the main castle coming earlier in the list. For example, castle level 15 shows
		// the farm (15 >= 12) but not the mine (15 < 21).
		int mainCityLeven = 0;
		for (int i = 0; i < bl.size(); i++) {
			boolean Ishave = false;
			Building bdData = bl.get(i);
			// Entry 0 is taken as the main castle; every building label shows its own level.
			Building MainbdData = bl.get(0);

			BuildingRaw mapData = null;

			int getId, getImgId, getPosX, getPosY;
			String getName;
			String getLeven;
			String getDescription;
			int upPrice = 0, upSecond = 0;

			int getRawId = bdData.getRawId();
			switch (getRawId) {
			case -3:
				// 农田
				getImgId = getId = 25;
				if (isFarm == 0) {
					getName = "农田(已占领)";
				} else {
					getName = "农田(未占领)";
				}
				getLeven = "";
				getDescription = "可以种田";
				getPosX = 259;
				getPosY = 520;

				if (mainCityLeven >= upWhere[0]) {
					Ishave = true;
				}
				break;
			case -2:
				// 银矿
				getImgId = getId = 26;
				getName = "银矿";
				getLeven = "";
				getDescription = "可以采矿";
				getPosX = 146;
				getPosY = 429;

				if (mainCityLeven >= upWhere[1]) {
					Ishave = true;
				}
				break;
			case -1:
				// Id 99 is always shown, and its click listener returns without doing anything.
				getId = 99;
				getImgId = 99;
				getName = "";
				getLeven = "";
				getDescription = "";
				getPosX = 108;
				getPosY = 281;

				Ishave = true;
				break;
			case -101:
				getId = 98;
				getImgId = 98;
				getName = "";
				getLeven = "";
				getDescription = "";
				// For -101 this gives x = 500 + 9 * 50 = 950 and y = 109. The entry is dropped
				// later by the raw id < -100 check, before any view is made.
				getPosX = 500 + (110 + getRawId) * 50;
				getPosY = 100 + (110 + getRawId);
				Ishave = true;
				break;
			default:
				// A raw id with no raw data is skipped, as that building is not open.
				mapData = bdData.getBuildingRaw();
				if (mapData != null) {
					Ishave = true;
				} else {
					continue;
				}

				getId = mapData.getId();
				getImgId = mapData.getImgId();
				getName = mapData.getName();
				getDescription = mapData.getDescription();
				getPosX = mapData.getPosX();
				getPosY = mapData.getPosY();
				// Only real buildings get a level suffix, cost and cooldown. Special entries keep
				// upPrice and upSecond at 0.
				getLeven = String.format("%s级",
						bdData.getLevel());
				upPrice = bdData.getUpgradeCostSliver();
				upSecond = bdData.getUpgradeCostSecond();
				// Integer division turns the cooldown into whole minutes. For example, 150 seconds
				// becomes 2.
				upSecond /= 60;

				if (getId == 0) {
					mainCityLeven = bdData.getLevel();
				}
				break;
			}

			if (scrScale != 1.0f) {
				getPosX = (int) (getPosX * scrScale);
				getPosY = (int) (getPosY * scrScale);
			}

			// For example, a cost of 500 with 2 minutes gives "升级需要500银币2分钟CD".
			String centerInfo = String.format("升级需要%s银币%s分钟CD",
					upPrice, upSecond);

			// Runs before the open check, so the selected building's cost text is posted as
			// message -10052 even if that building is now hidden.
			if (BuildingId == getId) {
				Message msg = MessageFactory
						.creatMessage(-10052);
				msg.obj = centerInfo;
				GameMain.getInstance().sendMsgToMainThread(msg);
			}

			if (Log.enable) {
				Log.i("TIGER", "DATA=" + getId + "=" + getName);
			}

			// 是否开放
			if (!Ishave) {
				continue;
			}

			// 第一屏不显示的部分
			if (getRawId < -100)
				continue;

			// 建筑和动画的显示对应
			final int resID = getResources().getIdentifier(
					"city_iv_build" + getImgId, "drawable",
					getContext().getPackageName());

			// Decoding with inJustDecodeBounds reads only the image's width and height, without
			// loading its pixels.
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), resID, opt);

			int armyWidth, armyHeight;
			armyWidth = opt.outWidth;
			armyHeight = opt.outHeight;

			if (scrScale != 1.0f) {
				armyWidth *= scrScale;
				armyHeight *= scrScale;

			}

			// Inflated without a parent. The AbsoluteLayout params given to addView below place
			// it.
			final CityInfo cityInfo = (CityInfo) GameMain.getInstance()
					.getActivity().getLayoutInflater()
					.inflate(R.layout.cityinfo, null);

			// 设置显示级别
			if (getId == 25) {
				cityInfo.init(resID, getName);
			} else if (getId == 10) {
				cityInfo.init(resID, getName);
			} else {

				cityInfo.init(resID, getName + " " + getLeven);
				cityInfo.flickerBuildName(getRawId);
			}

			// The Integer tag lets onAttachedToWindow find the main castle view with
			// findViewWithTag(0).
			cityInfo.setTag(getId);
			final int buildId = getId;
			final String buildName = getName;
			final String buildDesc = getDescription;
			// The listener captures this iteration's bdData, so the level shown when opening a
			// building is read at click time, not when the view was built.
			cityInfo.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (debugMode) {
						testMoveLayout = cityInfo;
						testMoveText = cityInfo.getTag() + buildName;
						return;
					}
					if (Log.enable) {
						Log.i("CityView", "getId=" + buildId + "/getName="
								+ buildName);
					}
					switch (buildId) {
					// The main castle hides its image and then continues into the normal open path
					// below. The other listed ids return early.
					case 0:
						cityInfo.hideShengGuanImage();
						break;

					case 25:
						Bundle dataFarm = new Bundle();
						dataFarm.putInt("isFarm", isFarm);
						dataFarm.putInt("farmType", farmType);
						dataFarm.putInt("farmPager", farmPage);
						// The farm opens through message -1000 with argument 3 and the farm
						// Bundle, and it does not change BuildingId.
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1000, 3, dataFarm));
						return;
					case 97:
						return;
					case 98:
						return;
					case 99:
						return;
					}

					// Recorded before the message is sent, so the next init resends this
					// building's cost text.
					BuildingId = buildId;
					final BuildingShow buildingShow = new BuildingShow(buildId,
							resID, buildName, bdData.getLevel(), buildDesc,
							centerInfo);
					if (Log.enable) {
						Log.i("cityView", "getId=" + buildId + ",resID=" + resID + ",getName=" + buildName
								+ " bdData.getLevel()="
								+ bdData.getLevel() + ",getDescription="
								+ buildDesc + ",centerInfo=" + centerInfo);
					}
					GameMain.getInstance().sendMsgToMainThread(MessageFactory
							.creatMessage(-10051,
									buildingShow));

					// For building ids 0, 2, 6, 7, 8, 10, 11, 15 and 19, the click also fires
					// newbie guide event (1, id).
					if (BuildingId == 0) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 0);
					}

					if (BuildingId == 6) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 6);
					}
					if (BuildingId == 7) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 7);
					}
					if (BuildingId == 11) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 11);
					}
					if (BuildingId == 8) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 8);
					}
					if (BuildingId == 15) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 15);
					}

					if (BuildingId == 2) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 2);
					}

					if (BuildingId == 10) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 10);
					}

					if (BuildingId == 19) {
						NewBieGuideManager.getIncetance().triggerGuideEvent(
								1, 19);
					}

				}
			});

			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					armyWidth, armyHeight, getPosX, getPosY);

			cityInfo.setImageWH(armyWidth, armyHeight);

			_dsMap.addView(cityInfo, lp);
			if (mapData != null) {
				_buildingRaw.add(mapData);
			}

			// 记录位置
			if(getId == 15) GuideWidgetManager.getInstance().recordLocation(203, cityInfo);
			if(getId == 19) GuideWidgetManager.getInstance().recordLocation(206, cityInfo);
			if(getId == 11) GuideWidgetManager.getInstance().recordLocation(207, cityInfo);
			if (getId == 6) GuideWidgetManager.getInstance().recordLocation(204, cityInfo);
			else if(getId == 0) GuideWidgetManager.getInstance().recordLocation(202, cityInfo);
			else if(getId == 8) GuideWidgetManager.getInstance().recordLocation(201, cityInfo);
			else if(getId == 7) GuideWidgetManager.getInstance().recordLocation(205, cityInfo);
			
			
			// Raw id 8 is added to the map but kept invisible until war progress reaches 2013.
			// Because INVISIBLE still takes part in layout, its space is held.
			if (getRawId == 8) {
				if (GameModel
						.getInstance()
						.getModelDataRoot()
						.getPlayerInfoData()
						.getWarProgress() >= 2013) {
					cityInfo.setVisibility(View.VISIBLE);

				} else {
					cityInfo.setVisibility(View.INVISIBLE);

				}

			}

		}
		// The entrances are added after the buildings, so they draw above them in the map's child
		// order.
		initChessEntrance();
		initSevenstarHuntinglifeEntrance();
		initMaterialCollectEntrance();
		initPassGateKillGeneralEntrance();
		initBrilliantEntrance();
		initHeroPalaceEntrance();	//英雄殿
		// The margins are scaled with the map. For example, at 1.5 the defaults -268 and -42
		// become -402 and -63.
		RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams(
				backWidth, backHeight);
		if (scrScale == 1.0f) {
			lpS.leftMargin = leftOffset;
			lpS.topMargin = topOffset;
		} else {
			lpS.leftMargin = (int) (leftOffset * scrScale);
			lpS.topMargin = (int) (topOffset * scrScale);
		}

		// Index 0 places the map behind any other child of this view.
		addView(_dsMap, 0, lpS);
	}

	/**
	 * 江山棋局入口
	 */
	private void initChessEntrance() {
		// The chess entrance appears only above level 50, at map position 690,500 scaled like the
		// buildings.
		short level = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getLevel();
		// 等级大于50时显示该入口
		if (level > 50) {

			BitmapFactory.Options entranceOpt = new BitmapFactory.Options();
			entranceOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), R.drawable.chess_enterance, entranceOpt);
			AbsoluteLayout.LayoutParams entranceLp = new AbsoluteLayout.LayoutParams(
					entranceOpt.outWidth, entranceOpt.outHeight, 690, 500);
			if (scrScale != 1.0f) {
				entranceLp = new AbsoluteLayout.LayoutParams(
						(int) (entranceOpt.outWidth * scrScale), (int) (entranceOpt.outHeight * scrScale), (int) (690 * scrScale),
						(int) (500 * scrScale));
			}

			// Two copies of the name are stacked. The brown stroked, bold copy is added first and
			// drawn under the white copy, which gives outlined text.
			ScaleableTextView nameBefore = new ScaleableTextView(getContext());
			nameBefore.setText("江山棋局");
			nameBefore.setTextColor(getResources().getColor(R.drawable.white));
			nameBefore.setGravity(Gravity.CENTER);

			ScaleableTextView nameAfter = new ScaleableTextView(getContext());
			nameAfter.setText("江山棋局");
			nameAfter.setTextColor(getResources().getColor(R.drawable.brown));
			nameAfter.setGravity(Gravity.CENTER);
			TextPaint tp = nameAfter.getPaint();
			tp.setStrokeWidth(3);
			tp.setStyle(Paint.Style.FILL_AND_STROKE);
			tp.setFakeBoldText(true);
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			// The label layout is overridden step by step, and the last matching check wins.
			// Common.getTypes() == 1 replaces both x and y.
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					185, 35, 20, 30);
			if (ClientConfig.isOver854x480()) {
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				lp = new AbsoluteLayout.LayoutParams(185, 35, 20, 30);
			}
			if (ClientConfig.isOver1920X1080()) {
				lp = new AbsoluteLayout.LayoutParams(185, 50, 20, 30);
				// 调整位置
			}
			if (!ClientConfig.isHighDpiPad()) {
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -3, lp.y);
			}

			if(Common.getTypes()  ==1){
				// 调整位置
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -35, 20);
			}

			nameBefore.setLayoutParams(lp);
			nameAfter.setLayoutParams(lp);

			ScaleableLayout entrance = new ScaleableLayout(getContext());
			entrance.setBackgroundResource(R.drawable.chess_enterance);

			entrance.addView(nameAfter);
			entrance.addView(nameBefore);
			entrance.setLayoutParams(entranceLp);
			entrance.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click posts message -5700.
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory
									.creatMessage(-5700));
				}
			});
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
			_dsMap.addView(entrance);
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
		}

	}

	/**
	 * 七星狩命
	 */
	private void initSevenstarHuntinglifeEntrance() {

		
		// if stepID >=16000
		// 显示该入口
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() >= 16000) {

			BitmapFactory.Options entranceOpt = new BitmapFactory.Options();
			entranceOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(),R.drawable.sevenstar_huntinglife_entrance, entranceOpt);
			AbsoluteLayout.LayoutParams entranceLp = new AbsoluteLayout.LayoutParams(entranceOpt.outWidth, entranceOpt.outHeight, 980, 400);
			if (scrScale != 1.0f) {
				entranceLp = new AbsoluteLayout.LayoutParams(
						(int) (entranceOpt.outWidth * scrScale), (int) (entranceOpt.outHeight * scrScale), (int) (980 * scrScale),
						(int) (400 * scrScale));
			}

			ScaleableTextView nameBefore = new ScaleableTextView(getContext());
			nameBefore.setText("七星狩命");
			nameBefore.setTextColor(getResources().getColor(R.drawable.white));
			nameBefore.setGravity(Gravity.CENTER);

			ScaleableTextView nameAfter = new ScaleableTextView(getContext());
			nameAfter.setText("七星狩命");
			nameAfter.setTextColor(getResources().getColor(R.drawable.brown));
			nameAfter.setGravity(Gravity.CENTER);
			TextPaint tp = nameAfter.getPaint();
			tp.setStrokeWidth(3);
			tp.setStyle(Paint.Style.FILL_AND_STROKE);
			tp.setFakeBoldText(true);
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					185, 35, 6, 15);
			if (ClientConfig.isOver854x480()) {
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				lp = new AbsoluteLayout.LayoutParams(185, 35, 6, 15);
			}
			if (ClientConfig.isOver1920X1080()) {
				lp = new AbsoluteLayout.LayoutParams(185, 50, 6, 15);
				// 调整位置
			}
			if (!ClientConfig.isHighDpiPad()) {
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -17, lp.y);
			}

			if(Common.getTypes()  ==1){
				// 调整位置
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -42, 10);
			}

			nameBefore.setLayoutParams(lp);
			nameAfter.setLayoutParams(lp);

			ScaleableLayout entrance = new ScaleableLayout(getContext());
			entrance.setBackgroundResource(R.drawable.sevenstar_huntinglife_entrance);

			entrance.addView(nameAfter);
			entrance.addView(nameBefore);
			entrance.setLayoutParams(entranceLp);
			entrance.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SevenStarHuntingLifeView view = (SevenStarHuntingLifeView) GameMain
							.getInstance()
							.getActivity()
							.getLayoutInflater()
							.inflate(R.layout.sevenstar_huntinglife, null);
					GameMain.getInstance().getGameStage()
							.setMainWindow(view, true);

				}
			});
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
			_dsMap.addView(entrance);
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
		}

	}
	
	/**
	 * 神武府入口
	 * 
	 */
	public void initBrilliantEntrance(){
		short level = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getLevel();
		// if level >=105
		// 显示该入口
		if (level >= 105) {

			BitmapFactory.Options entranceOpt = new BitmapFactory.Options();
			entranceOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), R.drawable.shenwufu_entry, entranceOpt);
			AbsoluteLayout.LayoutParams entranceLp = new AbsoluteLayout.LayoutParams(
					entranceOpt.outWidth, entranceOpt.outHeight, 92, 220);
			if (scrScale != 1.0f) {
				entranceLp = new AbsoluteLayout.LayoutParams(
						(int) (entranceOpt.outWidth * scrScale),
						(int) (entranceOpt.outHeight * scrScale), 
						(int) (92 * scrScale),
						(int) (220 * scrScale));
			}

			ScaleableTextView nameBefore = new ScaleableTextView(getContext());
			nameBefore.setText("神武府");
			nameBefore.setTextColor(getResources().getColor(R.drawable.white));
			nameBefore.setGravity(Gravity.CENTER);

			ScaleableTextView nameAfter = new ScaleableTextView(getContext());
			nameAfter.setText("神武府");
			nameAfter.setTextColor(getResources().getColor(R.drawable.brown));
			nameAfter.setGravity(Gravity.CENTER);
			TextPaint tp = nameAfter.getPaint();
			tp.setStrokeWidth(3);
			tp.setStyle(Paint.Style.FILL_AND_STROKE);
			tp.setFakeBoldText(true);
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					185, 35, 20, 30);
			if (ClientConfig.isOver854x480()) {
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				lp = new AbsoluteLayout.LayoutParams(185, 35, 20, 30);
			}
			if (ClientConfig.isOver1920X1080()) {
				lp = new AbsoluteLayout.LayoutParams(185, 45, 20, 30);
				// 调整位置
			}
			if (!ClientConfig.isHighDpiPad()) {
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -3, lp.y);
			}

			if(Common.getTypes()  ==1){
				// 调整位置
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -35, 20);
			}

			nameBefore.setLayoutParams(lp);
			nameAfter.setLayoutParams(lp);

			ScaleableLayout entrance = new ScaleableLayout(getContext());
			entrance.setBackgroundResource(R.drawable.shenwufu_entry);

			entrance.addView(nameAfter);
			entrance.addView(nameBefore);
			entrance.setLayoutParams(entranceLp);
			entrance.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-6900));
				}
			});
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
			_dsMap.addView(entrance);
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
		}

	
	}
	
	/**
	 * 过关斩将
	 * 
	 */
	private void initPassGateKillGeneralEntrance() {
		short level = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getLevel().shortValue();
		// if level >=61
		// 显示该入口
		if (level >= 61) {

			BitmapFactory.Options entranceOpt = new BitmapFactory.Options();
			entranceOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), R.drawable.passgate_killgeneral, entranceOpt);
			AbsoluteLayout.LayoutParams entranceLp = new AbsoluteLayout.LayoutParams(
					entranceOpt.outWidth, entranceOpt.outHeight, 875, 590);
			if (scrScale != 1.0f) {
				entranceLp = new AbsoluteLayout.LayoutParams(
						(int) (entranceOpt.outWidth * scrScale),
						(int) (entranceOpt.outHeight * scrScale), 
						(int) (875 * scrScale),
						(int) (590 * scrScale));
			}

			ScaleableTextView nameBefore = new ScaleableTextView(getContext());
			nameBefore.setText("过关斩将");
			nameBefore.setTextColor(getResources().getColor(R.drawable.white));
			nameBefore.setGravity(Gravity.CENTER);

			ScaleableTextView nameAfter = new ScaleableTextView(getContext());
			nameAfter.setText("过关斩将");
			nameAfter.setTextColor(getResources().getColor(R.drawable.brown));
			nameAfter.setGravity(Gravity.CENTER);
			TextPaint tp = nameAfter.getPaint();
			tp.setStrokeWidth(3);
			tp.setStyle(Paint.Style.FILL_AND_STROKE);
			tp.setFakeBoldText(true);
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					185, 35, 6, 15);
			if (ClientConfig.isOver854x480()) {
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				lp = new AbsoluteLayout.LayoutParams(185, 35, 6, 15);
			}
			if (ClientConfig.isOver1920X1080()) {
				lp = new AbsoluteLayout.LayoutParams(185, 50, 6, 15);
				// 调整位置
			}
			if (!ClientConfig.isHighDpiPad()) {
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -17, lp.y);
			}
			if(Common.getTypes()  ==1){
				// 调整位置
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -42, 10);
			}

			nameBefore.setLayoutParams(lp);
			nameAfter.setLayoutParams(lp);

			ScaleableLayout entrance = new ScaleableLayout(getContext());
			entrance.setBackgroundResource(R.drawable.passgate_killgeneral);

			entrance.addView(nameAfter);
			entrance.addView(nameBefore);
			entrance.setLayoutParams(entranceLp);
			entrance.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click builds a full-screen black backdrop at alpha 150 out of 255 and
					// centers the view on it. The whole backdrop becomes the team window.
					RelativeLayout cardRoot = new RelativeLayout(
							GameMain.getInstance().getActivity());
			        cardRoot.setLayoutParams(new RelativeLayout.LayoutParams(
			        		RelativeLayout.LayoutParams.FILL_PARENT,
			        		RelativeLayout.LayoutParams.FILL_PARENT));
			        cardRoot.setBackgroundColor(Color.BLACK);
			        cardRoot.getBackground().setAlpha(150);
			        
			        PassGateKillGeneralView view = (PassGateKillGeneralView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.passgate_killgeneral, null);
			        
					ViewGroup.LayoutParams lp;
					// Pixels type 3 and above gets a fixed 800x480 card unless high definition
					// mode is on. Lower types always fill the screen.
					if (ClientConfig.getPixelsType() >= 3) {
						if (Log.enable) {
							Log.i("pagecardscreen",
									"显示页卡ClientConfig.getPixelsType() ="
											+ ClientConfig.getPixelsType());
						}
						lp = new ViewGroup.LayoutParams(800, 480);
						if (ClientConfig.isHighDefinitionMode()) {
							lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
									ViewGroup.LayoutParams.FILL_PARENT);
						}
					} else {
						if (Log.enable) {
							Log.i("pagecardscreen", "全屏显示页卡");
						}
						lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.FILL_PARENT);
					}
			        view.setLayoutParams(lp);
			        cardRoot.addView(view);
			        cardRoot.setGravity(Gravity.CENTER);
			        GameMain.getInstance().getGameStage().setTeamWindow(cardRoot, true);
				}
			});
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
			_dsMap.addView(entrance);
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
		}

	}
	
	/**
	 * 福地洞天入口
	 * level>=120
	 */
	private void initMaterialCollectEntrance() {
		int level = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getLevel();
		// if level >=120
		// 显示该入口
		if (level >= 120) {

			BitmapFactory.Options entranceOpt = new BitmapFactory.Options();
			entranceOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), R.drawable.material_collection_entrance, entranceOpt);
			AbsoluteLayout.LayoutParams entranceLp = new AbsoluteLayout.LayoutParams(
					entranceOpt.outWidth, entranceOpt.outHeight, 1070, 480);
			if (scrScale != 1.0f) {
				entranceLp = new AbsoluteLayout.LayoutParams(
						(int) (entranceOpt.outWidth * scrScale), (int) (entranceOpt.outHeight * scrScale), (int) (1070 * scrScale),
						(int) (480 * scrScale));
			}

			ScaleableTextView nameBefore = new ScaleableTextView(getContext());
			nameBefore.setText("福地洞天");
			nameBefore.setTextColor(getResources().getColor(R.drawable.white));
			nameBefore.setGravity(Gravity.CENTER);

			ScaleableTextView nameAfter = new ScaleableTextView(getContext());
			nameAfter.setText("福地洞天");
			nameAfter.setTextColor(getResources().getColor(R.drawable.brown));
			nameAfter.setGravity(Gravity.CENTER);
			TextPaint tp = nameAfter.getPaint();
			tp.setStrokeWidth(3);
			tp.setStyle(Paint.Style.FILL_AND_STROKE);
			tp.setFakeBoldText(true);
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					185, 35, 16, 25);
			if (ClientConfig.isOver854x480()) {
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				lp = new AbsoluteLayout.LayoutParams(185, 35, 16, 25);
			}
			if (ClientConfig.isOver1920X1080()) {
				lp = new AbsoluteLayout.LayoutParams(185, 50, 16, 25);
				// 调整位置
			}
			if (!ClientConfig.isHighDpiPad()) {
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, 5, lp.y);
			}
			
			if(Common.getTypes()  ==1){
				// 调整位置
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -25, 10);
			}

			nameBefore.setLayoutParams(lp);
			nameAfter.setLayoutParams(lp);

			ScaleableLayout entrance = new ScaleableLayout(getContext());
			entrance.setBackgroundResource(R.drawable.material_collection_entrance);

			entrance.addView(nameAfter);
			entrance.addView(nameBefore);
			entrance.setLayoutParams(entranceLp);
			entrance.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MaterialCollectionView view = (MaterialCollectionView) GameMain
							.getInstance()
							.getActivity()
							.getLayoutInflater()
							.inflate(R.layout.material_collection, null);
					GameMain.getInstance().getGameStage()
							.setMainWindow(view, true);
				}
			});
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
			_dsMap.addView(entrance);
			Log.d("Gunther", "Count:" + _dsMap.getChildCount());
		}

	}
	
	/**
	 * 英雄殿入口
	 * 
	 */
	@Override
	public void initHeroPalaceEntrance() {
		
		short level = GameModel.getInstance().getModelDataRoot()
                .getPlayerInfoData().getLevel();
		// 等级达到配置的等级限制时显示该入口
		JSONObject obj = AssetsFileLoader.getInstance().loadJSONFile("common/hero_palace/hero_palace_info.json");
		int lovelLimited = obj.optInt("levelLimit",81);
		// The "isLoaded" tag is set on this entrance's white label. If a descendant already
		// carries it, no second entrance is added. After init clears all views the tag is gone, so
		// the entrance is rebuilt.
		View heroPalace=(View)findViewWithTag("isLoaded");
		if (heroPalace!=null){
			Log.i("hero", " isLoaded ");
		}else
		if (level >= lovelLimited) {

			BitmapFactory.Options entranceOpt = new BitmapFactory.Options();
			entranceOpt.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(getResources(), R.drawable.hero_palace_entry, entranceOpt);
			AbsoluteLayout.LayoutParams entranceLp = new AbsoluteLayout.LayoutParams(
					entranceOpt.outWidth, entranceOpt.outHeight, 1050, 140);
			if (scrScale != 1.0f) {
				entranceLp = new AbsoluteLayout.LayoutParams(
						(int) (entranceOpt.outWidth * scrScale), (int) (entranceOpt.outHeight * scrScale), (int) (1050 * scrScale),
						(int) (140 * scrScale));
				Log.i("hero", "scrScale != 1");
			}

			ScaleableTextView nameBefore = new ScaleableTextView(getContext());
			nameBefore.setTag("isLoaded");
			nameBefore.setText("英雄殿");
			nameBefore.setTextColor(getResources().getColor(R.drawable.white));
			nameBefore.setGravity(Gravity.CENTER);

			ScaleableTextView nameAfter = new ScaleableTextView(getContext());
			nameAfter.setText("英雄殿");
			nameAfter.setTextColor(getResources().getColor(R.drawable.brown));
			nameAfter.setGravity(Gravity.CENTER);
			TextPaint tp = nameAfter.getPaint();
			tp.setStrokeWidth(3);
			tp.setStyle(Paint.Style.FILL_AND_STROKE);
			tp.setFakeBoldText(true);
			nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
					185, 35, 16, 160);
			if (ClientConfig.isOver854x480()) {
				nameAfter.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				nameBefore.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
			if (ClientConfig.isOver1920X1080()) {
				lp = new AbsoluteLayout.LayoutParams(185, 45, 16, 160);
				// 调整位置
			}
			if (!ClientConfig.isHighDpiPad()) {
				Log.i("hero","!ClientConfig.isHighDpiPad()");
				// Without a high-DPI pad, the label is placed at half the unscaled image height.
				// For example, a height of 120 gives y = 60, or 40 when Common.getTypes() is 1.
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, 20, entranceOpt.outHeight/2);
			}
			if(Common.getTypes()  ==1){
				Log.i("hero","Common.getTypes()==1");
				// 调整位置
				lp = new AbsoluteLayout.LayoutParams(lp.width, lp.height, -25, entranceOpt.outHeight/2-20);
			}
			Log.i("hero","textX:"+lp.x+"   textY:"+lp.y);

			nameBefore.setLayoutParams(lp);
			nameAfter.setLayoutParams(lp);

			ScaleableLayout entrance = new ScaleableLayout(getContext());
			entrance.setBackgroundResource(R.drawable.hero_palace_entry);
			entrance.addView(nameAfter);
			entrance.addView(nameBefore);
			entrance.setLayoutParams(entranceLp);
			entrance.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click posts message -7000.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7000));
					
				}
			});
			_dsMap.addView(entrance);
		}

	}

	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Opens with -1001 here, paired with -1002 when the view is detached.
		UnionLoginViewCreator.getInstance().openWindows(-1001);
		NewBieGuideManager.getIncetance().triggerInterruptGuide();
		
		Log.i("gg", "cityView");
		// The main castle's guide anchor is recorded again on attach, found by the Integer tag 0
		// set in init.
		View vv=findViewWithTag(0);
		if (vv!=null){
			GuideWidgetManager.getInstance().recordLocation(202, vv);
		}
		
	}

	


	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Log.e("suzhen", "CityView________onDetachedFromWindow");
		// Pairs with the -1001 call made on attach.
		UnionLoginViewCreator.getInstance().openWindows(-1002);
	}


	/**
	 * Returns true for every back press without doing anything else.
	 */
	@Override
	public boolean onKeyBackDown() {
		// 物理返回键处理
		return true;
	}

	

	@Override
	public void agaimSetBitmap() {

	}
	
	/** 免费征兵
	 *
	 ***/
	public void setFree_Conscription(){
		
		
	}
	@Override
	public void reycleBitmap() {
	}
	
	
}
