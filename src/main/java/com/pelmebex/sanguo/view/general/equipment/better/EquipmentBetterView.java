/*
 * Shows the equipment that can move up a quality tier and lets the player request that upgrade.
 * After inflation, an empty better-equipment list in the model shows a placeholder and nothing
 * else is wired. Otherwise the list is filled with one button per equipment. The selection lives
 * in currentSelectEquipmentId and generalEquipmentBetterLastSelectBtn. Selecting an item draws its
 * before/after info and cost rows, and showMaterialCost recomputes isMaterialEnough. The upgrade
 * button checks materials and then gold before opening a confirm dialog that sends the request.
 */
package com.pelmebex.sanguo.view.general.equipment.better;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.general.equipment.refine.RefineConstant;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.List;

public class EquipmentBetterView extends GameViewBase<IEquipmentBetterView> implements IEquipmentBetterView {

	private LinearLayout generalEquipmentBetterNoEquipmentParent = null;
	private LinearLayout generalEquipmentBetterParent = null;
	private LinearLayout generalEquipmentBetterList = null;
	private GeneralEquipmentBetterItemView generalEquipmentCurrentInfo = null;
	private GeneralEquipmentBetterItemView generalEquipmentNextLevelInfo = null;
	private Button generalEquipmentBetterUpgrade = null;
	private TextView generalEquipmentBetterUpgradeSpendText=null;
	private TextView generalEquipmentBetterUpgradeSpend1=null;
	private TextView generalEquipmentBetterUpgradeSpend2=null;
	private TextView generalEquipmentBetterUpgradeSpend3=null;
	private TextView generalEquipmentBetterUpgradeSpend4=null;
	private TextView generalEquipmentBetterUpgradeSpend5=null;
	private TextView generalEquipmentBetterUpgradeSpend6=null;
	/**
	 * Holds six cost rows, filled from index 0 by showMaterialCost: gold first when it is nonzero,
	 * then one row per material.
	 */
	private TextView[] generalEquipmentBetterUpgradeSpends=null;
	private Button generalEquipmentBetterLastSelectBtn = null;

	private List<Equipment> generalEquipmentList = new ArrayList<Equipment>();
	/**
	 * -1 means nothing is selected yet, and the first list fill then picks the first item.
	 */
	private int currentSelectEquipmentId = -1;
	
	/**
	 * Written by showMaterialCost and read by the upgrade click. It stays true until a price is
	 * shown.
	 */
	private boolean isMaterialEnough=true;
	private int[][] colorEquipmentPrice = null;

	public EquipmentBetterView(Context context) {
		super(context);
	}

