/*
 * Converts between Bitmap and Drawable; Drawable2Bitmap accepts only a BitmapDrawable, and any
 * other kind fails the cast.
 */
package com.pelmebex.sanguo.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class TypeConvert {

	public static Drawable Bitmap2Drawable(Bitmap bm) {
		return new BitmapDrawable(bm);
	}

	public static Bitmap Drawable2Bitmap(Drawable drawable) {
		BitmapDrawable bd = (BitmapDrawable) drawable;
		return bd.getBitmap();
	}

}
