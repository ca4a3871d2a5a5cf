package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Rows of a team's history reports in the racing view, one per map that RacingView puts in the
 * list ("type" "0" for the score race, else the rise-in-rank rounds). The report link opens the
 * row's "url" through ReportClickListener.
 */
public class HistoryReportAdapter extends BaseAdapter {
	private List<HashMap<String, String>> _data;
	private Context _context;

	public HistoryReportAdapter(List<HashMap<String, String>> data, Context context) {
		_data = data;
		_context = context;
	}

	@Override
	public int getCount() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> item = _data.get(position);
		LinearLayout row = new LinearLayout(_context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		TextView tvInfo = new TextView(_context);
		TextView tvReport = new TextView(_context);
		row.addView(tvInfo);
		row.addView(tvReport);
		String result = "true".equals(item.get("isBye")) ? "轮空"
				: ("true".equals(item.get("isWin")) ? "胜" : "负");
		tvInfo.setText(String.format("第%s轮 %s %s ", item.get("round"), item.get("opponentName"), result));
		tvReport.setText("战报");
		String url = item.get("url");
		tvReport.setOnClickListener(new ReportClickListener(this, url));
		return row;
	}
}
