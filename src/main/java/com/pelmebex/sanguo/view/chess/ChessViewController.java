/*
 * Drives the chess board screen by sending chess requests to the server and reacting to the
 * replies. On each attach, the inner BindProcessor is bound to the model field cmd.csc and to five
 * reply message ids, a board request 5300 is sent, and the begin and buy buttons get listeners
 * that send 5301. On detach every binding is dropped. BindProcessor keeps two flags between
 * replies: hasPendingDel holds back board refreshes and gates the piece animation, and isBegin
 * makes the next refresh play the opening animation once.
 */
package com.pelmebex.sanguo.view.chess;

import android.os.Message;
import android.view.View;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChessViewController extends GameViewControllerBase<IChessView>
{
	private static final String TAG = ChessViewController.class.getSimpleName();
	
	private BindProcessor _bindProcessor = new BindProcessor();
	private BindManager _bindManager = new BindManager(_bindProcessor);
	private int tob;

	public ChessViewController(IChessView view)
	{
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow()
	{
		super.onViewFirstAttachedToWindow();
	}
	
	@Override
	public void onViewAttachedToWindow()
	{
		super.onViewAttachedToWindow();
		
		// Binding is repeated on every attach and undone by unbindAll in onViewDetachedFromWindow,
		// so replies are only handled while the view is in a window.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		
		// 进入
		GameModel.getInstance().getModelDataRoot().getChessTurnModelData();
		// 15300 matches the id bound by receive_chess_update_resp below, which refreshes the board
		// when the reply succeeds.
		GameMain.getInstance().sendMsgToServer(
				ProtocolDefine.makeProtocolMsg(5300),
				15300);

		getViewInterface().setBeginButtonOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				int pt = GameModel.getInstance().getModelDataRoot().getChessModelData().getPt();
				// With pt at 0 the player is told the daily game is used and the buy button is
				// shown, but the begin request 5301 below is sent in both cases.
				if (0 == pt)
				{
					ToastMgr.getInstance().showToast("每天只可进行1次棋局，可点击金币对弈，使用金币进行额外的对弈");
					Log.i("test", "" + getClass().getSimpleName() + "1------------> 剩余次数："
								+ GameModel.getInstance().getModelDataRoot().getChessModelData().getPt());
					getViewInterface().setBuyVisible();
				}
				Message msg = ProtocolDefine
						.makeProtocolMsg(5301);
				GameMain.getInstance().sendMsgToServer(msg,
						15301);
			}
		});
		
		getViewInterface().setBuyOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				final MsgDialog msgDialog = MsgDialog.getInstance();
				
				tob = GameModel.getInstance().getModelDataRoot().getChessModelData().getTob();
				// Integer division makes the price rise by 30 for every two steps of tob: tob 0 or
				// 1 costs 20, tob 2 or 3 costs 50, and tob 4 costs 80.
				int money = 20+(tob/2)*30;
				Log.i(ChessViewController.this.getClass().getSimpleName(),"消耗金币："+ money);
				int gold = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold();
				if(gold < money){
					ToastMgr.getInstance().showToast("金币不足");
					return;
				}
				msgDialog.setMessage(String.format("花费%1$s金币购买额外的游戏次数。\n（注意：所获奖励只有平时的1/10，但分数可记入排行榜）", money));
				msgDialog.setCancel("取消");
				msgDialog.setConfirm("购买").setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						msgDialog.close();
						// The extra argument 1 separates this paid begin from the plain one sent
						// by the begin button; both replies arrive as 15301.
						Message msg = ProtocolDefine
								.makeProtocolMsg(5301,1);
						GameMain.getInstance().sendMsgToServer(msg,
								15301);
					}
				});
				msgDialog.showAuto();
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
		_bindManager.unbindAll();
	}

	private class BindProcessor implements IBindable
	{

		/**
		 * Set by a turn reply whose pdel list is non-empty, and cleared by a successful begin or
		 * end reply. While it is true, board refreshes are skipped and increases of cmd.csc play
		 * the piece animation.
		 */
		boolean hasPendingDel = false;
		boolean isBegin = false;

		@Override
		public boolean isBindValid()
		{
			return true;
		}

		@BindToData("cmd.csc")
		public void update_chess_csc(int oldValue, int newValue, Object[] os)
		{
			if (Log.enable)
				Log.e(TAG, "update_chess_csc");

			// Only growth is animated: old 3 and new 5 give playAnim(2). A drop, no change, or any
			// change with no pending deletion does nothing.
			int num = newValue - oldValue;

			if (num > 0 && hasPendingDel)
			{
				getViewInterface().playAnim(num);
			}
		}

		@BindToMessage(15300)
		public void receive_chess_update_resp(Message msg)
		{
			if (Log.enable)
				Log.e(TAG, "chess_update_resp" + msg);

			JSONArray resp = (JSONArray) msg.obj;
			int rc = resp.optInt(0);
			if (rc == 0)
			{
				// A refresh is dropped while deletions are pending, so the board keeps its current
				// state until a begin or end reply clears the flag.
				if (hasPendingDel)
					return;
				getViewInterface().updateChessBoard();

				// isBegin is consumed by the first successful refresh after a begin reply, so the
				// opening animation plays once per begin.
				if (isBegin)
				{
					getViewInterface().playInitAnim();
					isBegin = false;
				}
			}
		}

		@BindToMessage(15301)
		public void receive_chess_begin_resp(Message msg)
		{
			if (Log.enable)
				Log.e(TAG, "receive_chess_begin_resp");

			JSONArray resp = (JSONArray) msg.obj;
			int rc = resp.optInt(0);
			if (rc == 0)
			{
				hasPendingDel = false;
				isBegin = true;

			}
		}

		@BindToMessage(15302)
		public void receive_chess_turn_resp(Message msg)
		{
			if (Log.enable)
				Log.e(TAG, "receive_chess_turn_resp");

			JSONArray resp = (JSONArray) msg.obj;
			int rc = resp.optInt(0);
			if (rc == 0)
			{
				// The reply must carry an object at index 1 holding a pdel array; optJSONArray
				// yields null when it is absent, and length() would then throw.
				JSONObject resp1 = resp.optJSONObject(1);
				JSONArray pdel = resp1.optJSONArray("pdel");
				if (pdel.length() == 0)
					hasPendingDel = false;
				else
					hasPendingDel = true;
			}

		}

		@BindToMessage(15303)
		public void receive_chess_end_resp(Message msg)
		{
			if (Log.enable)
				Log.e(TAG, "receive_chess_end_resp");

			JSONArray resp = (JSONArray) msg.obj;
			int rc = resp.optInt(0);
			if (rc == 0)
			{
				hasPendingDel = false;

				getViewInterface().showDialog(resp.optJSONObject(1));
				
				Log.i("devlog", resp.optJSONObject(1) + "______44444");
			}
			// Runs whatever rc was, so the buy button appears whenever the model shows no plays
			// left after an end reply.
			if(0 == GameModel.getInstance().getModelDataRoot().getChessModelData().getPt())
			{
				Log.i("test", "" + getClass().getSimpleName() + "2------------> 剩余次数："
						+ GameModel.getInstance().getModelDataRoot().getChessModelData().getPt());
				getViewInterface().setBuyVisible();
			}
		}
		
		@BindToMessage(15306)
		public void receive_chess_raward_resp(Message msg)
		{
			if (Log.enable)
				Log.e(TAG, "receive_chess_raward_resp");

			JSONArray resp = (JSONArray) msg.obj;
			int rc = resp.optInt(0);
			if (rc == 0)
			{

				getViewInterface().showDialogs(resp.optJSONObject(1));
				
				Log.i("devlog", "0______777777777777");
			}
			// rc -1, 1 and 2 show the failure, already-claimed-today and zero-history-score
			// toasts; any other nonzero code shows nothing.
			if (rc == -1)
			{
				ToastMgr.getInstance().showToast("获得数据失败");
			}
			if (rc == 1)
			{
				ToastMgr.getInstance().showToast("今日已领取");
			}
			if (rc == 2)
			{
				ToastMgr.getInstance().showToast("历史分数为0");
			}
			if(0 == GameModel.getInstance().getModelDataRoot().getChessModelData().getPt())
			{
				Log.i("test", "" + getClass().getSimpleName() + "2------------> 剩余次数："
						+ GameModel.getInstance().getModelDataRoot().getChessModelData().getPt());
				getViewInterface().setBuyVisible();
			}
		}
		

	}

}
