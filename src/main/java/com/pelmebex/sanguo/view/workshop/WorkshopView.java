/*
 * Shows a workshop (shop) screen: it binds its child views once after inflation, hands itself to a
 * WorkshopViewController, and lets that controller push model data in through setDetail and read
 * sale figures back out. setDetail sorts the wares, fills four WaresView rows and the price,
 * hot-item, stock, consumption and gold labels, and picks which sell button is visible.
 * getNormalSellTotal, getBlackmarketSellTotal and getRepertoryNum depend on state that setDetail
 * leaves behind: the sorted _wareses array and the "stock/capacity" text. playAnimation runs a
 * frame animation followed by a tween on a temporary overlay and blocks re-entry until the tween
 * ends.
 */
package com.pelmebex.sanguo.view.workshop;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.guide.GuideManager;
import com.pelmebex.sanguo.model.workshop.Wares;
import com.pelmebex.sanguo.model.workshop.WorkshopModelData;
import com.pelmebex.sanguo.view.common.ListenAnimationDrawable;
import com.pelmebex.sanguo.view.general.tab.GeneralTabViewBase;
import com.pelmebex.sanguo.view.newbieGuide.GuideWidgetManager;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.math.BigDecimal;

public class WorkshopView extends GeneralTabViewBase<IWorkshopView> implements IWorkshopView {

	private TextView _tvPriceLabel = null;
	private TextView _tvPriceValue = null;
	private ImageView _ivPrice = null;
	private TextView _tvHotLabel = null;
	private TextView _tvHotValue = null;
	private TextView _tvHotSuffix = null;
	private TextView _tvRepertoryNumLabel = null;
	private TextView _tvRepertoryNumValue = null;
	private TextView _tvConsumptionLabel = null;
	private TextView _tvConsumptionValue = null;
	private TextView _tvGoldDeclinePerentage = null;
	private TextView _tvGoldLabel = null;
	private TextView _tvGoldValue = null;
	private CheckBox _ckUseGold = null;
	private TextView _tvUseGoldLabel = null;
	private WaresView _waresView1 = null;
	private WaresView _waresView2 = null;
	private WaresView _waresView3 = null;
	private WaresView _waresView4 = null;
	/**
	 * True from the start of playAnimation until the final tween's onAnimationEnd; while set,
	 * further playAnimation calls do nothing. If that end callback never fires, the animation
	 * cannot be replayed.
	 */
	private boolean _isPlayingAnimation = false;
	private Button _btnNormalSell = null;
	private Button _btnBlackmarketSell = null;

	/**
	 * The wares from the most recent setDetail, sorted by ascending id; getBlackmarketSellTotal
	 * iterates it, so it is null until setDetail has run.
	 */
	private Wares[] _wareses = null;

	// -------------------------------------------------------------------------

	public WorkshopView(Context context, AttributeSet attributes) {
		super(context, attributes);
	}

	// -------------------------------------------------------------------------

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		// Views are bound before the controller is created, so every view field is already filled
		// when the controller is constructed.
		setupViews();
		setController(new WorkshopViewController(this));
		
		//检测新手引导触发事件
		GuideManager.getInstance().triggerGuidEvent(20015 );

		// 触发新手引导-点击商店 steps -> 19
		NewBieGuideManager.getIncetance().triggerGuideEvent(4, 19);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	// -------------------------------------------------------------------------

