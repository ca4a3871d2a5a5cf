/*
 * Holds a legion's task state: the daily task id, the fixed task category, and whether the fixed
 * task is done. It also holds the contribution and merit that task gives, and whether its reward
 * has been claimed. It has no setters, so the package-private fields are filled from outside the
 * class and then read through the getters.
 */
package com.pelmebex.sanguo.model.legion;

/**
 * 军团任务信息数据结构定义
 */
public class LegionTaskInfo {
	/**
	 * 日常军团任务ID
	 */
	int dmid;
	/**
	 * 固定的军团任务大类别ID
	 */
	int fmid;
	/**
	 * 刷新后固定的军团任务是否完成
	 */
	boolean ift;
	/**
	 * 完成固定的军团任务获得的贡献值
	 */
	int fmp;
	/**
	 * 完成固定的军团任务获得的军团军功
	 */
	int feat;
	/**
	 * 完成固定的军团任务后是否领取了奖励
	 */
	boolean iafm;

	public LegionTaskInfo() {
		
	}

	public int getDmid() {
		return dmid;
	}

	public int getFmid() {
		return fmid;
	}

	public boolean isIft() {
		return ift;
	}

	public int getFmp() {
		return fmp;
	}

	public int getFeat() {
		return feat;
	}

	public boolean isIafm() {
		return iafm;
	}

	@Override
	public String toString() {
		return "LegionTaskInfo [dmid=" + dmid + ", fmid=" + fmid + ", ift="
				+ ift + ", fmp=" + fmp + ", feat=" + feat + "]";
	}

}
