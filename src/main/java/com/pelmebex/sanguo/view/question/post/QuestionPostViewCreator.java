/*
 * Opens the four-tab customer-service window (question form, replies, guide, help) when a bound
 * message arrives, and can prefill the question text from it. showPageCards installs the tabs as a
 * child window with the question form selected. Clicking the guide tab clears both windows, and
 * showOpenNewbie then rebuilds the same tabs as the main window with the guide selected.
 */
package com.pelmebex.sanguo.view.question.post;

import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.view.common.PageCard;

/**
 * 发送问题界面
 */
public class QuestionPostViewCreator implements IBindable{

	@Override
	public boolean isBindValid() {
		return true;
	}

	/**
	 * Bound to message -2300. msg.obj must be a String or null. A non-null value is written into
	 * the question box of the selected card, which is the question form because that layout is
	 * passed to showPageCards.
	 */
	@BindToMessage(-2300)
	public void questionPostView(Message msg){
		PageCard pageCard = showPageCards(R.layout.question_post);
		String defMsg = (String)msg.obj;
		if(defMsg != null){
			EditText et = (EditText)pageCard.getSelectedView().findViewById(R.id.curstomer_etQuestionInfo);
			et.setText(defMsg);
		}
		
	}
	
	/**
	 * Card views report their layout id as their view id, so the click handler compares v.getId()
	 * against layout resource ids.
	 */
	public static PageCard showPageCards(int selectedCardId){
		PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("提问客服", R.layout.question_post);
		pagecard.addCard("客服回复", R.layout.question_list);
		pagecard.addCard("婵儿课堂", R.layout.newbie_guide);
		pagecard.addCard("帮助", R.layout.help);
		pagecard.selectCard(selectedCardId);
		pagecard.setPageCardType(1);
		
		GameMain.getInstance().getGameStage().setChildWindow(pagecard, true);
		pagecard.setCardOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int id = v.getId();

				//打开新手引导
				if (id == R.layout.newbie_guide) {
					// Both the child and main windows are cleared before showOpenNewbie installs
					// its own tabs as the main window.
					GameMain.getInstance().getGameStage().setChildWindow(null, false);
			
					GameMain.getInstance().getGameStage().setMainWindow(null, false);
					showOpenNewbie();
				}
			}
		});
		
		return pagecard;
	}

	/**
	 * Has the same four tabs as showPageCards, but uses page-card type 0, selects the guide, and
	 * sets the result as the main window instead of a child window.
	 */
	public static void showOpenNewbie(){
        PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
        pagecard.addCard("提问客服", R.layout.question_post);
        pagecard.addCard("客服回复", R.layout.question_list);
        pagecard.addCard("婵儿课堂", R.layout.newbie_guide);
        pagecard.addCard("帮助", R.layout.help);
        pagecard.selectCard(R.layout.newbie_guide);//pageCard 当前页面iD
        pagecard.setPageCardType(0);
        GameMain.getInstance().getGameStage().setMainWindow(pagecard, true);    
    }
}
