/*
 * Fills each row of the player-info activity list from one event notice: the icon, one or two
 * outlined name labels, an optional discount badge, and a click action that either posts a game
 * message or opens a window. getView inflates a row or reuses one, and points the shared
 * viewHolder field at that row's widgets. setItemValue then resets the row's text styling and
 * visibility and switches on the notice's event code to call one setup helper. Every helper writes
 * through viewHolder, so it must refer to the current row before setItemValue runs. Some helpers
 * also write static fields on TourDiscountHelp and Help while a row is being drawn.
 */
package com.pelmebex.sanguo.view.playerInfo.TwoLevViewCon;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.dailyFirstCharge.DailyFirstChargeView;
import com.pelmebex.sanguo.view.playerInfo.AnimationManager;
import com.pelmebex.sanguo.view.playerInfo.rechargeExpendRanklist.RechargeExpendRanklistActivityCreator;
import com.pelmebex.sanguo.view.ranklist.Help;
import com.pelmebex.sanguo.view.tour.TourDiscountHelp;

public class TotalActivityViewAdapter  extends BaseAdapter{
	
	/**
	 * Holder of the row being filled. getView reassigns it on every call and every helper below
	 * reads it, so it refers to whichever row was bound last.
	 */
	private ViewHolder viewHolder = null;
	/**
	 * Widget references are looked up once per inflated row and stored as the row's tag, so reused
	 * rows skip findViewById. Each label has a Back twin that always gets the same text;
	 * initIconName gives the twin a dark fill-and-stroke paint and the front copy a bright yellow
	 * colour.
	 */
	public final class ViewHolder{
		 
