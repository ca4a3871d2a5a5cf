/*
 * List adapter for the exchange screen's item buttons. Each row is built and styled the same way
 * as in the equipment adapter: a RelativeLayout holding one non-clickable Button, cached through a
 * ViewHolder tag. The label and its colour come straight from the row map rather than from an
 * Equipment object.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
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

import java.util.HashMap;
import java.util.List;

class GemExchangeAdapter extends BaseAdapter {

	Context _context = null;

	/**
	 * Each row needs equipmentName and equipmentColor, a decimal integer string used as a packed
	 * ARGB colour; selected is optional and defaults to false.
	 */
	List<HashMap<String, Object>> _data = null;

	/**
	 * 加载button文字的padding值
	 */
	final int TEXT_PADDING = 15;

	class ViewHolder {
		/**
		 * 装备名称按钮
		 */
		Button _tvEquipmentName;
	}

	public GemExchangeAdapter(Context context,
			List<HashMap<String, Object>> list) {
		this._context = context;
		this._data = list;
	}

	public int getCount() {
		return _data.size();
	}

	public Object getItem(int i) {
		return _data.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();

			RelativeLayout relativeLayout = new RelativeLayout(_context);
			convertView = relativeLayout;
			Button button = new Button(_context);
			relativeLayout.addView(button);
			viewHolder._tvEquipmentName = button;

			// Sizing matches the equipment adapter: 98 by 40 pixels by default, 110 by 40 dip in
			// high definition mode above 800x480, and otherwise 163 by 60 pixels.
			int eachButtonWidth = 98;
			int eachButtonHeight = 40;
			/* 如果是屏幕大于800*480的情况，启用针对宽屏分辨率的配置 */
			if (ClientConfig.isOver800x480()) {
				if (ClientConfig.isHighDefinitionMode()) {// 高清大小
					eachButtonWidth = ClientConfig.dip2px(110);
					eachButtonHeight = ClientConfig.dip2px(40);
				} else {
					eachButtonWidth = 163;
					eachButtonHeight = 60;
				}
			}

			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 0, 0, 0);

			viewHolder._tvEquipmentName.setFocusable(false);
			viewHolder._tvEquipmentName.setClickable(false);
			viewHolder._tvEquipmentName.setWidth(eachButtonWidth);
			viewHolder._tvEquipmentName.setHeight(eachButtonHeight);
			viewHolder._tvEquipmentName.setLayoutParams(layoutParams);
			viewHolder._tvEquipmentName.setGravity(Gravity.CENTER);
			// 文字大小设置
			viewHolder._tvEquipmentName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					18);
			// Text sizes apply in order, each later rule replacing the earlier one: 18 px, then 14
			// sp in high definition mode, then 12 px when Common.getTypes() is 1.
			if (ClientConfig.isHighDefinitionMode()) {
				viewHolder._tvEquipmentName.setTextSize(
						TypedValue.COMPLEX_UNIT_SP, 14);
			}

			if (Common.getTypes() == 1) {
				viewHolder._tvEquipmentName.setTextSize(
						TypedValue.COMPLEX_UNIT_PX, 12);
			}

			// This colour is a placeholder; each bind sets the row's own colour after the text.
			viewHolder._tvEquipmentName.setTextColor(_context.getResources()
					.getColor(R.drawable.yellowT2));

			// 文字阴影颜色
			viewHolder._tvEquipmentName.setShadowLayer(3, 0, 0, _context
					.getResources().getColor(R.drawable.black));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		boolean selectedFlag = false;

		// An absent selected leaves the flag false; otherwise its string form is parsed, so only a
		// case-insensitive true selects the row.
		if (_data.get(position).get("selected") != null) {
			selectedFlag = Boolean.valueOf(_data.get(position).get("selected")
					.toString());
		}

		// 面板显示装备名
		String equipmentName = _data.get(position).get("equipmentName")
				.toString();

		// 读取装备颜色信息，区别显示装备名的颜色
		int equipmentColor = Integer.parseInt(_data.get(position)
				.get("equipmentColor").toString());

		// 判断装备是否被选中，区别显示背景色
		if (selectedFlag) {
			viewHolder._tvEquipmentName
					.setBackgroundResource(R.drawable.btn_1_down);
		} else {
			viewHolder._tvEquipmentName
					.setBackgroundResource(R.drawable.btn_1_normal);
		}

		// The text padding is set after the background, whose own padding would replace it.
		viewHolder._tvEquipmentName.setPadding(TEXT_PADDING, 0,
				TEXT_PADDING, 0);

		// A row missing equipmentName or equipmentColor has already thrown NullPointerException
		// above, and a non-numeric colour has thrown NumberFormatException, so these lines run
		// only when both values are present.
		viewHolder._tvEquipmentName.setText(equipmentName);
		viewHolder._tvEquipmentName.setTextColor(equipmentColor);
		return convertView;
	}

}
