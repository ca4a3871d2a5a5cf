/*
 * A popup panel that shows one general: portrait, name and level, troops, unit type and skill
 * text, the three base stats, combat values, four percentage rates, the hero's story, and four
 * soldier-type ability scores. Three fill methods serve different sources: updateGeneralTips reads
 * a live general after calculateAttributes, updateGeneralTipsTWO reads a raw template at level 1
 * with full troops, and updateGeneralTipsThree reads a raw template with zeroed combat values.
 * Each fill method stores generalId, which the two buttons send to the server when clicked.
 * setSoldierAbilityAttr and setAdvancedProperty each show one of two sub-panels and hide the
 * other, and any touch-down either closes the popup or collapses the open sub-panel.
 */
package com.pelmebex.sanguo.view.general.generalTips;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.brilliantHouse.BrilliantHouseScienceModelData;
import com.pelmebex.sanguo.model.general.IGeneralInfoForShow;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.SoldierChangeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BrillantScienceRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.GeneralRaw;
import com.pelmebex.sanguo.rawdata.common.SoldierChangeRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Widget fields stay null until onFinishInflate binds them, so no update or set method may run
 * before inflation finishes.
 */
public class GeneralTipsView extends GameViewBase<IGeneralTipsView> implements IGeneralTipsView
{
	//头像图片
	private ImageView tips_generalPhotoIMG = null;
	//武将名字
	private TextView tips_generalNameTV = null;
	//兵力
	private TextView tips_general_troopsTV = null;
	//兵等级
	private TextView tips_general_armyTV = null;
	//兵种
	private TextView tips_general_kindsTV = null;
	//兵种描述
	private TextView tips_general_kinds_describeTV = null;
	//战法
	private TextView tips_general_warcraftTV = null;
	//战法描述
	private TextView tips_general_warcraft_describeTV = null;
	//统
	private TextView tips_general_attributeOneTV = null;
	//勇
	private TextView tips_general_attributeTwoTV = null;
	//智
	private TextView tips_general_attributeThreeTV = null;
	//普攻
	private TextView tips_general_normalAttackTV = null;
	//普防
	private TextView tips_general_normalDefenseTV = null;
	//战攻
	private TextView tips_general_warAttackTV = null;
	//战防
	private TextView tips_general_warDefenseTV = null;
	//策攻
	private TextView tips_general_policyAttackTV = null;
	//策防
	private TextView tips_general_policyDefenseTV = null;
	//闪避
	private TextView tips_general_dodgeTV = null;
	//抵挡
	private TextView tips_general_withstandTV = null;
	//暴击
	private TextView tips_general_DriticalTV = null;
	//反击
	private TextView tips_general_counterattackTV = null;
	//英雄事迹
	private TextView tips_general_heroIntro = null;
	
	//能力值的四项分值
	private TextView tips_general_attackScoreTV = null;
	/**
	 * Together with the attack-score view above, these three show the soldier type's four scores,
	 * written by the fill methods and overwritten by setSoldierAbilityAttr.
	 */
	private TextView tips_general_normalDefenseScoreTV = null;
	private TextView tips_general_warDefenseScoreTV = null;
	private TextView tips_general_policyDefenseScoreTV = null;
	/**
	 * Outer frame; onTouchEvent compares its edges with the touch point to decide whether a touch
	 * landed outside the panel.
	 */
	private RelativeLayout general_tips_layout = null;
	/**
	 * Button that requests the soldier ability data for the general held in generalId.
	 */
	private Button tips_general_soldierAbility = null;
	/**
	 * Starts INVISIBLE; setSoldierAbilityAttr shows it, while setAdvancedProperty and touches
	 * inside the frame hide it again.
	 */
	private LinearLayout tips_general_soldierAbilityParent = null;

	/**
	 * Advanced-property panel; starts GONE and is shown only by setAdvancedProperty, and only
	 * while _hiddenAdv is false.
	 */
	private LinearLayout _layAdvancedProperty		= null;
	/**
	 * Button that requests advanced properties; shown and hidden opposite to the advanced panel.
	 */
	private RelativeLayout _layAdvancedPropertyBtn	= null;

	/**
	 * Holds the head-image singleton; each fill method fetches it again before reading a portrait.
	 */
	private GeneralHeadImageMgr headImage = null;
	/**
	 * Id sent with both button requests; it keeps whatever the latest fill method stored, and is 0
	 * if a button is pressed before any fill.
	 */
	private int generalId = 0;

