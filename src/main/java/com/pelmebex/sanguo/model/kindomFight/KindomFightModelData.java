/*
 * Holds a single int array under the key pai, starting empty; the class sets no length or meaning
 * for its entries.
 */
package com.pelmebex.sanguo.model.kindomFight;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

public class KindomFightModelData extends ModelDataSimple{

	public static final String KINDOMFIGHT_POWERANDFLUENCE = "pai";
	@SerializedName(KINDOMFIGHT_POWERANDFLUENCE)
	private int[] kindomFightPowerAndInfluence = new int[0];

	public int[] getKindomFightPowerAndInfluence() {
		return kindomFightPowerAndInfluence;
	}

	public void setKindomFightPowerAndInfluence(int[] kindomFightPowerAndInfluence) {
		this.kindomFightPowerAndInfluence = kindomFightPowerAndInfluence;
	}
	
}
