/*
 * Supplies the rows of one general's talent list, switching between two data sets by the
 * isFirstTalent flag: the first list given to setGeneralTalentInfoList and the second given to
 * setSecondGeneralTalentInfoList. getView binds one GeneralTalentInfo per row. It shows either the
 * activate or the activated button, and colours the two description lines from the level stored
 * for the general's equipped fate slot. Pressing the activate button checks that level and the
 * player's gold, then opens MsgDialog, whose confirm button sends an activation request to the
 * server. setCurrentGeneral and the list setter for the current mode must be called before the
 * list is drawn.
 */
package com.pelmebex.sanguo.view.general.mingge.talent;

import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.mingge.MingGeUtil;

import java.util.List;

public class GeneralTalentAdapter extends BaseAdapter {

	/**
	 * 一个武将初级天赋列表
	 */
	private List<GeneralTalentInfo> list = null;
	/**
	 * 二个武将天赋列表
	 */
	private List<GeneralTalentInfo> secondTalentList = null;
	/**
	 * 天赋信息
	 */
	private GeneralTalentInfo generalTalentInfo = null;
	/**
	 * 当前武将
	 */
	private General general = null;
	
	/**
	 * 是否是第一个天赋（ listView切换标记）
	 */
	private boolean isFirstTalent = true;
	
	@Override
	public int getCount() {
		if(isFirstTalent){
			return list.size();
		}else{
			return secondTalentList.size();
		}
		
	}

