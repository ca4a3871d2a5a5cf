package com.pelmebex.sanguo.view.warpath.embattle;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.model.ModelDataSimple;

/**
 * @Description: 聊天显示的阵型信息类
 */
public class ChatFormationModle extends ModelDataSimple {

	/**
	 * The key strings in the SerializedName annotations must stay equal to the NN, HI and other
	 * constants below; renaming a field alone leaves the annotation governing the wire name.
	 */
	@SerializedName("nn")
	String nn = "";
	@SerializedName("hi")
	int hi = 0;
	@SerializedName("fi")
	int fi = 0;
	/**
	 * Stays null when absent; the view treats null or a short array as empty grid slots.
	 */
	@SerializedName("form")
	int[] form = null;
	@SerializedName("mid")
	int mid = 0;
	@SerializedName("amna")
	int amna = 0;
	/**
	 * Defaults to -1 so that a missing result is out of LEVEL's range and the result image is left
	 * unset.
	 */
	@SerializedName("rp")
	int rp = -1;
	@SerializedName("na")
	String na = "";

	/* nickname */
	public static final String NN = "nn";
	/* head id */
	public static final String HI = "hi";
	/* formation id */
	public static final String FI = "fi";
	/* formation info */
	public static final String FORM = "form";
	/* map id */
	public static final String MID = "mid";
	/* army */
	public static final String AMNA = "amna";
	/* result */
	public static final String RP = "rp";
	/* name */
	public static final String NA = "na";

	/**
	 * @return nickName
	 */
	public String getNn() {
		return nn;
	}

	/**
	 * set nickName
	 */
	public void setNn(String nn) {
		this.nn = nn;
	}

	/**
	 * @return headId
	 */
	public int getHi() {
		return hi;
	}

	/**
	 * set headId
	 */
	public void setHi(int hi) {
		this.hi = hi;
	}

	/**
	 * @return formationId
	 */
	public int getFi() {
		return fi;
	}

	/**
	 * set formationId
	 */
	public void setFi(int fi) {
		this.fi = fi;
	}

	/**
	 * @return FormationInfo
	 */
	public int[] getForm() {
		return form;
	}

	/**
	 * set FormationInfo
	 */
	public void setForm(int[] form) {
		this.form = form;
	}

	/**
	 * @return mid
	 */
	public int getMid() {
		return mid;
	}

	/**
	 * set mid
	 */
	public void setMid(int mid) {
		this.mid = mid;
	}

	/**
	 * @return amna
	 */
	public int getAmna() {
		return amna;
	}

	/**
	 * set amna
	 */
	public void setAmna(int amna) {
		this.amna = amna;
	}

	/**
	 * @return RP
	 */
	public int getRp() {
		return rp;
	}

	/**
	 * set RP
	 */
	public void setRp(int rp) {
		this.rp = rp;
	}

	/**
	 * @return na
	 */
	public String getNa() {
		return na;
	}

	/**
	 * set na
	 */
	public void setNa(String na) {
		this.na = na;
	}

}
