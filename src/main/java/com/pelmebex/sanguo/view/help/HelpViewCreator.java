/*
 * Shows the help screen when message -3900 arrives and picks the page from the message's Bundle.
 * It opens the help layout through the shared page-card helper and takes the selected card as a
 * HelpView. The Bundle's "type" then picks one of three URL builders: a view tag for page-card
 * help, a building id for building help, or the type value itself for every other listed type.
 */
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
	 * Bound to message -3900; the method name and this annotation are what the binding looks up.
	 */
	@BindToMessage(-3900)
	public void help_show(Message msg){
		// The selected card of the shown page cards must be a HelpView, or the cast on the next
		// line throws ClassCastException.
		final PageCard pageCards=QuestionPostViewCreator.showPageCards(R.layout.help);
		HelpView helpView = (HelpView) pageCards.getSelectedView();
		//对跳转类型作判定
		if (msg.getData() != null) {
			Bundle bl = msg.getData();
			// Bundle.getInt returns 0 for a missing "type", so a page only opens if one of the
			// constants equals 0. If no constant matches, openHelp is not called and the view
			// keeps whatever page it already loaded. Page-card help is keyed by the "viewTag"
			// string and building help by "buildingId". Each later branch passes the type number
			// itself to HelpToUrl, so a new type of that kind needs only one more branch here.
			if (bl.getInt("type") == HelpToView.HELP_TYPE_PAGECARD)
				helpView.openHelp(HelpToView.getHelpUrl(bl.getString("viewTag")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_BUILDING)
				helpView.openHelp(HelpToView.HelpToBuildingUrl(bl.getInt("buildingId")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_WARPATHDIALOG)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_RAIDERS)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_NPCLEGION)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_WORLD_CITY_DIALOG)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_LOCLA_DIALOG)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_RES_LANG_DIALOG)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_RES_SILVER_DIALOG)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_SEIGE_CITY)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_MINEFIGHT)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_KINDOMFIGHT)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_KINDOMFIGHT_POWERANDINFLUENCE)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELO_TYPE_SHOWGIRL_BUY_JUNLING)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELO_TYPE_SHOWGIRL_GET_JUNGONG)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELO_TYPE_BOSS_VIEW)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_BATTLENET)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_CASTLE)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_BATTLENTETEAM)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_TYPE_RES_REAIM_DIALOG)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_ATTACK_COUNTRY)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));
			else if (bl.getInt("type") == HelpToView.HELP_RESOURCE_TYPE)
				helpView.openHelp(HelpToView.HelpToUrl(bl.getInt("type")));

		}
		
	}
}
