/*
 * Runs the travel "archaeology" lottery panel, which shows six reward slots, each with an icon, a
 * highlight layer and a label, and spins a highlight around them to land on the prize the server
 * picked. Slot contents come from setArchaeologyGoodsArray followed by showGoods, which flattens
 * the reward array and maps each reward index to a slot through the current location's
 * permutation. The begin button runs local checks, sends request 4802 and locks the close button.
 * setRewardIndex must be called before startAnim, because startAnim derives the spin length from
 * that index. The handler-driven runnable then steps the highlight until it stops on the prize,
 * shows the reward dialog and unlocks closing.
 */
package com.pelmebex.sanguo.view.tour;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;

public class TourArchaeologyView extends GameViewBase<ITourArchaeologyView> implements ITourArchaeologyView {
	
	ImageView archaeologyLotteryGood0 = null;
	ImageView archaeologyLotteryGood1 = null;
	ImageView archaeologyLotteryGood2 = null;
	ImageView archaeologyLotteryGood3 = null;
	ImageView archaeologyLotteryGood4 = null;
	ImageView archaeologyLotteryGood5 = null;
	ImageView archaeologyLotteryGood0Back = null;
	ImageView archaeologyLotteryGood1Back = null;
	ImageView archaeologyLotteryGood2Back = null;
	ImageView archaeologyLotteryGood3Back = null;
	ImageView archaeologyLotteryGood4Back = null;
	ImageView archaeologyLotteryGood5Back = null;
	private TextView archaeologyLotteryGood0TV = null;
	private TextView archaeologyLotteryGood1TV = null;
	private TextView archaeologyLotteryGood2TV = null;
	private TextView archaeologyLotteryGood3TV = null;
	private TextView archaeologyLotteryGood4TV = null;
	private TextView archaeologyLotteryGood5TV = null;
	LinearLayout otherRewardInfoLayout = null;
	/**
	 * Reward table grouped as [group][item][fields], where each item holds type, id and an
	 * optional third level field; showGoods flattens it in row order.
	 */
	int[][][] originalArchaeologyRewardGoodsArray=null;
	TextView locationTv = null;
	private ImageView tour_archaeology_closeImg = null;

	/**
	 * Highlight layer lit on the previous tick; the runnable clears it before lighting the next
	 * slot so only one slot glows.
	 */
	ImageView lastArchaelogyGood = null;
	ImageView horseRun = null;
	private Button archaeologyBeginBtn = null;
	/**
	 * Slot (0..5) the runnable lights next; it wraps modulo 6, so after totalStep moves from 0 it
	 * rests on slot totalStep % 6.
	 */
	int nextFlickerIndex = 0;
	/**
	 * Flattened rewards in server order; a list index here is the same index the server returns in
	 * setRewardIndex.
	 */
	private ArrayList<RewardItem> rewardList = new ArrayList<RewardItem>();
	/**
	 * These three lists run in parallel, indexed by on-screen slot 0..5, and the runnable,
	 * showGoods and showGetRewardMsg all address them by the slot number from
	 * getRewardImageLocation.
	 */
	ArrayList<ImageView> goodsImageViewArr = new ArrayList<ImageView>();
	ArrayList<ImageView> goodsBackImageList = new ArrayList<ImageView>();
	ArrayList<TextView> textViewArr = new ArrayList<TextView>();
	
	private OtherPlayerRewardAdapter otherRewardInfoAdapter = null;
	private ListView otherRewardInfoList = null;
	
	
	int totalStep = 0; // 走完目标物品的步长,当前转的步数
	/**
	 * Moves made so far in the current spin; the spin ends once it reaches totalStep.
	 */
	int currentStep = 0;
	int rewardIndexOfServer;// 从服务器返回的物品下标,决定哪个物品闪动
	/**
	 * Player's archaeology supply count; the begin button needs at least 50, the per-draw cost
	 * shown in the cost label.
	 */
	int archaeologyGoodsNum;
	private TextView archaeologyCostGoods = null;
	private AnimationDrawable runningHorseAnim = null;
	/**
	 * Set when the request is sent and cleared only in the runnable's final branch, so it blocks
	 * repeat requests until the spin ends.
	 */
	boolean hasStarted = false;
	/**
	 * Echoed back to the server as the third field of the 4802 request.
	 */
	int timeStampVersion;

