/*
 * Plain bean for one basic-attribute record, filled by FreedomBaseAttRawMgr through Gson; there is
 * no @SerializedName, so each JSON key must match a field name exactly, including the spelling
 * basic_attibute_level_upgrade.
 */
package com.pelmebex.sanguo.model.general;

public class FreedomBaseAttData {	
	/**
	 * Fields missing from the JSON keep these defaults of 0 and null.
	 */
	private int id = 0;
	private String name = null;
	private String dec = null;
	private int maxlevel = 0;
	private int basic_attibute_level_upgrade = 0;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDec() {
		return dec;
	}
	public void setDec(String dec) {
		this.dec = dec;
	}
	public int getMaxlevel() {
		return maxlevel;
	}
	public void setMaxlevel(int maxlevel) {
		this.maxlevel = maxlevel;
	}
	public int getBasic_attibute_level_upgrade() {
		return basic_attibute_level_upgrade;
	}
	public void setBasic_attibute_level_upgrade(int basic_attibute_level_upgrade) {
		this.basic_attibute_level_upgrade = basic_attibute_level_upgrade;
	}
	
}
