/*
 * Models one equipment item, or a stack of its pieces when pieceNum is above 0, filled by Gson
 * from the short keys and linked lazily to its raw definition through rawId. Names, attribute
 * values, level text and prices read color and type from that raw record to index EquipmentDefine
 * tables, so the record must resolve first. Refine rows drive the attribute queries and the
 * soldier bonus. One static price table loaded from assets sets the upgrade and degrade amounts.
 */
package com.pelmebex.sanguo.model.equipment;

import android.text.Html;
import android.text.Spanned;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.model.common.LevelNameDef;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.EquipmentRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.gem.GemConstant;

import java.math.BigDecimal;

public class Equipment extends ModelDataSimple{
	public static final String SUB_ATTRIBUTE_NAME = "兵";
	public static final String ID = "id";
	public static final String MOUNT_LEVEL = "ml";
	public static final String RAW_ID = "rid";
	public static final String LEVEL = "lv";
	public static final String PIECE_NUM = "pn";
	public static final String DRAW_DEAD_LINE = "ddl";
	public static final String EQUIPED_GENERAL_NAME = "egn";
	public static final String LOCKTIME = "lt";
	public static final String LOCKSTATE = "ls";
	public static final String SCILLANT_SEVEL = "ss";
	public static final String GEM_REFINE = "gl";
	@SerializedName(GEM_REFINE)
	float gemRefine;
	@SerializedName(MOUNT_LEVEL)
	byte mountLevel;
	public static final String REFINE_ATTRIBUTE = "rf";
	@SerializedName(ID)
    int id = 0;
	@SerializedName(RAW_ID)
	int rawId = 0;
	transient EquipmentRaw equipmentRaw = null;
	@SerializedName(LEVEL)
	short level = 0;
	@SerializedName(PIECE_NUM)
	byte pieceNum = 0;
	@SerializedName(DRAW_DEAD_LINE)
	long drawDeadLine = 0;
	@SerializedName(EQUIPED_GENERAL_NAME)
	String equipedGeneralName = "";
	@SerializedName(LOCKSTATE)
	short lockstate = 0;
	@SerializedName(LOCKTIME)
	long lockTime = 0;

	@SerializedName(SCILLANT_SEVEL)
	int scillantSevel;

	public int getScillantSevel() {
		return scillantSevel;
	}

	public void setScillantSevel(int scillantSevel) {
		this.scillantSevel = scillantSevel;
	}
	
	public float getGemRefine() {
		return gemRefine;
	}

	public void setGemRefine(float gemRefine) {
		this.gemRefine = gemRefine;
	}
	
	/**
	 * Each row is read as attribute id, value, then an extra column. A row whose id is -1 ends the
	 * used rows for getRefineAttNum, and a -1 in the third column of row 0 makes hasAttForChange
	 * false.
	 */
	@SerializedName(REFINE_ATTRIBUTE)
	int[][] refineAtts=null;
	
	
	public byte getMountLevel() {
		return mountLevel;
	}
	

	/**
	 * Scans every row for the first one whose id equals refineAtt and returns its value; a null
	 * table or no match gives 0.
	 */
	public int getRefineAtt(int refineAtt)
	{
		if(refineAtts != null)
		{
			for(int i = 0; i < refineAtts.length; i++)
			{
				if(refineAtts[i][0] == refineAtt)
				{
					return refineAtts[i][1];
				}
			}
			return 0;
		}
		else
		{
			return 0;
		}
	}
	

	public boolean hasRefineAtt() {
		return getRefineAttNum() != 0;
	}
	
	
	public int[][] getAllRefineAtts()
	{
		return refineAtts;
	}
	/**
	 * Needs at least one used row, and then reads only the third column of row 0.
	 */
	public boolean hasAttForChange()
	{
		if(!hasRefineAtt())
			return false;
		if(refineAtts[0][2] == -1)
			return false;
		else
			return true;
	}
	/**
	 * Counts rows up to the first -1 id; for ids 3, 6, -1, 2 it returns 2, and a null table gives
	 * 0.
	 */
	public int getRefineAttNum() {
		if (refineAtts == null) {
			return 0;
		} else {
			int sum = 0;
			for (int i = 0; i < refineAtts.length; i++) {
				if (refineAtts[i][0] != -1) {
					sum++;
				} else {
					return sum;
				}
			}
			return sum;
		}
	}

	public boolean isInStore()
	{
		return equipedGeneralName.equals("") ;
	}

    /**
     * Adds the value of each refine row with id 6 and, when mountLevel is nonzero, a percent bonus
     * on that row. The rate is rounded to one decimal, divided by 100 and rounded to four places.
     * For example, gem refine 0.5 and mount level 3 give 15.0, then 0.15, so a row value of 200
     * adds 230 after int truncation. Raw type 5 then adds the main attribute at the current level.
     */
    public final int getAddSoldier(){
    	int addSoldier = 0;
        // Like getRefineAtt, an item with no refine data adds nothing from refine rows.
        for(int i = 0; getAllRefineAtts() != null && i < getAllRefineAtts().length; i++){
        		
				if(getAllRefineAtts()[i][0] == 6){
						if (Log.enable) {
							Log.e("equipment",
									"getEquipmentRaw().getId():"
											+ getAllRefineAtts()[i][1]);
						}
						addSoldier += getAllRefineAtts()[i][1];
						
						if(this.mountLevel!=0){
							float gemRefine=GemConstant.getGemRefine(this);
							BigDecimal decimal =  new BigDecimal(gemRefine*mountLevel*10f);
							decimal = decimal.setScale(1,BigDecimal.ROUND_HALF_UP);
							float gemRefineBHB = decimal.floatValue();
							decimal =  new BigDecimal(gemRefineBHB*0.01);
							decimal = decimal.setScale(4,BigDecimal.ROUND_HALF_UP);
							gemRefineBHB = decimal.floatValue();
							addSoldier = (int)(addSoldier + gemRefineBHB*getAllRefineAtts()[i][1]);	
						}
				}
			}
        if(getEquipmentRaw().getType()==5){
        	addSoldier += getMainAttributeValue(this.getLevel());  
        }
		return addSoldier;
    }

