/*
 * Lets the player enter a new kingdom title. After inflation it finds the close icon, text field,
 * confirm button and labels, gives the border label an outlined bold paint, and shows the current
 * title read from KingDetailModelData. It then attaches its controller, which reads the entered
 * text through getTitle and wires the close and confirm buttons through the two setters.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightTitleView extends GameViewBase<IKindomFightTitleView> implements IKindomFightTitleView {
	private TextView _tvTitleBorder = null;
	private EditText _etTitle = null;
	private ImageView _ivClose = null;
	private Button _btnConfirm = null;
	private TextView _tvCurrentTitle = null;

	public KindomFightTitleView(Context context) {
		super(context);
	}

	public KindomFightTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KindomFightTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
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
		setupViews();
		setController(new KindomFightTitleViewController(this));
	}

	private void setupViews() {
		_ivClose = (ImageView) findViewById(R.id.kindomFightTitle_ivClose);
		_etTitle = (EditText) findViewById(R.id.kindomFight_etTitle);
		_tvTitleBorder = (TextView) findViewById(R.id.kindomFightTitle_tvTitleBorder);
		// A stroke width of 3 with STROKE style and fake bold draws this label's text as a thick
		// outline instead of filled glyphs.
		_tvTitleBorder.getPaint().setStrokeWidth(3f);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.STROKE);
		_btnConfirm = (Button) findViewById(R.id.kindomFight_btnConfirm);
		_tvCurrentTitle = (TextView) findViewById(R.id.kindomFight_tvCurrentTitle);
		// The current title is read once, at inflation; later model changes don't refresh this
		// label.
		_tvCurrentTitle.setText(String.format("当前国号为：%1$s", GameModel.getInstance().getModelDataRoot()
				.getKingDetailModelData().getKingTitle()));
	}

	@Override
	public void setCloseButtonOnClickListener(OnClickListener l) {
		_ivClose.setOnClickListener(l);
	}

	@Override
	public void setConfirmButtonOnClickListener(OnClickListener l) {
		_btnConfirm.setOnClickListener(l);
	}

	@Override
	public String getTitle() {
		// Returns the field's text as typed, without trimming, so an empty field yields "".
		return _etTitle.getText().toString();
	}

}
