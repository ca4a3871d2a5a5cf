/*
 * Turns a caller-owned list of string maps into battle-log rows for a list view. Each map's flags
 * pick one of three row forms: a result row with winner, loser, report link and label; a heading
 * row with a nickname, a stage name and a stage-dependent label; or a bare divider image. getView
 * reuses rows through a ViewHolder kept in the row's tag. Because rows are reused, every branch
 * sets the visibility of each child it depends on.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;

import java.util.HashMap;
import java.util.List;

/**
 * 战报adapter
 *
 */
public class BattleNetLogAdapter extends BaseAdapter {
	private final static String TAG = BattleNetLogAdapter.class.getSimpleName();
	private LayoutInflater _inflater;
	/**
	 * The caller's list itself is stored, not a copy, so later changes to it are what getCount and
	 * getView read.
	 */
	private List<HashMap<String, String>> _data;

	public BattleNetLogAdapter(List<HashMap<String, String>> data, Context context) {
		_data = data;		
		_inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return _data.size();
	}
	
	public Object getItem(int position) {
		return _data.get(position);
	}
	
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when rows are inserted or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child lookups run only when a new row is inflated; recycled rows get their views back
		// from the holder stored as the row's tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.battlenet_item_log, null);
			holder._tvWinName = (TextView) convertView.findViewById(R.id.battleNetItemLog_tvWinName);
			holder._tvFailName = (TextView) convertView.findViewById(R.id.battleNetItemLog_tvFailName);
			holder._tvReport = (TextView) convertView.findViewById(R.id.battleNetItemLog_tvReport);
			holder._tvLabel = (TextView) convertView.findViewById(R.id.battleNetItemlog_tvLabel);
			holder._ivLine = (ImageView) convertView.findViewById(R.id.battleNetItemLog_ivLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Boolean.valueOf is true only for the text "true" in any letter case, and a missing key
		// gives false, so a map with no flags renders as a result row.
		boolean cuttingLine = Boolean.valueOf(_data.get(position).get("cuttingLine"));
		boolean cuttingStr = Boolean.valueOf(_data.get(position).get("cuttingStr"));
		
		// Each branch sets visibility for the views it uses, because a recycled row still carries
		// whatever the previous row at that spot left visible or hidden.
		if (!cuttingLine) {
			//非分割线
			String winName = _data.get(position).get("winName");
			String failName = _data.get(position).get("failName");
			boolean empty = Boolean.valueOf(_data.get(position).get("empty"));
			
			holder._tvWinName.setText(Html.fromHtml(winName));
			holder._tvFailName.setText(Html.fromHtml(failName));
			// A row flagged empty shows only the winner text; the loser, label and report link are
			// hidden.
			if (empty) {
				holder._tvReport.setVisibility(View.GONE);
				holder._tvLabel.setVisibility(View.GONE);
				holder._tvFailName.setVisibility(View.GONE);
				
				holder._tvWinName.setVisibility(View.VISIBLE);
				holder._tvWinName.setText(Html.fromHtml(winName));
			}else {
				holder._tvReport.setVisibility(View.VISIBLE);
				holder._tvLabel.setVisibility(View.VISIBLE);
				holder._tvFailName.setVisibility(View.VISIBLE);
				holder._tvWinName.setVisibility(View.VISIBLE);	
				holder._tvLabel.setText("击败了");
			}
			holder._ivLine.setVisibility(View.GONE);			
		}else {
			//分割线			
			if (cuttingStr) {				
				//出现字符串				
				String nickName = _data.get(position).get("nickName");
				String battleNetStateName = _data.get(position).get("battleNetStateName");
				// Integer.parseInt throws NumberFormatException if battleNetState is missing or
				// not numeric, so every heading-row map must carry it.
				int battleNetState = Integer.parseInt(_data.get(position).get("battleNetState"));
				
				holder._tvReport.setVisibility(View.GONE);
				holder._tvLabel.setVisibility(View.VISIBLE);
				holder._tvFailName.setVisibility(View.VISIBLE);
				holder._tvWinName.setVisibility(View.VISIBLE);
				holder._ivLine.setVisibility(View.GONE);
				
				holder._tvWinName.setText(nickName);
				holder._tvFailName.setText(Html.fromHtml(battleNetStateName));
				// The label depends on the stage: the final's start and finish states take one
				// text, and every other stage takes the other.
				if (battleNetState == BattleNetConstant.PromotionFinal_START || battleNetState == BattleNetConstant.PromotionFinal_FINISH) {
					holder._tvLabel.setText("赢得了");
				}else {
					holder._tvLabel.setText("杀进了");
				}
			}else {
				// Divider row: all four text views are hidden so only the line image shows.
				holder._tvReport.setVisibility(View.GONE);
				holder._tvLabel.setVisibility(View.GONE);
				holder._tvWinName.setVisibility(View.GONE);
				holder._tvFailName.setVisibility(View.GONE);
				holder._ivLine.setVisibility(View.VISIBLE);				
			}			
		}
		return convertView;
	}

	/**
	 * 图片、文字组合列表类
	 */
	public final class ViewHolder {
		
		/**
		 * Holder fields are filled once when the row is inflated and read back from the row's tag
		 * on every later reuse.
		 */
		public TextView _tvWinName = null;//赢者姓名
		public TextView _tvFailName = null;//输者姓名
		public TextView _tvReport = null;//查看战报
		public TextView _tvLabel = null;//标签
		public ImageView _ivLine = null;//分割线
	}
}
