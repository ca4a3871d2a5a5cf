/*
 * Displays one slot on the mine-fight map: a background, a kingdom flag placed by level, a
 * headcount label, and marker icons that callers toggle on and off. Child views are looked up once
 * after inflation, so the display setters depend on the layout having finished inflating first.
 * setData records the slot's id, level, kingdom and relationship array, and the kingdom setter
 * then uses the stored level to position the flag and to decide whether to show the player's
 * own-position highlight. Position on the map is read back from the AbsoluteLayout parameters the
 * view was placed with.
 */
package com.pelmebex.sanguo.view.mineFight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.ScaleableGameViewBase;

public class MineFightInfoView extends
		ScaleableGameViewBase<IMineFightInfoView> implements IMineFightInfoView {

	private static final String TAG = MineFightInfoView.class.getSimpleName();

	private int _id;
	private int _kindomId;
	private int _level;
	/**
	 * Kept by reference as passed to setData and returned unchanged by getRelationship.
	 */
	private int[] _relationship;

	private ImageView _ivBg = null;// 背景
	private ImageView _ivFlag = null;// 国家标记
	private ImageView _ivSelected = null;// 自己所在位置效果
	private ImageView _ivMove = null; // 正在移动标记
	private ImageView _ivRaid = null; // 掠夺标记
	private ImageView _ivDisturb = null; // 骚扰标记
	private ImageView _ivDouble = null; // 双倍标记
	private TextView _tvNumberBorder = null;
	private TextView _tvNumber = null;
	private int _playerId;

	public MineFightInfoView(Context context) {
		super(context);
	}

	public MineFightInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
		// Children exist only after inflation, so the view fields stay null until this runs.
		setupViews();
	}

	private void setupViews() {
		_ivBg = (ImageView) findViewById(R.id.mineFightInfo_ivBg); // 背景
		_ivFlag = (ImageView) findViewById(R.id.mineFightInfo_ivFlag); // 国家标志
		_ivSelected = (ImageView) findViewById(R.id.mineFightInfo_ivSelected);
		_ivMove = (ImageView) findViewById(R.id.mineFightInfo_ivMove);
		_ivRaid = (ImageView) findViewById(R.id.mineFightInfo_ivRaid);
		_ivDisturb = (ImageView) findViewById(R.id.mineFightInfo_ivDisturb);
		_ivDouble = (ImageView) findViewById(R.id.mineFightInfo_ivDouble);

		_tvNumberBorder = (TextView) findViewById(R.id.mineFightInfo_tvNumberBorder);
		// Drawn filled and stroked two pixels wide with fake bold, giving a thicker copy of the
		// text that _tvNumber also shows.
		_tvNumberBorder.getPaint().setStrokeWidth(2);
		_tvNumberBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvNumberBorder.getPaint().setFakeBoldText(true);
		_tvNumber = (TextView) findViewById(R.id.mineFightInfo_tvNumber);
		_tvNumber.getPaint().setFakeBoldText(true);

		// 设置8号字
		if (ClientConfig.isOver1280X800()) {
			_tvNumberBorder.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8.0F);
			_tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, 8.0F);
		}
	}

	@Override
	public void setBgImg(int bgId) {
		_ivBg.setBackgroundResource(bgId);
	}

	@Override
	public void setData(int mineFightInfoId, int mineFightInfoLv,
			int kingdomId, int[] relationship) {
		_id = mineFightInfoId;
		_level = mineFightInfoLv;
		// _level must be assigned before setKindomId, which indexes the flag layout tables by it;
		// setting the kingdom first would place the flag for the previous level.
		setKindomId(kingdomId);
		_relationship = relationship;
	}

	@Override
	public int getMineFightInfoId() {
		return _id;
	}

	@Override
	public void setKindomId(int kindomId) {
		this._kindomId = kindomId;
		switch (this._kindomId) {
		case 0:
		case 1:
		case 2:
			// Only ids 0 to 2 have a flag drawable; any other id clears the flag to transparent.
			this._ivFlag
					.setBackgroundResource(MineFightConstant.FLAG_KINDOM[this._kindomId]);
			break;
		default:
			this._ivFlag.setBackgroundColor(Color.TRANSPARENT);
			break;
		}
		// Pixel type 1 uses the 480x320 offsets and every other type the 800x480 ones; a _level
		// outside 0 to 5 throws ArrayIndexOutOfBoundsException.
		switch (ClientConfig.getPixelsType()) {
		case 1:// 480×320
			this._ivFlag
					.setLayoutParams(MineFightConstant.FLAG_LP_480x320[_level]);
			break;

		case 2:
		case 3:
			this._ivFlag
					.setLayoutParams(MineFightConstant.FLAG_LP_800x480[_level]);
			break;
		default:
			this._ivFlag
					.setLayoutParams(MineFightConstant.FLAG_LP_800x480[_level]);
			break;
		}

		// 自己所在的位置，而且等级为0，显示选中效果
		byte myKindom = GameModel.getInstance().getModelDataRoot()
				.getPlayerInfoData().getKindomId();
		// The byte kingdom id widens to int for the comparison; the highlight shows only at level
		// 0 of the player's own kingdom, so kingdom 1 at level 2 stays hidden even for a kingdom-1
		// player.
		if (this._kindomId == myKindom && _level == 0) {
			this._ivSelected.setVisibility(View.VISIBLE);
		} else {
			this._ivSelected.setVisibility(View.GONE);
		}
	}

	@Override
	public int getKindomId() {
		return this._kindomId;
	}

	@Override
	public int getLevel() {
		return this._level;
	}

	@Override
	public int[] getRelationship() {
		return _relationship;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false never intercepts, so touches go on to the child views.
		return false;
	}

	@Override
	public void setPlayerId(int playerId) {
		_playerId = playerId;
	}

	@Override
	public int getPlayerId() {
		return _playerId;
	}

	@Override
	public void showMove() {
		_ivMove.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenMove() {
		_ivMove.setVisibility(View.GONE);
	}

	@Override
	public void showRaid() {
		_ivRaid.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenRaid() {
		_ivRaid.setVisibility(View.GONE);
	}

	@Override
	public void showDisturb() {
		_ivDisturb.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenDisturb() {
		_ivDisturb.setVisibility(View.GONE);
	}

	@Override
	public void showNumber(int number) {
		// Both labels get the same text, e.g. 12 becomes "12人".
		_tvNumber.setText(String.format("%s人", number));
		_tvNumberBorder.setText(String.format("%s人", number));
	}

	@Override
	public void hiddenNumber() {
		// Clearing the text leaves the labels' visibility unchanged; only their content is
		// emptied.
		_tvNumber.setText("");
		_tvNumberBorder.setText("");
	}

	@Override
	public void showDouble() {
		_ivDouble.setVisibility(View.VISIBLE);
	}

	@Override
	public void hiddenDouble() {
		_ivDouble.setVisibility(View.GONE);
	}

	@Override
	public int getX_2() {
		// Reads the x offset from the AbsoluteLayout parameters; the cast throws if the view was
		// given parameters of another type.
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
		return lp.x;
	}

	@Override
	public int getY_2() {
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) getLayoutParams();
		return lp.y;
	}
}
