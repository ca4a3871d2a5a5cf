/*
 * Keeps a bind processor registered with a BindManager only while the view is attached. It binds
 * to data and messages on attach and unbinds everything on detach. The processor declares no
 * handlers beyond isBindValid, so these bindings push nothing into the view.
 */
package com.pelmebex.sanguo.view.kindomFight;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class KindomFightBattleDetailViewController extends
		GameViewControllerBase<IKindomFightBattleDetailView> {

	public KindomFightBattleDetailViewController(
			IKindomFightBattleDetailView view) {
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
        
        // Binding happens on every attach, not only the first, and unbindAll on detach undoes it.
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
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
    }
}
