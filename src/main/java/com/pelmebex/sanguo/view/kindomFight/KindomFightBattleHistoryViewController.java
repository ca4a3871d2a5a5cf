/*
 * While attached, binds a processor to the data key "bh" and sends protocol 3312 to the server, so
 * each time the view appears it asks for the history. The reply reaches
 * update_kindomFight_battleHistory, which hands the new value to the view. On detach all bindings
 * are removed, so later changes no longer reach the view.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.kindomFight.BattleHistoryModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class KindomFightBattleHistoryViewController extends
		GameViewControllerBase<IKindomFightBattleHistoryView> {

	private static final String TAG = KindomFightBattleHistoryViewController.class.getSimpleName();
	
	public KindomFightBattleHistoryViewController(
			IKindomFightBattleHistoryView view) {
		super(view);
	}
	
	private BindProcessor _bindProcessor = new BindProcessor();
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
	@Override
    public void onViewFirstAttachedToWindow(){
        super.onViewFirstAttachedToWindow();
    }

    @Override
    public void onViewAttachedToWindow(){
        super.onViewAttachedToWindow();
        
        // The bindings are set before the request is sent, so a handler is in place when the
        // reply's data change arrives.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
        
        GameMain.getInstance().sendMsgToServer(
        		ProtocolDefine.makeProtocolMsg(3312), 
        		13312);
    }

    @Override
    public void onViewDetachedFromWindow(){
        super.onViewDetachedFromWindow();
        
        _bindManager.unbindAll();
    }
    
    private class BindProcessor implements IBindable{

		@Override
		public boolean isBindValid() {
			return true;
		}
		
		/**
		 * Runs when the "bh" data changes. Only newValue reaches the view: oldValue appears only
		 * in the debug log and extraValue is ignored.
		 */
		@BindToData("bh")
		public void update_kindomFight_battleHistory(
				BattleHistoryModelData oldValue, BattleHistoryModelData newValue, Object[] extraValue){
			
			// Both log calls run only when Log.enable is set.
			if(Log.enable)
				Log.e(TAG, "update_kindomFight_battleHistory");
			
			if(Log.enable)
				Log.d(TAG, "oldValue:"+oldValue+" newValue:"+newValue);
			
			getViewInterface().update(newValue);
		}

    }

}
