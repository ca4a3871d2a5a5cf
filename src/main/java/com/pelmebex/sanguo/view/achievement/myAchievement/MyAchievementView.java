/*
 * Displays the player's achievement summary, a ranking list and a browsable preview of achievement
 * levels. The controller is attached during inflation, and its response handler calls initDatas
 * with the ranking entries, score, level and completed count. initDatas fills in the summary,
 * finds the player's own rank, shows the next-level threshold and preview, and installs the
 * ranking adapter. After that, the previous and next buttons move currentLevel within the preview
 * table's bounds and redisplay the matching preview.
 */
package com.pelmebex.sanguo.view.achievement.myAchievement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.achievement.AchievementInfoModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.AchievementPreviewRawMgr;
import com.pelmebex.sanguo.rawdata.common.AchievementPreviewRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class MyAchievementView extends GameViewBase<IMyAchievementView> implements IMyAchievementView{
	
    private TextView achievementLevel = null;
	private TextView achievementNum = null;
	private TextView achievementIntegral = null;
	private TextView achievementNextNeedIntegral = null;
	private TextView achievementPreviewLevel = null;
	private TextView achievementPreviewDescription = null;
	private TextView achievementMyRanking = null;
	private TextView achievementMyName = null;
	private TextView achievementMyCountry = null;
	private TextView achievementMyLevel = null;
	private TextView achievementMyIntegral = null;
	private ListView achievementRankingList = null;
	private Button achievementPreLevel = null;
	private Button achievementNextLevel = null;
	private AchievementRankingAdapter adapter = null;
	/**
	 * Zero-based index into the preview table for the entry on screen; its label shows this index
	 * plus one.
	 */
	private int currentLevel = 0;

	public MyAchievementView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public MyAchievementView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyAchievementView(Context context) {
		super(context);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.initViews();
		// The controller is created after the views are cached because its response handler calls
		// initDatas, which writes to those views.
		this.setController(new MyAchievementViewController(this));
	}
	
	private void initViews() {
		this.achievementLevel = (TextView)this.findViewById(R.id.achievement_level);
		this.achievementNum = (TextView)this.findViewById(R.id.achievement_num);
		this.achievementIntegral = (TextView)this.findViewById(R.id.achievement_integral);
		this.achievementNextNeedIntegral = (TextView)this.findViewById(R.id.achievement_nextNeedIntegral);
		this.achievementPreviewLevel = (TextView)this.findViewById(R.id.achievement_previewLevel);
		this.achievementPreviewDescription = (TextView)this.findViewById(R.id.achievement_previewDescription);
		this.achievementMyRanking = (TextView)this.findViewById(R.id.achievement_myRanking);
		this.achievementMyName = (TextView)this.findViewById(R.id.achievement_myName);
		this.achievementMyCountry = (TextView)this.findViewById(R.id.achievement_myCountry);
		this.achievementMyLevel = (TextView)this.findViewById(R.id.achievement_myLevel);
		this.achievementMyIntegral = (TextView)this.findViewById(R.id.achievement_myIntegral);
		this.achievementRankingList = (ListView)this.findViewById(R.id.achievement_rankingList);
		this.achievementPreLevel = (Button)this.findViewById(R.id.achievement_preLevel);
		this.achievementNextLevel = (Button)this.findViewById(R.id.achievement_nextLevel);
		//设置监听
		this.achievementPreLevel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// Index 0 is the lowest preview, so stepping down stops there with a toast instead
				// of going negative.
				if(MyAchievementView.this.currentLevel == 0){
					ToastMgr.getInstance().showToast("已经是最小等级");
				}else{
					MyAchievementView.this.currentLevel--;
					showPreview();
				}
			}
		});
		
		this.achievementNextLevel.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// The last valid index is the table length minus one. For example, with 10
				// entries, stepping up stops at index 9.
				if(MyAchievementView.this.currentLevel >= AchievementPreviewRawMgr.getInstance().getAllAchievementPreviewRaw().length - 1){
					ToastMgr.getInstance().showToast("已经是最大等级");
				}else{
					MyAchievementView.this.currentLevel++;
					showPreview();
				}
			}
		});
		
	}
	
	/**
	 * Reads currentLevel, so callers change the index first and then call this method.
	 */
	private void showPreview(){
		this.achievementPreviewLevel.setText(String.format("成就等级%s：", MyAchievementView.this.currentLevel + 1));
		this.achievementPreviewDescription.setText(AchievementPreviewRawMgr.getInstance().getAllAchievementPreviewRaw()[MyAchievementView.this.currentLevel].getDescription());
	}

	/**
	 * currentLevel starts at the player's level. Used as an index, that points at the next level's
	 * preview; e.g. level 2 selects the entry at index 2, labelled 成就等级3.
	 */
	public void initDatas(AchievementInfoModelData[] achievementInfoModelDatas, int score, int level, int completeNum) {
		this.currentLevel = level; 
		this.achievementLevel.setText(level + "");
		this.achievementNum.setText(completeNum + "");
		this.achievementIntegral.setText(score + "");
		int myRanking = 0;
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		// The rank is the first position whose player id matches the current player, counted from
		// 1. If the player is not in the list, it stays 0 and "-" is shown.
		for(int i = 0; i < achievementInfoModelDatas.length; i++){
			AchievementInfoModelData achievementInfoModelData = achievementInfoModelDatas[i];
			if(playerInfoData.getPlayerId() == achievementInfoModelData.getPlayerId()){
				myRanking = i + 1;
				break;
			}
		}
		if(myRanking == 0){
			this.achievementMyRanking.setText("-");
		}else{
			this.achievementMyRanking.setText(myRanking + "");
		}
		this.achievementMyName.setText(playerInfoData.getNickName());
		this.achievementMyCountry.setText(KindomDefine.getName(playerInfoData.getKindomId()));
		this.achievementMyLevel.setText(playerInfoData.getLevel() + "");
		this.achievementMyIntegral.setText(score + "");
		//计算下一级
		AchievementPreviewRaw[] achievementPreviewRaws = AchievementPreviewRawMgr.getInstance().getAllAchievementPreviewRaw();
		// At or beyond the top level there is no next threshold, so "--" is shown along with the
		// last preview. currentLevel is set to the last preview index here, so pressing previous
		// moves down from the shown entry.
		if(level >= achievementPreviewRaws.length){
			this.currentLevel = achievementPreviewRaws.length - 1;
			this.achievementNextNeedIntegral.setText("--");
			this.achievementPreviewLevel.setText(String.format("成就等级%s：", achievementPreviewRaws.length));
			this.achievementPreviewDescription.setText(achievementPreviewRaws[achievementPreviewRaws.length - 1].getDescription());
		}else{
			// Below the top level, the entry at index level is the next level, and its score is
			// the threshold shown. For example, level 0 shows entry 0's score with the label
			// 成就等级1.
			this.achievementNextNeedIntegral.setText(achievementPreviewRaws[level].getScore() + "");
			this.achievementPreviewLevel.setText(String.format("成就等级%s：", level + 1));
			this.achievementPreviewDescription.setText(achievementPreviewRaws[level].getDescription());
		}
		// A new adapter is built on every call, which replaces the whole list.
		this.adapter = new AchievementRankingAdapter(achievementInfoModelDatas);
		this.achievementRankingList.setAdapter(adapter);
	}
	
}
