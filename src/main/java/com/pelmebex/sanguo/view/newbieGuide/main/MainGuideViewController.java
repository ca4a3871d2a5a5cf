/*
 * Binds a private processor to data and messages while the view is attached and drops all its
 * bindings on detach. The processor turns message -1708 into a step configuration looked up by the
 * id in arg1 and passes it to the view's init.
 */
package com.pelmebex.sanguo.view.newbieGuide.main;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.rawdata.StepGuideRawMgr;
import com.pelmebex.sanguo.rawdata.common.StepGuideRaw;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.chess.ChessViewController;

public class MainGuideViewController extends GameViewControllerBase<IMainGuideView> {
	@SuppressWarnings("unused")
	private static final String TAG = ChessViewController.class.getSimpleName();


	/**
	 * Must be initialized before _bindManager, whose constructor receives it; field initializers
	 * run in textual order.
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);

    public MainGuideViewController(IMainGuideView viewInterface) {
		super(viewInterface);
	}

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

    private class BindProcessor implements IBindable {

        /**
         * Returns true unconditionally, so the bindings end only through unbindAll in
         * onViewDetachedFromWindow.
         */
        @Override
        public boolean isBindValid() {
            return true;
        }


        @BindToMessage(-1708)
    	public void RECEIVE_NEWBIE_STEP_GUIDE_SHOW(Message msg) {
            // The step id travels in arg1 and keys the lookup in StepGuideRawMgr.
            int stepId = msg.arg1;
            StepGuideRaw step = StepGuideRawMgr.getInstance().getData(stepId);
            getViewInterface().init(step);
    	}
    }

}
