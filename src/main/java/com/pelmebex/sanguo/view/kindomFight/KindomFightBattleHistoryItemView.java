/*
 * Fills one row of the yearly kingdom-war history: the year, the two battle results with winner
 * and loser names in per-kingdom colours, the final winner and emperor, and two underlined report
 * links. A click on a link shows a waiting panel and posts message -550 with that battle's report
 * id to the main thread. The child views are found once in onFinishInflate, so update works only
 * after inflation.
 */
package com.pelmebex.sanguo.view.kindomFight;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.kindomFight.BattleHistoryItem;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.view.GameViewBase;

public class KindomFightBattleHistoryItemView extends
		GameViewBase<IKindomFightBattleHistoryItemView> implements
		IKindomFightBattleHistoryItemView {

	public KindomFightBattleHistoryItemView(Context context) {
		super(context);
	}

	public KindomFightBattleHistoryItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public KindomFightBattleHistoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
	}
	
	private TextView _tvBattleYear = null;
	private TextView _tvFirstBattle = null;
	private TextView _tvFirstBattleLink = null;
	
	private TextView _tvSecondBattleLink = null;
	private TextView _tvSecondBattle = null;
	private TextView _tvFinalResult = null;
	
	private void setupViews(){
		_tvBattleYear = (TextView)findViewById(
				R.id.kindomFightBattleHistory_tvYear);
		_tvFirstBattle = (TextView)findViewById(
				R.id.kindomFightBattleHistory_tvFirstBattle);
		_tvFirstBattleLink = (TextView)findViewById(
				R.id.kindomFightBattleHistory_tvFirstBattleLink);
		
		_tvSecondBattle = (TextView)findViewById(
				R.id.kindomFightBattleHistory_tvSecondBattle);
		_tvSecondBattleLink = (TextView)findViewById(
				R.id.kindomFightBattleHistory_tvSecondBattleLink);
		_tvFinalResult = (TextView)findViewById(
				R.id.kindomFightBattleHistory_tvResult);
	}

	@Override
	public void update(BattleHistoryItem newValue) {
		// Kingdom ids index this array directly, so every winner and loser id must be 0, 1 or 2;
		// any other value throws ArrayIndexOutOfBoundsException. A winner id of 2 gets "#d55439"
		// and a loser id of 0 gets "#4e5dd7".
		final String[] kindomColor = {"#4e5dd7", "#61a83c", "#d55439"};
		
		// The stored battle year goes through Common.getGameYear before display, and the
		// final-result text converts it the same way, so both show the same year.
		_tvBattleYear.setText(String.format("%1$s年", Common.getGameYear(newValue.getBattleYear())));
		
		//第一次战役:
		_tvFirstBattle.setText(Html.fromHtml(String.format(
				"<font color=\"%1$s\">%2$s国</font>" +
				"<font color=\"#fffbcc\">在三国争霸战第一场中战胜了</font>" +
				"<font color=\"%3$s\">%4$s国</font>", 
				kindomColor[newValue.getFirstBattleWinKindomId()],
				KindomDefine.getName(newValue.getFirstBattleWinKindomId()),
				kindomColor[newValue.getFirstBattleFailKindomId()],
				KindomDefine.getName(newValue.getFirstBattleFailKindomId())
				)));
		
		//第二次战役:
		_tvSecondBattle.setText(Html.fromHtml(String.format(
				"<font color=\"%1$s\">%2$s国</font>" +
				"<font color=\"#fffbcc\">在三国争霸战第二场中战胜了</font>" +
				"<font color=\"%3$s\">%4$s国</font>", 
				kindomColor[newValue.getSecondBattleWinKindomId()],
				KindomDefine.getName(newValue.getSecondBattleWinKindomId()),
				kindomColor[newValue.getSecondBattleFailKindomId()],
				KindomDefine.getName(newValue.getSecondBattleFailKindomId())
				)));
		
		//最终胜利:
		_tvFinalResult.setText(String.format("%1$s国收获了%2$s年三国争霸战的" +
				"最终胜利，%3$s成为了皇帝。", 
				KindomDefine.getName(newValue.getFinalWinKindomId()),
				Common.getGameYear(newValue.getBattleYear()),
				newValue.getKingName()));
		
		// Both links get the same fixed underlined label; only the report id captured by their
		// listeners tells them apart.
		_tvFirstBattleLink.setText(Html.fromHtml(
				"<u><font color=\"#fec431\">战报</font></u>"));
		
		_tvSecondBattleLink.setText(Html.fromHtml(
				"<u><font color=\"#fec431\">战报</font></u>"));
		
		// The ids are copied into finals so each listener captures this update's values.
		final String firstBattleReportId = newValue.getFirstBattleId();
		final String secondBattleReportId = newValue.getSecondBattleId();
		
		// Listeners are replaced on every update, so a click always opens the report of the entry
		// last shown.
		_tvFirstBattleLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-550, 
								firstBattleReportId
								));
			}
		});
		_tvSecondBattleLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The waiting panel and message code are the same as for the first link; only the
				// report id differs.
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-550, 
								secondBattleReportId
								));
			}
		});
	}
}
