/*
 * Runs the inspire panel of the arena boss fight, where players buy stacking buffs with military
 * merit, gold, a nationwide gold donation or the king's one-time boost. onFinishInflate binds the
 * widgets, styles the outlined labels, prices the merit inspire from the player level and installs
 * click handlers. Each handler checks local funds and limits before sending message 5603 with a
 * type index of 0 merit, 1 gold, 2 nationwide or 3 king, or message 5607 to buy off the cooldown.
 * setInspireInfo must run before any button is used, because the handlers read the data it stores.
 * When the stored cooldown end has not passed, setInspireInfo registers for time ticks, and
 * onTimeTick shows a countdown until the cooldown ends and then unregisters itself.
 */
package com.pelmebex.sanguo.view.killBoss.inspire;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.killBoss.KillBossInspireModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.killBoss.KillBossUtil;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.Arrays;

/**
 * 擂台赛鼓舞界面
 */
public class KillBossInspireView extends GameViewBase<IKillBossInspireView> implements
		IKillBossInspireView, TimeTickTask.TimeTickListener {

	/**
	 * Container of the panel's content; onTouchEvent compares touch points against its bounds to
	 * decide whether a tap fell outside the panel.
	 */
	private RelativeLayout inspireParent = null;

	/** 国王鼓舞 */
	private TextView kingInspire = null;

	/** 自我鼓舞 */
	private TextView selfInspire = null;

	/** 全国鼓舞 */
	private TextView nationwideInspire = null;

	/** 鼓舞所有者 */
	private TextView inspireAllPlayers = null;

	/** 军功鼓舞 */
	private ImageView powerInspire = null;

	/** 军功鼓舞消耗 */
	private TextView powerInspireSpend = null;

	/** 军功鼓舞cd */
	private TextView powerInspireCdTime = null;

	/** 金币鼓舞 */
	private ImageView goldInspire = null;

	/** 金币鼓舞消耗 */
	private TextView goldInspireSpend = null;

	/** 金币鼓舞CD */
	private TextView goldInspireCdTime = null;

	/** 鼓舞冷却时间 */
	private TextView inspireCdTime = null;

	/** 清除cd */
	private ImageView inspireClearCd = null;

	/** 全国鼓舞按钮*/
	private ImageView nationwideInspireBtn = null;

	/** 全国鼓舞消耗 */
	private TextView nationwideInspireSpend = null;

	/** 全国鼓舞cd */
	private TextView nationwideInspireCdTime = null;
	
	/** 国王鼓舞按钮区域*/
	private LinearLayout kingInspireParent = null;

	/** 国王鼓舞按钮*/
	private ImageView kingInspireBtn = null;
	
	/** 军功鼓舞按钮文字描边 */
	private TextView powerInspireBorder = null;
	
	/** 金币鼓舞按钮文字描边 */
	private TextView goldInspireBorder = null;
	
	/** 全军鼓舞按钮文字描边 */
	private TextView nationwideInspireBorder = null;
	
	/** 国王鼓舞按钮文字描边 */
	private TextView kingInspireBorder = null;

	/** 自我鼓舞层数 */
	private int selfInspirePlayer = 0;

	/** 国王鼓舞层数 */
	private int kingInspirePlayer = 0;

	/** 全国鼓舞层数 */
	private int nationwideInspirePlayer = 0;
	
	/** 擂台赛鼓舞数据 */
	private KillBossInspireModelData killBossInspireModelData = null;

	/** 当前点击的鼓舞类型 */
	private int currentInspireType = -1;

	/** 军功鼓舞消耗军功 */
	private int powerNum = 0;

	/** 鼓舞cd是否已上限 */
	private boolean isCdLock = false;

	/** 是否已鼓舞上限 */
	private boolean isSelfInspireFull = false;

	/**
	 * All three constructors only delegate to GameViewBase; the widgets are bound later, in
	 * onFinishInflate.
	 */
	public KillBossInspireView(Context context) {
		super(context);
	}

	public KillBossInspireView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KillBossInspireView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		inspireParent = (RelativeLayout) findViewById(R.id.inspire_parent);

		kingInspire = (TextView) findViewById(R.id.king_inspire);

		selfInspire = (TextView) findViewById(R.id.self_inspire);

		nationwideInspire = (TextView) findViewById(R.id.nationwide_inspire);

		inspireAllPlayers = (TextView) findViewById(R.id.inspire_all_players);

		powerInspire = (ImageView) findViewById(R.id.power_inspire);

		powerInspireSpend = (TextView) findViewById(R.id.power_inspire_spend);

		powerInspireCdTime = (TextView) findViewById(R.id.power_inspire_cd_time);

		goldInspire = (ImageView) findViewById(R.id.gold_inspire);

		goldInspireSpend = (TextView) findViewById(R.id.gold_inspire_spend);

		goldInspireCdTime = (TextView) findViewById(R.id.gold_inspire_cd_time);

		inspireCdTime = (TextView) findViewById(R.id.inspire_cdTime);

		inspireClearCd = (ImageView) findViewById(R.id.inspire_clearCd);
		
		nationwideInspireBtn = (ImageView) findViewById(R.id.btn_nationwide_inspire);

		nationwideInspireSpend = (TextView) findViewById(R.id.nationwide_inspire_spend);

		nationwideInspireCdTime = (TextView) findViewById(R.id.nationwide_inspire_cd_time);

		kingInspireParent = (LinearLayout) findViewById(R.id.king_inspire_parent);

		kingInspireBtn = (ImageView) findViewById(R.id.btn_king_inspire);

		powerInspireBorder = (TextView) findViewById(R.id.power_inspireBorder);
		// A stroke width of 3 with FILL_AND_STROKE and fake bold makes every glyph draw thicker
		// than its plain form, which gives these border labels their outlined look; the same three
		// settings are repeated for each of the four border labels.
		powerInspireBorder.getPaint().setStrokeWidth(3);
		powerInspireBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		powerInspireBorder.getPaint().setFakeBoldText(true);

		goldInspireBorder = (TextView) findViewById(R.id.gold_inspireBorder);
		goldInspireBorder.getPaint().setStrokeWidth(3);
		goldInspireBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		goldInspireBorder.getPaint().setFakeBoldText(true);

		nationwideInspireBorder = (TextView) findViewById(R.id.nationwide_inspireBorder);
		nationwideInspireBorder.getPaint().setStrokeWidth(3);
		nationwideInspireBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		nationwideInspireBorder.getPaint().setFakeBoldText(true);

		kingInspireBorder = (TextView) findViewById(R.id.king_inspireBorder);
		kingInspireBorder.getPaint().setStrokeWidth(3);
		kingInspireBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		kingInspireBorder.getPaint().setFakeBoldText(true);
		
		// The merit cost is computed once, here, from the player level: for example, level 30
		// gives 30 * 20 + 100 = 700 merit. A later level change does not update powerNum.
		int playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		powerNum = (playerLevel * 20 + 100);
		powerInspireSpend.setText(String.format("%d军功", powerNum));
		// These literal prices must match the amounts the gold and nationwide handlers check, 20
		// and 688.
		goldInspireSpend.setText("20金币");
		nationwideInspireSpend.setText("688金币");

		// 军功鼓舞
		powerInspire.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The type is recorded before any check, so it changes even when the request is
				// refused locally and nothing is sent; getCurrentInspireType reports it.
				currentInspireType = 0;
				// The checks run in a fixed order, merit, then the self-inspire limit, then the
				// cooldown lock, so the player sees the first reason that applies; only when all
				// pass is 5603 with type 0 sent, paired with 15603.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJungong() < powerNum) {
					ToastMgr.getInstance().showToast(String.format("抱歉，您的军功不足%d，不能鼓舞。", powerNum));
				} else {
					if (selfInspirePlayer == KillBossUtil.selfInspirePlayerMax) {
						ToastMgr.getInstance().showToast("你已经雄心万丈，达到自我鼓舞上限，不需要再自我鼓舞");
					} else {
						// isCdLock is set only by onTimeTick while a cooldown is running and the
						// model reports the lock; it is cleared when the countdown ends or
						// clearSuccess runs.
						if (isCdLock) {
							ToastMgr.getInstance().showToast("你鼓舞得太多已经疲惫了，请休息片刻再来鼓舞");
						} else {
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(5603, 0),
									15603);
						}
					}
				}
			}
		});

		// 金币鼓舞
		goldInspire.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Same check chain as the merit inspire, but against gold and the fixed price of
				// 20, sending type 1.
				currentInspireType = 1;
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 20) {
					ToastMgr.getInstance()
							.showToast(String.format("抱歉，您的金币不足%d，不能鼓舞。", 20));
				} else {
					if (selfInspirePlayer == KillBossUtil.selfInspirePlayerMax) {
						ToastMgr.getInstance().showToast("你已经雄心万丈，达到自我鼓舞上限，不需要再自我鼓舞");
					} else {
						if (isCdLock) {
							ToastMgr.getInstance().showToast("你鼓舞得太多已经疲惫了，请休息片刻再来鼓舞");
						} else {
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(5603, 1),
									15603);
						}
					}
				}
			}
		});

		// 清除cd
		inspireClearCd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remaining cooldown in seconds, from the stored cooldown end minus the current
				// server time. The cost is 5 gold per started minute: cd = 125 gives 2 whole
				// minutes plus a partial one, 3 minutes, 15 gold. With no time left the cost stays
				// 0.
				long cd = killBossInspireModelData.getInspireCdCumulate()
						- GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				int plusGold = 0;
				if (cd > 0) {
					plusGold = (int) (cd / 60);
					if ((int) (cd % 60) > 0) {
						plusGold = plusGold + 1;
					}
					// 每分钟5金币
					plusGold = plusGold * 5;
				}
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < plusGold) {
					ToastMgr.getInstance().showToast("金币不足，无法消除。");
				} else {
					// MsgDialog is obtained through getInstance, and each click sets its message
					// and confirm listener again before showing it.
					final MsgDialog msgDialog = MsgDialog.getInstance();
					msgDialog.setMessage(String.format("将要扣除%d金币来消除鼓舞冷却时间", plusGold));
					msgDialog.setConfirm("扣除").setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Confirming sends 5607 paired with 15607 and closes the dialog; the
							// panel is reset only in clearSuccess.
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(5607),
									15607);
							msgDialog.close();
						}
					});
					msgDialog.showAuto();
				}
			}
		});

		// 全国鼓舞
		nationwideInspireBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentInspireType = 2;
				// Nationwide inspire is refused in this order: VIP level below 5, the player's
				// nickname already in the nationwide list, less than 688 gold, then the nationwide
				// layer limit reached; past all of these a confirmation dialog is shown.
				if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel() < 5) {
					ToastMgr.getInstance().showToast("抱歉，只有VIP5或以上的玩家才能使用全国鼓舞");
				} else if (Arrays.asList(killBossInspireModelData.getNationwideInspireNames()).contains(
						GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())) {
					ToastMgr.getInstance().showToast("您已经成功进行全国鼓舞，大家都很感激你，不需要再次鼓舞了。");
				} else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < 688) {
					ToastMgr.getInstance().showToast(
							String.format("抱歉，您的金币不足%d，不能鼓舞。", 688));
				} else {
					if (nationwideInspirePlayer == KillBossUtil.nationwideInspirePlayerMax) {
						ToastMgr.getInstance().showToast("全国上下同仇敌忾，全国鼓舞已达上限，不需要再次鼓舞");
					} else {
						final MsgDialog msgDialog = MsgDialog.getInstance();
						msgDialog.setMessage("确定使用688金币进行全国鼓舞？");
						msgDialog.setConfirm("使用").setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Sends type 2 only after the player confirms, unlike the merit
								// and gold inspires, which send at once.
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(5603, 2),
										15603);
								msgDialog.close();
							}
						});
						// The cancel button only closes the dialog.
						msgDialog.setCancel("").setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								msgDialog.close();
							}
						});
						msgDialog.showAuto();
					}
				}
			}
		});

		// 国王鼓舞
		kingInspireBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				currentInspireType = 3;
				// The king inspire is refused once any king layer exists or when the self-inspire
				// limit is reached; otherwise it sends type 3.
				if (killBossInspireModelData.getKingInspireLayer() > 0) {
					ToastMgr.getInstance().showToast("国王鼓舞只能使用一次");
				} else if (selfInspirePlayer == KillBossUtil.selfInspirePlayerMax) {
					ToastMgr.getInstance().showToast("你已经雄心万丈，达到自我鼓舞上限，不需要再自我鼓舞");
				} else {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(5603, 3),
							15603);
				}
			}
		});

		// The controller is created after all widgets and listeners are in place and receives this
		// view.
		setController(new KillBossInspireViewController(this));

		// When UnionSet.isVietnamVersion is set, the merit and gold border labels and their
		// matching _str labels are shrunk to the same size: 6 sp in high-definition mode,
		// otherwise 8 raw pixels.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				powerInspireBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				goldInspireBorder.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);

				TextView powerInspireBorderAux = (TextView) findViewById(R.id.power_inspireBorder_str);
				powerInspireBorderAux.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				TextView goldInspireBorderAux = (TextView) findViewById(R.id.gold_inspireBorder_str);
				goldInspireBorderAux.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
			} else {
				powerInspireBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				goldInspireBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);

				TextView powerInspireBorderAux = (TextView) findViewById(R.id.power_inspireBorder_str);
				powerInspireBorderAux.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				TextView goldInspireBorderAux = (TextView) findViewById(R.id.gold_inspireBorder_str);
				goldInspireBorderAux.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.pelmebex.sanguo.view.killBoss.inspire.IKillBossInspireView#setInspireInfo(com.pelmebex.sanguo.model.killBoss.KillBossInspireModelData)
	 */
	@Override
	public void setInspireInfo(KillBossInspireModelData killBossInspireModelData) {
		// Stored for the click handlers and onTimeTick. isSelfInspireFull is true only when the
		// self layer equals the maximum exactly.
		this.killBossInspireModelData = killBossInspireModelData;
		selfInspirePlayer = killBossInspireModelData.getSelfInspireLayer();
		isSelfInspireFull = (selfInspirePlayer == KillBossUtil.selfInspirePlayerMax);
		kingInspirePlayer = killBossInspireModelData.getKingInspireLayer();
		nationwideInspirePlayer = killBossInspireModelData.getNationwideInspireLayer();
		// Each counter reads layer/maximum, e.g. a self layer of 3 shows "自我鼓舞：3/" followed by
		// KillBossUtil.selfInspirePlayerMax.
		kingInspire.setText("国王鼓舞：" + kingInspirePlayer + "/" + KillBossUtil.kingInspirePlayerMax);
		selfInspire.setText("自我鼓舞：" + selfInspirePlayer + "/" + KillBossUtil.selfInspirePlayerMax);
		nationwideInspire.setText("全国鼓舞：" + nationwideInspirePlayer + "/" + KillBossUtil.nationwideInspirePlayerMax);

		// 鼓舞玩家
		String inspirers = "";
		// Names are joined with a space after each one, so ["A", "B"] shows as "A B " in red; an
		// empty array shows nothing.
		for (int i = 0; i < killBossInspireModelData.getNationwideInspireNames().length; i++) {
			inspirers += killBossInspireModelData.getNationwideInspireNames()[i] + " ";
		}
		inspireAllPlayers.setText(inspirers);
		inspireAllPlayers.setTextColor(0xffff0000);
		// The comparison uses >=, so a cooldown ending exactly now still registers the listener;
		// the first tick then finds no time left, resets the labels and unregisters.
		if (killBossInspireModelData.getInspireCdCumulate() >= GameModel.getInstance().getModelDataRoot()
				.getGameInfoModelData().getCurrentServerTime()) {
			GameMain.getInstance().addTimeTickListener(this);
		} else {
			// With no cooldown running, the merit and gold labels show either full or available,
			// depending on the self layer.
			if (isSelfInspireFull) {
				powerInspireCdTime.setText("鼓舞已满");
				goldInspireCdTime.setText("鼓舞已满");
			} else {
				powerInspireCdTime.setText("可鼓舞");
				goldInspireCdTime.setText("可鼓舞");
			}
		}

		// 全国鼓舞
		if (Arrays.asList(killBossInspireModelData.getNationwideInspireNames()).contains(
				GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getNickName())) {
			nationwideInspireCdTime.setText("已鼓舞");
		} else {
			nationwideInspireCdTime.setText("");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmebex.sanguo.common.TimeTickTask.TimeTickListener#onTimeTick(long)
	 */
	@Override
	public void onTimeTick(long time) {
		// The countdown uses the tick's time argument, not the model's server time. The seconds
		// are split into zero-padded minutes and seconds, e.g. cd = 125 gives "02:05"; 100 minutes
		// or more print with three digits.
		long cd = killBossInspireModelData.getInspireCdCumulate() - time;
		if (cd > 0) {
			String minute = "";
			if ((int) (cd / 60) < 10) {
				minute = "0" + String.valueOf((int) (cd / 60));
			} else {
				minute = String.valueOf((int) (cd / 60));
			}
			String second = "";
			if ((int) (cd % 60) < 10) {
				second = "0" + String.valueOf((int) (cd % 60));
			} else {
				second = String.valueOf((int) (cd % 60));
			}
			// While the countdown runs, the per-button labels are blanked and the shared countdown
			// and clear-cooldown button are shown.
			powerInspireCdTime.setText("");
			goldInspireCdTime.setText("");
			inspireCdTime.setText(String.format("等待时间:%1$s:%2$s", minute, second));
			inspireCdTime.setTextColor(Color.parseColor("#ffbe21"));
			inspireCdTime.setVisibility(View.VISIBLE);
			inspireClearCd.setVisibility(View.VISIBLE);

			// The lock colours the countdown red and blocks the merit and gold inspires until the
			// cooldown ends.
			if (killBossInspireModelData.isCdLock()) {// 鼓舞CD时间上限
				inspireCdTime.setTextColor(0xffff0000);
				isCdLock = true;
			}
		} else {
			// On expiry the labels return to full or available, the countdown and clear button are
			// hidden, the lock is released and the listener removes itself, so ticks stop until
			// setInspireInfo registers it again.
			if (isSelfInspireFull) {
				powerInspireCdTime.setText("鼓舞已满");
				goldInspireCdTime.setText("鼓舞已满");
			} else {
				powerInspireCdTime.setText("可鼓舞");
				goldInspireCdTime.setText("可鼓舞");
			}
			powerInspireCdTime.setTextColor(Color.WHITE);
			goldInspireCdTime.setTextColor(Color.WHITE);
			inspireCdTime.setVisibility(View.GONE);
			inspireClearCd.setVisibility(View.GONE);
			isCdLock = false;
			GameMain.getInstance().removeTimeTickListener(this);
		}
	}

	@Override
	public int getCurrentInspireType() {
		return currentInspireType;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press outside inspireParent hides the whole view. getLeft, getRight, getTop and
		// getBottom are in the coordinate space of inspireParent's parent, so the test matches the
		// event's coordinates only when that parent is this view. The event is still passed to the
		// superclass.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			Log.i("SS", "down...");
			if (event.getX() < inspireParent.getLeft() || event.getX() > inspireParent.getRight()
					|| event.getY() < inspireParent.getTop() || event.getY() > inspireParent.getBottom()) {
				if (getVisibility() == View.VISIBLE) {
					setVisibility(View.GONE);
				}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void clearSuccess() {
		// Performs the same reset as the expiry branch of onTimeTick, adds a success toast, and
		// unregisters the tick listener so the countdown does not reappear.
		if (isSelfInspireFull) {
			powerInspireCdTime.setText("鼓舞已满");
			goldInspireCdTime.setText("鼓舞已满");
		} else {
			powerInspireCdTime.setText("可鼓舞");
			goldInspireCdTime.setText("可鼓舞");
		}
		powerInspireCdTime.setTextColor(Color.WHITE);
		goldInspireCdTime.setTextColor(Color.WHITE);
		inspireCdTime.setVisibility(View.GONE);
		inspireClearCd.setVisibility(View.GONE);
		isCdLock = false;
		ToastMgr.getInstance().showToast("消除鼓舞cd成功");
		GameMain.getInstance().removeTimeTickListener(this);
	}
	
	
	@Override
	public void showKindInspireBtn() {
		// The king button area is shown only when the player's id equals the id of the first entry
		// in the official rank list. onlyId stays 0 when the list is null, empty or starts with
		// null, so the area is then hidden unless the player id is also 0. INVISIBLE keeps the
		// layout space.
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		int onlyId = 0;
		if (GameModel.getInstance().getModelDataRoot().getKingOffcialRankList().getOffcialList() != null &&
				GameModel.getInstance().getModelDataRoot().getKingOffcialRankList().getOffcialList().length != 0 &&
				GameModel.getInstance().getModelDataRoot().getKingOffcialRankList().getOffcialList()[0] != null) {
			onlyId = GameModel.getInstance().getModelDataRoot().getKingOffcialRankList().getOffcialList()[0].getPlayerId();
		}
		if (playerId == onlyId) {
			kingInspireParent.setVisibility(View.VISIBLE);
		}else {
			kingInspireParent.setVisibility(View.INVISIBLE);
		}
	}

}
