/*
 * Handles message -6400 by opening a two-tab page card with the general fate tab selected, and
 * exposes showPageCard so other code can open the same card on either tab. showPageCard builds the
 * card on the game activity, adds both tabs keyed by their layout ids, selects one, and makes the
 * card the main window. It then sets a click listener that replaces the main window with a freshly
 * inflated seven-star view.
 */
package com.pelmebex.sanguo.view.general.mingge;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.sevenStarHuntingLife.SevenStarHuntingLifeView;

public class MinggeViewCreator implements IBindable {
	@BindToMessage(-6400)
	public void onCreatRoleSuccess(Message msg) {
		showPageCard(R.layout.general_mingge);
	}

	public static void showPageCard(int param_selectLayout) {
		PageCard cardView = new PageCard(GameMain.getInstance().getActivity());
		cardView.setMarginTop();
		cardView.addCard("武将命格",R.layout.general_mingge);
		cardView.addCard("七星猎命", R.layout.sevenstar_huntinglife);
		// The argument must be one of the two layout ids passed to addCard above, since those ids
		// are the card keys.
		cardView.selectCard(param_selectLayout);
		GameMain.getInstance().getGameStage().setMainWindow(cardView, true);
		cardView.setCardOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only this id is handled; a click with any other id leaves the current main
				// window in place.
				if (arg0.getId() == R.layout.sevenstar_huntinglife) {
					SevenStarHuntingLifeView view = (SevenStarHuntingLifeView) (
							GameMain.getInstance().getActivity().getLayoutInflater()
							.inflate(R.layout.sevenstar_huntinglife, null));
					GameMain.getInstance().getGameStage().setMainWindow(view,
							true);
				}
			}
		});

	}

	@Override
	public boolean isBindValid() {
		// Returning true keeps this handler bound for as long as it is registered.
		return true;
	}
}
