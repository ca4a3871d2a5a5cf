/*
 * Turns bound messages into badge tip popups. Each handler inflates its layout with no parent,
 * fills it from msg.obj, and sets it as the game stage's popup. isBindValid always returns true,
 * so the binding is never treated as invalid.
 */
package com.pelmebex.sanguo.view.badge.tips;

import android.os.Message;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.badge.Badge;
import com.pelmebex.sanguo.model.badge.BadgeRelativeModelData;

public class BadgeTipsCreator  implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}
	
	/**
	 * msg.obj must be a Badge, or the cast fails.
	 */
	@BindToMessage(-7301)
	public void onBadgeShow(Message msg){
		
		BadgeTipsView badgeTipsView  =(BadgeTipsView) GameMain.getInstance().getActivity().getLayoutInflater()
		  .inflate(R.layout.badge_tips, null);
		
		Badge badge  = (Badge) msg.obj;
		badgeTipsView.updateBagdeTips(badge);
		GameMain.getInstance().getGameStage().setPopupWindow(badgeTipsView, false);	
	}
	
	/**
	 * msg.obj must be a Badge[] of at least two elements. Either element may be null, which hides
	 * that side of the comparison.
	 */
	@BindToMessage(-7307)
	public void onBadgeCompareShow(Message msg){
		
		BadgeCompareTips badgeCompareTips =  (BadgeCompareTips) 	 GameMain.getInstance().getActivity()
				.getLayoutInflater().inflate(R.layout.badge_compare_tips,null);
		
		Badge[] badges = (Badge[])msg.obj;
		badgeCompareTips.showBadgeTips(badges[0], badges[1]);
		GameMain.getInstance().getGameStage().setPopupWindow(badgeCompareTips, false);
	}
	
	/**
	 * msg.obj must be a BadgeRelativeModelData. Its badge list must be non-null, because
	 * updateWearedBadgeList iterates it.
	 */
	@BindToMessage(-7303)
	public void onBadgesShow(Message msg){
		
		BadgeRelativeTipsView  badgeRelativeTipsView = (BadgeRelativeTipsView) GameMain.getInstance().
				getActivity().getLayoutInflater().inflate(R.layout.badge_relative_tips, null);
		
		BadgeRelativeModelData data = (BadgeRelativeModelData) msg.obj;
		badgeRelativeTipsView.updateWearedBadgeList(data);
		
		GameMain.getInstance().getGameStage().setPopupWindow(badgeRelativeTipsView, false);
	}
	
	
	/**
	 * msg.obj holds a raw badge id as an Integer, so the tip is built from raw data rather than
	 * from a Badge instance.
	 */
	@BindToMessage(-7302)
	public void onBadgeRawShow(Message msg){
		
		BadgeTipsView badgeTipsView  =(BadgeTipsView) GameMain.getInstance().getActivity().getLayoutInflater()
		  .inflate(R.layout.badge_tips, null);
		Integer rawid  = (Integer) msg.obj;
		badgeTipsView.updateBagdeRawTips(rawid);
		
		GameMain.getInstance().getGameStage().setPopupWindow(badgeTipsView, false);	
	}
}
