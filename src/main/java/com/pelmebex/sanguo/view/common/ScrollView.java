/*
 * Scroll view that reports scrolling to optional callbacks. Every scroll change calls the change
 * handler, and a change that lands exactly at the bottom also calls the end handler.
 */
package com.pelmebex.sanguo.view.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带滚动回调的ScrollView
 * 
 */
public class ScrollView extends android.widget.ScrollView {

	public static interface OnScrollChangedHandle {
		void onScrollChanged(ScrollView sv);
	}

	public static interface OnVerticalScrollEndHandle {
		void OnVerticalScrollEnd(ScrollView sv);
	}

	OnScrollChangedHandle _onScrollChanged;
	OnVerticalScrollEndHandle _onVerticalScrollEndHandle;

	public void setOnScrollChangedHandle(OnScrollChangedHandle h) {
		_onScrollChanged = h;
	}

	public void setOnVerticalScrollEndHandle(OnVerticalScrollEndHandle h) {
		_onVerticalScrollEndHandle = h;
	}

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollView(Context context) {
		super(context);
	}

	public ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * @see android.view.View#computeHorizontalScrollRange()
	 */
	@Override
	public int computeHorizontalScrollRange() {
		return super.computeHorizontalScrollRange();
	};

	/**
	 * @see android.view.View#computeVerticalScrollRange()
	 */
	@Override
	public int computeVerticalScrollRange() {
		return super.computeVerticalScrollRange();
	};

	/**
	 * 垂直滚动条是否视为滚到最底部
	 */
	public boolean isVerticalScrollEnd() {
		// Exact equality: e.g. scrollY 600 plus height 400 must equal a range of 1000, so any gap
		// at all counts as not at the end.
		return getScrollY() + getHeight() == computeVerticalScrollRange();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// The end handler runs on each scroll change that ends at the bottom, so it may be called
		// more than once.
		if (_onScrollChanged != null)
			_onScrollChanged.onScrollChanged(this);

		if (_onVerticalScrollEndHandle != null && isVerticalScrollEnd())
			_onVerticalScrollEndHandle.OnVerticalScrollEnd(this);

		return;
	}
}
