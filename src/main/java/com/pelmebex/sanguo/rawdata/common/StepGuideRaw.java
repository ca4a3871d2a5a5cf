/*
 * Holds one guide step: its id, name, info text, the next step's id, an array of animations each
 * with a type and string parameter, and block and interrupt values.
 */
package com.pelmebex.sanguo.rawdata.common;

public class StepGuideRaw {
	private int stepId;

	private String name;

	private String info;

	private int nextStep;

	private Animate[] animate;

	private int block;

	private int interrupt;

	public int getStepId() {
		return stepId;
	}

	public String getName() {
		return name;
	}

	public String getInfo() {
		return info;
	}

	/**
	 * Holds another step's id, so steps can be followed one after another by id.
	 */
	public int getNextStep() {
		return nextStep;
	}

	public Animate[] getAnimate() {
		return animate;
	}

	public int getBlock() {
		return block;
	}

	public int getInterrupt() {
		return interrupt;
	}

	/**
	 * Inner, not static, so each Animate needs an enclosing StepGuideRaw instance.
	 */
	public class Animate {
		private int type;
		private String param;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getParam() {
			return param;
		}

		public void setParam(String param) {
			this.param = param;
		}

	}
}
