/*
 * Feeds the fate gallery one item per row of the model's fate level array, showing the fate's
 * level, name, colour, image, six attribute bonuses and the general holding it. Each row is an int
 * pair: level at index 0 and holding general id at index 1, or -1 when no general holds it. Name,
 * colour, image and basic-attribute text come from MingGeUtil tables indexed by the same position,
 * so those tables must be at least as long as the fate level array. The adapter keeps no data of
 * its own and reads the model singleton on every call, so notifyDataSetChanged after the model
 * changes is enough to redraw.
 */
package com.pelmebex.sanguo.view.general.mingge.equip;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.view.general.mingge.MingGeUtil;

public class EquipMingGeAdapter extends BaseAdapter {
	public EquipMingGeAdapter() {
		
	}
	@Override
	public int getCount() {
		// The count follows the model array, so an empty array yields an empty gallery.
		return GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray().length;
	}

	@Override
	public Object getItem(int position) {
		return GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[position];
	}

	@Override
	public long getItemId(int position) {
		// Item ids are plain positions, so they are only stable while the array's order stays
		// fixed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view=convertView;
		ViewHolder viewHolder = null;
			// Child views are looked up once per inflated view and cached in the tag; recycled
			// views reuse that holder.
			if(convertView==null){
				viewHolder=new ViewHolder();
				view=GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.general_equipment_mingge_item, null);
				// Type 1 always gets a fixed 140dp item width; otherwise only a 1800x1080 screen
				// at 400dpi gets 190dp, and every other screen keeps the inflated layout's own
				// size. Gallery.LayoutParams is used because the parent is a Gallery.
				if(Common.getTypes()==1){
					view.setLayoutParams(new Gallery.LayoutParams(ClientConfig.dip2px(140), ViewGroup.LayoutParams.WRAP_CONTENT));
				}else{
					if(ClientConfig.getScreenWidth()==1800&&ClientConfig.getScreenHeight()==1080&&ClientConfig.getDensityDpi()==400){
						view.setLayoutParams(new Gallery.LayoutParams(ClientConfig.dip2px(190), ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
				viewHolder.equipMinggeName=(TextView) view.findViewById(R.id.equip_minggeName);
				viewHolder.equipMinggeBasicAttr=(TextView) view.findViewById(R.id.equip_minggeBasicAttr);
				viewHolder.equipMinggeHead=(ImageView) view.findViewById(R.id.equip_minggeHead);
				viewHolder.equipMinggeNormalAttack=(TextView) view.findViewById(R.id.equip_minggeNormalAttack);
				viewHolder.equipMinggeNormalDefense=(TextView) view.findViewById(R.id.equip_minggeNormalDefense);
				viewHolder.equipMinggeWarAttack=(TextView) view.findViewById(R.id.equip_minggeWarAttack);
				viewHolder.equipMinggeWarDefense=(TextView) view.findViewById(R.id.equip_minggeWarDefense);
				viewHolder.equipMinggePolicyAttack=(TextView) view.findViewById(R.id.equip_minggePolicyAttack);
				viewHolder.equipMinggePolicyDefense=(TextView) view.findViewById(R.id.equip_minggePolicyDefense);
				viewHolder.equipMinggeSoldierNum=(TextView) view.findViewById(R.id.equip_minggeSoldierNum);
				viewHolder.equipGeneralName = (TextView) view.findViewById(R.id.equip_generalName);
				view.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) view.getTag();
			}
			int lv=GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[position][0];
			int generalId=GameModel.getInstance().getModelDataRoot().getMingGeModelData().getFateLevelArray()[position][1];
			// Positional format arguments: a level of 3 with table name N yields "3级N命格".
			viewHolder.equipMinggeName.setText(String.format("%1$d级%2$s命格", lv,MingGeUtil.minggeNames[position]));
			viewHolder.equipMinggeName.setTextColor(Color.parseColor(MingGeUtil.minggeColors[position]));
			viewHolder.equipMinggeHead.setBackgroundResource(MingGeUtil.minggeImages[position]);
			viewHolder.equipMinggeBasicAttr.setText(MingGeUtil.minggeBasicAttr[position]);
			viewHolder.equipMinggeBasicAttr.setTextColor(Color.parseColor(MingGeUtil.minggeColors[position]));
			// Attribute indices 0 to 5 map in order to the six bonus lines, each showing the label
			// in one colour and "+" plus the total for this level in another.
			viewHolder.equipMinggeNormalAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">"+"普攻"+"</font>"+"<font color=\"#fbe9be\">"+"+"+MingGeUtil.getTotalAttrValue(0, lv)+"</font>"));
			viewHolder.equipMinggeNormalDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">"+"普防"+"</font>"+"<font color=\"#fbe9be\">"+"+"+MingGeUtil.getTotalAttrValue(1, lv)+"</font>"));
			viewHolder.equipMinggeWarAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">"+"战攻"+"</font>"+"<font color=\"#fbe9be\">"+"+"+MingGeUtil.getTotalAttrValue(2, lv)+"</font>"));
			viewHolder.equipMinggeWarDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">"+"战防"+"</font>"+"<font color=\"#fbe9be\">"+"+"+MingGeUtil.getTotalAttrValue(3, lv)+"</font>"));
			viewHolder.equipMinggePolicyAttack.setText(Html.fromHtml("<font color=\"#ffbe21\">"+"策攻"+"</font>"+"<font color=\"#fbe9be\">"+"+"+MingGeUtil.getTotalAttrValue(4, lv)+"</font>"));
			viewHolder.equipMinggePolicyDefense.setText(Html.fromHtml("<font color=\"#ffbe21\">"+"策防"+"</font>"+"<font color=\"#fbe9be\">"+"+"+MingGeUtil.getTotalAttrValue(5, lv)+"</font>"));
			// -1 marks a fate no general holds, shown as "无"; any other id is looked up in the
			// general raw data for a coloured name.
			if(generalId!=-1){
				viewHolder.equipGeneralName.setText(Html.fromHtml(GeneralRawDataMgr.getInstance().
						getData(generalId).getColorName()));
			}else{
				viewHolder.equipGeneralName.setText("无");
			}
		return view;
	}
	/**
	 * Holds the child views found on first inflation so rebinding a recycled item skips
	 * findViewById.
	 */
	class ViewHolder{
		public TextView equipMinggeName;
		public TextView equipMinggeBasicAttr;
		public ImageView equipMinggeHead;
		public TextView equipMinggeNormalAttack;
		public TextView equipMinggeNormalDefense;
		public TextView equipMinggeWarAttack;
		public TextView equipMinggeWarDefense;
		public TextView equipMinggePolicyAttack;
		public TextView equipMinggePolicyDefense;
		public TextView equipMinggeSoldierNum;
		public TextView equipGeneralName;
	}
}
