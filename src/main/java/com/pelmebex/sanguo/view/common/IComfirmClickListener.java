/*
 * Callback type whose single onClick receives a String instead of a View.
 */
package com.pelmebex.sanguo.view.common;

//确认点击监听，参数为点击的文本
public interface IComfirmClickListener {
	public void onClick(String text);
}
