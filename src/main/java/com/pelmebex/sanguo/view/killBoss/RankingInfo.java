/*
 * Mutable holder for one ranking entry: a numeric rank, a name and the total damage, the last kept
 * as preformatted text rather than a number.
 */
package com.pelmebex.sanguo.view.killBoss;

public class RankingInfo {
	private int rank;
	private String name;
	private String totalHurt;

	public RankingInfo(int rank, String name, String totalHurt) {
		super();
		this.rank = rank;
		this.name = name;
		this.totalHurt = totalHurt;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTotalHurt() {
		return totalHurt;
	}

	public void setTotalHurt(String totalHurt) {
		this.totalHurt = totalHurt;
	}

	
	
}
