/*
 * Fills one equipment card in a layout, showing either the item as it is now or a preview of it
 * after a quality upgrade. showEqInfo looks the item up in the game model by id. In preview mode
 * it reads the upgraded raw record and converts the silver already spent on enhancement into the
 * equivalent enhancement level at the new quality, using getPrice. It then scales each refine
 * attribute toward the new quality. Otherwise, or when the raw color is already 7, it hands off to
 * showOriginalEqInfo. Both paths write into views bound in onFinishInflate, so they must run after
 * inflation, and each call rebuilds the extra-attribute rows from scratch.
 */
package com.pelmebex.sanguo.view.general.equipment.warDefendBetter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.equipment.Equipment;
import com.pelmebex.sanguo.model.equipment.EquipmentDefine;
import com.pelmebex.sanguo.rawdata.EquipmentImageMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.general.equipment.refine.RefineConstant;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.math.BigDecimal;

public class WarDefendEqItemView extends GameViewBase<IWarDefendEqItemView> implements IWarDefendEqItemView {
	private ImageView photo = null;
    private TextView  nameTV = null;
    private TextView  wearRequireLevTV = null;
    private TextView  betterLevelTV = null;
    private TextView  mainAttrbuteTV = null;
    private LinearLayout extraAttrbuteLayout = null;
    private TextView  reachTopColorTv = null;
	public WarDefendEqItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void onFinishInflate(){
		super.onFinishInflate();
		photo = (ImageView)findViewById(R.id.warDefenderEq_photo);
		nameTV = (TextView)findViewById(R.id.warDefenderEq_name);
		wearRequireLevTV = (TextView)findViewById(R.id.warDefenderEq_wearRequireLev);
		betterLevelTV = (TextView)findViewById(R.id.warDefenderEq_betterLevel);
		mainAttrbuteTV = (TextView)findViewById(R.id.warDefenderEq_mainAttrbute);
		extraAttrbuteLayout = (LinearLayout)findViewById(R.id.warDefenderEq_extraAttrbuteLayout);
		reachTopColorTv= (TextView)findViewById(R.id.warDefenderEq_reachTopColorTv);
		// For the Vietnam build, shrinks the header labels to 9.5sp in high-definition mode or
		// 13px otherwise; the row TextViews created later get the same sizes in showEqInfo.
		if(UnionSet.isVietnamVersion){
			TextView fushuxing = (TextView) findViewById(R.id.war_fushuxing);
			if (ClientConfig.isHighDefinitionMode()) {
				nameTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
				wearRequireLevTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
				betterLevelTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
				mainAttrbuteTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
				fushuxing.setTextSize(TypedValue.COMPLEX_UNIT_SP,9.5f);
			}else {
				nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
				wearRequireLevTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
				betterLevelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
				mainAttrbuteTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
				fushuxing.setTextSize(TypedValue.COMPLEX_UNIT_PX,13f);
			}
		}
	}
	/**
	 * With isPreview false this only shows current values. The preview takes the record at
	 * getQuilatyUpgradeToRid and displays it with a recomputed level and scaled refine values.
	 */
	public void showEqInfo(int equipmentId, boolean isPreview) {
		Equipment equipment = GameModel.getInstance().getModelDataRoot().getEquipmentModelData().getEquipment(equipmentId);
		int equipmentColorUpgradeId = equipment.getEquipmentRaw().getQuilatyUpgradeToRid();
		if(isPreview){
			if(equipment.getEquipmentRaw().getColor()==7){
				showOriginalEqInfo(equipment);
			}else{
				EquipmentRaw upgradedRaw = EquipmentRawDataMgr.getInstance().getData(equipmentColorUpgradeId);
				//获取装备的图片并设置
				Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(upgradedRaw.getId());
				photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
				photo.setImageBitmap(bPhoto);
				//获取装备的名称并设置,包括颜色
				String eqName = upgradedRaw.getName();
				nameTV.setText(eqName);
				nameTV.setTextColor(upgradedRaw.getEquipmentColor());
				//获取装备的穿戴等级
				int requireLve = upgradedRaw.getRequireLevel();
				wearRequireLevTV.setText(String.format("佩戴：%s级可装备", requireLve ));

				//获取阶位升级显示
				int totalcostSilver = 0;
				// Totals the silver spent to reach the current level, priced one color below the
				// upgraded raw. Levels run 1 to level-1, so a level-1 item totals 0.
				for (int i = 1; i < equipment.getLevel(); i++) {
					totalcostSilver += this.getPrice(i, upgradedRaw.getType(), upgradedRaw.getColor() -1);
				}
				Log.i("showEqInfo","totalcostSilver="+totalcostSilver);
				int needSilver = 0; // 累计升阶花费银两
				int levAfterBetter = 1; // 升阶的阶位
				// 按新品质累计升阶花费，直到不少于原装备已花费的银两
				while (needSilver < totalcostSilver) {
					needSilver += this.getPrice(levAfterBetter,
							upgradedRaw.getType(),upgradedRaw.getColor());
					//累计花费仍未达到时才提升阶位
					if(needSilver<totalcostSilver){
						levAfterBetter++;
					}
					Log.i("showEqInfo","needSilver="+needSilver+",levAfterBetter="+levAfterBetter);
				}
				//获取装备的阶位信息,包括颜色
                int addAttrNumPerLev = EquipmentDefine.getGrowth()[upgradedRaw.getColor()][upgradedRaw.getType()];
                // Turns the ARGB int into hex and drops the first two digits, the alpha byte. An
                // opaque 0xFFRRGGBB becomes "RRGGBB" for the font tag.
                String eqColor = Integer.toHexString(upgradedRaw.getEquipmentColor()).substring(2);
                betterLevelTV.setText(Html.fromHtml(String
                        .format("强化：%1$s星(每星加主属<font color=\"#%2$s\">%3$s</font>)",
                                levAfterBetter, eqColor, addAttrNumPerLev)));

				//获取装备的主属性值
				String mainAttrAfterBetter = upgradedRaw.getMainAttributeName()+"+"+(upgradedRaw.getInitialAttributeValue()+(levAfterBetter-1)*EquipmentDefine.getGrowth()[upgradedRaw.getColor()][upgradedRaw.getType()]);
				mainAttrbuteTV.setText(String.format("主属性：%s", mainAttrAfterBetter));
				// A single LayoutParams instance is shared by every row added below, so the
				// margins set in the loop apply to all rows.
				LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				//附属性展示
				extraAttrbuteLayout.removeAllViews();
				// Only an upgraded color of 3 gets a 3x3 grid of question marks, placed before any
				// real refine rows.
				if( upgradedRaw.getColor()==3){
					TextView otherAttTV = new TextView(getContext());
					otherAttTV.setTextColor(Color.parseColor("#efbf8f"));
					otherAttTV.setText("?\t\t?\t\t?\n?\t\t?\t\t?\n?\t\t?\t\t?");
					extraAttrbuteLayout.addView(otherAttTV);
				}
				for( int i = 0 ; i < equipment.getRefineAttNum(); i++  ){
					//单条附加属性的属性名和属性值(例：破军+10),getAllRefineAtts()[i][0]表示附加属性的类型,getAllRefineAtts()[i][1]表示附加属性值
					TextView otherAttTV = new TextView(getContext());
					// The color index comes from the original color and the stored type and value.
					// It must fall within colorArr's six entries.
					int tvVolorIndex = RefineConstant.getRefineIndex(equipment.getEquipmentRaw().getColor(), equipment.getAllRefineAtts()[i][0], equipment.getAllRefineAtts()[i][1]);
					otherAttTV.setTextColor(colorArr[tvVolorIndex]);
					double multipleNumber=1.00;//倍率
					//绝对值
					if( equipment.getAllRefineAtts()[i][0] <= 6 ){
						if(equipment.getAllRefineAtts()[i][0] <= 3){
							if(equipment.getEquipmentRaw().getColor()==3){
								multipleNumber= 1.26;
							}else if(equipment.getEquipmentRaw().getColor()==4){
								multipleNumber= 1.26;
							}else if(equipment.getEquipmentRaw().getColor()==5){
								multipleNumber= 1.1;
							}else if(equipment.getEquipmentRaw().getColor()==6){
								multipleNumber= 1.2;
							}
						}else{
							if(equipment.getEquipmentRaw().getColor()==3){
								multipleNumber= 1.26;
							}else if(equipment.getEquipmentRaw().getColor()==4){
								multipleNumber= 1.26;
							}else if(equipment.getEquipmentRaw().getColor()==5){
								multipleNumber= 1.05;
							}else if(equipment.getEquipmentRaw().getColor()==6){
								multipleNumber= 1.1;
							}

						}
						int afterBetterAttrs = equipment.getAllRefineAtts()[i][1];
						// Rounds the scaled value up to a whole number. Example: 20 × 1.26 = 25.2
						// shows as 26. The result is then capped at the maximum for the upgraded
						// color.
						int newAttrValue=new BigDecimal(afterBetterAttrs).multiply(BigDecimal.valueOf(multipleNumber)).setScale(0, BigDecimal.ROUND_CEILING).intValue();
						int maxAttrValue=Integer.parseInt(RefineConstant.getRefineMax(upgradedRaw.getColor(), equipment.getAllRefineAtts()[i][0])) ;
						if(newAttrValue>maxAttrValue){
							newAttrValue=maxAttrValue;
						}
						otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment.getAllRefineAtts()[i][0]] + "+" + newAttrValue);
					}else{ //百分比
						if(equipment.getEquipmentRaw().getColor()==3){
							multipleNumber=1.277;
						}else if(equipment.getEquipmentRaw().getColor()==4){
							multipleNumber=1.25;
						}else if(equipment.getEquipmentRaw().getColor()==5){
							multipleNumber=1.05;
						}else if(equipment.getEquipmentRaw().getColor()==6){
							multipleNumber=1.1;
						}
					    int midValue = equipment.getAllRefineAtts()[i][1];
					    // The stored value is in hundredths of a percent. Adding 0.99999 before
					    // the round-down pushes almost any fraction up. Example: 120 × 1.277 =
					    // 153.24 becomes 154.23999, and 1.5423999 truncates to 1.54.
					    double midValue2 = midValue * multipleNumber + 0.99999;
						BigDecimal attrNewValue1=new BigDecimal(midValue2/100).setScale(2, BigDecimal.ROUND_DOWN);
						double attrDoublevalue=Double.parseDouble(RefineConstant.getRefineMax(upgradedRaw.getColor(), equipment.getAllRefineAtts()[i][0]));
						if(attrNewValue1.doubleValue()>attrDoublevalue){//如果属性大于最大属性,强制取最大值
							// The cap is re-rounded to two decimals so the capped text has the
							// same format as uncapped values.
							attrNewValue1=new BigDecimal(attrDoublevalue).setScale(2, BigDecimal.ROUND_HALF_UP);
						}
						otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[equipment
								.getAllRefineAtts()[i][0]] + "+" + attrNewValue1 + "%");
					}
					// Screens over 800x480 use 18px text unless in high definition, which switches
					// to 12sp. Smaller screens use 12sp with one pixel of margin above and below.
					if (ClientConfig.isOver800x480()) {
						otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f);
						if (ClientConfig.isHighDefinitionMode()) {
							otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
						}
						pic_llp.setMargins(0, 0, 0, -2);
					} else {
						otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
						pic_llp.setMargins(0, 1, 0, 1);
					}
					// The Vietnam size runs last, so it replaces whichever size the screen check
					// chose.
					if(UnionSet.isVietnamVersion){
						if (ClientConfig.isHighDefinitionMode()) {
							otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
						} else {
							otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
						}
					}
					otherAttTV.setLayoutParams(pic_llp);

