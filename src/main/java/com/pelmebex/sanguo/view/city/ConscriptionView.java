/*
 * Conscription panel where the player picks how many soldiers to recruit with a seek bar and sees
 * the cost. showPanel reads player and science data from the game model. It works out how many
 * soldiers the player's silver can pay for and how much room is left (maximum minus current
 * soldiers), then sets the slider range, labels and confirm button from the smaller of the two.
 * The controller built in onFinishInflate wires the buttons and slider. Each slider move calls
 * showNumSoldierTV, which stores the count in progress, where conNumber and needFood read it.
 * After the server replies, showConTips shows how the recruits were split between generals and the
 * city.
 */
package com.pelmebex.sanguo.view.city;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.ScienceModelData;
import com.pelmebex.sanguo.model.mcSubsystem.Tax;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.rawdata.common.ScienceRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ScreenFixing;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;

class ConscriptionView extends GameViewBase<IConscriptionView> implements IConscriptionView {
	private FlickerText numSoldierTV = null;
	private TextView maxSoldierTV = null;
	private FlickerText needFoodTV = null;
	private TextView soliderMaxTV = null;
	private TextView soliderMinTV = null;
	private TextView tipsTV = null;
	private TextView curSoiderTV = null;
	private TextView _soliderMaxTV = null;
	private SeekBar seekbar = null;
	private Button comfirmBT = null;
	private Button calceBT = null;
	private ImageButton cacalIB = null;
	PlayerInfoData playerData = null;
	Tax taxData = null;
	ScienceModelData scienceModelData = null;
	/**
	 * Chosen recruit count, set by showPanel and by each slider change and read by conNumber and
	 * needFood.
	 */
	int progress = 0;// 招募数目
	ScienceRaw science = null;// 科技公式
	/**
	 * Taken from index 19 of the science level list. Each level adds 2% to the soldiers bought per
	 * silver and divides the cost by the same factor.
	 */
	int scienceLevel = 0;// 科技等级
	int needFoodNum = 0;// 花费的粮食的换算的数目
	BitmapDrawable thumb = null;

	public ConscriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onFinishInflate() {
		needFoodTV = (FlickerText) findViewById(R.id.conscription_tvneedfood);
		numSoldierTV = (FlickerText) findViewById(R.id.conscription_tvnumsoldier);
		maxSoldierTV = (TextView) findViewById(R.id.conscription_tvmaxsoldier);
		seekbar = (SeekBar) findViewById(R.id.conscription_skbproess);
		soliderMaxTV = (TextView) findViewById(R.id.conseription_tvmax);
		soliderMinTV = (TextView) findViewById(R.id.conseription_tvmin);
		tipsTV = (TextView) findViewById(R.id.conscription_tvtips);
		curSoiderTV = (TextView) findViewById(R.id.consription_tvCurBing);
		_soliderMaxTV = (TextView) findViewById(R.id.consription_tvMaxBing);
		comfirmBT = (Button) findViewById(R.id.conscription_btcomfirm);
		calceBT = (Button) findViewById(R.id.conscription_btcalce);
		cacalIB = (ImageButton) findViewById(R.id.conscription_btnClose);
		// SeekBar thumb Style
		this.thumb = ScreenFixing.getThumb(R.drawable.fm_thumb_normal);
		this.seekbar.setThumb(thumb);
		// 填充数据
		showPanel();
		setController(new ConscriptionViewController(this));
		super.onFinishInflate();
		showConscriptionToast();
		// 触发招募新手引导事件
		NewBieGuideManager.getIncetance().triggerGuideEvent(4, 18);
	}

	public void showConscriptionToast() {		
		int playerLev = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel().shortValue();
		// 仅在三十级及以下时处理
		if ( playerLev < 31 ) {
			// 获得粮食
			GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getFood();
		}
	}

	/**
	 * 认募按钮
	 */
	@Override
	public void setComfirmBTOnClickListener(OnClickListener listener) {
		comfirmBT.setOnClickListener(listener);

	}

	/**
	 * 取消按钮
	 */
	@Override
	public void setCalceBTOnClickListener(OnClickListener listener) {
		calceBT.setOnClickListener(listener);
	}

	@Override
	public void setCalceIBClickListener(OnClickListener listener) {
		cacalIB.setOnClickListener(listener);
	}