		public ImageView itemImage;
		public ImageView itemDiscountImage;
		public TextView itempart1Name;
		public TextView itempart1NameBack;
		public TextView itempart2Name;
		public TextView itempart2NameBack;
		
	}
	@Override
	public int getCount() {
		// The row count comes from noticeList, while setItemValue maps each position through
		// TotalEventData.list to an index into that list.
		return TotalEventData.noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return TotalEventData.noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		// A null convertView means a fresh row must be inflated; otherwise the holder stored as
		// the row's tag is reused.
		View localview = view;
		if (localview == null) {
			localview = (RelativeLayout) GameMain.getInstance().getActivity().getLayoutInflater().inflate(
					R.layout.player_total_activity_item, null);
			viewHolder = new ViewHolder();
			viewHolder.itemImage = (ImageView) localview.findViewById(R.id.totalactivity_item_image);
			viewHolder.itemDiscountImage = (ImageView) localview.findViewById(R.id.totalactivity_item_discount_icon);
			viewHolder.itempart1Name = (TextView) localview.findViewById(R.id.totalactivity_item_part1_Name);
			viewHolder.itempart1NameBack = (TextView) localview.findViewById(R.id.totalactivity_item_prat1_NameBack);
			viewHolder.itempart2Name = (TextView) localview.findViewById(R.id.totalactivity_item_part2_Name);
			viewHolder.itempart2NameBack = (TextView) localview.findViewById(R.id.totalactivity_item_prat2_NameBack);
			// Storing the holder as the tag lets the else branch recover it when the list recycles
			// this row.
			localview.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) localview.getTag();
		}
		// This call must follow the holder assignment above, because setItemValue and its helpers
		// write only through viewHolder.
		setItemValue(position);
		return localview;
	}
	
	/**
	 * 设置每一个图标的值
	 *
	 * @param itemId
	 */
	private void setItemValue(int itemId){
		
		//获得当前的公告
		int index = TotalEventData.list.get(itemId);
		// The position is mapped through TotalEventData.list before indexing noticeList; for
		// example, if list holds [2, 0], row 0 shows noticeList entry 2.
		EventNotice eventNotice = TotalEventData.noticeList.get(index);
		
		/**
		 * 初始化信息
		 */
		initIconName();
		// Both resets run before the switch because a recycled row may still carry text sizes, the
		// second label or the discount badge from another event type. For example, a row that
		// showed case 11's two labels would otherwise keep them when reused for case 8.
		initIconVisibile();
		// Dispatches on the notice's event code. Codes not listed get only the reset above and
		// keep the icon, text and click listener the row already had.
		switch (eventNotice.index) {
		case 8://充值送礼
			setRechargeActivityEvent();//设置充值有礼
			// When isFish is set, the static icon just assigned is replaced by an animated one.
			// The other cases follow the same pattern.
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.receive_recharge_reward, eventNotice.index);
			break;
		case 9://消费有礼
			setComsumeActivityEvent();//设置消费领奖
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.receive_comsume_reward, eventNotice.index);
			break;
		case 11://充值赠送
			
			// parmas holds string fields, and positions 3 and 4 are parsed here as the charge and
			// bonus amounts. A non-numeric entry throws NumberFormatException out of getView.
			int chargePoint = Integer.parseInt(eventNotice.parmas.get(3));
			int presentPoint = Integer.parseInt(eventNotice.parmas.get(4));
			setRechargePresentEvent(chargePoint,presentPoint);//设置充值赠送	
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.recharge_present, eventNotice.index);
			break;
		case 12://游历礼包
			
			int tourDiscount = Integer.parseInt(eventNotice.parmas.get(3));
			setTourGiftEvent(tourDiscount);
			//游历打折放在这
			TourDiscountHelp.discount = tourDiscount;
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.receive_tour_gift, eventNotice.index);
			break;
		case 14://神秘商人
			
			setMesteriousBussinessmanEvent();
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.mesterious_bussinessman, eventNotice.index);
			break;
		case 15://寻宝
			
			int limitLevel = Integer.parseInt(eventNotice.parmas.get(3));
			String rawName = eventNotice.parmas.get(4);
			int discount = Integer.parseInt(eventNotice.parmas.get(5)); 
			// The start and stop stamps are passed on so the click handler can check the activity
			// window at tap time.
			setTreasureHuntEvent(eventNotice.startStamp,eventNotice.stopStamp,limitLevel, rawName,discount);
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.mesterious_bussinessman, eventNotice.index);
			break;
		case 16://充值积分
			
			setRechargeIntegralEvent();
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.recharge_integral_anim, eventNotice.index);
			break;
		case 17://每日首充
			setDailyFirstRechargeEvent();
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.daily_first_charge, eventNotice.index);
			break;
		case 19://充值排行榜
			
			setRechargeRankListEvent(Integer.parseInt(eventNotice.parmas.get(3)));
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.receive_ranklist_reward, eventNotice.index);

			// The stop stamp goes into the static Help.time during rendering, next to the labels
			// that setRanklistName stores in Help.
			Help.time = eventNotice.stopStamp;
			break;
		case 20://聚宝盆
			
			setReasureBowlEvent();
			if(eventNotice.isFish)	flashImageAnimBySpecify(viewHolder.itemImage, R.anim.playerinfo_treasurebowl_anim, eventNotice.index);
			break;
		case 23:
			// The notice's own name is used as the label; setTaskWallEvent supplies a default when
			// it is empty.
			setTaskWallEvent(eventNotice.getName());
			if (eventNotice.isFish)
				flashImageAnimBySpecify(viewHolder.itemImage,
						R.anim.task_wall_entrance_anim, eventNotice.index);
			break;	
		default:
			break;
		}
	}
	
	/**
	 * 充值送礼
	 */
	private void setRechargeActivityEvent(){
		viewHolder.itemImage.setBackgroundResource(R.drawable.playinfo_rechargeactivity_1);
		viewHolder.itempart1Name.setText("充值送礼");
		viewHolder.itempart1NameBack.setText("充值送礼");
		// Each click posts a message built from a fixed code to the main thread. The handler that
		// acts on it is elsewhere; the other single-message helpers work the same way.
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4600));
			}
		});
	}
	
	/**
	 * 消费礼包
	 */
	private void setComsumeActivityEvent(){
		viewHolder.itemImage.setBackgroundResource(R.drawable.playinfo_comsumeactivity_1);
		viewHolder.itempart1Name.setText("消费礼包");
		viewHolder.itempart1NameBack.setText("消费礼包");
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4800));			
			}
		});
	}
	
	/**
	 * 充值赠送
	 */
	private void setRechargePresentEvent(int chargePoint,int presentPoint){
		viewHolder.itemImage.setBackgroundResource(R.drawable.playinfo_rechargepresent_1);
		// For example, chargePoint 100 and presentPoint 20 give the labels 充100 and 送20.
		viewHolder.itempart1Name.setText(String.format("充%d", chargePoint));
		viewHolder.itempart1NameBack.setText(String.format("充%d", chargePoint));
		viewHolder.itempart2Name.setText(String.format("送%d", presentPoint));
		viewHolder.itempart2NameBack.setText(String.format("送%d", presentPoint));
		// initIconVisibile hides the second label, so this case must show it again.
		setTextViewVisible(viewHolder.itempart2Name, true);
		setTextViewVisible(viewHolder.itempart2NameBack, true);
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click builds a new PageCard with a single tab for the recharge-present
				// layout, selects that tab, and hands the card to the game stage as the main
				// window.
				PageCard rechargepresentpagecard = new PageCard(GameMain.getInstance().getActivity());
				rechargepresentpagecard.setMarginTop();
				rechargepresentpagecard.addCard("充值赠送", R.layout.quest_recharge_present);
				rechargepresentpagecard.selectCard(R.layout.quest_recharge_present);
				GameMain.getInstance().getGameStage().setMainWindow(rechargepresentpagecard, true);
			
			}
		});
	}
	
	/**
	 * 游历礼包
	 */
	private void setTourGiftEvent(int discount){
		viewHolder.itemImage.setBackgroundResource(R.drawable.tour_icon3);
		viewHolder.itempart1Name.setText("游历考古");
		viewHolder.itempart1NameBack.setText("游历考古");
		// The badge shows only for discounts from 1 to 99; see setDiscountIconVisibility.
		setDiscountIconVisibility(discount);	
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5400));
			}
		});
	}
	
	/**
	 * 神秘商人
	 */
	private void setMesteriousBussinessmanEvent(){
		viewHolder.itemImage.setBackgroundResource(R.drawable.mesterious_bussinessman_3);
		viewHolder.itempart1Name.setText("神秘商人");
		viewHolder.itempart1NameBack.setText("神秘商人");

		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				PageCard mesteriouspagecard = new PageCard(GameMain.getInstance().getActivity());
				mesteriouspagecard.setMarginTop();
				// Unlike the recharge-present card, this card hides its help entry. After the
				// window is shown, a second message carrying event code 14 is posted.
				mesteriouspagecard.setCardHelpGone();
				mesteriouspagecard.addCard("全服抢购", R.layout.mesterious_bussinessman_robbuy);
				mesteriouspagecard.selectCard(R.layout.mesterious_bussinessman_robbuy);
				GameMain.getInstance().getGameStage().setMainWindow(mesteriouspagecard, true);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessageInt(-212, 14));
			}
		});
	}
	
	/**
	 * 寻宝挖矿
	 * @param startTime
	 * @param endTime
	 * @param limiteLevel
	 * @param rawName
	 * @param discount
	 */
	private void setTreasureHuntEvent(int startTime,int endTime,final int limiteLevel,String rawName,int discount){
		viewHolder.itemImage.setBackgroundResource(R.drawable.truasure_hunt_icon1);
		
		String activityname = rawName;
		String part1 = activityname;
		String part2 = "";
		// The name is split on underscores into two labels: A_B gives A and B, a plain A gives A
		// and an empty second label, and A_B_C drops C.
		String name[] = activityname.split("_");

		if (name.length >= 2) {
			part1 = name[0];
			part2 = name[1];
		}
		// The second label gets the same size cascade as in initIconName: 15px, replaced by 10sp
		// in high-definition mode, then by 10px when Common.getTypes() is 1, so the last matching
		// rule wins.
		viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		viewHolder.itempart2NameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		if (ClientConfig.isHighDefinitionMode()) {
			viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			viewHolder.itempart2NameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		}
		if(Common.getTypes() == 1)
		{
			viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			viewHolder.itempart2NameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX,10);
		}
		viewHolder.itempart2Name.setTextColor(Color.parseColor("#ffe953"));
		viewHolder.itempart2NameBack.setTextColor(Color.parseColor("#452512"));
		viewHolder.itempart1Name.setText(part1);
		viewHolder.itempart1NameBack.setText(part1);
		viewHolder.itempart2Name.setText(part2);
		viewHolder.itempart2NameBack.setText(part2);
		setTextViewVisible(viewHolder.itempart2Name, true);
		setTextViewVisible(viewHolder.itempart2NameBack, true);
		
		viewHolder.itempart2NameBack.getPaint().setFakeBoldText(true); // 设置字体加粗
	
		// These values are copied into final locals so the anonymous listener can capture them;
		// the int stamps widen to long.
		final long startTimeStamp = startTime;
		final long endTimeStamp = endTime;
		final int limitdLev = limiteLevel;
	
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//先判断当前等级
				int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
				Log.i("Playerinfo", "自定义活动的等级限制是"+limitdLev);
				if(playerLev < limitdLev){
					ToastMgr.getInstance().showToast(String.format("您的等级不足，%s级才可参与活动", limitdLev));
					return;
				}
				
				// Server time is read at the time of the click.
				long curServerTime = GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();//当前服务器时间
				// The window includes both ends. With start 1000 and stop 2000, a server time of
				// 1000 or 2000 opens the activity, while 2001 shows the out-of-time toast.
				if(curServerTime >= startTimeStamp && curServerTime <= endTimeStamp)
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6000));
				else
					ToastMgr.getInstance().showToast("当前不在活动时间内!");
			}
		});
		
		// The badge is updated last, from the sixth notice parameter.
		setDiscountIconVisibility(discount);	
	}
	
	/**
	 * 充值兑换
	 */
	private void setRechargeIntegralEvent(){
		viewHolder.itemImage.setBackgroundResource(R.drawable.recharge_integral_icon1);
		viewHolder.itempart1Name.setText("充值兑换");
		viewHolder.itempart1NameBack.setText("充值兑换");
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6100));

			}
		});	
	}
	
	/**
	 * 每日首充
	 *
	 */
	private void setDailyFirstRechargeEvent(){
		viewHolder.itemImage.setBackgroundResource(R.drawable.daily_first_charge_1);
		viewHolder.itempart1Name.setText("每日首充");
		viewHolder.itempart1NameBack.setText("每日首充");
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap inflates a new first-charge view and sets it as the main window.
				DailyFirstChargeView dailyFirstChargeView = (DailyFirstChargeView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.daily_first_recharge, null);
				GameMain.getInstance().getGameStage().setMainWindow(dailyFirstChargeView, true);
			}
		});
	}
	
	/**
	 * 设置充值排行榜图标
	 * @param rankType
	 */
	private void setRechargeRankListEvent(int rankType){
		viewHolder.itemImage.setBackgroundResource(R.drawable.playinfo_ranklist_icon1);		
		setRanklistName(rankType);
		
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Two messages are posted in order: first one tagged with event code 19, then one
				// carrying the RANKLIST type constant.
				GameMain.getInstance().sendMsgToMainThread((MessageFactory.creatMessageInt(-212, 19)));
				GameMain.getInstance().sendMsgToMainThread((MessageFactory.creatMessage(-6700,RechargeExpendRanklistActivityCreator.RANKLIST)));
			}
		});
	}
	
	/**
	 * 设置排行榜名称
	 * @param rankType
	 */
	private void setRanklistName(int rankType){
		// Only types 0 and 1 are handled. Each sets the row label and the static Help texts, and
		// any other value changes nothing.
		switch (rankType) {
		case 0:
			viewHolder.itempart1Name.setText("充值排行");
			viewHolder.itempart1NameBack.setText("充值排行");
			Help.recharge = "单服充值金币排行" ;
			Help.awardlist = "充值";
			break;
		case 1:
			viewHolder.itempart1Name.setText("消费排行");
			viewHolder.itempart1NameBack.setText("消费排行");
			Help.recharge = "单服消费金币排行";
			Help.awardlist = "消费";
			break;
		}
	}
	
	/**
	 * 聚宝盆
	 */
	private void setReasureBowlEvent(){
		viewHolder.itemImage.setBackgroundResource(R.drawable.playerinfo_treasurebowl_1);
		viewHolder.itempart1Name.setText("聚宝盆");
		viewHolder.itempart1NameBack.setText("聚宝盆");
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1204));
			}
		});
	}
	
	/**
	 * 任务墙
	 */
	private void setTaskWallEvent(String name) {
		// TextUtils.isEmpty treats both null and an empty string as empty, so either one falls
		// back to the default label.
		if (TextUtils.isEmpty(name)) {
			name = "任务墙";
		}
		viewHolder.itemImage.setBackgroundResource(R.drawable.task_wall_entrance1);
		viewHolder.itempart1Name.setText(name);
		viewHolder.itempart1NameBack.setText(name);
		viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-7400));
			}
		});
	} 
	
	/**
	 * 设置折扣显示
	 * @param discount
	 * @return 始终为0
	 */
	private int setDiscountIconVisibility(int discount){
		// The range excludes both ends: 80 shows the badge, while 0, 100 or a negative value hides
		// it with GONE. The return value is a constant 0, and both callers discard it.
		if(0 < discount && discount < 100){
			setViewVisible(viewHolder.itemDiscountImage, true);
			viewHolder.itemDiscountImage.setBackgroundResource(R.drawable.truasure_hunt_discount_icon);
		}
		else{
			setViewVisible(viewHolder.itemDiscountImage, false);
		}
		return 0;
	}
	
	/**
	 * 初始化名称
	 */
	private void initIconName() {
		// Sizes cascade: a 15px base, replaced by 10sp in high-definition mode, then by 10px when
		// Common.getTypes() is 1, which wins even in high-definition mode.
		viewHolder.itempart1Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		viewHolder.itempart1NameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		viewHolder.itempart2NameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
		if (ClientConfig.isHighDefinitionMode()) {
			viewHolder.itempart1Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			viewHolder.itempart1NameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			viewHolder.itempart2NameBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		}
		if(Common.getTypes() == 1)
		{
			viewHolder.itempart1Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			viewHolder.itempart1NameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			viewHolder.itempart2Name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			viewHolder.itempart2NameBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
		}
		viewHolder.itempart1Name.setTextColor(Color.parseColor("#ffe953"));
		viewHolder.itempart1NameBack.setTextColor(Color.parseColor("#452512"));
		// The Paint belongs to the TextView, so stroke width, style and bold settings stay on the
		// view. Applying them on every bind keeps recycled rows consistent.
		viewHolder.itempart1NameBack.getPaint().setStrokeWidth(3);
		viewHolder.itempart1NameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		viewHolder.itempart1NameBack.getPaint().setFakeBoldText(true); // 设置字体加粗
		viewHolder.itempart2Name.setTextColor(Color.parseColor("#ffe953"));
		viewHolder.itempart2NameBack.setTextColor(Color.parseColor("#452512"));
		viewHolder.itempart2NameBack.getPaint().setStrokeWidth(3);
		viewHolder.itempart2NameBack.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		viewHolder.itempart2NameBack.getPaint().setFakeBoldText(true); // 设置字体加粗
	}
		
	private void initIconVisibile(){
		// The badge is hidden with GONE, but the second labels use INVISIBLE so they keep their
		// layout space; helpers that need them make them visible again.
		viewHolder.itemDiscountImage.setVisibility(View.GONE);
		viewHolder.itempart2Name.setVisibility(View.INVISIBLE);
		viewHolder.itempart2NameBack.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 闪动动画
	 * @param pageCardIndex
	 * @param ResId
	 * @param index
	 */
	private void flashImageAnimBySpecify(ImageView pageCardIndex,int ResId,int index){
		// Replaces the icon's background with an animation resource, which must be an
		// animation-list so the cast to AnimationDrawable succeeds, and then starts it.
		pageCardIndex.setScaleType(ImageView.ScaleType.CENTER);
		pageCardIndex.setBackgroundResource(ResId);
		AnimationDrawable selectedIonAnimationDrawable = (AnimationDrawable) pageCardIndex.getBackground();
		selectedIonAnimationDrawable.start();
		
		// The animation is registered under the event code squared: event 8 gives key 64 and event
		// 19 gives 361, so binding the same event again passes the same key.
		AnimationManager.addAnimation(index*index, selectedIonAnimationDrawable);
	}
	
	/**
	 * 是否显示View
	 * @param view
	 * @param isShow
	 */
	private void setViewVisible(View view,boolean isShow)
	{
		// Hidden views use GONE and give up their layout space, unlike setTextViewVisible.
		if(isShow)
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.GONE);

	}
	
	/**
	 * 控制TextView是否显示
	 * @param view
	 * @param isShow
	 */
	private void setTextViewVisible(TextView view,boolean isShow)
	{
		// Hidden labels use INVISIBLE, so they keep their layout space.
		if(isShow)
			view.setVisibility(View.VISIBLE);
		else
			view.setVisibility(View.INVISIBLE);
	}	
	
}
