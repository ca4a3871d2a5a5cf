/*
 * Displays the top three teams of a champion ranking for one of six tiers and lets the player
 * switch tiers. After inflation, initViews caches every child view, marks the player's own tier as
 * selected and wires one shared ClickListener to the six tier layouts, and then a
 * ChampionRankViewController is attached. Each tier click moves the selection marker, which is
 * child index 2 of the tier layout, and sends a request carrying that tier's area value. The
 * controller answers through the IChampionRankView methods, filling the three team rows with
 * setChampionRankModelDatas or blanking them with clearDatas. championLevelSelected is the state
 * that initViews and the listener share.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.championRank;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.crossServerTeam.CompetitionRankModelData;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;

public class ChampionRankView extends GameViewBase<IChampionRankView>
	implements IChampionRankView
{
	/**
	 * The six clickable tier layouts; each one's child at index 2 is shown only while that tier is
	 * selected.
	 */
	private RelativeLayout championLevelWushuang = null;
	private RelativeLayout championLevelDashi = null;
	private RelativeLayout championLevelZuanshi = null;
	private RelativeLayout championLevelHuangjin = null;
	private RelativeLayout championLevelBaiyin = null;
	private RelativeLayout championLevelQingtong = null;
	/**
	 * The tier whose marker is visible; set in initViews and replaced on each click, so the
	 * listener can hide the old marker before showing the new one.
	 */
	private RelativeLayout championLevelSelected = null;
	
	/**
	 * Row fields: suffixes 1, 2 and 3 are the teams at indices 0, 1 and 2 of the ranking array.
	 */
	private TextView championRankTeamName1 = null;
	private TextView championRankTeamName2 = null;
	private TextView championRankTeamName3 = null;
	private TextView championRankServerName1 = null;
	private TextView championRankServerName2 = null;
	private TextView championRankServerName3 = null;
	private TextView championRankScore1 = null;
	private TextView championRankScore2 = null;
	private TextView championRankScore3 = null;
	
	/**
	 * First, Second and Third select the team (array index 0, 1, 2), and the trailing 1 to 3
	 * selects nameList index 0 to 2, so championRankSecondPlayerName3 shows entry 1's nameList[2].
	 */
	private TextView championRankFirstPlayerName1 = null;
	private TextView championRankFirstPlayerName2 = null;
	private TextView championRankFirstPlayerName3 = null;
	private TextView championRankSecondPlayerName1 = null;
	private TextView championRankSecondPlayerName2 = null;
	private TextView championRankSecondPlayerName3 = null;
	private TextView championRankThirdPlayerName1 = null;
	private TextView championRankThirdPlayerName2 = null;
	private TextView championRankThirdPlayerName3 = null;
	
	/**
	 * Head images follow the same scheme as the name fields, indexing into each entry's headList
	 * instead.
	 */
	private ImageView championRankFirstPlayerHead1 = null;
	private ImageView championRankFirstPlayerHead2 = null;
	private ImageView championRankFirstPlayerHead3 = null;
	private ImageView championRankSecondPlayerHead1 = null;
	private ImageView championRankSecondPlayerHead2 = null;
	private ImageView championRankSecondPlayerHead3 = null;
	private ImageView championRankThirdPlayerHead1 = null;
	private ImageView championRankThirdPlayerHead2 = null;
	private ImageView championRankThirdPlayerHead3 = null;
	
	/**
	 * Tier layouts ordered from championLevelWushuang at index 0 to championLevelQingtong at index
	 * 5, so an area value maps to index 5 - area.
	 */
	private RelativeLayout[] championLevelParents = null;
	
	public ChampionRankView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ChampionRankView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ChampionRankView(Context context)
	{
		super(context);
	}

	@Override
	protected void onFinishInflate()
	{
		// Children exist only after inflation completes, so initViews must run after the super
		// call and before the controller is set; the controller's reply handler calls clearDatas
		// and setChampionRankModelDatas, which dereference these fields.
		super.onFinishInflate();
		initViews();
		
		setController(new ChampionRankViewController(this));
	}
	
	/**
	 * Caches every child view by id; an id missing from the layout leaves its field null, and the
	 * first use of that field then fails.
	 */
	private void initViews()
	{
		championLevelWushuang = (RelativeLayout)findViewById(R.id.champion_rank_level_wushuang);
		championLevelDashi = (RelativeLayout)findViewById(R.id.champion_rank_level_dashi);
		championLevelZuanshi = (RelativeLayout)findViewById(R.id.champion_rank_level_zuanshi);
		championLevelHuangjin = (RelativeLayout)findViewById(R.id.champion_rank_level_huangjin);
		championLevelBaiyin = (RelativeLayout)findViewById(R.id.champion_rank_level_baiyin);
		championLevelQingtong = (RelativeLayout)findViewById(R.id.champion_rank_level_qingtong);
		
		// Fixed at six entries; this order must match the area values assigned in ClickListener,
		// where championLevelWushuang is 5 and championLevelQingtong is 0.
		championLevelParents = new RelativeLayout[6];
		championLevelParents[0] = championLevelWushuang;
		championLevelParents[1] = championLevelDashi;
		championLevelParents[2] = championLevelZuanshi;
		championLevelParents[3] = championLevelHuangjin;
		championLevelParents[4] = championLevelBaiyin;
		championLevelParents[5] = championLevelQingtong;
		
		championRankTeamName1 = (TextView)findViewById(R.id.champion_rank_team_name1);
		championRankTeamName2 = (TextView)findViewById(R.id.champion_rank_team_name2);
		championRankTeamName3 = (TextView)findViewById(R.id.champion_rank_team_name3);
		championRankServerName1 = (TextView)findViewById(R.id.champion_rank_server_name1);
		championRankServerName2 = (TextView)findViewById(R.id.champion_rank_server_name2);
		championRankServerName3 = (TextView)findViewById(R.id.champion_rank_server_name3);
		championRankScore1 = (TextView)findViewById(R.id.champion_rank_score1);
		championRankScore2 = (TextView)findViewById(R.id.champion_rank_score2);
		championRankScore3 = (TextView)findViewById(R.id.champion_rank_score3);
		
		championRankFirstPlayerName1 = (TextView)findViewById(R.id.champion_rank_first_player_name1);
		championRankFirstPlayerName2 = (TextView)findViewById(R.id.champion_rank_first_player_name2);
		championRankFirstPlayerName3 = (TextView)findViewById(R.id.champion_rank_first_player_name3);
		championRankSecondPlayerName1 = (TextView)findViewById(R.id.champion_rank_second_player_name1);
		championRankSecondPlayerName2 = (TextView)findViewById(R.id.champion_rank_second_player_name2);
		championRankSecondPlayerName3 = (TextView)findViewById(R.id.champion_rank_second_player_name3);
		championRankThirdPlayerName1 = (TextView)findViewById(R.id.champion_rank_third_player_name1);
		championRankThirdPlayerName2 = (TextView)findViewById(R.id.champion_rank_third_player_name2);
		championRankThirdPlayerName3 = (TextView)findViewById(R.id.champion_rank_third_player_name3);
		
		championRankFirstPlayerHead1 = (ImageView)findViewById(R.id.champion_rank_first_player_head1);
		championRankFirstPlayerHead2 = (ImageView)findViewById(R.id.champion_rank_first_player_head2);
		championRankFirstPlayerHead3 = (ImageView)findViewById(R.id.champion_rank_first_player_head3);
		championRankSecondPlayerHead1 = (ImageView)findViewById(R.id.champion_rank_second_player_head1);
		championRankSecondPlayerHead2 = (ImageView)findViewById(R.id.champion_rank_second_player_head2);
		championRankSecondPlayerHead3 = (ImageView)findViewById(R.id.champion_rank_second_player_head3);
		championRankThirdPlayerHead1 = (ImageView)findViewById(R.id.champion_rank_third_player_head1);
		championRankThirdPlayerHead2 = (ImageView)findViewById(R.id.champion_rank_third_player_head2);
		championRankThirdPlayerHead3 = (ImageView)findViewById(R.id.champion_rank_third_player_head3);
		
		// the level list runs from highest to lowest, area runs from lowest to highest
		int area = GameModel.getInstance().getModelDataRoot().getFormTeamSelfInfoModelData().getArea();
		// The area read from the model must lie in 0 to 5; for example, area 2 selects index 3,
		// championLevelHuangjin, which matches the value 2 the listener sends for that layout.
		championLevelSelected = championLevelParents[5 - area];
		// Relies on every tier layout having at least three children, with the third as the
		// selection marker.
		championLevelSelected.getChildAt(2).setVisibility(VISIBLE);
		
		// One listener instance serves all six layouts and tells them apart by view id.
		ClickListener clickListener = new ClickListener();
		championLevelWushuang.setOnClickListener(clickListener);
		championLevelDashi.setOnClickListener(clickListener);
		championLevelZuanshi.setOnClickListener(clickListener);
		championLevelHuangjin.setOnClickListener(clickListener);
		championLevelBaiyin.setOnClickListener(clickListener);
		championLevelQingtong.setOnClickListener(clickListener);
	}

	/**
	 * Blanks all three team rows: text is set to empty strings and head images are removed by
	 * clearing the background drawable; the controller calls this when the ranking array is null
	 * or empty.
	 */
	@Override
	public void clearDatas()
	{
		championRankTeamName1.setText("");
		championRankServerName1.setText("");
		championRankScore1.setText("");
		championRankFirstPlayerHead1.setBackgroundDrawable(null);
		championRankFirstPlayerHead2.setBackgroundDrawable(null);
		championRankFirstPlayerHead3.setBackgroundDrawable(null);
		championRankFirstPlayerName1.setText("");
		championRankFirstPlayerName2.setText("");
		championRankFirstPlayerName3.setText("");
		
		championRankTeamName2.setText("");
		championRankServerName2.setText("");
		championRankScore2.setText("");
		championRankSecondPlayerHead1.setBackgroundDrawable(null);
		championRankSecondPlayerHead2.setBackgroundDrawable(null);
		championRankSecondPlayerHead3.setBackgroundDrawable(null);
		championRankSecondPlayerName1.setText("");
		championRankSecondPlayerName2.setText("");
		championRankSecondPlayerName3.setText("");
		
		championRankTeamName3.setText("");
		championRankServerName3.setText("");
		championRankScore3.setText("");
		championRankThirdPlayerHead1.setBackgroundDrawable(null);
		championRankThirdPlayerHead2.setBackgroundDrawable(null);
		championRankThirdPlayerHead3.setBackgroundDrawable(null);
		championRankThirdPlayerName1.setText("");
		championRankThirdPlayerName2.setText("");
		championRankThirdPlayerName3.setText("");
	}

	/**
	 * Fills the three team rows from entries 0, 1 and 2; the array and each entry's headList and
	 * nameList must hold at least three items, since these indices are read without checks.
	 */
	@Override
	public void setChampionRankModelDatas(CompetitionRankModelData[] championRankModelDatas)
	{
		championRankTeamName1.setText(championRankModelDatas[0].getTeamName());
		championRankServerName1.setText(championRankModelDatas[0].getServerName());
		// The score is inserted into an HTML fragment so only the number is colored; a score of
		// 1200 becomes the label followed by <font color='#e0a338'>1200</font>, which
		// Html.fromHtml turns into styled text.
		championRankScore1.setText(Html.fromHtml(String.format("积分:<font color='#e0a338'>%s</font>", championRankModelDatas[0].getScore())));
		// Each head entry is converted with Integer.valueOf to the id looked up in
		// GeneralHeadImageMgr, and the returned bitmap is wrapped in a new BitmapDrawable that
		// becomes the ImageView background.
		championRankFirstPlayerHead1.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[0].getHeadList()[0]))));
		championRankFirstPlayerHead2.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[0].getHeadList()[1]))));
		championRankFirstPlayerHead3.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[0].getHeadList()[2]))));
		championRankFirstPlayerName1.setText(championRankModelDatas[0].getNameList()[0]);
		championRankFirstPlayerName2.setText(championRankModelDatas[0].getNameList()[1]);
		championRankFirstPlayerName3.setText(championRankModelDatas[0].getNameList()[2]);
		
		championRankTeamName2.setText(championRankModelDatas[1].getTeamName());
		championRankServerName2.setText(championRankModelDatas[1].getServerName());
		championRankScore2.setText(Html.fromHtml(String.format("积分:<font color='#e0a338'>%s</font>", championRankModelDatas[1].getScore())));
		championRankSecondPlayerHead1.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[1].getHeadList()[0]))));
		championRankSecondPlayerHead2.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[1].getHeadList()[1]))));
		championRankSecondPlayerHead3.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[1].getHeadList()[2]))));
		championRankSecondPlayerName1.setText(championRankModelDatas[1].getNameList()[0]);
		championRankSecondPlayerName2.setText(championRankModelDatas[1].getNameList()[1]);
		championRankSecondPlayerName3.setText(championRankModelDatas[1].getNameList()[2]);
		
		championRankTeamName3.setText(championRankModelDatas[2].getTeamName());
		championRankServerName3.setText(championRankModelDatas[2].getServerName());
		championRankScore3.setText(Html.fromHtml(String.format("积分:<font color='#e0a338'>%s</font>", championRankModelDatas[2].getScore())));
		championRankThirdPlayerHead1.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[2].getHeadList()[0]))));
		championRankThirdPlayerHead2.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[2].getHeadList()[1]))));
		championRankThirdPlayerHead3.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(Integer.valueOf(championRankModelDatas[2].getHeadList()[2]))));
		championRankThirdPlayerName1.setText(championRankModelDatas[2].getNameList()[0]);
		championRankThirdPlayerName2.setText(championRankModelDatas[2].getNameList()[1]);
		championRankThirdPlayerName3.setText(championRankModelDatas[2].getNameList()[2]);
	}
	
	/**
	 * Handles a click on any tier: hides the old marker, shows the clicked tier's marker, records
	 * that tier in championLevelSelected and requests the ranking for its area.
	 */
	class ClickListener implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			// Defaults to 0, the same value used for championLevelQingtong.
			int area = 0;
			int buttonID = v.getId();
			// Done before the branch so at most one marker is visible at a time.
			championLevelSelected.getChildAt(2).setVisibility(INVISIBLE);
			if(R.id.champion_rank_level_wushuang == buttonID)
			{
				area = 5;
				championLevelSelected = championLevelWushuang;
				championLevelWushuang.getChildAt(2).setVisibility(VISIBLE);
			}
			else if(R.id.champion_rank_level_dashi == buttonID)
			{
				area = 4;
				championLevelSelected = championLevelDashi;
				championLevelDashi.getChildAt(2).setVisibility(VISIBLE);
			}
			else if(R.id.champion_rank_level_zuanshi == buttonID)
			{
				area = 3;
				championLevelSelected = championLevelZuanshi;
				championLevelZuanshi.getChildAt(2).setVisibility(VISIBLE);
			}
			else if(R.id.champion_rank_level_huangjin == buttonID)
			{
				area = 2;
				championLevelSelected = championLevelHuangjin;
				championLevelHuangjin.getChildAt(2).setVisibility(VISIBLE);
			}
			else if(R.id.champion_rank_level_baiyin == buttonID)
			{
				area = 1;
				championLevelSelected = championLevelBaiyin;
				championLevelBaiyin.getChildAt(2).setVisibility(VISIBLE);
			}
			else if(R.id.champion_rank_level_qingtong == buttonID)
			{
				area = 0;
				championLevelSelected = championLevelQingtong;
				championLevelQingtong.getChildAt(2).setVisibility(VISIBLE);
			}
			// The request carries the area value; the controller's handler bound to message 17821
			// receives the reply and refreshes the rows, so this listener never writes the row
			// fields itself.
			GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(
					7821, area), 17821);
		}
		
	}
}
