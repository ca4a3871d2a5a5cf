/*
 * Holds the player's consumption activity state as Gson fills it: remaining counts for each gift
 * and the points, which stay -99 until set.
 */
package com.pelmebex.sanguo.view.playerInfo.consumptionactivity;

public class ConsumptionActivityPlayerInfoObject {
	//禮包的剩餘數量
	private int[] cgga=null;
	//玩家的積分
	private int cp=-99;
	
	
	public int[] getCgga() {
		return cgga;
	}
	public int getCp() {
		return cp;
	}

	
	public void setCgga(int[] cgga) {
		this.cgga = cgga;
	}
	public void setCp(int cp) {
		this.cp = cp;
	}

}