					extraAttrbuteLayout.addView(otherAttTV);
				}
			}
		}else{
			showOriginalEqInfo(equipment);
		}



	}
	/**
	 * Shows the item's own record, level and refine values without scaling, and rebuilds the
	 * attribute rows the same way the preview does.
	 */
	public void showOriginalEqInfo(Equipment eq){
		EquipmentRaw eqc = eq.getEquipmentRaw();
		int eqLev = eq.getLevel();
		//获取装备的图片并设置
		Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(eqc.getId());
		photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		photo.setImageBitmap(bPhoto);
		//获取装备的名称并设置,包括颜色
		String eqName = eq.getName();
		nameTV.setText(eqName);
		nameTV.setTextColor(eqc.getEquipmentColor());
		//获取装备的穿戴等级
		int requireLve = eqc.getRequireLevel();
		wearRequireLevTV.setText(String.format("佩戴：%s级可装备", requireLve ));
		//获取装备的阶位信息,包括颜色
		betterLevelTV.setText(String.format("强化：%s", eq.getLevelName()));

		//获取装备的阶位信息
		int addAttrNumPerLev = EquipmentDefine.getGrowth()[eqc.getColor()][eqc.getType()];
		String eqColor = Integer.toHexString(eqc.getEquipmentColor()).substring(2);
		// Replaces the plain level text set just above with the star count and the per-star growth
		// in the item's color.
		betterLevelTV.setText(Html.fromHtml(String
				.format("强化：%1$s星(每星加主属<font color=\"#%2$s\">%3$s</font>)",
						eqLev, eqColor, addAttrNumPerLev)));

		//获取装备的主属性值
		mainAttrbuteTV.setText(String.format("主属性：%s",eq.getEquipmentRaw().getMainAttributeName() + "+" +  eq.getMainAttributeValue(eq.getLevel())));
		LinearLayout.LayoutParams pic_llp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		//附属性展示
		extraAttrbuteLayout.removeAllViews();

		for( int i = 0 ; i < eq.getRefineAttNum(); i++  ){
			//单条附加属性的属性名和属性值(例：破军+10),getAllRefineAtts()[i][0]表示附加属性的类型,getAllRefineAtts()[i][1]表示附加属性值
			TextView otherAttTV = new TextView(getContext());
			int tvVolorIndex = RefineConstant.getRefineIndex(eq.getEquipmentRaw().getColor(), eq.getAllRefineAtts()[i][0], eq.getAllRefineAtts()[i][1]);
			otherAttTV.setTextColor(colorArr[tvVolorIndex]);
			if( eq.getAllRefineAtts()[i][0] <= 6 ){
				otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq.getAllRefineAtts()[i][0]] + "+" + eq.getAllRefineAtts()[i][1]);
			}else{
				// Percent refine values are stored in hundredths. Example: 165 / 100.0 rounds half
				// up to 1.65.
				BigDecimal percentValue=new BigDecimal(eq.getAllRefineAtts()[i][1]/100.0).setScale(2, BigDecimal.ROUND_HALF_UP);
				otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq.getAllRefineAtts()[i][0]] + "+" + percentValue + "%");
			}
			if (ClientConfig.isOver800x480()) {
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18f);
				if (ClientConfig.isHighDefinitionMode()) {
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				}
				pic_llp.setMargins(0, 0, 0, -2);
			} else {
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				pic_llp.setMargins(0, 1, 0, 1);
			}
			otherAttTV.setLayoutParams(pic_llp);

			extraAttrbuteLayout.addView(otherAttTV);
		}
	}

	/**
	 * Text colors for refine rows, indexed by RefineConstant.getRefineIndex.
	 */
	int[] colorArr = { 0XFF82BCDF, 0XFF00FF00, 0XFFFFFF00, 0XFFFD4D30,
			0XFFFC23EF, 0XFFFD8F04 };
	// 获取消耗银两
	public final int getPrice(int lev, int type, int color) {
		int baseCost = 0;

		// A level of zero or below costs nothing. Otherwise the price is the level's base price,
		// at index lev-1, times the multiplier for the color and type. Example: level 2 reads
		// index 1.
		if (lev <= 0) {
			baseCost = 0;
		} else {
			baseCost = WarDefendBetterUtil.getPriceArray()[lev-1];
			baseCost *= EquipmentDefine.getUpgradeBaseCOST()[color][type];
		}
		return baseCost;
	}
}
