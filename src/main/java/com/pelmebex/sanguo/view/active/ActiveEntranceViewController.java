/*
 * Connects the activity entrance view to game data and messages. On each attach it binds an inner
 * processor to model data and messages, sends a server request, and sets the click that opens the
 * quest page card with the activity layout. On detach the bind manager unbinds everything, so the
 * bindings last only while the view is attached.
 */
package com.pelmebex.sanguo.view.active;

import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.quest.QuestViewCreator;

public class ActiveEntranceViewController extends GameViewControllerBase<IActiveEntranceView> {

	/**
	 * The one processor used for both data and message bindings, and the only target the bind
	 * manager unbinds.
	 */
	private final ActiveEntranceProcessor activeEntranceProcessor = new ActiveEntranceProcessor();
	private BindManager	_bindManager=new BindManager(activeEntranceProcessor);

	public ActiveEntranceViewController(IActiveEntranceView view) {
		super(view);
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		
        _bindManager.unbindAll();
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		
		GameModel.getInstance().bindIBindableToData(activeEntranceProcessor);
		_bindManager.bindIBindableToMessage(activeEntranceProcessor);

		// The request is sent on every attach, not only the first.
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(2700), 12700);
		GameModel.getInstance().getModelDataRoot().getLegionModelData();
		
		// The click listener is set again on each attach, replacing the previous one.
		getViewInterface().onClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				QuestViewCreator.showQuestPagecard(R.layout.active);
			}
		});		
	}
	
	private class ActiveEntranceProcessor implements IBindable{
		@Override
		public boolean isBindValid(){
			return true;
		}
		
		//pi.mcd 更新时刷新入口的显示状态
		@BindToData("pi.mcd")
		public void updateMigratecd(long oldValue, long newValue, Object[] valueId){
			getViewInterface().setViewVisi();
		}
	}
}
