/*
 * Holds an ordered list of child sprites and forwards each draw phase and recycle to every child
 * in list order. Whenever the group's own or inherited alpha or scale changes, it recomputes its
 * combined value and pushes it to each child as that child's parent value, so values multiply down
 * a nested tree. The list is copy-on-write, so children can be added or removed while a phase
 * iterates, and that phase sees the list as it was when iteration began.
 */
package com.pelmebex.lib.graphics2d.sprite;

import android.graphics.Canvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SpriteGroup extends Sprite {

	private List<Sprite> _childList;

	
	public SpriteGroup() {
		_childList = new CopyOnWriteArrayList<Sprite>();
	}

	/**
	 * Returns the live list, so children added through it skip the parent-value setup that
	 * addChild performs.
	 */
	public List<Sprite> getChilds() {
		return _childList;
	}
	public void addChild(Sprite child, int index) {
		_childList.add(index, child);
		
		// Gives the new child the current combined values; later changes reach it through the
		// overrides below.
		child.setParentAlpha(getFinalAlpha());
		child.setParentScaleX(getFinalScaleX());
		child.setParentScaleY(getFinalScaleY());
	}
	
	public void addChild(Sprite child) {
		_childList.add(child);
		
		child.setParentAlpha(getFinalAlpha());
		child.setParentScaleX(getFinalScaleX());
		child.setParentScaleY(getFinalScaleY());
	}
	
	public void removeChild(Sprite child) {
		// A removed child keeps the parent values last pushed to it.
		_childList.remove(child);
	}
	
	public void removeAllChild() {
		_childList.clear();
	}
	
	@Override
	public void setParentAlpha(int parentAlpha) {
		super.setParentAlpha(parentAlpha);
		
		int finalAlpha = getFinalAlpha();
		
		for (Sprite child : _childList) {
			child.setParentAlpha(finalAlpha);
		}
	}
	
	@Override
	public void setAlpha(int alpha) {
		super.setAlpha(alpha);
		
		int finalAlpha = getFinalAlpha();
		
		for (Sprite child : _childList) {
			child.setParentAlpha(finalAlpha);
		}
	}
	
	@Override
	public void setParentScaleX(float scaleX) {
		super.setParentScaleX(scaleX);
		float finalScaleX = getFinalScaleX();
		for (Sprite child : _childList) {
			child.setParentScaleX(finalScaleX);
		}
	}
	
	@Override
	public void setParentScaleY(float scaleY) {
		super.setParentScaleY(scaleY);
		float finalScaleY = getFinalScaleY();
		for (Sprite child : _childList) {
			child.setParentScaleY(finalScaleY);
		}
	}
	
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		
		float finalScaleX = getFinalScaleX();
		for (Sprite child : _childList) {
			child.setParentScaleX(finalScaleX);
		}
	}
	
	@Override
	public void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		
		float finalScaleY = getFinalScaleY();
		for (Sprite child : _childList) {
			child.setParentScaleY(finalScaleY);
		}
	}
	
	@Override
	protected void preDrawProcess() {
		
		for (Sprite child : _childList) {
			child.preDraw();
		}
		
	}

	@Override
	protected void OnDraw(Canvas canvas) {
		
		for (Sprite child : _childList) {
			child.draw(canvas);
		}
	}
	
	@Override
	protected void postDrawProcess() {
		
		for (Sprite child : _childList) {
			child.postDraw();
		}
	}

	@Override
	public void reCycle() {
		
		for (Sprite child : _childList) {
			child.reCycle();
		}
	}
}
