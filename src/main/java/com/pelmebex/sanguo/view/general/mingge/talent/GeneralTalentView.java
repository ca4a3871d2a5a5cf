/*
 * Screen holding one general's talent list and two tip lines giving the fate levels each mode
 * needs. onFinishInflate finds the views, creates the adapter and attaches a
 * GeneralTalentViewController, and showGeneralTalentList later sets the adapter on the ListView.
 * loadGeneralTalentInfo and loadSecondGeneralTalentInfo rebuild the first or second list from raw
 * records, decide each row's active flag and pass the list and general to the adapter.
 * setIsFirstTalent switches both the adapter's mode and the tip texts. refresh reloads the current
 * mode for the stored general using the model's active generals.
 */
package com.pelmebex.sanguo.view.general.mingge.talent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.SkillRawDataMgr;
import com.pelmebex.sanguo.rawdata.SuitDescriptRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.SuitDescriptRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.util.ArrayList;
import java.util.List;

public class GeneralTalentView extends GameViewBase<IGeneralTalentView> implements
		IGeneralTalentView {
	
	/**
	 * 初级激活等级提示
	 */
	private TextView generalTalentPrimaryLevelTips = null;
	/**
	 * 高级激活等级提示
	 */
	private TextView generalTalentAdvancedLevelTips = null;
	/**
	 * 武将天赋List
	 */
	private ListView generalTalentList = null;
	/**
	 * 初级武将天赋信息列表
	 */
	private List<GeneralTalentInfo> list = new ArrayList<GeneralTalentInfo>();
	/**
	 * 武将天赋信息列表2
	 */
	private List<GeneralTalentInfo> secondTalentList = new ArrayList<GeneralTalentInfo>();
	/**
	 * 武将天赋适配器
	 */
	private GeneralTalentAdapter generalTalentAdapter = null;
	/**
	 * 当前武将(方便后面的天赋信息刷新)
	 */
	private General general = null;
	/**
	 * 是否是第一个武将天赋
	 */
	private boolean isFirstTalent = true;
	
	public GeneralTalentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GeneralTalentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeneralTalentView(Context context) {
		super(context);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Posts a message to the main thread whenever this view leaves the window.
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory.creatMessage(-315));
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		generalTalentPrimaryLevelTips = (TextView) findViewById(R.id.general_talentPrimaryLevelTips);
		generalTalentAdvancedLevelTips = (TextView) findViewById(R.id.general_talentAdvancedLevelTips);
		generalTalentList = (ListView) findViewById(R.id.general_talentList);
		// The adapter has no data until a load method runs, and the ListView uses it only after
		// showGeneralTalentList.
		generalTalentAdapter = new GeneralTalentAdapter();
		setController(new GeneralTalentViewController(this));
	}

	@Override
	public void showGeneralTalentList() {
		generalTalentList.setAdapter(generalTalentAdapter);
	}
	
	@Override
	public void loadGeneralTalentInfo(General general) {
		this.general = general;
		// Row 0 of the suit table holds first-level talent ids and row 1 the advanced ids at
		// matching indexes, so row 1 must be at least as long as row 0.
		int[][] skills = SkillRawDataMgr.getInstance()
				.getData(general.getGeneralRaw().getSkillId()).getSuit();
		int[] primarySkill = skills[0];// 初级天赋编号
		int[] advancedSkill = skills[1];// 高级天赋编号
		list.clear();
		for (int i = 0; i < primarySkill.length; i++) {
			SuitDescriptRaw suitDescriptRaw = SuitDescriptRawDataMgr
					.getInstance().getData(primarySkill[i]);// 得到当前武将天赋的描述(初级)
			GeneralTalentInfo generalTalentInfo = new GeneralTalentInfo();
			generalTalentInfo.setSuitId(suitDescriptRaw.getSuitId());
			generalTalentInfo.setSuitIcon(suitDescriptRaw.getSuitIcon());
			generalTalentInfo.setSuitName(suitDescriptRaw.getSuitName());
			generalTalentInfo.setPrimarySuitDescription(suitDescriptRaw.getSuitDescription());//初级(主要)天赋描述
			// 高级(次级)天赋描述
			SuitDescriptRaw secondDescriptionRaw = SuitDescriptRawDataMgr
					.getInstance().getData(advancedSkill[i]);
			generalTalentInfo.setAdvancedSuitDescription(secondDescriptionRaw
					.getSuitDescription());// 高级(次级)天赋描述
			// A row is active only when a fate is equipped, the general's suit id equals the row's
			// suit id and the fate at that slot is level 100 or more. For example, a matching suit
			// at level 90 gives an inactive row.
			int slotId = general.getUsingFateId();// 命格装备卡槽
			if(slotId == -1){
				generalTalentInfo.setActive(false);
			}else{
				if(general.getSuitId() == suitDescriptRaw.getSuitId()){
					int minggeLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[slotId][0];
					if(minggeLevel >= 100){
						generalTalentInfo.setActive(true);
					}else{
						generalTalentInfo.setActive(false);
					}
				}else{
					generalTalentInfo.setActive(false);
				}
			}
			list.add(generalTalentInfo);
		}
		//将武将和完成好的天赋数据集合赋值给GeneralTalentAdapter
		generalTalentAdapter.setCurrentGeneral(general);
		// Passing the same list object each time lets the adapter see the refilled contents;
		// notifyDataSetChanged then redraws.
		generalTalentAdapter.setGeneralTalentInfoList(list);
		generalTalentAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void loadSecondGeneralTalentInfo(General general) {
		this.general = general;
		secondTalentList.clear();
		// The second talent always uses descriptions 46 and 47, so secondTalentList always holds
		// exactly one item.
		SuitDescriptRaw suitDescriptRaw = SuitDescriptRawDataMgr.getInstance().getData(46);
		GeneralTalentInfo generalTalentInfo = new GeneralTalentInfo();
		generalTalentInfo.setSuitId(suitDescriptRaw.getSuitId());
		generalTalentInfo.setSuitIcon(suitDescriptRaw.getSuitIcon());
		generalTalentInfo.setSuitName(suitDescriptRaw.getSuitName());
		generalTalentInfo.setPrimarySuitDescription(suitDescriptRaw.getSuitDescription());
		// 高级(次级)天赋描述
		SuitDescriptRaw secondDescriptionRaw = SuitDescriptRawDataMgr.getInstance().getData(47);
		generalTalentInfo.setAdvancedSuitDescription(secondDescriptionRaw
												.getSuitDescription());// 高级(次级)天赋描述
		int slotId = general.getUsingFateId();// 命格装备卡槽
		if(slotId == -1){
			generalTalentInfo.setActive(false);
		}else{
			int minggeLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[slotId][0];
			// The second talent is active only when the general's second-suit flag is set and the
			// fate is level 200 or more. For example, the flag set at level 180 still gives an
			// inactive row.
			if(minggeLevel >= 200 && general.isSecondSuitActive()){//激活
				generalTalentInfo.setActive(true);
			}else{//未激活
				generalTalentInfo.setActive(false);
			}
		}
		secondTalentList.add(generalTalentInfo);
		//将武将和完成好的天赋数据集合赋值给GeneralTalentAdapter
		generalTalentAdapter.setCurrentGeneral(general);
		generalTalentAdapter.setSecondGeneralTalentInfoList(secondTalentList);
		generalTalentAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void setIsFirstTalent(boolean isFirstTalent){
		this.isFirstTalent = isFirstTalent;
		// The adapter is not notified here, so rows redraw in the new mode only after a load or
		// refresh.
		generalTalentAdapter.setIsFirstTalent(isFirstTalent);
		if(isFirstTalent){
			// These tips match the thresholds the adapter uses: 100 and 150 in first mode, 200 and
			// 240 in second mode.
			generalTalentPrimaryLevelTips.setText("初级天赋需装备100级武将命格生效");
			generalTalentAdvancedLevelTips.setText("高级天赋需装备150级武将命格生效");
		}else{
			generalTalentPrimaryLevelTips.setText("初级天赋需装备200级武将命格生效");
			generalTalentAdvancedLevelTips.setText("高级天赋需装备240级武将命格生效");
		}
	}

	@Override
	public void refresh() {
		// Looks up the general with the same raw id in the model's active list and reloads from
		// that object. If none matches, nothing changes.
		List<General> list = GameModel.getInstance().getModelDataRoot()
				.getGeneralModelData().getActiveGeneralList();
		for(General _general : list){
			if(general.getRawId() == _general.getRawId()){
				if(isFirstTalent){
					loadGeneralTalentInfo(_general);
				}else{
					loadSecondGeneralTalentInfo(_general);
				}
				break;
			}
		}
	}
	
	


}
