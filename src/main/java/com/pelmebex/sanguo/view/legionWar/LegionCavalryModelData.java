/*
 * Holds the per-unit state that the legion-war view shows: name, step, troop number and fury kill
 * count. setStep records whether the step repeated and raises a flag shared by every instance, so
 * a consumer can detect pending changes and reset the flag.
 */
package com.pelmebex.sanguo.view.legionWar;

public class LegionCavalryModelData implements Cloneable {
	/** 狂暴 */
	private int diedCount;
	private String name = "";

	public int getDiedCount() {
		return diedCount;
	}

	/**
	 * 怒气攻击死的兵的数量
	 * 
	 * @param diedCount
	 */
	public void setDiedCount(int diedCount) {
		this.diedCount = diedCount;
	}

	public boolean isKeepCurrentFrame() {
		return isKeepCurrentFrame;
	}
	/** true 表示数据改变了 */
	private static boolean isChanged;
	/** true 表示设置步数时，保持当前的帧数并将新的步数保存 */
	private boolean isKeepCurrentFrame;

	/**
	 * @return the isChanged
	 */
	public static boolean isChanged() {
		return isChanged;
	}

	/**
	 * @param isChanged
	 *            the isChanged to set
	 */
	public static void setChanged(boolean isChanged) {
		LegionCavalryModelData.isChanged = isChanged;
	}

	/**
	 * Starts at -100, so the first setStep counts as a new step unless it passes -100.
	 */
	private int step = -100;
	private int number;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		// Setting the same step twice, for example 5 and then 5, marks keep-current-frame true;
		// any different value clears it. The shared change flag is raised either way.
		if (this.step == step) {
			isKeepCurrentFrame = true;

		}else
			isKeepCurrentFrame = false;
		this.step = step;
		LegionCavalryModelData.isChanged = true;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	@Override
	public String toString() {
		return "LegionCavalryModelData [name=" + name + ", step=" + step
				+ ", number=" + number + "]";
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
