/*
 * Plays a skill cast in one of two modes. playSkillAnim fades the skill name while a start
 * animation runs; the end callbacks then move a single frame to the destination, play an end
 * animation, invoke the arrive callback as that begins, and hide the group when it finishes.
 * playSkillNameAnim only fades the name, then invokes its callback and hides the group.
 * isPlaySkillNameAnim tells the shared fade-end handler which mode it serves.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelmebex.lib.bind.ReflectMethod;
import com.pelmebex.lib.graphics2d.animation.AlphaAnimation;
import com.pelmebex.lib.graphics2d.animation.FrameAnimation;
import com.pelmebex.lib.graphics2d.animation.MoveAnimation;
import com.pelmebex.lib.graphics2d.sprite.ImageSprite;
import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.rawdata.PathDefine;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

public class SkillSprite extends SpriteGroup {
	
	private Bitmap[] _nameImages;
	private Bitmap _animImage;
	
	private ImageSprite _nameSprite;
	private AlphaAnimation _alphaAnim;
	private FrameAnimation _startAnim;
	private FrameAnimation _flyAnim;
	private MoveAnimation _moveAnim;
	private FrameAnimation _endAnim;
	
	private ReflectMethod _arriveCallBack = null;
	private float _desX;
	private float _desY;
	private int _offsetY = 110;
	
	ReflectMethod _playSkillNameAnimCallBack = null;
	boolean isPlaySkillNameAnim = false;
	
	public SkillSprite(Bitmap[] skillNameImages, Bitmap skillAnimImage) {
		setVisible(false);
		
		_nameImages = skillNameImages;
		_animImage = skillAnimImage;
		
		Bitmap nameImage = null;
		// The loop keeps the last non-null name image; if there is none, the default name image
		// from the skill folder is loaded.
		for (Bitmap image : _nameImages) {
			if (image != null) {
				nameImage = image;
			}
		}
		if (nameImage == null) {
			nameImage = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn" + ".png");
		}
		if (nameImage != null) {
			_nameSprite = new ImageSprite(nameImage, 
					new RectF(0, 0, nameImage.getWidth() * 2, nameImage.getHeight()), 0);
			addChild(_nameSprite);
			
			_alphaAnim = new AlphaAnimation(_nameSprite, false, 255, 100, -8);
			addChild(_alphaAnim);
			_alphaAnim.setPlayEndCallBack(new ReflectMethod(this, "alphaAnimPlayEnd"));
		}
		
		// Frame height and vertical offset follow ClientConfig.isOver800x480(): 210 and 110 when
		// it is true, otherwise 137 and 70.
		int animImgHeight = 210;
		if (!ClientConfig.isOver800x480()) {
			animImgHeight = 137;
			_offsetY = 70;
		}
		// The start sequence steps through frames 0 to 4 and ends on frame 4, the frame the fly
		// and end animations begin with, so each hand-over shows no jump.
		_startAnim = new FrameAnimation(_animImage, animImgHeight, new byte[]{0, 0, 1, 1, 1, 2, 2, 3, 3, 4, 4}, 0);
		_startAnim.setVisible(false);
		_startAnim.setPlayEndCallBack(new ReflectMethod(this, "startAnimPlayEnd"));
		addChild(_startAnim);

		_flyAnim = new FrameAnimation(_animImage, animImgHeight, new byte[]{4}, 0);
		_flyAnim.setVisible(false);
		_flyAnim.setRepeatTimes(0);
		addChild(_flyAnim);
		_moveAnim = new MoveAnimation(_flyAnim, false);
		_moveAnim.setPlayEndCallBack(new ReflectMethod(this, "moveAnimPlayEnd"));
		addChild(_moveAnim);

		_endAnim = new FrameAnimation(_animImage, animImgHeight, new byte[]{4, 5, 6}, 0);
		_endAnim.setVisible(false);
		_endAnim.setPlayEndCallBack(new ReflectMethod(this, "endAnimPlayEnd"));
		addChild(_endAnim);
	}
	
	private Bitmap getNameImage(int skillNameimgId) {
		Bitmap nameImage = null;
		// Ids at or past the array length, or with a null entry, fall back to the default name
		// image.
		if (skillNameimgId < _nameImages.length) {
			nameImage = _nameImages[skillNameimgId];
		}
		if (nameImage == null) {
			nameImage = AssetsFileLoader.getInstance().loadImageFile(PathDefine.SKILL_FILE_PATH + "sn" + ".png");
		}
		return nameImage;
	}
	
	public void playSkillAnim(int skillNameimgId, float startX, float startY, float desX, float desY, boolean isLeft, ReflectMethod arrivecallback) {
		setVisible(true);
		isPlaySkillNameAnim = false;
		_arriveCallBack = arrivecallback;
		Bitmap ni = getNameImage(skillNameimgId);
		_nameSprite.setImage(ni);
		_desX = desX; _desY = desY;
		
		// Centres the name on startX, shifted 10 pixels right, and places it 5 pixels below
		// startY.
		_nameSprite.setPos(startX - ni.getWidth() / 2 + 10, startY + 5);
        _nameSprite.setAlpha(255);
		_alphaAnim.start();
		_flyAnim.setVisible(false);
		_endAnim.setVisible(false);

		_startAnim.setPos(startX - _animImage.getWidth() / 2, startY  - _offsetY);
		_startAnim.setVisible(true);
		_startAnim.start();
		// All three frame animations get the same transform so the fly and end stages face the
		// same way as the start.
		if (!isLeft) {
			_startAnim.setTransformType(1);
			_flyAnim.setTransformType(1);
			_endAnim.setTransformType(1);
		} else {
			_startAnim.setTransformType(0);
			_flyAnim.setTransformType(0);
			_endAnim.setTransformType(0);
		}
	}

	public void playSkillNameAnim(int skillNameimgId, float startX, float startY, ReflectMethod playendcallback) {
		setVisible(true);
		isPlaySkillNameAnim = true;
		_playSkillNameAnimCallBack = playendcallback;
		// The same callback is stored as the arrive callback, but this mode starts no move
		// animation.
		_arriveCallBack = playendcallback;
		_nameSprite.setImage(getNameImage(skillNameimgId));
		_nameSprite.setPos(startX - getNameImage(skillNameimgId).getWidth() / 2 + 10, startY + 5);
        _nameSprite.setAlpha(255);
		_alphaAnim.start();
		_flyAnim.setVisible(false);
		_endAnim.setVisible(false);
	}
	
	public void alphaAnimPlayEnd() {
		// In playSkillAnim mode the flag is false, so the fade ends without hiding the group and
		// the effect chain keeps running.
		if (isPlaySkillNameAnim && _playSkillNameAnimCallBack != null) {
			_playSkillNameAnimCallBack.invoke();
		}
		
		if (isPlaySkillNameAnim) {
			isPlaySkillNameAnim = false;
			setVisible(false);
		}
	}
	
	public void startAnimPlayEnd() {
		_startAnim.setVisible(false);

		// The flying frame takes over exactly where the start animation stopped.
		_flyAnim.setPos(_startAnim.getPosX(), _startAnim.getPosY());
		_flyAnim.setVisible(true);
		_flyAnim.start();
		// The target uses half the sheet width and the same vertical offset as the start position,
		// so start and end share one anchor.
		_moveAnim.setAnimate(_desX - _animImage.getWidth() / 2, _desY - _offsetY, 5);
		_moveAnim.start();					
	}

	public void moveAnimPlayEnd() {
		_flyAnim.setVisible(false);

		_endAnim.setPos(_flyAnim.getPosX(), _flyAnim.getPosY());
		_endAnim.setVisible(true);
		_endAnim.start();
		if (_arriveCallBack != null) {
			_arriveCallBack.invoke();
		}			
	}

	public void endAnimPlayEnd() {
		setVisible(false);
	}
	
	@Override
	public void reCycle() {
		// Recycles the bitmaps handed to the constructor, so callers must not draw them after this
		// sprite is recycled.
		super.reCycle();
		if (_nameImages != null) {
			for (Bitmap image : _nameImages) {
				if (image != null && !image.isRecycled()) {
					image.recycle();
				}
			}
		}
		_nameImages = null;
		
		if (_animImage != null && !_animImage.isRecycled()) {
			_animImage.recycle();
		}
	}
}
