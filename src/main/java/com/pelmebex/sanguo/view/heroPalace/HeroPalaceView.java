/*
 * Shows three honour boards (team champion, cross-server champion, campaign progress) and lets the
 * player pick one to worship or contribute to. After inflation, the reward settings are read from
 * an asset JSON file, the widgets are bound, the close, help and contribute handlers are attached,
 * and a controller is installed. updataView takes the boards from a three-element JSON array and
 * draws names, portraits and captions. It lights up each board whose "next" value is 0, then
 * attaches the listeners that select boards. initViewByType records the selection in shared fields
 * (type, nickname, reward, cost flags). sendWorshipReq and the interface getters read those fields
 * to build the worship request.
 */
package com.pelmebex.sanguo.view.heroPalace;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.playerInfo.GameStepDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.help.HelpToView;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeroPalaceView extends GameViewBase<IHeroPalaceView> implements IHeroPalaceView {
	/** 进献次数上限 */
	private int maxContributeCount = 4;
	/** 金币膜拜次数上限 */
	private int maxWorshipCount = 4;
	/** 膜拜自己的奖励加成比例 */
	private double selfAddition = 1.5;
	/** 膜拜奖励数组：荣誉、紫魂、战绩 */
	private int[] worshipRewardArray = { 15, 5, 500 };

	private TextView hero_palace_team_name, hero_palace_team_info, hero_palace_crossrealm_name, hero_palace_crossrealm_info,
			hero_palace_crossrealm_svn, hero_palace_reward_count, hero_palace_comsume_gold, hero_palace_battle_name,
			hero_palace_battle_info;
	private View hero_palace_team_anim, hero_palace_croossrealm_anim, hero_palace_battle_anim;
	private ImageView hero_palace_team_head, hero_palace_crossrealm_head, hero_palace_battle_head, hero_palace_help,
			hero_palace_close, hero_palace_reward_img;
	private Button hero_palace_worship_btn, hero_palace_contribution;

	/**
	 * Board objects from positions 0, 1 and 2 of the array given to updataView; they stay null
	 * until that call, which is also the only place the board listeners are attached.
	 */
	private JSONObject teamData, crossData, battleData;
	/**
	 * -1 means no board is selected; initViewByType sets 0, 1 or 2 as the last step of its
	 * matching branch.
	 */
	private int currentType = -1;
	private String currentNickName, playerName;
	private String currentRewardName, currentNeedGold;
	/** 是否免费、是否是自己 */
	private boolean isFree = true, isOneself;
	/**
	 * True when the selected board's "next" is -1, meaning no worship is left today; cleared at
	 * the start of every selection.
	 */
	private boolean canNot;
	/**
	 * Base reward for the selected board; the self bonus is applied only when it is displayed or
	 * put into the dialog.
	 */
	private int currentRewardCount;

	public HeroPalaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Config is loaded before the widgets are bound, and the controller is created last, so
		// every widget field is already set when it receives this view.
		loadRewardConfig();
		initView();
		setController(new HeroPalaceViewController(this));
	}

	private void initView() {
		// Read once at inflation; each board's "nn" is compared with it to decide between worship
		// and self-worship.
		playerName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName();
		hero_palace_team_anim = findViewById(R.id.hero_palace_team_anim);
		hero_palace_croossrealm_anim = findViewById(R.id.hero_palace_croossrealm_anim);
		hero_palace_battle_anim = findViewById(R.id.hero_palace_battle_anim);
		hero_palace_comsume_gold = (TextView) findViewById(R.id.hero_palace_comsume_gold);
		hero_palace_crossrealm_name = (TextView) findViewById(R.id.hero_palace_crossrealm_name);
		hero_palace_crossrealm_info = (TextView) findViewById(R.id.hero_palace_crossrealm_info);
		hero_palace_reward_img = (ImageView) findViewById(R.id.hero_palace_reward_img);
		hero_palace_battle_head = (ImageView) findViewById(R.id.hero_palace_battle_head);
		hero_palace_team_head = (ImageView) findViewById(R.id.hero_palace_team_head);
		hero_palace_close = (ImageView) findViewById(R.id.hero_palace_close);
		hero_palace_help = (ImageView) findViewById(R.id.hero_palace_help);
		hero_palace_crossrealm_svn = (TextView) findViewById(R.id.hero_palace_crossrealm_svn);
		hero_palace_crossrealm_head = (ImageView) findViewById(R.id.hero_palace_crossrealm_head);
		hero_palace_team_info = (TextView) findViewById(R.id.hero_palace_team_info);
		hero_palace_contribution = (Button) findViewById(R.id.hero_palace_contribution);
		hero_palace_battle_info = (TextView) findViewById(R.id.hero_palace_battle_info);
		hero_palace_worship_btn = (Button) findViewById(R.id.hero_palace_worship_btn);
		hero_palace_team_name = (TextView) findViewById(R.id.hero_palace_team_name);
		hero_palace_battle_name = (TextView) findViewById(R.id.hero_palace_battle_name);
		hero_palace_reward_count = (TextView) findViewById(R.id.hero_palace_reward_count);

		hero_palace_worship_btn.setText("膜拜");
		hero_palace_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 关闭按钮点击
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		hero_palace_help.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 帮助按钮点击
				Bundle bundle = new Bundle();
				// The help request carries a page type and this layout's resource id as a string
				// tag, sent to the main thread as message -3900.
				bundle.putInt("type", HelpToView.HELP_TYPE_PAGECARD);
				bundle.putString("viewTag", String.valueOf(R.layout.hero_palace));
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-3900, bundle));
			}
		});
		hero_palace_contribution.setText("进献");
		hero_palace_contribution.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Contributing needs a selected board; the popup receives all three boards plus
				// the current type.
				if (getCurrentType() == -1) {
					ToastMgr.getInstance().showToast("请选择一张皇榜");
				} else {
					// Below the cross-server board's game step, contributing is refused with a toast.
					if (!refuseIfCrossBoardLocked()) {
						// 进献按钮点击
						ContributeView contributeView = (ContributeView) GameMain.getInstance().getActivity().getLayoutInflater()
								.inflate(R.layout.hero_palace_contribute, null);
						contributeView.setJsonData(teamData, crossData, battleData, getCurrentType());
						GameMain.getInstance().getGameStage().setPopupWindow(contributeView, false);
					}
				}
			}
		});
	}

	/**
	 * Runs at the end of every updataView, so all listeners are attached again on each refresh.
	 * Each call also replaces whatever listener setOnWorshipListener put on the worship button.
	 */
	private void initListener() {
		// 群英会冠军
		hero_palace_team_anim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击刷新下方文字说明
				initViewByType(0);
			}
		});
		// 跨服战成就
		hero_palace_croossrealm_anim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击刷新下方文字说明
				initViewByType(1);
			}
		});
		// 征战进度
		hero_palace_battle_anim.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击刷新下方文字说明
				initViewByType(2);
			}
		});
		// 群英会冠军
		hero_palace_team_head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击刷新下方文字说明
				initViewByType(0);
				// Only occupied boards have a nickname, so an empty "nn" skips request 407, which
				// would otherwise wait for reply 10403.
				if (!TextUtils.isEmpty(teamData.optString("nn"))) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(407, teamData.optString("nn")),
							10403);
				}
			}
		});
		// 征战进度
		hero_palace_battle_head.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 点击刷新下方文字说明
				initViewByType(2);
				// Same nickname check and request as the team portrait, for the campaign board.
				if (!TextUtils.isEmpty(battleData.optString("nn"))) {
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(407, battleData.optString("nn")),
							10403);
				}
			}
		});
		// 膜拜点击
		hero_palace_worship_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sendWorshipReq();
			}
		});
	}

	private void loadRewardConfig() {
		// Each key falls back to the field's built-in default when absent.
		JSONObject obj = AssetsFileLoader.getInstance().loadJSONFile("common/hero_palace/hero_palace_info.json");
		maxContributeCount = obj.optInt("contributeLimit", 4);
		selfAddition = obj.optDouble("selfAddition", 1.5);
		maxWorshipCount = obj.optInt("goldWorshipLimit", 4);
		// Missing array positions read as 0 through optInt.
		worshipRewardArray[0] = obj.optJSONArray("worshipRewards").optInt(0);
		worshipRewardArray[1] = obj.optJSONArray("worshipRewards").optInt(1);
		worshipRewardArray[2] = obj.optJSONArray("worshipRewards").optInt(2);
	}

	@Override
	public void updataView(JSONArray characterArray) {
		// The array must hold the three boards in order; positions past its end yield null.
		teamData = (JSONObject) characterArray.opt(0);
		crossData = (JSONObject) characterArray.opt(1);
		battleData = (JSONObject) characterArray.opt(2);

		// Clears or restarts every board's light before the slots are redrawn.
		freshFlashState();

		// A "pic" of -1 marks an empty slot: the name becomes the placeholder and the portrait is
		// hidden, while the info caption keeps its earlier text.
		if (-1 == teamData.optInt("pic")) {
			hero_palace_team_name.setText("虚位以待");
			hero_palace_team_head.setVisibility(View.INVISIBLE);
		} else {
			hero_palace_team_name.setText(teamData.optString("nn"));
			hero_palace_team_head.setVisibility(View.VISIBLE);
			// For this board "data" is a timestamp converted to a game year for the caption.
			long date = teamData.optLong("data");
			hero_palace_team_info.setText(String.format("%1$s年群英会冠军", Common.getGameYear(date)));

			Drawable aa;
			aa = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(teamData.optInt("pic")));
			hero_palace_team_head.setBackgroundDrawable(aa);
		}

		if (-1 == crossData.optInt("pic")) {
			hero_palace_crossrealm_name.setText("虚位以待");
			hero_palace_crossrealm_head.setVisibility(View.INVISIBLE);
		} else {
			hero_palace_crossrealm_name.setText(crossData.optString("nn"));
			hero_palace_crossrealm_head.setVisibility(View.VISIBLE);
			// An absent or empty "data" gives the fixed cross-server caption; otherwise its text
			// is used as the title.
			if (TextUtils.isEmpty(crossData.optString("data"))) {
				hero_palace_crossrealm_info.setText(String.format("%1$s冠军", "跨服战"));
			} else {
				hero_palace_crossrealm_info.setText(String.format("%1$s冠军", crossData.optString("data", "跨服战")));
			}
			hero_palace_crossrealm_svn.setText(crossData.optString("svn"));
			Drawable aa;
			aa = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(crossData.optInt("pic")));
			hero_palace_crossrealm_head.setBackgroundDrawable(aa);
		}

		if (-1 == battleData.optInt("pic")) {
			hero_palace_battle_name.setText("虚位以待");
			hero_palace_battle_head.setVisibility(View.INVISIBLE);
		} else {
			hero_palace_battle_name.setText(battleData.optString("nn"));
			hero_palace_battle_head.setVisibility(View.VISIBLE);
			// Here "data" is an integer step turned into a map name; the %S conversion upper-cases
			// that name.
			hero_palace_battle_info.setText(String.format("征战至%1$S", GameStepDefine.getCompletedMapName(battleData
					.optInt("data"))));

			Drawable aa;
			aa = new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(battleData.optInt("pic")));
			hero_palace_battle_head.setBackgroundDrawable(aa);
		}

		// 初始化
		if (getCurrentType() == -1) {// 未选中
			if (0 == teamData.optInt("next")) {
				hero_palace_team_anim.setBackgroundResource(R.anim.hero_palace_red_light_anim);
				AnimationDrawable ad = (AnimationDrawable) hero_palace_team_anim.getBackground();
				ad.start();
			}

			if (0 == crossData.optInt("next")) {
				hero_palace_croossrealm_anim.setBackgroundResource(R.anim.hero_palace_light_anim);
				AnimationDrawable ad = (AnimationDrawable) hero_palace_croossrealm_anim.getBackground();
				ad.start();
			}

			if (0 == battleData.optInt("next")) {
				hero_palace_battle_anim.setBackgroundResource(R.anim.hero_palace_red_light_anim);
				AnimationDrawable ad = (AnimationDrawable) hero_palace_battle_anim.getBackground();
				ad.start();
			}
		}
		// Listeners are attached only after the board fields are filled, because the portrait
		// handlers read teamData and battleData.
		initListener();
	}

	/**
	 * "next" of 0 means a free worship is available, so that board animates; any other value
	 * clears its light.
	 */
	private void freshFlashState() {
		if (0 == teamData.optInt("next")) {
			flashState(hero_palace_team_anim, 1, R.anim.hero_palace_red_light_anim);
		} else {
			flashState(hero_palace_team_anim, 3, R.anim.hero_palace_red_light_anim);
		}

		if (0 == crossData.optInt("next")) {
			flashState(hero_palace_croossrealm_anim, 1, R.anim.hero_palace_light_anim);
		} else {
			flashState(hero_palace_croossrealm_anim, 3, R.anim.hero_palace_light_anim);
		}

		if (0 == battleData.optInt("next")) {
			flashState(hero_palace_battle_anim, 1, R.anim.hero_palace_red_light_anim);
		} else {
			flashState(hero_palace_battle_anim, 3, R.anim.hero_palace_red_light_anim);
		}
	}

	/**
	 * 
	 * flag: 0-设置静态背景，1-设置背景并播放动画，3-清除背景
	 * */
	private void flashState(View backView, int flag, int resouceId) {
		// Flag 0 shows the resource without starting it. Flag 1 casts the background to
		// AnimationDrawable, so the resource must be an animation list. Flag 3 removes the
		// background, and other flags do nothing.
		if (0 == flag) {
			backView.setBackgroundResource(resouceId);
		} else if (1 == flag) {
			backView.setBackgroundResource(resouceId);
			AnimationDrawable ad = (AnimationDrawable) backView.getBackground();
			ad.start();
		} else if (3 == flag) {
			backView.setBackgroundDrawable(null);
		}
	}

	@Override
	public void setOnWorshipListener(OnClickListener listener) {
		// 膜拜点击
		hero_palace_worship_btn.setOnClickListener(listener);
	}

	@Override
	public void setOnContributeListener(OnClickListener listener) {
		// 进献点击
		hero_palace_contribution.setOnClickListener(listener);
	}

	@Override
	public void updataConsumeGold(String gold) {
		hero_palace_comsume_gold.setText(gold);
	}

	@Override
	public int getCurrentType() {
		return currentType;
	}

	@Override
	public String getCurrentNickName() {
		return currentNickName;
	}

	@Override
	public boolean isFree() {
		return isFree;
	}

	@Override
	public String getCurrentNeedGold() {
		return currentNeedGold;
	}

	@Override
	public String getCurrentRewardName() {
		return currentRewardName;
	}

	/**
	 * The cross-server board (type 1) requires game step 16000 for worship and contribution.
	 * Below that step this shows a toast and returns true.
	 */
	private boolean refuseIfCrossBoardLocked() {
		// Game step 16000 is the threshold; the check applies to board type 1 only.
		if (getCurrentType() == 1 && GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep() < 16000) {
			ToastMgr.getInstance().showToast("该金榜需要过山越势力才能膜拜与进献。");
			return true;
		}
		return false;
	}

	/**
	 * Order of checks: nothing selected, then the cross-server step requirement, then free, then
	 * exhausted, then paid. A free worship is
	 * sent straight to the server. A paid one asks for confirmation first and shows the same
	 * ceil-based self bonus as the reward label.
	 */
	private void sendWorshipReq() {
		if (getCurrentType() == -1) {
			ToastMgr.getInstance().showToast("请选择一张皇榜");
		} else if (!refuseIfCrossBoardLocked()) {
			// A free worship sends request 6801 with the board type and the board holder's
			// nickname, with reply code 16801.
			if (isFree()) {// 免费
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(6801, getCurrentType(),
								getCurrentNickName()), 16801);
			} else if (canNot) {// 不能膜拜了
				if (isOneself()) {
					ToastMgr.getInstance().showToast("今日自勉次数用尽");
				} else {
					ToastMgr.getInstance().showToast("今日膜拜次数用尽");
				}
			} else {
				String msg = "本次膜拜需%1$s金币，可获得%2$s%3$s，是否进行？";
				String confirm = "膜拜";
				if (isOneself()) {
					msg = "本次自勉需%1$s金币，可获得%2$s%3$s，是否进行？";
					confirm = "自勉";
					// The dialog amount matches the label: a cross-server reward of 5 * 1.5 = 7.5
					// is shown as 8.
					msg = String.format(msg, getCurrentNeedGold(),
							(int) Math.ceil(getCurrentRewardCount() * selfAddition), getCurrentRewardName());
				} else {
					msg = String.format(msg, getCurrentNeedGold(), getCurrentRewardCount(), getCurrentRewardName());
				}

				// The dialog is a shared instance whose confirm listener is replaced each time.
				// Type and nickname are read when confirm is pressed, not when the dialog opens.
				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(msg);
				msgDialog.setConfirm(confirm).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(6801, getCurrentType(),
										getCurrentNickName()), 16801);
						msgDialog.dismiss();
					}
				});
				msgDialog.show();
			}
		}
	}

	@Override
	public boolean isOneself() {
		return isOneself;
	}

	@Override
	public int getCurrentRewardCount() {
		return currentRewardCount;
	}

	@Override
	public void updateSelectedView() {
		// With no selection (-1), no branch of initViewByType matches: only canNot is cleared and
		// the lights are refreshed.
		initViewByType(getCurrentType());
	}

	/**
	 * The three branches differ only in the board object, the reward slot and name, the highlight
	 * drawable, and the reward icon.
	 */
	private void initViewByType(int type) {
		canNot = false;
		// All lights are reset first, so the static highlight set at the end of the branch
		// replaces any running animation on the chosen board.
		freshFlashState();
		if (type == 0) {
			// "next" encodes the price of the next worship: 0 is free, -1 is exhausted, and a
			// positive value is the gold cost. Other negative values match no branch, so isFree
			// and currentNeedGold keep their previous values.
			int nextWorshipGold = teamData.optInt("next");
			teamData.optInt("ct");

			currentRewardCount = worshipRewardArray[0];
			currentRewardName = "荣誉值";
			currentNickName = teamData.optString("nn");
			// Matching the player's own name switches the button to self-worship and shows the
			// bonus-adjusted count.
			if (playerName.equals(currentNickName)) {// 玩家自己
				hero_palace_worship_btn.setText("自勉");
				hero_palace_reward_count.setText("x" + (int) Math.ceil(currentRewardCount * selfAddition));
				isOneself = true;
			} else {
				hero_palace_worship_btn.setText("膜拜");
				hero_palace_reward_count.setText("x" + currentRewardCount);
				isOneself = false;
			}

			if (0 == nextWorshipGold) {
				hero_palace_comsume_gold.setText("免费");
				isFree = true;
			} else if (-1 == nextWorshipGold) {
				canNot = true;
				isFree = false;
				if (isOneself()) {
					hero_palace_comsume_gold.setText("今日自勉次数用尽");
				} else {
					hero_palace_comsume_gold.setText("今日膜拜次数用尽");
				}

			} else if (nextWorshipGold > 0) {
				hero_palace_comsume_gold.setText(nextWorshipGold + "金币");
				// Stored as text, ready for the confirmation message; it is set only for a paid
				// worship.
				currentNeedGold = nextWorshipGold + "";
				isFree = false;
			}
			hero_palace_team_anim.setBackgroundResource(R.drawable.hero_palace_red_light3);
			hero_palace_reward_img.setBackgroundResource(R.drawable.honour);
			// The type is recorded last, so getCurrentType still reports the old board until this
			// branch has finished.
			currentType = 0;
		} else if (type == 1) {
			// Cross-server branch: reward slot 1 and the purple-soul icon.
			int nextWorshipGold = crossData.optInt("next");
			crossData.optInt("ct");

			currentRewardCount = worshipRewardArray[1];
			currentRewardName = "紫命魂";
			currentNickName = crossData.optString("nn");
			if (playerName.equals(currentNickName)) {// 玩家自己
				hero_palace_worship_btn.setText("自勉");
				hero_palace_reward_count.setText("x" + (int) Math.ceil(currentRewardCount * selfAddition));
				isOneself = true;
			} else {
				hero_palace_worship_btn.setText("膜拜");
				hero_palace_reward_count.setText("x" + currentRewardCount);
				isOneself = false;
			}

			if (0 == nextWorshipGold) {
				hero_palace_comsume_gold.setText("免费");
				isFree = true;
			} else if (-1 == nextWorshipGold) {
				if (isOneself()) {
					hero_palace_comsume_gold.setText("今日自勉次数用尽");
				} else {
					hero_palace_comsume_gold.setText("今日膜拜次数用尽");
				}
				canNot = true;
				isFree = false;
			} else if (nextWorshipGold > 0) {
				hero_palace_comsume_gold.setText(nextWorshipGold + "金币");
				currentNeedGold = nextWorshipGold + "";
				isFree = false;
			}
			// Static frame of the cross-server light, replacing the animation restarted by
			// freshFlashState.
			hero_palace_croossrealm_anim.setBackgroundResource(R.drawable.hero_palace_light3);
			hero_palace_reward_img.setBackgroundResource(R.drawable.hero_palace_purple_soul);
			currentType = 1;
		} else if (type == 2) {
			// Campaign branch: reward slot 2 and the war-record icon.
			int nextWorshipGold = battleData.optInt("next");
			battleData.optInt("ct");

			currentRewardCount = worshipRewardArray[2];
			currentRewardName = "战绩值";
			currentNickName = battleData.optString("nn");
			if (playerName.equals(currentNickName)) {// 玩家自己
				hero_palace_reward_count.setText("x" + (int) Math.ceil(currentRewardCount * selfAddition));
				hero_palace_worship_btn.setText("自勉");
				isOneself = true;
			} else {
				hero_palace_worship_btn.setText("膜拜");
				hero_palace_reward_count.setText("x" + currentRewardCount);
				isOneself = false;
			}

			if (0 == nextWorshipGold) {
				hero_palace_comsume_gold.setText("免费");
				isFree = true;
			} else if (-1 == nextWorshipGold) {
				if (isOneself()) {
					hero_palace_comsume_gold.setText("今日自勉次数用尽");
				} else {
					hero_palace_comsume_gold.setText("今日膜拜次数用尽");
				}
				canNot = true;
				isFree = false;
			} else if (nextWorshipGold > 0) {
				hero_palace_comsume_gold.setText(nextWorshipGold + "金币");
				currentNeedGold = nextWorshipGold + "";
				isFree = false;
			}
			hero_palace_battle_anim.setBackgroundResource(R.drawable.hero_palace_red_light3);
			hero_palace_reward_img.setBackgroundResource(R.drawable.war_record);
			currentType = 2;
		}

	}

	@Override
	public double getSelfAddition() {
		return selfAddition;
	}
}
