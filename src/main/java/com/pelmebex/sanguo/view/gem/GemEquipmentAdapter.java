/*
 * List adapter for the equipment buttons on the gem screens. Each row is built in code as a
 * RelativeLayout holding one Button, sized and styled once for the screen mode and cached through
 * a ViewHolder tag. Each bind then reads the row's equipment and selected values to set the label,
 * its colour, the pressed or normal background and an hourglass icon for equipment with a
 * deadline.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.HashMap;
import java.util.List;

/**
 * 宝石界面中的装备列表adapter
 * 
 */
public class GemEquipmentAdapter extends BaseAdapter
{
	/**
	 * Rows are keyed by selected, which is any object whose string form is parsed as a boolean,
	 * and by equipment, which is an Equipment or null for a blank button.
	 */
	private List<HashMap<String, Object>> _data = null;

	private Context _context = null;

	class ViewHolder
	{
		/**
		 * 装备名称按钮
		 */
		Button _tvEquipmentName;
	}

	public GemEquipmentAdapter(List<HashMap<String, Object>> data, Context context)
	{
		this._data = data;
		this._context = context;
	}

	@Override
	public int getCount()
	{
		return _data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return _data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;
		if (convertView == null)
		{
			viewHolder = new ViewHolder();

			RelativeLayout relativeLayout = new RelativeLayout(_context);
			convertView = relativeLayout;
			Button button = new Button(_context);
			relativeLayout.addView(button);
			viewHolder._tvEquipmentName = button;

			// Sizes are in pixels: 98 by 40 by default, and above 800x480 either 110 by 40 dip
			// converted to pixels in high definition mode or 163 by 60 pixels otherwise.
			int eachButtonWidth = 98;
			int eachButtonHeight = 40;
			/* 如果是屏幕大于800*480的情况，启用针对宽屏分辨率的配置 */
			if (ClientConfig.isOver800x480())
			{
				if (ClientConfig.isHighDefinitionMode())
				{// 高清大小
					eachButtonWidth = ClientConfig.dip2px(110);
					eachButtonHeight = ClientConfig.dip2px(40);
				}
				else
				{
					eachButtonWidth = 163;
					eachButtonHeight = 60;
				}
			}

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 0);

			// The button neither takes focus nor handles clicks, so touches fall through to the
			// list row and the list's item click handling.
			viewHolder._tvEquipmentName.setFocusable(false);
			viewHolder._tvEquipmentName.setClickable(false);
			viewHolder._tvEquipmentName.setWidth(eachButtonWidth);
			viewHolder._tvEquipmentName.setHeight(eachButtonHeight);
			viewHolder._tvEquipmentName.setLayoutParams(layoutParams);
			viewHolder._tvEquipmentName.setGravity(Gravity.CENTER);
			// 文字大小设置
			viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			// Later settings win: 18 px first, then 13 sp in high definition mode, then 12 px when
			// Common.getTypes() is 1, and the Vietnam branch in each bind overrides all of these.
			if (ClientConfig.isHighDefinitionMode())
			{
				viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			}

			if (Common.getTypes() == 1)
			{
				viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
			}

			// This colour is only a default; a row with equipment replaces it with the colour from
			// the equipment's raw data.
			viewHolder._tvEquipmentName.setTextColor(_context.getResources().getColor(R.drawable.yellowT2));

			// 文字阴影颜色
			viewHolder._tvEquipmentName.setShadowLayer(3, 0, 0, _context.getResources().getColor(R.drawable.black));

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		boolean selectedFlag = false;

		if (_data.get(position).get("selected") != null)
		{
			selectedFlag = Boolean.valueOf(_data.get(position).get("selected").toString());
		}

		Equipment equipment = null;
		if (_data.get(position).get("equipment") != null)
		{
			equipment = (Equipment) _data.get(position).get("equipment");
			String equipmentName = equipment.getBtnName();
			viewHolder._tvEquipmentName.setText(equipmentName);
			int equipmentColor = EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(equipment.getRawId())).getEquipmentColor();
			viewHolder._tvEquipmentName.setTextColor(equipmentColor);
		}
		else
		{
			// With no equipment the label is emptied, so a recycled button does not show the
			// previous name.
			viewHolder._tvEquipmentName.setText("");
		}

		if (selectedFlag)
		{
			viewHolder._tvEquipmentName.setBackgroundResource(R.drawable.btn_1_down);
		}
		else
		{
			viewHolder._tvEquipmentName.setBackgroundResource(R.drawable.btn_1_normal);
		}

		// Padding is set after the background because setting a background resource can replace
		// the view's padding with the drawable's own.
		viewHolder._tvEquipmentName.setPadding(15, 0, 15, 0);

		// 是否在装备栏上显示沙漏图标
		if (equipment != null && equipment.getDrawDeadLine() > 0)
		{
			Drawable drawHourglass = _context.getResources().getDrawable(R.drawable.warehouse_hourglass);
			// Compound drawables need explicit bounds; using the drawable's minimum size keeps it
			// at its natural dimensions.
			drawHourglass.setBounds(0, 0, drawHourglass.getMinimumWidth(), drawHourglass.getMinimumHeight());
			viewHolder._tvEquipmentName.setCompoundDrawables(null, null, drawHourglass, null);
			viewHolder._tvEquipmentName.setCompoundDrawablePadding(10);
		}
		else
		{
			// Recycled buttons drop the icon and its padding when the current equipment has no
			// deadline.
			viewHolder._tvEquipmentName.setCompoundDrawables(null, null, null, null);
			viewHolder._tvEquipmentName.setCompoundDrawablePadding(0);
		}

		// 越南特化
		if (UnionSet.isVietnamVersion)
		{
			if (ClientConfig.isHighDefinitionMode())
			{
				viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			}
			else
			{
				viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
			}
		}
		return convertView;
	}

}
