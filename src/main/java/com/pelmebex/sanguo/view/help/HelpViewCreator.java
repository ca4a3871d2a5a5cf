package com.pelmebex.sanguo.view.help;

import android.os.Bundle;
import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.question.post.QuestionPostViewCreator;

public class HelpViewCreator implements IBindable{


	@Override
	public boolean isBindValid() {
		return true;
	}

	
	/**
	 * Opens the help page card and, when the message data asks for it, jumps straight to a
	 * specific page instead of the index.
	 */
	@BindToMessage(-3900)
	public void help_show(Message msg){
		final PageCard pageCards=QuestionPostViewCreator.showPageCards(R.layout.help);
		HelpView helpView = (HelpView) pageCards.getSelectedView();
		//对跳转类型作判定
		if (msg.getData() != null) {
			Bundle bl = msg.getData();
			// Type 1 looks up by view tag and type 2 by building id; types 3 to 22 pass the type
			// number itself to HelpToUrl, so adding a type in that range needs no new key. Any
			// other type leaves the current page.
			if (bl.getInt("type") == 1)
				helpView.openHelp(HelpToView.getHelpUrl(bl.getString("viewTag")));
			else if (bl.getInt("type") == 2)
				helpView.openHelp(HelpToView.HelpToBuildingUrl(bl.getInt("buildingId")));
			else if (bl.getInt("type") == 3)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 4)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 5)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 6)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 7)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 8)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 9)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 10)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 11)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 12)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 13)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 14)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 15)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 16)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 17)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 18)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 19)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 20)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 21)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == 22)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));

		}
		
	}
}
