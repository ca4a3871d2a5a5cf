/*
 * Lets a view answer the back key with a boolean result.
 */
package com.pelmebex.sanguo.view;

//按返回键时由GameStage调用，返回值即GameStage.onClickBack的返回值
public interface IOnKeyBackDown {
	public boolean onKeyBackDown();
}
