/*
 * Bound handler that opens the official page layout through FoodMarketViewCreator whenever message
 * -1300 arrives. isBindValid always returns true, so the binding never lapses.
 */
package com.pelmebex.sanguo.view.official;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

public class OfficialViewCreator implements IBindable {
    @Override
    public boolean isBindValid() {
        return true;
    }

    @BindToMessage(-1300)
    public void onCreatRoleSuccess(Message msg) {
    	FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_official);
    }
    
}
