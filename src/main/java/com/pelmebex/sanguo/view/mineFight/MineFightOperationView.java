/*
 * A slide-out panel for the mine fight screen shows attack, defense and win-streak boost layers,
 * the move and mine cooldowns, the mining charge, the defense win streak and two inspire buttons
 * (gold and jungong). onFinishInflate looks up the child views and then creates a
 * MineFightOperationViewController, which installs the click listeners through the setters here.
 * The counters _atkNum, _defNum and _winNum are set by initBoost and then raised one at a time by
 * updateBoost. _winValue is kept so the streak line can be redrawn when _winNum changes. toggle
 * slides the panel in or out and flips _isOpen only when the animation ends.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.FlickerText;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

/**
 * 攻/防/连胜界面
 * 
 */
public class MineFightOperationView extends
		GameViewBase<IMineFightOperationView> implements
		IMineFightOperationView {

	/** 攻击层数 */
	private int _atkNum;
	/** 防御层数 */
	private int _defNum;
	/** 防御连胜层数 */
	private int _winNum;
	/** 当前防御连胜次数 */
	private int _winValue;

	/**
	 * Outlined copies of the three layer numbers; setupViews gives their paint a 3px
	 * fill-and-stroke so they draw as a border behind the plain number views.
	 */
	private FlickerText _tvAttackBorder = null;
	private FlickerText _tvDefineBorder = null;
	private FlickerText _tvContinuousBorder = null;

	private FlickerText _tvAttack = null;
	private TextView _tvAttackLabel = null;
	private FlickerText _tvDefine = null;
	private TextView _tvDefineLabel = null;
	private FlickerText _tvContinuous = null;
	private TextView _tvContinuousLabel = null;

	TextView _tvWill = null;
	private TextView _tvDefineContinuous = null;

	private ImageView _btnSwitch = null;
	private TextView _tvMoveCD = null;
	private TextView _tvMineCD = null;
	private TextView _tvInspireCD = null;
	private TextView _tvGoldInspire = null;
	private TextView _tvJungongInspire = null;
	private Button _btnGoldInspire = null;
	private Button _btnJungongInspire = null;

	/**
	 * Flipped only in toggle's onAnimationEnd, so it describes the panel's position before any
	 * slide that is still running.
	 */
	private boolean _isOpen = true;
	/**
	 * Read by the controller's inspire click handlers; while it is false, a boost is allowed only
	 * when hasBoostCD reports no cooldown.
	 */
	private boolean _canBoost = true;

	public MineFightOperationView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public MineFightOperationView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MineFightOperationView(Context context) {
		super(context);

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The child views must be looked up before the controller exists, because it installs
		// listeners on _btnSwitch and the inspire buttons when the view is attached.
		setupViews();

		setController(new MineFightOperationViewController(this));
	}

	/**
	 * 设置开关按钮的onclick事件监听器
	 * 
	 * @see View.OnClickListener
	 * @param l
	 */
	public void setSwitchButtonOnClickListener(OnClickListener l) {
		_btnSwitch.setOnClickListener(l);
	}

	/**
	 * 设置金币鼓舞按钮的onclick事件监听器
	 * 
	 * @see View.OnClickListener
	 * @param l
	 */
	public void setGoldInspireButtonOnClickListener(OnClickListener l) {
		_btnGoldInspire.setOnClickListener(l);
	}

	/**
	 * 设置军功鼓舞按钮的onclick事件监听器
	 * 
	 * @see View.OnClickListener
	 * @param l
	 */
	public void setJungongInspireButtonOnClickListener(OnClickListener l) {
		_btnJungongInspire.setOnClickListener(l);
	}

	/**
	 * 收起或打开
	 * 
	 */
	public void toggle() {
		// Slide distance is 180dp converted to pixels; pixel type 1 uses a fixed 190px offset
		// instead.
		int w = ClientConfig.dip2px(180);
		TranslateAnimation ta = null;
		switch (ClientConfig.getPixelsType()) {
		case 1:
			if (_isOpen)
				ta = new TranslateAnimation(0, -190, 0, 0);
			else
				ta = new TranslateAnimation(0, 190, 0, 0);
			break;
		default:
			if (_isOpen)
				ta = new TranslateAnimation(0, -w, 0, 0);
			else
				ta = new TranslateAnimation(0, w, 0, 0);
			break;
		}
		ta.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			// The translation only moves the drawing, so at the end the real margins are set and
			// the animation is cleared. When it was open, the left margin becomes -dip2px(180), or
			// -185px on pixel type 1. When it was closed, both left and top become dip2px(5).
			public void onAnimationEnd(Animation animation) {
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
						getLayoutParams());

				int left = ClientConfig.dip2px(180);
				int top = ClientConfig.dip2px(5);

				if (_isOpen) {
					switch (ClientConfig.getPixelsType()) {
					case 1:
						layout.setMargins(-185, 5, 0, 0);
						break;
					default:
						layout.setMargins(-left, top, 0, 0);
						break;
					}

				} else
					layout.setMargins(top, top, 0, 0);
				setLayoutParams(layout);

				clearAnimation();
				// Re-enabled here after being disabled before startAnimation, then _isOpen is
				// flipped so the next toggle goes the other way.
				setEnabled(true);
				_isOpen = !_isOpen;
			}
		});
		ta.setDuration(700);
		// Fill-after keeps the translated frame on screen until onAnimationEnd replaces it with
		// the new margins.
		ta.setFillAfter(true);
		setEnabled(false);
		startAnimation(ta);
	}

	/**
	 * 更新进攻移动cd
	 * 
	 * @param moveCD
	 */
	public void updateMoveCD(Spanned moveCD) {
		_tvMoveCD.setText(moveCD);
	}

	/**
	 * 更新挖矿cd
	 * 
	 * @param mineCD
	 */
	public void updateMineCD(Spanned mineCD) {
		_tvMineCD.setText(mineCD);
	}

	/**
	 * 更新挖矿蓄力
	 * 
	 * @param num
	 */
	public void updateWill(int num) {
		// Any value other than 4 shows progress, for example num 2 gives "2/4" in red. Exactly 4
		// shows the green attack/defense bonus text instead.
		if (num != 4) {
			_tvWill.setText(Html.fromHtml(String.format(
					"挖矿蓄力:<font color='#fd2222'>%1$s/4(挖矿增加)</font>", num)));
		} else {
			_tvWill.setText(Html
					.fromHtml("挖矿蓄力:<font color='#1feb01'>攻防+10%(进攻时)</font>"));
		}
	}

	/**
	 * 初始化攻防鼓舞层数
	 * 
	 * @param atkNum
	 * @param defNum
	 * @param winNum
	 */
	public void initBoost(int atkNum, int defNum, int winNum) {
		// Only stores the counters and redraws them, with no flicker or toast. The streak label
		// uses integer division by 5, so 7 layers show "连胜+1" and 10 show "+2".
		_atkNum = atkNum;
		_defNum = defNum;
		_winNum = winNum;
		_tvAttackBorder.setText(String.valueOf(_atkNum));
		_tvAttack.setText(String.valueOf(_atkNum));
		_tvAttackLabel.setText("攻击+" + _atkNum + "%");
		_tvDefineBorder.setText(String.valueOf(_defNum));
		_tvDefine.setText(String.valueOf(_defNum));
		_tvDefineLabel.setText("防御+" + _defNum + "%");
		_tvContinuousBorder.setText(String.valueOf(_winNum));
		_tvContinuous.setText(String.valueOf(_winNum));
		_tvContinuousLabel.setText("连胜+" + (_winNum / 5));
	}

	/**
	 * 更新攻防鼓舞UI
	 * 
	 * @param boostType
	 *            0攻击,1防御,2连胜
	 */
	public void updateBoost(int boostType) {
		// Each known type adds one layer, flickers both number views and shows a toast. Any other
		// value shows the failure toast and leaves every counter unchanged.
		switch (boostType) {
		case 0:
			_atkNum++;
			_tvAttackBorder.mustFlicker(String.valueOf(_atkNum));
			_tvAttack.mustFlicker(String.valueOf(_atkNum));
			_tvAttackLabel.setText("攻击+" + _atkNum + "%");

			ToastMgr.getInstance().showToast(
					"<font color='green'>攻击层数+1</font>");
			break;
		case 1:
			_defNum++;
			_tvDefineBorder.mustFlicker(String.valueOf(_defNum));
			_tvDefine.mustFlicker(String.valueOf(_defNum));
			_tvDefineLabel.setText("防御+" + _defNum + "%");

			ToastMgr.getInstance().showToast(
					"<font color='green'>防御层数+1</font>");
			break;
		case 2:
			_winNum++;
			_tvContinuousBorder.mustFlicker(String.valueOf(_winNum));
			_tvContinuous.mustFlicker(String.valueOf(_winNum));
			_tvContinuousLabel.setText("连胜+" + (_winNum / 5));

			ToastMgr.getInstance().showToast(
					"<font color='green'>连胜层数+1，每5层最大防御连胜数+1</font>");
			// 提升层数，更新连胜数
			updateDefineContinuous(_winValue);
			break;
		default:
			ToastMgr.getInstance().showToast("<font color='red'>鼓舞失败</font>");
			break;
		}
	}

	/**
	 * 更新鼓舞CD-剩余时间
	 * 
	 * @param html
	 */
	public void updateBoostCD(String html) {
		// An empty string here clears the cooldown; hasBoostCD treats any non-empty text as a
		// running cooldown.
		_tvInspireCD.setText(Html.fromHtml(html));
	}

	/**
	 * 防御连胜
	 * 
	 * @param defenseCount
	 *            连胜次数
	 */
	public void updateDefineContinuous(int defenseCount) {
		// Stores the count so a later streak boost can redraw the line without a new value from
		// the caller.
		_winValue = defenseCount;
		int maxValue = MineFightConstant.getWinMax(_winNum);
		_tvDefineContinuous.setText("防御连胜:" + _winValue + "/" + maxValue);
	}

	/**
	 * 设置是否能鼓舞
	 * 
	 * @param canBoost
	 */
	public void setCanBoost(boolean canBoost) {
		_canBoost = canBoost;
	}

	/**
	 * 是否能鼓舞
	 * 
	 * @return
	 */
	public boolean canBoost() {
		return _canBoost;
	}

	/**
	 * 初始化view
	 * 
	 * @see FlickerText
	 */
	private void setupViews() {
		// 初始化
		_tvAttackBorder = (FlickerText) findViewById(R.id.mineFightOperation_tvAttackBorder);
		// Fill-and-stroke with a 3px stroke and fake bold thickens the glyphs so this view works
		// as an outline behind the same number.
		_tvAttackBorder.getPaint().setStrokeWidth(3);
		_tvAttackBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvAttackBorder.getPaint().setFakeBoldText(true);

		_tvDefineBorder = (FlickerText) findViewById(R.id.mineFightOperation_tvDefineBorder);
		_tvDefineBorder.getPaint().setStrokeWidth(3);
		_tvDefineBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvDefineBorder.getPaint().setFakeBoldText(true);

		_tvContinuousBorder = (FlickerText) findViewById(R.id.mineFightOperation_tvContinuousBorder);
		_tvContinuousBorder.getPaint().setStrokeWidth(3);
		_tvContinuousBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvContinuousBorder.getPaint().setFakeBoldText(true);

		_btnSwitch = (ImageView) findViewById(R.id.mineFightOperation_btnSwitch);
		_tvMoveCD = (TextView) findViewById(R.id.mineFightOperation_tvMove);
		_tvMineCD = (TextView) findViewById(R.id.mineFightOperation_tvMine);
		_tvInspireCD = (TextView) findViewById(R.id.mineFightOperation_tvInspireCD);

		_tvWill = (TextView) findViewById(R.id.mineFightOperation_tvWill);
		_tvDefineContinuous = (TextView) findViewById(R.id.mineFightOperation_tvDefineContinuous);
		_tvGoldInspire = (TextView) findViewById(R.id.mineFightOperation_tvGoldInspire);
		_tvJungongInspire = (TextView) findViewById(R.id.mineFightOperation_tvJungongInspire);
		_btnGoldInspire = (Button) findViewById(R.id.mineFightOperation_btnGoldInspire);
		// The gold inspire button is hidden, but keeps its space, when the pay point setting read
		// with key 5 is 0.
		if (ServerInfo.setting.other.getPayPoint(5) == 0) {
			_btnGoldInspire.setVisibility(View.INVISIBLE);
		}
		_btnJungongInspire = (Button) findViewById(R.id.mineFightOperation_btnJungongInspire);

		_tvAttack = (FlickerText) findViewById(R.id.mineFightOperation_tvAttack);
		_tvAttackLabel = (TextView) findViewById(R.id.mineFightOperation_tvAttackLabel);
		_tvDefine = (FlickerText) findViewById(R.id.mineFightOperation_tvDefine);
		_tvDefineLabel = (TextView) findViewById(R.id.mineFightOperation_tvDefineLabel);
		_tvContinuous = (FlickerText) findViewById(R.id.mineFightOperation_tvContinuous);
		_tvContinuousLabel = (TextView) findViewById(R.id.mineFightOperation_tvContinuousLabel);

		// The fixed "10金币" matches the gold check in the controller, which needs at least 10 gold
		// before it sends the request.
		_tvGoldInspire.setText("10金币");
		_tvJungongInspire.setText(MineFightConstant.getInspireJungong()
				+ "军功");

		// 越南语版本做点调整
		if (UnionSet.isVietnamVersion) {
			// High definition mode sizes these texts in sp (6 for buttons, 7 for labels).
			// Otherwise it uses raw pixels (8 and 9).
			if (ClientConfig.isHighDefinitionMode()) {
				// 按钮字体大小
				_btnJungongInspire.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						6 );
				_btnGoldInspire.setTextSize(TypedValue.COMPLEX_UNIT_SP, 6);
				// 防御连胜文本字体大小
				_tvDefineContinuous.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						7);
				// 挖矿文本字体大小
				_tvMineCD.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				// 移动文本字体大小
				_tvMoveCD.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				// 连胜文字大小
				_tvContinuousLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
						7);
				// 防御文字大小
				_tvDefineLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
				// 攻击文字大小
				_tvAttackLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
			} else {
				// 按钮字体大小
				_btnJungongInspire.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						8);
				_btnGoldInspire.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8);
				// 防御连胜文本字体大小
				_tvDefineContinuous.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						9);
				// 挖矿文本字体大小
				_tvMineCD.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
				// 移动文本字体大小
				_tvMoveCD.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
				// 连胜文字大小
				_tvContinuousLabel
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
				// 防御文字大小
				_tvDefineLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
				// 攻击文字大小
				_tvAttackLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 9);
			}
		}

	}
	public boolean hasBoostCD() {
		// The cooldown is judged only from the displayed text, so it counts as running until
		// updateBoostCD sets an empty string.
		return !"".equals(_tvInspireCD.getText().toString());
	}
	public boolean isBoostMaximum() {
		// True only when all three layer counts are exactly 10.
		return _atkNum == 10 && _defNum == 10 && _winNum == 10;
	}



}
