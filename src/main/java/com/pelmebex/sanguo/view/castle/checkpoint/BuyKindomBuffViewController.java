/*
 * Runs the buy-kingdom-buff picker. On each attach it installs OK and Cancel handlers, and OK
 * opens a confirmation in the shared MsgDialog for the checked option. Confirming compares the
 * player's gold with CastleConstant.payForKindomBuff, then looks up the buff already active for
 * the player's kingdom. With none active it sends protocol message 5813 at once; otherwise it
 * reuses the same dialog to ask again first. After a send, and on Cancel, the main window is
 * cleared with setMainWindow(null, false).
 */
package com.pelmebex.sanguo.view.castle.checkpoint;

import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

public class BuyKindomBuffViewController extends GameViewControllerBase<IBuyKindomBuffView>
{
	/**
	 * This holds the MsgDialog instance so the nested listeners can close it and prompt again with
	 * it.
	 */
	MsgDialog msgDialog = null;
	public BuyKindomBuffViewController(IBuyKindomBuffView viewInterface)
	{
		super(viewInterface);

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
		// Handlers are set on every attach, and each call replaces the button's earlier listener.
		this.getViewInterface().setOkButtonOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				final int type = BuyKindomBuffViewController.this.getViewInterface().getType();
				msgDialog = MsgDialog.getInstance();
				// The second placeholder gets type+1, so index 0 shows 1 and index 2 shows 3. The
				// %% prints a literal percent sign.
				msgDialog.setMessage(String.format("主公，%1$s效果激活后，所有本国的玩家可在雄霸三国系统中享受12小时的%2$s%%攻防加成，确定要激活吗？", CastleConstant.KB_NAMES[type], type+1));
	            msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
	                {
						msgDialog.close();
						
						// Too little gold only shows a toast, and nothing is sent.
						if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold() < CastleConstant.payForKindomBuff(type)){
							// 金币不足
							ToastMgr.getInstance().showToast("金币不足");
						}
						else{
							// 当前的群起激活buff
							final int activeKindomBuffType = GameModel.getInstance().getModelDataRoot().getCastleKindomBuffModelData()
							.getInspireKindoms()[GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()];
							// Zero in the per-kingdom array means no buff is active. Nonzero
							// entries are 1-based types, which is why KB_NAMES is indexed with -1
							// below and the sent value adds 1.
							if (activeKindomBuffType == 0){
								// 没有激活
								GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5813, new Object[]{BuyKindomBuffViewController.this.getViewInterface().getType()+1}), 15813);			        	
					        	// The main window is cleared right after the send call.
					        	GameMain.getInstance().getGameStage().setMainWindow(null,false);
							}
							else{
								// 已有激活效果
								msgDialog.setMessage(String.format("主公，当前%1$s效果还未结束，设置新的鼓舞效果将会替换现有的效果，确定重新设置吗？", CastleConstant.KB_NAMES[activeKindomBuffType-1]));
					            // The dialog that was just closed is reused: it gets a new message
					            // and confirm listener and is shown again.
					            msgDialog.setConfirm("确定").setOnClickListener(new View.OnClickListener(){
									@Override
									public void onClick(View v)
					                {
										msgDialog.close();
										// The option is read again from the view here instead of
										// using the captured type.
										GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(5813, new Object[]{BuyKindomBuffViewController.this.getViewInterface().getType()+1}), 15813);			        	
							        	GameMain.getInstance().getGameStage().setMainWindow(null,false);
					                }
					            });
					            msgDialog.setCancel("取消");
					            msgDialog.showAuto();
							}
			        	}
	                }
	            });
	            msgDialog.setCancel("取消");
	            msgDialog.showAuto();
			}
		});
		this.getViewInterface().setCancelButtonOnClickListener(new View.OnClickListener()
		{			
			@Override
			public void onClick(View v)
			{
				// Cancel clears the main window without sending anything.
				GameMain.getInstance().getGameStage().setMainWindow(null, false);
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow()
	{
		super.onViewDetachedFromWindow();
	}

	

	
}
