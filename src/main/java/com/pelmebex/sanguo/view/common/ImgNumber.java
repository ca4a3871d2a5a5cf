/*
 * Draws a clamped 0-99 value as a bitmap two digit cells wide, cutting each digit from a vertical
 * strip of ten equal rows.
 */
package com.pelmebex.sanguo.view.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ImgNumber {
	private Bitmap org;
	private int w;
	private int h;
	private int v;

	private ImgNumber() {
	}

	public Bitmap getBitmap() {
		Bitmap retBitmap;

		if (this.v < 10) {
			retBitmap = Bitmap.createBitmap(this.w * 2, this.h,
					Bitmap.Config.ARGB_8888);

			// A single digit is cut from row v and centred by offsetting it half a cell.
			Bitmap digit = Bitmap.createBitmap(org, 0, this.v * this.h, w, h);
			Canvas c = new Canvas(retBitmap);
			c.drawBitmap(digit, w / 2, 0, null);

			c.save();
			c.restore();
			digit.recycle();

		} else {
			retBitmap = Bitmap.createBitmap(this.w * 2, this.h,
					Bitmap.Config.ARGB_8888);

			// Tens and units select the rows: for 47 the cuts start at y=4h and y=7h.
			Bitmap tensDigit = Bitmap.createBitmap(org, 0, this.v / 10 * this.h, w, h);
			Bitmap unitsDigit = Bitmap
					.createBitmap(org, 0, (this.v % 10) * this.h, w, h);

			Canvas c = new Canvas(retBitmap);
			c.drawBitmap(tensDigit, 0, 0, null);
			c.drawBitmap(unitsDigit, w, 0, null);

			c.save();
			c.restore();
			tensDigit.recycle();
			unitsDigit.recycle();
		}
		return retBitmap;
	}

	/**
	 * 根据给定的数字图片 和 值 构造一个数字对象
	 * 
	 * @param org
	 *            数字图片，必须是纵向的一张图片里的 0 - 9 图片，否则会异常
	 * @param v
	 *            图片对应的值，范围为 0 - 99
	 * @return
	 */
	public static ImgNumber fromAssert(Bitmap org, int v) {
		ImgNumber ret = new ImgNumber();
		ret.h = org.getHeight() / 10;
		ret.org = org;
		ret.w = org.getWidth();

		// Out-of-range values clamp, so -5 shows 0 and 120 shows 99.
		if (v < 0) {
			ret.v = 0;
		} else if (v > 99) {
			ret.v = 99;
		} else {
			ret.v = v;
		}

		return ret;
	}
}
