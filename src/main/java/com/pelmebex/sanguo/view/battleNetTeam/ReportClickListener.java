package com.pelmebex.sanguo.view.battleNetTeam;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;

/**
 * This closes the fixture list with -6204, then opens the stored report URL with -550. The
 * adapter reference is kept but never used here.
 */
class ReportClickListener implements View.OnClickListener {
	final HistoryReportAdapter adapter;
	final String reportUrl;
	
	ReportClickListener(HistoryReportAdapter adapter, String reportUrl) {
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
