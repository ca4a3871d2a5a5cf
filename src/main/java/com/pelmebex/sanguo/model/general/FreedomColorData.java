/*
 * Bean for one entry of color.json, holding an id and two double arrays, lower and upper, which
 * Gson binds by their field names.
 */
package com.pelmebex.sanguo.model.general;

public class FreedomColorData {
	private int id = 0;
	private double[] lower = null;
	private double[] upper = null;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double[] getLower() {
		return lower;
	}

	public void setLower(double[] lower) {
		this.lower = lower;
	}

	public double[] getUpper() {
		return upper;
	}

	public void setUpper(double[] upper) {
		this.upper = upper;
	}

}
