package com.pelmebex.sanguo.view.corps.info;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;

import org.json.JSONArray;

/**
 * Ties the corps info view to server replies, but only while the view is attached to a window. The
 * inner BindProcessor receives 11700 and reloads the view from the model. It also receives 11718,
 * the reply to a declaration change, and shows the new text when the first array element is zero.
 * Detaching unbinds everything, so no handler touches the view after that.
 */
public class CorpsInfoController extends
		GameViewControllerBase<ICorpsInfoView> {
	
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Must be declared after _bindProcessor, because field initializers run in order and a
	 * reversed order would pass null.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor); 
	
	public CorpsInfoController(ICorpsInfoView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		
	}

	@Override
	public void onViewAttachedToWindow() {
		// Binding happens on every attach, and onViewDetachedFromWindow undoes all of it, so
		// repeated attach and detach cycles stay paired.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		GameModel.getInstance().getModelDataRoot().getLegionModelData();
	}

	@Override
	public void onViewDetachedFromWindow() {
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		@BindToMessage(11700)
		public void updateLegionModelDate(Message msg){
			if(Log.enable)Log.i("TIGER", "收到军团数据更新通知");
			getViewInterface().getInitData();
		}
		//修改军团宣言
		@BindToMessage(11718)
		public void changeDeclaration(Message msg){
			if(Log.enable)Log.i("TIGER", "军团宣言修改成功==");
			JSONArray result = (JSONArray)msg.obj;
			// JSONArray.optInt returns 0 for a missing or non-numeric element, so an empty reply
			// array also counts as success here.
			if(result.optInt(0) == 0){
				getViewInterface().changeDeclaration();
			}
		}
		
	}

	
	
}
