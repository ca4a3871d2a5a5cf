/*
 * Draws a signed number from a glyph sheet, pops it through a zoom sequence while keeping it
 * centred, then lifts and fades it. Callers set text, source and image with setText, then call
 * start; each frame sets zoom, alpha and position before drawing, and playEnd fires after fifteen
 * frames.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelmebex.lib.graphics2d.animation.Animation;
import com.pelmebex.sanguo.config.ClientConfig;

public class TextImgGoUpAnimation extends Animation {
	
	private String _text;
	
	private Bitmap _image;
	private Bitmap _image_start;
	private Bitmap _image_end;
	
	private int _frameCount;
	private int _frameTotal = 15;
	
	private boolean _isLeft;
	
	private float _zoom = 0.5f;
	
	private int imgWidth = 31;
	private int imgHeight = 37;

	
	public void setText(String text, int source, Bitmap sourceBmp, Boolean isleft) {
		
		// Source picks the glyph cell size, smaller when isOver800x480() is false; other source
		// values keep the previous size.
		if (ClientConfig.isOver800x480()) {
			switch (source) {
			case 0:
			case 2:
				imgWidth = 31;
				imgHeight = 37;
				break;
			case 4:
			case 5:
				imgWidth = 18;
				imgHeight = 24;
				break;
			case 7:
				imgWidth = 36;
				imgHeight = 40;
				break;
			default:
				break;
			}
		} else {
			switch (source) {
			case 0:
			case 2:
				imgWidth = 20;
				imgHeight = 24;
				break;
			case 4:
			case 5:
				imgWidth = 14;
				imgHeight = 16;
				break;
			case 7:
				imgWidth = 23;
				imgHeight = 26;
				break;
			default:
				break;
			}
		}
		
		// start does not reset alpha, so a reused instance is made opaque here after an earlier
		// fade.
		_alpha = 255;
		_zoom = 0.5f;
		_text = text;
		_image = sourceBmp;
		_isLeft = isleft;
		setPlayEndVisible(false);
	}
	
	@Override
	public void start() {
		super.start();
		_frameCount = 0;
		_visible = true;
	}
	
	@Override
	protected void preDrawFrameProcess() {
		float wc = _zoom;
		if (_frameCount == 0) {
			_zoom = 0.7f;
		} else if (_frameCount == 1) {
			_zoom = 1.5f;
		} else if (_frameCount == 2) {
			_zoom = 2.0f;
		} else if (_frameCount == 3) {
			_zoom = 1.8f;
		} else if (_frameCount == 4) {
			_zoom = 1.4f;
		} else if (_frameCount == 5) {
			_zoom = 1.0f;
		} else if (_frameCount < 10) {
			_zoom = 1.0f;
		} else {
			// From frame 10 alpha drops 50 per frame: 250 at frame 10 down to 50 at frame 14.
			int alpha = (_frameTotal - _frameCount) * 50;
			if (alpha > 255) {
				alpha = 255;
			} else if (alpha < 0) {
				alpha = 0;
			}
			setAlpha(alpha);
		}
		

		if (_frameCount >= 10) {
			_posY -= 10;
		} else {
			// keep the text centred while it is zoomed
			float wt = imgWidth * (_text.length()-1) * _zoom;
			float wCurt = imgWidth * (_text.length()-1) * wc;
			// Example: "+12" with 31-pixel cells spans 62 pixels at zoom 1; going from 0.5 to 0.7
			// widens it from 31 to 43.4, so x moves left by 6.2.
			_posX -= ((wt - wCurt) / 2);
		}					
					
		_frameCount++;
	}

	@Override
	protected void postDrawFrameProcess() {
		if (_frameCount >= _frameTotal) {
			playEnd();
		}
	}
	
	@Override
	protected void OnDraw(Canvas canvas) {
		Rect src;
		RectF dst;
		
		src = new Rect(0, 0, 11, 11);
		dst = new RectF(0, 0, 11, 11);

		// Neighbouring glyphs overlap by 8 pixels at zoom 1, scaled with the zoom.
		float _offset = 8 * _zoom;
		for (int i = 0; i < _text.length(); i++) {
			dst.set(i*imgWidth*_zoom - i*_offset, 0, (i + 1)*imgWidth*_zoom - i*_offset, imgHeight*_zoom);
			// digits use rows 0-9 of the image, signs use row 10
			if ((_text.charAt(i) == '+') || (_text.charAt(i) == '-')) {
				src.set(0, 10*imgHeight, imgWidth, 11*imgHeight);
			} else {
				src.set(0, Integer.valueOf(_text.substring(i, i+1))*imgHeight, imgWidth, (Integer.valueOf(_text.substring(i, i+1))+1)*imgHeight);
			}

			// Nothing is drawn once the image is missing or recycled.
			if (_image!=null && !_image.isRecycled()) {
				canvas.drawBitmap(_image, src, dst, _paint);	
			}
		}
	}
	
	@Override
	public void reCycle() {
		if (_image_end != null) {
			_image_end.recycle();
		}
		if (_image_start != null) {
			_image_start.recycle();
		}
	}
}
