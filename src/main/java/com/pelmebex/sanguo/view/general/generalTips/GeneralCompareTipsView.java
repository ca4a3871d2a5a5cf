/*
 * Shows two generals' detail tips side by side for comparison, filling a left and a right panel of
 * image and text views that are bound once after the layout is inflated. showtips picks, per side,
 * how that panel is filled. Code 1 fills it from raw template info shown as a level 1 general.
 * Code 2 fills it from a general's computed stats. On the right, code -1 hides the panel. Each
 * panel's soldier-ability button records which side asked and sends a message;
 * setSoldierAbilityAttr then writes four scores into that side and reveals its ability box, and a
 * tap on the view closes an open box before it closes the popup.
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
import com.pelmebex.sanguo.model.general.GeneralInfoForShow;
import com.pelmebex.sanguo.model.general.GeneralRawInfoForShow;
import com.pelmebex.sanguo.model.general.IGeneralInfoForShow;
import com.pelmebex.sanguo.model.general.IGeneralRawInfoForShow;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.SoldierChangeRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.SoldierChangeRaw;
import com.pelmebex.sanguo.view.GameViewBase;

import java.math.BigDecimal;
import java.text.DecimalFormat;

// 武将详细Tips
public class GeneralCompareTipsView extends GameViewBase<IGeneralCompareTipsView>
		implements IGeneralCompareTipsView {
	// 左面武将Tips控件
	private ImageView left_tips_generalPhotoIMG = null;
	private TextView left_tips_generalNameTV = null;
	private TextView left_tips_general_troopsTV = null;
	private TextView left_tips_general_armyTV = null;
	private TextView left_tips_general_kindsTV = null;
	private TextView left_tips_general_kinds_describeTV = null;
	private TextView left_tips_general_warcraftTV = null;
	private TextView left_tips_general_warcraft_describeTV = null;
	private TextView left_tips_general_attributeOneTV = null;
	private TextView left_tips_general_attributeTwoTV = null;
	private TextView left_tips_general_attributeThreeTV = null;
	private TextView left_tips_general_normalAttackTV = null;
	private TextView left_tips_general_normalDefenseTV = null;
	private TextView left_tips_general_warAttackTV = null;
	private TextView left_tips_general_warDefenseTV = null;
	private TextView left_tips_general_policyAttackTV = null;
	private TextView left_tips_general_policyDefenseTV = null;
	private TextView left_tips_general_dodgeTV = null;
	private TextView left_tips_general_withstandTV = null;
	private TextView left_tips_general_DriticalTV = null;
	private TextView left_tips_general_counterattackTV = null;
	private TextView left_tips_general_heroIntro = null;
	private TextView left_tips_general_attackScoreTV = null;
	private TextView left_tips_general_normalDefenseScoreTV = null;
	private TextView left_tips_general_warDefenseScoreTV = null;
	private TextView left_tips_general_policyDefenseScoreTV = null;
	private Button left_tips_general_soldierAbility = null;
	private LinearLayout left_tips_general_soldierAbilityParent = null;
	/**
	 * Id sent by the left ability button. The listener reads this field when it is clicked, so the
	 * message carries whatever id the latest left update stored.
	 */
	private int left_generalId = 0;
	boolean left_hiddenAdv = false;

	// 右面武将Tips控件
	private RelativeLayout right_gen_tips_relative = null;
	private ImageView right_tips_generalPhotoIMG = null;
	private TextView right_tips_generalNameTV = null;
	private TextView right_tips_general_troopsTV = null;
	private TextView right_tips_general_armyTV = null;
	private TextView right_tips_general_kindsTV = null;
	private TextView right_tips_general_kinds_describeTV = null;
	private TextView right_tips_general_warcraftTV = null;
	private TextView right_tips_general_warcraft_describeTV = null;
	private TextView right_tips_general_attributeOneTV = null;
	private TextView right_tips_general_attributeTwoTV = null;
	private TextView right_tips_general_attributeThreeTV = null;
	private TextView right_tips_general_normalAttackTV = null;
	private TextView right_tips_general_normalDefenseTV = null;
	private TextView right_tips_general_warAttackTV = null;
	private TextView right_tips_general_warDefenseTV = null;
	private TextView right_tips_general_policyAttackTV = null;
	private TextView right_tips_general_policyDefenseTV = null;
	private TextView right_tips_general_dodgeTV = null;
	private TextView right_tips_general_withstandTV = null;
	private TextView right_tips_general_DriticalTV = null;
	private TextView right_tips_general_counterattackTV = null;
	private TextView right_tips_general_heroIntro = null;
	private TextView right_tips_general_attackScoreTV = null;
	private TextView right_tips_general_normalDefenseScoreTV = null;
	private TextView right_tips_general_warDefenseScoreTV = null;
	private TextView right_tips_general_policyDefenseScoreTV = null;
	private Button right_tips_general_soldierAbility = null;
	private LinearLayout right_tips_general_soldierAbilityParent = null;
	private int right_generalId = 0;
	boolean right_hiddenAdv = false;

	/**
	 * Selects which panel the next setSoldierAbilityAttr call writes to. A left click sets the
	 * left flag true and the right false, and a right click does the opposite, so at most one is
	 * true after any click. Both start false, so a call before any click changes no text.
	 */
	boolean isLeftShowSoldierAbilityAttr = false;
	boolean isrightShowSoldierAbilityAttr = false;

	/**
	 * The three constructors only forward to GameViewBase. Every control field stays null until
	 * onFinishInflate binds it, so nothing may touch the panels before inflation ends.
	 */
	public GeneralCompareTipsView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public GeneralCompareTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GeneralCompareTipsView(Context context) {
		super(context);
	}

	/**
	 * The info object is cast by its type code: 1 needs a GeneralRawInfoForShow and 2 needs a
	 * GeneralInfoForShow, so a mismatched object throws ClassCastException. Any other left code,
	 * and any right code besides 1, 2 and -1, leaves that panel exactly as it was.
	 */
	@Override
	public void showtips(int leftType, Object leftInfo, int rightType,
			Object rightInfo) {
		if (leftType == 1) {
			updateLeftGeneralTipsTWO((GeneralRawInfoForShow) leftInfo);
		} else if (leftType == 2) {
			updateLeftGeneralTips((GeneralInfoForShow) leftInfo);
		}

		if (rightType == 1) {
			updateRightGeneralTipsTWO((GeneralRawInfoForShow) rightInfo);
		} else if (rightType == 2) {
			updaterRightGeneralTips((GeneralInfoForShow) rightInfo);
		} else if (rightType == -1) {
			// GONE removes the right panel from layout, unlike the INVISIBLE used for the ability
			// boxes, which keeps their space.
			right_gen_tips_relative.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs once the XML children exist, which findViewById needs. The controls are bound before
	 * the controller is built, so anything the controller does through this view finds the fields
	 * already set.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		getleftControl();
		getRightControl();
		setController(new GeneralCompareTipsController(this));
	}

	// 关联左面武将Tips
	private void getleftControl() {
		// Each cast relies on the layout using that widget type for the id; a different type fails
		// here with ClassCastException while the view is still inflating.
		left_tips_generalPhotoIMG = (ImageView) findViewById(R.id.left_tips_generalPhoto);
		left_tips_generalNameTV = (TextView) findViewById(R.id.left_tips_generalName);
		left_tips_general_troopsTV = (TextView) findViewById(R.id.left_tips_general_troops);
		left_tips_general_armyTV = (TextView) findViewById(R.id.left_tips_general_army);
		left_tips_general_kindsTV = (TextView) findViewById(R.id.left_tips_general_kinds);
		left_tips_general_kinds_describeTV = (TextView) findViewById(R.id.left_tips_general_kinds_describe);
		left_tips_general_warcraftTV = (TextView) findViewById(R.id.left_tips_general_warcraft);
		left_tips_general_warcraft_describeTV = (TextView) findViewById(R.id.left_tips_general_warcraft_describe);
		left_tips_general_attributeOneTV = (TextView) findViewById(R.id.left_tips_general_attributeOne);
		left_tips_general_attributeTwoTV = (TextView) findViewById(R.id.left_tips_general_attributeTwo);
		left_tips_general_attributeThreeTV = (TextView) findViewById(R.id.left_tips_general_attributeThree);
		left_tips_general_normalAttackTV = (TextView) findViewById(R.id.left_tips_general_normalAttack);
		left_tips_general_normalDefenseTV = (TextView) findViewById(R.id.left_tips_general_normalDefense);
		left_tips_general_warAttackTV = (TextView) findViewById(R.id.left_tips_general_warAttack);
		left_tips_general_warDefenseTV = (TextView) findViewById(R.id.left_tips_general_warDefense);
		left_tips_general_policyAttackTV = (TextView) findViewById(R.id.left_tips_general_policyAttack);
		left_tips_general_policyDefenseTV = (TextView) findViewById(R.id.left_tips_general_policyDefense);
		left_tips_general_dodgeTV = (TextView) findViewById(R.id.left_tips_general_dodge);
		left_tips_general_withstandTV = (TextView) findViewById(R.id.left_tips_general_withstand);
		left_tips_general_DriticalTV = (TextView) findViewById(R.id.left_tips_general_Dritical);
		left_tips_general_counterattackTV = (TextView) findViewById(R.id.left_tips_general_counterattack);
		left_tips_general_heroIntro = (TextView) findViewById(R.id.left_tips_general_herointro);
		left_tips_general_attackScoreTV = (TextView) findViewById(R.id.left_tips_general_attack_score);
		left_tips_general_normalDefenseScoreTV = (TextView) findViewById(R.id.left_tips_general_normalDefense_score);
		left_tips_general_warDefenseScoreTV = (TextView) findViewById(R.id.left_tips_general_warDefense_score);
		left_tips_general_policyDefenseScoreTV = (TextView) findViewById(R.id.left_tips_general_policyDefense_score);
		left_tips_general_soldierAbility = (Button) findViewById(R.id.left_tips_general_soldierAbility);
		left_tips_general_soldierAbilityParent = (LinearLayout) findViewById(R.id.left_tips_general_soldierAbilityParent);
		// The ability box starts hidden but still takes its space. It only turns visible when
		// setSoldierAbilityAttr fills this side, and a tap hides it again.
		left_tips_general_soldierAbilityParent.setVisibility(INVISIBLE);
	}

	// 关联右面武将Tips
	private void getRightControl() {
		// Root of the whole right panel, kept so showtips can hide it when the right type code is
		// -1.
		right_gen_tips_relative = (RelativeLayout) findViewById(R.id.right_gen_tips_relative);
		right_tips_generalPhotoIMG = (ImageView) findViewById(R.id.right_tips_generalPhoto);
		right_tips_generalNameTV = (TextView) findViewById(R.id.right_tips_generalName);
		right_tips_general_troopsTV = (TextView) findViewById(R.id.right_tips_general_troops);
		right_tips_general_armyTV = (TextView) findViewById(R.id.right_tips_general_army);
		right_tips_general_kindsTV = (TextView) findViewById(R.id.right_tips_general_kinds);
		right_tips_general_kinds_describeTV = (TextView) findViewById(R.id.right_tips_general_kinds_describe);
		right_tips_general_warcraftTV = (TextView) findViewById(R.id.right_tips_general_warcraft);
		right_tips_general_warcraft_describeTV = (TextView) findViewById(R.id.right_tips_general_warcraft_describe);
		right_tips_general_attributeOneTV = (TextView) findViewById(R.id.right_tips_general_attributeOne);
		right_tips_general_attributeTwoTV = (TextView) findViewById(R.id.right_tips_general_attributeTwo);
		right_tips_general_attributeThreeTV = (TextView) findViewById(R.id.right_tips_general_attributeThree);
		right_tips_general_normalAttackTV = (TextView) findViewById(R.id.right_tips_general_normalAttack);
		right_tips_general_normalDefenseTV = (TextView) findViewById(R.id.right_tips_general_normalDefense);
		right_tips_general_warAttackTV = (TextView) findViewById(R.id.right_tips_general_warAttack);
		right_tips_general_warDefenseTV = (TextView) findViewById(R.id.right_tips_general_warDefense);
		right_tips_general_policyAttackTV = (TextView) findViewById(R.id.right_tips_general_policyAttack);
		right_tips_general_policyDefenseTV = (TextView) findViewById(R.id.right_tips_general_policyDefense);
		right_tips_general_dodgeTV = (TextView) findViewById(R.id.right_tips_general_dodge);
		right_tips_general_withstandTV = (TextView) findViewById(R.id.right_tips_general_withstand);
		right_tips_general_DriticalTV = (TextView) findViewById(R.id.right_tips_general_Dritical);
		right_tips_general_counterattackTV = (TextView) findViewById(R.id.right_tips_general_counterattack);
		right_tips_general_heroIntro = (TextView) findViewById(R.id.right_tips_general_herointro);
		right_tips_general_attackScoreTV = (TextView) findViewById(R.id.right_tips_general_attack_score);
		right_tips_general_normalDefenseScoreTV = (TextView) findViewById(R.id.right_tips_general_normalDefense_score);
		right_tips_general_warDefenseScoreTV = (TextView) findViewById(R.id.right_tips_general_warDefense_score);
		right_tips_general_policyDefenseScoreTV = (TextView) findViewById(R.id.right_tips_general_policyDefense_score);
		right_tips_general_soldierAbility = (Button) findViewById(R.id.right_tips_general_soldierAbility);
		right_tips_general_soldierAbilityParent = (LinearLayout) findViewById(R.id.right_tips_general_soldierAbilityParent);
		// Same starting state as the left box, so the two sides begin alike.
		right_tips_general_soldierAbilityParent.setVisibility(INVISIBLE);
	}

	// 更新左面武将Tips
	private void updateLeftGeneralTips(IGeneralInfoForShow general) {
		// The id is stored first and is what this side's ability button sends later.
		left_generalId = general.getRawId();
		// Called ahead of every stat read below; any new read of derived values belongs after this
		// call.
		general.calculateAttributes();
		left_tips_generalPhotoIMG.setImageBitmap(GeneralHeadImageMgr
				.getInstance().getData(general.getGeneralRaw().getHeadId()));
		// The colour name text is joined with the level span and parsed as HTML as a whole, so any
		// tags it holds take effect. A level of 12 adds the span reading 12级.
		left_tips_generalNameTV.setText(Html.fromHtml(general.getGeneralRaw()
				.getColorName()
				+ " "
				+ String.format("<font color=\"#fdc581\">%s级</font>",
						general.getLevel())));
		// Current troops over maximum, for example 350/500.
		left_tips_general_troopsTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">"
								+ general.getSoldierNum()
								+ "/"
								+ general.getSoldierNumMax() + "</font>"));
		left_tips_general_armyTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">"
						+ general.getSoldierLevelName() + "</font>"));
		// Soldier type name and, on the next line, its description, both taken from the raw data's
		// soldier entry.
		left_tips_general_kindsTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">"
								+ general.getGeneralRaw().getSoldierRaw()
										.getName() + "</font>"));
		// Set as plain text, not parsed as HTML like the labelled lines.
		left_tips_general_kinds_describeTV.setText(general.getGeneralRaw()
				.getSoldierRaw().getDescription());

		left_tips_general_warcraftTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">"
								+ general.getGeneralRaw().getSkillName()
								+ "</font>"));
		// A general with no skill data gets an empty description instead of a
		// NullPointerException.
		left_tips_general_warcraft_describeTV
				.setText(general.getGeneralRaw().getSkillRaw() == null ? ""
						: general.getGeneralRaw().getSkillRaw()
								.getDescription());
		// Each attribute is the raw base plus the matching slot of getAddAttribute: slot 0 for 统,
		// 1 for 勇, 2 for 智. A base of 80 with an addition of 5 shows 统 85.
		left_tips_general_attributeOneTV.setText("统 "
				+ String.valueOf(general.getGeneralRaw().getLeadership()
						+ general.getAddAttribute()[0]));
		left_tips_general_attributeTwoTV.setText("勇 "
				+ String.valueOf(general.getGeneralRaw().getCourage()
						+ general.getAddAttribute()[1]));
		left_tips_general_attributeThreeTV.setText("智 "
				+ String.valueOf(general.getGeneralRaw().getIntelligence()
						+ general.getAddAttribute()[2]));
		// Attack lines use the string getters as they come. Defense lines append the returned
		// values directly.
		left_tips_general_normalAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">"
						+ general.getNormalDamageStr() + "</font>"));
		left_tips_general_normalDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">"
						+ general.getNormalDefense() + "</font>"));
		left_tips_general_warAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">"
						+ general.getSkillDamageStr() + "</font>"));
		left_tips_general_warDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">"
						+ general.getSkillDefense() + "</font>"));
		left_tips_general_policyAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">"
						+ general.getStratagemAttackStr() + "</font>"));
		left_tips_general_policyDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">"
						+ general.getStratagemDefense() + "</font>"));
		// The dodge line is written plainly first. The check below may overwrite it, so keep the
		// two in step when the format changes.
		left_tips_general_dodgeTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
								+ getPercent(general.getDodgeRate())
								+ "</font>"));

		// At a rate of 0.7 or more the line is rewritten with a cap note appended; 0.75 shows 75%
		// followed by (上限70%). The percentage shown is the rate itself and is not clipped to 70%.
		if (general.getDodgeRate() >= 0.7F) {
			left_tips_general_dodgeTV.setText(Html
					.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
							+ getPercent(general.getDodgeRate())
							+ "</font>"
							+ "<font color=\"#f04e23\">(上限70%)</font>"));
		}

		left_tips_general_withstandTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
								+ getPercent(general.getBlockRate())
								+ "</font>"));

		// The same 0.7 threshold and cap note apply to the block rate.
		if (general.getBlockRate() >= 0.7F) {
			left_tips_general_withstandTV.setText(Html
					.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
							+ getPercent(general.getBlockRate())
							+ "</font>"
							+ "<font color=\"#f04e23\">(上限70%)</font>"));
		}
		left_tips_general_DriticalTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">"
								+ getPercent(general.getCriticalRate())
								+ "</font>"));
		left_tips_general_counterattackTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">"
								+ getPercent(general.getCounterattackRate())
								+ "</font>"));
		// The hero's intro text comes from the raw data, as plain text.
		left_tips_general_heroIntro.setText(general.getGeneralRaw()
				.getDescription());

		// The four score boxes start from the soldier table entry for this general's soldier id.
		// The result is used without a null check, so the id must exist in the table.
		// setSoldierAbilityAttr may later overwrite these boxes.
		SoldierChangeRaw s1_temp = SoldierChangeRawDataMgr.getInstance()
				.getData(general.getGeneralRaw().getSoldierId());
		left_tips_general_attackScoreTV.setText(s1_temp.getAttack() + "");
		left_tips_general_normalDefenseScoreTV.setText(s1_temp.getWldefend()
				+ "");
		left_tips_general_warDefenseScoreTV.setText(s1_temp.getZfdefend() + "");
		left_tips_general_policyDefenseScoreTV.setText(s1_temp.getCldefend()
				+ "");
		// setOnClickListener replaces the previous listener, so repeated updates never stack
		// handlers on the button.
		left_tips_general_soldierAbility
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The target side is marked before the message is sent, so the following
						// setSoldierAbilityAttr call writes into the left panel.
						isrightShowSoldierAbilityAttr = false;
						isLeftShowSoldierAbilityAttr = true;
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(832,
										left_generalId),
								10838);

					}
				});
	}

	// 更新左面武将Tips2
	private void updateLeftGeneralTipsTWO(IGeneralRawInfoForShow generalraw) {
		// Template variant. It stores getId rather than getRawId and never calls
		// calculateAttributes, so every figure below is a base value.
		left_generalId = generalraw.getId();

		// Full strength is assumed: troops show the maximum on both sides of the slash, for
		// example 500/500.
		int soldierCount = generalraw.getSoldierNumMax(); // 兵力
		left_tips_generalPhotoIMG.setImageBitmap(GeneralHeadImageMgr
				.getInstance().getData(generalraw.getHeadId()));
		// The level is always shown as 1 here, whatever the template holds.
		left_tips_generalNameTV
				.setText(Html.fromHtml(generalraw.getColorName()
						+ " "
						+ "<font color=\"#fdc581\">"
						+ "1级" + "</font>"));
		left_tips_general_troopsTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">"
								+ soldierCount
								+ "/"
								+ soldierCount
								+ "</font>"));
		left_tips_general_armyTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">"
						+ generalraw.getSoldierLevelName() + "</font>"));
		left_tips_general_kindsTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">"
								+ generalraw.getSoldierRaw().getName()
								+ "</font>"));
		// Plain text, as in the computed variant.
		left_tips_general_kinds_describeTV.setText(generalraw.getSoldierRaw()
				.getDescription());
		left_tips_general_warcraftTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">"
								+ generalraw.getSkillName() + "</font>"));
		// A missing skill gives an empty description, as in the computed variant.
		left_tips_general_warcraft_describeTV
				.setText(generalraw.getSkillRaw() == null ? "" : generalraw
						.getSkillRaw().getDescription());
		// Attributes are the raw bases alone, with no added slots.
		left_tips_general_attributeOneTV.setText("统 "
				+ String.valueOf(generalraw.getLeadership()));
		left_tips_general_attributeTwoTV.setText("勇 "
				+ String.valueOf(generalraw.getCourage()));
		left_tips_general_attributeThreeTV.setText("智 "
				+ String.valueOf(generalraw.getIntelligence()));

		left_tips_general_normalAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">"
						+ generalraw.getNormalDamageStr() + "</font>"));
		left_tips_general_normalDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">"
						+ generalraw.getNormalDefense() + "</font>"));

		left_tips_general_warAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">"
						+ generalraw.getSkillDamageStr() + "</font>"));
		// The defense values come from getWarDefense and getPolicyDefense here, not from the
		// getters used for computed generals.
		left_tips_general_warDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">"
						+ generalraw.getWarDefense() + "</font>"));

		left_tips_general_policyAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">"
						+ generalraw.getStratagemAttackStr() + "</font>"));
		left_tips_general_policyDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">"
						+ generalraw.getPolicyDefense() + "</font>"));

		// No 70% cap note is added to template rates, whatever their value.
		left_tips_general_dodgeTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
								+ getPercent(generalraw.getDodge()) + "</font>"));
		left_tips_general_withstandTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
								+ getPercent(generalraw.getWithstand())
								+ "</font>"));
		left_tips_general_DriticalTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">"
								+ getPercent(generalraw.getCritical())
								+ "</font>"));
		left_tips_general_counterattackTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">"
								+ getPercent(generalraw.getCounterattack())
								+ "</font>"));

		// Same soldier table lookup as the computed variant, with the same need for the soldier id
		// to exist.
		SoldierChangeRaw s_temp = SoldierChangeRawDataMgr.getInstance()
				.getData(generalraw.getSoldierId());
		left_tips_general_attackScoreTV.setText(s_temp.getAttack() + "");
		left_tips_general_normalDefenseScoreTV.setText(s_temp.getWldefend()
				+ "");
		left_tips_general_warDefenseScoreTV.setText(s_temp.getZfdefend() + "");
		left_tips_general_policyDefenseScoreTV.setText(s_temp.getCldefend()
				+ "");
		// Here the intro is set after the scores, unlike the computed variant; the order has no
		// effect on the result.
		left_tips_general_heroIntro.setText(generalraw.getDescription());

		// The listener matches the one in updateLeftGeneralTips. Either variant leaves exactly one
		// listener on the left button.
		left_tips_general_soldierAbility
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isrightShowSoldierAbilityAttr = false;
						isLeftShowSoldierAbilityAttr = true;
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(832,
										left_generalId),
								10838);

					}
				});
	}

	// 更新右面武将Tips
	private void updaterRightGeneralTips(IGeneralInfoForShow general) {
		// Mirrors updateLeftGeneralTips for the right panel. Keep the two methods in step when
		// either one changes.
		right_generalId = general.getRawId();
		// As on the left, this call comes before every derived stat read.
		general.calculateAttributes();
		right_tips_generalPhotoIMG.setImageBitmap(GeneralHeadImageMgr
				.getInstance().getData(general.getGeneralRaw().getHeadId()));
		right_tips_generalNameTV.setText(Html.fromHtml(general.getGeneralRaw()
				.getColorName()
				+ " "
				+ String.format("<font color=\"#fdc581\">%s级</font>",
						general.getLevel())));
		right_tips_general_troopsTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">"
								+ general.getSoldierNum()
								+ "/"
								+ general.getSoldierNumMax() + "</font>"));
		right_tips_general_armyTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">"
						+ general.getSoldierLevelName() + "</font>"));
		right_tips_general_kindsTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">"
								+ general.getGeneralRaw().getSoldierRaw()
										.getName() + "</font>"));
		right_tips_general_kinds_describeTV.setText(general.getGeneralRaw()
				.getSoldierRaw().getDescription());

		right_tips_general_warcraftTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">"
								+ general.getGeneralRaw().getSkillName()
								+ "</font>"));
		right_tips_general_warcraft_describeTV
				.setText(general.getGeneralRaw().getSkillRaw() == null ? ""
						: general.getGeneralRaw().getSkillRaw()
								.getDescription());
		// Same base-plus-slot sums as the left: 0 for 统, 1 for 勇, 2 for 智.
		right_tips_general_attributeOneTV.setText("统 "
				+ String.valueOf(general.getGeneralRaw().getLeadership()
						+ general.getAddAttribute()[0]));
		right_tips_general_attributeTwoTV.setText("勇 "
				+ String.valueOf(general.getGeneralRaw().getCourage()
						+ general.getAddAttribute()[1]));
		right_tips_general_attributeThreeTV.setText("智 "
				+ String.valueOf(general.getGeneralRaw().getIntelligence()
						+ general.getAddAttribute()[2]));
		right_tips_general_normalAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">"
						+ general.getNormalDamageStr() + "</font>"));
		right_tips_general_normalDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">"
						+ general.getNormalDefense() + "</font>"));
		right_tips_general_warAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">"
						+ general.getSkillDamageStr() + "</font>"));
		right_tips_general_warDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">"
						+ general.getSkillDefense() + "</font>"));
		right_tips_general_policyAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">"
						+ general.getStratagemAttackStr() + "</font>"));
		right_tips_general_policyDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">"
						+ general.getStratagemDefense() + "</font>"));

		right_tips_general_dodgeTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
								+ getPercent(general.getDodgeRate())
								+ "</font>"));

		// Same 0.7 threshold and dodge cap note as the left panel.
		if (general.getDodgeRate() >= 0.7F) {
			right_tips_general_dodgeTV.setText(Html
					.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
							+ getPercent(general.getDodgeRate())
							+ "</font>"
							+ "<font color=\"#f04e23\">(上限70%)</font>"));
		}

		right_tips_general_withstandTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
								+ getPercent(general.getBlockRate())
								+ "</font>"));

		// Same cap note for the right block rate.
		if (general.getBlockRate() >= 0.7F) {
			right_tips_general_withstandTV.setText(Html
					.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
							+ getPercent(general.getBlockRate())
							+ "</font>"
							+ "<font color=\"#f04e23\">(上限70%)</font>"));
		}

		right_tips_general_DriticalTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">"
								+ getPercent(general.getCriticalRate())
								+ "</font>"));
		right_tips_general_counterattackTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">"
								+ getPercent(general.getCounterattackRate())
								+ "</font>"));
		right_tips_general_heroIntro.setText(general.getGeneralRaw()
				.getDescription());
		// The right score boxes start from the soldier table entry too, and need the soldier id to
		// be present.
		SoldierChangeRaw s2_temp = SoldierChangeRawDataMgr.getInstance()
				.getData(general.getGeneralRaw().getSoldierId());
		right_tips_general_attackScoreTV.setText(s2_temp.getAttack() + "");
		right_tips_general_normalDefenseScoreTV
				.setText(s2_temp.getWldefend() + "");
		right_tips_general_warDefenseScoreTV.setText(s2_temp.getZfdefend() + "");
		right_tips_general_policyDefenseScoreTV
				.setText(s2_temp.getCldefend() + "");
		right_tips_general_soldierAbility
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Right clicks set the right flag and clear the left one, so only this
						// panel gets the next scores.
						isrightShowSoldierAbilityAttr = true;
						isLeftShowSoldierAbilityAttr = false;
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(832,
										right_generalId),
								10838);

					}
				});
	}

	// 更新右面武将Tips
	private void updateRightGeneralTipsTWO(IGeneralRawInfoForShow generalraw) {
		// Mirrors updateLeftGeneralTipsTWO for the right panel: level 1, full troops, base
		// attributes and uncapped rates.
		right_generalId = generalraw.getId();
		int soldierCount = generalraw.getSoldierNumMax(); // 兵力
		right_tips_generalPhotoIMG.setImageBitmap(GeneralHeadImageMgr
				.getInstance().getData(generalraw.getHeadId()));
		right_tips_generalNameTV.setText(Html.fromHtml(generalraw.getColorName()
				+ " "
				+ "<font color=\"#fdc581\">"
				+ "1级" + "</font>"));
		right_tips_general_troopsTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">兵力：</font><font color=\"#d6a274\">"
								+ soldierCount
								+ "/"
								+ soldierCount
								+ "</font>"));
		right_tips_general_armyTV.setText(Html
				.fromHtml("<font color=\"#fdc581\">部队：</font><font color=\"#d6a274\">"
						+ generalraw.getSoldierLevelName() + "</font>"));
		right_tips_general_kindsTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">兵种：</font><font color=\"#d6a274\">"
								+ generalraw.getSoldierRaw().getName()
								+ "</font>"));
		right_tips_general_kinds_describeTV.setText(generalraw.getSoldierRaw()
				.getDescription());
		right_tips_general_warcraftTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">战法：</font><font color=\"#d6a274\">"
								+ generalraw.getSkillName() + "</font>"));
		right_tips_general_warcraft_describeTV.setText(generalraw.getSkillRaw() == null ? ""
				: generalraw.getSkillRaw().getDescription());
		right_tips_general_attributeOneTV.setText("统 "
				+ String.valueOf(generalraw.getLeadership()));
		right_tips_general_attributeTwoTV.setText("勇 "
				+ String.valueOf(generalraw.getCourage()));
		right_tips_general_attributeThreeTV.setText("智 "
				+ String.valueOf(generalraw.getIntelligence()));

		right_tips_general_normalAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普攻：</font><font color=\"#6c9d31\">"
						+ generalraw.getNormalDamageStr() + "</font>"));
		right_tips_general_normalDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">普防：</font><font color=\"#6c9d31\">"
						+ generalraw.getNormalDefense() + "</font>"));
		right_tips_general_warAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战攻：</font><font color=\"#f04e23\">"
						+ generalraw.getSkillDamageStr() + "</font>"));
		right_tips_general_warDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">战防：</font><font color=\"#f04e23\">"
						+ generalraw.getWarDefense() + "</font>"));
		right_tips_general_policyAttackTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策攻：</font><font color=\"#118acb\">"
						+ generalraw.getStratagemAttackStr() + "</font>"));
		right_tips_general_policyDefenseTV
				.setText(Html.fromHtml("<font color=\"#fdc581\">策防：</font><font color=\"#118acb\">"
						+ generalraw.getPolicyDefense() + "</font>"));

		right_tips_general_dodgeTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">闪避：</font><font color=\"#d6a274\">"
								+ getPercent(generalraw.getDodge()) + "</font>"));
		right_tips_general_withstandTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">抵挡：</font><font color=\"#d6a274\">"
								+ getPercent(generalraw.getWithstand())
								+ "</font>"));
		right_tips_general_DriticalTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">暴击：</font><font color=\"#d6a274\">"
								+ getPercent(generalraw.getCritical())
								+ "</font>"));
		right_tips_general_counterattackTV
				.setText(Html
						.fromHtml("<font color=\"#fdc581\">反击：</font><font color=\"#d6a274\">"
								+ getPercent(generalraw.getCounterattack())
								+ "</font>"));
		// Same soldier table lookup as the other variants.
		SoldierChangeRaw s_temp = SoldierChangeRawDataMgr.getInstance()
				.getData(generalraw.getSoldierId());
		right_tips_general_attackScoreTV.setText(s_temp.getAttack() + "");
		right_tips_general_normalDefenseScoreTV
				.setText(s_temp.getWldefend() + "");
		right_tips_general_warDefenseScoreTV.setText(s_temp.getZfdefend() + "");
		right_tips_general_policyDefenseScoreTV
				.setText(s_temp.getCldefend() + "");
		right_tips_general_heroIntro.setText(generalraw.getDescription());
		// This replaces any listener set by updaterRightGeneralTips, so the right button always
		// sends the latest right_generalId.
		right_tips_general_soldierAbility
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						isrightShowSoldierAbilityAttr = true;
						isLeftShowSoldierAbilityAttr = false;
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(832,
										right_generalId),
								10838);
					}
				});
	}

	/**
	 * Formats a fraction as a percent with up to two decimals and no trailing zeros. When the
	 * float's text is six characters or longer, it is first cut to six characters. For 0.123456
	 * that keeps 0.1234, which shows 12.34% instead of the rounded 12.35%. Shorter text is
	 * formatted directly: 0.7f shows 70% and 0.05f shows 5%.
	 */
	private final String getPercent(float num) {
		DecimalFormat df = new DecimalFormat("##.##%");
		String temp = String.valueOf(num);
		if (temp.length() >= 6) {
			// The cut text goes through BigDecimal, so the digits kept are exactly those printed
			// by String.valueOf, with no float widening error.
			return df.format(new BigDecimal(temp.substring(0, 6)));
		}
		return df.format(num);
	}

	/**
	 * Writes the four scores to whichever side the last click selected. The flags are not cleared
	 * here, so a later call writes to the same side again.
	 */
	@Override
	public void setSoldierAbilityAttr(int attack, int wldefend, int zfdefend,
			int cldefend) {
		if (isLeftShowSoldierAbilityAttr) {
			left_tips_general_attackScoreTV.setText(attack + "");
			left_tips_general_normalDefenseScoreTV.setText(wldefend + "");
			left_tips_general_warDefenseScoreTV.setText(zfdefend + "");
			left_tips_general_policyDefenseScoreTV.setText(cldefend + "");
			// The box is shown from a posted Runnable, so it turns visible on a later pass of the
			// looper, after the texts are set. new Handler() needs a Looper on the calling thread.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					left_tips_general_soldierAbilityParent
							.setVisibility(VISIBLE);
				}
			});

		}
		// This is a separate check, not an else branch. The click handlers never leave both flags
		// true, so at most one side is written.
		if (isrightShowSoldierAbilityAttr) {
			right_tips_general_attackScoreTV.setText(attack + "");
			right_tips_general_normalDefenseScoreTV.setText(wldefend + "");
			right_tips_general_warDefenseScoreTV.setText(zfdefend + "");
			right_tips_general_policyDefenseScoreTV.setText(cldefend + "");
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					right_tips_general_soldierAbilityParent.setVisibility(VISIBLE);
				}
			});
		}

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Only ACTION_DOWN acts. It closes any open ability box first and closes the popup only when
	 * neither box was showing, so one tap dismisses a box and the next closes the tips.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (left_tips_general_soldierAbilityParent.getVisibility() == View.VISIBLE) {
				left_tips_general_soldierAbilityParent
						.setVisibility(View.INVISIBLE);
				// When both boxes are showing, one tap closes them both.
				if (right_tips_general_soldierAbilityParent.getVisibility() == View.VISIBLE) {
					right_tips_general_soldierAbilityParent
							.setVisibility(View.INVISIBLE);
				}
			} else if (right_tips_general_soldierAbilityParent.getVisibility() == View.VISIBLE) {
				right_tips_general_soldierAbilityParent
						.setVisibility(View.INVISIBLE);
			} else {
				// Reached only when no ability box was visible at the moment of the tap.
				GameMain.getInstance().getGameStage()
						.setPopupWindow(null, false);
			}
		}
		// The event still goes to the base class. Its result decides whether the later events of
		// this gesture reach this view.
		return super.onTouchEvent(event);
	}

}
