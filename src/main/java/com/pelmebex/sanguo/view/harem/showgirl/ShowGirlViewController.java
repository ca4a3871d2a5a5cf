/*
 * Controller for the showgirl card view, built with that view and passing it to its base.
 */
package com.pelmebex.sanguo.view.harem.showgirl;

import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 美人库中的美人信息展示的控制器
 */
public class ShowGirlViewController extends GameViewControllerBase<IShowGirlView>{

	public ShowGirlViewController(IShowGirlView view) {
		super(view);
	}

}
