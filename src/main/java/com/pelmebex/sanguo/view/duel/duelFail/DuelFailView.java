/*
 * Shows the screen after a lost duel, with a looping background animation, up to four navigation
 * buttons and a hint line. What it shows depends on the player's level and game step from
 * GameModel. onFinishInflate finds the child views, creates a DuelFailViewController to attach the
 * button listeners through the IDuelFailView setters, and calls initUI, which caches level and
 * step and picks the visible buttons. updateduelFailToast reads those cached fields, so it depends
 * on initUI having run first.
 */
package com.pelmebex.sanguo.view.duel.duelFail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.ArmyData;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

public class DuelFailView extends GameViewBase<IDuelFailView> implements
		IDuelFailView {
	private Button duel_fail_first_btn = null;
	private Button duel_fail_second_btn = null;
	private Button duel_fail_third_btn = null;
	private Button duel_fail_buzhen_btn = null;
	private AnimationDrawable betterAnim = null;
	private LinearLayout dual_fail_strong = null;
	// 根据主公实力和状态，显示目标，指导主公提升实力
	private Short playerLevel;
	/**
	 * Cached by initUI and compared against 250, 400, 1000 and 2000 here and in
	 * updateduelFailToast.
	 */
	private int playerStep;
	private TextView duelFail_toast = null;
	private RelativeLayout bgRl = null;
	private AnimationDrawable animationDrawable = null;

	public DuelFailView(Context context) {
		super(context);
	}

	public DuelFailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DuelFailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.duel_fail_first_btn = (Button) this
				.findViewById(R.id.duel_fail_first_btn);
		this.duel_fail_second_btn = (Button) this
				.findViewById(R.id.duel_fail_second_btn);
		this.duel_fail_third_btn = (Button) this
				.findViewById(R.id.duel_fail_third_btn);
		this.duel_fail_buzhen_btn = (Button) this
				.findViewById(R.id.duel_fail_buzhen);
		this.dual_fail_strong = (LinearLayout) this
				.findViewById(R.id.DuelResult_btnStrong_parent);
		this.duelFail_toast = (TextView) this.findViewById(R.id.duelFail_toast);

		this.bgRl = (RelativeLayout) this.findViewById(R.id.rl_bg);
		// Setting and starting the background frame animation is posted, so it runs later on the
		// UI thread rather than inside onFinishInflate.
		this.bgRl.post(new Runnable() {

			@Override
			public void run() {
				bgRl.setBackgroundResource(R.anim.duel_fail_bg_anim);
				animationDrawable = (AnimationDrawable) bgRl.getBackground();
				animationDrawable.start();
			}
		});

		// The controller attaches its listeners when the view is first attached to a window, so
		// the buttons found above must already be assigned.
		DuelFailViewController controller = new DuelFailViewController(this);
		this.setController(controller);

		initUI();
		// When the isVietnamVersion flag is set, all four buttons get smaller text: 10 scaled
		// pixels in high-definition mode, otherwise 12 raw pixels, which do not scale with
		// density.
		if(UnionSet.isVietnamVersion){
			if(ClientConfig.isHighDefinitionMode()){
				this.duel_fail_first_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
				this.duel_fail_second_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
				this.duel_fail_third_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
				this.duel_fail_buzhen_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
			}else{
				this.duel_fail_first_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,12);
				this.duel_fail_second_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,12);
				this.duel_fail_third_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,12);
				this.duel_fail_buzhen_btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,12);	
			}
		
		}
	}

	public void initUI() {
		// 逻辑: 1.主城11级以下，步骤2000以下 按钮1、按钮2
		// 2.主城11级以下，步骤2000以上 按钮2、布阵按钮
		// 3.主城11级及以上，步骤2000以下 按钮1、按钮2、按钮3
		// 4.主城11级及以上，步骤2000以上 按钮2、按钮3、布阵按钮

		playerLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getLevel();
		playerStep = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		if (Log.enable)
			Log.i("duel_fail", "playerLevel=" + playerLevel + "  playerStep="
					+ playerStep);
		// Level 11 and step 2000 split four cases, and the second button is visible in each.
		// Example: level 12 with step 1500 shows the first, second and third buttons and hides the
		// buzhen button.
		if (playerLevel < 11) {
			if (playerStep < 2000) {
				this.duel_fail_first_btn.setVisibility(View.VISIBLE);
				this.duel_fail_second_btn.setVisibility(View.VISIBLE);
				this.duel_fail_third_btn.setVisibility(View.GONE);
				this.duel_fail_buzhen_btn.setVisibility(View.GONE);
			} else {
				this.duel_fail_first_btn.setVisibility(View.GONE);
				this.duel_fail_second_btn.setVisibility(View.VISIBLE);
				this.duel_fail_third_btn.setVisibility(View.GONE);
				this.duel_fail_buzhen_btn.setVisibility(View.VISIBLE);
			}
		} else {
			if (playerStep < 2000) {
				this.duel_fail_first_btn.setVisibility(View.VISIBLE);
				this.duel_fail_second_btn.setVisibility(View.VISIBLE);
				this.duel_fail_third_btn.setVisibility(View.VISIBLE);
				this.duel_fail_buzhen_btn.setVisibility(View.GONE);
			} else {
				this.duel_fail_first_btn.setVisibility(View.GONE);
				this.duel_fail_second_btn.setVisibility(View.VISIBLE);
				this.duel_fail_third_btn.setVisibility(View.VISIBLE);
				this.duel_fail_buzhen_btn.setVisibility(View.VISIBLE);
			}
		}
		startStrongAnim();
	}

	private void startStrongAnim() {// 开启强壮花草闪光动画
		int step = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGameStep();
		// Below step 1000 the background must be an AnimationDrawable for the cast below. From
		// step 1000 on, no animation is set and only a 10 px right padding is applied.
		if (step < 1000) {
			this.dual_fail_strong
					.setBackgroundResource(R.drawable.btn_minefight);
			// Stops an animation left from an earlier initUI call before the field is overwritten.
			if (betterAnim != null && betterAnim.isRunning()) {
				betterAnim.stop();
			}
			betterAnim = (AnimationDrawable) this.dual_fail_strong
					.getBackground();
			this.dual_fail_strong.post(new Runnable() {
				public void run() {
					betterAnim.start();
				}
			});
		} else {
			this.dual_fail_strong.setPadding(0, 0, 10, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * Rules are tested in order and the first match sets the text; level and step come from the
	 * fields cached by initUI.
	 */
	@Override
	public void updateduelFailToast(final DuelData duelData) {
		// 根据步骤、主城等级、上阵武将数量和等级选择提示语

		if (playerLevel < 11&&playerStep >= 1000) {
			// 主城11级前、步骤1000以后所有情况
			duelFail_toast.setText("主城11级后可在军机处升级科技大幅提高战斗力！");
		} else {
			// Stays 0 when the player's side has a null troop array.
			int genCount = 0;
			ArmyData myArmy;
			String playerName = GameModel.getInstance().getModelDataRoot()
					.getPlayerInfoData().getNickName();
			String defenderName = duelData.getDefenderArmyData().getName();
			// The player's side is found by matching the nickname against the defender army's
			// name; any mismatch takes the attacker army.
			if (playerName.equals(defenderName)) {
				myArmy = duelData.getDefenderArmyData();
				if (duelData.getDefenderArmyData().getTroopDatas() != null)
					genCount = duelData.getDefenderArmyData().getTroopDatas().length;
			} else {
				myArmy = duelData.getAttackerArmyData();
				if (duelData.getAttackerArmyData().getTroopDatas() != null)
					genCount = duelData.getAttackerArmyData().getTroopDatas().length;
			}

			// The 400-step rule is checked first, so step 1200 with one general gets the
			// two-general hint, and step 1200 with two generals gets the three-general hint.
			if ( playerStep >= 400&&genCount < 2) {
				duelFail_toast.setText("布阵中上阵2名武将可以提高您的整体战斗力！！");
			}else if (playerStep >= 1000&&genCount < 3) {
				duelFail_toast.setText("在军机处升级阵法到3级后可上阵3名武将！");
			} else {
				// 布阵武将等级为1级的武将找出
				boolean haveLevel1General = false;
				if (myArmy.getTroopDatas() != null) {
					for (int i = 0; i < myArmy.getTroopDatas().length; i++) {
						if (myArmy.getTroopDatas()[i].getGeneralLevel() == 1) {
							haveLevel1General = true;
							break;
						}
					}
				}
				// Example: step 300 with no level-1 general fails the first test and, lying
				// between 250 and 1999, gets the equipment hint; step 2000 or more falls to the
				// last line.
				if ( playerStep >= 400&&haveLevel1General) {
					duelFail_toast.setText("在部队界面训练武将可以提升武将的等级！！");
				}  else if (playerStep >= 250&&playerStep<2000) {
					duelFail_toast.setText("装备要穿戴在武将身上才能提升武将属性！！");
				} else {
					duelFail_toast.setText("胜败乃兵家常事，请提升实力后再来挑战！");
				}
			}
		}

	}

	/**
	 * The controller sets all four listeners, including those on buttons that initUI has hidden.
	 */
	@Override
	public void setDuelFailFirstBtnOnClickListener(OnClickListener listener) {
		this.duel_fail_first_btn.setOnClickListener(listener);
	}

	@Override
	public void setDuelFailSecondBtnOnClickListener(OnClickListener listener) {
		this.duel_fail_second_btn.setOnClickListener(listener);
	}

	@Override
	public void setDuelFailThirdBtnOnClickListener(OnClickListener listener) {
		this.duel_fail_third_btn.setOnClickListener(listener);
	}

	@Override
	public void setDuelFailBuzhenBtnOnClickListener(OnClickListener listener) {
		this.duel_fail_buzhen_btn.setOnClickListener(listener);
	}

}
