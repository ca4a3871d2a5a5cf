/*
 * Shows the result of one exam answer round: the total score and one of two messages. After
 * inflation it finds its children and attaches a ResultViewController, which sets the listeners on
 * the top and return buttons.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;

public class ResultView extends GameViewBase<IResultView> implements IResultView {

	private TextView _tvScore= null;
	private TextView _tvResult = null;
	private Button _btnTop= null;
	private Button _btnReturn= null;
	public ResultView(Context context) {
		super(context);
	}
	public ResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ResultView(Context context, AttributeSet attrs, int defStyle) {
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
		setController(new ResultViewController(this));
		
	}
	private void setupViews() {
		_tvScore = (TextView) findViewById(R.id.examResult_tvScore);
		_tvResult = (TextView) findViewById(R.id.examResult_tvResult);
		_btnTop = (Button) findViewById(R.id.examResult_btnTop);
		_btnReturn = (Button) findViewById(R.id.examResult_btnReturn);
	}
	@Override
	public void update(int value) {
		_tvScore.setText(String.format("本次答题总分为：%1$s", GameModel.getInstance().getModelDataRoot().getExamModelData().getScoreTotal()));
		if (value == 1)
			_tvResult.setText("恭喜您成功刷新今日答题最高总分！");
		else
			_tvResult.setText("很遗憾您没能刷新今日答题最高总分");
		
	}
	@Override
	public void setTopButtonOnClickListener(View.OnClickListener l) {
		_btnTop.setOnClickListener(l);
	}
	@Override
	public void setReturnButtonOnClickListener(View.OnClickListener l) {
		_btnReturn.setOnClickListener(l);
	}
}
