/*
 * Shows one day's reward group as a gallery with previous and next arrows, the day's date, and a
 * Get button that checks level and progress rules before sending the claim to the server. The init
 * method must run after inflation. The gallery's selection listener keeps index current and
 * decides which arrows are visible, while the arrow clicks feed direction-key presses to the
 * gallery. A zero reply handled by RewardListViewController calls showSuccessDialog on the row
 * registered for the claimed position.
 */
package com.pelmebex.sanguo.view.dailyFirstCharge.rewardListItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.dailyFirstCharge.DailyFirstChargeAdapter;
import com.pelmebex.sanguo.view.dailyFirstCharge.DailyFirstChargeModelData;
import com.pelmebex.sanguo.view.dailyFirstCharge.MyGallery;
import com.pelmebex.sanguo.view.dailyFirstCharge.rewardList.RewardListViewUtil;
import com.pelmebex.sanguo.view.harem.HaremViewCreator;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class RewardListItemView extends GameViewBase<IRewardListItemView> implements IRewardListItemView {
	
	private ImageButton dailyFirstChargeRewardItemPrevious = null;
	private ImageButton dailyFirstChargeRewardItemNext = null;
	private MyGallery dailyFirstChargeRewardItemGallery = null;
	private TextView dailyFirstChargeRewardItemDate = null;
	private Button dailyFirstChargeRewardItemGet = null;
	
	private DailyFirstChargeAdapter adapter = null;
	/**
	 * The gallery position last reported by onItemSelected; the arrow click handlers read it.
	 */
	private int index = 0;
	/**
	 * The size of this row's reward group, set by init; it stays 0 if the group is null.
	 */
	private int rewardListLength = 0;
	/**
	 * This row's place in the outer reward list; it is sent with the claim and used by
	 * isCanGetReward.
	 */
	private int itemPosition = 0;
	private String rewardContent = "";
	
	private DailyFirstChargeModelData dailyFirstChargeModelData = null;
	
	public RewardListItemView(Context context) {
	    super(context);
	}

	public RewardListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RewardListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
	
	private void initViews() {
		dailyFirstChargeRewardItemPrevious = (ImageButton) findViewById(R.id.daily_firstCharge_rewardItemPrevious);
		dailyFirstChargeRewardItemNext = (ImageButton) findViewById(R.id.daily_firstCharge_rewardItemNext);
		dailyFirstChargeRewardItemGallery = (MyGallery) findViewById(R.id.daily_firstCharge_rewardItemGallery);
		dailyFirstChargeRewardItemDate = (TextView) findViewById(R.id.daily_firstCharge_rewardItemDate);
		dailyFirstChargeRewardItemGet = (Button) findViewById(R.id.daily_firstCharge_rewardItemGet);
		
		//初始情况下隐藏左按钮
		dailyFirstChargeRewardItemPrevious.setVisibility(View.INVISIBLE);
		//左按钮点击事件
		dailyFirstChargeRewardItemPrevious.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//当不在第二项时，才模拟按下左方向键
				if (index != 1) {
					// Left is fed to the gallery only when index is not 1, so this button never
					// moves the selection from 1 to 0.
					dailyFirstChargeRewardItemGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
				}
			}
		});
		//右按钮点击事件
		dailyFirstChargeRewardItemNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//当不在倒数第二项时，才模拟按下右方向键
				if (rewardListLength - index != 2) {
					// With 5 rewards at index 3, 5 - 3 = 2, so the press is ignored and this
					// button never reaches position 4.
					dailyFirstChargeRewardItemGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
				}
			}
		});
		//项目选择监听
		dailyFirstChargeRewardItemGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				//获得当前项目
				index = position;
				//当处于倒数第二项时，只显示左按钮，当奖励个数为3时不显示左按钮
				if (rewardListLength - position == 2) {
					// The second-to-last check runs before the position-1 check. So with 3
					// rewards, position 1 lands here: next hides, and previous keeps its
					// visibility because the length is 3. With 5 rewards, position 3 hides next
					// and shows previous.
					dailyFirstChargeRewardItemNext.setVisibility(View.INVISIBLE);
					if (rewardListLength != 3) {
						dailyFirstChargeRewardItemPrevious.setVisibility(View.VISIBLE);
					}
				} else if (position == 1) {//当处于第二项时，只显示右按钮，当奖励个数小于等于3时隐藏
					// Next shows only when there are more than 3 rewards; for example, 5 rewards
					// at position 1 show it.
					dailyFirstChargeRewardItemPrevious.setVisibility(View.INVISIBLE);
					if (rewardListLength > 3) {
						dailyFirstChargeRewardItemNext.setVisibility(View.VISIBLE);
					} else {
						dailyFirstChargeRewardItemNext.setVisibility(View.INVISIBLE);
					}
				} else if (position == 0) {
					dailyFirstChargeRewardItemPrevious.setVisibility(View.INVISIBLE);
					dailyFirstChargeRewardItemNext.setVisibility(View.INVISIBLE);
				} else {
					dailyFirstChargeRewardItemPrevious.setVisibility(View.VISIBLE);
					dailyFirstChargeRewardItemNext.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		//领取按钮点击事件
		dailyFirstChargeRewardItemGet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//当符合领取条件时，才向服务器发送领取物品请求
				if (isCanGetReward()) {
					// The position is stored before sending so that RewardListViewController can
					// find this row when the 16401 reply arrives.
					RewardListViewUtil.position = itemPosition;
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(6401, new Object[] { itemPosition }),
							16401);
				}
			}
		});
	}
	
	/**
	 * Checks every reward entry, reading its type from element 0, and blocks the claim if any rule
	 * is unmet. It does not stop at the first failure, so one click can raise several toasts.
	 * Types with no rule never block.
	 */
	private boolean isCanGetReward() {
		boolean isCanGetReward = true;
		int[][] rewardList = dailyFirstChargeModelData.getRewardList()[itemPosition];
		for (int i = 0; i < rewardList.length; i++) {
			switch (rewardList[i][0]) {
				case RewardType.SOULSTONE:
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 4000) {
						ToastMgr.getInstance().showToast("击败华佗之后才可领取魂石");
						isCanGetReward = false;
					}
					break;
				case RewardType.HONOUR:
					// Honour needs level 30 or more and a kingdom id of 0 or more; failing either
					// one blocks the claim.
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 30 || GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId() < 0) {
						ToastMgr.getInstance().showToast("主城30级且加入国家才可领取荣誉值");
						isCanGetReward = false;
					}
					break;
				case RewardType.WARPATHSOUL:
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 4000) {
						ToastMgr.getInstance().showToast("击败华佗之后才可领取战魂");
						isCanGetReward = false;
					}
					break;
				case RewardType.RECORD:
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 81) {
						ToastMgr.getInstance().showToast("主城81级才可领取战绩值");
						isCanGetReward = false;
					}
					break;
				case RewardType.SHOWGIRL:
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() < 31) {
						ToastMgr.getInstance().showToast("31级后才可领取秀女奖励");
						isCanGetReward = false;
					} else if (GameModel.getInstance().getModelDataRoot().getShowGirlModelData().getShowGirlList().size() >= 80) {
						isCanGetReward = false;
						final MsgDialog msgDialog = MsgDialog.getInstance();
						msgDialog.setMessage("后宫秀女已满，请收编后重试");
						msgDialog.setConfirm("收编").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								msgDialog.close();
								GameMain.getInstance().getGameStage().setChildWindow(null, true);
								HaremViewCreator.showPageCard(R.layout.harem_showgirl_upgrade);
							}
						});
						msgDialog.showAuto();
					}
					break;
				default:
					break;
			}
		}
		return isCanGetReward;
	}
	
	//初始化
	public void init(DailyFirstChargeModelData dailyFirstChargeModelData, int position) {
		this.dailyFirstChargeModelData = dailyFirstChargeModelData;
		//记录当前奖励项
		itemPosition = position;
		int[][] rewardContent = dailyFirstChargeModelData.getRewardList()[position];
		if (rewardContent != null) {
			rewardListLength = rewardContent.length;
		}
		adapter = new DailyFirstChargeAdapter(rewardContent);
		//设置每个图片的间隔距离
		dailyFirstChargeRewardItemGallery.setSpacing(6);
		dailyFirstChargeRewardItemGallery.setAdapter(adapter);
		//如果个数大于1个，则默认选择第二项
		if (rewardListLength > 1) {
			// With more than one reward the gallery starts at position 1, the leftmost stop
			// allowed by the previous arrow.
			dailyFirstChargeRewardItemGallery.setSelection(1);
		}
		//如果个数为3个以下，则隐藏右按钮
		if (rewardListLength <= 3) {
			// With 3 rewards or fewer, the right arrow starts hidden.
			dailyFirstChargeRewardItemNext.setVisibility(View.INVISIBLE);
		}
		//获得时间，将秒换为毫秒
		dailyFirstChargeRewardItemDate.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(dailyFirstChargeModelData.getRewardListTime()[position] * 1000L)));
		// This text is built once here and later shown by showSuccessDialog.
		this.rewardContent = RewardType.getRewardContent(rewardContent);
	}
	
	//领取成功窗口
	@Override
	public void showSuccessDialog() {
		// Names the rewards of the group this view was last bound to by init.
		MsgDialog.getInstance().OpenMessage(String.format("领取奖励成功，获得了%s", rewardContent));
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-6600));
	}
	
}
