/*
 * Plays short floating text animations from a pool of eighteen hidden TextGoUpAnimation children,
 * reused in round-robin order.
 */
package com.pelmebex.sanguo.view.duel.video.sprites;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;

/**
 * 显示文字的容器，可同时有18个文字
 *
 */
public class TextSprites  extends SpriteGroup
{
	private int 									_lastPlayAnimId=-1;
	private TextGoUpAnimation[]						_textGoUpAnimation=new TextGoUpAnimation[3*6];
	
	public TextSprites()
	{
		for(int i=0;i<_textGoUpAnimation.length;i++)
		{
			_textGoUpAnimation[i]=new TextGoUpAnimation();
			_textGoUpAnimation[i].setVisible(false);
			addChild(_textGoUpAnimation[i]);
		}
	}
	
	public void playTextGoUpAnimation(String text,float posX,float posY,int color,float textSize)
	{
		// Starting from -1, calls use slots 0 to 17 and then wrap, restarting the oldest slot with
		// new text.
		_lastPlayAnimId=(_lastPlayAnimId+1)%_textGoUpAnimation.length;
		_textGoUpAnimation[_lastPlayAnimId].setText(text, color , textSize);
		_textGoUpAnimation[_lastPlayAnimId].setPos(posX,posY);
		_textGoUpAnimation[_lastPlayAnimId].start();
	}
}
