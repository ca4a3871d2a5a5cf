/*
 * Renders one general card on the reputation exchange page and handles its exchange button.
 * updateGenItem looks up the general's raw data by id and fills the photo and text fields. It then
 * uses the player's reputation and the can-recruit id list to decide whether the button looks
 * enabled. Its click listener, replaced on each update, toasts the reason when an exchange is not
 * allowed. Otherwise it confirms through a dialog and sends request 3504 with the general id,
 * passing 13504, the message ReputationViewController binds to.
 */
package com.pelmebex.sanguo.view.cruise;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.List;

public class ReputationGenItemView extends GameViewBase<IReputationGenItemView> implements IReputationGenItemView {

	private ImageView genPhoto = null;
	private TextView nameLevel = null;
	private TextView genBingzhong = null;
	private TextView genZhanfa = null;
	private TextView recruitPrice = null;;
	private TextView genTong = null;
	private TextView genYong = null;
	private TextView genZhi = null;
	private TextView needReputation = null;
	private Button swExchangeBtn = null;
	/**
	 * Original background and text colors of the exchange button, captured once after inflation so
	 * a card drawn in the disabled style can later be restored.
	 */
	private Drawable swExchangeBtnBg = null;
	private ColorStateList swExchangeBtnTextColors = null;

	public ReputationGenItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		genPhoto = (ImageView) findViewById(R.id.reputationItem_genPhoto);
		nameLevel = (TextView) findViewById(R.id.reputationItem_nameLevel);
		genBingzhong = (TextView) findViewById(R.id.reputationItem_genBingzhong);
		genZhanfa = (TextView) findViewById(R.id.reputationItem_genZhanfa);
		recruitPrice = (TextView) findViewById(R.id.reputationItem_recruitPrice);
		genTong = (TextView) findViewById(R.id.reputationItem_genTong);
		genYong = (TextView) findViewById(R.id.reputationItem_genYong);
		genZhi = (TextView) findViewById(R.id.reputationItem_genZhi);
		needReputation = (TextView) findViewById(R.id.reputationItem_needReputation);
		swExchangeBtn = (Button) findViewById(R.id.reputationItem_swExchangeBtn);
		swExchangeBtnBg = swExchangeBtn.getBackground();
		swExchangeBtnTextColors = swExchangeBtn.getTextColors();
	}

	@Override
	public void updateGenItem(int genId, int needReputationNum) {

		// Final copies so the anonymous click listeners below can capture them.
		final int need_reputationNum = needReputationNum;
		final int generalId = genId;

		GeneralRaw generalRaw = GeneralRawDataMgr.getInstance().getData(genId);

		// Quality is only logged here.
		int genColor = generalRaw.getQuality();
		if (Log.enable) {
			Log.i("ReputationGenItemView", "genColor=" + genColor);
		}

		String genName = generalRaw.getColorName();

		// 设置武将头像
		genPhoto.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(generalRaw.getHeadId()));

		// 设置武将名字和等级
		nameLevel.setText(Html.fromHtml(String.format("%s  <font color=\"#d6a274\">1级</font>", genName)));
		
		// 设置武将兵种
		genBingzhong.setText(Html.fromHtml(String.format("兵种：%s", "<font color = '#d6a274'>" + generalRaw.getSoldierRaw().getName() + "</font>")));

		// 设置武将战法
		genZhanfa.setText(Html.fromHtml(String.format("战法：%s", "<font color = '#d6a274'>" + generalRaw.getSkillName() + "</font>")));

		// 设置武将招募价
		recruitPrice.setText(Html.fromHtml(String.format("招募价:%s<font color = '#d6a274'>银币</font>", "<font color = '#d6a274'>" + generalRaw.getRecruitCost() + "</font>")));

		// 设置武将属性值
		genTong.setText("统 " + String.valueOf(generalRaw.getLeadership()));
		genYong.setText("勇 " + String.valueOf(generalRaw.getCourage()));
		genZhi.setText("智 " + String.valueOf(generalRaw.getIntelligence()));

		// 设置需要声望
		needReputation.setText(String.format("声望:%s", needReputationNum));

		// 根据是否拥有足够的声望，是否已招揽过该武将，来确认兑换按钮的可用状态
		final boolean hanEnoughReputation = hanEnoughReputation(needReputationNum);
		final boolean existInGenList = existInGenList(genId);
		//不满足条件时不隐藏按钮，改为显示禁用样式
		if(existInGenList || !hanEnoughReputation) {
			swExchangeBtn.setBackgroundResource(R.drawable.btn_3_disable);
		    swExchangeBtn.setTextColor(Color.GRAY);
		} else {
			swExchangeBtn.setBackgroundDrawable(swExchangeBtnBg);
			swExchangeBtn.setTextColor(swExchangeBtnTextColors);
		}

		swExchangeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 若该武将已在招募列表中，点击兑换按钮时提示：该武将已在您的招募列表中了
				if(existInGenList) {
					ToastMgr.getInstance().showToast("该武将已在您的招募列表中了");
				}
				// 若不拥有足够声望，点击兑换按钮时提示：声望值不足，每巡游一次可积累1点声望
				else if(!hanEnoughReputation) {
					ToastMgr.getInstance().showToast("声望值不足，每巡游一次可积累1点声望");
				}
				else {
					final MsgDialog msg = MsgDialog.getInstance();
					msg.setMessage(String.format("您确定花费%s声望招揽该武将吗？",need_reputationNum));
					msg.setCancel("取消");
					msg.setCloseIcon(View.GONE);
					msg.setConfirm("").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							msg.close();
							// 向服务器发送武将兑换消息
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(3504, generalId),
									13504);
						}
					});
					msg.showAuto();
				}	
			}
		});
	}

	/**
	 * 说明：判断当前角色是否拥有兑换该武将的足够声望，返回是/否
	 * 
	 * @return 当前角色是否拥有足够声望值
	 */
	private boolean hanEnoughReputation(int needReputationNum) {

		int reputationNum = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getReputation();

		// Equality counts as enough: holding 50 against a need of 50 returns true.
		return reputationNum >= needReputationNum ? true : false;
	}

	/**
	 * 说明：判断该武将是否已在可招募列表中
	 * 
	 * 
	 * @return 当前角色的可招募武将列表是否包含该武将
	 */
	private boolean existInGenList(int genId) {
		boolean isExist = false;

		// 拿到GeneralModel的CanRecruitGeneralRawIdList
		List<Integer> canRecruitgenList = GameModel.getInstance().getModelDataRoot().getGeneralModelData()
				.getCanRecruitGeneralRawIdList();
		if (Log.enable) {
			Log.i("ReputationGenItemView", "canRecruitgenList=" + canRecruitgenList.toString());
		}
		// 与相应的item的genId作比较
		for (int i = 0; i < canRecruitgenList.size(); i++) {
			if (Log.enable) {
				Log.i("ReputationGenItemView", "genId == genList.get(i)?" + (genId == canRecruitgenList.get(i)));
			}
			// Comparing an int with an Integer unboxes it, so values are compared, not references.
			if (genId == canRecruitgenList.get(i)) {
				isExist = true;
				break;
			}
		}

		return isExist;
	}
}
