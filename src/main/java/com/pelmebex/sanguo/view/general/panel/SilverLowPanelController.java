/*
 * Wires the four buttons of the silver-low panel: each time the view is attached, it installs
 * click listeners that post a fixed message to the main thread and then close the current child
 * window. Listeners are installed again on every attach, replacing the earlier ones. The other
 * lifecycle hooks only defer to the base class.
 */
package com.pelmebex.sanguo.view.general.panel;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.GameViewControllerBase;

/**
 * 
 * 文件名称 ：SilverLowPanelController.java <br>
 * 内容摘要 ：控制器类<br>
 */
public class SilverLowPanelController extends GameViewControllerBase<ISilverLowPanelView>
{
	public SilverLowPanelController(ISilverLowPanelView iView)
	{
		super(iView);
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		// The view creates its buttons in onFinishInflate before it builds this controller, so
		// these setters find non-null ImageViews.
		getViewInterface().setLevyButtonOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-604));
				// Passing null clears the stage's child window, so the panel closes right after
				// the message is queued. The other three buttons repeat the same two steps, each
				// with its own message code.
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		getViewInterface().setProductionButtonOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1900));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		getViewInterface().setQuestButtonOnClickListener(new View.OnClickListener()
		{
		
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1200));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		
		getViewInterface().setTitleupButtonOnClickListener(new View.OnClickListener(){
		
			@Override
			public void onClick(View v)
			{
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-1300));
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}
}