	/**
	 * Set only by hiddenAdv and never cleared in this class; while true, touch handling,
	 * setSoldierAbilityAttr and setAdvancedProperty keep the advanced panel and its button from
	 * being shown.
	 */
	boolean _hiddenAdv = false;
	
	/**
	 * Fetched once during inflation; setAdvancedProperty reads science levels 6 and 7 from it.
	 */
	private BrilliantHouseScienceModelData brilliantHouseScienceModelData = null;

	/**
	 * The three constructors only pass through to GameViewBase; all widget lookup waits for
	 * onFinishInflate.
	 */
	public GeneralTipsView(Context context)
	{
		super(context);
	}

	public GeneralTipsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public GeneralTipsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * Binds every widget, sets the starting visibility of both sub-panels, wires the two request
	 * buttons, and attaches the controller, in that order.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		
		// The model reference is taken here, so the model root must already be set up when this
		// layout is inflated.
		brilliantHouseScienceModelData = GameModel.getInstance().getModelDataRoot().getBrilliantHouseScienceModelData();
		
		tips_generalPhotoIMG = (ImageView)(this.findViewById(R.id.tips_generalPhoto));
		tips_generalNameTV = (TextView)(this.findViewById(R.id.tips_generalName));
		tips_general_troopsTV = (TextView)(this.findViewById(R.id.tips_general_troops));
		tips_general_armyTV = (TextView)(this.findViewById(R.id.tips_general_army));
		tips_general_kindsTV = (TextView)(this.findViewById(R.id.tips_general_kinds));
		tips_general_kinds_describeTV = (TextView)(this.findViewById(R.id.tips_general_kinds_describe));
		tips_general_warcraftTV = (TextView)(this.findViewById(R.id.tips_general_warcraft));
		tips_general_warcraft_describeTV = (TextView)(this.findViewById(R.id.tips_general_warcraft_describe));
		tips_general_attributeOneTV = (TextView)(this.findViewById(R.id.tips_general_attributeOne));
		tips_general_attributeTwoTV = (TextView)(this.findViewById(R.id.tips_general_attributeTwo));
		tips_general_attributeThreeTV = (TextView)(this.findViewById(R.id.tips_general_attributeThree));
		tips_general_normalAttackTV = (TextView)(this.findViewById(R.id.tips_general_normalAttack));
		tips_general_normalDefenseTV = (TextView)(this.findViewById(R.id.tips_general_normalDefense));
		tips_general_warAttackTV = (TextView)(this.findViewById(R.id.tips_general_warAttack));
		tips_general_warDefenseTV = (TextView)(this.findViewById(R.id.tips_general_warDefense));
		tips_general_policyAttackTV = (TextView)(this.findViewById(R.id.tips_general_policyAttack));
		tips_general_policyDefenseTV = (TextView)(this.findViewById(R.id.tips_general_policyDefense));
		tips_general_dodgeTV = (TextView)(this.findViewById(R.id.tips_general_dodge));
		tips_general_withstandTV = (TextView)(this.findViewById(R.id.tips_general_withstand));
		tips_general_DriticalTV = (TextView)(this.findViewById(R.id.tips_general_Dritical));
		tips_general_counterattackTV = (TextView)(this.findViewById(R.id.tips_general_counterattack));
		tips_general_heroIntro = (TextView) (this.findViewById(R.id.tips_general_herointro));
		
		//能力值的四项分值
		tips_general_attackScoreTV = (TextView)this.findViewById(R.id.tips_general_attack_score);
		tips_general_normalDefenseScoreTV = (TextView)this.findViewById(R.id.tips_general_normalDefense_score);
		tips_general_warDefenseScoreTV = (TextView)this.findViewById(R.id.tips_general_warDefense_score);
		tips_general_policyDefenseScoreTV = (TextView)this.findViewById(R.id.tips_general_policyDefense_score);
		//整个区域的大父容器
		general_tips_layout = (RelativeLayout)(this.findViewById(R.id.general_tips_RL01));
		//能力查看按钮
		tips_general_soldierAbility = (Button)this.findViewById(R.id.tips_general_soldierAbility);
		//能力属性区域父容器
		tips_general_soldierAbilityParent = (LinearLayout)this.findViewById(R.id.tips_general_soldierAbilityParent);
		// INVISIBLE rather than GONE, so the panel keeps its space in the layout before any
		// ability data arrives.
		tips_general_soldierAbilityParent.setVisibility(View.INVISIBLE);
			
