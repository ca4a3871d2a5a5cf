/*
 * Opens the workshop page when message -1900 arrives, by passing the workshop layout to the
 * page-card display that FoodMarketViewCreator provides.
 */
package com.pelmebex.sanguo.view.workshop;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.mcSubsystem.FoodMarketViewCreator;

public class WorkshopViewCreator implements IBindable
{
    public boolean isBindValid()
    {
        return true;
    }
    
    @BindToMessage(-1900)
    public void onCreat(Message msg)
    {
        FoodMarketViewCreator.showPageCards(R.layout.mcsubsystem_workshop);
    }
    
}
