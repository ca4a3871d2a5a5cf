package com.pelmebex.sanguo.view.battleNetTeam;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * This behaves the same as ReportClickListener1: it closes the fixture list with -6204, then sends
 * -550 with the report URL. The adapter field is not read.
 */
class ReportClickListener2 implements View.OnClickListener {
	final HistoryReportAdapter adapter;
	final String reportUrl;
	
	ReportClickListener2(HistoryReportAdapter adapter, String reportUrl) {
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