	@Override
	public void showPanel() {
		playerData = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData();// 人物属性信息
		taxData = GameModel.getInstance().getModelDataRoot()
				.getMcSubSystemModelData().getTaxData();// 人物税收信息
		scienceModelData = GameModel.getInstance().getModelDataRoot()
				.getScienceModelData();
		scienceLevel = scienceModelData.getScienceLevelList()[19];// 科技等级
		// 玩家等级
		final int level = playerData.getLevel().shortValue();
		// 银币
		final long food = playerData.getSilver();
		// actualSoilderNum is how many soldiers the silver held in food can pay for:
		// silver*1000*(1+0.02*scienceLevel)/(3*level), rounded. With 30 silver, level 10 and
		// science level 5 this is 30*1000*1.1/30 = 1100.
		System.out.println("scienceLevel : " + scienceLevel);
		// 可以招募的实际数目（银币）
		int actualSoilderNum = Math
				.round(food * 1000 * (1 + 0.02f * scienceLevel) / (3 * level));
		// The current soldier count is drawn in a different colour when it equals the maximum.
		if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
				.getSoilderNum() == GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getSoliderNumMax()) {
			this.curSoiderTV.setTextColor(0xffafff50);
		} else {
			this.curSoiderTV.setTextColor(0xffd6a274);
		}
		curSoiderTV.setText(GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getSoilderNum() + "");
		this._soliderMaxTV.setText("/"
				+ GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getSoliderNumMax());
		System.out.println("actualSoilderNum : " + actualSoilderNum);

