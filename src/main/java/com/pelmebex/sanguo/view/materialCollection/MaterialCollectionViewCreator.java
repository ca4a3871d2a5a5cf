/*
 * Opens material collection windows in response to two bound message ids. -8100 inflates the
 * material_collection layout as the main window, and -8101 builds a PageCard with a single "便捷采集"
 * tab as a child window.
 */
package com.pelmebex.sanguo.view.materialCollection;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

public class MaterialCollectionViewCreator implements IBindable {

    @Override
    public boolean isBindValid() {
        // Always valid, so both handlers stay active for as long as this object is bound.
        return true;
    }

    @BindToMessage(-8100)
    public void onMATERIAL_COLLECTION_SHOW(Message msg) {
        
        View view = GameMain.getInstance().getActivity().
                getLayoutInflater().inflate(R.layout.material_collection, null);
        // Replaces the current main window; the controller for this layout then reacts to its
        // attach.
        GameMain.getInstance().getGameStage().setMainWindow(view, true);
        
    }
    
    @BindToMessage(-8101)
    public void onCONVENIENT_COLLECTION_SHOW(Message msg){
        PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
        pagecard.setPageCardType(1);
        pagecard.setMarginTop();
        pagecard.addCard("便捷采集", R.layout.convenient_collection, true);
        GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
    }
}
