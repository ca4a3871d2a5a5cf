/*
 * Appends flips and quarter-turn rotations, picked by bits of transform, to a Matrix, each
 * followed by a shift that moves the image back into non-negative coordinates.
 */
package com.pelmebex.lib.graphics2d.transform;

import android.graphics.Matrix;

public class Transform
{
	public static void postTransformMatrix(Matrix matrix, int transform, int srcWidth, int srcHeight)
	{
		// 对称
		if ((transform & 1) != 0)
		{
			matrix.postScale(-1, 1);
			matrix.postTranslate(srcWidth, 0);
		}
		
		if ((transform & 2) != 0)
		{
			matrix.postScale(1, -1);
			matrix.postTranslate(0, srcHeight);
		}
		
		// 旋转
		if ((transform & 4) != 0)
		{
			// Rotating 90 degrees maps (x, y) to (-y, x), so x spans -srcHeight..0 until shifted
			// by srcHeight.
			matrix.postRotate(90);
			matrix.postTranslate(srcHeight, 0);
		}
		
		if ((transform & 8) != 0)
		{
			matrix.postRotate(180);
			matrix.postTranslate(srcWidth, srcHeight);
		}
		
		if ((transform & 0x10) != 0)
		{
			matrix.postRotate(270);
			matrix.postTranslate(0, srcWidth);
		}
	}
}
