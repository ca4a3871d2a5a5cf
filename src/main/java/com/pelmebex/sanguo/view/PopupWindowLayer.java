package com.pelmebex.sanguo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The game stage's popup window layer (game_stage.xml). A LinearLayout, as FunctionPanel gives
 * itself LinearLayout params in it; a window added without params fills the stage, as the tips
 * read (their box centred, a press beside it closes them).
 */
public class PopupWindowLayer extends LinearLayout {

	public PopupWindowLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
}