	@Override
	public Object getItem(int position) {
		if(isFirstTalent){
			return list.get(position);
		}else{
			return secondTalentList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids refer to whichever list is current.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when the ListView has no recycled view. The ViewHolder stored
		// as the tag avoids repeated findViewById calls on reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = GameMain.getInstance().getActivity().getLayoutInflater()
					.inflate(R.layout.general_talent_item, null);
			viewHolder.generalTalentHead = (ImageView) convertView.findViewById(R.id.general_talent_head);
			viewHolder.generalTalentActive = (Button) convertView.findViewById(R.id.general_talent_active);
			viewHolder.generalTalentActiveSuccess = (Button) convertView.findViewById(R.id.general_talent_active_success);
			viewHolder.generalTalentName = (TextView) convertView.findViewById(R.id.general_talent_name);
			viewHolder.generalTalentPrimaryTips = (TextView) convertView.findViewById(R.id.general_talent_primaryTips);
			viewHolder.generalTalentAdvancedTips = (TextView) convertView.findViewById(R.id.general_talent_advancedTips);
			convertView.setTag(viewHolder); 
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		} 
		if(isFirstTalent){
			generalTalentInfo = list.get(position);
		}else{
			generalTalentInfo = secondTalentList.get(position);
		}
		if(isFirstTalent){
			// In first mode the head image is picked by row position from
			// MingGeUtil.generalTalentImages, so that array needs at least as many entries as the
			// first list. Second mode uses one fixed drawable.
			viewHolder.generalTalentHead.setBackgroundResource(MingGeUtil.generalTalentImages[position]);
		}else{
			viewHolder.generalTalentHead.setBackgroundResource(R.drawable.general_second_talent1);
		}
		
		viewHolder.generalTalentName.setText(generalTalentInfo.getSuitName());
		viewHolder.generalTalentPrimaryTips.setText("初阶：" + generalTalentInfo.getPrimarySuitDescription());
		viewHolder.generalTalentAdvancedTips.setText("高阶：" + generalTalentInfo.getAdvancedSuitDescription());
		if(generalTalentInfo.isActive()){
			// A row is marked active only when the fate slot is not -1, because both load methods
			// in GeneralTalentView set slot -1 rows inactive. The slot used here is therefore a
			// real index; column 0 of that entry holds the level.
			int minggeLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[general.getUsingFateId()][0];
			
			viewHolder.generalTalentActiveSuccess.setText("已激活");
			viewHolder.generalTalentActiveSuccess.setVisibility(View.VISIBLE);
			viewHolder.generalTalentActive.setVisibility(View.GONE);
			viewHolder.generalTalentPrimaryTips.setTextColor(Color.parseColor("#61ef7f"));
			// Green (#61ef7f) marks the description line in force and #fcf3dd the other. In first
			// mode, levels 100 to 149 light the primary line and 150 or more light the advanced
			// line. For example, level 120 lights the primary line and 160 lights the advanced
			// line.
			if(isFirstTalent && minggeLevel >= 100){
				if(minggeLevel < 150){
					viewHolder.generalTalentPrimaryTips.setTextColor(Color.parseColor("#61ef7f"));
					viewHolder.generalTalentAdvancedTips.setTextColor(Color.parseColor("#fcf3dd"));
				}else{
					viewHolder.generalTalentPrimaryTips.setTextColor(Color.parseColor("#fcf3dd"));
					viewHolder.generalTalentAdvancedTips.setTextColor(Color.parseColor("#61ef7f"));
				}
			}else if(minggeLevel >= 200 && minggeLevel < 240){
				viewHolder.generalTalentPrimaryTips.setTextColor(Color.parseColor("#61ef7f"));
				viewHolder.generalTalentAdvancedTips.setTextColor(Color.parseColor("#fcf3dd"));
			}else{
				viewHolder.generalTalentPrimaryTips.setTextColor(Color.parseColor("#fcf3dd"));
				viewHolder.generalTalentAdvancedTips.setTextColor(Color.parseColor("#61ef7f"));
			}
		}else{
			// Inactive rows show the activate button and keep both description lines in the plain
			// colour.
			viewHolder.generalTalentActive.setText("未激活");
			viewHolder.generalTalentActiveSuccess.setVisibility(View.GONE);
			viewHolder.generalTalentActive.setVisibility(View.VISIBLE);
			viewHolder.generalTalentPrimaryTips.setTextColor(Color.parseColor("#fcf3dd"));
			viewHolder.generalTalentAdvancedTips.setTextColor(Color.parseColor("#fcf3dd"));
		}
		
		//将position赋值给一个final变量，供点击事件使用
		final int index = position;
		// A new listener is set on every bind, replacing the one from the row's previous use, so a
		// recycled view acts on its current position.
		viewHolder.generalTalentActive.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isFirstTalent) {
					// First-mode activation needs an equipped fate at level 100 or more. A
					// getUsingFateId of -1 is rejected before it can be used as an array index.
					if (general.getUsingFateId() == -1) {
						ToastMgr.getInstance().showToast("该武将未装备命格，或装备的命格等级不足以激活该天赋。");
						return;
					}else{
						int minggeLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData()
								.getFateLevelArray()[general.getUsingFateId()][0];
						if(minggeLevel < 100){//命格等级低于100级
							ToastMgr.getInstance().showToast("该武将未装备命格，或装备的命格等级不足以激活该天赋。");
							return;
						}
					}

					// At least 1 gold is required, the same amount shown in the dialog. Gold is
					// not deducted here; this check only gates the dialog.
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
							.getGold() < 1) {
						ToastMgr.getInstance().showToast("金币不足");
						return;
					} else {
						final MsgDialog msgDialog = MsgDialog.getInstance();
						// A suit id of -1 gets the message warning that a later change costs gold
						// again. Any other value gets the message about replacing the current
						// talent.
						if (general.getSuitId() == -1) {
							msgDialog.setMessage(String.format(
									"是否消耗%d金币激活当前天赋？\n（一旦激活，必须再次消耗金币才能更换为其他天赋）",
									1));
						} else {
							msgDialog.setMessage(String.format(
									"是否消耗%d金币激活当前天赋，以替代原有天赋？", 1));
						}

						msgDialog.setConfirm("激活").setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Reads list, not secondTalentList, since this branch runs only in
										// first mode.
										GeneralTalentInfo generalTalentInfo = list.get(index);
										// The request carries the general's raw id and the chosen
										// row's suit id. The rows keep their state until a load
										// method or GeneralTalentView.refresh rebuilds them.
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine
														.makeProtocolMsg(830,
																		general.getRawId(),generalTalentInfo.getSuitId(),0),
												10836);
										msgDialog.close();
									}
								});
						// Cancel only closes the dialog and sends nothing.
						msgDialog.setCancel("").setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										msgDialog.close();
									}
								});
						msgDialog.showAuto();
					}
					
					
				}else{
					// Second-mode activation needs level 200 or more at the equipped slot and at
					// least 200 gold, the amount also shown in the dialog.
					if (general.getUsingFateId() == -1) {
						ToastMgr.getInstance().showToast("该武将未装备命格，或装备的命格等级不足以激活该天赋。");
						return;
					}else{
						int minggeLevel = GameModel.getInstance().getModelDataRoot().getMingGeModelData()
								.getFateLevelArray()[general.getUsingFateId()][0];
						if(minggeLevel < 200){//命格等级低于200级
							ToastMgr.getInstance().showToast("该武将未装备命格，或装备的命格等级不足以激活该天赋。");
							return;
						}
					}
					
					if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData()
							.getGold() < 200) {
						ToastMgr.getInstance().showToast("金币不足");
						return;
					} else {
						final MsgDialog msgDialog = MsgDialog.getInstance();
			
						msgDialog.setMessage(String.format("是否消耗%d金币激活当前天赋？",200));
						msgDialog.setConfirm("激活").setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										// Unlike the first-mode request, this one carries only the
										// general's raw id, since the second list holds one fixed
										// talent.
										GameMain.getInstance().sendMsgToServer(
												ProtocolDefine
														.makeProtocolMsg(833,
																		general.getRawId()),
																		10839);
										msgDialog.close();
									}
								});
						msgDialog.setCancel("").setOnClickListener(
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										msgDialog.close();
									}
								});
						msgDialog.showAuto();
					}
				}
			}
		});

		// Activated rows show a separate button whose press only shows a notice.
		viewHolder.generalTalentActiveSuccess.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ToastMgr.getInstance().showToast("该天赋已被激活，无需再次激活");
					}
				});
		return convertView;
	}

	/**
	 * 为界面赋当前选中武将
	 * @param general 当前选中的武将
	 */
	public void setCurrentGeneral(General general) {
		this.general = general;
	}
	
	/**
	 * 设置第一武将天赋列表
	 * @param list 第一武将天赋列表
	 */
    public void setGeneralTalentInfoList(List<GeneralTalentInfo> list) {
		this.list = list;
	}
    
	/**
	 * 设置第二武将天赋列表
	 * @param list 第二武将天赋列表
	 */
    public void setSecondGeneralTalentInfoList(List<GeneralTalentInfo> list) {
		this.secondTalentList = list;
	}
	
    /**
     * Only the mode changes here. GeneralTalentView.setIsFirstTalent calls this and updates the
     * level tips.
     */
    public void setIsFirstTalent(boolean isFirstTalent){
    	this.isFirstTalent = isFirstTalent;
    }
    
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		// Null observers are skipped, because the platform Observable.unregisterObserver throws
		// IllegalArgumentException for null.
		if (observer != null) {
			super.unregisterDataSetObserver(observer);
		}
	}

	/**
	 * Cached child views of one row, stored as the row's tag in getView.
	 */
	class ViewHolder {
		public ImageView generalTalentHead;
		public Button generalTalentActive;
		public Button generalTalentActiveSuccess;
		public TextView generalTalentName;
		public TextView generalTalentPrimaryTips;
		public TextView generalTalentAdvancedTips;
		 
	}

}
