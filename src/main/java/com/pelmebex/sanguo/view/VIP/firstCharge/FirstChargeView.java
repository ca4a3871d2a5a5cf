/*
 * Shows the first-recharge reward panel. After inflation it finds its views, grabs their frame
 * animations, wires click handlers and hands itself to a FirstChargeViewController through the
 * IFirstCharge interface. initUI fills the text and two reward slots from the first-gold table.
 * From the recharge total cached at inflation and the two flags passed in, it decides whether each
 * reward is claimable, already claimed or not yet reached. Those states live in canGetBox and
 * canGetFirstGold, which the claim buttons read to either send a server claim or show a toast.
 * setFirstCharegeVisible turns the pair of states into a -2206 main-thread message. fastToCharge
 * and toYiDongCharge add an SMS recharge path gated by the SIM subscriber ID.
 */
package com.pelmebex.sanguo.view.VIP.firstCharge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.SMS;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.ChargeFirstGoldRawDataMgr;
import com.pelmebex.sanguo.rawdata.ChargeGiftRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlHeadImageMgr;
import com.pelmebex.sanguo.rawdata.ShowGirlRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.ChargeFirstGoldRaw;
import com.pelmebex.sanguo.rawdata.common.ChargeGiftRaw;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.VIP.VIPViewCreator;
import com.pelmebex.sanguo.view.common.IComfirmClickListener;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PathTextOnClick;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.gem.GemConstant;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;
import com.pelmebex.sanguo.view.union.UnionSet;

