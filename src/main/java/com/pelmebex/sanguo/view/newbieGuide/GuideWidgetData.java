package com.pelmebex.sanguo.view.newbieGuide;

/**
 * The place and size of a control that a guide step points at.
 */
public class GuideWidgetData {
	private float x;
	private float y;
	private float width;
	private float height;

	public GuideWidgetData(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getMidPointX() {
		return x + width / 2;
	}

	public float getMidPointY() {
		return y + height / 2;
	}
}
