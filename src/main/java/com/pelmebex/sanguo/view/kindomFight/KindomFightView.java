/*
 * Drives the kingdom-contest screen. On inflate it binds the laid-out widgets, then a
 * KindomFightViewController is created with this view. The controller pushes model snapshots in
 * through the IKindomFightView setters and update methods, and reads buttons and checkboxes back
 * through the getters. While attached to the window the view receives a server-time tick, which
 * redraws both countdowns from the deadlines cached by updateMiddlePanel, runs the controller's
 * refresh runnable every 15 seconds and re-applies boost and cheer visibility from GameModel. Most
 * text is written twice, into a bordered TextView and its plain twin, so each pair must be kept in
 * step.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kindomFight.KindomTeamInfoModelData;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;
import com.pelmebex.sanguo.view.multiFight.video.MultiFightGrouping;
import com.pelmebex.sanguo.view.union.UnionSet;

/**
 * 国家争霸界面MVC-View
 */
public class KindomFightView extends GameViewBase<IKindomFightView> implements
		IKindomFightView, IOnKeyBackDown, TimeTickTask.TimeTickListener {

	@SuppressWarnings("unused")
	private static final String TAG = KindomFightView.class.getSimpleName();

	public KindomFightView(Context context) {
		super(context);
	}

	public KindomFightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration here is paired with removal in onDetachedFromWindow, so ticks only reach
		// this view while it is attached and the GameMain singleton stops calling it once it is
		// detached.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Widgets are looked up before the controller is built, so any setter the controller calls
		// on this view already has a non-null target.
		setupViews();
		setController(new KindomFightViewController(this));
	}

	/**
	 * 初始化控件
	 */
	private void setupViews() {
		_btnExit = (Button) findViewById(R.id.kindomFight_btnExit);
		_btnBoostGold = (Button) findViewById(R.id.kindomFight_btnBoostGold);
		// When pay point 5 is 1 the gold boost button is shown; otherwise it is made INVISIBLE,
		// which keeps its space in the layout so neighbouring views do not shift.
		if(ServerInfo.setting.other.getPayPoint(5) == 1){
			_btnBoostGold.setVisibility(View.VISIBLE);
		}else{
			_btnBoostGold.setVisibility(View.INVISIBLE);
		}
		_btnBoostJungong = (Button) findViewById(R.id.kindomFight_btnBoostJungong);
		_btnCheer = (Button) findViewById(R.id.kindomFight_btnCheer);
		
		_tvJungongBoostLabel = (TextView) findViewById(R.id.kindomFightBoost_tvJungongBoostLabel);

		_ivLeft = (ImageView) findViewById(R.id.kindomFightCountDown_ivLeft);
		_ivRight = (ImageView) findViewById(R.id.kindomFightCountDown_ivRight);

		_tvLeftBorder = (TextView) findViewById(R.id.kindomFightCountDown_tvLeftBorder);
		// Border TextViews get a wider stroke and fake bold on their paint. Every text update in
		// this class writes both members of a border/plain pair, so a new label pair needs both
		// halves set everywhere.
		_tvLeftBorder.getPaint().setStrokeWidth(2);
		_tvLeftBorder.getPaint().setFakeBoldText(true);
		_tvLeft = (TextView) findViewById(R.id.kindomFightCountDown_tvLeft);
		_tvRightBorder = (TextView) findViewById(R.id.kindomFightCountDown_tvRightBorder);
		_tvRightBorder.getPaint().setStrokeWidth(2);
		_tvRightBorder.getPaint().setFakeBoldText(true);
		_tvRight = (TextView) findViewById(R.id.kindomFightCountDown_tvRight);

		_tvAtkBoost = (TextView) findViewById(R.id.kindomFight_tvAtkBoost);
		_tvDefBoost = (TextView) findViewById(R.id.kindomFight_tvDefBoost);
		_tvWinBoost = (TextView) findViewById(R.id.kindomFight_tvWinBoost);
		_tvAtkBoostDescription = (TextView) findViewById(R.id.kindomFight_tvAtkBoostDescription);
		_tvDefBoostDescription = (TextView) findViewById(R.id.kindomFight_tvDefBoostDescription);
		_tvWinBoostDescription = (TextView) findViewById(R.id.kindomFight_tvWinBoostDescription);

		_tvMultiBattleTimeBorder = (TextView) findViewById(R.id.kindomFight_tvMultiBattleTimeBorder);
		_tvMultiBattleTimeBorder.getPaint().setStrokeWidth(3);
		_tvMultiBattleTimeBorder.getPaint().setFakeBoldText(true);
		_tvMultiBattleTime = (TextView) findViewById(R.id.kindomFight_tvMultiBattleTime);

		_tvSingleBattleTimeBorder = (TextView) findViewById(R.id.kindomFight_tvSingleBattleTimeBorder);
		_tvSingleBattleTimeBorder.getPaint().setStrokeWidth(3);
		_tvSingleBattleTimeBorder.getPaint().setFakeBoldText(true);
		_tvSingleBattleTime = (TextView) findViewById(R.id.kindomFight_tvSingleBattleTime);

		_tvSingleBattleTitleBorder = (TextView) findViewById(R.id.kindomFightCountDown_tvSingleBattleTitleBorder);
		_tvSingleBattleTitleBorder.getPaint().setStrokeWidth(3);
		_tvSingleBattleTitleBorder.getPaint().setFakeBoldText(true);
		_tvSingleBattleTitle = (TextView) findViewById(R.id.kindomFightCountDown_tvSingleBattleTitle);

		_tvTitleBorder = (TextView) findViewById(R.id.kindomFight_tvTitleBorder);
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setFakeBoldText(true);

		_tvAtkKindomName = (TextView) findViewById(R.id.kindomFight_tvAtkKindomName);
		_tvDefKindomName = (TextView) findViewById(R.id.kindomFight_tvDefKindomName);
		_tvAtkAngry = (TextView) findViewById(R.id.kindomFight_tvAtkAngry);
		_tvDefAngry = (TextView) findViewById(R.id.kindomFight_tvDefAngry);
		_tvAtkExciting = (TextView) findViewById(R.id.kindomFight_tvAtkExciting);
		_tvDefExciting = (TextView) findViewById(R.id.kindomFight_tvDefExciting);

		_tvScoreBorder = (TextView) findViewById(R.id.kindomFight_tvScoreBorder);
		_tvScoreBorder.getPaint().setStrokeWidth(3);
		_tvScoreBorder.getPaint().setFakeBoldText(true);
		_tvScore = (TextView) findViewById(R.id.kindomFight_tvScore);

		_rbtnAtkKindom = (RadioButton) findViewById(R.id.kindomFight_rbtnAtkKindom);
		_rbtnDefKindom = (RadioButton) findViewById(R.id.kindomFight_rbtnDefKindom);
		_ckBattle = (CheckBox) findViewById(R.id.kindomFight_ckBattle);
		// Watching the battle is on by default; isPlayBattle reports this box to the controller.
		_ckBattle.setChecked(true);
		multiFightGrouping = (MultiFightGrouping) findViewById(R.id.MultiFight_Grouping);
		// The grouping widget is configured once here with showGrouping and setBmpBack(3);
		// afterwards it only receives data through updateGrouping and updateAndCheckBoost.
		multiFightGrouping.showGrouping();
		multiFightGrouping.setBmpBack(3);

		_layBoost = (LinearLayout) findViewById(R.id.kindomFight_layBoost);
		_layCheer = (LinearLayout) findViewById(R.id.kindomFight_layCheer);
		_layMiddle = (RelativeLayout) findViewById(R.id.kindomFight_layMiddle);
		// Both the purchase and cheer panels start hidden, and updateBoostAndCheerVisible at the
		// end of this method decides which one to show.
		_layBoost.setVisibility(View.INVISIBLE);
		_layCheer.setVisibility(View.INVISIBLE);
		// 大于800*480的屏幕上，中间面板宽高自适应并在父布局中居中
		if(ClientConfig.isOver800x480() 
				&& ClientConfig.getPixelsType() != 2){
			RelativeLayout.LayoutParams lpMiddle = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// -1 is the value of RelativeLayout.TRUE, which addRule expects for a boolean rule
			// such as CENTER_IN_PARENT.
			lpMiddle.addRule(RelativeLayout.CENTER_IN_PARENT, -1);  
			_layMiddle.setLayoutParams(lpMiddle);
		}
		// This branch retunes margins, paddings and font sizes for the Vietnam build. The cast
		// requires the cheer button's parent to be a RadioGroup.
		if (UnionSet.isVietnamVersion) {
			((RadioGroup.LayoutParams) _btnCheer.getLayoutParams()).leftMargin = 70;
			_rbtnAtkKindom.setPadding(52, 0, 0, 0);
			_rbtnDefKindom.setPadding(52, 0, 0, 0);
			// In high-definition mode text is sized in sp. Otherwise the radio buttons, the cheer
			// button and the boost texts use fixed pixel sizes, while the kingdom stat labels stay
			// at 8sp in both cases.
			if (ClientConfig.isHighDefinitionMode()) {
				_rbtnAtkKindom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				_rbtnDefKindom.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				_btnCheer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				_tvDefKindomName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvDefAngry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvDefExciting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvAtkKindomName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvAtkAngry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvAtkExciting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnBoostJungong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnBoostGold.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvAtkBoostDescription
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvDefBoostDescription
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvWinBoostDescription
						.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
			} else {
				_rbtnAtkKindom.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				_rbtnDefKindom.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				_btnCheer.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
				_tvDefKindomName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvDefAngry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvDefExciting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvAtkKindomName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvAtkAngry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_tvAtkExciting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
				_btnBoostJungong.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				_btnBoostGold.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				_tvAtkBoostDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						8);
				_tvDefBoostDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						8);
				_tvWinBoostDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						8);
			}
		}
		// 如果已经在一个阵营， 购买部分显示出来
		updateBoostAndCheerVisible();
	}

	@SuppressWarnings("unused")
	private void testViews() {
		_tvSingleBattleTitleBorder.setText("第一次单挑倒计时");
		_tvSingleBattleTitle.setText("第一次单挑倒计时");

		_tvLeftBorder.setText("蜀风流");
		_tvLeft.setText("蜀风流");
		_ivLeft.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr
				.getInstance().getData(444)));

		_tvRightBorder.setText("魏淫荡");
		_tvRight.setText("魏淫荡");
		_ivRight.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr
				.getInstance().getData(27)));

		_tvScoreBorder.setText("5 : 5");
		_tvScore.setText("5 : 5");

		_tvSingleBattleTimeBorder.setText("02:26");
		_tvSingleBattleTime.setText("02:26");

		_tvMultiBattleTimeBorder.setText("05:36");
		_tvMultiBattleTime.setText("05:36");

		_tvAtkKindomName.setText("蜀国(25/50)");
		_tvAtkAngry.setText("1126(攻+76%)");
		_tvAtkExciting.setText("1100(攻+80%防+40%)");

		_tvDefKindomName.setText("魏国(46/50)");
		_tvDefAngry.setText("1126(攻+76%)");
		_tvDefExciting.setText("1100(攻+80%Strings.CommonStr.$\u9632$+40%)");
		_layCheer.setVisibility(View.INVISIBLE);
		_layBoost.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyBackDown() {
		// Returns true for every back press and performs no other action here.
		return true;
	}

	@Override
	public void onTimeTick(long currentServerTime) {
		// currentServerTime is treated as seconds: multiplying by 1000 gives milliseconds, which
		// are then split into days, hours, minutes and seconds. Only second is read afterwards.
		// For 90061 the steps give day 1, hour 1, min 1 and second 1, so second equals
		// currentServerTime % 60.
		long time = currentServerTime * 1000;
		long day = time / (24 * 60 * 60 * 1000);
		long hour = time / (60 * 60 * 1000) - day * 24;
		long min = time / (60 * 1000) - day * 24 * 60 - hour * 60;
		long second = time / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min
				* 60;
		
		// While the multi-battle deadline is now or later, a 35px countdown is shown. Any pending
		// finish flag is cleared on this path, so a setMultiBattleFinish call only shows its
		// effect once the deadline has passed.
		if (_mutilBattleTime >= currentServerTime) {
			_tvMultiBattleTimeBorder
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
			_tvMultiBattleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35);
			String multiBattleCountDown = KindomFightConstant.getDateStr(
					currentServerTime, _mutilBattleTime);
			_tvMultiBattleTimeBorder.setText(multiBattleCountDown);
			_tvMultiBattleTime.setText(multiBattleCountDown);
			if (_battleFinish) {
				_battleFinish = !_battleFinish;
			}
		} else {
			// Past the deadline the text depends on the flag: the ended message at 15px when
			// finished, otherwise the in-progress message at 20px.
			if (_battleFinish) {
				_tvMultiBattleTimeBorder
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				_tvMultiBattleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
				_tvMultiBattleTimeBorder.setText("争霸战已结束");
				_tvMultiBattleTime.setText("争霸战已结束");
			} else {
				_tvMultiBattleTimeBorder
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
				_tvMultiBattleTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
				_tvMultiBattleTimeBorder.setText("战斗进行中");
				_tvMultiBattleTime.setText("战斗进行中");
			}
		}

		// The refresh fires when at least 15 seconds remain before the multi-battle deadline and
		// second is 0, 15, 30 or 45. For example, a tick at 90030 with a deadline of 90060
		// qualifies (30 left, 90030 % 60 = 30). The runnable is run directly, so
		// setTimeUpdateKindomFightTeamInfoListener must have been called before the first such
		// tick.
		if (_mutilBattleTime - currentServerTime >= 15 && second % 15 == 0) {
			time15secondsUpdateKindomFightTeamInfo.run();
		}
		// Once its deadline passes, the single-battle countdown is blanked rather than replaced by
		// a message; the title above it is set by updateMiddlePanel.
		if (_singleBattleTime >= currentServerTime) {
			String singleBattleCountDown = KindomFightConstant.getDateStr(
					currentServerTime, _singleBattleTime);
			_tvSingleBattleTimeBorder.setText(singleBattleCountDown);
			_tvSingleBattleTime.setText(singleBattleCountDown);
		} else {
			_tvSingleBattleTimeBorder.setText("");
			_tvSingleBattleTime.setText("");
		}
		// Visibility is re-derived on every tick, so changes in the model to membership, kingdom
		// or cheer status show up on the next tick without a separate callback.
		updateBoostAndCheerVisible();
	}

	private void updateBoostAndCheerVisible() {
		// Everything is read from the GameModel singleton rather than from arguments, so the
		// result reflects whatever the model holds at call time. This includes the call during
		// setupViews, before the controller has pushed any data.
		int inList = GameModel.getInstance().getModelDataRoot()
				.getKingDetailModelData().getInList();
		byte kindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		byte atkKindomId = GameModel.getInstance().getModelDataRoot()
				.getKindomTeamInfoModelData().getAtkKindomId();
		byte defKindomId = GameModel.getInstance().getModelDataRoot()
				.getKindomTeamInfoModelData().getDefKindomId();

		// With inList equal to 1, members of the attacking or defending kingdom get the purchase
		// panel and the battle checkbox. Every other player gets the cheer panel.
		if (inList == 1) {
			if (kindomId == atkKindomId || kindomId == defKindomId) {
				_layBoost.setVisibility(View.VISIBLE);
				_layCheer.setVisibility(View.INVISIBLE);
				_ckBattle.setVisibility(View.VISIBLE);
				//军功加成提示
				_tvJungongBoostLabel.setText((GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getLevel()*3+100)+"军功");

			} else {
				_layBoost.setVisibility(View.INVISIBLE);
				_layCheer.setVisibility(View.VISIBLE);
				_ckBattle.setVisibility(View.INVISIBLE);
				// A finished cheer (hasCheer 1) gives the cheer button the disabled background and
				// colour. Otherwise the normal style is restored, so the button flips back if the
				// model changes.
				if (GameModel.getInstance().getModelDataRoot()
						.getKindomTeamInfoModelData().getHasCheer() == 1) {
					_btnCheer.setTextColor(getResources().getColor(
							R.drawable.color_over));
					_btnCheer.setBackgroundResource(R.drawable.btn_3_disable);
				} else {
					_btnCheer.setBackgroundResource(R.drawable.btn_3);
					_btnCheer.setTextColor(getResources().getColor(
							R.drawable.bt3_font_style));
				}
			}
		} else {
			_layBoost.setVisibility(View.INVISIBLE);
			_layCheer.setVisibility(View.VISIBLE);
			_ckBattle.setVisibility(View.INVISIBLE);
			// Outside the list, a finished cheer also locks both kingdom radio buttons so the
			// choice cannot change. They are unlocked again when hasCheer is not 1, except the
			// opposing side for a member of a fighting kingdom.
			if (GameModel.getInstance().getModelDataRoot()
					.getKindomTeamInfoModelData().getHasCheer() == 1) {
				_btnCheer.setTextColor(getResources().getColor(
						R.drawable.color_over));
				_btnCheer.setBackgroundResource(R.drawable.btn_3_disable);
				_rbtnAtkKindom.setEnabled(false);
				_rbtnDefKindom.setEnabled(false);
			} else {
				_btnCheer.setBackgroundResource(R.drawable.btn_3);
				_btnCheer.setTextColor(getResources().getColor(
						R.drawable.bt3_font_style));
				// For example, kindomId 2 with attacker 1 and defender 2 disables the attacker
				// button and enables the defender button. A player from neither side gets both
				// enabled.
				_rbtnAtkKindom.setEnabled(kindomId != defKindomId);
				_rbtnDefKindom.setEnabled(kindomId != atkKindomId);
			}
		}
	}

	@Override
	public void setTimeUpdateKindomFightTeamInfoListener(Runnable runnable) {
		time15secondsUpdateKindomFightTeamInfo = runnable;
	}

	@Override
	public void setExitButtonOnClickListener(View.OnClickListener onClickListener) {
		_btnExit.setOnClickListener(onClickListener);
	}

	@Override
	public void setLeftButtonOnClickListener(View.OnClickListener onClickListener) {
		// The left and right head images, not the name labels, take these click listeners.
		_ivLeft.setOnClickListener(onClickListener);
	}

	@Override
	public void setRightButtonOnClickListener(View.OnClickListener onClickListener) {
		_ivRight.setOnClickListener(onClickListener);
	}

	@Override
	public void setBoostGoldButtonOnClickListener(View.OnClickListener onClickListener) {
		_btnBoostGold.setOnClickListener(onClickListener);
	}

	@Override
	public void setBoostJungongButtonOnClickListener(
			View.OnClickListener onClickListener) {
		_btnBoostJungong.setOnClickListener(onClickListener);
	}

	@Override
	public void setCheerButtonOnClickListener(View.OnClickListener onClickListener) {
		_btnCheer.setOnClickListener(onClickListener);
	}

	@Override
	public void setAtkKindomRadioButtonOnClickListener(
			View.OnClickListener onClickListener) {
		_rbtnAtkKindom.setOnClickListener(onClickListener);

	}

	@Override
	public void setDefKindomRadioButtonOnClickListener(
			View.OnClickListener onClickListener) {
		_rbtnDefKindom.setOnClickListener(onClickListener);
	}

	@Override
	public void setAtkKindomRadioButtonSelected(boolean selected) {
		// Checking through setChecked is programmatic and does not fire the OnClickListener set on
		// the radio button.
		_rbtnAtkKindom.setChecked(selected);
	}

	@Override
	public void setDefKindomRadioButtonSelected(boolean selected) {
		_rbtnDefKindom.setChecked(selected);
	}

	@Override
	public void updateGrouping(SeigeTeamInfo seigeTeamInfo) {
		multiFightGrouping.updateGrouping(seigeTeamInfo);
	}

	@Override
	public void updateBoost(KindomTeamInfoModelData kindomTeamInfoModelData) {
		// The raw counts go to the number labels. The descriptions show the attack and defense
		// counts directly as percentages, while the win-streak count is bucketed first.
		int atkBoostNum = kindomTeamInfoModelData.getAttackAddNum();
		int defBoostNum = kindomTeamInfoModelData.getDefendAddNum();
		int winBoostNum = kindomTeamInfoModelData.getLianShengAddNum();

		_tvAtkBoost.setText(String.valueOf(atkBoostNum));
		_tvDefBoost.setText(String.valueOf(defBoostNum));
		_tvWinBoost.setText(String.valueOf(winBoostNum));

		int winBoostNumActual = 0;
		// Win-streak buckets: below 5 gives 0, 5 to 9 gives 1 and exactly 10 gives 2. A value
		// above 10 matches no branch and keeps the initial 0. For example, 7 shows 7 on the count
		// label and +1 in the description.
		if (winBoostNum < 5) {
			winBoostNumActual = 0;
		} else if (winBoostNum >= 5 && winBoostNum < 10) {
			winBoostNumActual = 1;
		} else if (winBoostNum == 10) {
			winBoostNumActual = 2;
		}

		// %% prints a literal percent sign, so an attack count of 12 is shown as +12%.
		_tvAtkBoostDescription.setText(String.format(
				"攻击+%1$s%%", atkBoostNum));
		_tvDefBoostDescription.setText(String.format(
				"防御+%1$s%%", defBoostNum));
		_tvWinBoostDescription.setText(String.format(
				"连胜+%1$s", winBoostNumActual));
	}

	@Override
	public void updateMiddlePanel(KindomTeamInfoModelData kindomTeamInfoModelData) {
		// These deadlines are cached for onTimeTick. Until this method first runs both are 0, so
		// the tick shows the in-progress text, leaves the single countdown blank and never fires
		// the periodic refresh.
		_singleBattleTime = kindomTeamInfoModelData.getSingleBattleTime();
		_mutilBattleTime = kindomTeamInfoModelData.getMultiBattleTime();

		// Each name carries the length of that side's roster array over a fixed 50, so 25
		// attackers shows (25/50).
		_tvAtkKindomName.setText(KindomDefine.getName(kindomTeamInfoModelData
				.getAtkKindomId())
				+ "("
				+ kindomTeamInfoModelData.getAttackerNames().length
				+ "/50)");
		_tvDefKindomName.setText(KindomDefine.getName(kindomTeamInfoModelData
				.getDefKindomId())
				+ "("
				+ kindomTeamInfoModelData.getDefenderNames().length
				+ "/50)");
		// Angry and exciting buff values are shown next to the rates KindomFightConstant derives
		// from them: one attack rate for angry, and both attack and defense rates for exciting.
		_tvAtkAngry
				.setText(String
						.format("%1$s(攻+%2$s%%)", kindomTeamInfoModelData
								.getAtkAngryBuff(),
								KindomFightConstant
										.getAngryRateByValue(kindomTeamInfoModelData
												.getAtkAngryBuff())));
		_tvDefAngry
				.setText(String
						.format("%1$s(攻+%2$s%%)", kindomTeamInfoModelData
								.getDefAngryBuff(),
								KindomFightConstant
										.getAngryRateByValue(kindomTeamInfoModelData
												.getDefAngryBuff())));
		_tvAtkExciting.setText(String.format(
				"%1$s(攻+%2$s%%防+%3$s%%)",
				kindomTeamInfoModelData.getAtkExcitingBuff(),
				KindomFightConstant
						.getExcitingAtkByValue(kindomTeamInfoModelData
								.getAtkExcitingBuff()),
				KindomFightConstant
						.getExcitingDefByValue(kindomTeamInfoModelData
								.getAtkExcitingBuff())));
		_tvDefExciting
				.setText(String
						.format("%1$s(攻+%2$s%%防+%3$s%%)",
								kindomTeamInfoModelData.getDefExcitingBuff(),
								KindomFightConstant
										.getExcitingAtkByValue(kindomTeamInfoModelData
												.getDefExcitingBuff()),
								KindomFightConstant
										.getExcitingDefByValue(kindomTeamInfoModelData
												.getDefExcitingBuff())));
		// The score goes into both score labels as attack : defend, for example 5 : 3.
		_tvScoreBorder.setText(kindomTeamInfoModelData.getAttackScore() + " : "
				+ kindomTeamInfoModelData.getDefendScore());
		_tvScore.setText(kindomTeamInfoModelData.getAttackScore() + " : "
				+ kindomTeamInfoModelData.getDefendScore());
		// -1 marks that no single battle remains. Otherwise the number is zero-based and shown
		// plus one, so 0 produces the first countdown title.
		if (kindomTeamInfoModelData.getSingleBattleNum() == -1) {
			_tvSingleBattleTitleBorder.setText("单挑已结束");
			_tvSingleBattleTitle.setText("单挑已结束");
		} else {
			_tvSingleBattleTitleBorder.setText(String.format("第%1$s次单挑倒计时",
					kindomTeamInfoModelData.getSingleBattleNum() + 1));
			_tvSingleBattleTitle.setText(String.format("第%1$s次单挑倒计时",
					kindomTeamInfoModelData.getSingleBattleNum() + 1));
		}
		
		// These ids come from the model singleton rather than from the argument, so they match
		// what updateBoostAndCheerVisible compares against.
		byte kindomId = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		byte atkKindomId = GameModel.getInstance().getModelDataRoot()
				.getKindomTeamInfoModelData().getAtkKindomId();
		byte defKindomId = GameModel.getInstance().getModelDataRoot()
				.getKindomTeamInfoModelData().getDefKindomId();
		// Only a member of the attacking kingdom sees the attacker's name and head; everyone else
		// gets the unknown label and the default left image. A head id of 0 also falls back to the
		// default image.
		if (kindomId != atkKindomId) {
			_tvLeftBorder.setText("未知");
			_tvLeft.setText("未知");
			_ivLeft.setBackgroundResource(R.drawable.kindomfight_singlebattle_left);
		} else {
			_tvLeftBorder.setText(kindomTeamInfoModelData.getAtkPlayerName());
			_tvLeft.setText(kindomTeamInfoModelData.getAtkPlayerName());
			if (kindomTeamInfoModelData.getAtkPlayerHeadId() != 0) {
				Bitmap atkHeadBitmap = GeneralHeadImageMgr.getInstance().getData(kindomTeamInfoModelData.getAtkPlayerHeadId());
				_ivLeft.setBackgroundDrawable(new BitmapDrawable(atkHeadBitmap));
			} else {
				_ivLeft.setBackgroundResource(R.drawable.kindomfight_singlebattle_left);
			}
		}

		// The same rule applies to the defending side, using the right-hand label and image.
		if (kindomId != defKindomId) {
			_tvRightBorder.setText("未知");
			_tvRight.setText("未知");
			_ivRight.setBackgroundResource(R.drawable.kindomfight_singlebattle_right);
		} else {
			_tvRightBorder.setText(kindomTeamInfoModelData.getDefPlayerName());
			_tvRight.setText(kindomTeamInfoModelData.getDefPlayerName());
			if (kindomTeamInfoModelData.getDefPlayerHeadId() != 0) {
				Bitmap defHeadBitmap = GeneralHeadImageMgr.getInstance().getData(kindomTeamInfoModelData.getDefPlayerHeadId());
				_ivRight.setBackgroundDrawable(new BitmapDrawable(defHeadBitmap));
			} else {
				_ivRight.setBackgroundResource(R.drawable.kindomfight_singlebattle_right);
			}
		}

		_rbtnAtkKindom.setText(KindomDefine.getName(atkKindomId));
		_rbtnDefKindom.setText(KindomDefine.getName(defKindomId));
		
		// A member of a fighting kingdom has the opposite side's radio disabled, and the enabled
		// state of their own side is left as it was. A player from neither side gets both enabled.
		// For players off the list, updateBoostAndCheerVisible re-sets these states on every tick.
		if (kindomId == atkKindomId || kindomId == defKindomId) {
			if (kindomId == atkKindomId) {
				_rbtnDefKindom.setEnabled(false);
			} else {
				_rbtnAtkKindom.setEnabled(false);
			}
		} else {
			_rbtnAtkKindom.setEnabled(true);
			_rbtnDefKindom.setEnabled(true);
		}
	}

	@Override
	public void updateAtkPlayerHeadId(int atkPlayerHeadId) {
		// The left image is replaced without the head-id-0 fallback that updateMiddlePanel
		// applies.
		Bitmap bitmap = GeneralHeadImageMgr.getInstance().getData(atkPlayerHeadId);
		_ivLeft.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public void updateDefPlayerHeadId(int defPlayerHeadId) {
		Bitmap bitmap = GeneralHeadImageMgr.getInstance().getData(defPlayerHeadId);
		_ivRight.setBackgroundDrawable(new BitmapDrawable(bitmap));
	}

	@Override
	public void updateAtkPlayerName(String atkPlayerName) {
		_tvLeftBorder.setText(atkPlayerName);
		_tvLeft.setText(atkPlayerName);
	}

	@Override
	public void updateDefPlayerName(String defPlayerName) {
		_tvRightBorder.setText(defPlayerName);
		_tvRight.setText(defPlayerName);
	}

	@Override
	public byte getCheerKindomId() {
		byte kindomId;
		// The defender id is returned only when its radio is checked; with neither radio checked
		// the attacker id is returned.
		if (_rbtnDefKindom.isChecked()) {
			kindomId = GameModel.getInstance().getModelDataRoot()
					.getKindomTeamInfoModelData().getDefKindomId();
		} else {
			kindomId = GameModel.getInstance().getModelDataRoot()
					.getKindomTeamInfoModelData().getAtkKindomId();
		}
		return kindomId;
	}

	@Override
	public String getAtkPlayerName() {
		// This reads the label back, so after updateMiddlePanel it can return the unknown
		// placeholder instead of a player name.
		return _tvLeft.getText().toString();
	}

	@Override
	public String getDefPlayerName() {
		return _tvRight.getText().toString();
	}

	@Override
	public boolean isPlayBattle() {
		return _ckBattle.isChecked();
	}

	@Override
	public void updateAndCheckBoost(String playerName, int boostNum) {
		multiFightGrouping.updateAndCheckBoost(playerName, boostNum);
	}

	@Override
	public void setMultiBattleFinish() {
		// Only the flag is set here; the ended text appears on the next tick that falls past the
		// multi-battle deadline.
		_battleFinish = true;
	}

	private Button _btnExit = null;
	private Button _btnBoostGold = null;
	private Button _btnBoostJungong = null;
	private Button _btnCheer = null;

	private ImageView _ivLeft = null;
	private ImageView _ivRight = null;

	private TextView _tvJungongBoostLabel = null;
	private TextView _tvLeftBorder = null;
	private TextView _tvLeft = null;
	private TextView _tvRightBorder = null;
	private TextView _tvRight = null;

	private TextView _tvAtkBoost = null;
	private TextView _tvDefBoost = null;
	private TextView _tvWinBoost = null;
	private TextView _tvAtkBoostDescription = null;
	private TextView _tvDefBoostDescription = null;
	private TextView _tvWinBoostDescription = null;

	private TextView _tvMultiBattleTimeBorder = null;
	private TextView _tvMultiBattleTime = null;
	private TextView _tvSingleBattleTimeBorder = null;
	private TextView _tvSingleBattleTime = null;

	private TextView _tvAtkKindomName = null;
	private TextView _tvDefKindomName = null;
	private TextView _tvAtkAngry = null;
	private TextView _tvDefAngry = null;
	private TextView _tvAtkExciting = null;
	private TextView _tvDefExciting = null;

	private TextView _tvScoreBorder = null;
	private TextView _tvScore = null;

	private RadioButton _rbtnAtkKindom = null;
	private RadioButton _rbtnDefKindom = null;

	private MultiFightGrouping multiFightGrouping = null;

	private LinearLayout _layBoost = null;
	private LinearLayout _layCheer = null;
	private RelativeLayout _layMiddle = null;

	/**
	 * Server-time deadlines, in the same unit as onTimeTick's argument, set by updateMiddlePanel.
	 */
	private long _mutilBattleTime;
	private long _singleBattleTime;

	/**
	 * Supplied by the controller; it is null until setTimeUpdateKindomFightTeamInfoListener runs.
	 */
	private Runnable time15secondsUpdateKindomFightTeamInfo = null;
	private TextView _tvSingleBattleTitleBorder = null;
	private TextView _tvSingleBattleTitle = null;

	private TextView _tvTitleBorder = null;
	private CheckBox _ckBattle = null;

	/**
	 * Set when the controller reports the multi battle finished, and cleared by onTimeTick
	 * whenever the multi-battle deadline is still ahead.
	 */
	private boolean _battleFinish = false;
}
