/*
 * Holds a newcomer gift's five integer amounts and an item list of id and count pairs, with
 * getters and setters. Unlike GiftRaw it has no card name.
 */
package com.pelmebex.sanguo.rawdata.common;

public class NewComerGiftRaw {

	private int sl;
	private int gl;
	private int ww;
	private int jg;
	private int jl;
	private Item[] items;

	public int getSl() {
		return sl;
	}

	public void setSl(int sl) {
		this.sl = sl;
	}

	public int getGl() {
		return gl;
	}

	public void setGl(int gl) {
		this.gl = gl;
	}

	public int getWw() {
		return ww;
	}

	public void setWw(int ww) {
		this.ww = ww;
	}

	public int getJg() {
		return jg;
	}

	public void setJg(int jg) {
		this.jg = jg;
	}

	public int getJl() {
		return jl;
	}

	public void setJl(int jl) {
		this.jl = jl;
	}

	public Item[] getItems() {
		return items;
	}

	public void setItems(Item[] items) {
		this.items = items;
	}

	/**
	 * Inner, not static, so each Item is tied to an enclosing NewComerGiftRaw instance.
	 */
	public class Item {
		private int id;
		private int num;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}
	}
}
