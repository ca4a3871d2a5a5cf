/*
 * Shows a general's equipped items that have at least one backup refine attribute and lets the
 * player switch them all for gold with one request. initView runs when inflation finishes, and
 * setGeneral must come after it to fill the header, build the filtered list and attach the
 * adapter. setEqIdList, from the view interface, stores the selected ids and the price of one gold
 * per item. The switch button checks the selection and the gold, asks for confirmation, and then
 * sends protocol 526 with the general's raw id and the ids. The reply 10530 is handled by the
 * controller, which calls adapterNotifyDataSetChanged to rebuild the list.
 */
package com.pelmebex.sanguo.view.general.batchSwitchAttr;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentModelData;
import com.pelmebex.sanguo.model.general.General;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BatchSwitchAttributeView extends GameViewBase<IBatchSwitchAttributeView> implements IBatchSwitchAttributeView{

	
	private BatchSwitchAdapter adapter;
	
	private TextView general_batch_attr_name;
	private TextView general_batch_attr_none;
	private TextView general_batch_attr_consume;
	private ListView general_batch_attr_lv;
	private ImageView general_batch_attr_close,
					  general_batch_attr_head;
	private TextView general_batch_attr_topic,
		 general_batch_attr_skill,
		 general_batch_attr_level,
		 general_batch_attr_soldier,
		 general_batch_attr_topicBack;
	private Button general_batch_attr_switch_Btn;
	private General gen;

	/**
	 * Stays null until setEqIdList runs, so a click before any selection only shows the toast.
	 */
	private int[] eqIdArray;
	private int price;
	
	private List<Equipment> equipmentList = new ArrayList<Equipment>();
	private EquipmentModelData equipmentModelData;
	
	private ColorMatrix colorMatrix = new ColorMatrix();
	/**
	 * Built from a new ColorMatrix, which is the identity matrix.
	 */
	private ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
	
	public BatchSwitchAttributeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The controller is created with the view, so it exists before attach and detach callbacks
		// reach it.
		setController(new BatchSwitchAttributeViewController(this));
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		// The child views exist only after inflation finishes, so every field lookup happens here
		// and not in the constructor.
		initView();
	}

	private void initView() {
		general_batch_attr_name = (TextView) this.findViewById(R.id.general_batch_attr_name);
		general_batch_attr_none = (TextView) this.findViewById(R.id.general_batch_attr_none);
		general_batch_attr_consume = (TextView) this.findViewById(R.id.general_batch_attr_consume);
		
		general_batch_attr_close = (ImageView) this.findViewById(R.id.general_batch_attr_close);
		general_batch_attr_topic = (TextView) this.findViewById(R.id.general_batch_attr_topic);
		
		general_batch_attr_skill = (TextView) this.findViewById(R.id.general_batch_attr_skill);
		general_batch_attr_level = (TextView) this.findViewById(R.id.general_batch_attr_level);
		general_batch_attr_switch_Btn = (Button) this.findViewById(R.id.general_batch_attr_switch_Btn);
		
		general_batch_attr_lv = (ListView) this.findViewById(R.id.general_batch_attr_lv);
		general_batch_attr_soldier = (TextView) this.findViewById(R.id.general_batch_attr_soldier);
		general_batch_attr_topicBack = (TextView) this.findViewById(R.id.general_batch_attr_topicBack);
		general_batch_attr_head = (ImageView) this.findViewById(R.id.general_batch_attr_head);
		
		adapter = new BatchSwitchAdapter(this);
		
		general_batch_attr_switch_Btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(eqIdArray == null || eqIdArray.length == 0){
					ToastMgr.getInstance().showToast("请选择需要一键切换附属的装备！");
					return;
				}
				
				// This is a local check only; the server can still reject the request, and that
				// case is handled in the controller.
				if(price > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()){
					ToastMgr.getInstance().showToast("金币不足");
					return;
				}

				// Arrays.toString gives text such as "[12, 34]", which is also valid JSON array
				// text, so it parses into a two-element JSONArray.
				String Ids = Arrays.toString(eqIdArray);

				JSONArray jo = null;
				try {
					jo = new JSONArray(Ids);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				final JSONArray joFinal = jo;

				final MsgDialog msgDialog = MsgDialog.getInstance();
				msgDialog.setMessage(String.format("您确定要消耗%s金币一键切换所选装备的副属？", price));
				msgDialog.setConfirm("确定").setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The second argument 10530 matches the BindToMessage id in the controller
						// that processes the reply.
						GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(526, gen.getRawId(), joFinal), 10530);
						msgDialog.close();
					}
				});
				msgDialog.show();
				
			}
		});
		
		general_batch_attr_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// -322 goes to the creator's close handler, which removes this view from the
				// stage.
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-322));
			}
		});
		
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	public void setGeneral(General general) {
		
		gen = general;
		
		//将武将名字用对应的颜色显示
		general_batch_attr_name.setText(Html.fromHtml(gen.getGeneralRaw().getColorName()));
		general_batch_attr_soldier.setText(Html.fromHtml(String.format("兵种：<font color='#fff6e1'>%s</font>", gen.getGeneralRaw().getSoldierRaw().getName())));
		general_batch_attr_level.setText(Html.fromHtml(String.format("等级：<font color='#fff6e1'>%s</font>", gen.getLevel())));
		general_batch_attr_skill.setText(Html.fromHtml(String.format("战法：<font color='#fff6e1'>%s</font>", gen.getGeneralRaw().getSkillName())));
		general_batch_attr_head.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(gen.getGeneralRaw().getHeadId()));
		
		gen.getEquipedEquipmentIdList();
		
		equipmentModelData = GameModel.getInstance().getModelDataRoot().getEquipmentModelData();
		
		setEquipmentList(gen);
		
		adapter.setEquipmentList(equipmentList);
		
		general_batch_attr_lv.setAdapter(adapter);
	}
	
	private void setEquipmentList(General general){
		// The same list object is reused, so the adapter keeps a reference to it and sees each
		// refill.
		equipmentList.clear();
		
		for (int i = 0; i < general.getEquipedEquipmentIdList().length; i++) {
			
			int eqId = general.getEquipedEquipmentIdList()[i];
			
			// Returns null for an id that is not among the owned equipment, and such an id is
			// skipped by the check below.
			Equipment eq= getEquipment(eqId);
			
			boolean hasBackupRefineAttr = hasBackupRefineAttr(eq);
			
			if(eq != null && hasBackupRefineAttr){
				equipmentList.add(eq);
			}
		}
		
		// An empty result shows the placeholder text instead of the list.
		if(equipmentList.size() <=0 ){
			general_batch_attr_none.setVisibility(View.VISIBLE);
			general_batch_attr_lv.setVisibility(View.GONE);
		}else{
			general_batch_attr_lv.setVisibility(View.VISIBLE);
			general_batch_attr_none.setVisibility(View.GONE);
		}
		
	}
	
	/** 判断装备的每个强化属性是否存在有备用属性 */
	private boolean hasBackupRefineAttr(Equipment eq){
		
		if(eq != null){
			for (int i = 0; i < eq.getAllRefineAtts().length; i++) {
			    // Any non-negative value in column 4 of any refine row qualifies the item, so -1
			    // does not count but 0 does.
			    int backupVal = eq.getAllRefineAtts()[i][4]; 
			    if(backupVal >= 0){
			    	return true;
			    }
			}
			
		}else{
			return false;
		}
		
		return false;
		
	}
	
	private Equipment getEquipment(int id) {
		// Linear scan; the first owned item with a matching id wins.
		for (Equipment equip : equipmentModelData.getOwnedEquipmentList()) {
			if (equip.getId() == id) {
				return equip;
			}
		}
		return null;
	}

	@Override
	public void setEqIdList(List<Integer> eqIdList) {
		
		Log.i("batchSwitchAttr", Arrays.toString(eqIdArray));
		
		Integer[] idList = new Integer[eqIdList.size()];
		
		eqIdList.toArray(idList);
		
		eqIdArray = new int[eqIdList.size()];
		for (int i = 0; i < idList.length; i++) {
			eqIdArray[i] = idList[i];
		}
		
		
		Log.i("batchSwitchAttr", Arrays.toString(eqIdArray));
		
		// Costs one gold per selected item, so three ids give a price of 3 and the text "3金币".
		price = idList.length;
		
		general_batch_attr_consume.setText(String.format("%s金币", price));
		
		// With nothing selected, the button gets the dark drawable; otherwise it gets the normal
		// one.
		if (eqIdList.size() <= 0) {
			general_batch_attr_switch_Btn.getBackground().setColorFilter(colorMatrixColorFilter);
			general_batch_attr_switch_Btn.setBackgroundResource(R.drawable.welfare_small_btn_black);
		} else {
			general_batch_attr_switch_Btn.getBackground().setColorFilter(null);
			general_batch_attr_switch_Btn.setBackgroundResource(R.drawable.btn_3);
		}
	}

	@Override
	public void adapterNotifyDataSetChanged(){
		
		// Rebuilds from current equipment data, so items that no longer have a backup attribute
		// drop out of the list.
		setEquipmentList(gen);
		
		adapter.setEquipmentList(equipmentList);
		
		adapter.notifyDataSetChanged();
	}
	
}
