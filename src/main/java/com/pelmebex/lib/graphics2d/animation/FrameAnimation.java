/*
 * Plays a bitmap whose frames are stacked vertically, each frameHeight tall, in the order given by
 * a sequence of tile indices. Before each frame the matrix shifts the chosen tile to the origin,
 * and OnDraw clips to one frame and draws it. After each frame a callback may fire, and the pass
 * either loops or ends.
 */
package com.pelmebex.lib.graphics2d.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.transform.Transform;

public class FrameAnimation extends Animation {
	
	private Bitmap 		_image;
	private int 		_frameHeight;
	private byte[] 		_frameSequence;
	private int 		_frameCount;
	private int  		_transformType;
	/**
	 * Number of full passes before play ends; 0 loops forever.
	 */
	private int  		_repeatTimes;
	private int 		_repeatCount;
	private int 		_currentTileId;
	private Matrix 		_matrix;
	/**
	 * Compared with the count after it has been incremented, so 1 fires after the first frame and
	 * -1 never matches.
	 */
	private int			_frameIndexToCallBack;
	private ReflectMethod _frameCallBack;

	public FrameAnimation(Bitmap image, int frameHeight, byte[] frameSequence, int transformType) {
		
		_repeatTimes = 1;
		_repeatCount = 0;
		
		_frameCount = 0;
		_currentTileId = -1;
		_matrix = new Matrix();
		
		_frameIndexToCallBack = -1;
		_frameCallBack = null;
		
		_image = image;
		_frameHeight = frameHeight;
		_frameSequence = frameSequence;
		_transformType = transformType;
		
		calculateMatrix(true);
	}
	
	public void setTransformType(int transformType) {
		_transformType = transformType;
		calculateMatrix(true);
	}
	
	public void setFrameCallBack(int frameIndexToCallBack, ReflectMethod frameCallBack) {
		_frameIndexToCallBack = frameIndexToCallBack;
		_frameCallBack = frameCallBack;
	}
	
	protected void invokeFrameCallBack() {
		if(_frameCallBack != null) {
			_frameCallBack.invoke();
		}
	}
	
	@Override
	public void start() {
		super.start();
		_frameCount = 0;
		_repeatCount = 0;
		calculateMatrix(true);
	}

	@Override
	protected void OnDraw(Canvas canvas) {
		canvas.clipRect(0, 0, _image.getWidth(), _frameHeight);
		canvas.drawBitmap(_image, _matrix, _paint);
	}
	
	public void preDrawFrameProcess() {
		calculateMatrix(false);
		
		_frameCount++;
	}
	protected void postDrawFrameProcess() {
		
		// 是否执行回调
		if(_frameCount == _frameIndexToCallBack) {
			invokeFrameCallBack();
		}
		
		// With 4 entries and repeat times 2, the fourth frame ends the first pass and resets the
		// count, and the eighth frame ends play.
		if (_frameCount >= _frameSequence.length) {
			
			_repeatCount++;
			
			if(_repeatTimes == 0 || _repeatCount < _repeatTimes) {
				_frameCount = 0;
			} else {
				playEnd();
			}
		}
	}
	
	private void calculateMatrix(boolean isForce) {
		// Past the last entry the index would be out of range, so the previous matrix stays.
		if (_frameCount >= _frameSequence.length) {
			return;
		}
		// Rebuilds only when the tile changes or when forced; with height 32 and tile 3, the image
		// moves up 96 pixels.
		if (isForce || _currentTileId != _frameSequence[_frameCount]) {
			_currentTileId = _frameSequence[_frameCount];
			_matrix.reset();
			Transform.postTransformMatrix(_matrix, _transformType, _image.getWidth(), _image.getHeight());
			_matrix.postTranslate(0f, -_currentTileId * _frameHeight);
		}
	}
	
	public int getRepeatTimes() {
		return _repeatTimes;
	}
	
	public void setRepeatTimes(int repeatTimes) {
		_repeatTimes = repeatTimes;
	}
	
	@Override
	public void reCycle() {
		if(_image != null && !_image.isRecycled()) {
			_image.recycle();
		}
	}
}