    /**
     * Gives the same text as getName except for a line break before the general's name; a piece
     * count above 0 shows the count over the pieces needed for the raw color.
     */
    public final String getBtnName()
    {
        String temp;
        if (getPieceNum() > 0)
        {
            temp = getEquipmentRaw().getName() + "碎片" + "(" + getPieceNum() + "/"
                    + EquipmentDefine.PIECE_NUM[getEquipmentRaw().getColor()] + ")";
        }
        else
        {
            if (getEquipedGeneralName().equals(""))
            {
                temp = getEquipmentRaw().getName();
            }
            else
            {
                temp = getEquipmentRaw().getName() + "\n" + "(" + getEquipedGeneralName()
                        + ")";
            }
        }
        return temp;
    }
	
	public final String getName() {
		String temp;
		if (getPieceNum() > 0) {
			temp = getEquipmentRaw().getName() + "碎片" + "(" + getPieceNum()
					+ "/"
					+ EquipmentDefine.PIECE_NUM[getEquipmentRaw().getColor()]
					+ ")";
		} else {
			if (getEquipedGeneralName().equals("")) {
				temp = getEquipmentRaw().getName();
			} else {
				temp = getEquipmentRaw().getName() + "(" + getEquipedGeneralName() + ")";
			}
		}
		return temp;
	}
	
	/**
	 * Initial value plus growth for each level above 1, taken from the color and type table:
	 * initial 100, growth 12 and level 5 give 148.
	 */
	public final int getMainAttributeValue(int level) {
		return getEquipmentRaw().getInitialAttributeValue()
				+ (level - 1) * EquipmentDefine.getGrowth()[getEquipmentRaw().getColor()][getEquipmentRaw().getType()];
	}

	public final String getSubAttributeName() {
		return SUB_ATTRIBUTE_NAME;
	}

	public final int getSubAttributeValue(int level) {
		return level * 4;
	}

	/**
	 * Drops the first two hex digits of the color, so 0xFFAA3300 becomes aa3300 inside the font
	 * tag.
	 */
	public final Spanned getLevelName() {
		String color = Integer.toHexString(getEquipmentRaw().getEquipmentColor())
				.substring(2);
		String a = LevelNameDef.getLevelName(level)
				+ String.format(
						"(每星加主属<font color=\"#%1$s\">%2$d</font>)", color,
						EquipmentDefine.getGrowth()[getEquipmentRaw().getColor()][getEquipmentRaw()
								.getType()]);
		return Html.fromHtml(a);
	}

	/**
	 * The price is priceArray[level-1] times the base cost for the raw color and type, so an entry
	 * of 50 with a cost of 4 gives 200. Levels of 0 or below give 0, and a level past the table
	 * length throws.
	 */
	public final int getPrice(int level) {
		int price = 0;
		if (level <= 0) {
			price = 0;
		} else {
			price = getPriceArray()[level - 1];
			if (Log.enable) {
				Log.i("change__",
						"Equipment__Equipment.getPrice:level=" + level
								+ "/price=" + price + "/cost="
								+ EquipmentDefine.getUpgradeBaseCOST()[getEquipmentRaw().getColor()][getEquipmentRaw().getType()]);
			}
			price *=EquipmentDefine.getUpgradeBaseCOST()[getEquipmentRaw().getColor()][getEquipmentRaw().getType()];
			if (Log.enable) {
			Log.i("price", "price="+price+ " lev="+level);
			}
		}
		return price;
	}
	/**
	 * Shared by all instances; it is loaded from the asset file on first use, or again if the
	 * loaded array is empty.
	 */
	static int[] priceArray=null;
	public int[] getPriceArray()
	{
		if(priceArray==null || priceArray.length==0)
		{
			priceArray= AssetsFileLoader.getInstance().loadFromJsonFile(int[].class,"common/equipment_effect_prarm/equipment_upgrade_price_base_prame.json");
		}
		return priceArray;
	}
	
	public final int getUpgradeCost(){
		return getPrice(getLevel());
	}
	
	public final int getId() {
		return id;
	}

	public final int getRawId() {
		return rawId;
	}

	/**
	 * Looks up the raw record by rawId once and caches it in a transient field that Gson skips; a
	 * null lookup is retried on the next call.
	 */
	public final EquipmentRaw getEquipmentRaw() {
		if (this.equipmentRaw == null) {
			this.equipmentRaw = EquipmentRawDataMgr.getInstance().getData(Integer.valueOf(rawId));
		}
		return equipmentRaw;
	}

	public final short getLevel() {
		return level;
	}

	public final byte getPieceNum() {
		return pieceNum;
	}

	public final long getDrawDeadLine() {
		return drawDeadLine;
	}

	public final String getEquipedGeneralName() {
		return equipedGeneralName;
	}

	public short getLockstate() {
		return lockstate;
	}

	public long getLockTime() {
		return lockTime;
	}
	
	/**
	 * Returns 80% of the previous level's price using integer division: a price of 250 gives 200,
	 * and level 1 gives 0.
	 */
	public final int getDegradeObtain(){
		return getPrice(getLevel()-1)*8/10;
	}
	
	/**
	 * Uses the current level's price, so it equals getUpgradeCost times 8/10.
	 */
	public final int getNextLevDegradeObtain(){
		return getPrice(getLevel()+0)*8/10;
	}
	
	
	
}
