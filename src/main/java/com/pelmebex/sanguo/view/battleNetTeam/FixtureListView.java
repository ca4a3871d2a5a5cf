/*
 * Full-window fixture list for one season, with links to the score board, past seasons and the
 * rules, plus a progress view filled from server data. After inflation it finds its views, wires
 * the click handlers and installs a FixtureListViewController. sendUpdataReq asks the server for a
 * season's data, and the controller hands the reply to updateProgressView. That method records the
 * season number the score board link uses later.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamFixtureListModelData;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.help.HelpToView;

public class FixtureListView extends GameViewBase<IFixtureListView> implements IFixtureListView
{
	private Button closeBtn = null;
	private TextView scoreboardTv = null;
	private TextView previousCompetitionTv = null;
	
	private FixtureListProgress progressView = null;
	private TextView titleTv = null;//FixtureList标题栏
	private TextView gameRuleTv = null;//游戏规则
	/**
	 * Stays -1 until updateProgressView runs; while it is -1 the score board link falls back to
	 * the static season number.
	 */
	int seasonNum = -1;//records seasonNum
	
	public FixtureListView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	@Override
    protected void onFinishInflate() 
	{
        super.onFinishInflate();
        // Views must be found before setOnClicks attaches listeners to them, and the controller is
        // set after both.
        initViews();
        setOnClicks();
		setController(new FixtureListViewController(this));
    }
	
	public void initViews()
	{
		closeBtn = (Button)findViewById(R.id.battleNetTeamFixtureList_exitBtn);
		scoreboardTv = (TextView)findViewById(R.id.battleNetTeamFixtureList_scoreboardTv);
		previousCompetitionTv = (TextView)findViewById(R.id.battleNetTeamFixtureList_gameHistoryTv);
		progressView = (FixtureListProgress)findViewById(R.id.battleNetTeamFixtureList_progressView);
		titleTv = (TextView)findViewById(R.id.battleNetTeamFixtureList_titleTv);
		gameRuleTv = (TextView)findViewById(R.id.battleNetTeamFixtureList_gameRuleTv);
		
		scoreboardTv.setText(Html.fromHtml("<u>积分榜</u>"));
		previousCompetitionTv.setText(Html.fromHtml("<u>历届战况</u>"));
		gameRuleTv.setText(Html.fromHtml("<u>比赛规则</u>"));
		// The title starts with the static season name and is replaced by the loaded season's name
		// in updateProgressView.
		titleTv.setText(GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonName());
	}
	
	public void setOnClicks()
	{
		closeBtn.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
		
		scoreboardTv.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The board is shown as a popup before its request goes out, and it asks for the
				// loaded season when there is one, e.g. after season 3 is loaded the board
				// requests 3 rather than the current season.
				ScoreBoard board = (ScoreBoard) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_score_board, null);
				GameMain.getInstance().getGameStage().setPopupWindow(board, true);
				int reqSeason = seasonNum == -1 ? GameModel.getInstance().getModelDataRoot().getBattleNetTeamStaticModelData().getSeasonNumber() : seasonNum;
				board.sendUpdateReq(reqSeason);
			}
		});
		
		previousCompetitionTv.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				PreviousCompetitionView pv = (PreviousCompetitionView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.battlenetteam_previous_competition, null);
				// Past seasons open as a child window; PreviousCompetitionAdapter clears that
				// child window before asking for a fixture list of another season.
				GameMain.getInstance().getGameStage().setChildWindow(pv, true);
			}
		});
		
		gameRuleTv.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// HELP_TYPE_BATTLENTETEAM is passed as-is to the handler of message -3900.
				bundle.putInt("type", HelpToView.HELP_TYPE_BATTLENTETEAM);
				GameMain.getInstance().sendMsgToMainThread( MessageFactory.creatMessage(-3900, bundle) );
			}
		});
	}

	@Override
	public void updateProgressView(BattleNetTeamFixtureListModelData data) 
	{
		titleTv.setText(data.getSeasonName());
		// Saving the number here lets the score board follow whichever season was loaded last.
		seasonNum = data.getSeasonNumber();
		progressView.update(data);
	}
	
	//请求指定赛季的赛程数据
	public void sendUpdataReq(int seasonId)
	{
		// Request 6214 carries the season id, and 16214 is the reply id that
		// FixtureListViewController binds to.
		GameMain.getInstance().sendMsgToServer( ProtocolDefine.makeProtocolMsg(6214, seasonId), 
												16214 );
	}
}
