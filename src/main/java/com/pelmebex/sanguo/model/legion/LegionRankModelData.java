/*
 * Holds one ranking entry: a player id, a point value and a name. The setters use the short field
 * names, while the getters use descriptive names.
 */
package com.pelmebex.sanguo.model.legion;

public class LegionRankModelData{
	private int id;
	private int p;
	private String n;
	
	public int getPlayerId() {
		return id;
	}
	public int getPoint() {
		return p;
	}
	public String getPlayerName() {
		return n;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setP(int p) {
		this.p = p;
	}
	public void setN(String n) {
		this.n = n;
	}
	@Override
	public String toString() {
		return "LegionRankModelData [id=" + id + ", p=" + p + ", n=" + n + "]";
	}
	
	
}