public class FirstChargeView extends GameViewBase<IFirstCharge> implements
		IFirstCharge {
	private ImageButton first_btn_close;
	private Button firstToChargeLayout;
	private Button firstGetRewardLayout;
	private Button first_charge_1_gold;
	private TextView tv_content, tv_content1, tv_content2, first_charge_reward_name1,
			first_charge_reward_name2;
	private View first_reward_anim1, first_reward_anim2, first_reward_anim3,
			first_reward_anim4, first_reward_anim5, first_reward_rela_1,
			first_reward_rela_2, first_reward_rela_3;
	private ImageView first_charge_reward_Img1,
			first_charge_reward_Img2, rewardVIP1Anim, firstToChargeLayoutAnim,
			im_firstGold;
	
	/**
	 * Snapshot of the player's recharged gold, taken once in onFinishInflate; initUI compares it
	 * against 1 and 100 and never refreshes it.
	 */
	private int rechargeGold;
	
	/**
	 * Frame animations taken from view backgrounds in onFinishInflate; initUI starts them and
	 * onDetachedFromWindow stops and drops some of them.
	 */
	private AnimationDrawable anim1;
	private AnimationDrawable anim2;
	private AnimationDrawable anim3;
	private AnimationDrawable anim4;
	private AnimationDrawable anim5;
	private AnimationDrawable VIP1Anim;
	private AnimationDrawable chargeLayoutAnim;
	private AnimationDrawable firstGoldAnim;
	public FirstChargeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	ColorMatrixColorFilter colorMatrixFilter; // 颜色过滤
	/**
	 * A fresh ColorMatrix is the identity matrix, so the filter built from it at inflation leaves
	 * colors unchanged.
	 */
	ColorMatrix colorMatrix = new ColorMatrix();

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Each animation is stopped and nulled only while it is running; one that is already
		// stopped keeps its reference. A nulled animation is skipped by the null checks at the end
		// of initUI.
		if (anim1 != null && anim1.isRunning()) {
			anim1.stop();
			anim1 = null;
		}
		if (anim2 != null && anim2.isRunning()) {
			anim2.stop();
			anim2 = null;
		}
		if (anim3 != null && anim3.isRunning()) {
			anim3.stop();
			anim3 = null;
		}
		if (anim4 != null && anim4.isRunning()) {
			anim4.stop();
			anim4 = null;
		}
		if (anim5 != null && anim5.isRunning()) {
			anim5.stop();
			anim5 = null;
		}
		if (chargeLayoutAnim != null && chargeLayoutAnim.isRunning()) {
			chargeLayoutAnim.stop();
			chargeLayoutAnim = null;
		}

	}

	@Override
	protected void onFinishInflate() {
		
		// Read before super.onFinishInflate so the value is in place before anything later in
		// inflation can reach initUI.
		rechargeGold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getRechargeGold();

		super.onFinishInflate();

		GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();
		GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getRechargeGold();
		first_reward_anim1 = findViewById(R.id.first_reward_anim1);
		first_reward_anim2 = findViewById(R.id.first_reward_anim2);

		first_reward_anim3 = findViewById(R.id.first_reward_anim3);
		first_reward_anim4 = findViewById(R.id.first_reward_anim4);
		first_reward_anim5 = findViewById(R.id.first_reward_anim5);
		first_reward_rela_1 = findViewById(R.id.first_reward_rela_1);
		first_reward_rela_2 = findViewById(R.id.first_reward_rela_2);
		first_reward_rela_3 = findViewById(R.id.first_reward_rela_3);
		firstToChargeLayoutAnim = (ImageView) findViewById(R.id.firstToChargeLayoutAnim);
		tv_content = (TextView)findViewById(R.id.tv_content);
		tv_content1 = (TextView)findViewById(R.id.tv_content1);
		tv_content2 = (TextView)findViewById(R.id.tv_content2);
		first_charge_reward_name1 = (TextView)findViewById(R.id.first_charge_reward_name1);
		first_charge_reward_name2 = (TextView)findViewById(R.id.first_charge_reward_name2);
		firstGetRewardLayout = (Button)findViewById(R.id.firstGetRewardLayout);
		im_firstGold = (ImageView) findViewById(R.id.firstGoldAnim);
		first_charge_1_gold = (Button)findViewById(R.id.first_charge_1_gold);
		first_charge_reward_Img1 = (ImageView) findViewById(R.id.first_charge_reward_Img1);
		first_charge_reward_Img2 = (ImageView) findViewById(R.id.first_charge_reward_Img2);
		first_btn_close = (ImageButton)findViewById(R.id.first_btn_close);
		firstToChargeLayout = (Button)findViewById(R.id.firstToChargeLayout);
		rewardVIP1Anim = (ImageView) findViewById(R.id.rewardVIP1Anim);
		
		// These casts require the layout to give each view an AnimationDrawable background; any
		// other drawable type throws ClassCastException here.
		anim1 = (AnimationDrawable) first_reward_anim1.getBackground();
		anim2 = (AnimationDrawable) first_reward_anim2.getBackground();
		anim3 = (AnimationDrawable) first_reward_anim3.getBackground();
		anim4 = (AnimationDrawable) first_reward_anim4.getBackground();
		anim5 = (AnimationDrawable) first_reward_anim5.getBackground();
		VIP1Anim = (AnimationDrawable) rewardVIP1Anim.getBackground();
		chargeLayoutAnim = (AnimationDrawable) firstToChargeLayoutAnim
				.getBackground();
		firstGoldAnim = (AnimationDrawable) im_firstGold.getBackground();
		
		colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
		
		first_reward_rela_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Looks up gift row 0 and takes the first id in its gen array, so the gift table
				// needs row 0 with a non-empty gen list. The resulting GeneralRaw goes out in the
				// same -713 message the reward slots send for a general.
				ChargeGiftRaw chargeGiftRaw = ChargeGiftRawDataMgr
						.getInstance().getChargeGiftRaw(0);
				GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(chargeGiftRaw.getGen()[0]);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-713, genRaw));
			}
		});
		
		
		firstToChargeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the popup first, then shows the card view with argument 1 and posts -2203
				// to the main thread.
				GameMain.getInstance().getGameStage().setPopupWindow(null, false);
				VIPViewCreator.showPGcard(1);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-2203));
				
			}
		});
		
		first_btn_close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing clears the main window rather than the popup that the recharge button
				// clears.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		
		
		firstGetRewardLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// canGetBox acts as a three-state flag here. Value 1 means claimable and sends request
			// 3201 with {1, true}, waiting for reply 13201. Value 0 means the 100-gold total is
			// not reached and only shows a toast. Value 2 means already claimed: it shows a toast
			// and re-applies the greyed button through setBtnDowm.
			if(firstGetRewardLayout.isClickable()){
				if(canGetBox == 1) {
	            	GameMain.getInstance().sendMsgToServerCheckWaiting(
	        				ProtocolDefine.makeProtocolMsg(
	        						3201,
	        						new Object[] {1,true}),
	        				13201);
	            } else if(canGetBox == 0) {
	            	ToastMgr.getInstance().showToast("充值满100金币就可以领取该奖励啦");
            	} else if (canGetBox == 2) {
            		ToastMgr.getInstance().showToast("您已领取过该奖励啦");
            		setBtnDowm();
            	}
			 }
			
				}
		});
		
		first_charge_1_gold.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same three states as the box button, but any value other than 1 or 2 falls to
				// the not-reached toast. A claim sends 3202 with {0} and waits for 13203.
				if(canGetFirstGold == 1){
	            	GameMain.getInstance().sendMsgToServerCheckWaiting(
	        				ProtocolDefine.makeProtocolMsg(
	        						3202,
	        						new Object[] {0}),
	        				13203);
	            } else if (canGetFirstGold == 2){
            		ToastMgr.getInstance().showToast("您已领取过该奖励啦");
            		setFirstGoldDowm();
            	}else{
            		ToastMgr.getInstance().showToast("充值满1金币就可以领取该奖励啦");
            	}
			}
		});
		
		// Vietnam builds shrink the three text blocks, using scaled SP units in high-definition
		// mode and raw pixels otherwise.
		if(UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode()){
				tv_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				tv_content1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				tv_content2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}else{
				tv_content.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
				tv_content1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
				tv_content2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
			}
		}
		// Installed only after every view, animation and listener above is assigned, so whatever
		// the controller triggers finds them set.
		setController(new FirstChargeViewController(this));
	}

	@Override
	public void initUI(boolean canGet, boolean firstGold) {
		tv_content.setText(Html
				.fromHtml("<font color='#fffbcc'>福利首充活动劲爆开启！只需支付</font><font color='#fe890c'>任意金额</font><font color='#fffbcc'>即可获得价值</font><font color='#fe890c'>1888金</font><font color='#fffbcc'>的超强神器</font>，<font color='#f401f1'>紫武</font><font color='#fffbcc'>在手天下我有！让武将实力更上十几层楼！</font>"));
		tv_content1.setText(Html
				.fromHtml("<font color='#fffbcc'>累积充值达到</font><font color='#fe890c'>100金</font><font color='#fffbcc'>更能尊享</font><font color='#fe890c'>VIP1</font><font color='#fffbcc'>高贵特权，并将获得劲爆神将</font><font color='#f401f1'>武将婵儿</font><font color='#fffbcc'>！满级都不需要更换的极品霸气武将！</font>"));
		tv_content2.setText(Html
				.fromHtml("<font color='#fffbcc'>武将介绍：紫将婵儿为超级机械将，不仅属性远优于其他将领还拥有多项特殊技能：1.威武攻势！攻击敌方将领不会令敌将产生士气！2.机械风暴：婵儿死亡后将清空敌方全体武将士气值！</font><a href=\"http://www.game-portal.example/\"><font color='#ff0000'>观看战报</font></a>"));
		// LinkMovementMethod makes the anchor in this HTML clickable; without it the link renders
		// but ignores taps.
		tv_content2.setMovementMethod(LinkMovementMethod.getInstance());
		
		// Adds a clickable span whose listener loads the chan_er guide JSON from assets and posts
		// it to the main thread as -505.
		new PathTextOnClick().setClickableSpan(getContext(), tv_content2,
				new IComfirmClickListener[] { new IComfirmClickListener() {

					@Override
					public void onClick(String value) {
						String guideJson = AssetsFileLoader.getInstance().loadFileToString(
								"c_common/guide/guide_json/chan_er.json");
						GameMain.getInstance().sendMsgToMainThread(
								MessageFactory.creatMessage(
										-505,
										guideJson));

					}
				} });

		// Greys the box button when both conditions hold and the server flag says it is not
		// claimable. The first condition is that the player has recharged or already took the
		// first gold. The second is that the total reached 100 or the box is claimable. Example:
		// rechargeGold 150 with canGet false makes both clauses true, so setBtnDowm sets the state
		// to 2. With rechargeGold 50 and canGet false the second clause fails and the state stays
		// 0.
		if ((rechargeGold >= 1 || firstGold) && (rechargeGold >= 100
				|| canGet)) {
			if (!canGet)
				setBtnDowm();
		}
		// canGet wins over the greying above, since that branch only runs when canGet is false.
		if (canGet ) {
			canGetBox = 1;
			VIP1Anim.start();
		}

		// If the player has recharged but the first gold is not yet taken, it becomes claimable
		// (1). If it was taken, the button is greyed (2). If neither is true, it stays 0 and no
		// visibility message is sent from this block.
		if (rechargeGold >= 1 && !firstGold ) {
			canGetFirstGold = 1;
			firstGoldAnim.start();
			setFirstCharegeVisible();
		}else if(firstGold){
			canGetFirstGold = 2;
			setFirstGoldDowm();
		}

		
		
		ChargeFirstGoldRaw chargeFirstGoldRaw = ChargeFirstGoldRawDataMgr
				.getInstance().getChargeFirstGoldRaw();
		// Only the first reward list is used. Its rows 0 and 1 each hold {type, id-or-amount} for
		// the two slots, so that list needs at least two rows.
		final int[][] reward1 = chargeFirstGoldRaw.getReward_list()[0];
		final int type1 = reward1[0][0];
		final int idOrNum = reward1[0][1];
		first_reward_rela_1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only general and equipment rewards react to taps, with -713 carrying the
				// GeneralRaw and -309 carrying the equipment id. Other reward types do nothing.
				if (type1 == RewardType.GENERAL) {
					GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(idOrNum);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-713, genRaw));
	            }else if(type1 == RewardType.EQUIPMENT) {
	            	GameMain.getInstance().sendMsgToMainThread(
	    	    			MessageFactory.creatMessage(-309, idOrNum));
	            }
			}
		});
		// An unknown type yields a null drawable and an empty name, leaving the slot without an
		// image or label.
		first_charge_reward_Img1.setImageDrawable(
				getRewardDrawable(type1, idOrNum));
		name1 = getRewardName(type1, idOrNum);
		first_charge_reward_name1.setText(Html.fromHtml(name1));
		
		final int type2 = reward1[1][0];
		final int id = reward1[1][1];
		first_charge_reward_Img2.setImageDrawable(getRewardDrawable(type2, id));
		name2 = getRewardName(type2, id);
		first_charge_reward_name2.setText(Html.fromHtml(name2));
		first_reward_rela_2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (type2 == RewardType.GENERAL) {
					GeneralRaw genRaw = GeneralRawDataMgr.getInstance().getData(id);
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(
									-713, genRaw));
	            }else if(type2 == RewardType.EQUIPMENT) {
	            	GameMain.getInstance().sendMsgToMainThread(
	    	    			MessageFactory.creatMessage(-309, id));
	            }
			}
		});
		// Vietnam builds also shrink the reward labels and three fixed captions, again SP in
		// high-definition mode and pixels otherwise.
		if(UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode()){
				first_charge_reward_name1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				first_charge_reward_name2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				((TextView)findViewById(R.id.first_caner)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				((TextView)findViewById(R.id.first_200jinbi)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				((TextView)findViewById(R.id.first_10yinbi)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			}else{
				first_charge_reward_name1.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				first_charge_reward_name2.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				((TextView)findViewById(R.id.first_caner)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				((TextView)findViewById(R.id.first_200jinbi)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				((TextView)findViewById(R.id.first_10yinbi)).setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
		// Animations nulled by onDetachedFromWindow fail these checks, so a later initUI will not
		// restart them.
		if (anim1 != null && anim2 != null && anim3 != null) {

			anim1.start();
			anim2.start();
			anim3.start();
		}

		if (anim4 != null && anim5 != null) {

			anim4.start();
			anim5.start();
		}

		if (chargeLayoutAnim != null) {
			chargeLayoutAnim.start();
		}
		
	}

	/**
	 * Builds HTML or plain text for a reward label. Generals and equipment are looked up by id and
	 * colored, and show girls use their stored colored name. Every other known type formats the
	 * amount followed by a unit word. An unknown type returns an empty string.
	 */
	private String getRewardName(int type, int idOrNum) {
		String name = "";
		switch (type) {
		case RewardType.GENERAL:
			name = GeneralRawDataMgr.getInstance().getData(idOrNum).getName();
			int bindColor = GeneralRawDataMgr.getInstance().getData(idOrNum).getGeneralColor();
			// Drops the first two hex digits of the color int. Example: 0xFFAA3300 gives
			// "ffaa3300", which becomes "aa3300" for the font tag.
			String color = Integer.toHexString(bindColor).substring(2);
			name = String.format("<font color=\"#%1$s\">武将%2$s</font>", color, name);
			break;
		case RewardType.EQUIPMENT:
			name = EquipmentRawDataMgr.getInstance().getData(idOrNum)
					.getName();
			int color1 = EquipmentRawDataMgr.getInstance().getData(idOrNum)
					.getColor();
			name = CruiseUtils.getColorName(color1, name);
			break;
		case RewardType.SILVER:
			name = String.format("%s银币", idOrNum);
			break;
		case RewardType.GOLD:
			name = String.format("%s金币", idOrNum);
			break;
		case RewardType.POWER:
			name = String.format("%s军功", idOrNum);
			break;
		case RewardType.ORDER:
			name = String.format("%s军令", idOrNum);
			break;
		case RewardType.PRESTIGE:
			name = String.format("%s威望", idOrNum);
			break;
		case RewardType.SOULSTONE:
			name = String.format("%s魂石", idOrNum);
			break;
		case RewardType.WARPATHSOUL:
			name = String.format("%s级战魂", idOrNum);
			break;
		case RewardType.SHOWGIRL:
			name = ShowGirlRawDataMgr.getInstance().getData(idOrNum)
					.getColorName();
			break;
		case RewardType.TIAN_XIA_BI:
			name = String.format("%s天下币", idOrNum);
			break;
		case RewardType.REFINING_MATRIX_STONE:
			name = String.format("%s炼阵石", idOrNum);
			break;
		case RewardType.JING_JUANG:
			name = String.format("%s金券", idOrNum);
			break;
		default:
			break;
		}
		return name;
	}

	/**
	 * Picks the reward icon: generals and show girls map id to head id and then to a cached
	 * bitmap, equipment maps straight by id, war-path souls decode a gem resource chosen by level,
	 * and the rest use fixed drawables. Unknown types return null.
	 */
	private BitmapDrawable getRewardDrawable(int type, int idOrNum) {
		BitmapDrawable bitmapDrawable = null;
		switch (type) {
		case RewardType.GENERAL:
			int generalId = GeneralRawDataMgr.getInstance().getData(idOrNum)
					.getHeadId();
			bitmapDrawable = new BitmapDrawable(GeneralHeadImageMgr
					.getInstance().getData(generalId));
			break;
		case RewardType.EQUIPMENT:
			bitmapDrawable = new BitmapDrawable(
					EquipmentImageMgr.getInstance().getData(idOrNum));
			break;
		case RewardType.SILVER:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.giftbag_silver);
			break;
		case RewardType.GOLD:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.giftbag_gold);
			break;
		case RewardType.POWER:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.giftbag_jg);
			break;
		case RewardType.ORDER:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.giftbag_order);
			break;
		case RewardType.PRESTIGE:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.giftbag_ww);
			break;
		case RewardType.SOULSTONE:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.gem_basic_normal);
			break;
		case RewardType.WARPATHSOUL:
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					GemConstant.getGemDownResourceId(idOrNum));
			bitmapDrawable = new BitmapDrawable(bitmap);
			break;
		case RewardType.SHOWGIRL:
			int showgirlHeadId = ShowGirlRawDataMgr.getInstance().getData(idOrNum)
					.getHeadId();
			bitmapDrawable = new BitmapDrawable(ShowGirlHeadImageMgr
					.getInstance().getData(showgirlHeadId));
			break;
		case RewardType.TIAN_XIA_BI:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.tian_xia_bi);
			break;
		case RewardType.REFINING_MATRIX_STONE:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.freedom_stone);
			break;
		case RewardType.JING_JUANG:
			bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
					R.drawable.jing_juang);
			break;
		default:
			break;
		}
		return bitmapDrawable;
	}
	
	/***
	 * 根据IMSI判断是否为移动卡
	 * @return
	 */
	public boolean isYiDongCard() {
		
		TelephonyManager telManager = 
				(TelephonyManager) 
				GameMain.getInstance().getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		
		// getSubscriberId can return null, for example with no SIM, and in that case the result
		// stays false.
		String imsi = telManager.getSubscriberId();
		   boolean isYiDong = false;
		   if(imsi!=null){  
		         // Only prefixes 46000 and 46002 return true. The 46001 and 46003 branches leave
		         // the result false, the same as any other prefix.
		         if(imsi.startsWith("46000") || imsi.startsWith("46002")){
		            isYiDong=true;  
		             //中国移动  
		         }else if(imsi.startsWith("46001")){  
		             isYiDong=false;
		         }else if(imsi.startsWith("46003")){  
		             isYiDong=false;
		         }  
		     }
		return isYiDong;
	}
	
	
	public void fastToCharge() {
		
		
		// MsgDialog is a shared instance, so these settings replace whatever the previous dialog
		// used.
		final MsgDialog confirmDialog = MsgDialog.getInstance();	

		confirmDialog
				.setMessage(
						"只需10元信息费即可成为VIP，领超值礼包\n<font color=\"#ffff00\">注：仅移动用户可使用快速充值功能</font>");
		confirmDialog.setCancel("取消");
		
		confirmDialog.setConfirm("快速充值").setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// close dialog
						confirmDialog.close();
						
						// The dialog is closed before the check, so a failed SIM check opens a
						// separate error message instead of staying in this dialog.
						if(!isYiDongCard()){
							MsgDialog.getInstance().OpenMessage("充值失败，请检查手机卡或网络，稍后再试");
							return;
						}
						toYiDongCharge();

					}
				});
		confirmDialog.showAuto();
	}

	public void toYiDongCharge(){
		String toastText = "";	
			// A toast appears only when send10 returns 1; any other return value shows nothing to
			// the player.
			if (SMS.send10(getContext())==1) {
				toastText = "短信发送成功，请等待充值结果";
				ToastMgr.getInstance().showToast(
						toastText);
			}
	}

	@Override
	public void setBtnDowm() {
		// Marks the box as claimed, stops its highlight animation, swaps in the dark button
		// background and refreshes the badge state.
		canGetBox = 2;
		if (VIP1Anim != null) {
			VIP1Anim.stop();
		}
		firstGetRewardLayout
				.setBackgroundResource(R.drawable.welfare_small_btn_black);
		setFirstCharegeVisible();
	}
	
	@Override
	public void setFirstGoldDowm() {
		// Same as setBtnDowm but for the first-gold reward. The state is set before the badge
		// refresh so that setFirstCharegeVisible sees 2.
		canGetFirstGold = 2;
		first_charge_1_gold.setBackgroundResource(R.drawable.welfare_small_btn_black);
		if (firstGoldAnim != null) {
			firstGoldAnim.stop();
		}
		setFirstCharegeVisible();
	}
	
	private void setFirstCharegeVisible(){
		// Both rewards claimed hides the badge. If either is claimable, it shows and flickers.
		// Otherwise it shows without flickering, for example canGetBox 2 with canGetFirstGold 0.
		// Because initUI may call this several times, the last message sent reflects the final
		// pair of states.
		if(canGetBox == 2 && canGetFirstGold == 2){
			Bundle bundle = new Bundle();
			bundle.putBoolean("shouldShow", false);
			bundle.putBoolean("shouldFlicker", false);
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-2206, bundle));
		}else if(canGetBox == 1 || canGetFirstGold == 1){
			Bundle bundle = new Bundle();
			bundle.putBoolean("shouldShow", true);
			bundle.putBoolean("shouldFlicker", true);
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-2206, bundle));
		}else{
			Bundle bundle = new Bundle();
			bundle.putBoolean("shouldShow", true);
			bundle.putBoolean("shouldFlicker", false);
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-2206, bundle));
		}
	}
	/**
	 * 0 means not reached, 1 claimable and 2 claimed. canGetBox is for the 100-gold box and
	 * canGetFirstGold for the first-recharge gold.
	 */
	private int canGetBox = 0;
	private int canGetFirstGold = 0;
	/**
	 * Hold the HTML labels last built for the two reward slots.
	 */
	String name1,name2;
}
