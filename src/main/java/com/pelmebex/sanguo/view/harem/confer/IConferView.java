/*
 * Lists confer entries and takes listeners for the show and bind buttons. It gives the controller
 * the chosen girl with her confer type and name, and whether bind was clicked; it can refresh
 * binding and request a formation update.
 */
package com.pelmebex.sanguo.view.harem.confer;

import android.view.View;
import com.pelmebex.sanguo.model.showgirl.ShowGirl;
import com.pelmebex.sanguo.view.IGameViewBase;

public interface IConferView extends IGameViewBase {
	void showConferList();
	void setOnShowClickListener(View.OnClickListener listener);
	void setOnBindClickListener(View.OnClickListener listener);
	String getConferShowgirlType();
	String getConferShowgirlName();
	ShowGirl getCurrentShowGirl();
	boolean isBindClick();
	void refreshBindState();
	void requestUpdateFormation();
}