			//按钮的单击事件
		tips_general_soldierAbility.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					// Reads generalId when the click happens, so the request is for whichever
					// general the last fill method showed.
					GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(832, generalId), 10838);
				}
			});

		_layAdvancedProperty = (LinearLayout)findViewById(R.id.general_layAdvancedProperty);
		// GONE so the panel takes no space until setAdvancedProperty makes it visible.
		_layAdvancedProperty.setVisibility(View.GONE);

		_layAdvancedPropertyBtn = (RelativeLayout)findViewById(R.id.equipment_layAdvancedProperty);
		_layAdvancedPropertyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern as the ability button, with a different message code; it also reads
				// generalId at click time.
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(834, generalId), 10840);
			}
		});

		// Created last, after every widget field is bound, so the controller finds the view fully
		// set up.
		setController(new GeneralTipsViewController(this));
	}
	/**
	 * Fills the panel from a live general; unlike the other two fill methods it adds bonus
	 * attributes and marks rates at the 70% cap.
	 */
	@Override
	public void updateGeneralTips(IGeneralInfoForShow generalInfo)
	{
		// Shows the advanced button on every refresh without checking _hiddenAdv, so hiddenAdv
		// must be called after this method to keep the button hidden.
		_layAdvancedPropertyBtn.setVisibility(View.VISIBLE);
		generalId = generalInfo.getRawId();

		// Called before any stat getter below is read, so every value shown is read after this
		// calculation.
		generalInfo.calculateAttributes();

		headImage = GeneralHeadImageMgr.getInstance();
		tips_generalPhotoIMG.setImageBitmap(headImage.getData(generalInfo.getGeneralRaw().getHeadId()));
		// The colored name is raw markup from getColorName, followed by a space and the level,
		// e.g. level 35 shows "35级" in the light gold color.
		tips_generalNameTV.setText(Html.fromHtml(generalInfo.getGeneralRaw().getColorName() + " " + String.format("<font color=\"#fdc581\">%s级</font>", generalInfo.getLevel())));
		tips_general_troopsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">" + generalInfo.getSoldierNum() + "/" + generalInfo.getSoldierNumMax() + "</font>"));
		tips_general_armyTV.setText(Html.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">" + generalInfo.getSoldierLevelName() + "</font>"));
		tips_general_kindsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">" + generalInfo.getGeneralRaw().getSoldierRaw().getName() + "</font>"));
		tips_general_kinds_describeTV.setText(generalInfo.getGeneralRaw().getSoldierRaw().getDescription());
		tips_general_warcraftTV.setText(Html.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">" + generalInfo.getGeneralRaw().getSkillName() + "</font>"));
		// A general without a skill record gets an empty description instead of a null
		// dereference.
		tips_general_warcraft_describeTV.setText(generalInfo.getGeneralRaw().getSkillRaw() == null ? "" : generalInfo.getGeneralRaw().getSkillRaw().getDescription());
		// Displayed stat is the raw value plus the matching getAddAttribute slot (0 统, 1 勇, 2 智),
		// e.g. leadership 80 with a bonus of 12 shows "统 92".
		tips_general_attributeOneTV.setText("统 " + String.valueOf(generalInfo.getGeneralRaw().getLeadership() + generalInfo.getAddAttribute()[0]));
		tips_general_attributeTwoTV.setText("勇 " + String.valueOf(generalInfo.getGeneralRaw().getCourage() + generalInfo.getAddAttribute()[1]));
		tips_general_attributeThreeTV.setText("智 " + String.valueOf(generalInfo.getGeneralRaw().getIntelligence() + generalInfo.getAddAttribute()[2]));
		tips_general_normalAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">" + generalInfo.getNormalDamageStr() + "</font>"));
		tips_general_normalDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">" + generalInfo.getNormalDefense() + "</font>"));
		tips_general_warAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">" + generalInfo.getSkillDamageStr() + "</font>"));
		tips_general_warDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">" + generalInfo.getSkillDefense() + "</font>"));
		tips_general_policyAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">" + generalInfo.getStratagemAttackStr() + "</font>"));
		tips_general_policyDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">" + generalInfo.getStratagemDefense() + "</font>"));
		tips_general_dodgeTV.setText(Html.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getDodgeRate()) + "</font>"));
		// At 0.7 or above, the dodge text set just before is replaced by the same text plus a red
		// "(上限70%)" marker, e.g. 0.7 shows "70%(上限70%)".
		if(generalInfo.getDodgeRate() >= 0.7f)
		{
			tips_general_dodgeTV.setText(Html.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getDodgeRate()) 
					+ "</font><font color=\"#f04e23\">(上限70%)</font>"));
		}
		
		tips_general_withstandTV.setText(Html.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getBlockRate()) + "</font>"));
		// Same cap marker for the block rate; critical and counterattack rates get no marker.
		if(generalInfo.getBlockRate() >= 0.7f)
		{
			tips_general_withstandTV.setText(Html.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getBlockRate()) 
					+ "</font><font color=\"#f04e23\">(上限70%)</font>"));
		}
		tips_general_DriticalTV.setText(Html.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getCriticalRate()) + "</font>"));
		tips_general_counterattackTV.setText(Html.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getCounterattackRate()) + "</font>"));
			
		tips_general_heroIntro.setText(generalInfo.getGeneralRaw().getDescription());
		
		//兵力属性的四项分值显示
		SoldierChangeRaw soldierChangeRaw = SoldierChangeRawDataMgr.getInstance().getData(generalInfo.getGeneralRaw().getSoldierId());
		
		// Scores come from static soldier-type data looked up by the general's soldier id, and
		// stay until setSoldierAbilityAttr replaces them.
		tips_general_attackScoreTV.setText(soldierChangeRaw.getAttack() + "");
		tips_general_normalDefenseScoreTV.setText(soldierChangeRaw.getWldefend() + "");
		tips_general_warDefenseScoreTV.setText(soldierChangeRaw.getZfdefend() + "");
		tips_general_policyDefenseScoreTV.setText(soldierChangeRaw.getCldefend() + "");
	}
	
	/**
	 * 重写该方法，获取点击的X,Y,若点击指定区域外，弹出的窗口进行消失处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Only ACTION_DOWN is handled here; every event, handled or not, still goes to the base
		// class at the end.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			
			// The touch point is compared with the frame's edges from
			// getLeft/getRight/getTop/getBottom, which are in the frame's parent coordinates; a
			// point exactly on an edge counts as inside.
			if (event.getX() < general_tips_layout.getLeft()
					|| event.getX() > general_tips_layout.getRight()
					|| event.getY() < general_tips_layout.getTop()
					|| event.getY() > general_tips_layout.getBottom()) 
			{
				// Per the method's own comment, passing null here dismisses the popup.
				GameMain.getInstance().getGameStage().setPopupWindow(null,false);
			}
			else
			{
				//判断能力属性区域父控件的显示状态，显示状态取消区域
				if (tips_general_soldierAbilityParent.getVisibility() == View.VISIBLE)
					tips_general_soldierAbilityParent.setVisibility(View.INVISIBLE);
			}

			// The same outside test runs a second time: outside touches call
			// setPopupWindow(null,false) again, and inside touches then handle the advanced panel.
			if (event.getX() < general_tips_layout.getLeft()
					|| event.getX() > general_tips_layout.getRight()
					|| event.getY() < general_tips_layout.getTop()
					|| event.getY() > general_tips_layout.getBottom())
			{
				GameMain.getInstance().getGameStage().setPopupWindow(null,false);
			}
			else
			{
				// With advanced info suppressed, a touch inside removes both the advanced panel
				// and its button entirely.
				if (_hiddenAdv)
				{
					_layAdvancedProperty.setVisibility(View.GONE);
					_layAdvancedPropertyBtn.setVisibility(View.GONE);
				}
				else if (_layAdvancedProperty.getVisibility() == View.VISIBLE)
				{
					// INVISIBLE keeps the panel's space while the button comes back, so the user
					// can ask for the data again.
					_layAdvancedProperty.setVisibility(View.INVISIBLE);
					if (!_hiddenAdv) _layAdvancedPropertyBtn.setVisibility(View.VISIBLE);
				}
			}
		}
		// The super call's result is returned whether or not the popup was dismissed.
		return super.onTouchEvent(event);
	}
	
	/**
	 * 百分比的处理
	 * @param percent
	 */
	public final String getPercent(float percent)
	{
		//##.##%  控制保留小数点后位数
		DecimalFormat df = new DecimalFormat("##.##%"); 
		// "##.##%" multiplies by 100 and keeps at most two decimals. Strings of six or more
		// characters are first cut to six characters, e.g. 0.123456 becomes "0.1234" and then
		// "12.34%", so extra digits are cut off before formatting. Shorter strings format the
		// float directly, e.g. 0.05 gives "5%".
		String percentStr = String.valueOf(percent);
		if (percentStr.length() >= 6) 
		{
			// A negative value keeps its sign in the six characters, e.g. -0.12345 becomes
			// "-0.123" and then "-12.3%".
			BigDecimal bd = new BigDecimal(percentStr.substring(0,6));
			percentStr = df.format(bd);
		}
		else
		{
			percentStr = df.format(percent);
		}
		return percentStr;
	}
	
	/**
	 * Fills the panel from a raw general template: level fixed at "1级", troops shown as max over
	 * max, and base stats without bonuses; no calculateAttributes call and no 70% cap marker.
	 */
	public void updateGeneralTipsTWO(IGeneralRawInfoForShow generalInfo)
	{
		// The template id becomes the id that both request buttons send.
		this.generalId = generalInfo.getId();
		
		headImage = GeneralHeadImageMgr.getInstance();
		
		// Read once and used for both sides of the troops text, e.g. 300 shows "300/300".
		int soldierNumMax = generalInfo.getSoldierNumMax();
		
		// The advanced button's visibility is left as it was, unlike in updateGeneralTips.
		tips_generalPhotoIMG.setImageBitmap(headImage.getData(generalInfo.getHeadId()));
		tips_generalNameTV.setText(Html.fromHtml(generalInfo.getColorName() + " " + "<font color=\"#fdc581\">" + "1级" +"</font>"));
		tips_general_troopsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">" + soldierNumMax + "/" + soldierNumMax + "</font>"));
		tips_general_armyTV.setText(Html.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">" + generalInfo.getSoldierLevelName() + "</font>"));
		tips_general_kindsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">" + generalInfo.getSoldierRaw().getName() + "</font>"));
		tips_general_kinds_describeTV.setText(generalInfo.getSoldierRaw().getDescription());
		tips_general_warcraftTV.setText(Html.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">" + generalInfo.getSkillName() + "</font>"));
		tips_general_warcraft_describeTV.setText(generalInfo.getSkillRaw() == null ? "" : generalInfo.getSkillRaw().getDescription());
		tips_general_attributeOneTV.setText("统 " + String.valueOf(generalInfo.getLeadership()));
		tips_general_attributeTwoTV.setText("勇 " + String.valueOf(generalInfo.getCourage()));
		tips_general_attributeThreeTV.setText("智 " + String.valueOf(generalInfo.getIntelligence()));
		tips_general_normalAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">" + generalInfo.getNormalDamageStr() + "</font>"));
		tips_general_normalDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">" + generalInfo.getNormalDefense() + "</font>"));
		tips_general_warAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">" + generalInfo.getSkillDamageStr() + "</font>"));
		// Defenses here come from getWarDefense and getPolicyDefense, the template's getters,
		// instead of the live general's skill and stratagem defenses.
		tips_general_warDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">" + generalInfo.getWarDefense() + "</font>"));
		tips_general_policyAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">" + generalInfo.getStratagemAttackStr() + "</font>"));
		tips_general_policyDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">" + generalInfo.getPolicyDefense() + "</font>"));
		tips_general_dodgeTV.setText(Html.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getDodge()) + "</font>"));
		tips_general_withstandTV.setText(Html.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getWithstand()) + "</font>"));
		tips_general_DriticalTV.setText(Html.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getCritical()) + "</font>"));
		tips_general_counterattackTV.setText(Html.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getCounterattack()) + "</font>"));
		
		// The ability scores use the template's soldier id, the same lookup as the live-general
		// path.
		SoldierChangeRaw soldierChangeRaw = SoldierChangeRawDataMgr.getInstance().getData(generalInfo.getSoldierId());
		
		tips_general_attackScoreTV.setText(soldierChangeRaw.getAttack() + "");
		tips_general_normalDefenseScoreTV.setText(soldierChangeRaw.getWldefend() + "");
		tips_general_warDefenseScoreTV.setText(soldierChangeRaw.getZfdefend() + "");
		tips_general_policyDefenseScoreTV.setText(soldierChangeRaw.getCldefend() + "");
		
		tips_general_heroIntro.setText(generalInfo.getDescription());
	}
	
	/**
	 * Like updateGeneralTipsTWO, but troops come from the initial soldier count, and every attack
	 * and defense value is shown as a placeholder instead of a number.
	 */
	public void updateGeneralTipsThree(IGeneralRawInfoForShow generalInfo)
	{
		headImage = GeneralHeadImageMgr.getInstance();
		
		this.generalId = generalInfo.getId();
		
		// Initial troops fill both sides, e.g. 100 shows "100/100".
		int soldierNumMax = generalInfo.getInitalSoliderNum();
		
		tips_generalPhotoIMG.setImageBitmap(headImage.getData(generalInfo.getHeadId()));
		tips_generalNameTV.setText(Html.fromHtml(generalInfo.getColorName() + " " + "<font color=\"#fdc581\">" + "1级" +"</font>"));
		tips_general_troopsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">" + soldierNumMax + "/" + soldierNumMax + "</font>"));
		tips_general_armyTV.setText(Html.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">" + generalInfo.getSoldierLevelName() + "</font>"));
		tips_general_kindsTV.setText(Html.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">" + generalInfo.getSoldierRaw().getName() + "</font>"));
		tips_general_kinds_describeTV.setText(generalInfo.getSoldierRaw().getDescription());
		tips_general_warcraftTV.setText(Html.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">" + generalInfo.getSkillName() + "</font>"));
		tips_general_warcraft_describeTV.setText(generalInfo.getSkillRaw() == null ? "" : generalInfo.getSkillRaw().getDescription());
		tips_general_attributeOneTV.setText("统 " + String.valueOf(generalInfo.getLeadership()));
		tips_general_attributeTwoTV.setText("勇 " + String.valueOf(generalInfo.getCourage()));
		tips_general_attributeThreeTV.setText("智 " + String.valueOf(generalInfo.getIntelligence()));
		
		String showStrTemp;
		// An attack string equal to "无" is kept; any other string is shown as "0". The same rule
		// repeats for war attack and stratagem attack.
		if(generalInfo.getNormalDamageStr().equals("无"))
		{
			showStrTemp = "无";
		}
		else
		{
			showStrTemp = "0";
		}
		tips_general_normalAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">" + showStrTemp + "</font>"));
		
		// The shared temp string is reset to "0" before each defense line, so every defense always
		// shows "0" whatever the attack branch chose.
		showStrTemp = "0";
		tips_general_normalDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">" + showStrTemp + "</font>"));
		
		if(generalInfo.getSkillDamageStr().equals("无"))
		{
			showStrTemp = "无";
		}
		else
		{
			showStrTemp = "0";
		}
		tips_general_warAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">" + showStrTemp + "</font>"));
		
		showStrTemp = "0";
		tips_general_warDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">" + showStrTemp + "</font>"));
		
		if(generalInfo.getStratagemAttackStr().equals("无"))
		{
			showStrTemp = "无";
		}
		else
		{
			showStrTemp = "0";
		}
		tips_general_policyAttackTV.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">" +  showStrTemp + "</font>"));
		
		showStrTemp = "0";
		tips_general_policyDefenseTV.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">" + showStrTemp + "</font>"));
		
		// The four rate lines still show the template's real percentages through getPercent.
		tips_general_dodgeTV.setText(Html.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getDodge()) + "</font>"));
		tips_general_withstandTV.setText(Html.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getWithstand()) + "</font>"));
		tips_general_DriticalTV.setText(Html.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getCritical()) + "</font>"));
		tips_general_counterattackTV.setText(Html.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">" + getPercent(generalInfo.getCounterattack()) + "</font>"));
		
		// The soldier-type scores are shown the same way as in the other fill methods.
		SoldierChangeRaw soldierChangeRaw = SoldierChangeRawDataMgr.getInstance().getData(generalInfo.getSoldierId());
		
		tips_general_attackScoreTV.setText(soldierChangeRaw.getAttack() + "");
		tips_general_normalDefenseScoreTV.setText(soldierChangeRaw.getWldefend() + "");
		tips_general_warDefenseScoreTV.setText(soldierChangeRaw.getZfdefend() + "");
		tips_general_policyDefenseScoreTV.setText(soldierChangeRaw.getCldefend() + "");
		
		tips_general_heroIntro.setText(generalInfo.getDescription());
	}
	
	/**
	 * 获取武将士兵最大数量
	 */
	private int getSoldierNumMax(GeneralRaw rawInfo)
	{
		// Sums the initial soldier count, 10 per level in science slot 2 and 20 per level in slot
		// 13, e.g. 500 + 3×10 + 2×20 = 570.
		int soldierNumMax = 0;
		soldierNumMax += rawInfo.getInitalSoliderNum();
		soldierNumMax += GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[2] * 10;
		soldierNumMax += GameModel.getInstance().getModelDataRoot().getScienceModelData().getScienceLevelList()[13] * 20;
		return soldierNumMax;
	}

	/**
	 * Writes the four scores at once, then posts the panel swap. new Handler() binds to the
	 * calling thread's Looper, so this must run on a thread that has one, such as the UI thread,
	 * and the swap happens on a later pass of that loop.
	 */
	@Override
	public void setSoldierAbilityAttr(int attack, int wldefend, int zfdefend,
			int cldefend) 
	{
		tips_general_attackScoreTV.setText(attack + "");
		tips_general_normalDefenseScoreTV.setText(wldefend + "");
		tips_general_warDefenseScoreTV.setText(zfdefend + "");
		tips_general_policyDefenseScoreTV.setText(cldefend + "");
		
		Handler h = new Handler();

		h.post(new Runnable() 
		{
			@Override
			public void run() 
			{
				// Shows the ability panel and hides the advanced panel, so only one of the two
				// panels is open at a time; the advanced button returns only while _hiddenAdv is
				// false.
				tips_general_soldierAbilityParent.setVisibility(View.VISIBLE);
				_layAdvancedProperty.setVisibility(View.GONE);
				if (!_hiddenAdv) _layAdvancedPropertyBtn.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Opposite swap to setSoldierAbilityAttr: shows the advanced panel unless suppressed, and
	 * hides both its button and the ability panel.
	 */
	@Override
	public void setAdvancedProperty(float ah, float ad, float aht, float aabr) {

		if (!_hiddenAdv) _layAdvancedProperty.setVisibility(View.VISIBLE);
		_layAdvancedPropertyBtn.setVisibility(View.GONE);
		tips_general_soldierAbilityParent.setVisibility(View.GONE);

		// These four text views are looked up on each call rather than stored in fields.
		TextView tvAh  = (TextView)findViewById(R.id.general_tvAh);
		TextView tvAd  = (TextView)findViewById(R.id.general_tvAd);
		TextView tvAht = (TextView)findViewById(R.id.general_tvAht);
		TextView tvAb  = (TextView)findViewById(R.id.general_tvAb);

		float scienceah = 0;
		float sciencead = 0;
		
		//在105级以上的时候才会有机率
		if(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel() >= 105)
		{
			// Slots 6 and 7 of the brilliant-house science list give the levels whose bonuses are
			// added to ah and ad; below player level 105 both bonuses stay 0.
			int levelah = this.brilliantHouseScienceModelData.getScienceList()[6];
			int levelad = this.brilliantHouseScienceModelData.getScienceList()[7];
			// Both levels index the effect table of science entry 7, and the entry is divided by
			// 10000 before being added; the level is used directly as the array index.
			scienceah = BrillantScienceRawDataMgr.getInstance().getData((short)7).getlevel_match_effect_rate_array()[levelah] / 10000;
			sciencead = BrillantScienceRawDataMgr.getInstance().getData((short)7).getlevel_match_effect_rate_array()[levelad] / 10000;
		}
		
		// Only ah and ad get the science bonus; aht and aabr are shown as passed in, all through
		// getPercent.
		tvAh.setText	(getPercent(ah + scienceah));
		tvAd.setText	(getPercent(ad + sciencead));
		tvAht.setText	(getPercent(aht));
		tvAb.setText	(getPercent(aabr));
	}

	@Override
	public void hiddenAdv() {
		// The flag is never cleared here; an advanced panel that is already open stays until the
		// next touch inside the frame, which then removes it along with its button.
		this._hiddenAdv = true;
		_layAdvancedPropertyBtn.setVisibility(View.GONE);
	}
}
