/*
 * Plays short floating text animations that carry an image. It uses a pool of eighteen hidden
 * children, reused in round-robin order. Each image id is loaded once through DuelResourceMrg and
 * cached in the map, and reCycle recycles the cached bitmaps.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import android.graphics.Bitmap;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.view.duel.DuelResourceMrg;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示文字的容器，可同时有18个文字
 *
 */
public class TextImgSprites extends SpriteGroup
{
	private  Map<Integer, Bitmap>					_textGoupImages=new HashMap<Integer, Bitmap>();
	private int 									_lastPlayAnimId=-1;
	private TextImgGoUpAnimation[]					_textGoUpAnimation=new TextImgGoUpAnimation[3*6];
	
	public TextImgSprites()
	{
		for(int i=0;i<_textGoUpAnimation.length;i++)
		{
			_textGoUpAnimation[i]=new TextImgGoUpAnimation();
			_textGoUpAnimation[i].setVisible(false);
			addChild(_textGoUpAnimation[i]);
		}
	}
	
	public void playTextImgGoUpAnimation(String text,float posX,float posY,int imgId,Boolean isLeft)
	{
		// On a cache miss the image is loaded and stored, so later calls with the same id reuse
		// one bitmap.
		Bitmap image=_textGoupImages.get(imgId);
		if(image==null)
		{
			image=DuelResourceMrg.loadTextImage(imgId);
			_textGoupImages.put(imgId, image);
		}
		
		// The index starts at -1, so the first call uses slot 0. The nineteenth call wraps back to
		// slot 0 and restarts the oldest animation.
		_lastPlayAnimId=(_lastPlayAnimId+1)%_textGoUpAnimation.length;
		_textGoUpAnimation[_lastPlayAnimId].setText(text, imgId, image, isLeft);
		_textGoUpAnimation[_lastPlayAnimId].setPos(posX,posY);
		_textGoUpAnimation[_lastPlayAnimId].start();
	}
	
	@Override
	public void reCycle() 
	{
		for(Bitmap image:_textGoupImages.values())
		{
			if(image!=null && !image.isRecycled())
				image.recycle();
		}
	}
}
