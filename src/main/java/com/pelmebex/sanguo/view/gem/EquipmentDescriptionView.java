/*
 * Shows one equipment as two stacked text lines built in code. The first is the name, tinted with
 * the equipment colour. The second is the level name followed by the main attribute and its value
 * at the equipment's current level.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.model.equipment.Equipment;

/**
 * Describes the selected equipment on the gem split and mount pages: its name, level and main
 * attribute.
 */
public class EquipmentDescriptionView extends LinearLayout
{
	private TextView _tvName = null;
	private TextView _tvInfo = null;

	public EquipmentDescriptionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		_tvName = new TextView(context);
		_tvInfo = new TextView(context);
		addView(_tvName);
		addView(_tvInfo);
	}

	public void update(Equipment equipment)
	{
		_tvName.setText(equipment.getName());
		_tvName.setTextColor(equipment.getEquipmentRaw().getEquipmentColor());
		_tvInfo.setText(equipment.getLevelName());
		// append keeps the level name and adds a second line such as the attribute name, "+" and
		// the value; equipment must not be null.
		_tvInfo.append("\n" + equipment.getEquipmentRaw().getMainAttributeName() + "+" + equipment.getMainAttributeValue(equipment.getLevel()));
	}

	/**
	 * Hides or shows both text lines while this layout keeps its own visibility.
	 */
	public void setChildVisibility(int visibility)
	{
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(visibility);
	}
}
