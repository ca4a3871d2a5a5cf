/*
 * Controller for the showgirl tip view; it only passes the view to the base class.
 */
package com.pelmebex.sanguo.view.harem.showgirlTips;

import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 美女tips
 */
public class ShowGirlTipsViewController extends GameViewControllerBase<IShowGirlTipsView>{
	public ShowGirlTipsViewController(IShowGirlTipsView view) {
		super(view);
	}
}
