/*
 * Links the badge tips view to the binding system. While the view is attached to a window, one
 * bindable that always reports itself valid is bound to both data and messages through a
 * BindManager, and all of its bindings are released on detach.
 */
package com.pelmebex.sanguo.view.badge.tips;

import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.view.GameViewControllerBase;

public class BadgeTipsViewController extends
        GameViewControllerBase<IBadgeTipsView> {

    public BadgeTipsViewController(IBadgeTipsView view) {
        super(view);
    }

    private BindProcessor _bindProcessor = new BindProcessor();
    /**
     * This works because field initializers run in order, so _bindProcessor already exists when
     * the manager is built with it.
     */
    private BindManager _bindManager = new BindManager(_bindProcessor);
    
    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        _bindManager.bindIBindableToData(_bindProcessor);
        _bindManager.bindIBindableToMessage(_bindProcessor);
    }

    @Override
    public void onViewDetachedFromWindow() {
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
