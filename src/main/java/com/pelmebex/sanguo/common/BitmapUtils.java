/*
 * Decodes a resource bitmap in two passes: the first reads only its bounds, the second decodes the
 * pixels at a power-of-two sample size.
 */
package com.pelmebex.sanguo.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 位图工具
 */
public class BitmapUtils {

	/**
	 * 按目标尺寸采样解码资源图片，采样率取不小于目标尺寸的最大2的幂
	 */
	public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass fills only outWidth and outHeight; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeResource(res, resId, options);
	}

	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// Example, a 2000x1000 image with a 500x250 request: the halves are 1000x500, the loop
		// goes 1, 2, 4 and stops because 1000/4 < 500, so the result is 4 and the decode is
		// 500x250. A non-positive request keeps the result at 1.
		if (reqWidth > 0 && reqHeight > 0 && (height > reqHeight || width > reqWidth)) {
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}
		return inSampleSize;
	}
}
