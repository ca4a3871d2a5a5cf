/*
 * Dialog view in which the player types a person's name for one office. When inflation finishes it
 * looks up its widgets and attaches a KingCompetitionDialogViewController, which supplies button
 * listeners through the setters. setNewValue records the ranking index and shows the prompt with
 * the title from KingCompetitionConstant.getOffcialTitle. The controller reads the input back
 * through getContent and getRankingIndex, and _view keeps the owning competition view for it.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;

public class KingCompetitionDialogView extends GameViewBase<IKingCompetitionDialogView> implements IKingCompetitionDialogView{
	
	private TextView _tvLabel = null;
	private Button _btnSubmit = null;
	private Button _btnCancel = null;
	private EditText _etContent = null;
	/**
	 * Stays null until setIKingCompetitionView is called.
	 */
	private IKingCompetitionView _view = null;
	
	/**
	 * Is 0, the king's index, until setNewValue is called.
	 */
	private int _rankingIndex;
	public KingCompetitionDialogView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KingCompetitionDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KingCompetitionDialogView(Context context) {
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
		// The widgets are looked up before the controller is attached; until setupViews runs, the
		// button setters and setNewValue would dereference null fields.
		setupViews();
		setController(new KingCompetitionDialogViewController(this));
	}

	private void setupViews() {
		_tvLabel = (TextView) findViewById(R.id.kingCompetitionDialog_tvLabel);
		_btnSubmit = (Button) findViewById(R.id.kingCompetitionDialog_btnSubmit);
		_btnCancel = (Button) findViewById(R.id.kingCompetitionDialog_btnCancel);
		_etContent = (EditText) findViewById(R.id.kingCompetitionDialog_etContent);
	}
	
	@Override
	public void setSubmitButtonOnClickListener(OnClickListener onClickListener) {
		_btnSubmit.setOnClickListener(onClickListener);
	}

	@Override
	public void setCancelButtonOnClickListener(OnClickListener onClickListener) {
		_btnCancel.setOnClickListener(onClickListener);
	}

	@Override
	public void setNewValue(int rankingIndex) {
		this._rankingIndex = rankingIndex;
		// Example: rankingIndex 1 gives the prompt "请输入左丞相姓名：".
		_tvLabel.setText(String.format("请输入%s姓名：", KingCompetitionConstant.getOffcialTitle(rankingIndex)));
	}
	
	@Override
	public int getRankingIndex() {
		return _rankingIndex;
	}
	
	@Override
	public String getContent() {
		// Returns the raw text, neither trimmed nor checked, so it may be empty.
		return _etContent.getText().toString();
	}

	@Override
	public void setIKingCompetitionView(IKingCompetitionView iKingCompetitionView) {
		this._view = iKingCompetitionView;
	}

	@Override
	public IKingCompetitionView getKingCompetitionView() {
		return _view;
	}

}
