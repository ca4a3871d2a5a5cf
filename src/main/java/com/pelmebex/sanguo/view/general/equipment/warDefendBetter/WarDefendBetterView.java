/*
 * Shows the war-defend equipment as a column of buttons, with the selected item's current stats, a
 * preview of its next-level stats, and the war-score and honour cost of advancing it. Inflation
 * builds the buttons and selects the first item. The controller created at the end later pushes
 * the owned war score in through setWarScore and showCostWarAndHonour. The selected id and the two
 * cost values are shared state: a list click updates them, and the upgrade button reads them to
 * build the confirmation dialog that sends the advance request.
 */
package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.cruise.CruiseUtils;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.util.ArrayList;
import java.util.List;

public class WarDefendBetterView extends GameViewBase<IWarDefendBetterView> implements IWarDefendBetterView {

	private LinearLayout generalEquipmentNoDefendEqParent = null;
	private LinearLayout generalEquipmentParent = null;
	
	/**
	 * Replaced from the equipment model each time the list is rebuilt.
	 */
	private List<Equipment> warDefendEqList = new ArrayList<Equipment>();
	private LinearLayout warDefendEqListLayout = null;
	/**
	 * Button drawn with the pressed background; it is reset to normal when another button is
	 * clicked, so only one stays highlighted.
	 */
	private Button lastSelectBtn = null;
	private WarDefendEqItemView eqCurrentView = null;
	private WarDefendEqItemView eqnextLevPreview = null;
	
	private Button eqUpgradeBtn = null;
	
	/**
	 * -1 means nothing is selected, and showEqInfos and showCostWarAndHonour skip their work for
	 * negative ids; building the list sets it to the first item's id.
	 */
	private int currentSelectEqId = -1;
	
	private TextView costWarScore = null;
	private TextView costHonourScore = null;
	/**
	 * Costs from the last showCostWarAndHonour call, kept so the confirmation text in
	 * showUpgrateMsg matches the figures on screen.
	 */
	int costZhanjiValue = 0;
	int costRongyuValue = 0;
	/**
	 * Owned war score, 0 until the controller's war-score reply calls setWarScore.
	 */
	int warScoreNum = 0;

	
	public WarDefendBetterView(Context paramContext,
			AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);

	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		
		generalEquipmentNoDefendEqParent = (LinearLayout)findViewById(R.id.generalEquipment_noWardefendEqParent);
		generalEquipmentParent = (LinearLayout)findViewById(R.id.generalEquipment_parent);
		
		// With no war-defend equipment only the empty-state panel is shown, and the list views,
		// upgrade listener and controller are never set up.
		if (GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getAllWarDefendEquipmentList().size() <= 0) {
			generalEquipmentNoDefendEqParent.setVisibility(View.VISIBLE);
			generalEquipmentParent.setVisibility(View.INVISIBLE);
		}else {
			warDefendEqListLayout = (LinearLayout)findViewById(R.id.generlEquipment_wardefendEqListLayout);
			eqCurrentView = (WarDefendEqItemView)findViewById(R.id.generlEquipment_warDefendEqCurrentInfo);
			eqnextLevPreview  = (WarDefendEqItemView)findViewById(R.id.generlEquipment_warDefendEqNextLevInfo);
			eqUpgradeBtn = (Button)findViewById(R.id.wardefendeq_upradeBtn);
			costWarScore = (TextView)findViewById(R.id.warDefendBetter_costWarScoreTv);
			costHonourScore = (TextView)findViewById(R.id.warDefendBetter_costHonourScoreTv);
			
			if (UnionSet.isVietnamVersion) {
				if (ClientConfig.isHighDefinitionMode()) {
					eqUpgradeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
				}else {
					eqUpgradeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);
				}
			}
			
			eqUpgradeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					showUpgrateMsg();
				}
			});
			
			// Runs before the controller exists, so the first cost line shows an owned war score
			// of 0 until the server reply refreshes it.
			showViewsWithData();
			
			// Vietnamese version: adjust margins and text sizes
			if (UnionSet.isVietnamVersion) {
				LinearLayout ll = ((LinearLayout)findViewById(R.id.war_jinjie_desc));
				((LinearLayout.LayoutParams)ll.getLayoutParams()).leftMargin = 0;
				((LinearLayout.LayoutParams)ll.getLayoutParams()).rightMargin = 20;
				
				TextView war_zhanjizhi = (TextView) findViewById(R.id.war_zhanjizhi);
				TextView war_rongyuzhi = (TextView) findViewById(R.id.war_rongyuzhi);
				
				if (ClientConfig.isHighDefinitionMode()) {
					war_zhanjizhi.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
					war_rongyuzhi.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
					costWarScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
					costHonourScore.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
				} else {
					war_zhanjizhi.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);
					war_rongyuzhi.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);
					costWarScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);
					costHonourScore.setTextSize(TypedValue.COMPLEX_UNIT_PX,14);

				}
			}
			
			// The controller is created last, after every view it drives has been looked up.
			this.setController(new WarDefendBetterViewController(this));
		}
		
	}

	@Override
	public void showViewsWithData() {
		showWarDefendEqList();
	}

	
	
	public void showUpgrateMsg(){
		// Looks the equipment up again in the model by currentSelectEqId, so it relies on the list
		// build or a click having set that id.
		byte eqColor = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(currentSelectEqId).getEquipmentRaw().getColor();
		// Matches the check in showCostWarAndHonour: color 7 is the top grade, so only a toast is
		// shown and no request is sent.
		if (eqColor >= 7) {
			ToastMgr.getInstance().showToast("该战守器械品质已达最高，无法进阶");
		}else {
			
			final MsgDialog msg = MsgDialog.getInstance();
			
			String eqName = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(currentSelectEqId).getName();
			
			
			String colorStr = "白蓝绿黃红紫紫橙";
			// The branch above already excludes 7, so nextColor is eqColor + 1 here; for example
			// eqColor 3 gives nextColor 4, and substring(3,4) and substring(4,5) each take one
			// character of colorStr as the color label.
			byte nextColor = (byte) (eqColor>=7? eqColor:(eqColor+1));
			String cc = colorStr.substring(eqColor, eqColor+1);
			String nc = colorStr.substring(nextColor, nextColor+1);
			// Color 6 gets a two-character label in place of its single character, both as the
			// current color and as the next one (eqColor 5 advances to 6).
			if (eqColor == 6) {
				cc = "真紫";
			}
			if (nextColor == 6) {
				nc = "真紫";
			}
			String info = String.format("是否要消耗%1$s战绩值、%2$s荣誉值将%3$s色%4$s进阶到%5$s色？（进阶后强化等级和洗炼属性将按一定比例保留）",costZhanjiValue,costRongyuValue,CruiseUtils.getColorName(eqColor, cc),eqName,CruiseUtils.getColorName(nextColor, nc));
			
			msg.setMessage(info);
			msg.setConfirm("进阶").setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					msg.close();
					// Sends protocol 520 with the selected id; the reply comes back as message
					// 10522 to the controller, which rebuilds the list on success.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(520, 
							currentSelectEqId), 10522);
					
				}
			});
			msg.setCancel("取消").setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					msg.close();
				}
			});
			msg.show();
		}
		

		
	}
	/**
	 * Fills the current-stats view and the next-level preview for the same id, with the boolean
	 * choosing which; a negative id leaves both views unchanged.
	 */
	public void showEqInfos(int selectEqId){
		if (selectEqId >= 0) {
			eqCurrentView.showEqInfo(selectEqId,false);
			eqnextLevPreview.showEqInfo(selectEqId,true);
		}
		
		
	}
	
	
	public void showWarDefendEqList(){
		// Old buttons are cleared first so that a rebuild after a successful advance does not
		// duplicate entries.
		warDefendEqListLayout.removeAllViews();
		warDefendEqList = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getAllWarDefendEquipmentList();
		for (int i = 0;i<warDefendEqList.size();i++) {
			Equipment eq = warDefendEqList.get(i);
			final int eqId = eq.getId();
			Button eqBtn = new Button(getContext());
			eqBtn.setGravity(Gravity.CENTER);
			eqBtn.setWidth(ClientConfig.getFixingPx(163));
			// The first button starts pressed and drives the detail and cost panels, so every
			// rebuild resets the selection to the first item.
			if (i==0) {
				eqBtn.setBackgroundResource(R.drawable.btn_1_down);
				lastSelectBtn = eqBtn;
				currentSelectEqId = eqId;
				showEqInfos(eqId);
				showCostWarAndHonour();
			}else{
				eqBtn.setBackgroundResource(R.drawable.btn_1_normal);
			}
			eqBtn.setHeight(ClientConfig.getFixingPx(60));
			// The text sizes are applied in order, and later ones override earlier ones:
			// high-definition mode replaces the 18px default, and Common.getTypes() == 1 overrides
			// both with 12px.
			eqBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,18);
			if (ClientConfig.isHighDefinitionMode()) {
				eqBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			}
			if (Common.getTypes() == 1) {
				eqBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,12);
			}
			eqBtn.setTag(eqId);
			
			eqBtn.setTextColor(eq.getEquipmentRaw().getEquipmentColor());
			
			eqBtn.setText(eq.getBtnName());
			eqBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Button eqBtn = (Button)v;
					if (lastSelectBtn != null) {
						lastSelectBtn.setBackgroundResource(R.drawable.btn_1_normal);
					}
					eqBtn.setBackgroundResource(R.drawable.btn_1_down);
					lastSelectBtn = eqBtn; 
					currentSelectEqId = eqId;
					showEqInfos(eqId);
					showCostWarAndHonour();
				}
			});
			warDefendEqListLayout.addView(eqBtn);
			// Layout params exist only once the button is added, so the top margin is set after
			// addView.
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) eqBtn.getLayoutParams();
			lp.setMargins(0, ClientConfig.getFixingPx(3), 0, 0);
			
		}
	}
	
	
	public void showCostWarAndHonour(){
		if (currentSelectEqId >= 0) {
			int eqColor = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(currentSelectEqId).getEquipmentRaw().getColor();
			int costWarScore = 0;
			int costHonourScore = 0;
			// War score comes from the last value pushed by setWarScore, while honour is read
			// fresh from the player data on each call.
			int hasWarScore = warScoreNum;
			int hasHonourScore = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getHonour();
			if (eqColor < 7) {// color 7 is the highest and cannot be advanced
				// The returned pair is indexed as [war score, honour]; for color 7 both costs stay
				// 0.
				costWarScore = WarDefendUtil.getCostWarAndHonourScore(eqColor)[0];
				costHonourScore = WarDefendUtil.getCostWarAndHonourScore(eqColor)[1];
				
			}
			
			costZhanjiValue = costWarScore;
			costRongyuValue = costHonourScore;
			
			// The required amount comes first and the owned amount after the slash, coloured
			// through an HTML font tag; for example a cost of 200 with 150 owned renders as
			// 200/150.
			this.costWarScore.setText(Html.fromHtml(String.format("战绩值:%1$s/<font color = '#ffbe21'>%2$s</font>", costWarScore,hasWarScore)));
			this.costHonourScore.setText(Html.fromHtml(String.format("荣誉值:%1$s/<font color = '#ffbe21'>%2$s</font>", costHonourScore,hasHonourScore)));

		}
	}
	@Override
	public void setWarScore(int value) {
		warScoreNum = value;
	}

}
