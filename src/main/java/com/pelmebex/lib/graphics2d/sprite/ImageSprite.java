/*
 * Draws a bitmap, optionally cut to a sub-rectangle, after applying a transform. The matrix first
 * applies the transform for the full image size and then moves the clip's top-left corner to the
 * origin. OnDraw clips the canvas to the clip's width and height.
 */
package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelmebex.lib.graphics2d.transform.Transform;

public class ImageSprite extends Sprite {
	
	private Bitmap 	_image;
	private RectF 	_imageClipRectF;
	private Matrix 	_matrix;
	private int  	_transformType;
	
	public ImageSprite(Bitmap image, RectF imageClipRectF, int transformType) {
		_matrix = new Matrix();
		_imageClipRectF = null;
		
		_image = image;
		_imageClipRectF = imageClipRectF;
		_transformType = transformType;
		
		calculateMatrix();
	}
	
	/**
	 * Rebuilt by the constructor and by the clip and transform setters; setImage leaves it
	 * unchanged, so it still reflects the previous image's size.
	 */
	private void calculateMatrix() {

		_matrix.reset();
		Transform.postTransformMatrix(_matrix, _transformType, _image.getWidth(), _image.getHeight());
		
		if (_imageClipRectF != null) {
			// A clip at (16, 8) moves the image left 16 and up 8, so that point lands on the
			// origin.
			_matrix.postTranslate(-_imageClipRectF.left, -_imageClipRectF.top);
		}
	}
	
	@Override
	protected void OnDraw(Canvas canvas) {
		
		if (_imageClipRectF != null) {
			canvas.clipRect(0, 0, _imageClipRectF.width(), _imageClipRectF.height());
		}
		canvas.drawBitmap(_image, _matrix, _paint);
	}
	
	public Bitmap getImage() {
		return _image;
	}
	
	public void setImage(Bitmap image) {
		_image = image;
	}
	
	public RectF getImageClipRectF() {
		return _imageClipRectF;
	}
	
	public void setImageClipRectF(RectF imageClipRectF) {
		_imageClipRectF = imageClipRectF;
		
		calculateMatrix();
	}

	public int getTransformType() {
		return _transformType;
	}
	
	public void setTransformType(int transformType) {
		_transformType = transformType;
		calculateMatrix();
	}

	@Override
	public void reCycle() {
		if(_image != null && !_image.isRecycled()) {
			_image.recycle();
		}
	}
}