	@Override
	public void setDetail(WorkshopModelData workshopModelData) {
		final WorkshopModelData m = workshopModelData;

		// 1.设置与商店等级无关的信息

		// 物价级别
		boolean priceTrend = m.isPriceTrend();
		double _priceLevel = m.getPriceLevel();
		BigDecimal bg = new BigDecimal(_priceLevel);
		// Rounds half-up to two decimals before display, e.g. 0.876 becomes 0.88. new
		// BigDecimal(double) takes the exact binary value, so a double sitting just below a .5
		// boundary rounds down.
		_priceLevel = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

		// 免费次数
		int _freeTimes = m.getFreeTimes();

		// 热销
		int _hotId = m.getHotId();

		// 商店等级
		int _workshopLevel = m.getWorkshopLevel();

		// 使用元宝个数
		int _useGoldNum = m.getUseGoldNum();

		// 使用元宝购买所需金币
		int _requireGold = WorkshopConstant
				.getWaresGoldByUseGoldNum(_useGoldNum);

		// 更新总金币
		int allGold = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGold();
		_tvGoldValue.setText(String.valueOf(allGold));

		// 2.设置货物相关的信息

		_wareses = m.getWaresList();

		// 对货物列表按货物种类进行排序（从小到大）
		for (int loop1 = 0; loop1 < _wareses.length - 1; loop1++) {
			// Bubble sort in place: each inner pass moves the smallest remaining id down to index
			// loop1. With ids [3,1,4,2], the first pass swaps 4/2 and then 3/1, giving [1,3,2,4].
			for (int loop2 = _wareses.length - 1; loop2 > loop1; loop2--) {
				if (_wareses[loop2 - 1].getId() > _wareses[loop2].getId()) {
					Wares temp = _wareses[loop2];
					_wareses[loop2] = _wareses[loop2 - 1];
					_wareses[loop2 - 1] = temp;
				}
			}
		}

		// Assumes at least four wares; a shorter array throws ArrayIndexOutOfBoundsException here.
		// Rows 1 to 4 show the wares in ascending id order.
		_waresView1.setDetail(_wareses[0]);
		_waresView2.setDetail(_wareses[1]);
		_waresView3.setDetail(_wareses[2]);
		_waresView4.setDetail(_wareses[3]);

		// 3.设置物价级别的表现

		if (priceTrend == true) {
			_ivPrice.setImageResource(R.drawable.arrow_asc);
		} else {
			_ivPrice.setImageResource(R.drawable.arrow_des);
		}

		// 4.设置免费次数和金币的相关表现

		if (_freeTimes != 0) {
			_tvConsumptionLabel.setText(getResources().getString(
					R.string.workshop_wares_freeTimes));
			_tvConsumptionValue.setText(String.format("%s/10", _freeTimes));
		} else {
			// 使用金币购买的提示
			final String text = String.format("%s金币", _requireGold);
			SpannableStringBuilder texSpannableStringBuilder = new SpannableStringBuilder(
					text);
			// The span covers the number but not the two-character suffix, e.g. a cost of 150
			// gives "150金币" (length 5), so characters 0 to 3 ("150") are coloured.
			ForegroundColorSpan whiteSpan = new ForegroundColorSpan(0xffffff00);
			texSpannableStringBuilder.setSpan(whiteSpan, 0,
					text.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			_tvConsumptionLabel.setText(getResources().getString(
					R.string.workshop_wares_useGoldGive));
			_tvConsumptionValue.setText(texSpannableStringBuilder);

			// （活动已减百分比）
			if (GameSetting.getInstance().getFpep() < 0F) {
				_tvGoldDeclinePerentage.setVisibility(View.VISIBLE);
				_tvGoldDeclinePerentage.setText(String.format("(活动已减%s)", Common
						.getPercent(Math.abs(GameSetting.getInstance().getFpep()))));
			} else {
				_tvGoldDeclinePerentage.setVisibility(View.INVISIBLE);
			}
		}
		_tvPriceValue.setText(String.valueOf(_priceLevel));
		_tvHotValue.setText(WorkshopConstant.getWaresNameByWaresId(_hotId));

		// 5.设置仓库容量的相关表现

		int repertoryNum = 0;
		for (int i = 0; i < _wareses.length; i++) {
			repertoryNum += _wareses[i].getRepertoryNum();
		}
		// Capacity is twice the workshop level. Level 5 with 3+2+1+1 in stock shows "7/10".
		// getRepertoryNum parses this text back.
		String repertoryNumValue = repertoryNum + "/" + (_workshopLevel * 2);
		_tvRepertoryNumValue.setText(repertoryNumValue);

		// 6.黑市VIP等级，根据不同等级显不同的按钮
		byte vipLevel = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getVipLevel();

		// Exactly one sell button is visible: VIP level 6 or above gets the black-market button,
		// every lower level gets the normal one.
		if (vipLevel >= 6) {
			_btnBlackmarketSell.setVisibility(View.VISIBLE);
			_btnNormalSell.setVisibility(View.GONE);
		} else {
			_btnBlackmarketSell.setVisibility(View.GONE);
			_btnNormalSell.setVisibility(View.VISIBLE);
		}

		// 新手引导登记
		GuideWidgetManager.getInstance().recordLocation(  703, _tvConsumptionValue );
		GuideWidgetManager.getInstance().recordLocation(  704, _tvHotValue );
		GuideWidgetManager.getInstance().recordLocation( 721, _tvPriceValue );
	}

	@Override
	public void updateGold() {
		int allGold = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getGold();
		_tvGoldValue.setText(String.valueOf(allGold));
	}

	@Override
	public void playAnimation(int count) {
		// Accepts counts 1 to 3. Each picks a matching frame animation and overlay image in the
		// switch below.
		final int _count = count;

		if (_isPlayingAnimation == false) {
			_isPlayingAnimation = true;

			// The overlay is built fresh on every call and removed when the tween ends, so nothing
			// from a previous run is reused.
			final RelativeLayout _layAnimation = new RelativeLayout(getContext());
			ImageView _ivMainAnimation = new ImageView(getContext());
			final ImageView _ivPlusAnimation = new ImageView(getContext());
			final Animation _animPlus = AnimationUtils.loadAnimation(
					getContext(), R.anim.workshop_givenum);
			AnimationDrawable _adPlus = null;

			// 0.设置布局位置
			RelativeLayout.LayoutParams lpAnimation = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			_layAnimation.setLayoutParams(lpAnimation);

			RelativeLayout.LayoutParams lpMainAnimation = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			// -1 is RelativeLayout.TRUE, so the rule centres the view in its parent.
			lpMainAnimation.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			_ivMainAnimation.setLayoutParams(lpMainAnimation);

			RelativeLayout.LayoutParams lpPlusAnimation = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			lpPlusAnimation.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
			_ivPlusAnimation.setLayoutParams(lpPlusAnimation);

			// 1.将_ivMainAnimation添加到_layAnimation当中（_ivPlusAnimation在主动画结束后添加）
			_layAnimation.addView(_ivMainAnimation);

			// 2.将_layAnimation添加到WorkshopView中
			if (_layAnimation.getParent() == null) {
				addView(_layAnimation);
			}

			// The chain ends here: once the tween finishes, the overlay is hidden at once, but its
			// removal is posted. This avoids changing the child list inside the animation
			// callback. The flag is then cleared so the next call can play.
			_animPlus.setAnimationListener(new Animation.AnimationListener() {

				// 当动画结束后，隐藏有关的组件
				@Override
				public void onAnimationEnd(Animation animation) {
					_layAnimation.setVisibility(View.GONE);
					WorkshopView.this.post(new Runnable() {
						@Override
						public void run() {
							WorkshopView.this.removeView(_layAnimation);
						}
					});
					_isPlayingAnimation = false;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationStart(Animation animation) {
				}
			});

			// 3.播放动画
			switch (_count) {
			case 1:
				_adPlus = (AnimationDrawable) getResources().getDrawable(
						R.drawable.workshop_givenum_anim1);
				_ivPlusAnimation.setImageResource(R.drawable.font_workshop_give1);
				break;
			case 2:
				_adPlus = (AnimationDrawable) getResources().getDrawable(
						R.drawable.workshop_givenum_anim2);
				_ivPlusAnimation.setImageResource(R.drawable.font_workshop_give2);
				break;
			case 3:
				_adPlus = (AnimationDrawable) getResources().getDrawable(
						R.drawable.workshop_givenum_anim3);
				_ivPlusAnimation.setImageResource(R.drawable.font_workshop_give3);
				break;
			}

			// When the frame animation ends, the plus image is added and the tween started. That
			// sequences the two stages without timers.
			final ListenAnimationDrawable _ldPlus = new ListenAnimationDrawable(
					_adPlus) {
				@Override
				protected void onAnimationEnd() {
					_layAnimation.addView(_ivPlusAnimation);
					_ivPlusAnimation.startAnimation(_animPlus);
				}
			};
			_ivMainAnimation.setBackgroundDrawable(_ldPlus);

			// Starting is posted so it runs after the overlay has been attached. Stopping first
			// makes a running drawable restart from frame one.
			_ivMainAnimation.post(new Runnable() {
				@Override
				public void run() {
					if (_ldPlus.isRunning() == true) {
						_ldPlus.stop();
					}
					_ldPlus.start();
				}
			});

		}
	}

	@Override
	public void setNormalSellButtonOnClickListener(OnClickListener l) {
		final OnClickListener listener = l;
		// The controller supplies the listener; the button only forwards clicks.
		_btnNormalSell.setOnClickListener(listener);
	}

	@Override
	public void setBlackmarketSellButtonClickListener(OnClickListener l) {
		final OnClickListener listener = l;
		_btnBlackmarketSell.setOnClickListener(listener);
	}

	// -------------------------------------------------------------------------

	@Override
	public int getRepertoryNum() {
		// Precondition: setDetail must already have written "n/m"; without a "/" indexOf returns
		// -1 and substring throws.
		String repertoryNum = _tvRepertoryNumValue.getText().toString();
		repertoryNum = repertoryNum.substring(0, repertoryNum.indexOf("/"));
		return Integer.parseInt(repertoryNum);
	}

	@Override
	public int getBlackmarketSellTotal() {
		// The hot id and grade are read from the current model, while the wares and their stock
		// come from _wareses as of the last setDetail.
		WorkshopModelData m = GameModel.getInstance().getModelDataRoot()
				.getWorkshopModelData();
		int accountGradeLevel = m.getAccountGradeLevel();
		int hotId = m.getHotId();

		// 根据黑市售卖的规则进行计算
		int totalPrice = 0;
		for (Wares w : _wareses) {
			boolean isHot = false;
			if (hotId == w.getId()) {
				isHot = true;
			}
			// The unit price comes from the ware level, account grade, a fixed 2.0 argument and
			// whether it is the hot item.
			double unitPrice = WorkshopConstant.getWaresUnitPrice(
					w.getWaresLevel(), accountGradeLevel,
					2.0, isHot);
			// The result is truncated per ware before summing, e.g. 12.5 × 3 adds 37, not 37.5.
			totalPrice += (int) (unitPrice * (double) w.getRepertoryNum());
		}
		return totalPrice;
	}

	@Override
	public int getNormalSellTotal() {
		// Each row computes its own sale value; this only adds the four together.
		int total = _waresView1.getSell() + _waresView2.getSell()
				+ _waresView3.getSell() + _waresView4.getSell();
		return total;
	}

	@Override
	public boolean isUseGold() {
		return _ckUseGold.isChecked();
	}

	// -------------------------------------------------------------------------

	/**
	 * 关联视图的组件
	 */
	private void setupViews() {
		_tvPriceLabel = (TextView) findViewById(R.id.workshop_tvPriceLabel);
		_tvPriceValue = (TextView) findViewById(R.id.workshop_tvPriceValue);
		_ivPrice = (ImageView) findViewById(R.id.workshop_ivPrice);
		_tvHotLabel = (TextView) findViewById(R.id.workshop_tvHotLabel);
		_tvHotValue = (TextView) findViewById(R.id.workshop_tvHotValue);
		_tvHotSuffix = (TextView) findViewById(R.id.workshop_tvHotSuffix);
		_tvRepertoryNumLabel = (TextView) findViewById(R.id.workshop_tvRepertoryNumLabel);
		_tvRepertoryNumValue = (TextView) findViewById(R.id.workshop_tvRepertoryNumValue);
		_tvConsumptionLabel = (TextView) findViewById(R.id.workshop_tvConsumptionLabel);
		_tvConsumptionValue = (TextView) findViewById(R.id.workshop_tvConsumptionValue);
		_tvGoldDeclinePerentage = (TextView) findViewById(R.id.workshop_tvGoldDeclinePercentage);
		_ckUseGold = (CheckBox) findViewById(R.id.workshop_ckUseGold);
		_tvUseGoldLabel = (TextView) findViewById(R.id.workshop_tvUseGoldLabel);
		
		// A zero pay point hides the use-gold checkbox and label. INVISIBLE keeps their layout
		// space, and isUseGold still reads the checkbox state.
		if(ServerInfo.setting.other.getPayPoint(5) == 0)
		{
			//隐藏使用金币选项
			_ckUseGold.setVisibility(View.INVISIBLE);
			_tvUseGoldLabel.setVisibility(View.INVISIBLE);
		}
		
		_tvGoldLabel = (TextView) findViewById(R.id.workshop_tvGoldLabel);
		_tvGoldValue = (TextView) findViewById(R.id.workshop_tvGoldValue);
		_waresView1 = (WaresView) findViewById(R.id.workshop_wares1);
		_waresView2 = (WaresView) findViewById(R.id.workshop_wares2);
		_waresView3 = (WaresView) findViewById(R.id.workshop_wares3);
		_waresView4 = (WaresView) findViewById(R.id.workshop_wares4);
		_btnNormalSell = (Button) findViewById(R.id.workshop_btnNormalSell);
		_btnBlackmarketSell = (Button) findViewById(R.id.workshop_btnBlackmarketSell);

		_tvPriceLabel.getPaint().setFakeBoldText(true);

		_tvHotLabel.getPaint().setFakeBoldText(true);
		_tvHotValue.getPaint().setFakeBoldText(true);
		_tvHotSuffix.getPaint().setFakeBoldText(true);

		_tvRepertoryNumLabel.getPaint().setFakeBoldText(true);
		_tvRepertoryNumValue.getPaint().setFakeBoldText(true);

		_tvConsumptionLabel.getPaint().setFakeBoldText(true);
		_tvConsumptionValue.getPaint().setFakeBoldText(true);

		_tvUseGoldLabel.getPaint().setFakeBoldText(true);

		_tvGoldLabel.getPaint().setFakeBoldText(true);
		_tvGoldValue.getPaint().setFakeBoldText(true);

		// Each row gets a back reference to this view so it can call into it.
		_waresView1.setWorkshopView(this);
		_waresView2.setWorkshopView(this);
		_waresView3.setWorkshopView(this);
		_waresView4.setWorkshopView(this);
		// For this build, HD mode sets button text to 8 dip, otherwise to 10 raw pixels, which
		// does not scale with screen density.
		if (UnionSet.isVietnamVersion) {
			if (ClientConfig.isHighDefinitionMode()) {
				_btnNormalSell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
				_btnBlackmarketSell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
			} else {
				_btnNormalSell.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
				_btnBlackmarketSell
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 10);
			}
		}
	}
}
