/*
 * Shows a popup with the current player's head, name, level, kingdom, best pass-gate grade and the
 * gate master held yesterday and today, all read from the GameModel singleton when loadData is
 * called. onFinishInflate looks up the child views and attaches a controller, so loadData works
 * only after inflation. Clicking the underlined rewards text fills and shows a rewards sub-panel
 * from a JSON table picked by today's master map id. A press inside the info panel hides that
 * sub-panel again, and the close icon hides the whole view.
 */
package com.pelmebex.sanguo.view.passGateKillGeneral.playerinfo;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.passGateKillGeneral.PassGateKillGeneralPlayerInfoModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.WarstoryMasterNameRawMgr;
import com.pelmebex.sanguo.rawdata.WarstoryMasterRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarstoryMasterRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class PassGateKillGeneralPlayerInfoView extends GameViewBase<IPassGateKillGeneralPlayerInfoView> implements IPassGateKillGeneralPlayerInfoView{
	
	private RelativeLayout passGateKillGeneralPlayerInfoParent = null;
	private ImageView passGateKillGeneralPlayerInfoClose = null;
	private ImageView passGateKillGeneralPlayerInfoHead = null;
	private TextView passGateKillGeneralPlayerInfoName = null;
	private TextView passGateKillGeneralPlayerInfoLevel = null;
	private TextView passGateKillGeneralPlayerInfoCountry = null;
	private TextView passGateKillGeneralPlayerInfoBestGrade = null;
	private TextView passGateKillGeneralPlayerInfoHoldYesterday = null;
	private TextView passGateKillGeneralPlayerInfoHoldToday = null;
	private TextView passGateKillGeneralPlayerInfoViewRewards = null;
	
	private TextView passGateKillGeneralPlayerInfoViewRewardsName = null;
	private TextView passGateKillGeneralPlayerInfoViewRewardsContent = null;
	
	private RelativeLayout passGateKillGeneralPlayerInfoViewRewardsParent = null;
	
	
	private PassGateKillGeneralPlayerInfoView passGateKillGeneralPlayerInfoView=null;
	
	public PassGateKillGeneralPlayerInfoView(Context context) {
		super(context);
	}
	
	public PassGateKillGeneralPlayerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PassGateKillGeneralPlayerInfoView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child lookups must run here, after inflation, because findViewById finds only
		// children that the inflated layout has already added; calling loadData earlier would hit
		// null fields.
		initViews();
		setController(new PassGateKillGeneralPlayerInfoViewController(this));
	}
	
	private void initViews(){
		passGateKillGeneralPlayerInfoParent	= (RelativeLayout) findViewById(R.id.passGateKillGeneral_playerInfoParent);
		
		passGateKillGeneralPlayerInfoClose = (ImageView) findViewById(R.id.passGateKillGeneral_playerInfo_close);
		
		passGateKillGeneralPlayerInfoHead = (ImageView) findViewById(R.id.passGateKillGeneral_playerInfo_head);
		
		passGateKillGeneralPlayerInfoName = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_name);
		
		passGateKillGeneralPlayerInfoLevel = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_level);
		
		passGateKillGeneralPlayerInfoCountry = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_country);
		
		passGateKillGeneralPlayerInfoBestGrade = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_bestGrade);
		
		passGateKillGeneralPlayerInfoHoldYesterday = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_holdYesterday);
		
		passGateKillGeneralPlayerInfoHoldToday = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_holdToday);
		
		passGateKillGeneralPlayerInfoViewRewards = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_viewRewards);
		
		passGateKillGeneralPlayerInfoViewRewardsParent = (RelativeLayout) findViewById(R.id.passGateKillGeneral_playerInfo_rewardsParent);
		
		passGateKillGeneralPlayerInfoViewRewardsName = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_rewardsName);
		
		passGateKillGeneralPlayerInfoViewRewardsContent = (TextView) findViewById(R.id.passGateKillGeneral_playerInfo_rewardsContent);
		
		// The underline is added to the flags already set on this paint, so flags set earlier
		// (anti-alias among them) are kept.
		passGateKillGeneralPlayerInfoViewRewards.getPaint().setFlags(passGateKillGeneralPlayerInfoViewRewards.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		passGateKillGeneralPlayerInfoViewRewards.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The id is read from the model at click time, so the rewards reflect the model's
				// current state rather than the state when loadData last ran.
				int defeatMasterMapId = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData().getDefeatMasterMapIdToday();
				// A map id of zero or below means the player holds no gate today. In that case
				// only a toast is shown and the sub-panel stays as it is.
				if(defeatMasterMapId<=0){
					ToastMgr.getInstance().showToast("您当前非任何守将，不能查看");
					return;
				}
				// Content is filled only when the sub-panel is INVISIBLE, so a second click while
				// it is shown does nothing. Hiding it is left to onTouchEvent.
				if (passGateKillGeneralPlayerInfoViewRewardsParent.getVisibility()==View.INVISIBLE) {
					passGateKillGeneralPlayerInfoViewRewardsName.setText(WarstoryMasterNameRawMgr.getInstance().getData(GameModel.getInstance().getModelDataRoot().
							getPassGateKillGeneralPlayerInfoModelData().getDefeatMasterMapIdToday()));
					
					// The asset is parsed again on every click. Its outer array is indexed by map
					// id minus one, so map id 1 reads tmp[0]. Each entry is an int[][] that
					// RewardType turns into display text.
					int[][][] tmp = AssetsFileLoader.getInstance().loadFromJsonFile(int[][][].class, "common/warstory_master_reward/day_master_player_reward.json");
					int[][] masterRaws = tmp[defeatMasterMapId-1];
					passGateKillGeneralPlayerInfoViewRewardsContent.setText(RewardType.getRewardContent(masterRaws));
					
					
					passGateKillGeneralPlayerInfoViewRewardsParent.setVisibility(View.VISIBLE);
					
				}
			}
		});
		passGateKillGeneralPlayerInfoClose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only the outer view is hidden. The rewards sub-panel keeps its visibility, so it
				// can still be showing when the view is made visible again.
				PassGateKillGeneralPlayerInfoView.this.setVisibility(INVISIBLE);
			}
		});
	}

	public void setPlayerInfoView(PassGateKillGeneralPlayerInfoView passGateKillGeneralPlayerInfoView) {
		
	}

	public void loadData() {
		PassGateKillGeneralPlayerInfoModelData data = GameModel.getInstance().getModelDataRoot().getPassGateKillGeneralPlayerInfoModelData();
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		
		// The same head bitmap, looked up by the player's head id, is set both as the background
		// and as the foreground image.
		passGateKillGeneralPlayerInfoHead.setBackgroundDrawable(new BitmapDrawable(GeneralHeadImageMgr.getInstance().getData(playerInfoData.getHeadId())));
		passGateKillGeneralPlayerInfoHead.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(playerInfoData.getHeadId()));
		
		passGateKillGeneralPlayerInfoName.setText(playerInfoData.getNickName());
		// Html.fromHtml turns the font tag into a colour span, so only the level number is drawn
		// in the given colour.
		passGateKillGeneralPlayerInfoLevel.setText(Html.fromHtml(String.format("等级：<font color='#fdcf9b'>%s</font>", playerInfoData.getLevel())));
		// The positional specifiers put the kingdom colour first and the kingdom name second; both
		// come from KindomDefine by the player's kingdom id.
		passGateKillGeneralPlayerInfoCountry.setText(Html.fromHtml(String.format("国家：<font color='%1$s'>%2$s</font>", KindomDefine.getColor(playerInfoData.getKindomId()), KindomDefine.getName(playerInfoData.getKindomId()))));
		
		int bestGradeMapId = 0;
		// winStep divided by 100 gives a map number. That map's completeKeyArmyId then decides
		// whether the map counts as finished. For example, winStep 305 gives map 3: if map 3's
		// completeKeyArmyId is 310, 305 is below it and the best grade is 2; a winStep of 310
		// would give 3. Any winStep below 100 gives 0 and skips the lookup.
		int num = data.getWinStep()/100;
		if (num>0) {
			WarstoryMasterRaw warstoryMasterRaw = WarstoryMasterRawDataMgr.getInstance().getData(num);
			if(data.getWinStep()<warstoryMasterRaw.getCompleteKeyArmyId()){
				bestGradeMapId = num - 1;
			}else {
				bestGradeMapId = num;
			}
		}
		// A grade of 0 is shown as a bare "0" without a name lookup. Any other value shows as the
		// map number followed by its master name in brackets, e.g. "2(name)".
		if (bestGradeMapId==0) {
			passGateKillGeneralPlayerInfoBestGrade.setText("0");
		}else {
			passGateKillGeneralPlayerInfoBestGrade.setText(bestGradeMapId+"(" + WarstoryMasterNameRawMgr.getInstance().getData(bestGradeMapId) + ")");
		}
		
		// For a map id of zero or below, the red span holds the fixed "none" text; otherwise it
		// holds the master name for that map id. The today line below follows the same rule.
		if(data.getDefeatMasterMapIdYesterday()<=0){
			passGateKillGeneralPlayerInfoHoldYesterday.setText(Html.fromHtml(String.format("昨日守关:<font color='#fa0f0c'>%s</font>", "无")));
		}else{
			passGateKillGeneralPlayerInfoHoldYesterday.setText(Html.fromHtml(String.format("昨日守关:<font color='#fa0f0c'>%s</font>",
				WarstoryMasterNameRawMgr.getInstance().getData(data.getDefeatMasterMapIdYesterday()))));
		}
		if(data.getDefeatMasterMapIdToday()<=0){
			passGateKillGeneralPlayerInfoHoldToday.setText(Html.fromHtml(String.format("当前守关:<font color='#fa0f0c'>%s</font>", "无")));
		}else {
			passGateKillGeneralPlayerInfoHoldToday.setText(Html.fromHtml(String.format("当前守关:<font color='#fa0f0c'>%s</font>",
					WarstoryMasterNameRawMgr.getInstance().getData(data.getDefeatMasterMapIdToday()))));
		}
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only the initial press is checked, so moves and releases pass straight to the
		// superclass.
		if (event.getAction()==MotionEvent.ACTION_DOWN) {
			// a press inside the info panel hides the rewards popup
			if (!(event.getX()<passGateKillGeneralPlayerInfoParent.getLeft()
					|| event.getX()>passGateKillGeneralPlayerInfoParent.getRight()
					||event.getY()<passGateKillGeneralPlayerInfoParent.getTop()
					||event.getY()>passGateKillGeneralPlayerInfoParent.getBottom())) {
				if (passGateKillGeneralPlayerInfoViewRewardsParent.getVisibility()==View.VISIBLE) {
					passGateKillGeneralPlayerInfoViewRewardsParent.setVisibility(INVISIBLE);
					// Hiding the sub-panel does not consume the event; both paths return the
					// superclass result.
					return super.onTouchEvent(event);
				}
			}
		}
		return super.onTouchEvent(event);
	}

}
