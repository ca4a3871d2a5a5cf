/*
 * Plain data holder that PromoteViewController fills with Gson from element 1 of the 18001 reply,
 * then hands to the view's updateResource. Gson matches JSON keys to these field names as they
 * stand. Any key missing from the JSON leaves its field at the default 0.
 */
package com.pelmebex.sanguo.view.promote;

/**
 * Resource counts parsed from the server's resource info response.
 */
public class ResourceModelData {
	/**
	 * Renaming a field breaks its match with the server's JSON key, and that value then stays 0.
	 */
	private int cp;
	private int cpx;
	private int bpn;
	private int gl;
	private int mo;
	private int cgn;
	private int sgn;
	private int jgn;
	private int wgn;
	private int fgn;
	private int bs;
	private int ps;
	private int p;
	private int feat;
	private int mm;
	private int lnm;
	private int gtn;
	/**
	 * lnm and gtn have getters but no setters, and Gson still fills them by reflection like every
	 * other field.
	 */
	public int getLnm() {
		return lnm;
	}
	public int getGtn() {
		return gtn;
	}
	public int getCp() {
		return cp;
	}
	public void setCp(int cp) {
		this.cp = cp;
	}
	public int getCpx() {
		return cpx;
	}
	public void setCpx(int cpx) {
		this.cpx = cpx;
	}
	public int getBpn() {
		return bpn;
	}
	public void setBpn(int bpn) {
		this.bpn = bpn;
	}
	public int getGl() {
		return gl;
	}
	public void setGl(int gl) {
		this.gl = gl;
	}	
	public int getMo() {
		return mo;
	}	
	public void setMo(int mo) {
		this.mo = mo;
	}
	public int getCgn() {
		return cgn;
	}	
	public void setCgn(int cgn) {
		this.cgn = cgn;
	}
	public int getSgn() {
		return sgn;
	}	
	public void setSgn(int sgn) {
		this.sgn = sgn;
	}
	public int getJgn() {
		return jgn;
	}	
	public void setJgn(int jgn) {
		this.jgn = jgn;
	}
	public int getWgn() {
		return wgn;
	}
	public void setWgn(int wgn) {
		this.wgn = wgn;
	}
	public int getFgn() {
		return fgn;
	}
	public void setFgn(int fgn) {
		this.fgn = fgn;
	}
	public int getBs() {
		return bs;
	}
	public void setBs(int bs) {
		this.bs = bs;
	}
	public int getPs() {
		return ps;
	}
	public void setPs(int ps) {
		this.ps = ps;
	}
	
	public int getP() {
		return p;
	}
	public void setP(int p) {
		this.p = p;
	}	
	public int getFeat() {
		return feat;
	}
	public void setFeat(int feat) {
		this.feat = feat;
	}
	
	public int getMm() {
		return mm;
	}
	public void setMm(int mm) {
		this.mm = mm;
	}
	/**
	 * Lists every field except lnm and gtn.
	 */
	@Override
	public String toString() {
		return "ResourceModelData [cp=" + cp + ", cpx=" + cpx + ", bpn="
				+ bpn + ", gl=" + gl + ", mo=" + mo + ", cgn=" + cgn + ", sgn="
				+ sgn + ", jgn=" + jgn + ", wgn=" + wgn + ", fgn=" + fgn
				+ ", bs=" + bs + ", ps=" + ps + ", p=" + p
				+ ", feat=" + feat + ", mm=" + mm + "]";
	}
	
}
