/*
 * Builds and shows the silver-low panel when message -709 arrives. The inflated SilverLowPanelView
 * is wrapped in a FunctionPanel with its help hidden. The close button and any press outside the
 * content both close the panel by clearing the stage's child window.
 */
package com.pelmebex.sanguo.view.general.panel;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.FunctionPanel;

/**
 * 文件名称 ：SilverLowPanelCreator.java <br>
 * 内容摘要 ：SilverLowPanelCreator类<br>
 */
public class SilverLowPanelCreator implements IBindable 
{
	@Override
	public boolean isBindValid()
	{
		return true;
	}
	
	@BindToMessage(-709)
	public void onSoldier_recruit_show(Message msg)
	{
		final FunctionPanel fp = new FunctionPanel(GameMain.getInstance().getActivity());
		// The layout root must be a SilverLowPanelView; the touch handler below uses its right and
		// bottom as the content's size.
		final SilverLowPanelView v = (SilverLowPanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.general_silverlow, null);
		fp.addContentView(v);
		fp.setHelpGone();
		fp.setCloseBtnOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		// 点击面板内容区域以外时关闭面板
		fp.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View touchedView, MotionEvent event)
			{
				// A press counts as outside when it falls beyond a box of the content's size
				// centred in the panel. For example, with a panel whose right edge is 800 and
				// content whose right edge is 400, x below 200 or above 600 closes the panel. y is
				// checked the same way against the bottoms.
				if(event.getAction() == MotionEvent.ACTION_DOWN &&
				  (event.getX() < (fp.getRight() - v.getRight())/2 ||
				   event.getX() > fp.getRight()/2 + v.getRight()/2 ||
				   event.getY() < fp.getBottom()/2 - v.getBottom()/2 ||
				   event.getY() > fp.getBottom()/2 + v.getBottom()/2))
				{
					GameMain.getInstance().getGameStage().setChildWindow(null, false);
				}
				// Returning false leaves the event to the panel's own touch handling, even when
				// the panel has just been closed.
				return false;
			}
		});
		
		GameMain.getInstance().getGameStage().setChildWindow(fp, true);
	}
	
}
