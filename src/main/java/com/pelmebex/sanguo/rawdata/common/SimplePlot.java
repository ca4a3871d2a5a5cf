/*
 * Holds a guide plot's steps as four arrays (speaker names, photo ids, sides and lines), with one
 * entry per step.
 */
package com.pelmebex.sanguo.rawdata.common;

/**
 * 引导剧情：每一步的说话人、头像、左右与台词
 */
public class SimplePlot {
	private String[] plotNames;
	private int[] photoId;
	private String[] plotTurn; // "left" 或 "right"
	private String[] plotWords;

	public String[] getPlotNames() {
		return plotNames;
	}

	public int[] getPhotoId() {
		return photoId;
	}

	public String[] getPlotTurn() {
		return plotTurn;
	}

	public String[] getPlotWords() {
		return plotWords;
	}
}
