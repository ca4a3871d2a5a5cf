/*
 * Holds one bank entry's type code, display name, abbreviation and drawable name. getResId looks
 * that drawable name up as a resource id in the calling app's own package.
 */
package com.pelmebex.sanguo.view.VIP.Recharge;

import android.content.Context;

public class PayBanks {
	private byte type =0x00 ;
	private String image = "";
	private String name ="";
	private String abbreviation = "";
	public byte getType(){
		return type;
	}
	public int getResId(Context context) {
		return context.getResources().getIdentifier(image, "drawable", context.getPackageName());
	}
	public String getName(){
		return name;
	}
	public String getAbbreviation(){
		return abbreviation;
	}

}