	public EquipmentBetterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EquipmentBetterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		initViews();
	}

	/***
	 * 初始化视图
	 */
	private void initViews() {
		generalEquipmentBetterNoEquipmentParent = (LinearLayout) findViewById(R.id.generalEquipmentBetter_noEquipmentParent);
		generalEquipmentBetterParent = (LinearLayout) findViewById(R.id.generalEquipmentBetter_parent);
		//如果没有可进阶装备则提示
		if (GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getBetterEquipmentList().size() <= 0) {
			generalEquipmentBetterNoEquipmentParent.setVisibility(View.VISIBLE);
			generalEquipmentBetterParent.setVisibility(View.INVISIBLE);
		} else {

			generalEquipmentBetterList = (LinearLayout) findViewById(R.id.generalEquipmentBetter_list);
			generalEquipmentCurrentInfo = (GeneralEquipmentBetterItemView) findViewById(R.id.generalEquipmentBetter_currentInfo);
			generalEquipmentNextLevelInfo = (GeneralEquipmentBetterItemView) findViewById(R.id.generalEquipmentBetter_nextLevelInfo);
			generalEquipmentBetterUpgrade = (Button) findViewById(R.id.generalEquipmentBetter_upgrade);
			generalEquipmentBetterUpgradeSpendText=(TextView)findViewById(R.id.generalEquipmentBetter_upgradeSpendText);	
			generalEquipmentBetterUpgradeSpend1=(TextView)findViewById(R.id.generalEquipmentBetter_upgradeSpend1);
			generalEquipmentBetterUpgradeSpend2=(TextView)findViewById(R.id.generalEquipmentBetter_upgradeSpend2);
			generalEquipmentBetterUpgradeSpend3=(TextView)findViewById(R.id.generalEquipmentBetter_upgradeSpend3);
			generalEquipmentBetterUpgradeSpend4=(TextView)findViewById(R.id.generalEquipmentBetter_upgradeSpend4);
			generalEquipmentBetterUpgradeSpend5=(TextView)findViewById(R.id.generalEquipmentBetter_upgradeSpend5);
			generalEquipmentBetterUpgradeSpend6=(TextView)findViewById(R.id.generalEquipmentBetter_upgradeSpend6);
			// Gathers the six spend TextViews into an array so showMaterialCost can fill them by
			// index.
			generalEquipmentBetterUpgradeSpends=new TextView[6];
			generalEquipmentBetterUpgradeSpends[0]=generalEquipmentBetterUpgradeSpend1;
			generalEquipmentBetterUpgradeSpends[1]=generalEquipmentBetterUpgradeSpend2;
			generalEquipmentBetterUpgradeSpends[2]=generalEquipmentBetterUpgradeSpend3;
			generalEquipmentBetterUpgradeSpends[3]=generalEquipmentBetterUpgradeSpend4;
			generalEquipmentBetterUpgradeSpends[4]=generalEquipmentBetterUpgradeSpend5;
			generalEquipmentBetterUpgradeSpends[5]=generalEquipmentBetterUpgradeSpend6;
			if(UnionSet.isVietnamVersion){
				if(ClientConfig.isHighDefinitionMode()){
					generalEquipmentBetterUpgrade.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
				}else{
					generalEquipmentBetterUpgrade.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);
				}
			}
			//进阶处理
			generalEquipmentBetterUpgrade.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					//材料不足，提示进阶失败
					if(!isMaterialEnough){
						// The material check comes first, so when both materials and gold are
						// short only the material message appears.
						MsgDialog.getInstance().OpenMessage(String.format("进阶需要%s，材料不足，进阶失败",
								EquipmentBetterUtil.getMaterialContent(
								GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(currentSelectEquipmentId).getEquipmentRaw().getColorUpgradePrice())));
					//金币不足，提示进阶失败
					}else if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()<RefineConstant.getBetterGoldFromEquipmentId(currentSelectEquipmentId)){
						MsgDialog.getInstance().OpenMessage(String.format("进阶需要%d金币，金币不足，进阶失败", RefineConstant.getBetterGoldFromEquipmentId(currentSelectEquipmentId)));						
					//提示进阶信息
					}else{			
						// The confirm dialog is reached only when both the material check and the
						// gold check pass.
						showUpgrateMsg();
					}						
				}				
			});
			
			// The first fill chooses the initial selection and draws its info and cost, which
			// happens before the controller is attached.
			showGeneralEquipmentBetterList();

			setController(new EquipmentBetterViewController(this));

		}

	}

	@Override
	public void showGeneralEquipmentBetterList() {
		//清除列表信息
		generalEquipmentBetterList.removeAllViews();
		//获取装备信息
		generalEquipmentList = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getBetterEquipmentList();
		int counter = 0;
		for (final Equipment equipment : generalEquipmentList) {
			final int eqId = equipment.getId();
			Log.i("hh", "equipmentId:"+equipment.getId()+" rawId:"+equipment.getEquipmentRaw().getId());
			final Button item = new Button(getContext());
			item.setGravity(Gravity.CENTER);
			item.setWidth(ClientConfig.getFixingPx(163));
			// Because && binds tighter than ||, an item is selected if it is first while nothing
			// is chosen, or if its id matches. Example: on the first fill, with the id at -1 and
			// the first equipment id 7, item 0 is highlighted and the id becomes 7. Later fills
			// highlight whichever button carries id 7. If 7 is gone from the list, no button is
			// highlighted and the panels are not redrawn.
			if (counter == 0 && currentSelectEquipmentId == -1 || eqId == currentSelectEquipmentId) {
				item.setBackgroundResource(R.drawable.btn_1_down);
				generalEquipmentBetterLastSelectBtn = item;
				currentSelectEquipmentId = eqId;
				showEquipmentInfo(eqId);
				showMaterialCost(equipment.getEquipmentRaw().getColorUpgradePrice());
			} else {
				item.setBackgroundResource(R.drawable.btn_1_normal);
			}
			item.setHeight(ClientConfig.getFixingPx(60));
			// Later calls override earlier ones: 18px by default, 12sp in high-definition mode,
			// and 12px when Common.getTypes() is 1, which wins over both.
			item.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
			if (ClientConfig.isHighDefinitionMode()) {
				item.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			}
			if(Common.getTypes() == 1){
				item.setTextSize(TypedValue.COMPLEX_UNIT_PX,12);
			}
			item.setTag(eqId);
			item.setTextColor(equipment.getEquipmentRaw().getEquipmentColor());
			item.setText(equipment.getBtnName());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button btn = (Button) v;					
					//对于进阶列表的选中效果			
					if (generalEquipmentBetterLastSelectBtn != null) {
						generalEquipmentBetterLastSelectBtn.setBackgroundResource(R.drawable.btn_1_normal);
					}
					btn.setBackgroundResource(R.drawable.btn_1_down);
					generalEquipmentBetterLastSelectBtn = btn;
					currentSelectEquipmentId = eqId;
					
					showEquipmentInfo(eqId);
					showMaterialCost(equipment.getEquipmentRaw().getColorUpgradePrice());
				}
			});

			generalEquipmentBetterList.addView(item);
			// addView gives the child default LinearLayout params, so they can be fetched and
			// given a top margin only after adding.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
			layoutParams.setMargins(0, ClientConfig.getFixingPx(3), 0, 0);

			counter++;
		}

	}

	/*
	 * 进阶装备信息显示
	 */
	public void showEquipmentInfo(int eqId) {
		
		
		// Negative ids such as the initial -1 are ignored. The false/true argument picks the
		// current tier or the next tier.
		if (eqId >= 0) {
			generalEquipmentCurrentInfo.showEqInfo(eqId,false);/* 进阶前装备 */
			generalEquipmentNextLevelInfo.showEqInfo(eqId,true);/* 进阶后装备 */

		}

	}
	

	public void showMaterialCost(int[][] colorEquipmentPrice){
		// All six rows are blanked first so entries from a previously selected equipment do not
		// linger.
		for(int i=0;i<6;i++)
			generalEquipmentBetterUpgradeSpends[i].setText("");
		// A null or empty price needs no materials, so isMaterialEnough is set to true before
		// returning.
		if(colorEquipmentPrice==null||colorEquipmentPrice.length==0){
			isMaterialEnough=true;
			generalEquipmentBetterUpgradeSpendText.setVisibility(View.GONE);
			return;
		}
		generalEquipmentBetterUpgradeSpendText.setVisibility(View.VISIBLE);
		int j=0;
		String materialContent;
		// The gold row appears only when the cost is nonzero and pushes the materials down. With
		// gold 1000 and two materials, row 0 shows gold, rows 1–2 show materials and rows 3–5 stay
		// blank.
		if(RefineConstant.getBetterGoldFromEquipmentId(currentSelectEquipmentId)!=0){
			materialContent=String.format("金币:%s", RefineConstant.getBetterGoldFromEquipmentId(currentSelectEquipmentId));
			generalEquipmentBetterUpgradeSpends[j++].setText(Html.fromHtml(materialContent));
		}
		for(int i=0;i<colorEquipmentPrice.length;i++){
			// Each row reads "name:required/owned", with the owned count coloured through
			// Html.fromHtml.
			materialContent=EquipmentBetterUtil.getMaterialInfo(colorEquipmentPrice[i][0], colorEquipmentPrice[i][1])+			
			"/<font color = '#ffbe21'>"+EquipmentBetterUtil.getMaterialNumByType(colorEquipmentPrice[i][0])+"</font>";
			generalEquipmentBetterUpgradeSpends[j++].setText(Html.fromHtml(materialContent));
		}
		
		//判断材料是否足够
		isMaterialEnough=true;
		for(int i=0;i<colorEquipmentPrice.length;i++){
			// A material is short only when the required count exceeds the owned count. Needing 5
			// and owning 5 counts as enough.
			if(colorEquipmentPrice[i][1]>EquipmentBetterUtil.getMaterialNumByType(colorEquipmentPrice[i][0])){
				isMaterialEnough=false;
				break;
			}
		}
	}
	
	public void showUpgrateMsg() {
		byte equipmentColor = GameModel.getInstance().getModelDataRoot().getEquipmentModelData()
		.getEquipment(currentSelectEquipmentId).getEquipmentRaw().getColor();		

		// 区分装备颜色来提示开启对话框 		
		if(equipmentColor>=9){
			ToastMgr.getInstance().showToast("该装备品质已达最高，无法进阶");
			return;
		}
		
		final MsgDialog msg = MsgDialog.getInstance();
		
		//若该装备可以进阶，则开启对话框			
		Equipment equipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(currentSelectEquipmentId);
		String eqName = equipment.getEquipmentRaw().getName();
		// The next tier's raw id is looked up in EquipmentRawDataMgr to get its name and color.
		int nextId=equipment.getEquipmentRaw().getQuilatyUpgradeToRid();
		EquipmentRaw nextEquipment=EquipmentRawDataMgr.getInstance().getData(nextId);
		String nextEqName=nextEquipment.getName();
		int curColor=equipment.getEquipmentRaw().getEquipmentColor();
		int nextColor=nextEquipment.getEquipmentColor();
		// The two color ints are ARGB values, and substring(2) drops the alpha digits for the font
		// tag. For example, 0xFFFFBE21 becomes "ffffbe21", which becomes "ffbe21".
		String tips=String.format("将<font color=\"#%1$s\">%2$s</font>进阶到<font color=\"#%3$s\">%4$s</font>"+
				"所需%5$s金币，是否决定进阶？（进阶后强化等级按一定比例保留，洗练属性有所提高）",
				Integer.toHexString(curColor).substring(2),eqName,Integer.toHexString(nextColor).substring(2),
				nextEqName,RefineConstant.getBetterGoldFromEquipmentId(currentSelectEquipmentId));		
		msg.setMessage(tips);

		// currentSelectEquipmentId is read when confirm is pressed, not when the dialog opens. The
		// dialog is closed before the request is sent.
		msg.setConfirm("进阶").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();				
				// 向服务器发送装备进阶数据
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(521,currentSelectEquipmentId), 
						10523);
			}
		});
		msg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				msg.close();
			}
		});
		// The same MsgDialog singleton is reconfigured with message, confirm and cancel before it
		// is shown.
		msg.show();

	}

}
