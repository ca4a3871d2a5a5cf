/*
 * Runs the on-screen timed flash-sale ("rob buy") panel: it builds one card per gift from
 * HungryShopActivityModelData and keeps each card's stock, per-player limit and cooldown labels
 * current. init must run after onFinishInflate has bound the views; it fixes the local-midnight
 * base time and registers for time ticks, and loadRewards builds the cards. The three parallel
 * lists goodsQuantities, goodsCds and goodsBuys are filled in gift order, so list index equals
 * gift index for every later update. The controller side feeds sold counts, purchase counts and
 * last-buy times through the update methods. onTimeTick then switches the overlay between
 * in-round, before-round and after-round states and, once last-buy times exist, drives the
 * 30-second purchase cooldown per card.
 */
package com.pelmebex.sanguo.view.mesteriousBussinessman;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.hungryShopActivity.HungryShopActivityModelData;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.rawdata.BadgeImageMgr;
import com.pelmebex.sanguo.rawdata.BadgeRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.ShowGirlRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MesteriousBussinessmanView extends GameViewBase<IMesteriousBussinessmanView>
		implements IMesteriousBussinessmanView, TimeTickTask.TimeTickListener{

	
	/**
	 * Source of gift names, prices, stock caps, per-player caps and daily window; set in init and
	 * read by every later method, so nothing here works before init.
	 */
	private HungryShopActivityModelData hungryShopActivityModelData;
	private TextView robBuyActivityTime = null;
	private TextView robBuyActivityLeftTime = null;
	private TextView robBuyDayTime = null;
	private TextView robBuyTips = null;
	private LinearLayout robBuyGoods = null;
	private LinearLayout robBuyParent = null;
	private TextView robBuyStartLeftTime = null;
	/**
	 * Gift index of the most recently clicked buy button; disableRobbuyBtn and showSuccessTips act
	 * on this index, so they assume the server reply belongs to the last click.
	 */
	private int currentBuyIndex = 0;
	
	private Context context = null;
	private LayoutInflater inflater = null;
	
	/**
	 * Local midnight of the current day in epoch seconds; onTimeTick compares it with tick times,
	 * which must therefore also be in seconds.
	 */
	private int timestamp = 0;
	/**
	 * Daily round end as seconds after midnight; the open time below uses the same unit, so a
	 * round from 10:00 to 12:00 is 36000 to 43200.
	 */
	private int activityDayCloseTime = 0;
	private int activityDayOpenTime = 0;
	/**
	 * Indexed [gift][reward][field]: field 0 is the reward type tag, field 1 an id or amount, and
	 * field 2 a level that only the SHOWGIRL case reads.
	 */
	private int[][][] rewardList = null;
	/**
	 * Per-gift last purchase time in seconds; countDown adds 30 to each entry to get the end of
	 * that gift's cooldown.
	 */
	private long[] lastBuyTime = null;
	/**
	 * Per-gift count the player has already bought, subtracted from getPlayerAllowBuyNumber to get
	 * the remaining personal quota.
	 */
	private int[] buyNumberList = null;
	/**
	 * Becomes true once updateLastBuyTime has delivered lastBuyTime; onTimeTick only calls
	 * countDown after that, because countDown reads lastBuyTime directly.
	 */
	private boolean isUpdate = false;
	/**
	 * Per-gift count already sold across all buyers; remaining stock is getAllowNumber minus this
	 * value.
	 */
	private int[] goodsNumber = null; 
	
	/**
	 * One human-readable reward summary per gift, added in loadRewards in gift order and shown by
	 * showSuccessTips.
	 */
	private List<String> rewardTips = new ArrayList<String>();

	private boolean isBtnFlash = false;
	private boolean isConfigChanged = false;
	/**
	 * Background alpha for the covering overlay, on the 0 to 255 scale, so 150 is partly
	 * see-through.
	 */
	private int alpha = 150;
	
	/**
	 * Snapshot of stored equipment count, taken in init and refreshed only after a purchase that
	 * did not hit the full-store path in showSuccessTips.
	 */
	int storeEquipmentNum = 0;
	
	
	public MesteriousBussinessmanView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public MesteriousBussinessmanView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MesteriousBussinessmanView(Context context) {
		super(context);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	
		// The inflater is taken from the game activity held by GameMain rather than from this
		// view's own context; every card and reward tile in loadRewards is inflated through it.
		context = GameMain.getInstance().getActivity();
		inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
		
		robBuyActivityTime = (TextView)findViewById(R.id.robBuy_activity_time);
		robBuyActivityLeftTime = (TextView)findViewById(R.id.robBuy_activity_left_time);
		robBuyDayTime = (TextView)findViewById(R.id.robBuy_dayTime);
		robBuyTips = (TextView) findViewById(R.id.robBuy_tips);
		robBuyGoods = (LinearLayout) findViewById(R.id.robbuy_activity_reward);
		robBuyParent = (LinearLayout) findViewById(R.id.robBuy_parent);
		robBuyStartLeftTime = (TextView) findViewById(R.id.robBuy_startLeftTime);
		setController(new MesteriousBussinessmanViewController(this));
		
		
	}
	
	/**
	 * Sets the date and daily-window texts, computes the local-midnight base, shows the overlay
	 * when the current time is outside today's round, and only then registers for ticks and builds
	 * the cards.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public void init(HungryShopActivityModelData modelData) {
		
		hungryShopActivityModelData = modelData;

		activityDayOpenTime = hungryShopActivityModelData.getActivityDayOpenTime();
		activityDayCloseTime = hungryShopActivityModelData.getActivityDayCloseTime();
		
		// Server time here is in seconds (getTimestamp multiplies it by 1000); the date-range text
		// is set only while the activity's close time is still ahead, otherwise the layout's
		// default text stays.
		long lastTime = hungryShopActivityModelData.getActivityCloseTime() 
		- GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
		if(lastTime > 0){
			robBuyActivityTime.setText(String.format("活动时间：%1$s-%2$s 每天%3$s-%4$s", 
					formatDate(hungryShopActivityModelData.getActivityOpenTime()),
					formatDate(hungryShopActivityModelData.getActivityCloseTime()),
					getTimeBySeconds(activityDayOpenTime),
					getTimeBySeconds(activityDayCloseTime)));
		}
		
		robBuyDayTime.setText(String.format("活动期间每天%1$s-%2$s开放一轮抢购",
				getTimeBySeconds(activityDayOpenTime),
				getTimeBySeconds(activityDayCloseTime )));
	
		// Must be assigned before loadRewards, which sizes each card by rewardList[i].length and
		// reads every entry.
		rewardList = hungryShopActivityModelData.getActivityRewardList();
		
		// Set here to midnight of the day init ran. onTimeTick moves it forward one day at a time
		// once a full day has passed, so day offsets stay within the current day.
		timestamp = getTimestamp();
		
		storeEquipmentNum = GameModel.getInstance()
				.getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum();
		
		// Seconds left until today's close, counted from local midnight; for close 43200 at 09:00
		// (32400 after midnight) this is 10800.
		int lastDiffTime = (int)(activityDayCloseTime - 
				(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime() - timestamp)); 
		// A value above the round length means the round has not opened yet, and a negative value
		// means it already closed; the overlay is shown in both cases and left alone inside the
		// round.
		if(lastDiffTime >=0){
			if(lastDiffTime > activityDayCloseTime - activityDayOpenTime){
				robBuyParent.setVisibility(View.VISIBLE);
				robBuyParent.getBackground().setAlpha(alpha);
			}
		}else{
			robBuyParent.setVisibility(View.VISIBLE);
			robBuyParent.getBackground().setAlpha(alpha);
		}
		
		
		// From here onTimeTick can fire, so timestamp and the two window bounds must already be
		// set; it only reaches the card lists through countDown, which waits for isUpdate.
		GameMain.getInstance().addTimeTickListener(this);
		loadRewards();
	}
	
	/**
	 * Unregistering stops ticks from updating this panel after it leaves the window; without it
	 * the listener would stay registered with GameMain.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	/**
	 * Buttons that countDown has seen in cooldown, keyed by gift index; only these are switched
	 * back to the enabled background when their cooldown ends.
	 */
	HashMap<Integer, Button> hashMap = new HashMap<Integer, Button>();
	/**
	 * Builds one card per gift name, in order, and appends its quantity label, cooldown label and
	 * buy button to the parallel lists so that list position equals gift index. It also builds the
	 * reward icons and summary text for each gift and sets its price label, adding the card to
	 * robBuyGoods.
	 */
	private void loadRewards() {
		for(int i = 0; i < hungryShopActivityModelData.getGiftNames().length; i++){
			final int goodsIndex = i;
			View view = inflater.inflate(R.layout.mesterious_bussinessman_robbuy_item, null);
			// Card width grows with the number of rewards: three rewards give 60*3+40 = 220 dp, or
			// 70*3+70 = 280 dp on the over-800x480, 160 dpi branch.
			int width = ClientConfig.dip2px(60F) * rewardList[i].length + ClientConfig.dip2px(40F);
			if(ClientConfig.isOver800x480() && ClientConfig.getDensityDpi() == 160){
				 width = ClientConfig.dip2px(70F) * rewardList[i].length + ClientConfig.dip2px(70F);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(layoutParams);
			
			final TextView goods_name = (TextView) view.findViewById(R.id.goods_name);
			TextView the_number = (TextView) view.findViewById(R.id.the_number);
			final TextView goods_quantity = (TextView) view.findViewById(R.id.goods_quantity);
			TextView goods_total_quantity = (TextView) view.findViewById(R.id.goods_total_quantity);
			LinearLayout goodsImages = (LinearLayout) view.findViewById(R.id.robbuy_goodsimage_list);
			// The total shows the stock cap; the remaining count in goods_quantity is filled in
			// later by updateGoodsNumber.
			goods_total_quantity.setText("/"+hungryShopActivityModelData.getAllowNumber()[i]);
			goodsQuantities.add(goods_quantity);
			
			if(UnionSet.isVietnamVersion){
				if(ClientConfig.isHighDefinitionMode()){
					the_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7F);
					goods_quantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7F);
					goods_total_quantity.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7F);
				}else{
					the_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10F);
					goods_quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11F);
					goods_total_quantity.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11F);
				}
			}
			
			final TextView goods_price = (TextView) view.findViewById(R.id.goods_price);
			goods_name.setText(hungryShopActivityModelData.getGiftNames()[i]);
			final TextView goods_cd = (TextView) view.findViewById(R.id.goods_cd);
			// Both margin tweaks only move the cooldown label down on particular screen
			// configurations; when both conditions hold, the second one runs last and its 10 dp
			// margin wins.
			if(ClientConfig.isOver1280X800() && !ClientConfig.isHighDpiPad()){
				LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)goods_cd.getLayoutParams();
				linearLayoutParams.setMargins(0, ClientConfig.dip2px(50F), 0, 0);
				goods_cd.setLayoutParams(linearLayoutParams);
			}
			if(ClientConfig.getScreenWidth() == 1920 &&ClientConfig.getScreenHeight() == 1104
					&& ClientConfig.getDensityDpi() == 320){
				LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams)goods_cd.getLayoutParams();
				linearLayoutParams.setMargins(0, ClientConfig.dip2px(10F), 0, 0);
				goods_cd.setLayoutParams(linearLayoutParams);
			}
			
			if(UnionSet.isVietnamVersion){
				goods_cd.setGravity(Gravity.CENTER_HORIZONTAL);
				if(ClientConfig.isHighDefinitionMode()){
					goods_cd.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8F);
				}else{
					goods_cd.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12F);
				}
			}
			// Added in the same iteration as goodsQuantities, keeping the three lists aligned with
			// gift index.
			goodsCds.add(goods_cd);
			goodsBuys.add((Button)view.findViewById(R.id.goods_buy));
			
			(view.findViewById(R.id.goods_buy)).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Stored before any check so that a later server reply is matched to this gift
					// through currentBuyIndex.
					currentBuyIndex = goodsIndex;
					if(isConfigChanged){
						ToastMgr.getInstance().showToast("活动信息已发生改变,请更新后再试");
					}else if(hungryShopActivityModelData.getAllowNumber()[currentBuyIndex] - goodsNumber[currentBuyIndex] <= 0){
						ToastMgr.getInstance().showToast("当前商品已抢购完，不能再购买");
					}else if(hungryShopActivityModelData.getPlayerAllowBuyNumber()[currentBuyIndex] != -1 && 
							hungryShopActivityModelData.getPlayerAllowBuyNumber()[currentBuyIndex] - buyNumberList[currentBuyIndex] <= 0){
						ToastMgr.getInstance().showToast(String.format("该商品每人限购%s次，您已没有购买次数了", hungryShopActivityModelData.getPlayerAllowBuyNumber()[currentBuyIndex]));
					}else{
						// Only the first matching tag in this else-if chain is gated, so a gift
						// holding tags 10 and 9 is checked only against the tag-10 rules; each
						// failed rule shows a toast and returns before the confirm dialog.
						if(isExsitGoods(rewardList[currentBuyIndex], 10)){
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= (short)30){
								ToastMgr.getInstance().showToast("等级不足31级，无法购买秀女");
								return;
							}
							// The store-full dialog is only shown when the cooldown label is blank
							// and the player's list already holds 80 or more entries; its confirm
							// button closes the dialog and opens the harem upgrade page.
							if(goodsCds.get(currentBuyIndex).getText().toString().equals("") && GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size() >= 80){
								final MsgDialog msgDialog = MsgDialog.getInstance();
								msgDialog.setMessage("后宫秀女已满，请收编后重试");
								msgDialog.setConfirm("收编").setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										msgDialog.close();
										HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
									}
								});
								msgDialog.showAuto();
								return;
							}
						}else if(isExsitGoods(rewardList[currentBuyIndex],9)){
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 4000){
								ToastMgr.getInstance().showToast("击败华佗之后才可购买战魂");
								return;
							}
						}else if(isExsitGoods(rewardList[currentBuyIndex],8)){
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 4000){
								ToastMgr.getInstance().showToast("击败华佗之后才可购买魂石");
								return;
							}
						}else if(isExsitGoods(rewardList[currentBuyIndex],1)){
							// Rejects the purchase if any tag-1 reward's id is already in the
							// recruitable-general id list; rewards with other tags in the same
							// gift are ignored here.
							for(int i = 0; i < rewardList[currentBuyIndex].length; i++){
								if(rewardList[currentBuyIndex][i][0] == 1){
									if(GameModel.getInstance().getModelDataRoot().getGeneralModelData().getCanRecruitGeneralRawIdList().contains(rewardList[currentBuyIndex][i][1])){
										ToastMgr.getInstance().showToast("您已拥有该武将，无法再次购买");
										return;
									}
								}
							}
						}else if(isExsitGoods(rewardList[currentBuyIndex], 11)){
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= (short)30){
								ToastMgr.getInstance().showToast("等级不足31级，无法购买仕女图碎片");
								return;
							}
						}else if(isExsitGoods(rewardList[currentBuyIndex], 12)){
							if((GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() <= (short)30) ||
									(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() == -1)){
								ToastMgr.getInstance().showToast("主城30级以后并加入国家才可购买荣誉值");
								return;
							}			
						}else if(isExsitGoods(rewardList[currentBuyIndex], 13)){
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 81){
								ToastMgr.getInstance().showToast("主城81级才可购买战绩值");
								return;
							}					
						}else if(isExsitGoods(rewardList[currentBuyIndex], 14)){
							if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 16000){
								ToastMgr.getInstance().showToast("需通过山越势力才能兑换或购买命魂");
								return;	
							}			
						}else if(isExsitGoods(rewardList[currentBuyIndex], 15)
								&& GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 16000){
							ToastMgr.getInstance().showToast("需通过山越势力才能兑换或购买命魂");
							return;
						}
						
						// countDown writes cooldowns as "00:ss", so a colon in the label means
						// this gift is still cooling down; quota text never contains one.
						if(!goods_cd.getText().toString().contains(":")){
						final MsgDialog dialog = MsgDialog.getInstance();
						dialog.setMessage(String.format("主公，您确定花费<font color='#FFFF00'>%1$s</font>购买%2$s吗？", 
								goods_price.getText().toString(), goods_name.getText().toString()));
						dialog.setConfirm("").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The request carries the activity's edit time and the gift index;
								// only the index of this card is sent, not currentBuyIndex, so
								// later clicks on other cards cannot change it.
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5403, hungryShopActivityModelData.getActivityEditTime(), goodsIndex), 15403);
								dialog.close();
							}
						});
						dialog.showAuto();
						}else{
							ToastMgr.getInstance().showToast("购买时间冷却中，请稍后再试");
						}
					}
				}
			});
			
			// Builds the comma-separated summary for this gift while adding one icon tile per
			// reward.
			String tips = "";
			for(int k = 0; k < rewardList[i].length;k++){
				View goodsItemView = inflater.inflate(R.layout.mesterious_bussinessman_robbuy_goodimage_item_, null);
				ImageView goods_image = (ImageView)goodsItemView.findViewById(R.id.goods_image);
				TextView goodsNumber = (TextView) goodsItemView.findViewById(R.id.goods_number);
				// Tiles are 60x50 dp, replaced by 70x60 dp on the same screen branch that widens
				// the card.
				goodsItemView.setLayoutParams(new RelativeLayout.LayoutParams(ClientConfig.dip2px(60F), ClientConfig.dip2px(50F)));
				if(ClientConfig.isOver800x480() && ClientConfig.getDensityDpi() == 160){
					goodsItemView.setLayoutParams(new RelativeLayout.LayoutParams(ClientConfig.dip2px(70F), ClientConfig.dip2px(60F)));
				}
				// The comma is added before the switch, so a reward whose type hits the default
				// branch still contributes a separator but no text.
				if(k != 0){
					tips += ",";
				}
				// Dispatches on field 0 of the reward entry; general, equipment, showgirl and
				// badge icons are clickable and post a main-thread message carrying the raw data
				// or id.
				switch (rewardList[i][k][0]) {
				case RewardType.GENERAL:
					//武将的headId
					goods_image.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(GeneralRawDataMgr.getInstance().getData(rewardList[i][k][1]).getHeadId()));
					final int generalId = rewardList[i][k][1];
					final GeneralRaw generalRaw = GeneralRawDataMgr.getInstance().getData(generalId);
					tips += generalRaw.getColorName();
					goods_image.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-713,generalRaw));
						}
					});
					break;
				case RewardType.EQUIPMENT:
					//装备的id
					final int equipmentId = rewardList[i][k][1];
					goods_image.setImageBitmap(EquipmentImageMgr.getInstance().getData(rewardList[i][k][1]));
					EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(equipmentId));
					tips += equipmentRaw.getName();
					goods_image.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-309,Integer.valueOf(equipmentId)));
						}
					});
					break;
				case RewardType.SILVER:
					goods_image.setImageResource(R.drawable.giftbag_silver);
					final int silver = rewardList[i][k][1];
					// Silver, military merit and prestige counts go through getValue, so 50000
					// shows as "x5万", while the tip text keeps the raw number.
					goodsNumber.setText("x"+getValue(silver));
					tips += "银币X"+silver;
					break;
				case RewardType.GOLD:
					goods_image.setImageResource(R.drawable.giftbag_gold);
					final int gold = rewardList[i][k][1];
					goodsNumber.setText("x"+gold);
					tips += "金币X"+gold;
					break;
				case RewardType.POWER:
					goods_image.setImageResource(R.drawable.giftbag_jg);
					final int power = rewardList[i][k][1];
					goodsNumber.setText("x"+getValue(power));
					tips += "军功X"+power;
					break;
				case RewardType.ORDER:
					goods_image.setImageResource(R.drawable.giftbag_order);
					final int order = rewardList[i][k][1];
					goodsNumber.setText("x"+order);
					tips += "军令X"+order;
					break;
				case RewardType.PRESTIGE:
					goods_image.setImageResource(R.drawable.giftbag_ww);
					final int prestige = rewardList[i][k][1];
					goodsNumber.setText("x"+getValue(prestige));
					tips += "威望X"+prestige;
					break;
				case RewardType.SOULSTONE:
					goods_image.setImageResource(R.drawable.consumption_hunshi);
					final int soulStone = rewardList[i][k][1];
					goodsNumber.setText("x"+soulStone);
					tips += "魂石X"+soulStone;
					break;
				case RewardType.WARPATHSOUL:
					goods_image.setImageResource(GemConstant.getGemDownResourceId(rewardList[i][k][1]));
					final int warpathSoul = rewardList[i][k][1];
					goodsNumber.setText(warpathSoul+"级");
					tips += warpathSoul+"级战魂";
					break;
				case RewardType.SHOWGIRL:
					final int showgirlRawId = rewardList[i][k][1];
					ShowGirlRaw showGirlRaw = ShowGirlRawDataMgr.getInstance().getData(showgirlRawId);
					goods_image.setImageBitmap(ShowGirlHeadImageMgr.getInstance().getData(showGirlRaw.getHeadId()));
					tips += "秀女" + showGirlRaw.getName();
					// Field 2 is read only for this type; entries of other types need only two
					// fields.
					final int level = rewardList[i][k][2];
					goods_image.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// A non-positive id posts nothing; otherwise a ShowGirl is built with
							// the raw id times 1000 and the entry's level, so raw id 12 at level 3
							// becomes id 12000.
							if(showgirlRawId > 0){
								ShowGirl showGirl = new ShowGirl();
								showGirl.setId(showgirlRawId * 1000);
								showGirl.setLevel(level);
								GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5206,showGirl));
							}
						}
					});
					break;
				case RewardType.FRAGMENT:
					goods_image.setImageResource(R.drawable.beauty_show_fragment);
					final int fragment = rewardList[i][k][1];
					goodsNumber.setText("x"+fragment);
					tips += "仕女图x"+fragment;
					
					break;
				case RewardType.HONOUR:
					goods_image.setImageResource(R.drawable.honour);
					final int honour = rewardList[i][k][1];
					goodsNumber.setText("x"+honour);
					tips += "荣誉值x"+honour;
					break;
				case RewardType.RECORD:
					goods_image.setImageResource(R.drawable.war_record);
					final int record = rewardList[i][k][1];
					goodsNumber.setText("x"+record);
					tips += "战绩值x"+record;
					break;
				case RewardType.BLUELIFESOUL:
					goods_image.setImageResource(R.drawable.blue_lifesoul);
					final int blue = rewardList[i][k][1];
					goodsNumber.setText("x"+blue);
					tips += "蓝命魂x"+blue;
					break;
				case RewardType.PURPLELIFESOUL:
					goods_image.setImageResource(R.drawable.purple_lifesoul);
					final int purple = rewardList[i][k][1];
					goodsNumber.setText("x"+purple);
					tips += "紫命魂x"+purple;
					break;
				case RewardType.FEATHER:
					goods_image.setImageResource(R.drawable.material_collection_feather_reward);
					final int feather = rewardList[i][k][1];
					goodsNumber.setText("x"+feather);
					tips += "兽羽x"+feather;
					break;
				case RewardType.SHELL:
					goods_image.setImageResource(R.drawable.material_collection_shell_reward);
					final int shell = rewardList[i][k][1];
					goodsNumber.setText("x"+shell);
					tips += "珠贝x"+shell;
					break;
				case RewardType.WOOD:
					goods_image.setImageResource(R.drawable.material_collection_wood_reward);
					final int wood = rewardList[i][k][1];
					goodsNumber.setText("x"+wood);
					tips += "森木x"+wood;
					break;
				case RewardType.JEWEL:
					goods_image.setImageResource(R.drawable.material_collection_jade_reward);
					final int jewel = rewardList[i][k][1];
					goodsNumber.setText("x"+jewel);
					tips += "美玉x"+jewel;
					break;
				case RewardType.COPPER:
					goods_image.setImageResource(R.drawable.material_collection_copper_reward);
					final int copper = rewardList[i][k][1];
					goodsNumber.setText("x"+copper);
					tips += "赤铜x"+copper;
					break;
				case RewardType.SHENWU:
					goods_image.setImageResource(R.drawable.shenwu_icon);
					final int shenwu = rewardList[i][k][1];
					goodsNumber.setText("x"+shenwu);
					tips += "神武点x"+shenwu;
					break;
					//武将徽章
				case RewardType.HUIZHANG:
					final int huizhang = rewardList[i][k][1];
					goods_image.setImageBitmap(BadgeImageMgr.getInstance().getData(BadgeRawDataMgr.getInstance().getData(huizhang).getPictureId()));
					tips += BadgeRawDataMgr.getInstance().getData(huizhang).getColorName();
					goods_image.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-7302,Integer.valueOf(huizhang)));
						}
					});
					break;
				case RewardType.HUIZHANG_CHIP:
					final int huizhangchip = rewardList[i][k][1];
					goods_image.setImageResource(R.drawable.badge_chip);
					goodsNumber.setText("x"+huizhangchip);
					tips += "徽章碎片x"+huizhangchip;
					break;
				case RewardType.HIGH_LEV_FRAGMENT:
					final int highlevfragment = rewardList[i][k][1];
					goods_image.setImageResource(R.drawable.beauty_show_high_fragment);
					goodsNumber.setText("x"+highlevfragment);
					tips += "高级仕女图x"+highlevfragment;
					break;
				case RewardType.JUN_TUN_GONG_XUN:
					final int juntuangongxun = rewardList[i][k][1];
					goods_image.setImageResource(R.drawable.jun_tuan_gong_xun);
					goodsNumber.setText("x"+juntuangongxun);
					tips += "军团功勋x"+juntuangongxun;
					break;
				case RewardType.TIAN_XIA_BI:
					final int tianxiabi = rewardList[i][k][1];
					goods_image.setImageResource(R.drawable.tian_xia_bi);
					goodsNumber.setText("x"+tianxiabi);
					tips += "天下币x"+tianxiabi;
					break;
				case RewardType.REFINING_MATRIX_STONE:
					final int freedom_stone = rewardList[i][k][1];
					goods_image.setImageResource(R.drawable.freedom_stone);
					goodsNumber.setText("x"+freedom_stone);
					tips += "炼阵石x"+freedom_stone;
					break;
				case RewardType.JING_JUANG:
					final int jing_juang = rewardList[i][k][1];
					goods_image.setImageResource(R.drawable.jing_juang);
					goodsNumber.setText("x"+jing_juang);
					tips += "金券x"+jing_juang;
					break;
					
				// Unknown types leave the tile with the layout's default image and no number.
				default:
					break;
				}
				Log.i("fanwei", k + " " +tips);
				goodsImages.addView(goodsItemView);
			}
			// Added once per gift, so rewardTips.get(i) matches gift i for showSuccessTips.
			rewardTips.add(tips);
			// Price type picks the unit suffix; types missing from this switch, such as 5 and 8,
			// leave goods_price with its layout text, which the confirm dialog then shows.
			switch (hungryShopActivityModelData.getActivityPriceTypeList()[i]) {
			case 1:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"金");
				break;
			case 2:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"银");
				break;
			case 3:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"军功");
				break;
			case 4:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"威望");
				break;
			case 6:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"魂石");
				break;
			case 7:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"级战魂");
				break;
			case 9:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"荣誉值");
				break;
			case 10:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"战绩");
				break;
			case 11:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"军令");
				break;
			case 12:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"银币");
				break;
			case 13:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"仕女图");
				break;
			case 14:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"徽章碎片");
				break;
			case 15:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"高级图");
				break;
			case 16:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"蓝命魂");
				break;
			case 17:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"紫命魂");
				break;
			case 18:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"兽羽");
				break;
			case 19:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"珠贝");
				break;
			case 20:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"森木");
				break;
			case 21:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"美玉");
				break;
			case 22:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"赤铜");
				break;
			case 23:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"神武点");
				break;
			case 24:
				goods_price.setText(hungryShopActivityModelData.getActivityPriceList()[i]+"军团功勋");
				break;
			}
			
			robBuyGoods.addView(view);
			
			
		}
	}
	
	/**
	 * Takes epoch seconds and formats month and day in the device's default time zone, for example
	 * "3月15日".
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatDate(long timestamp){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M月d日");
		Date date = new Date(timestamp * 1000);
		return simpleDateFormat.format(date);
	}
	
	@SuppressLint("SimpleDateFormat")
	private String formatTime(long timestamp){
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
		Date date = new Date(timestamp);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * Advances the midnight base, measures seconds since it and picks one of three states. Example
	 * with a 10:00 to 12:00 round: at 11:00 lefttime is 3600 and the round countdown shows
	 * 01:00:00. At 09:00 lefttime is 10800, above the 7200 round length, so the start countdown
	 * shows 01:00:00. At 13:00 lefttime is -3600, so the next start is 36000+86400-46800 = 75600
	 * seconds away.
	 */
	@Override
	public void onTimeTick(long currentTime) {
		// A loop rather than a single step, so a gap of several days between ticks still lands the
		// base on the current day.
		while(currentTime - timestamp >= 24 * 3600){
			timestamp += 24 * 3600;
		}
		int lefttime = (int)(activityDayCloseTime - (currentTime - timestamp));
		Log.i("gaga", "lefttime:" + lefttime);
		if(lefttime >= 0){
			// lefttime between 0 and the round length means the current time lies between the
			// daily open and close times; the overlay is hidden so the cards can be used.
			if(lefttime <=activityDayCloseTime - activityDayOpenTime){
				Log.i("gaga", "activity-ing");
				isBtnFlash = true;
				robBuyParent.setVisibility(View.GONE);
				robBuyTips.setText("离本轮抢购结束：");
				robBuyActivityLeftTime.setText(getLeftTime(lefttime));
				// Cooldowns are only refreshed inside the round and only after updateLastBuyTime
				// has run.
				if(isUpdate){
					countDown(currentTime);
				}
			}else{
				Log.i("gaga", "activity-end");
				robBuyParent.setVisibility(View.VISIBLE);
				robBuyParent.getBackground().setAlpha(alpha);
				robBuyTips.setText("抢购未开始");
				robBuyDayTime.setVisibility(View.VISIBLE);
				// Before today's round the start countdown is simply open time minus seconds since
				// midnight.
				robBuyStartLeftTime.setText("离下轮抢购开始：" + getLeftTime((int)(activityDayOpenTime - (currentTime - timestamp))));
			}		
		}else{
			Log.i("gaga", "activity-no-start");
			robBuyParent.setVisibility(View.VISIBLE);
			robBuyParent.getBackground().setAlpha(alpha);
			robBuyTips.setText("抢购已结束");
			robBuyActivityLeftTime.setText("");
			robBuyDayTime.setVisibility(View.VISIBLE);
			// After today's close the next start is tomorrow's open, hence the extra 24 * 3600.
			robBuyStartLeftTime.setText("离下轮抢购开始：" + getLeftTime((int)(activityDayOpenTime + 24 * 3600 - (currentTime - timestamp))));
		}

	}
	
	/**
	 * Splits seconds into HH:mm:ss with zero padding; 3725 gives 1 h, 2 min, 5 s, so "01:02:05",
	 * and hours of 10 or more are printed unpadded, such as "25:00:00".
	 */
	private String getLeftTime(int lefttime){
		int hour = lefttime /3600;
		int min = (lefttime - hour * 3600) / 60;
		int second = lefttime - hour * 3600 - min * 60;
		String hourString = "";
		String minString = "";
		String secondString = "";
		if(hour > 0){
			if(hour <= 9){
				hourString = "0"+hour+":";
			}else{
				hourString = String.valueOf(hour)+":";
			}
		}else{
			hourString = "00:";
		}
		
		if(min <= 9){
			minString = "0" + min;
		}else{
			minString = String.valueOf(min);
		}
		if(second <= 9){
			secondString = "0" + second;
		}else{
			secondString = String.valueOf(second);
		}
		return hourString + minString + ":" + secondString;
	}
	
	
	//当天零点的时间戳(秒)
	private int getTimestamp(){
		// Formats the server time as a date string in the default time zone, then sets a Calendar
		// to that date at 00:00:00.000 and returns it in seconds; the month is reduced by one
		// because Calendar months start at 0.
		Calendar cal = Calendar.getInstance();
		@SuppressWarnings("deprecation")
		Date date = new Date(GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime()*1000L);
		SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
		
		String[] times = simple.format(date).split("-");
        cal.set(Integer.parseInt(times[0]), Integer.parseInt(times[1])-1, Integer.parseInt(times[2]));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return (int)(cal.getTimeInMillis()/1000);
	}
	
	/**
	 * Converts seconds after midnight to HH:mm and drops leftover seconds; 37800 gives "10:30" and
	 * 37859 also gives "10:30".
	 */
	private String getTimeBySeconds(int second){
		String result = "";
		if(second == 0){
			result = "00:00";
		}else{
			int hour = second/3600;
			int min = (second - 3600 * hour) / 60;
			String hourString = "";
			String minString = "";
			if(hour <= 9){
				hourString = "0"+hour;
			}else{
				hourString = String.valueOf(hour);
			}
			if(min <= 9){
				minString = "0"+min;
			}else{
				minString = String.valueOf(min);
			}
			result = hourString + ":" + minString;
		}
		return result;
	}
	
	/**
	 * Keeps the sold counts for the click checks and shows remaining stock per card. A card
	 * reaching exactly 0 turns red and gets the disabled background, and nothing here switches it
	 * back. The size check skips label updates when no cards have been built yet.
	 */
	@Override
	public void updateGoodsNumber(int[] goodsnum_list) {
		goodsNumber = goodsnum_list;
		for(int i = 0; i < goodsnum_list.length; i++){
			int number = hungryShopActivityModelData.getAllowNumber()[i] - goodsnum_list[i];
			// Index i is used on goodsQuantities and goodsBuys, so the array must list gifts in
			// the same order loadRewards used.
			if(goodsQuantities.size() > 0){
				goodsQuantities.get(i).setText(number + "");
				if(number == 0){
					goodsQuantities.get(i).setTextColor(Color.RED);
					goodsBuys.get(i).setBackgroundResource(R.drawable.btn_3_disable);
				}
			}
		}
	}

	//更新购买的cd时间
	@Override
	public void updateLastBuyTime(long[] lasttimeslist) {
		// Setting isUpdate after storing the array ensures countDown never runs with lastBuyTime
		// unset.
		this.lastBuyTime = lasttimeslist;
		isUpdate = true;
	}
	
	//更新玩家购买次数列表
	@Override
	public void updateBuyNumberList(int[] buy_number_list) {
		// Stored for the click checks and for countDown, which rebuilds the same quota label when
		// a cooldown ends.
		this.buyNumberList = buy_number_list;
		for(int i = 0; i < buy_number_list.length; i++){
			// Gifts with a cap of -1 keep their cooldown label untouched; a remaining quota of 0
			// shows a red zero and disables the button.
			if(hungryShopActivityModelData.getPlayerAllowBuyNumber()[i] != -1){
				int num = hungryShopActivityModelData.getPlayerAllowBuyNumber()[i] - buy_number_list[i];
				if(num != 0){
					goodsCds.get(i).setText(String.format("个人限购%s次", num));
				}else{
					goodsCds.get(i).setText(Html.fromHtml("个人限购<font color='#ff0000'>0</font>次"));
					goodsBuys.get(i).setBackgroundResource(R.drawable.btn_3_disable);
				}
			}
		}
	}
	
	/**
	 * Disables whichever card was clicked last, relying on currentBuyIndex still holding that
	 * gift.
	 */
	@Override
	public void disableRobbuyBtn() {
		goodsBuys.get(currentBuyIndex).setBackgroundResource(R.drawable.btn_3_disable);
	}
	
	/**
	 * Runs a 30-second cooldown from each gift's last purchase, using tick time in seconds: last
	 * buy 1000 and now 1012 give l = 18, shown in red as "00:18". Values above zero disable the
	 * button and remember it in hashMap; values at or below zero restore the quota label and its
	 * colour.
	 */
	private void countDown(long currentTime){
		for(int j = 0; j < this.lastBuyTime.length; j++){
			// Cooldowns are at most 30 s, so the label only ever needs the "00:" minute part.
			long l = lastBuyTime[j] + 30L - currentTime;
			if(l > 0){
				// Recording the button here is what allows the l == 0 branch below to re-enable it
				// later.
				hashMap.put(j, goodsBuys.get(j));
				if(l <= 9){
					goodsCds.get(j).setText("00:0" + l + "");
				}else{
					goodsCds.get(j).setText("00:" + l + "");
				}
				
				goodsCds.get(j).setTextColor(Color.parseColor("#ff0000"));
				goodsBuys.get(j).setBackgroundResource(R.drawable.btn_3_disable);
			}else{
				// Only the tick where l is exactly 0 clears the label for uncapped gifts and may
				// re-enable the button; on later ticks the negative branch only rewrites the quota
				// label and colour.
				if(l == 0){
					if(hungryShopActivityModelData.getPlayerAllowBuyNumber()[j] != -1){
						int num = hungryShopActivityModelData.getPlayerAllowBuyNumber()[j] - buyNumberList[j];
						if(num != 0){
							goodsCds.get(j).setText(String.format("个人限购%s次", num));
						}else{
							goodsCds.get(j).setText(Html.fromHtml("个人限购<font color='#ff0000'>0</font>次"));
						}
					}else{
						goodsCds.get(j).setText("");
					}
					goodsCds.get(j).setTextColor(Color.parseColor("#ffbe21"));
					// Re-enabled only if stock remains, the personal quota is not used up and the
					// button went through cooldown here; a -1 cap gives a non-zero difference, so
					// uncapped gifts pass the quota test.
					if(goodsNumber[j] < hungryShopActivityModelData.getAllowNumber()[j] && hungryShopActivityModelData.getPlayerAllowBuyNumber()[j] - buyNumberList[j] != 0 && 
							 hashMap.get(j) != null){
						hashMap.get(j).setBackgroundResource(R.drawable.btn_3);
					}
				}else{
					// Past the cooldown only the quota label and colour are refreshed, so a label
					// already cleared at l == 0 stays blank for uncapped gifts.
					if(hungryShopActivityModelData.getPlayerAllowBuyNumber()[j] != -1){
						int num = hungryShopActivityModelData.getPlayerAllowBuyNumber()[j] - buyNumberList[j];
						if(num != 0){
							goodsCds.get(j).setText(String.format("个人限购%s次", num));
						}else{
							goodsCds.get(j).setText(Html.fromHtml("个人限购<font color='#ff0000'>0</font>次"));
						}
					}
					goodsCds.get(j).setTextColor(Color.parseColor("#ffbe21"));
				}
			}
		}
	}
	
	
	/**
	 * Values of 10000 or more are shown in units of 万: 50000 gives "5万" through the integer
	 * branch, 15000 gives "1.5万", and smaller values are printed as whole numbers.
	 */
	private String getValue(int goodsnumber){
		float  value = Float.valueOf(goodsnumber+"");
		String result = "";
		if(value >= 10000){
			if(value % 10000 == 0){
				result = String.format("%s万", (int)(value / 10000));
			}else{
				result = String.format("%s万", value / 10000);
			}
		}else{
			result = (int)value+"";
		}
		
		return result;
	}

	/**
	 * Reports a completed purchase for currentBuyIndex. When the gift has a tag-2 reward and the
	 * stored equipment snapshot is at capacity, it opens one of two dialogs depending on whether
	 * getDeadEquipmentSize is at least 79, and returns without refreshing the snapshot. Otherwise
	 * it refreshes the snapshot and shows the reward summary in a toast.
	 */
	@Override
	public void showSuccessTips() {
		if(isExsitGoods(rewardList[currentBuyIndex],2)){
			int maxCapacity = GameModel.getInstance()
					.getModelDataRoot().getEquipmentModelData().getStoreCapacity();
			int max = GameModel.getInstance()
					.getModelDataRoot().getEquipmentModelData().getDeadEquipmentSize();
			// Uses the snapshot from init or the last normal success, not a fresh count, so with
			// capacity 100 a snapshot of 100 takes the dialog path.
			if(storeEquipmentNum >= maxCapacity){
				if(max >= 79){
					MsgDialog.getInstance().OpenMessage(String.format("购买成功，您获得了%s，但仓库已满，商品已存入临时仓库，请及时去仓库领取，临时仓库中的多余物品已被删除", rewardTips.get(currentBuyIndex)));
					return;
				}else{
					MsgDialog.getInstance().OpenMessage(String.format("购买成功，您获得了%s，但仓库已满，商品已存入临时仓库，请及时去仓库领取", rewardTips.get(currentBuyIndex)));
					return;
				}
			}
		}
		// Refreshing only on this path keeps the snapshot at capacity once the store is full, so
		// later tag-2 purchases keep taking the dialog path.
		storeEquipmentNum = GameModel.getInstance()
				.getModelDataRoot().getEquipmentModelData().getStoreEquipmentNum();
		ToastMgr.getInstance().showToast("购买成功，获得了"+rewardTips.get(currentBuyIndex));
	}
	
	/**
	 * These three lists are filled together in loadRewards and are always indexed by gift index.
	 */
	List<TextView> goodsQuantities = new ArrayList<TextView>();
	List<TextView> goodsCds = new ArrayList<TextView>();
	List<Button> goodsBuys = new ArrayList<Button>();

	/**
	 * Once set, every buy click only shows the change toast; nothing in this class clears the
	 * flag.
	 */
	@Override
	public void setConfigChanged() {
		this.isConfigChanged = true;
	}
	
	
	/**
	 * Linear scan of each reward's type field; returns true on the first match and false for an
	 * empty reward array.
	 */
	private boolean isExsitGoods(int[][] rewards,int tag){
		boolean isExsit = false;
		for(int i = 0; i < rewards.length;i++){
			if(rewards[i][0] == tag){
				isExsit = true;
				break;
			}
		}
		return isExsit;
	}

}
