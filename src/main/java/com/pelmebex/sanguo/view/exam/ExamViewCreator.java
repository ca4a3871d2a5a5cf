/*
 * Opens the exam screens in response to four bound message codes. Codes -5100, -5101 and -5102
 * each rebuild a three-tab page card and select the exam, top-list or history tab. Code -5103
 * shows a result panel in a child window. Both page-card listeners read the exam's underway flag
 * from the game model, and while it is 1 they hold back a tab switch or a close until the user
 * confirms in a dialog. The confirm callback then finishes the held action. The shared dialog
 * field holds the most recent MsgDialog instance.
 */
package com.pelmebex.sanguo.view.exam;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.PageCard;
import com.pelmebex.sanguo.view.common.PanelView;

public class ExamViewCreator implements IBindable {
	public final static int EXAM_VIEW = 1;
	public final static int EXAM_TOP_VIEW = 2;
	public final static int EXAM_HISTORY_VIEW = 3;
	private static final String TAG = ExamViewCreator.class.getSimpleName();
	
	MsgDialog dialog = null;
	
	/**
	 * The message object's text must parse as an int, or parseInt throws NumberFormatException.
	 * The int goes straight to ResultView.update, where 1 picks the new-best text and any other
	 * value picks the other text.
	 */
	@BindToMessage(-5103)
	public void showResult(Message msg) {
		PanelView panelView;
		int result = Integer.parseInt(msg.obj.toString());
		// Inflating the layout runs ResultView.onFinishInflate, which finds its children and
		// attaches its controller before update is called here.
		ResultView resultView = (ResultView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.exam_result, null);
		resultView.update(result);
		
		panelView = (PanelView) GameMain.getInstance().getActivity().getLayoutInflater().inflate(R.layout.common_panel, null);
		panelView.setTitle("");
		panelView.setHelpGone();
		panelView.setContentView(resultView);
		panelView.setCloseButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
		// Only the panel's own close button clears this child window; ResultViewController clears
		// it from its buttons too.
		GameMain.getInstance().getGameStage().setChildWindow(panelView, true);
	}
	
	@BindToMessage(-5100)
	public void onCreate(Message msg) {
		showPageCard(EXAM_VIEW);
	}
	@BindToMessage(-5101)
	public void topShow(Message msg) {
		showPageCard(EXAM_TOP_VIEW);
	}
	@BindToMessage(-5102)
	public void historyShow(Message msg) {
		showPageCard(EXAM_HISTORY_VIEW);
	}
	/**
	 * The main window is cleared first, then a new page card is built on each call. The tab ids
	 * passed to addCard are the same constants that selectCard and the listeners compare against.
	 */
	private void showPageCard(int id) {
		GameMain.getInstance().getGameStage().setMainWindow(null, true);
		final PageCard pagecard = new PageCard(GameMain.getInstance().getActivity());
		pagecard.addCard("科举考试", R.layout.exam, EXAM_VIEW);
		pagecard.addCard("金榜题名", R.layout.exam_top, EXAM_TOP_VIEW);
		pagecard.addCard("状元榜", R.layout.exam_history, EXAM_HISTORY_VIEW);
		pagecard.selectCard(id);
		pagecard.setCardOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The outer id is captured here so the confirm callback can select the tab the
				// user asked for; the callback's own parameter v is a different view.
				int id = v.getId();
				int underway = GameModel.getInstance().getModelDataRoot().getExamModelData().getUnderWay();
				// Leaving the exam card while an exam is running needs confirmation
				if (pagecard.getCurrentId() == EXAM_VIEW && underway == 1 && v.getId() != EXAM_VIEW) {
					// The pending switch is aborted now. After confirmation continueSelectCard is
					// called before selectCard(id) so that the repeated selection goes through.
					pagecard.abortSelectCard();
					dialog = MsgDialog.getInstance();
					dialog.setMessage("您已开始科举考试，确定要离开吗？\n（在考试结束前可回来继续考试）");
					dialog.setCancel("取消");
					dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.close();
							pagecard.continueSelectCard();
							pagecard.selectCard(id);
						}
					});
					dialog.showAuto();
				}
			}
		});
		pagecard.setCloseButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				int underway = GameModel.getInstance().getModelDataRoot().getExamModelData().getUnderWay();
				if (pagecard.getCurrentId() == EXAM_VIEW && underway == 1) {
					
					// Close follows the same pattern: dontClose holds it, and after confirmation
					// doClose is called before closeCard.
					pagecard.dontClose();
					dialog = MsgDialog.getInstance();
					dialog.setMessage("您已开始科举考试，确定要离开吗？\n（在考试结束前可回来继续考试）");
					dialog.setCancel("取消");
					dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.close();
							pagecard.doClose();
							pagecard.closeCard();
						}
					});
					dialog.showAuto();
				}
			}
		});
		pagecard.setPageCardType(3);
		// The card is shown as the team window, not the main window that was cleared above.
		GameMain.getInstance().getGameStage().setTeamWindow(pagecard, true);
		GameMain.getInstance().getGameStage().showViewsForPageCardClose();
	}
	
	/**
	 * Always true, so the bindings on this object are never treated as stale.
	 */
	@Override
	public boolean isBindValid() {
		return true;
	}
}
