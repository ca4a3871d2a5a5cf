/*
 * Builds the gem split screen: a list of equipment, the chosen item's icon, gem yield and
 * description, the player's gem total, and a gold split checkbox with its price text. Each row is
 * a HashMap with "equipment" and "selected" keys kept in _data, which GemEquipmentAdapter renders.
 * GemSplitViewController, created in onFinishInflate after the views are looked up, drives the
 * screen through IGemSplitView. updateEquipmentList reloads the rows and selects the first one,
 * selected and updateInfo follow a new choice, and getSelectedEquipment and useGoldSplit report
 * the user's choices back.
 */
package com.pelmebex.sanguo.view.gem;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentList;
import com.pelmebex.sanguo.model.gem.GemModelData;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GemSplitView extends GameViewBase<IGemSplitView> implements IGemSplitView{
	private static final String TAG = GemSplitView.class.getSimpleName();
	
	private ListView	 								_lvEquipment	= null;
	private GemEquipmentAdapter							_apEquipment	= null;
	private List<HashMap<String, Object>>				_data			= null;
	private TextView									_tvGemNum		= null;
	private TextView									_tvGemTotalNum	= null;
	private Button										_btnSplit		= null;
	private ImageView									_ivIcon			= null;
	private CheckBox									_ckSplit		= null;
	private EquipmentDescriptionView					_equipmentDescriptionView	= null;
	private TextView									_ckSplitText	= null;
	private boolean _isRunning				= false;
	
	public GemSplitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Views are looked up first so the fields are set before the controller is attached.
		setupViews();
		setController(new GemSplitViewController(this));
	}
	
	private void setupViews(){
		_lvEquipment		= (ListView) findViewById(R.id.gem_lvEquipment);
		// The adapter holds this same list, so every method changes it in place and calls
		// notifyDataSetChanged instead of replacing it.
		_data				= new ArrayList<HashMap<String, Object>>();
		_apEquipment		= new GemEquipmentAdapter(_data, getContext());
		_lvEquipment.setAdapter(_apEquipment);
		_btnSplit			= (Button)findViewById(R.id.gemSplit_btnSplit);
		_tvGemNum			= (TextView)findViewById(R.id.gemSplit_tvGemNum);
		_tvGemTotalNum		= (TextView)findViewById(R.id.gemSplit_tvGemTotalNum);
		_ivIcon				= (ImageView)findViewById(R.id.gemSplit_ivEquipmentIcon);
		_ckSplit			= (CheckBox)findViewById(R.id.gemSplit_ckSplit);
		_ckSplitText		= (TextView)findViewById(R.id.gemSplit_ckSplitText);
		
		if(ClientConfig.isThaiAND800X480()){
			_ckSplitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
		}
		
		// Pay point 5 equal to 0 hides the gold split option from the start; updateEquipmentList
		// shows it again only when that value is 1.
		if(ServerInfo.setting.other.getPayPoint(5) == 0){
			_ckSplit.setVisibility(View.INVISIBLE);
			_ckSplitText.setVisibility(View.INVISIBLE);
		}
		if (UnionSet.isVietnamVersion) {
			if(ClientConfig.isHighDefinitionMode()){
				_ckSplitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
				_tvGemNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
				_tvGemTotalNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
			}else{
				_ckSplitText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				_tvGemNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
				_tvGemTotalNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
			}
		}
		
		_equipmentDescriptionView = (EquipmentDescriptionView)findViewById(R.id.gemSplit_layEquipment);
		
	}
	
	@Override
	public void selected(int position) {
		// Sets "selected" to true on the row at position and false on all others; a position
		// outside the list leaves every row false.
		for(int i = 0; i < _data.size(); i++){
			_data.get(i).put("selected", position == i);
		}
		_apEquipment.notifyDataSetChanged();
	}
	
	@Override
	public void updateInfo(int position) {
		HashMap<String, Object> map 	= _data.get(position);
		Equipment equipment				= (Equipment)map.get("equipment");
		int id							= equipment.getRawId();
		Bitmap bmp						= EquipmentImageMgr.getInstance().getData(id);
		_ivIcon.setImageBitmap(bmp);
		_ivIcon.setVisibility(View.VISIBLE);
		_tvGemNum.setText(String.format("魂石x%1$s", GemConstant.getGemNum(equipment)));
		_equipmentDescriptionView.update(equipment);
		// rate is a fractional bonus. Both the extra gold and the shown percent are truncated
		// toward zero: base 100 at rate 0.5 gives bonus 50, total 150 and "50"; at rate -0.25 it
		// gives -25, total 75, and the minus sign is flipped so 25 is shown.
		float rate	= GameSetting.getInstance().getSgp();	//活动加成比例
		if(rate != 0){
			int basePay  = GemConstant.getPay(equipment);
			int bonusPay  = new BigDecimal(basePay * rate).setScale(0, BigDecimal.ROUND_DOWN).intValue();
			int ratePay   = basePay + bonusPay;//总价
			int addRate	  = new BigDecimal(rate * 100f).setScale(0, BigDecimal.ROUND_DOWN).intValue();
			if(rate < 0){
				_ckSplitText.setText(String.format("%1$s金 必爆，有几率5倍暴击  (活动已减%2$s)", ratePay,-addRate));	
			}else{
				_ckSplitText.setText(String.format("%1$s金 必爆，有几率5倍暴击  (活动已加%2$s)", ratePay,addRate));
			}
		}else{
			_ckSplitText.setText(String.format("%1$s金 必爆，有几率5倍暴击", GemConstant.getPay(equipment)));
		}
	}
	
	@Override
	public void updateEquipmentList() {
		// Rows are rebuilt without a "selected" key; selected(0) below adds it to every row when
		// the list is not empty.
		EquipmentList el	= new EquipmentListContext(1).getResult();
		_data.clear();
		for(int i = 0; i < el.size(); i++){
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("equipment", el.get(i));
			_data.add(map);
		}
		_apEquipment.notifyDataSetChanged();
		
		if(_data.size() != 0){
			_equipmentDescriptionView.setChildVisibility(View.VISIBLE);
			_btnSplit.setVisibility(View.VISIBLE);
			//VIP等级
			int vipLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getVipLevel();
			// At VIP 4 or above the checkbox appears only when pay point 5 is 1, otherwise its
			// visibility is left as it was; below 4 it is always hidden.
			if(vipLevel >= 4){
				if(ServerInfo.setting.other.getPayPoint(5) == 1){
					_ckSplit.setVisibility(View.VISIBLE);
					_ckSplitText.setVisibility(View.VISIBLE);
				}
			}else{
				_ckSplit.setVisibility(View.INVISIBLE);
				_ckSplitText.setVisibility(View.INVISIBLE);
			}
			
			selected(0);
			updateInfo(0);
		}else{
			_equipmentDescriptionView.setChildVisibility(View.INVISIBLE);
			_ckSplit.setVisibility(View.INVISIBLE);
			_ckSplitText.setVisibility(View.INVISIBLE);
			_btnSplit.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setSplitButtonOnClickListener(View.OnClickListener l) {
				_btnSplit.setOnClickListener(l);
	}

	@Override
	public void setEquipmentOnClickListener(AdapterView.OnItemClickListener l) {
		_lvEquipment.setOnItemClickListener(l);
	}

	@Override
	public Equipment getSelectedEquipment() {
		HashMap<String, Object> map = null;
		Equipment equipment	= null;
		// Returns the last row flagged true, which is the single row marked by selected(); an
		// empty list returns null.
		for(int i = 0; i < _data.size(); i++){
			map			= _data.get(i);
			boolean flag = Boolean.valueOf(map.get("selected").toString());
			if(flag == true){
				equipment = (Equipment)map.get("equipment");
			}
		}
		return equipment;
	}

	@Override
	public void updateGemNum() {
		int num						= 0;
		GemModelData  gemModelData	= GameModel.getInstance().getModelDataRoot().getGemModelData();
		if(gemModelData != null){
			// Slot 0 of the gem list is shown as the total, and 0 is shown when the model data is
			// missing.
			num = gemModelData.getGemList()[0];
		}
			_tvGemTotalNum.setText(String.format("当前魂石数量：%1$s", num));
	}

	@Override
	public int useGoldSplit() {
		// The checkbox is reported as 1 when checked and 0 when not, for use as a request flag.
		int isGold = 0;
		if(_ckSplit.isChecked() == true){
			isGold = 1;
		}
		return isGold;
	}

	@Override
	public void hiddenSplitButton() {
					_btnSplit.setVisibility(View.INVISIBLE);
	}
}
