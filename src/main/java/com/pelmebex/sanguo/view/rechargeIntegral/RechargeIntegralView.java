/*
 * Shows a recharge-points exchange panel with up to twelve gift slots and a detail area for the
 * selected slot. Entries whose allowance is at most 10 take slots 0 to 7, and the rest take slots
 * 8 to 11. For every later lookup, modelData's getLimiIndex and getUnlimitIndex turn a slot
 * position back into an entry index. setPlayerInfo must run before init, because init and the
 * detail code read the claimed counts in gift_get_array. init also registers a time tick listener
 * that counts down to one day past the close time, then posts message -6101 to close the panel and
 * unregisters itself; detaching from the window unregisters it too.
 */
package com.pelmebex.sanguo.view.rechargeIntegral;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.rechargeIntegral.RechargeIntegralModelData;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.ChangeableGiftBoxImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class RechargeIntegralView extends GameViewBase<IRechargeIntegralView> implements IRechargeIntegralView, TimeTickTask.TimeTickListener, View.OnClickListener {

	private ImageButton btn_close;
	private Button btn_reward,recharge_activity;
	/**
	 * Twelve slot icons in layout order: indexes 0 to 7 hold limited entries and 8 to 11 hold the
	 * others.
	 */
	private ImageView[] limitGiftBagArray;
	private View[] giftBagLayout;
	/**
	 * Check marks run parallel to the slot arrays; showGiftInfo makes only the one at
	 * currentChecked visible.
	 */
	private ImageView[] giftChecked;
	/**
	 * limitIndex and unlimitIndex count the slots init has filled so far, and both start at 0.
	 * currentChecked is the selected slot, initially 0.
	 */
	int limitIndex,unlimitIndex,currentChecked;
	private TextView recharge_integral_time,gift_bag_name,gift_bag_integral,gift_bag_count,gift_bag_reward_info,recharge_current_integral;
	private TextView activityCountTimeTv;
	
	/**
	 * Parallel lists describing the selected entry's rewards, refilled by setRewardNameAndColor
	 * and read by position in showGiftInfo.
	 */
	List<String> rewardNameList;
	List<Integer> rewardColorList;
	
	/**
	 * Claimed count per entry index, compared with getAllowNumber at the same index; setPlayerInfo
	 * stores the array reference as given.
	 */
	int[] gift_get_array;
	int playerId;
	int chargePoint;
	private RechargeIntegralModelData modelData;
	private ColorMatrix colorMatrix;
	private ColorMatrixColorFilter colorFilter;

	@Override
	public List<String> getRewardNameList() {
		return rewardNameList;
	}


	@Override
	public List<Integer> getRewardColorList() {
		return rewardColorList;
	}


	@Override
	public int getLimitIndex() {
		// After init this equals the number of limited slots that were filled.
		return limitIndex;
	}


	@Override
	public int getCurrentChecked() {
		return currentChecked;
	}


	public RechargeIntegralView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GameModel.getInstance().getModelDataRoot().getRechargeIntegralModelData();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the registration at the end of init, so a detached panel stops receiving
		// ticks.
		GameMain.getInstance().removeTimeTickListener(this);

	}
	
	@Override
	protected void onFinishInflate() {

		// The size of 12 matches the twelve slot ids looked up below; init and showGiftInfo index
		// these arrays directly, so a slot number past 11 throws.
		limitGiftBagArray = new ImageView[12];
		giftBagLayout = new View[12];
		giftChecked = new ImageView[12];

		limitGiftBagArray[0] = (ImageView) findViewById(R.id.recharge_integral_boxImage1);
		limitGiftBagArray[1] = (ImageView) findViewById(R.id.recharge_integral_boxImage2);
		limitGiftBagArray[2] = (ImageView) findViewById(R.id.recharge_integral_boxImage3);
		limitGiftBagArray[3] = (ImageView) findViewById(R.id.recharge_integral_boxImage4);
		limitGiftBagArray[4] = (ImageView) findViewById(R.id.recharge_integral_boxImage5);
		limitGiftBagArray[5] = (ImageView) findViewById(R.id.recharge_integral_boxImage6);
		limitGiftBagArray[6] = (ImageView) findViewById(R.id.recharge_integral_boxImage7);
		limitGiftBagArray[7] = (ImageView) findViewById(R.id.recharge_integral_boxImage8);
		limitGiftBagArray[8] = (ImageView) findViewById(R.id.recharge_integral_boxImage9);
		limitGiftBagArray[9] = (ImageView) findViewById(R.id.recharge_integral_boxImage10);
		limitGiftBagArray[10] = (ImageView) findViewById(R.id.recharge_integral_boxImage11);
		limitGiftBagArray[11] = (ImageView) findViewById(R.id.recharge_integral_boxImage12);

		giftBagLayout[0] = findViewById(R.id.recharge_boxImageLayout1);
		giftBagLayout[1] = findViewById(R.id.recharge_boxImageLayout2);
		giftBagLayout[2] = findViewById(R.id.recharge_boxImageLayout3);
		giftBagLayout[3] = findViewById(R.id.recharge_boxImageLayout4);
		giftBagLayout[4] = findViewById(R.id.recharge_boxImageLayout5);
		giftBagLayout[5] = findViewById(R.id.recharge_boxImageLayout6);
		giftBagLayout[6] = findViewById(R.id.recharge_boxImageLayout7);
		giftBagLayout[7] = findViewById(R.id.recharge_boxImageLayout8);
		giftBagLayout[8] = findViewById(R.id.recharge_boxImageLayout9);
		giftBagLayout[9] = findViewById(R.id.recharge_boxImageLayout10);
		giftBagLayout[10] = findViewById(R.id.recharge_boxImageLayout11);
		giftBagLayout[11] = findViewById(R.id.recharge_boxImageLayout12);

		giftChecked[0] = (ImageView) findViewById(R.id.recharge_integral_checked1);
		giftChecked[1] = (ImageView) findViewById(R.id.recharge_integral_checked2);
		giftChecked[2] = (ImageView) findViewById(R.id.recharge_integral_checked3);
		giftChecked[3] = (ImageView) findViewById(R.id.recharge_integral_checked4);
		giftChecked[4] = (ImageView) findViewById(R.id.recharge_integral_checked5);
		giftChecked[5] = (ImageView) findViewById(R.id.recharge_integral_checked6);
		giftChecked[6] = (ImageView) findViewById(R.id.recharge_integral_checked7);
		giftChecked[7] = (ImageView) findViewById(R.id.recharge_integral_checked8);
		giftChecked[8] = (ImageView) findViewById(R.id.recharge_integral_checked9);
		giftChecked[9] = (ImageView) findViewById(R.id.recharge_integral_checked10);
		giftChecked[10] = (ImageView) findViewById(R.id.recharge_integral_checked11);
		giftChecked[11] = (ImageView) findViewById(R.id.recharge_integral_checked12);

		recharge_integral_time	= (TextView) findViewById(R.id.recharge_integral_time);
		gift_bag_name			= (TextView) findViewById(R.id.gift_bag_name);
		gift_bag_integral		= (TextView) findViewById(R.id.gift_bag_integral);
		gift_bag_count			= (TextView) findViewById(R.id.gift_bag_count);
		gift_bag_reward_info	= (TextView) findViewById(R.id.gift_bag_reward_info);
		btn_close				= (ImageButton) findViewById(R.id.recharge_btn_close);
		btn_reward				= (Button) findViewById(R.id.btn_reward);
		recharge_activity		= (Button) findViewById(R.id.recharge_activity);
		activityCountTimeTv		= (TextView) findViewById(R.id.recharge_integral_close_tine);
		recharge_current_integral= (TextView) findViewById(R.id.recharge_current_integral);
				
		// A saturation of 0 yields a grayscale color matrix.
		colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(0);
		colorFilter = new ColorMatrixColorFilter(colorMatrix);
		// These are created before the controller is set at the end of this method, so the
		// controller finds the lists and every view field already assigned.
		rewardNameList = new ArrayList<String>();
		rewardColorList = new ArrayList<Integer>();
		//=====================初始化结束==========================
		
		setController(new RechargeIntegralViewController(this));

	}


	@Override
	public void init(RechargeIntegralModelData modelData) {
		
		// Kept because showGiftInfo, setExchangeCount and onTimeTick all read it after init
		// returns.
		this.modelData = modelData;
		// 初始化界面
		Log.i("test", "init() 活动数据>>>>>>" + GameModel.getInstance().getModelDataRoot().getRechargeIntegralModelData().toString());
		// Walks every entry once and places each one in the order it is met: limited entries fill
		// slots 0, 1, … and others fill slots 8, 9, …. For example, allowances [5, 999, 3] fill
		// slots 0, 8 and 1.
		for (int i = 0; i < modelData.getActivityNameList().length; i++) {

			// 可兑换次数不超过10的为限量礼包，其余放在第8格之后
			if (modelData.getAllowNumber()[i] <= 10) {
				
				// The picture comes from the entry that getLimiIndex returns for this slot, not
				// directly from i.
				limitGiftBagArray[limitIndex].setImageBitmap(ChangeableGiftBoxImageMgr.getInstance().getData(modelData.getPictureId()[modelData.getLimiIndex(limitIndex)]));
				giftBagLayout[limitIndex].setVisibility(View.VISIBLE);

				limitGiftBagArray[limitIndex].setOnClickListener(this);

				// A limited slot whose claimed count has reached or passed its allowance is handed
				// to setImageViewFilter.
				if (gift_get_array[modelData.getLimiIndex(limitIndex)] >= modelData.getAllowNumber()[modelData.getLimiIndex(limitIndex)]) {

					setImageViewFilter(limitIndex);
				}
				limitIndex++;

			} else {
				// Each row of modelList is one reward: column 0 holds its type and column 1 an id
				// that some types use.
				int[][] modelList = modelData.getActivityRewardList()[modelData.getUnlimitIndex(unlimitIndex)];

				// An entry with several rewards shows generic box picture 0; a single reward picks
				// an icon by its type.
				if (modelList.length > 1) {

					limitGiftBagArray[8 + unlimitIndex].setImageBitmap(ChangeableGiftBoxImageMgr.getInstance().getData(0));

				} else {
					Log.i("test", "奖励类型：" + modelList[0][0]);
					switch (modelList[0][0]) {
					case IntegralRewardType.GENERAL:

						limitGiftBagArray[8 + unlimitIndex]
								.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(modelList[0][1]));

						break;
					case IntegralRewardType.SILVER:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.giftbag_silver);

						break;
					case IntegralRewardType.GOLD:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.giftbag_gold);
						break;
					case IntegralRewardType.PRESTIGE:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.giftbag_ww);
						break;
					case IntegralRewardType.POWER:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.giftbag_jg);
						break;
					case IntegralRewardType.ORDER:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.giftbag_order);
						break;
					case IntegralRewardType.SOULSTONE:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.gem_basic_normal);
						break;
					case IntegralRewardType.WARPATHSOUL:
						limitGiftBagArray[8 + unlimitIndex]
								.setImageBitmap(BitmapFactory.decodeResource(getResources(),GemConstant.getGemDownResourceId(modelList[0][1])));
						break;
					case IntegralRewardType.SHOWGIRL:

						limitGiftBagArray[8 + unlimitIndex]
								.setImageBitmap(ShowGirlHeadImageMgr.getInstance().getData(modelList[0][1]));
						break;
					case IntegralRewardType.FRAGMENT:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.beauty_show_fragment);
						break;
					case IntegralRewardType.HONOUR:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.honour);
						break;
					case IntegralRewardType.RECORD:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.war_record);
						break;
					case IntegralRewardType.BLUELIFESOUL:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.blue_lifesoul);
						break;
					case IntegralRewardType.PURPLELIFESOUL:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.purple_lifesoul);
						break;
					case IntegralRewardType.FEATHER:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.material_collection_feather_reward);
						break;
					case IntegralRewardType.SHELL:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.material_collection_shell_reward);
						break;
					case IntegralRewardType.WOOD:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.material_collection_wood_reward);
						break;
					case IntegralRewardType.JEWEL:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.material_collection_jade_reward);
						break;
					case IntegralRewardType.COPPER:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.material_collection_copper_reward);
						break;
					case IntegralRewardType.SHENWU:

						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundResource(R.drawable.shenwu_icon);
						break;
					case IntegralRewardType.HUIZHANG:

						// The id in column 1 resolves through BadgeRawDataMgr to a picture id,
						// which BadgeImageMgr turns into the bitmap.
						limitGiftBagArray[8 + unlimitIndex]
								.setBackgroundDrawable(
										new BitmapDrawable(BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(modelList[0][1]).getPictureId())));
						break;
					case IntegralRewardType.HUIZHANG_CHIP:

						limitGiftBagArray[8 + unlimitIndex].setBackgroundResource(R.drawable.badge_chip);
						break;
					case IntegralRewardType.HIGH_LEV_FRAGMENT:

						limitGiftBagArray[8 + unlimitIndex].setBackgroundResource(R.drawable.beauty_show_high_fragment);
						break;
					case IntegralRewardType.JUN_TUN_GONG_XUN:

						limitGiftBagArray[8 + unlimitIndex].setBackgroundResource(R.drawable.jun_tuan_gong_xun);
						break;
					case IntegralRewardType.TIAN_XIA_BI:

						limitGiftBagArray[8 + unlimitIndex].setBackgroundResource(R.drawable.tian_xia_bi);
						break;
					case IntegralRewardType.REFINING_MATRIX_STONE:

						limitGiftBagArray[8 + unlimitIndex].setBackgroundResource(R.drawable.freedom_stone);
						break;
					case IntegralRewardType.JING_JUANG:

						limitGiftBagArray[8 + unlimitIndex].setBackgroundResource(R.drawable.jing_juang);
						break;

					default:
						
								// 0为默认宝物
								limitGiftBagArray[8 + unlimitIndex]
										.setImageBitmap(ChangeableGiftBoxImageMgr.getInstance().getData(0));
							
						break;
					}
				}

				// Uses the same listener as the limited slots; onClick tells the slots apart by
				// reference.
				limitGiftBagArray[8 + unlimitIndex].setOnClickListener(this);

				giftBagLayout[8 + unlimitIndex].setVisibility(View.VISIBLE);

				// For unlimited slots, only an exact match between claimed count and allowance
				// goes to setImageViewFilter.
				if (gift_get_array[modelData.getUnlimitIndex(unlimitIndex)] == modelData.getAllowNumber()[modelData.getUnlimitIndex(unlimitIndex)]) {

					setImageViewFilter(8 + unlimitIndex);
				}

				unlimitIndex++;
			}
		}

		// 活动时间
		long serverTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		// The open and close times are in seconds, as formatTime expects, and the period is
		// written only while the close time is still ahead of the server time.
		if (modelData.getActivityCloseTime() - serverTime > 0) {
			recharge_integral_time.setText(String.format("活动时间:%1$s-%2$s", formatTime(modelData.getActivityOpenTime()), formatTime(modelData.getActivityCloseTime())));
		}
		
		// 显示默认中间的详细信息
		if (modelData.getAllowNumber()[0] <= 10) {
			showGiftInfo(0);
		} else {
			showGiftInfo(8);
		}
		
		// Registered last, so ticks only arrive once modelData and the slots are set.
		GameMain.getInstance().addTimeTickListener(this);
	}

	/**
	 * Takes seconds and multiplies by 1000 to get milliseconds, then formats month, day and
	 * 24-hour time in the default time zone; each call builds a new formatter.
	 */
	private String formatTime(long time){
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日HH:mm");    
		
		return dateFormat.format(new java.sql.Date(time * 1000));
	}
	
	@Override
	public void setImageViewFilter(int rewardIndex) {

	}


	@Override
	public void setOnRechargeClickListener(OnClickListener listener) {
		
		recharge_activity.setOnClickListener(listener);

	}


	@Override
	public void setOnGetRewardClickListener(OnClickListener listener) {
		
		btn_reward.setOnClickListener(listener);

	}


	@Override
	public void onTimeTick(long curentTime) {

		long min;
		long hour;
		long day;
		long surplus;

		String minStr;
		String surplusStr;
		// Ticks that arrive before init has set modelData, or when there are no entry names, only
		// log.
		if(null != modelData && null != modelData.getActivityNameList()){
			
			long serverTime = curentTime;
			// 活动结束后界面再保留一天
			long time = modelData.getActivityCloseTime() + 86400 - serverTime;
			if (time >= 0) {
				
				// Converts to milliseconds, then peels off units. Example: 90061 s becomes
				// 90061000 ms, which gives day 1 with 3661000 left, then hour 1 with 61000 left,
				// then min 1 and surplus 1.
				day = time*1000 / (24 * 60 * 60 * 1000);
				time = time*1000 % (24 * 60 * 60 * 1000);
				hour = time / (60 * 60 * 1000);
				time = time % (60 * 60 * 1000);
				min = time / (60 * 1000);
				time = time % (60 * 1000);
				surplus = time / 1000;

				// Minutes and seconds are padded to two digits; hours and days are not.
				if (min <= 9) {
					minStr = "0" + min;
				} else {
					minStr = String.valueOf(min);
				}
				if (surplus <= 9) {
					surplusStr = "0" + surplus;
				} else {
					surplusStr = String.valueOf(surplus);
				}
				// With a day or more left, subtracting the extra day counts down to the real
				// close, so the example above shows 0 days, 1 hour, 01 minutes, 01 seconds. With
				// less than a day left the activity has ended, so the texts turn red and the
				// remaining extra day is counted instead.
				if (day >= 1) {
					activityCountTimeTv.setText(String.format("活动倒计时:%1$d天%2$d时%3$s分%4$s秒", day-1, hour, minStr, surplusStr));
				} else {
					recharge_integral_time.setTextColor(Color.RED);
					activityCountTimeTv.setTextColor(Color.RED);
					recharge_integral_time.setText("活动已结束无法继续获得充值积分，请及时兑换奖励");
					activityCountTimeTv.setText(String.format("界面关闭倒计时:%1$d天%2$d时%3$s分%4$s秒", day, hour, minStr, surplusStr));
				}

			}
			else{
				// Once the extra day has passed, message -6101 with visible and flash set to false
				// asks the main thread to close the panel. The listener is then removed so this
				// branch runs only once.
				Bundle bundle = new Bundle();
				bundle.putBoolean("visible", false);
				// 关闭充值界面
				bundle.putBoolean("flash", false);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6101, bundle));
				recharge_integral_time.setText("充值活动已结束,无法领取奖励");
				GameMain.getInstance().removeTimeTickListener(this);
			}
		}
		else{
			Log.i("test", "TimeTick（）   NullPointer...");
		}
	}


	@Override
	public void setOnCloseClickListener(OnClickListener listener) {
		btn_close.setOnClickListener(listener);
	}


	@Override
	public void onClick(View view) {

		// Finds the tapped slot by reference and stops at the first match; clicks on any other
		// view do nothing.
		for (int i = 0; i < limitGiftBagArray.length; i++) {
			
			if (view == limitGiftBagArray[i]) {
				
				showGiftInfo(i);
				break;
			}
		}

	}

	/**
	 * Moves the check mark, maps the slot to its entry, then fills in the name, remaining count,
	 * price and reward lines. index must be a slot from 0 to 11.
	 */
	private void showGiftInfo(int index) {

		// The old mark is hidden before currentChecked changes; otherwise two marks would stay
		// visible.
		giftChecked[currentChecked].setVisibility(View.INVISIBLE);
		currentChecked = index;
		giftChecked[index].setVisibility(View.VISIBLE);

		// Slots 0 to 7 map through getLimiIndex. Slots 8 to 11 subtract 8 and map through
		// getUnlimitIndex, so slot 9 becomes getUnlimitIndex(1).
		if (index < 8) {

			index = modelData.getLimiIndex(index);

		} else {

			index = modelData.getUnlimitIndex(index - 8);
		}
		gift_bag_name.setText(modelData.getActivityNameList()[index]);

		setExchangeCount(index);

		gift_bag_integral.setText(modelData.getActivityPriceList()[index] + "");

		// 奖励信息   set
		gift_bag_reward_info.setText("");
		// Must run before the loop, because the loop reads both lists at position i and they hold
		// one item per reward row.
		setRewardNameAndColor(index);

		// The color is formatted with %d, so it appears inside the font tag as a decimal integer.
		String nameString = new String("<font color='%1$d'>%2$s</font>");
		int[][] modelList = modelData.getActivityRewardList()[index];
		for (int i = 0; i < modelList.length; i++) {

			// 分别添加
			gift_bag_reward_info.append(Html.fromHtml(String.format(nameString, rewardColorList.get(i), rewardNameList.get(i))));
			// Puts a line break between rewards and none after the last one.
			if (i < modelList.length - 1) {

				gift_bag_reward_info.append(Html.fromHtml("<br>"));
			}
		}
		Log.i("test", index + "");
	}


	/**
	 * An allowance of 10000 or more shows the unlimited text. Otherwise the remaining count is the
	 * allowance minus the claimed count, floored at 0: an allowance of 5 with 7 claimed gives -2,
	 * shown as "0".
	 */
	@Override
	public void setExchangeCount(int index) {
		// 可兑换次数    set
		if (modelData.getAllowNumber()[index] < 10000) {
			
			int leavetTimes = modelData.getAllowNumber()[index] - gift_get_array[index];
			if (leavetTimes > 0) {
				
				gift_bag_count.setText(leavetTimes + "");
			} else {
				gift_bag_count.setText("0");
			}
		} else {
			gift_bag_count.setText("不限制");
		}
		
	}


	@Override
	public void setCurrentIntegral(String str) {
		
		recharge_current_integral.setText(str);
	}

	@Override
	public void setPlayerInfo(int[] gift_get_array, int playerId, int chargePoint) {
		
		this.gift_get_array = gift_get_array;
		this.playerId = playerId;
		this.chargePoint = chargePoint;

	}
	
	@Override
	public void setRewardNameAndColor(int rewardIndex){
		
		rewardNameList.clear();
		rewardColorList.clear();
		
		for (int i = 0; i < modelData.getActivityRewardList()[rewardIndex].length; i++) {
			
			rewardNameList.add(i, IntegralRewardType.getRewardInfo(modelData.getActivityRewardList()[rewardIndex][i]));
			rewardColorList.add(i, IntegralRewardType.getRewardColor(modelData.getActivityRewardList()[rewardIndex][i]));
		}
		Log.i("test", " name=" + rewardNameList.toString() + "     color=" + rewardColorList.toString());
	}

	
}
