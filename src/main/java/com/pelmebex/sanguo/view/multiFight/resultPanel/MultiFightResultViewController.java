/*
 * Controller bound to an IMultiFightResultView that adds nothing beyond passing the view to its
 * base.
 */
package com.pelmebex.sanguo.view.multiFight.resultPanel;

import com.pelmebex.sanguo.view.GameViewControllerBase;

public class MultiFightResultViewController extends GameViewControllerBase<IMultiFightResultView> {

    public MultiFightResultViewController(IMultiFightResultView view) {
        super(view);
    }
}
