/*
 * Shows a result image near a point and fades it out, using a ring of nine image sprites, each
 * paired with an alpha animation, so several results can overlap. Six images are loaded once and
 * swapped onto whichever sprite is next in the ring.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class ActionResultSprite extends SpriteGroup {
	
	private ImageSprite[] _resultSprite;
	private AlphaAnimation[] _alphaAnim;
	private int _curPlaySpriteId = 0;
	
	/**
	 * One image per result type; play indexes this array, so actionResultType must be 0 to 5.
	 */
	private Bitmap[] _images = new Bitmap[6];
	
	public ActionResultSprite() {
        for (int i = 0; i < _images.length; i++) {
        	_images[i] = AssetsFileLoader.getInstance().loadImageFile(PathDefine.ACTION_RESULT_EFFECT_PATH + i + ".png");
        }
        
        final int SPRITE_NUM = 9;
		_resultSprite = new ImageSprite[SPRITE_NUM];
		_alphaAnim = new AlphaAnimation[SPRITE_NUM];
		for (int i = 0; i < SPRITE_NUM; i++) {
			// Each sprite starts on image 0 and stays hidden until play picks it.
			_resultSprite[i] = new ImageSprite(_images[0], 
					new RectF(0, 0, _images[0].getWidth(), _images[0].getHeight()), 0);
			_resultSprite[i].setVisible(false);
			this.addChild(_resultSprite[i]);
			
			_alphaAnim[i] = new AlphaAnimation(_resultSprite[i], false, 255, 25, -13);
			_alphaAnim[i].setVisible(false);
			_alphaAnim[i].setPlayEndVisible(false);
			_alphaAnim[i].setPlayEndSpriteInvisible(true);
			this.addChild(_alphaAnim[i]);
		}
	}
	
	public void play(int actionResultType, float x, float y, ReflectMethod playEndCallBack) {
		_resultSprite[_curPlaySpriteId].setImage(_images[actionResultType]);
		// Centres the image horizontally on x and puts its top 20 pixels below y; a 60-wide image
		// at x = 100 gets its left edge at 70.
		_resultSprite[_curPlaySpriteId].setPos(x - _images[actionResultType].getWidth() / 2, y + 20);
		// Alpha is reset to full because an earlier fade on this slot lowered it.
		_resultSprite[_curPlaySpriteId].setAlpha(255);
		_resultSprite[_curPlaySpriteId].setVisible(true);
		_alphaAnim[_curPlaySpriteId].setVisible(true);
		_alphaAnim[_curPlaySpriteId].setPlayEndCallBack(playEndCallBack);
		_alphaAnim[_curPlaySpriteId].start();
		
		// The tenth call reuses slot 0, restarting its fade if it is still running.
		_curPlaySpriteId = (_curPlaySpriteId + 1) % 9;
	}
}
