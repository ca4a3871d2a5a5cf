/*
 * Renders an integer as a bitmap built from a digit strip, with negative values clamped to 0. org
 * holds the glyphs 0 to 9 stacked vertically, each as wide as org and a tenth of its height.
 * getBitmap copies one glyph per digit side by side into a new ARGB_8888 bitmap and leaves org
 * untouched.
 */
package com.pelmebex.sanguo.view.chess;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ImgNumber
{
	private Bitmap org;

	private int value;

	private int width;

	private int height;

	private ImgNumber()
	{

	}

	public Bitmap getBitmap()
	{
		Bitmap nimg = null;

		// A single digit gets a canvas two glyphs wide and is drawn at width/2, so it sits
		// centred. For example, value 7 with 20-pixel glyphs gives a 40-pixel bitmap with the
		// glyph at x 10.
		if (value < 10)
		{
			nimg = Bitmap.createBitmap(width * 2, height,
					Bitmap.Config.ARGB_8888);
			Bitmap bnu = Bitmap.createBitmap(org, 0, value * height,
					width, height);
			Canvas c = new Canvas(nimg);
			c.drawBitmap(bnu, width / 2, 0, null);
			c.save();
			c.restore();
			bnu.recycle();
		} else
		{
			// Value 42 gives a bitmap two glyphs wide: glyph 4 is cropped from y 4*height and
			// drawn at x 0, and glyph 2 is drawn at x width.
			char[] vc = String.valueOf(value).toCharArray();
			nimg = Bitmap.createBitmap(width * vc.length, height,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(nimg);
			Bitmap[] bnu = new Bitmap[vc.length];
			for (int i = 0; i < vc.length; i++)
			{
				bnu[i] = Bitmap.createBitmap(org, 0, Integer.parseInt(String
						.valueOf(vc[i])) % 10
						* height, width, height);
				c.drawBitmap(bnu[i], i * width, 0, null);
			}
			c.save();
			c.restore();
			for (Bitmap bt : bnu)
			{
				bt.recycle();
			}
		}

		return nimg;
	}

	public static ImgNumber fromAssert(Bitmap org, int value)
	{
		ImgNumber in = new ImgNumber();
		in.height = org.getHeight() / 10;
		in.org = org;
		in.width = org.getWidth();
		if (value < 0)
			in.value = 0;
		else
			in.value = value;

		return in;
	}
}
