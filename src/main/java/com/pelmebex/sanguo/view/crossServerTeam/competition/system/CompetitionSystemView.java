/*
 * Shows the weekly schedule of the cross-server team competition, the team's war zone and score,
 * and four buttons that open related windows. After inflation the child views are looked up, and
 * the seven day columns are gathered into one array in Monday-to-Sunday order. A controller is
 * then attached, and it later calls loadData with the server's reply. loadData fills the two text
 * lines and hides or marks entries in each day column. Each button click builds a PageCard and
 * sets it as the game stage's main window.
 */
package com.pelmebex.sanguo.view.crossServerTeam.competition.system;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;

/**
 * 跨服组队竞技赛程
 */
public class CompetitionSystemView extends GameViewBase<ICompetitionSystemView> implements ICompetitionSystemView {
	
	private LinearLayout competitionSystemMonday = null;      //周一
	private LinearLayout competitionSystemTuesday = null;    //周二
	private LinearLayout competitionSystemWednesday = null;     //周三
	private LinearLayout competitionSystemThursday = null;     //周四
	private LinearLayout competitionSystemFriday = null;       //周五
	private LinearLayout competitionSystemSaturday = null;     //周六
	private LinearLayout competitionSystemSunday = null;       //周日
	private TextView competitionSystemWarzone = null;            //战区
	private TextView competitionSystemScore = null;         	     //积分
	private Button competitionSystemGetReward = null;          //领取奖励
	private Button competitionSystemExchangeResource = null; //兑换资源
	private Button competitionSystemWarzoneRank = null;        //战区排名
	private Button competitionSystemChampion = null;           //冠军榜
	/**
	 * Day columns, index 0 for Monday through 6 for Sunday. loadData indexes this array by
	 * position in daysData, so that array may hold at most seven entries.
	 */
	private LinearLayout[] competitionSystemParents = null;
	private ColorMatrix matrix = null;
    private ColorMatrixColorFilter filter = null;
	
	public CompetitionSystemView(Context context) {
		super(context);
	}
	
