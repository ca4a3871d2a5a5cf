/*
 * Drives the exam screen. When its view attaches, it binds a private processor to the exam model
 * data and to server replies, then requests the current exam state. It also installs click
 * handlers that send begin, submit and reward requests or post messages to the main thread. Each
 * request is sent with the reply code that one of the processor's handlers is bound to, and those
 * handlers refresh the view or show toasts and dialogs. Detaching clears the shared _isTeaming
 * flag and removes every binding.
 */
package com.pelmebex.sanguo.view.exam;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.exam.ExamModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamViewController extends GameViewControllerBase<IExamView> {
	private static final String TAG = ExamViewController.class.getSimpleName();
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * Holds the bindings made for _bindProcessor; unbindAll on detach undoes them so replies stop
	 * reaching a detached view.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private MsgDialog dialog = MsgDialog.getInstance();

	public ExamViewController(IExamView viewInterface) {
		super(viewInterface);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		super.onViewFirstAttachedToWindow();
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();
		// Global flag, set for as long as this view is attached and cleared in
		// onViewDetachedFromWindow.
		GameMain.getInstance()._isTeaming = true;
		// Bindings are made before the state request below, so the 14300 handler is in place
		// before the request is sent.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);

		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4300),
				14300);

		getViewInterface().setBeginButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(4301),
						14301);
			}
		});
		getViewInterface().setRadioButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The clicked button's own id selects it, since choose matches options by view id.
				getViewInterface().choose(v.getId());
			}
		});
		getViewInterface().setSubmitButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int choose = getViewInterface().getChoose();
				// getChoose returns -1 when no option is tagged, so nothing is sent until an
				// answer is picked. Otherwise the index 0 to 2 is sent with request 4305.
				if (choose == -1) {
					ToastMgr.getInstance().showToast("请选择一个答案之后再提交");

				} else {
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4305, choose),
							14305);
				}
			}
		});
		getViewInterface().setRewardButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int hasReward = GameModel.getInstance().getModelDataRoot().getExamModelData().getHasReward();
				int scoreMaxHistroy = GameModel.getInstance().getModelDataRoot().getExamModelData().getscoreMaxHistory();
				// Checked in order: a best history score of 0 is refused first, then a hasReward
				// of 0; request 4304 is sent only if both checks pass.
				if (scoreMaxHistroy == 0)
					ToastMgr.getInstance().showToast("您的历史答题最高总分是0，无法领取奖励");
				else if (hasReward == 0)
					ToastMgr.getInstance().showToast("您已领取过今日科举奖励，不可重复领取");
				else
					GameMain.getInstance().sendMsgToServer(
							ProtocolDefine.makeProtocolMsg(4304), 14304);
			}
		});
		getViewInterface().setTopButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5101));
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		GameMain.getInstance()._isTeaming = false;
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable {

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToData("emd")
		public void update_exam(ExamModelData oldValue, ExamModelData newValue, Object[] objs) {
			if (Log.enable)
				Log.e(TAG, "update_exam");
			// Model changes under the key "emd" are pushed straight into the view.
			getViewInterface().update(newValue);
		}

		@BindToMessage(14305)
		public void receiver_exam_submit_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_exam_submit_resp");
			// Reply layout: index 0 is the result code, 1 the points added, 2 the question number,
			// and 3 an isMax value that is read only on the last question.
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				int addScore = ja.optInt(1);
				int questionNum = ja.optInt(2);
				// Clears the selection tags and check marks, since -1 matches no option id.
				getViewInterface().choose(-1);
				// When the answered number equals the model's question total, isMax is posted as
				// message -5103. The toast is the same in both branches, with zero points reported
				// as a wrong answer.
				if (questionNum == GameModel.getInstance().getModelDataRoot().getExamModelData().getQuestionTotal()) {
					int isMax = ja.optInt(3);
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5103, Integer.valueOf(isMax)));
					if(addScore!=0)
						ToastMgr.getInstance().showToast(String.format("回答正确，获得%1$s分", addScore));
					else
						ToastMgr.getInstance().showToast("回答错误，获得0分");
				} else {
					if(addScore!=0)
						ToastMgr.getInstance().showToast(String.format("回答正确，获得%1$s分", addScore));
					else
						ToastMgr.getInstance().showToast("回答错误，获得0分");
				}
			} else if(result == 2 ||result == 1){
				// Result codes 1 and 2 show the same confirm-only dialog, and confirming closes it
				// and posts message -5100. Any other non-zero code does nothing.
				dialog = MsgDialog.getInstance();
				dialog.setMessage("答题时间已过，本次答题无效");
				dialog.setCancel(null);
				dialog.setConfirm("确定").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.close();
						GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-5100));
					}
				});
				dialog.showAuto();
			}
		}

		@BindToMessage(14300)
		public void receiver_exam_update_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_exam_update_resp");
			ExamModelData examModelData;
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				JSONObject jo = ja.optJSONObject(1);
				// The object at index 1 is parsed with Gson into a new ExamModelData that goes
				// straight to the view; it is not stored in the model here.
				examModelData = GameModel.getGson().fromJson(jo.toString(), ExamModelData.class);
				getViewInterface().update(examModelData);
			}
		}

		@BindToMessage(14301)
		public void receiver_exam_begin_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_exam_begin_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				// A successful begin shows the model's exam data rather than anything from the
				// reply.
				getViewInterface().update(GameModel.getInstance().getModelDataRoot().getExamModelData());
			}
		}

		@BindToMessage(14304)
		public void receiver_exam_reward_resp(Message msg) {
			if (Log.enable)
				Log.e(TAG, "receiver_exam_begin_resp");
			JSONArray ja = (JSONArray) msg.obj;
			int result = ja.optInt(0);
			if (result == 0) {
				int silver = ja.optInt(1);
				int spition = ja.optInt(2);
				int countryRanking = ja.optInt(3);
				int currentScore = ja.optInt(4);
				int scoreHistroyMax = GameModel.getInstance().getModelDataRoot().getExamModelData().getscoreMaxHistory();
				// A countryRanking of -1 selects the history-best message. Otherwise the ranking
				// message is shown, and the score is included only when the model's exam maximum
				// is 1.
				if (countryRanking!=-1) {
					if (GameModel.getInstance().getModelDataRoot().getExamModelData().getExamMax() == 1) {
						MsgDialog.getInstance().OpenMessage(String.format("您在殿试中得到%1$s分，您的国家殿试总分排名第%2$s，您总共获得%3$s银币，%4$s魂石", currentScore, countryRanking, silver, spition));
					}else{
						MsgDialog.getInstance().OpenMessage(String.format("您的国家殿试总分排名第%1$s，您总共获得%2$s银币，%3$s魂石", countryRanking, silver, spition));
					}
				}else{
					MsgDialog.getInstance().OpenMessage(String.format("你的历史最高分为%1$s，恭喜您成功领取科举会试奖励%2$s银币%3$S魂石", scoreHistroyMax, silver, spition));
				}
			}
		}
	}
}