	public TourArchaeologyView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Teardown when the panel leaves the window: it re-enables the close icon, cancels pending
	 * ticks and drops the slot view lists.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		setCloseBtnEnable(true);
		// Without this, a queued tick could fire after detach and touch the slot lists that are
		// nulled just below.
		handler.removeCallbacks(runnable);
		goodsImageViewArr.clear();
		goodsImageViewArr = null;
		textViewArr.clear();
		textViewArr = null;
		goodsBackImageList.clear();
		goodsBackImageList = null;

	}

	/**
	 * Order matters: views must be found before initParams fills the slot lists and wires the
	 * buttons, and the adapter is built before the controller is attached.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		initParams();
		updateOtherPlayerRewardView();
		setController(new TourArchaeologyViewController(this));
	}

	public void initViews() {
		// Zero saturation makes a grayscale filter, which setCloseBtnEnable applies to show the
		// close icon as disabled.
		colorMatrix.setSaturation(0);
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		archaeologyLotteryGood0 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood0);
		archaeologyLotteryGood1 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood1);
		archaeologyLotteryGood2 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood2);
		archaeologyLotteryGood3 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood3);
		archaeologyLotteryGood4 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood4);
		archaeologyLotteryGood5 = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood5);
		
		archaeologyLotteryGood0Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood0Back);
		archaeologyLotteryGood1Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood1Back);
		archaeologyLotteryGood2Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood2Back);
		archaeologyLotteryGood3Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood3Back);
		archaeologyLotteryGood4Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood4Back);
		archaeologyLotteryGood5Back = (ImageView) findViewById(R.id.tour_archaeologyLotteryGood5Back);
		
		archaeologyLotteryGood0TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood0TV);
		archaeologyLotteryGood1TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood1TV);
		archaeologyLotteryGood2TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood2TV);
		archaeologyLotteryGood3TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood3TV);
		archaeologyLotteryGood4TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood4TV);
		archaeologyLotteryGood5TV = (TextView) findViewById(R.id.tour_archaeologyLotteryGood5TV);
		
		archaeologyBeginBtn = (Button) findViewById(R.id.tour_archaeologyBeginBtn);
		horseRun = (ImageView) findViewById(R.id.tour_archaeology_horseRun);
		archaeologyCostGoods = (TextView) findViewById(R.id.tour_lottery_archaeology_costGoods);
		tour_archaeology_closeImg = (ImageView) findViewById(R.id.tour_archaeology_closeImg);
		locationTv = (TextView) findViewById(R.id.tour_archaeologyLocation);
		
		otherRewardInfoLayout = (LinearLayout) findViewById(R.id.tourArchaeology_otherRewardInfoLayout);
		otherRewardInfoList = (ListView) findViewById(R.id.tourArchaeology_otherRewardInfoList);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) otherRewardInfoLayout.getLayoutParams();
		// Limits the other-players' reward feed to half the screen height; the params object is
		// changed in place.
		rl.height = ClientConfig.getScreenHeight()/2;
	}

	/**
	 * Fills the three slot lists in slot order 0..5 and builds the spin runnable and the two click
	 * handlers; it depends on initViews having run first.
	 */
	public void initParams() {
		goodsImageViewArr.clear();
		goodsImageViewArr.add(archaeologyLotteryGood0);
		goodsImageViewArr.add(archaeologyLotteryGood1);
		goodsImageViewArr.add(archaeologyLotteryGood2);
		goodsImageViewArr.add(archaeologyLotteryGood3);
		goodsImageViewArr.add(archaeologyLotteryGood4);
		goodsImageViewArr.add(archaeologyLotteryGood5);
		
		goodsBackImageList.clear();
		goodsBackImageList.add(archaeologyLotteryGood0Back);
		goodsBackImageList.add(archaeologyLotteryGood1Back);
		goodsBackImageList.add(archaeologyLotteryGood2Back);
		goodsBackImageList.add(archaeologyLotteryGood3Back);
		goodsBackImageList.add(archaeologyLotteryGood4Back);
		goodsBackImageList.add(archaeologyLotteryGood5Back);
		
		textViewArr.clear();
		textViewArr.add(archaeologyLotteryGood0TV);
		textViewArr.add(archaeologyLotteryGood1TV);
		textViewArr.add(archaeologyLotteryGood2TV);
		textViewArr.add(archaeologyLotteryGood3TV);
		textViewArr.add(archaeologyLotteryGood4TV);
		textViewArr.add(archaeologyLotteryGood5TV);

		// One spin tick: it lights slot nextFlickerIndex and then either schedules the next tick
		// or, once currentStep has reached totalStep, finishes the spin.
		runnable = new Runnable() {
			@Override
			public void run() {
				// Null on the very first tick of the first spin, when nothing has been lit yet.
				if (lastArchaelogyGood != null) {
					lastArchaelogyGood.setImageDrawable(null);
				}
				goodsBackImageList.get(nextFlickerIndex).setImageResource(R.drawable.tour_lottery_checked); // 设置当前闪烁
				lastArchaelogyGood = goodsBackImageList.get(nextFlickerIndex);
				// The slot is lit before this check, so a spin of totalStep moves lights totalStep
				// + 1 slots, ending on the target.
				if (currentStep < totalStep) {
					nextFlickerIndex++;
					currentStep++;
					if (nextFlickerIndex >= 6) {
						nextFlickerIndex = nextFlickerIndex % 6;
					}
					if (currentStep < totalStep) {
						// Delay follows distance from the middle step: with totalStep 14 (middle
						// 7), step 1 waits 40*6 = 240 ms and step 6 waits 40 ms, so the highlight
						// speeds up.
						if (currentStep <= 6) {
							long gapMillisecond = 40l;
							nextWaitTime = gapMillisecond
									* Math.abs(currentStep - totalStep / 2);
						}
						// The middle band waits a flat 150 ms; with totalStep 12 or 13 the band is
						// empty.
						if (currentStep > 6 && currentStep < totalStep - 6) {
							nextWaitTime = 150l;
						} else {
							// Slow-down phase, 80 ms per step past the middle: with totalStep 14,
							// step 8 waits 80 ms and step 13 waits 480 ms. On short spins this
							// overrides the ramp-up value.
							if (currentStep >= totalStep - 6) {
								long gapMillisecond = 80l;
								nextWaitTime = gapMillisecond
										* Math.abs(currentStep - totalStep / 2);
							}
						}
					}

					// When currentStep has just reached totalStep the delay block above is
					// skipped, so this last post reuses the previous delay.
					handler.postDelayed(this, nextWaitTime);
				} else {
					// Spin finished: it clears the started flag, unlocks closing, stops the horse
					// and announces the reward found on the final slot.
					handler.removeCallbacks(this);
					hasStarted = false;
					setCloseBtnEnable(true);
					stopHorseRunning();
					showGetRewardMsg();

				}
			}
		};
		archaeologyBeginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order, so the level gate wins over the end time, the supply count
				// and the busy flag.
				if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel()<31){
					ToastMgr.getInstance().showToast("世界太危险，31级以后才可考古");
				}else if (endTime < GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()) {
					showEndTimeMsg();
				} else if (archaeologyGoodsNum < 50) {
					ToastMgr.getInstance().showToast("考古物资不足，无法考古");
				} else if (hasStarted) {
					ToastMgr.getInstance().showToast("正在考古中，请稍等");
				} else if (hasStarted == false) {
					// Request 4802 with argument 1 and the stored version; the spin itself starts
					// later through setRewardIndex and startAnim.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4802, 1,timeStampVersion), 0);
					hasStarted = true;
					setCloseBtnEnable(false);
				}
			}
		});
		tour_archaeology_closeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}

	@Override
	public void setArchaeologyGoodsArray(int[][][] archaeologyGoodsArray) {
		this.originalArchaeologyRewardGoodsArray = archaeologyGoodsArray;
	}
	
	/**
	 * Disabling both grays the close icon's drawable and blocks clicks; enabling removes the
	 * filter.
	 */
	@Override
	public void setCloseBtnEnable(boolean flag) {
		if(flag){
			tour_archaeology_closeImg.getDrawable().setColorFilter(null);
			tour_archaeology_closeImg.setEnabled(true);
		}else{
			tour_archaeology_closeImg.getDrawable().setColorFilter(colorMatrixFilter);
			tour_archaeology_closeImg.setEnabled(false);
		}
		
	}
	@Override
	public void setTimeStampVersion(int timeStampVersion) {
		this.timeStampVersion = timeStampVersion;
	}

	int locationType;// 传入的地点值减4后作为下标
	int[][] rewardLocationArray={{0,4,2,5,1,3},{2,3,1,4,0,5}};// 各地点物品的显示位置
	String[] locationName={"戈壁考古","南海考古"};
	@Override
	public void showGoods(int locationNum) {
		locationType = locationNum-4;
		locationTv.setText(locationName[locationType]);
		rewardList.clear();
		// Each innermost int[] becomes one RewardItem, in row order, so a reward's list index
		// matches its position in the flattened table.
		for (int i = 0; i < originalArchaeologyRewardGoodsArray.length; i++) {
			for (int j = 0; j < originalArchaeologyRewardGoodsArray[i].length; j++) {
				if(Log.enable)Log.i("showGoodsij", "i="+i+",j="+j);
				int[] good = originalArchaeologyRewardGoodsArray[i][j];
				RewardItem item = new RewardItem();
				item.setRewardType(good[0]);
				item.setRewardItemId(good[1]);
				// A level is read only when the item carries three fields; the showgirl case uses
				// it in the label.
				if (good.length == 3) {
					item.setLevel(good[2]);
				}
				rewardList.add(item);
			}
		}
		for (int i = 0; i < rewardList.size(); i++) {
			if(Log.enable)Log.i("showGoods", "当前物品类型："+rewardList.get(i).getRewardType()+",当前物品ID："+rewardList.get(i).getRewardItemId());
			int rewardType = rewardList.get(i).getRewardType();
			int rewardItemId = rewardList.get(i).getRewardItemId();
			int rewardLev = rewardList.get(i).getLevel();
			BitmapDrawable bitmapDrawable = null;
			String name = "";
			// For the currency and material types the id field holds the amount, formatted
			// straight into the label; only general, equipment, warpath soul, showgirl and badge
			// look up data by id.
			switch (rewardType) {
			case RewardType.GENERAL:// 武将
				bitmapDrawable = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(rewardItemId).getHeadId()));
				name = GeneralRawDataMgr.getInstance().getData(rewardItemId).getName();
				break;
			case RewardType.EQUIPMENT:// 装备
				bitmapDrawable = new BitmapDrawable(EquipmentImageMgr.getInstance().getData(rewardItemId));
				name = EquipmentRawDataMgr.getInstance().getData(rewardItemId).getName();
				break;
			case RewardType.SILVER:// 银币
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_silver);
				name = String.format("%s银币", rewardItemId);
				break;
			case RewardType.GOLD:// 金币
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_gold);
				name = String.format("%s金币", rewardItemId);
				break;
			case RewardType.POWER:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_jg);
				name = String.format("%s军功", rewardItemId);
				break;
			case RewardType.ORDER:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_order);
				name = String.format("%s军令", rewardItemId);
				break;
			case RewardType.PRESTIGE:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.giftbag_ww);
				name = String.format("%s威望", rewardItemId);
				break;
			case RewardType.SOULSTONE:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.gem_basic_normal);
				name = String.format("%s魂石", rewardItemId);
				break;
			case RewardType.WARPATHSOUL:
				bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), GemConstant.getGemDownResourceId(rewardItemId)));
				name = String.format("%s级战魂", rewardItemId);
				break;
			case RewardType.SHOWGIRL:
				String showgirlName = ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getColorName();
				int showgirlHeadId = ShowGirlRawDataMgr.getInstance().getData(rewardItemId).getHeadId();
				bitmapDrawable = new BitmapDrawable(ShowGirlHeadImageMgr.getInstance().getData(showgirlHeadId));
				name = String.format("%1$s级%2$s", rewardLev ,showgirlName);
				break;
			case RewardType.FRAGMENT:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.beauty_show_fragment);
				name = String.format("<font color = '#f36701'>仕女图%s张</font>",rewardItemId);
				break;
			case RewardType.HIGH_LEV_FRAGMENT:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.beauty_show_high_fragment);
				name = String.format("<font color = '#f36701'>高级图%s张</font>",rewardItemId);
				break;
			case RewardType.HONOUR:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.honour);
				name = String.format("%s荣誉", rewardItemId);
				break;
			case RewardType.RECORD:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.war_record);
				name = String.format("%s战绩", rewardItemId);
				break;
			case RewardType.BLUELIFESOUL:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.blue_lifesoul);
				name = String.format("%s蓝命魂", rewardItemId);
				break;
			case RewardType.PURPLELIFESOUL:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.purple_lifesoul);
				name = String.format("%s紫命魂", rewardItemId);
				break;
			case RewardType.FEATHER:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.material_collection_feather_reward);
				name = rewardItemId+"兽羽";
				break;
			case RewardType.SHELL:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.material_collection_shell_reward);
				name = rewardItemId+"珠贝";
				break;
			case RewardType.WOOD:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.material_collection_wood_reward);
				name = rewardItemId+"森木";
				break;
			case RewardType.JEWEL:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.material_collection_jade_reward);
				name = rewardItemId+"美玉";
				break;
			case RewardType.COPPER:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.material_collection_copper_reward);
				name = rewardItemId+"赤铜";
				break;
			case RewardType.SHENWU:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.shenwu_icon);
				name = rewardItemId + "神武点";
				break;
			case RewardType.HUIZHANG:
				bitmapDrawable = new BitmapDrawable(getResources(),BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(rewardItemId).getPictureId()));
				name = BadgeRawDataMgr.getInstance().getData(rewardItemId).getName();
				break;
			case RewardType.HUIZHANG_CHIP:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.badge_chip);
				name = rewardItemId + "徽章碎片";
				break;
			case RewardType.JUN_TUN_GONG_XUN:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.jun_tuan_gong_xun);
				name = rewardItemId + "军团功勋";
				break;
			case RewardType.TIAN_XIA_BI:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.tian_xia_bi);
				name = rewardItemId + "天下币";
				break;
			case RewardType.REFINING_MATRIX_STONE:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.freedom_stone);
				name = rewardItemId + "炼阵石";
				break;
			case RewardType.JING_JUANG:
				bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.jing_juang);
				name = rewardItemId + "金券";
				break;
			// Unknown types leave the slot with a null background and an empty label.
			default:
				break;
			}
			// Rewards are not drawn in list order: for example, in location row 0, reward 1 lands
			// in slot 4.
			goodsImageViewArr.get(getRewardImageLocation(i)).setBackgroundDrawable(bitmapDrawable);
			// Parsed as HTML because the fragment labels carry font color tags.
			textViewArr.get(getRewardImageLocation(i)).setText(Html.fromHtml(name));
			// Refreshes the cost label with the stored count; the value does not depend on the
			// loop.
			showCostGoodsView(archaeologyGoodsNum);
		}
	}

	/**
	 * Reverse lookup: it returns the position j whose entry in the location row equals reward
	 * index i. For example, row 1 {2,3,1,4,0,5} puts reward 0 in slot 4.
	 */
	public int getRewardImageLocation(int i){
		int rewardImageLocation = 0;
		for (int j = 0; j < rewardLocationArray[locationType].length; j++) {
			if(rewardLocationArray[locationType][j]==i){
				rewardImageLocation = j;
				break;
			}
		}
		// Returns 0 when i is not in the row, for example for a seventh reward.
		return rewardImageLocation;
	}
	
	@Override
	public void setArchaeologyGoodsNum(int archaeologyGoodsNum) {
		this.archaeologyGoodsNum = archaeologyGoodsNum ;
	}
	
	/**
	 * Stores the count, then shows the fixed cost of 50 against the current supply, for example
	 * "50/120".
	 */
	@Override
	public void showCostGoodsView(int archaeologyGoodsNum) {
		setArchaeologyGoodsNum(archaeologyGoodsNum);
		archaeologyCostGoods.setText(String.format("消耗考古物资:50/%s", archaeologyGoodsNum));
	}

	/**
	 * Stops any running cycle first, then loops the frame animation set as the horse view's
	 * background.
	 */
	public void startHorseRunning() {
		stopHorseRunning();
		runningHorseAnim = (AnimationDrawable) horseRun.getBackground();
		runningHorseAnim.setOneShot(false);
		runningHorseAnim.start();
	}

	public void stopHorseRunning() {
		if (runningHorseAnim != null
				&& runningHorseAnim.isRunning()) {
			runningHorseAnim.stop();
		}
	}

	/**
	 * Index into rewardList in server order; showGoods must have filled the list first, since the
	 * log line reads it.
	 */
	@Override
	public void setRewardIndex(int rewardIndex) {
		rewardIndexOfServer = rewardIndex;
		if(Log.enable)Log.i("touch_Lottery_setRewardIndex", "所得奖励类型："+ rewardList.get(rewardIndexOfServer).getRewardType()+"，所得奖励id："+rewardList.get(rewardIndexOfServer).getRewardItemId());
	}

	/**
	 * Reads the prize text back from the label of the slot the spin stopped on; toString keeps
	 * only the plain text of HTML labels.
	 */
	public void showGetRewardMsg() {
		String reward = textViewArr.get(getRewardImageLocation(rewardIndexOfServer)).getText().toString();
		MsgDialog.getInstance().OpenMessage(String.format("恭喜您通过考古获得了%s", reward));
	}

	/**
	 * The 12 extra moves give two full laps before the stop. For example, slot 2 gives totalStep
	 * 14, and 14 % 6 = 2 brings the highlight to rest on slot 2.
	 */
	@Override
	public void startAnim() {
		totalStep = 12 + getRewardImageLocation(rewardIndexOfServer);
		nextFlickerIndex = 0;
		currentStep = 0;
		handler.post(runnable);
		startHorseRunning();
	}

	private long endTime; // 游历活动结束时间
	/**
	 * Compared with the server time on each begin click; the value must be on the same scale as
	 * getCurrentServerTime.
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Uses the shared dialog with cancel, close and the close icon all turned off, so "离开" is the
	 * only way out; that button closes the dialog and then clears the stage's popup and main
	 * windows.
	 */
	public void showEndTimeMsg(){
		final MsgDialog msg = MsgDialog.getInstance();
		msg.setMessage("游历考古活动已结束");  
		msg.setCancel(null);
		msg.setCancelAble(false);
		msg.setCloseAble(false);
		msg.setCloseIcon(View.GONE);
		msg.setConfirm("离开").setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);// 关闭当前对话框的父窗口
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		if(Log.enable)Log.i("showEndTimeMsg","游历活动结束对话框");
		msg.show();
	}
	
	/**
	 * Binds the feed list to whatever otherPlayerRewardInfoArray holds at this moment;
	 * setOtherPlayerRewardInfoArray later rebinds it to fresh data.
	 */
	public void updateOtherPlayerRewardView() {
		otherRewardInfoAdapter = new OtherPlayerRewardAdapter(GameMain.getInstance().getActivity(), otherPlayerRewardInfoArray);
		if(Log.enable)Log.i("updateOtherPlayerRewardView", "adapter初始化");
		otherRewardInfoList.setAdapter(otherRewardInfoAdapter);
	}

	
	String[][] otherPlayerRewardInfoArray;
	@Override
	public void setOtherPlayerRewardInfoArray() {
		String filePath = ServerInfo.connectedServerInfo.getBrUrl()+"tour_history/tour_history";
		if(Log.enable)Log.i("tourLotteryView", "filePath="+filePath);
		String rewardInfoStr = AssetsFileLoader.getInstance().loadFileToStringFromFileServer(filePath, null);
		if(Log.enable)Log.i("tourLotteryView", "rewardInfoStr="+rewardInfoStr);
		// The file is expected to be a JSON array of string arrays, one row per feed entry.
		otherPlayerRewardInfoArray = AssetsFileLoader.getInstance().getGson().fromJson(rewardInfoStr,String[][].class);
		otherRewardInfoAdapter = new OtherPlayerRewardAdapter(GameMain.getInstance().getActivity(), otherPlayerRewardInfoArray);
		if(Log.enable)Log.i("updateOtherPlayerRewardView", "adapter初始化");
		otherRewardInfoList.setAdapter(otherRewardInfoAdapter);
		otherRewardInfoList.setDivider(null);
		
	}

	/**
	 * Grayscale matrix and filter shared by initViews and setCloseBtnEnable.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();
	ColorMatrixColorFilter colorMatrixFilter = null;
	/**
	 * Bound to the looper of the thread that constructs the view, so spin ticks run on that
	 * thread.
	 */
	Handler handler = new Handler();
	Runnable runnable = null;
	/**
	 * Delay for the next tick, kept between ticks; the final post of a spin reuses the last
	 * computed value.
	 */
	long nextWaitTime = 0;
}
