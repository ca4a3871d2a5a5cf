/*
 * Custom Android view for a gem exchange screen: a grid lists the equipment that can be exchanged,
 * and a detail panel shows the selected item along with two mutually exclusive payment options.
 * The list is rebuilt from the static exchange table by updateList, then overlaid with per-item
 * remaining counts from model data. The grid adapter reads the shared _data maps. The selection
 * and update methods change those maps and refresh the adapter. A controller created after
 * inflation drives the screen through the IGemExchangeView methods: it attaches click listeners
 * and asks which equipment and which option are selected.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.model.gem.GemExchangeModelData;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.GemExchangeRawMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.common.GemExchangeRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GemExchangeView extends GameViewBase<IGemExchangeView> implements IGemExchangeView {

	private static final String TAG = GemExchangeView.class.getSimpleName();

	private LinearLayout _layExchange = null;

	private GridView _gvEquipment = null;

	private GemExchangeAdapter _adapter = null;

	/**
	 * Rows backing the grid, one map per exchangeable equipment. Values are read back through
	 * toString() and parsed, so their stored types may vary. The "selected" key holds the string
	 * "true" or "false" and exists only after selectedByPostition or selectedById has run.
	 */
	private List<HashMap<String, Object>> _data = null;

	private RadioButton _rbtnGem0 = null;

	private RadioButton _rbtnGem11 = null;

	private Button _btnExchange = null;

	private TextView _tvBlank = null;

	private ImageView _ivEquipmentIcon = null;

	private TextView _tvEquipmentName = null;

	private TextView _tvEquipmentRequireLevel = null;

	private TextView _tvEquipmentLevel = null;

	private TextView _tvEquipmentMainAttribute = null;

	private TextView _tvEquipmentMaxExchange = null;

	private TextView _tvGemBasicNum = null;

	private TextView _tvGemLevel = null;

	private TextView _tvGemNum = null;

	public GemExchangeView(Context context) {
		super(context);
	}

	public GemExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GemExchangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// setupViews runs before the controller is created, so any view method the controller
		// calls finds its widgets already bound.
		setupViews();
		setController(new GemExchangeViewController(this));
	}

	private void setupViews() {
		_layExchange = (LinearLayout) findViewById(R.id.gemExchange_layExchange);
		_gvEquipment = (GridView) findViewById(R.id.gemExchange_gvEquipment);

		// The adapter is built over this list and notified after every change, so later code must
		// mutate _data in place rather than replace it.
		_data = new ArrayList<HashMap<String, Object>>();
		_adapter = new GemExchangeAdapter(getContext(), _data);
		_gvEquipment.setAdapter(_adapter);

		_rbtnGem0 = (RadioButton) findViewById(R.id.gemExchange_rbtnGem0);
		_rbtnGem11 = (RadioButton) findViewById(R.id.gemExchange_rbtnGem11);

		if (ClientConfig.isOver1920X1080()) {
			Common.setCompoundDrawables(_rbtnGem0);
			Common.setCompoundDrawables(_rbtnGem11);
		}

		// 分别实现两个选项的功能，同时只能有一个被选
		_rbtnGem0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_rbtnGem11.setChecked(false);
				} else {
					_rbtnGem11.setChecked(true);
				}
			}
		});
		_rbtnGem11.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					_rbtnGem0.setChecked(false);
				} else {
					_rbtnGem0.setChecked(true);
				}
			}
		});

		_btnExchange = (Button) findViewById(R.id.gemExchange_btnExchange);
		_tvBlank = (TextView) findViewById(R.id.gemExchange_tvBlank);
		_ivEquipmentIcon = (ImageView) findViewById(R.id.gemExchange_ivEquipmentIcon);
		_tvEquipmentName = (TextView) findViewById(R.id.gemExchange_tvEquipmentName);
		_tvEquipmentRequireLevel = (TextView) findViewById(R.id.gemExchange_tvEquipmentRequireLevel);
		_tvEquipmentLevel = (TextView) findViewById(R.id.gemExchange_tvEquipmentLevel);
		_tvEquipmentMainAttribute = (TextView) findViewById(R.id.gemExchange_tvEquipmentMainAttribute);
		_tvEquipmentMaxExchange = (TextView) findViewById(R.id.gemExchange_tvEquipmentMaxExchange);
		_tvGemBasicNum = (TextView) findViewById(R.id.gemExchange_tvGemBasicNum);
		_tvGemLevel = (TextView) findViewById(R.id.gemExchange_tvGemLevel);
		_tvGemNum = (TextView) findViewById(R.id.gemExchange_tvGemNum);

		// These device-specific branches each replace the buttons' whole LayoutParams. Where
		// several conditions match, the block that runs last wins. The density branches use raw
		// pixel margins and padding, while the later pad and phone branches convert through
		// dip2px.
		if (ClientConfig.isBlueStack()) {
			LinearLayout.LayoutParams lpRbtnGem11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpRbtnGem11.setMargins(0, 10, 0, 0);
			_rbtnGem0.setLayoutParams(lpRbtnGem11);
		}

		if (ClientConfig.getDensityDpi() == 320) {
			if (ClientConfig.getScreenWidth() == 1196 && ClientConfig.getScreenHeight() == 720) {
				LinearLayout.LayoutParams lpRbtnGem0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpRbtnGem0.setMargins(0, 25, 0, 25);
				_rbtnGem0.setLayoutParams(lpRbtnGem0);

				LinearLayout.LayoutParams lpRbtnGem11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpRbtnGem11.setMargins(0, 0, 0, 25);
				_rbtnGem11.setLayoutParams(lpRbtnGem11);
			}
		} else if (ClientConfig.getDensityDpi() == 160) {
			if (ClientConfig.getScreenWidth() == 1280 && ClientConfig.getScreenHeight() == 752) {
				LinearLayout.LayoutParams lpRbtnGem0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpRbtnGem0.setMargins(0, 10, 0, 0);
				_rbtnGem0.setLayoutParams(lpRbtnGem0);
				_rbtnGem0.setPadding(50, 0, 0, 0);

				LinearLayout.LayoutParams lpRbtnGem11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpRbtnGem11.setMargins(0, 0, 0, 10);
				_rbtnGem11.setLayoutParams(lpRbtnGem11);
				_rbtnGem11.setPadding(50, 0, 0, 0);
			}
			if (ClientConfig.getScreenWidth() == 1024 && ClientConfig.getScreenHeight() == 720) {
				LinearLayout.LayoutParams lpRbtnGem0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpRbtnGem0.setMargins(0, 10, 0, 10);
				_rbtnGem0.setLayoutParams(lpRbtnGem0);
				_rbtnGem0.setPadding(50, 0, 0, 0);

				LinearLayout.LayoutParams lpRbtnGem11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lpRbtnGem11.setMargins(0, 0, 0, 10);
				_rbtnGem11.setLayoutParams(lpRbtnGem11);
				_rbtnGem11.setPadding(50, 0, 0, 0);
			}
		}

		if (ClientConfig.isHighDpiPad()) {
			LinearLayout.LayoutParams lpRbtnGem0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpRbtnGem0.setMargins(0, ClientConfig.dip2px(10), 0, ClientConfig.dip2px(10));
			_rbtnGem0.setLayoutParams(lpRbtnGem0);
			_rbtnGem0.setPadding(ClientConfig.dip2px(30), 0, 0, 0);

			LinearLayout.LayoutParams lpRbtnGem11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpRbtnGem11.setMargins(0, 0, 0, ClientConfig.dip2px(10));
			_rbtnGem11.setLayoutParams(lpRbtnGem11);
			_rbtnGem11.setPadding(ClientConfig.dip2px(30), 0, 0, 0);
		}
		
		if (ClientConfig.isHuaWeiMatePhoneScreen()) {
			LinearLayout.LayoutParams lpRbtnGem0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpRbtnGem0.setMargins(0, ClientConfig.dip2px(0), 0, ClientConfig.dip2px(0));
			_rbtnGem0.setLayoutParams(lpRbtnGem0);
			_rbtnGem0.setPadding(ClientConfig.dip2px(30), 0, 0, 0);

			LinearLayout.LayoutParams lpRbtnGem11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpRbtnGem11.setMargins(0, 0, 0, ClientConfig.dip2px(5));
			_rbtnGem11.setLayoutParams(lpRbtnGem11);
			_rbtnGem11.setPadding(ClientConfig.dip2px(30), 0, 0, 0);
		}
		// The exchange panel is shown only once the player's game step reaches 4000. Below that,
		// only the blank text view is visible.
		int step = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGameStep();
		if (step >= 4000) {
			_layExchange.setVisibility(View.VISIBLE);
			_tvBlank.setVisibility(View.GONE);
		} else {
			_layExchange.setVisibility(View.GONE);
			_tvBlank.setVisibility(View.VISIBLE);
		}
		
		// Text size is set in scaled pixels in high-definition mode and in raw pixels otherwise.
		if(UnionSet.isVietnamVersion){
			if (ClientConfig.isHighDefinitionMode()) {
				_rbtnGem0.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
				_rbtnGem11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
			} else {
				_rbtnGem0.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
				_rbtnGem11.setTextSize(TypedValue.COMPLEX_UNIT_PX, 11);
			}
		}
	}

	@Override
	public void setExchangeButtonOnClickListener(View.OnClickListener listener) {
		_btnExchange.setOnClickListener(listener);
	}

	@Override
	public void setEquipmentOnClickListener(AdapterView.OnItemClickListener listener) {
		_gvEquipment.setOnItemClickListener(listener);
	}

	@Override
	public int selectedOption() {
		// Returns 0 for the first option, whose text shows the type[0] gem count, and 1 for the
		// second, the type[1] gem level and count.
		return _rbtnGem0.isChecked() ? 0 : 1;
	}

	@Override
	public void selectedByPostition(int position) {
		// Marks exactly the row at position as "true" and all others "false". A position outside
		// 0..size-1 leaves every row unselected.
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, Object> item = _data.get(i);
			item.put("selected", String.valueOf((i == position)));
		}

		_adapter.notifyDataSetChanged();
	}

	@Override
	public void selectedById(int id) {
		// Compares each row's parsed equipmentId with id. If two rows share an id, both end up
		// selected.
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, Object> item = _data.get(i);
			int equipmentId = Integer.parseInt(item.get("equipmentId").toString());
			item.put("selected", String.valueOf((id == equipmentId)));
		}

		_adapter.notifyDataSetChanged();
	}

	@Override
	public void updateInfoByPosition(int position) {
		HashMap<String, Object> item = null;
		// Scans for the row whose index equals position. This gives the same row as get(position),
		// but an out-of-range position leaves item null instead of throwing here.
		for (int i = 0; i < _data.size(); i++) {
			if (i == position)
				item = _data.get(i);
		}

		updateInfo(item);
	}

	@Override
	public void updateInfoById(int id) {
		HashMap<String, Object> item = null;
		// When several rows share the id, the last match is the one used.
		for (int i = 0; i < _data.size(); i++) {
			int equipmentId = Integer.parseInt(_data.get(i).get("equipmentId").toString());
			if (equipmentId == id)
				item = _data.get(i);
		}

		updateInfo(item);
	}

	@Override
	public void updateList(GemExchangeModelData data) {
		// Rows are rebuilt from scratch on every call, so earlier "selected" flags are dropped. A
		// selection method must run again before getSelectedEquipmentId.
		_data.clear();

		for (int i = 0; i < GemExchangeRawMgr.getInstance().size(); i++) {
			GemExchangeRaw gemExchangeRaw = GemExchangeRawMgr.getInstance().getData(i);
			// Each exchange entry's id is used as the equipment table key, so the exchange and
			// equipment tables share ids.
			EquipmentRaw equipmentRaw = EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(gemExchangeRaw.getId()));

			Log.d(TAG, "gemExchangeRawId = " + gemExchangeRaw.getId() + " equipmentName = " + equipmentRaw.getName());

			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("equipmentId", equipmentRaw.getId());
			item.put("equipmentName", equipmentRaw.getName());
			item.put("equipmentColor", equipmentRaw.getEquipmentColor());
			item.put("equipmentRequireLevel", equipmentRaw.getRequireLevel());
			item.put("mainAttributeName", equipmentRaw.getMainAttributeName());
			// The level is fixed at 0, so the growth term vanishes. For example, an initial value
			// of 50 plus 0 times any growth gives 50.
			int level = 0;
			int mainAttributeValue = equipmentRaw.getInitialAttributeValue() + level
					* EquipmentDefine.getGrowth()[equipmentRaw.getColor()][equipmentRaw.getType()];
			item.put("mainAttributeValue", mainAttributeValue);
			// The default is 0 remaining exchanges. It holds for any equipment the model data
			// below does not mention.
			item.put("exchangeNum", 0);
			item.put("equipmentMaxExchange", gemExchangeRaw.getMaxExchange());
			// type[0] supplies only a gem count for the first option. type[1] supplies both a gem
			// level and a count for the second.
			item.put("exchangeBasicNum", gemExchangeRaw.getType()[0].getGemNumber());
			item.put("exchangeGemLevel", gemExchangeRaw.getType()[1].getGemLevel());
			item.put("exchangeGemNum", gemExchangeRaw.getType()[1].getGemNumber());

			_data.add(item);
		}

		// Overlays the remaining exchange count from model data by matching equipment ids. This
		// costs rows × entries comparisons, and when an id repeats in the model data, the last
		// matching entry wins.
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, Object> item = _data.get(i);
			int equipmentRawId = Integer.parseInt(item.get("equipmentId").toString());
			for (int j = 0; j < data.getGemExchanges().length; j++) {
				int equipmentId = data.getGemExchanges()[j].getEquipmentId();
				if (equipmentRawId == equipmentId) {
					int surplusNumber = data.getGemExchanges()[j].getSurplusNumber();
					item.put("exchangeNum", surplusNumber);
				}
			}
		}

		_adapter.notifyDataSetChanged();
	}

	@Override
	public int getSelectedEquipmentId() {
		// Stays -1 when no row is marked "true". If several rows are marked, the last one in list
		// order is returned.
		int equipmentId = -1;
		for (int i = 0; i < _data.size(); i++) {
			HashMap<String, Object> item = _data.get(i);
			boolean selected = Boolean.valueOf(_data.get(i).get("selected").toString());
			if (selected) {
				equipmentId = Integer.parseInt(item.get("equipmentId").toString());
			}
		}

		return equipmentId;
	}

	private void updateInfo(HashMap<String, Object> item) {
		// Every field is recovered by parsing its toString() form. The maps therefore must carry
		// numeric values for these keys, as updateList stores them.
		int equipmentRawId = Integer.parseInt(item.get("equipmentId").toString());
		Bitmap bitmap = EquipmentImageMgr.getInstance().getData(equipmentRawId);
		String equipmentName = item.get("equipmentName").toString();
		short equipmentRequireLevel = Short.valueOf(item.get("equipmentRequireLevel").toString());
		String mainAttributeName = item.get("mainAttributeName").toString();
		int mainAttributeValue = Integer.parseInt(item.get("mainAttributeValue").toString());
		int equipmentMaxExchange = Integer.parseInt(item.get("equipmentMaxExchange").toString());
		int exchangeNum = Integer.parseInt(item.get("exchangeNum").toString());
		int exchangeBasicNum = Integer.parseInt(item.get("exchangeBasicNum").toString());
		int exchangeGemLevel = Integer.parseInt(item.get("exchangeGemLevel").toString());
		int exchangeGemNum = Integer.parseInt(item.get("exchangeGemNum").toString());

		// Indexed by gem level: slot 0 holds the count for the first option's gems, and slot
		// exchangeGemLevel holds the count at that level. exchangeGemLevel must therefore be
		// within the array's bounds.
		int[] gems = GameModel.getInstance().getModelDataRoot().getGemModelData().getGemList();

		_ivEquipmentIcon.setImageBitmap(bitmap);
		_tvEquipmentName.setText(equipmentName);
		_tvEquipmentRequireLevel.setText(String.format("%1$s级可装备", equipmentRequireLevel));
		// The level name is always looked up for level 1, regardless of the 0 level used for the
		// attribute value in updateList.
		_tvEquipmentLevel.setText(EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(equipmentRawId)).getLevelName(1));
		_tvEquipmentMainAttribute.setText(mainAttributeName + "+" + mainAttributeValue);
		// Shown as remaining/maximum, for example 3/5 when 3 of 5 exchanges remain.
		_tvEquipmentMaxExchange.setText(exchangeNum + "/" + equipmentMaxExchange);

		// On BlueStack the option labels get five leading spaces. The format strings are otherwise
		// the same in both branches.
		if (ClientConfig.isBlueStack()) {
			_rbtnGem0.setText("     " + String.format("魂石    %1$s个", exchangeBasicNum));
			_rbtnGem11.setText("     " + String.format("%1$s级战魂    %2$s个", exchangeGemLevel, exchangeGemNum));
		} else {
			_rbtnGem0.setText(String.format("魂石    %1$s个", exchangeBasicNum));
			_rbtnGem11.setText(String.format("%1$s级战魂    %2$s个", exchangeGemLevel, exchangeGemNum));
		}

		// These lines show the player's holdings next to the costs: the count in slot 0 and the
		// count of gems at the level the second option requires.
		_tvGemBasicNum.setText(String.valueOf(gems[0]));
		_tvGemLevel.setText(String.format("当前%1$s级战魂：", exchangeGemLevel));
		_tvGemNum.setText(String.valueOf(gems[exchangeGemLevel]));
	}
}
