/*
 * Fills one equipment card either with an item's current stats or with a preview of what it
 * becomes after a quality upgrade. In preview mode, showEqInfo loads the upgrade target's raw data
 * and converts the silver already spent on enhancing into an equivalent star level at the new
 * quality. It then rescales each refine attribute by the ratio of the refine maximum at the target
 * colour to the maximum one colour lower. Outside preview mode it hands the item to
 * showOriginalEqInfo. Both paths rebuild the extra-attribute rows from scratch and rely on the
 * widget fields that onFinishInflate fills.
 */
package com.pelmebex.sanguo.view.general.equipment.better;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.pelmebex.sanguo.view.general.equipment.warDefendBetter.WarDefendBetterUtil;
import com.pelmebex.sanguo.view.harem.ShowGirlUtil;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class GeneralEquipmentBetterItemView extends GameViewBase<IGeneralEquipmentBetterItemView> implements
	    IGeneralEquipmentBetterItemView {
	private ImageView generalEquipmentBetterPhoto = null;
	private TextView generalEquipmentBetterName = null;
	private TextView generalEquipmentBetterWearRequireLevel = null;
	private TextView generalEquipmentBetterLevel = null;
	private TextView generalEquipmentBetterMainAttrbute = null;
	private LinearLayout generalEquipmentBetterExtraAttributeLayout = null;
	private LinearLayout generalEquipmentBetterOpen = null;
	private LinearLayout generalEquipmentBetterNoOpen = null;
	/**
	 * Text colours for refine rows, indexed by RefineConstant.getRefineIndex, so that index must
	 * stay within 0 to 4.
	 */
	int [] colorArr = new int []{-8209185,-16711936,-256,-176848,-252945};

	public GeneralEquipmentBetterItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	 protected void onFinishInflate()
	 {
	     super.onFinishInflate();

	     generalEquipmentBetterPhoto = (ImageView) findViewById(R.id.generalEquipmentBetter_photo);
	     generalEquipmentBetterName = (TextView) findViewById(R.id.generalEquipmentBetter_name);
	     generalEquipmentBetterWearRequireLevel = (TextView) findViewById(R.id.generalEquipmentBetter_wearRequireLevel);
	     generalEquipmentBetterLevel = (TextView) findViewById(R.id.generalEquipmentBetter_betterLevel);
	     generalEquipmentBetterMainAttrbute = (TextView) findViewById(R.id.generalEquipmentBetter_mainAttrbute);
	     generalEquipmentBetterExtraAttributeLayout = (LinearLayout) findViewById(R.id.generalEquipmentBetter_extraAttributeLayout);

	     generalEquipmentBetterOpen = (LinearLayout) findViewById(R.id.generalEquipmentBetter_open);
	     generalEquipmentBetterNoOpen = (LinearLayout) findViewById(R.id.generalEquipmentBetter_noOpen);
		    
		// Vietnamese builds shrink the card's fixed labels, using 9.5sp in high-definition mode
		// and 13px otherwise.
		if(UnionSet.isVietnamVersion){
	    	TextView generalEquipmentBetter_extraAttribute = (TextView) findViewById(R.id.generalEquipmentBetter_extraAttribute);
	    	if(ClientConfig.isHighDefinitionMode()){
	    		generalEquipmentBetterName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
	    		generalEquipmentBetterWearRequireLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
	    		generalEquipmentBetterLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
	    		generalEquipmentBetterMainAttrbute.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
	    		generalEquipmentBetter_extraAttribute.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
	    	}else{
		    	generalEquipmentBetterName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
		    	generalEquipmentBetterWearRequireLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
		    	generalEquipmentBetterLevel.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
		    	generalEquipmentBetterMainAttrbute.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
		    	generalEquipmentBetter_extraAttribute.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
		    }
		}
	 }
	@Override
	public void showEqInfo(int equipmentId,boolean isPreview) {
		Equipment eq = (Equipment)GameModel.getInstance().getModelDataRoot()
				.getEquipmentModelData().getEquipment(equipmentId);//要化的装备
		int rid = eq.getEquipmentRaw().getQuilatyUpgradeToRid();
		if(isPreview){
			if(eq.getEquipmentRaw().getColor() == 9){
				//神装不能进阶
				generalEquipmentBetterOpen.setVisibility(View.GONE);
				generalEquipmentBetterNoOpen.setVisibility(View.VISIBLE);
			}else{
				generalEquipmentBetterOpen.setVisibility(View.VISIBLE);
				generalEquipmentBetterNoOpen.setVisibility(View.GONE);
				// eqRaw is the target item, so throughout this branch eqRaw.getColor() is the
				// upgraded colour and eqRaw.getColor()-1 is treated as the current one.
				EquipmentRaw eqRaw = EquipmentRawDataMgr.getInstance().getData(rid);
				eq.getLevel();
				Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(eqRaw.getId());
				generalEquipmentBetterPhoto.setScaleType(ScaleType.FIT_CENTER);
				generalEquipmentBetterPhoto.setImageBitmap(bPhoto);
				String eqName = eqRaw.getName();
				generalEquipmentBetterName.setText(eqName);
				generalEquipmentBetterName.setTextColor(eqRaw.getEquipmentColor());

				int requireLve = eqRaw.getRequireLevel();
				generalEquipmentBetterWearRequireLevel.setText(String.format(
						"佩戴：%s级可装备", requireLve));
				//进阶到目标星级，要升到几星级	
				int totalcostSilver=0;
				// Sums the prices of levels 1 up to the current level minus one at the pre-upgrade
				// colour; for a 3-star item that is getPrice(1) plus getPrice(2), and a 1-star
				// item sums to 0.
				for(int j=1; j < eq.getLevel(); j++)
				{
					 totalcostSilver+=getPrice(j, eqRaw.getType(), eqRaw.getColor()-1);
				}
				Log.i("showEqInfo", "totalcostSilver="+totalcostSilver);
				
				int needSilver =0;
				int levAfterBetter = 1;
				// Accumulates target-colour prices from level 1 and raises the level only while
				// the running sum stays below the total, so it stops at the first level whose
				// cumulative cost reaches it. For example, with a total of 500 and prices 200 then
				// 300, the first step gives 200 and level 2, the second gives 500 and the loop
				// ends at level 2. A total of 0 skips the loop and leaves level 1.
				while(needSilver < totalcostSilver)
				{
					needSilver+=getPrice(levAfterBetter, eqRaw.getType(), eqRaw.getColor());
					if(needSilver < totalcostSilver)
						levAfterBetter+=1;
					Log.i("showEqInfo", "needSilver="+needSilver+",levAfterBetter="+levAfterBetter);
					
				}

				int addAttrNumPerLev =EquipmentDefine.getGrowth()[eqRaw.getColor()][eqRaw.getType()]; //每级加的数值
				// toHexString of a colour such as 0xFFAABBCC gives "ffaabbcc", and dropping the
				// first two digits leaves the "aabbcc" used in the font tag.
				String eqColor = Integer.toHexString(eqRaw.getEquipmentColor())
						.substring(2);
				generalEquipmentBetterLevel.setText(Html.fromHtml(String.format(
						"强化：%1$s星(每星加主属<font color=\"#%2$s\">%3$s</font>)",
						levAfterBetter, eqColor, addAttrNumPerLev)));


				// The first star carries the raw initial value; for example, initial 100, growth 5
				// and level 3 give 110.
				int mainAttrAfterBetter = eqRaw.getInitialAttributeValue()
						+ (levAfterBetter-1)
						* EquipmentDefine.getGrowth()[eqRaw.getColor()][eqRaw
								.getType()];
				String mainAttrAfterBetterStr = eqRaw.getMainAttributeName() + "+"
						+ mainAttrAfterBetter;
				generalEquipmentBetterMainAttrbute.setText(String.format(
						"主属性：%s", mainAttrAfterBetterStr));

				// 属性加成
				LayoutParams pic_llp = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Clearing first keeps rows from piling up when the same card is shown again.
				generalEquipmentBetterExtraAttributeLayout.removeAllViews();

				//紫装附加属性未知
				if (eqRaw.getColor() == 3) {
					TextView otherAttTV = new TextView(getContext());
					otherAttTV.setTextColor(Color.parseColor("#efbf8f"));
					otherAttTV.setText("?\t\t?\t\t?\n?\t\t?\t\t?\n?\t\t?\t\t?");
					generalEquipmentBetterExtraAttributeLayout.addView(otherAttTV);
				}
				for (int i = 0; i < eq.getRefineAttNum(); i++) {
					TextView otherAttTV = new TextView(getContext());
					
					// 算出进阶后品质的属性值:
					
					int attrType = eq.getAllRefineAtts()[i][0];

					int attrs = 0;
					// Types up to 6 are shown as whole numbers, and larger types are shown as
					// percentages.
					if (attrType <= 6) {
						int m = eq.getAllRefineAtts()[i][1];

						String max = RefineConstant.getRefineMax(eqRaw.getColor(),
								eq.getAllRefineAtts()[i][0]);
						String maxCurrentColor = RefineConstant.getRefineMax(
								(byte) (eqRaw.getColor()-1),//进阶前的颜色
								eq.getAllRefineAtts()[i][0]);

						float maxValue = Float.parseFloat(max);
						float maxCurrentColorValue = Float.parseFloat(maxCurrentColor);

						// The scaled value is truncated to three decimals and then rounded up, so
						// float noise beyond the third decimal cannot push an exact result up a
						// whole unit. For example, maxima 150 and 100 with m=7 give 10.5, then
						// 10500, then 10.5, which becomes 11.
						attrs = (int) Math.ceil((int) ((maxValue / maxCurrentColorValue) * m * 1000) / 1000.0);// 结果取整

						String txtAtts = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq
								.getAllRefineAtts()[i][0]] + "+" + attrs;
						otherAttTV.setText(txtAtts);

					} else {

						int m = eq.getAllRefineAtts()[i][1];// 按进阶前后品质最大值的比例换算

						String max = RefineConstant.getRefineMax(eqRaw.getColor(),
								eq.getAllRefineAtts()[i][0]);
						String maxCurrentColor = RefineConstant.getRefineMax(
								(byte) (eqRaw.getColor()-1),//进阶前的颜色
								eq.getAllRefineAtts()[i][0]);

						float maxValue = Float.parseFloat(max);
						float maxCurrentColorValue = Float.parseFloat(maxCurrentColor);

						// Locale.US forces a '.' separator so Float.parseFloat can read the string
						// back. The value is rounded to two decimals and then ceiled, so with
						// m=333 and a ratio of 1.5 the result 499.5 becomes 500.
						DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
						String temp = df.format(((float) m * (maxValue / maxCurrentColorValue)));
						float currValue = Float.parseFloat(temp);

						attrs = (int) Math.ceil(currValue);

						String p = ShowGirlUtil.getPercent(attrs / 10000f);
						otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq
								.getAllRefineAtts()[i][0]] + "+" + p);
					}

					// The colour is chosen from the target colour and the rescaled value, not from
					// the stored one.
					int tvVolorIndex= RefineConstant.getRefineIndex(eqRaw.getColor(), eq.getAllRefineAtts()[i][0], attrs);
					otherAttTV.setTextColor(colorArr[tvVolorIndex]);
					// On screens above 800x480 the text is 18px, replaced by 12sp in
					// high-definition mode, and other screens use 12sp. The margins go onto the
					// single pic_llp object that every row in this loop shares.
					if(ClientConfig.isOver800x480()){
						// 用代码区别文字的大小
						otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
						if(ClientConfig.isHighDefinitionMode()){
							//高清模式
							otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						}
						pic_llp.setMargins(0, 0, 0, -2);// 调整控件间距
					}else{
						otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
						pic_llp.setMargins(0, 1, 0, 1);// 调整控件间距
					}
					// The Vietnamese sizes run last, so they override the screen-based sizes
					// above.
					if(UnionSet.isVietnamVersion){
						if(ClientConfig.isHighDefinitionMode()){
							otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f);
						}else{
							otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 13f);
						}
					}

					otherAttTV.setLayoutParams(pic_llp);// 在容器中布局

					generalEquipmentBetterExtraAttributeLayout.addView(otherAttTV);
				}
			}
		}else
		{
			showOriginalEqInfo(eq);
		}
	}
	
	@Override
	public void showOriginalEqInfo(Equipment equipment) {
		Equipment eq = equipment; //要化的装备 
		EquipmentRaw eqRaw = eq.getEquipmentRaw();
		eq.getLevel();
		Bitmap bPhoto = EquipmentImageMgr.getInstance().getData(eqRaw.getId());
		generalEquipmentBetterPhoto.setScaleType(ScaleType.FIT_CENTER);
		generalEquipmentBetterPhoto.setImageBitmap(bPhoto);
		String eqName = eq.getName();
		generalEquipmentBetterName.setText(eqName);
		generalEquipmentBetterName.setTextColor(eqRaw.getEquipmentColor());

		int requireLevel = eqRaw.getRequireLevel();
		generalEquipmentBetterWearRequireLevel.setText(String.format(
				"佩戴：%s级可装备", requireLevel));

		generalEquipmentBetterLevel.setText(String.format("强化：%s", eq.getLevelName()));

		String mainAttrName = eq.getEquipmentRaw().getMainAttributeName();
		generalEquipmentBetterMainAttrbute.setText(String.format("主属性：%s", mainAttrName + "+" + eq.getMainAttributeValue(eq.getLevel())));

		// 属性加成
		LayoutParams pic_llp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		generalEquipmentBetterExtraAttributeLayout.removeAllViews();
		for (int i = 0; i < eq.getRefineAttNum(); i++) {
			TextView otherAttTV = new TextView(getContext());
			int attrType = eq.getAllRefineAtts()[i][0];
			// Here the colour comes from the item's own colour and the stored value, without any
			// rescaling.
			int tvVolorIndex= RefineConstant.getRefineIndex(eq.getEquipmentRaw().getColor(), eq.getAllRefineAtts()[i][0], eq.getAllRefineAtts()[i][1]);
			otherAttTV.setTextColor(colorArr[tvVolorIndex]);
			if(attrType<=6){
				String txtAtts = EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq.getAllRefineAtts()[i][0]] + "+" + eq.getAllRefineAtts()[i][1];
				otherAttTV.setText(txtAtts);
			}else{
				// Percentage types are stored in hundredths of a percent and rounded half-up to
				// two decimals, so 1234 is shown as 12.34%.
				BigDecimal  value = new BigDecimal(eq.getAllRefineAtts()[i][1] / 100.0).setScale(2, BigDecimal.ROUND_HALF_UP);
				otherAttTV.setText(EquipmentDefine.REFINE_ATTRIBUTE_NAMES[eq.getAllRefineAtts()[i][0]] + "+" + value+"%");
			}
			
			if(ClientConfig.isOver800x480()){
				// 用代码区别文字的大小
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
				if(ClientConfig.isHighDefinitionMode()){
					//高清模式
					otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				}
				pic_llp.setMargins(0, 0, 0, -2);// 调整控件间距
			}else{
				otherAttTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				pic_llp.setMargins(0, 1, 0, 1);// 调整控件间距
			}

			otherAttTV.setLayoutParams(pic_llp);// 在容器中布局
			
			generalEquipmentBetterExtraAttributeLayout.addView(otherAttTV);
		}
	}

	/**
	 * Returns 0 for levels of 0 or below. Otherwise it multiplies the per-level price at index
	 * level-1 by the base cost for the colour and type; the base-cost table is indexed by colour
	 * first, even though the colour is the last argument.
	 */
	public final int getPrice(int level, int typeIndex, int equipmentColor) {
		if(level <=0)
			return 0;
		else{
			int price = WarDefendBetterUtil.getPriceArray()[level-1];
			return price * EquipmentDefine.getUpgradeBaseCOST()[equipmentColor][typeIndex];
		}
	}
}
