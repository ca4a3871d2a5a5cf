/*
 * Fills list rows for battle reports, where each row is a HashMap keyed by atkName, defName,
 * defPosition and battleReportId. getView measures the plain sentence "attacker击败了defender"
 * against a pixel width chosen from Common.getTypes(). It then uses either the two-line long form,
 * which splits the defender name, or the short form. Every URLSpan produced by Html.fromHtml is
 * swapped for MyURLSpan, so tapping a name sends protocol 407 with that name instead of opening a
 * link. The underlined report label in each row builds a report URL from the server's base, the
 * player's kingdom id and the row's report id, and hands it to the main thread after showing a
 * waiting panel.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import java.util.HashMap;
import java.util.List;

public class BattleReportAdapter extends BaseAdapter{
	
	@Override
	public int getCount() {
		// The adapter keeps the caller's list itself rather than a copy, so changes to that list
		// appear after notifyDataSetChanged.
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// One-time setup happens only when a row is inflated; recycled rows take their holder from
		// the tag, so every per-row value has to be set after this branch.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = _inflater.inflate(R.layout.kingcompetition_battlereport,null);
			holder._tvResult = (TextView)convertView.findViewById(R.id.kingCompetitionBattleReport_tvResult);
			holder._tvBattleReport = (TextView)convertView.findViewById(R.id.kingCompetitionBattleReport_tvBattleReport);
			holder._tvBattleReport.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
			holder._tvBattleReport.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
			holder._tvBattleReport.getPaint().setFakeBoldText(true);
			// Wraps the layout's own label text in <u> once per inflated view.
			holder._tvBattleReport.setText(Html.fromHtml("<u>" + holder._tvBattleReport.getText() + "</u>"));
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// A missing key gives null, which string concatenation below renders as the text "null".
		final String atkName = _data.get(position).get("atkName");
		final String defName = _data.get(position).get("defName");
		final String defPosition = _data.get(position).get("defPosition");
		final String battleReportId = _data.get(position).get("battleReportId");
		
		String result = atkName+"击败了"+defName;
		holder._tvResult.setText(result);
		holder._tvResult.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		TextPaint tp = holder._tvResult.getPaint();
		// Uses the same widths as $战斗结果描述长$, so the choice here and the split there measure
		// against the same limit.
		int typeWidth =  Common.getTypes() == 0 ? 240 : 150;
		// breakText returns how many leading characters fit in typeWidth pixels with the 12sp
		// paint. Example: with a 10-character sentence of which 8 fit, delta is 8 < 10, so the
		// long two-line form is chosen.
		int delta = tp.breakText(result, true, typeWidth, null);
		if(delta < result.length()){
			holder._tvResult.setText($战斗结果描述长$(atkName, defName, defPosition));
		}else{
			holder._tvResult.setText($战斗结果描述短$(atkName, defName, defPosition));
		}
		// Needed so the anchor spans receive taps at all.
		holder._tvResult.setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence text = holder._tvResult.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) holder._tvResult.getText();
			// Each <a> from Html.fromHtml becomes a URLSpan whose URL is its href, that is, the
			// attacker name or the trimmed defender name.
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			for (int i = 0; i < urls.length; i++) {
				if (urls[i] instanceof URLSpan) {
					MyURLSpan myurl = new MyURLSpan(urls[i].getURL());
					// Span positions come from sp, the displayed text; the builder is a copy of
					// it, so the same offsets apply.
					style.removeSpan(urls[i]);
					style.setSpan(myurl, sp.getSpanStart(urls[i]),sp.getSpanEnd(urls[i]),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
			holder._tvResult.setText(style);
		}
		holder._tvBattleReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The kingdom id is read when the label is tapped, not when the row is bound.
				byte kingdomId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
				// Example: a base of B, kingdom 3 and report id r7 give B/kingdom_arena/3/r7.
				String battleReportUrl = ServerInfo.connectedServerInfo.getBrUrl() + "/kingdom_arena/"+kingdomId+"/"+battleReportId;
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-509, battleReportUrl));
			}
		});
		return convertView;
	}
	
	private List<HashMap<String, String>> _data;
	private LayoutInflater _inflater = null;
	
	public BattleReportAdapter(List<HashMap<String, String>> data,Context context) {
		_data = data;
		_inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Cached child views for one row, stored in the row's tag.
	 */
	public final class ViewHolder{
		public TextView _tvResult = null;
		public TextView _tvBattleReport = null;
	}
	
	/**
	 * Splits the defender name at the line-width break. Example: if breakText fits 7 chars of
	 * "AB击败了CDEFG", the first line gets "CD" and the rest "EFG" goes to the second line. This
	 * measures with a default Paint, not the TextView's 12sp paint, and a break before the end
	 * of "击败了" moves the whole defender name to the second line.
	 */
	public static Spanned $战斗结果描述长$(String atkName,String defName,String defPosition){
		String playerName_teZi;
		String playerName_chenZhang;
		String chenZhang = defPosition;
		int typeWidth = Common.getTypes() == 0 ? 240 : 150; 
		String result = String.format("%1$s击败了%2$s",atkName,defName);
		Paint p = new Paint();
		int delta = Math.max(p.breakText(result, true, typeWidth, null), atkName.length() + "击败了".length());
		playerName_teZi = result.substring(atkName.length() + "击败了".length(), delta);
		playerName_chenZhang = result.substring(delta);
		return Html.fromHtml("<a href=\"" + atkName + "\">" + atkName + "</a>" + "<font color=\"#d6a274\">击败了</font>" + "<a href=\"" + defName.trim() + "\">" + playerName_teZi + "</a><br>"
    			+"<a href=\"" + defName.trim() + "\">" + playerName_chenZhang + "</a><font color=\"#d6a274\">"	+ chenZhang + "</font>");
	}

	/**
	 * The whole defender name stays on the first line and the position moves to the second, so no
	 * width split is needed.
	 */
	public static Spanned $战斗结果描述短$(String atkName,String defName,String defPosition){
		return Html.fromHtml("<a href=\"" + atkName + "\">" + atkName + "</a>" + "<font color=\"#d6a274\">击败了</font>" + "<a href=\"" + defName.trim() + "\">" + defName + "</a><br>"
								+ "<font color=\"#d6a274\">"	+ defPosition + "</font>");
	}
	
	
	
	/**
	 * Replaces the default link behaviour. It keeps the href (a player name), draws it in #fffbcc
	 * without an underline, and on tap sends protocol 407 with the trimmed name through the
	 * waiting-checked send, expecting reply 10403.
	 */
	private static class MyURLSpan extends ClickableSpan {
		private String mURL;
		MyURLSpan(String url) {
			mURL = url;
		}
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			// Runs after super so this colour overrides the default link colour that super
			// applies.
			ds.setColor(Color.parseColor("#fffbcc"));
			ds.setUnderlineText(false);
		}
		@Override
		public void onClick(View widget) {
			
			GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(407, mURL.trim()),10403);
		}
	}
	
}
