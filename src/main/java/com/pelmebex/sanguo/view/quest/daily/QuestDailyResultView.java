/*
 * Shows the outcome of an automatic daily-quest refresh run as scrollable HTML text with a close
 * button. setDetail decodes each JSON element as one refresh attempt, lists the best quest level
 * found per attempt and ends with a summary line. Attaching the view scrolls the text to its end,
 * and the close button clears the child window.
 */
package com.pelmebex.sanguo.view.quest.daily;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.quest.DailyQuest;
import com.pelmebex.sanguo.model.quest.DailyQuestModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import org.json.JSONArray;

public class QuestDailyResultView extends GameViewBase<IQuestDailyResultView> implements IQuestDailyResultView{
	public QuestDailyResultView(Context context) {
		super(context);
	}

	public QuestDailyResultView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuestDailyResultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private ScrollView _svResult = null;
	private TextView _tvResult = null;
	private Button _btnClose = null;
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// post queues the scroll to run later on the UI thread, after the current layout work, so
		// fullScroll measures the filled text.
		_svResult.post(new Runnable()  //自动滚到底部
		{
		    @Override
		    public void run()
		    {
		    	_svResult.fullScroll(ScrollView.FOCUS_DOWN);
		    }
		});
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
	}
	
	@Override
	public void setDetail(JSONArray jsonArray, boolean levelReached) {
		String sb = "";
		int maxLevel = 0;
		// Each element becomes a DailyQuestModelData through Gson, and maxLevel is overwritten on
		// each attempt, so the summary reports the last attempt's level: attempts with best levels
		// 2, 3 and 5 end with 5.
		for(int i = 0; i < jsonArray.length(); i++) {
			DailyQuestModelData model = GameModel.getGson().fromJson(jsonArray.optJSONObject(i).toString(), DailyQuestModelData.class);
			DailyQuest[] questList = model.getCurrentCanChoiceQuestsList();
			maxLevel = QuestDailyConstant.getQuestMaxLevel(questList);
			sb += String.format("第%s次", i+1) + "  " + String.format("刷到的任务最高星数为%s星<br>", maxLevel);
		}
		if (levelReached) {
			// The cost text is the attempt count with a literal 0 appended, so 3 attempts give
			// "30"; levelReached only switches the summary to red.
			sb += String.format("<font color=\"#ff1515\">刷到%1$s星任务，自动刷新已停止，共消耗%2$s金币</font>", maxLevel, jsonArray.length() + "0");
		} else {
			sb += String.format("刷到%1$s星任务，自动刷新已停止，共消耗%2$s金币", maxLevel, jsonArray.length() + "0");
		}

		_tvResult.setText(Html.fromHtml(sb));
	}

	private void setupViews() {
		_svResult = (ScrollView) findViewById(R.id.questDailyAutoRefresh_svResult);
		_tvResult = (TextView) findViewById(R.id.questDailyAutoRefresh_tvResult);
		_btnClose = (Button) findViewById(R.id.questDailyAutoRefresh_btnClose);
		_btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}
}