		// 招募的实际兵力数目
		int conscriptionNum = playerData.getSoliderNumMax()
				- playerData.getSoilderNum();
		// No room left: every figure shows 0, the slider range is 0 and confirm is disabled.
		if (conscriptionNum == 0) {
			tipsTV.setText("兵营已满，无法再征兵");
			soliderMaxTV.setText("0");
			maxSoldierTV.setText("/" + "0");
			numSoldierTV.setText("0");
			needFoodTV.setText("0");
			seekbar.setMax(0);
			seekbar.setClickable(false);
			disOnClick(false);
		} else {
			// 招募兵营还未满
			if (food == 0) {
				tipsTV.setText("银币不足，无法征兵");
				seekbar.setMax(0);
				progress = seekbar.getProgress();
				// 花费的粮食
				int foodNum = Math
						.round(3f * level * conscriptionNum
								/ (1000f * (1 + 0.02f * scienceLevel)));
				soliderMaxTV.setText(String.valueOf(0));
				// 实际的兵力招募数目(银币为0)
				maxSoldierTV.setText("/" + String.valueOf(conscriptionNum));// 兵营剩余士兵
				numSoldierTV.setText(String.valueOf(conscriptionNum));
				// Shown costs are halved and truncated, so a cost of 31 shows as 15; the slider
				// updates and the tips window halve the same way.
				needFoodTV.setText(String.valueOf((int) (foodNum * 0.5)));
				seekbar.setClickable(false);
				disOnClick(false);

			} else {
				// The slider range is the smaller of what silver can pay for and the room left,
				// and it starts at that maximum. With room for 500 and 1100 affordable, the else
				// branch sets max and progress to 500.
				if (actualSoilderNum < conscriptionNum) {
					seekbar.setMax(actualSoilderNum);
					seekbar.setProgress(actualSoilderNum);
					// Cost reverses the recruit formula:
					// 3*level*count/(1000*(1+0.02*scienceLevel)). Level 10, 1100 soldiers and
					// science level 5 give 33000/1100 = 30, shown as 15.
					progress = seekbar.getProgress();
					// 花费的粮食
					int foodNum = Math.round(3f * level * progress
							/ (1000f * (1 + 0.02f * scienceLevel)));
					soliderMaxTV.setText(String.valueOf(actualSoilderNum));
					// 实际的兵力招募数目(粮食小于兵营士兵)
					maxSoldierTV.setText("/" + String.valueOf(actualSoilderNum));// 兵营士兵
					numSoldierTV.setText(String.valueOf(actualSoilderNum));
					needFoodTV.setText(String.valueOf((int) (foodNum * 0.5)));

				} else {
					seekbar.setMax(conscriptionNum);
					seekbar.setProgress(conscriptionNum);
					progress = seekbar.getProgress();
					// 花费的粮食
					int foodNum = Math.round(3f * level * progress
							/ (1000f * (1 + 0.02f * scienceLevel)));
					soliderMaxTV.setText(String.valueOf(conscriptionNum));
					numSoldierTV.setText(String.valueOf(conscriptionNum));
					// 实际的兵力招募数目(粮食大于兵营士兵)
					maxSoldierTV.setText("/" + String.valueOf(conscriptionNum));// 兵营剩余士兵
					needFoodTV.setText(String.valueOf((int) (foodNum * 0.5)));
				}
				// Both non-empty branches make the slider clickable and enable confirm again.
				seekbar.setClickable(true);
				disOnClick(true);
				soliderMinTV.setText("0");// 可以招募的最小兵力
			}
		}

	}

	// 招募提示界面
	@Override
	public void showConTips(int addActiveGenSolder) {
		// addActiveGenSolder comes from the server reply; the rest of the recruited total is
		// reported as added to the city.
		int addCitySolider = conNumber() - addActiveGenSolder;//补充城市士兵力数目=招募的总兵力-增加在武将部队的兵力数目
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View Viewlayout = inflater.inflate(R.layout.conscription_tips, null);
		LinearLayout layout = (LinearLayout) Viewlayout.findViewById(R.id.layout_parent);
		if (Log.enable) {
			Log.i("onTouch", "tips的宽是："+layout.getWidth()+" 高是"+layout.getHeight());
		}
		TextView costTV = (TextView) Viewlayout.findViewById(R.id.cost);
		TextView zhengzhaoTV = (TextView) Viewlayout.findViewById(R.id.zhengzhao);
		TextView bcwujiangTV = (TextView) Viewlayout.findViewById(R.id.bcwujiang);
		TextView bczhuchengTV = (TextView) Viewlayout.findViewById(R.id.bczhucheng);
		if (Log.enable) {
			Log.i("tips", "花费食物needFood()="+needFood());
		}
		if (Log.enable) {
			Log.i("tips", "招募的总兵力conNumber()="+conNumber());
		}
		if (Log.enable) {
			Log.i("tips", "补充阵上武将兵力addActiveGenSolder="+addActiveGenSolder);
		}
		if (Log.enable) {
			Log.i("tips", "补充主城兵力addCitySolider="+addCitySolider);
		}
		// The cost is worked out again from progress by needFood and halved like the panel label.
		costTV.setText(String.valueOf((int) (needFood() * 0.5)));
		zhengzhaoTV.setText(conNumber() + "");
		bcwujiangTV.setText(addActiveGenSolder + "");
		bczhuchengTV.setText(addCitySolider + "");
		// onTouch returns false, so the touch is not consumed and the click listener still runs;
		// both only close the tips window.
		Viewlayout.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (Log.enable) {
					Log.i("onTouch", "onTouch按下去了");
				}
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
				return false;
			}
		});

		Viewlayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Log.enable) {
					Log.i("onClick", "onClick按下去了");
				}
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		// The tips view takes the main window until the player taps it.
		GameMain.getInstance().getGameStage().setMainWindow(Viewlayout, true);
	}

	@Override
	public int conNumber() {
		return progress;
	}

	@Override
	public int needFood() {
		// Same formula as in showPanel, so the tips cost matches the figure shown on the panel.
		return Math.round(3f * playerData.getLevel().shortValue() * progress
				/ (1000f * (1 + 0.02f * scienceLevel)));
	}

	@Override
	public void showNumSoldierTV(int prcess) {
		// progress is stored even before showPanel has run; the labels only update once playerData
		// has been set.
		progress = prcess;
		if (playerData != null) {
			needFoodNum = Math.round(3f * playerData.getLevel().shortValue()
					* progress / (1000f * (1 + 0.02f * scienceLevel)));
			// These two labels use setFlicker rather than setText while the slider moves.
			needFoodTV.setFlicker(String.valueOf((int) (needFoodNum * 0.5)));
			numSoldierTV.setFlicker(String.valueOf(prcess));
		}

	}

	@Override
	public void setSeekBarOnProessChange(SeekBar.OnSeekBarChangeListener listener) {
		seekbar.setOnSeekBarChangeListener(listener);

	}

	/*
	 * 设置认募按钮是否可点击
	 */
	public void disOnClick(boolean isDisOnClick) {
		// false greys out and disables the confirm button; true restores its normal look and
		// enables it.
		if (!isDisOnClick) {
			comfirmBT.setTextColor(this.getResources().getColor(
					R.drawable.color_over));
			comfirmBT.setBackgroundResource(R.drawable.btn_3_disable);
			comfirmBT.setEnabled(false);
		} else {
			comfirmBT.setBackgroundResource(R.drawable.btn_3);
			comfirmBT.setTextColor(this.getResources().getColor(
					R.drawable.bt3_font_style));
			comfirmBT.setEnabled(true);
		}
	}
}
