/*
 * Shows an exam screen that switches between an idle panel, with daily attempt count and best
 * scores, and a question panel with three answer buttons; update drives the switch from
 * ExamModelData. After inflation it creates its ExamViewController, which fills in the listener
 * setters exposed here. Answer selection is kept as Boolean tags on the three buttons: choose sets
 * them and getChoose reads them back. While attached it receives time ticks that count down the
 * score shown for the current question; detaching stops the ticks and posts message -654.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.TimeTickTask;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.view.GameViewBase;

public class ExamView extends GameViewBase<IExamView> implements IExamView,TimeTickTask.TimeTickListener {
	private LinearLayout _layExamDescription = null;
	// 试题部分
	private LinearLayout _layExamQuestion = null;
	private TextView _tvQuestionId = null;
	private TextView _tvQuestionContent = null;
	private Button _rbtnOptionA = null;
	private Button _rbtnOptionB = null;
	private Button _rbtnOptionC = null;
	private Button _btnSubmit = null;
	private LinearLayout _layExamProgress = null;
	// 操作部分
	private LinearLayout _layExamOperation = null;
	private TextView _tvExamNum = null;
	private TextView _tvScoreMax = null;
	private TextView _tvScoreMaxHistroy = null;
	// 答题中部分
	private TextView _tvProgress = null;
	private TextView _tvScore = null;
	private TextView _tvCurrentScore = null;
	/**
	 * Countdown for the current question's score: update resets it to 105 minus the model's lost
	 * time, and onTimeTick lowers it by one per tick with a floor of 30. It is always shown capped
	 * at 100.
	 */
	private int lost;
	private Button _btnBegin = null;
	private Button _btnTop = null;
	private Button _btnReward = null;

	public ExamView(Context context) {
		super(context);
	}

	public ExamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ExamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Paired with the removal in onDetachedFromWindow, so a detached view stops receiving
		// ticks.
		GameMain.getInstance().addTimeTickListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		GameMain.getInstance().removeTimeTickListener(this);
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-654));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		// setupViews runs first so the button fields used by the controller's listener setters are
		// already found.
		setController(new ExamViewController(this));
	}

	private void setupViews() {
		_layExamDescription = (LinearLayout) this.findViewById(R.id.layExamDescription);
		// 题目部分
		_layExamQuestion = (LinearLayout) this.findViewById(R.id.layExamQuestion);
		_tvQuestionId = (TextView) this.findViewById(R.id.exam_tvQuestionId);
		_tvQuestionContent = (TextView) this.findViewById(R.id.exam_tvQuestionContent);
		_rbtnOptionA = (Button) this.findViewById(R.id.exam_rbtnOptionA);
		_rbtnOptionB = (Button) this.findViewById(R.id.exam_rbtnOptionB);
		_rbtnOptionC = (Button) this.findViewById(R.id.exam_rbtnOptionC);
		// Every option starts with a false tag because getChoose casts each tag to Boolean, and a
		// missing tag would fail on unboxing.
		_rbtnOptionA.setTag(false);
		_rbtnOptionB.setTag(false);
		_rbtnOptionC.setTag(false);
		_btnSubmit = (Button) this.findViewById(R.id.exam_btnSubmit);
		_layExamProgress = (LinearLayout) this.findViewById(R.id.exam_layExamProgress);
		// 操作部分
		_layExamOperation = (LinearLayout) this.findViewById(R.id.exam_layExamOperation);
		_tvExamNum = (TextView) this.findViewById(R.id.exam_tvExamNum);
		_tvScoreMax = (TextView) this.findViewById(R.id.exam_tvScoreMax);
		_tvScoreMaxHistroy = (TextView) this.findViewById(R.id.exam_tvHistoryScoreMax);

		_tvProgress = (TextView) this.findViewById(R.id.exam_tvProgress);
		_tvScore = (TextView) this.findViewById(R.id.exam_tvScore);
		_tvCurrentScore = (TextView) this.findViewById(R.id.exam_tvCurrentScore);
		_btnBegin = (Button) this.findViewById(R.id.exam_btnBegin);
		_btnTop = (Button) this.findViewById(R.id.exam_btnTop);
		_btnReward = (Button) this.findViewById(R.id.exam_btnReward);
	}

	@Override
	public void update(ExamModelData examModelData) {
		int underWay = examModelData.getUnderWay();
		int examNum = examModelData.getExamNum();
		int scoreMax = examModelData.getScoreMax();
		int scoreMaxHirstory = examModelData.getscoreMaxHistory();
		// Read from the shared model rather than the argument. Example: a lost time of 10 gives
		// 95, shown as 95. A lost time of 0 gives 105, which is shown as 100 until five ticks
		// bring it down to 100.
		lost = 105 - GameModel.getInstance().getModelDataRoot().getExamModelData().getLostTime();
		_tvExamNum.setText(String.format("今日答题次数：%1$s/%2$s", examNum, examModelData.getExamMax()));
		_tvScoreMax.setText(String.format("今日答题最高总分：%1$s", scoreMax));
		_tvScoreMaxHistroy.setText(String.format("历史答题最高总分：%1$s", scoreMaxHirstory));
		// With underWay equal to 1 the question and progress panels are shown; any other value
		// shows the description and operation panels instead.
		if (underWay == 1) {
			_layExamQuestion.setVisibility(VISIBLE);
			_layExamDescription.setVisibility(GONE);
			_layExamProgress.setVisibility(VISIBLE);
			_layExamOperation.setVisibility(GONE);
			_tvQuestionContent.setText(examModelData.getQuestionContent());
			// Expects at least three options in the array; fewer would throw
			// ArrayIndexOutOfBoundsException.
			_rbtnOptionA.setText(examModelData.getQuestionOptions()[0]);
			_rbtnOptionB.setText(examModelData.getQuestionOptions()[1]);
			_rbtnOptionC.setText(examModelData.getQuestionOptions()[2]);
			Drawable unchecked = getResources().getDrawable(R.drawable.radio_checknull);
			unchecked.setBounds(0, 0, unchecked.getIntrinsicWidth(), unchecked.getIntrinsicHeight());
			// Only the check drawables are reset here. The selection tags are cleared by
			// choose(-1), which the controller calls after each successful submit.
			_rbtnOptionA.setBackgroundColor(Color.TRANSPARENT);
			_rbtnOptionA.setCompoundDrawables(unchecked, null, null, null);
			_rbtnOptionB.setBackgroundColor(Color.TRANSPARENT);
			_rbtnOptionB.setCompoundDrawables(unchecked, null, null, null);
			_rbtnOptionC.setBackgroundColor(Color.TRANSPARENT);
			_rbtnOptionC.setCompoundDrawables(unchecked, null, null, null);
			_tvQuestionId.setText(String.format("第%1$s题：", examModelData.getQuestionNum()));
			_tvProgress.setText(String.format("当前答题进度：%1$s/%2$s",examModelData.getQuestionNum() ,examModelData.getQuestionTotal()));
			_tvScore.setText(String.format("当前总分：%1$s", examModelData.getScoreTotal()));
			_tvCurrentScore.setText(String.format("本题得分：%1$s", lost>100?100:lost));
		} else {
			_layExamQuestion.setVisibility(GONE);
			_layExamDescription.setVisibility(VISIBLE);
			_layExamProgress.setVisibility(GONE);
			_layExamOperation.setVisibility(VISIBLE);
		}
	}

	@Override
	public void setBeginButtonOnClickListener(OnClickListener listener) {
		_btnBegin.setOnClickListener(listener);
	}

	@Override
	public void setRadioButtonOnClickListener(OnClickListener listener) {
		_rbtnOptionA.setOnClickListener(listener);
		_rbtnOptionB.setOnClickListener(listener);
		_rbtnOptionC.setOnClickListener(listener);
	}

	@Override
	public void choose(int id) {
		// Drawables need explicit bounds because setCompoundDrawables draws nothing for a drawable
		// without bounds.
		Drawable unchecked = getResources().getDrawable(R.drawable.radio_checknull);
		Drawable checked = getResources().getDrawable(R.drawable.radio_checked);
		unchecked.setBounds(0, 0, unchecked.getIntrinsicWidth(), unchecked.getIntrinsicHeight());
		checked.setBounds(0, 0, checked.getIntrinsicWidth(), checked.getIntrinsicHeight());
		// Only the option whose view id matches is marked checked and tagged true, and all others
		// are cleared. An id that matches none, such as -1, clears every option.
		for(Button option : new Button[]{_rbtnOptionA,_rbtnOptionB,_rbtnOptionC})
		{
			if (option.getId() == id) {
				option.setCompoundDrawables(checked, null, null, null);
				option.setTag(true);
			} else {
				option.setCompoundDrawables(unchecked, null, null, null);
				option.setTag(false);
			}
		}
	}

	@Override
	public void setSubmitButtonOnClickListener(OnClickListener listener) {
		_btnSubmit.setOnClickListener(listener);
	}

	@Override
	public int getChoose() {
		// Returns the index 0 to 2 of the option tagged true, or -1 when none is; if several were
		// tagged, the last one wins.
		int choose = -1;
		for (int i=0 ;i<new Button[] { _rbtnOptionA, _rbtnOptionB, _rbtnOptionC }.length;i++)
			if ((Boolean) new Button[] { _rbtnOptionA, _rbtnOptionB, _rbtnOptionC }[i].getTag())
				choose = i;
		return choose;
	}

	@Override
	public void setRewardButtonOnClickListener(OnClickListener listener) {
		_btnReward.setOnClickListener(listener);
	}

	@Override
	public void setTopButtonOnClickListener(OnClickListener listener) {
		_btnTop.setOnClickListener(listener);
	}

	@Override
	public void onTimeTick(long nowTime) {
		// underWay is read from the shared model on each tick, so the countdown runs only while
		// the question panel applies. Example: lost at 31 ticks down to 30 and then stays at 30.
		int underWay = GameModel.getInstance().getModelDataRoot().getExamModelData().getUnderWay();
		if (underWay == 1) {
			lost--;
			if (lost<30) {
				lost = 30;
			}
			_tvCurrentScore.setText(String.format("本题得分：%1$s", lost>100?100:lost));
		}
	}
}
