/*
 * Shows past battle-net tournaments four to a page from a JSON array of session ids, with the last
 * ids on the first page. onFinishInflate finds the widgets, styles the title, backs the list with
 * _lvData through BattleNetHistoryAdapter and installs BattleNetHistoryController, whose calls to
 * update, previous and next drive the paging. Paging walks the array backwards: indexFrom is the
 * index of the first row shown and indexTo the index where the following page starts. Each page
 * change rebuilds _lvData, requests details for the rows shown and writes a current/max page
 * label.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.IOnKeyBackDown;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class BattleNetHistoryView extends GameViewBase<IBattleNetHistoryView>
		implements IBattleNetHistoryView, IOnKeyBackDown {

	private static final String TAG = BattleNetHistoryView.class.getSimpleName();
	private TextView _tvTitleBorder = null;
	private TextView _tvTitle = null;
	private Button _btnReturn = null;
	private ListView _lvHistory = null;
	private List<HashMap<String, String>> _lvData = null;
	private BattleNetHistoryAdapter _adapter = null;
	private ImageButton _btnPrevious = null;
	private ImageButton _btnNext = null;
	private TextView _tvPageNum = null;
	private TextView _tvLoading = null;
	/**
	 * The screen this view was opened from, set through setFrom and read by the controller's
	 * return button.
	 */
	private int _from;

	/**
	 * The session index last passed to update; while it is null, previous and next treat the list
	 * as a single page.
	 */
	JSONArray _data = null;

	public BattleNetHistoryView(Context context) {
		super(context);
	}

	public BattleNetHistoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BattleNetHistoryView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyBackDown() {
		return true;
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
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		_tvTitleBorder = (TextView) findViewById(R.id.battleNetHistory_tvTitleBorder);
		_tvTitle = (TextView) findViewById(R.id.battleNetHistory_tvTitle);
		_btnReturn = (Button) findViewById(R.id.battleNetHistory_btnReturn);

		_btnPrevious = (ImageButton) findViewById(R.id.battleNetHistory_btnPrevious);
		_btnNext = (ImageButton) findViewById(R.id.battleNetHistory_btnNext);
		_tvPageNum = (TextView) findViewById(R.id.battleNetHistory_tvPageNum);
		_tvLoading = (TextView) findViewById(R.id.battleNetHistory_tvLoading);

		// 描boder
		_tvTitleBorder.getPaint().setStrokeWidth(3);
		_tvTitleBorder.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
		_tvTitleBorder.getPaint().setFakeBoldText(true);
		_tvTitleBorder.setTextColor(Color.parseColor("#502a11"));
		_tvTitle.setTextColor(Color.parseColor("#ffa007"));

		// 设置标题
		_tvTitleBorder.setText("历届争霸赛赛况");
		_tvTitle.setText("历届争霸赛赛况");

		// _lvData is shared with the adapter by reference; the paging methods clear and refill it
		// rather than replacing it.
		_lvData = new ArrayList<HashMap<String, String>>();
		_adapter = new BattleNetHistoryAdapter(_lvData, this.getContext());
		_lvHistory = (ListView) this
				.findViewById(R.id.battleNetHistory_lvHistory);
		_lvHistory.setAdapter(_adapter);
		// Set after the widgets are found, so the controller's listener setters have buttons to
		// act on.
		setController(new BattleNetHistoryController(this));
	}

	@Override
	public void setReturnButtonOnClickListener(
			View.OnClickListener onClickListener) {
		_btnReturn.setOnClickListener(onClickListener);
	}

	@Override
	public void setPreviousButtonOnClickListener(
			View.OnClickListener onClickListener) {
		_btnPrevious.setOnClickListener(onClickListener);

	}

	@Override
	public void setNextButtonOnClickListener(View.OnClickListener onClickListener) {
		_btnNext.setOnClickListener(onClickListener);
	}

	@Override
	public void setFrom(int from) {
		this._from = from;

	}

	@Override
	public int getFrom() {
		return _from;
	}

	@Override
	public void update(JSONArray newValue) {
		// Builds the first page from the last four ids, in reverse order.
		_data = newValue;
		_lvData.clear();
		int count = 0;
		int len = _data.length();
		
		for (int i = len - 1; i >= 0; i--) {
			HashMap<String, String> item = new HashMap<String, String>();
			String session = newValue.optString(i);
			item.put("session", session);
			_lvData.add(item);
			count++;
			if (count == 4) { 
				// With more than four ids, indexTo becomes the index just before the fourth row;
				// with four or fewer the loop ends without breaking and indexTo keeps its old
				// value, which next and previous never use because they require more than four
				// ids.
				indexTo = i-1;
				break;
			}
		}
		_adapter.notifyDataSetChanged();
		indexFrom = _data.length() - 1;
		Log.e(TAG, "update indexFrom:"+indexFrom+" indexTo:"+indexTo);
		// 设置页数
		int currentNum = ((_data.length() - indexFrom + 1) % 4 == 0) ? (_data
				.length() - indexFrom + 1) / 4
				: (_data.length() - indexFrom + 1) / 4 + 1;
		// The page number is ceil((length - indexFrom + 1) / 4) and the page count is ceil(length
		// / 4). For 10 ids the first page has indexFrom 9, so (10 - 9 + 1) = 2 gives page 1, and
		// the count is 3, shown as "1/3". An empty array gives a count of 0, which is raised to 1
		// below.
		int maxNum = _data.length() % 4 == 0 ? _data.length() / 4 : _data
				.length() / 4 + 1;
		
		maxNum = maxNum == 0?1:maxNum;		
		_tvPageNum.setText("" + currentNum + "/" + maxNum);
	}
	
	int indexFrom;
	int indexTo;

	@Override
	public void previous() {
		// With four or fewer ids, or before update has run, there is one page and the label is
		// reset to 1/1.
		if (_data != null && _data.length() > 4) {
			// On the first page, where indexFrom is the last index, the page stays; otherwise
			// indexFrom moves four places towards the end. For 10 ids, indexFrom 5 on page 2
			// becomes 9.
			if(indexFrom>=_data.length()-1) {
				indexFrom = _data.length()-1;
			}else {
				indexFrom += 4;
			}
			
			
			_lvData.clear();
			int count = 0;
			for (int i = indexFrom; i >= 0; i--) {
				HashMap<String, String> item = new HashMap<String, String>();
				final String session = _data.optString(i);
				item.put("session", session);
				_lvData.add(item);
				// Each listed session with a non-empty id is requested again (reply 14707), cached
				// or not, so the controller refreshes its stored names.
				if(session!=null && !"".equals(session)) {
					GameMain.getInstance()
					.sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
							4707
								, Integer.parseInt(session)),
					 0);
				}

				count++;
				if (count == 4) {
					indexTo = i-1;
					break;
				}
			}
			_adapter.notifyDataSetChanged();
			Log.e(TAG, "previous indexFrom:"+indexFrom+" indexTo:"+indexTo);
			// 设置页数
			int currentNum = ((_data.length() - indexFrom + 1) % 4 == 0) ? (_data
					.length() - indexFrom + 1) / 4
					: (_data.length() - indexFrom + 1) / 4 + 1;
			// For 10 ids with indexFrom 5, (10 - 5 + 1) = 6 gives page 2 of 3.
			int maxNum = _data.length() % 4 == 0 ? _data.length() / 4 : _data
					.length() / 4 + 1;
			_tvPageNum.setText("" + currentNum + "/" + maxNum);
		} else {
			_tvPageNum.setText("1/1");
		}
	}

	@Override
	public void next() {
		if (_data != null && _data.length() > 4) {
			// The next page starts where the previous one stopped. On the last page indexTo can be
			// -1, and the current page is then kept.
			if (indexTo < 0) {
				return;
			}
			// For 10 ids, leaving page 1 sets indexFrom to 5, shows the ids at indexes 5 down to 2
			// and sets indexTo to 1.
			indexFrom = indexTo;

			
			_lvData.clear();
			int count = 0;
			for (int i = indexTo; i >= 0; i--) {
				HashMap<String, String> item = new HashMap<String, String>();
				final String session = _data.optString(i);
				item.put("session", session);
				_lvData.add(item);
				if(session!=null && !"".equals(session)) {
					GameMain.getInstance()
					.sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(
							4707
								, Integer.parseInt(session)),
					 0);
				}

				count++;
				if (count == 4) {
					indexTo = i-1;
					break;
				}
			}
			_adapter.notifyDataSetChanged();
			Log.e(TAG, "next indexFrom:"+indexFrom+" indexTo:"+indexTo);
			// 设置页数
			int currentNum = ((_data.length() - indexFrom + 1) % 4 == 0) ? (_data
					.length() - indexFrom + 1) / 4
					: (_data.length() - indexFrom + 1) / 4 + 1;
			// One more step with indexFrom 1 gives (10 - 1 + 1) = 10, which is page 3 of 3.
			int maxNum = _data.length() % 4 == 0 ? _data.length() / 4 : _data
					.length() / 4 + 1;
			_tvPageNum.setText("" + currentNum + "/" + maxNum);
		} else {
			_tvPageNum.setText("1/1");
		}
	}

	/**
	 * Called by the controller after a session's detail is stored, so the rows re-read their names
	 * from preferences.
	 */
	public void notifyDataSetChanged() {
		_adapter.notifyDataSetChanged();
	}
}