	public CompetitionSystemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public CompetitionSystemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up before the controller is created, so the fields are already filled
		// by the time the controller can call back into loadData.
		initViews();
		setController(new CompetitionSystemViewController(this));
	}
	
	/**
	 * 初始化组件
	 */
	private void initViews(){
		competitionSystemMonday = (LinearLayout)findViewById(R.id.competition_system_monday);
		competitionSystemTuesday = (LinearLayout)findViewById(R.id.competition_system_tuesday);
		competitionSystemWednesday = (LinearLayout)findViewById(R.id.competition_system_wednesday);
		competitionSystemThursday = (LinearLayout)findViewById(R.id.competition_system_thursday);
		competitionSystemFriday = (LinearLayout)findViewById(R.id.competition_system_friday);
		competitionSystemSaturday = (LinearLayout)findViewById(R.id.competition_system_saturday);
		competitionSystemSunday = (LinearLayout)findViewById(R.id.competition_system_sunday);
		competitionSystemParents = new LinearLayout[7];
		competitionSystemParents[0] = competitionSystemMonday;
		competitionSystemParents[1] = competitionSystemTuesday;
		competitionSystemParents[2] = competitionSystemWednesday;
		competitionSystemParents[3] = competitionSystemThursday;
		competitionSystemParents[4] = competitionSystemFriday;
		competitionSystemParents[5] = competitionSystemSaturday;
		competitionSystemParents[6] = competitionSystemSunday;
		competitionSystemWarzone = (TextView)findViewById(R.id.competition_system_warzone);
		competitionSystemScore = (TextView)findViewById(R.id.competition_system_score);
		competitionSystemGetReward = (Button)findViewById(R.id.competition_system_get_reward);
		competitionSystemExchangeResource = (Button)findViewById(R.id.competition_system_exchange_resource);
		competitionSystemWarzoneRank = (Button)findViewById(R.id.competition_system_warzone_rank);
		competitionSystemChampion = (Button)findViewById(R.id.competition_system_champion);
		
		// One listener serves all four buttons and tells them apart by view id.
		ClickListener listener = new ClickListener();
		competitionSystemGetReward.setOnClickListener(listener);
		competitionSystemExchangeResource.setOnClickListener(listener);
		competitionSystemWarzoneRank.setOnClickListener(listener);
		competitionSystemChampion.setOnClickListener(listener);
		
		// A ColorMatrix with saturation 0 removes all color, so a filter built from it draws in
		// grayscale.
		matrix = new ColorMatrix();
		matrix.setSaturation(0);
		filter = new ColorMatrixColorFilter(matrix);
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	/**
     * 每一个按钮的监听器
     */
    class ClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            int resId = view.getId();
            if(resId == R.id.competition_system_get_reward){
            	//领取奖励
            	PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
				// The card is added and then selected by the same layout id, so its single tab is
				// shown at once.
				pageCard.addCard("领取奖励", R.layout.competition_reward_get);
				pageCard.selectCard(R.layout.competition_reward_get);
				GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
            }else if(resId == R.id.competition_system_exchange_resource){
            	//兑换资源
            	CrossServerTeamUtil.isCompetitionEnterShop = true;
            	// Unlike the other three windows, this card is not selected after adding. It also
            	// gets the margin and help calls and the extra addCard argument, and its close
            	// button is bound here.
            	PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
				//重设内边距
				pageCard.setMarginTop();
				pageCard.setCardHelpVisiable();
				pageCard.addCard("兑换资源", R.layout.corps_shop, true);
				GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
				
				//绑定关闭按钮
				pageCard.setCloseButtonOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Closing sets the main window to null, which removes the shop card from
						// the stage.
						GameMain.getInstance().getGameStage().setMainWindow(null, true);
					}
				});
            }else if(resId == R.id.competition_system_warzone_rank){
            	//战区排名
            	PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
				pageCard.addCard("战区排名", R.layout.warzone_rank_list);
				pageCard.selectCard(R.layout.warzone_rank_list);
				GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
            }else if(resId == R.id.competition_system_champion){
            	//冠军榜
            	PageCard pageCard = new PageCard(GameMain.getInstance().getActivity());
				pageCard.addCard("冠军榜", R.layout.champion_rank_list);
				pageCard.selectCard(R.layout.champion_rank_list);
				GameMain.getInstance().getGameStage().setMainWindow(pageCard, true);
            }
            
        }
    }

	@Override
	public void loadData(int[] daysData, int whatDay, int warzone, int score) {
		// A war zone of -1 means none, and 无 is shown. Any other value is turned into a name by
		// CrossServerTeamUtil.getAreaName and shown in the highlight color.
		if(warzone != -1){
			competitionSystemWarzone.setText(Html.fromHtml(String.format("队伍所在战区:<font color='#e0a338'>%s</font>", CrossServerTeamUtil.getAreaName(warzone))));
		}else{
			competitionSystemWarzone.setText(Html.fromHtml(String.format("队伍所在战区:<font color='#e0a338'>%s</font>", "无")));
		}
		// A score of -1 likewise shows 无 instead of a number.
		if(score != -1){
			competitionSystemScore.setText(Html.fromHtml(String.format("队伍当前积分:<font color='#e0a338'>%s</font>", score+"")));
		}else{
			competitionSystemScore.setText(Html.fromHtml(String.format("队伍当前积分:<font color='#e0a338'>%s</font>", "无")));
		}
		// For day i, daysData[i] is the number of trailing children in that column that are left
		// as they are, and the leading childCount - daysData[i] are hidden. Example: a column with
		// 5 children and daysData[i] = 2 hides children 0, 1 and 2 and keeps 3 and 4. A count at
		// or above the child count hides nothing. Nothing is set back to visible here, so children
		// hidden by an earlier call stay hidden.
		for(int i=0;i<daysData.length;i++){
			for(int j=0;j<competitionSystemParents[i].getChildCount();j++){
				if(j < competitionSystemParents[i].getChildCount() - daysData[i]){
					competitionSystemParents[i].getChildAt(j).setVisibility(View.INVISIBLE);
				}else if(i == whatDay){
					RelativeLayout relativeLayout = (RelativeLayout)competitionSystemParents[i].getChildAt(j);
					relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
