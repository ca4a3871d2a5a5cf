/*
 * Shows one page of exam history, with previous and next buttons and a page indicator. After
 * inflation it finds its children and attaches a HistoryViewController, which sets the button
 * listeners and calls update whenever the history model data changes. update turns each History
 * record into a string map for HistoryAdapter and installs a new adapter on every call.
 */
package com.pelmebex.sanguo.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.model.exam.History;
import com.pelmebex.sanguo.model.exam.HistoryModelData;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistoryView extends GameViewBase<IHistoryView> implements IHistoryView {

	private ListView _lvHistory = null;
	private Button _btnPrevious = null;
	private Button _btnNext = null;
	private TextView _tvNum = null;
	public HistoryView(Context context) {
		super(context);
	}
	public HistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public HistoryView(Context context, AttributeSet attrs, int defStyle) {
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
	/**
	 * setupViews must run before the controller is attached, because the controller's listener
	 * setters use the buttons found there.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setupViews();
		setController(new HistoryViewController(this));
	}
	private void setupViews() {
		_lvHistory = (ListView) findViewById(R.id.examHistory_lvHistory);
		_btnPrevious = (Button) findViewById(R.id.examHistory_btnPrevious);
		_btnNext = (Button) findViewById(R.id.examHistory_btnNext);
		_tvNum = (TextView) findViewById(R.id.examHistory_tvNum);
	}
	@Override
	public void setPreviousButtonOnClickListener(View.OnClickListener l) {
		_btnPrevious.setOnClickListener(l);
	}
	@Override
	public void setNextButtonOnClickListener(View.OnClickListener l) {
		_btnNext.setOnClickListener(l);
	}
	@Override
	public void update(HistoryModelData value) {
		// A new list and adapter are made on every update, so no rows carry over from the previous
		// page.
		List<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
		History[] history  = value.getHistory();
		for (int i = 0; i < history.length; i ++) {
			HashMap<String , String> map = new HashMap<String, String>();
			map.put("num", String.valueOf(Common.getGameYear(history[i].getNum())));
			// Each History must have at least three nick names and three kingdom ids, or the array
			// access throws.
			map.put("name1", history[i].getNickNames()[0]);
			map.put("name2", history[i].getNickNames()[1]);
			map.put("name3", history[i].getNickNames()[2]);
			map.put("kindomId1", String.valueOf(history[i].getKindomIds()[0]));
			map.put("kindomId2", String.valueOf(history[i].getKindomIds()[1]));
			map.put("kindomId3", String.valueOf(history[i].getKindomIds()[2]));
			data.add(map);
		}
		HistoryAdapter historyAdapter = new HistoryAdapter(getContext(), data);
		_lvHistory.setAdapter(historyAdapter);
		// Pages hold 4 entries each
		int maxNum = value.getHistoryMax() % 4 == 0 ? value.getHistoryMax() / 4 : value.getHistoryMax() / 4 + 1;
		// Both counts round up to whole pages of 4. For example, 10 records give 3 pages, and
		// endIndex 5 (6 records seen) gives page 2, so the label shows "2/3". With 0 records the
		// total is 0.
		int curNum = (value.getEndIndex() + 1) % 4 == 0 ? (value.getEndIndex() + 1) / 4 : (value.getEndIndex() + 1) / 4 + 1;
		_tvNum.setText("" + curNum + "/" + maxNum);
	}
}
