package com.pelmebex.sanguo.view.battleNetTeam;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * This opens a stored report URL, first sending -6204 to close the fixture list. The adapter
 * reference is kept but never used here.
 */
class ReportClickListener1 implements View.OnClickListener {
	final HistoryReportAdapter adapter;
	final String reportUrl;
	
	ReportClickListener1(HistoryReportAdapter adapter, String reportUrl) {
		this.adapter = adapter;
		this.reportUrl = reportUrl;
	}
	
	@Override
	public void onClick(View v) 
	{
		//关闭fixlist
		GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-6204) );
		GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-550,reportUrl));
	}
}
