/*
 * Controller for the sign-up view. On the first attach it requests static data and player state
 * data once; on every attach it binds its handler, and on detach it unbinds. The handler refreshes
 * the view when the bound player state or inspire data changes, and turns sign-up and inspire
 * replies into toasts or view calls. A flag on the view lets one player state update also request
 * the inspire limits.
 */
package com.pelmebex.sanguo.view.battleNetTeam;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamInspireModelData;
import com.pelmebex.sanguo.model.battleNetTeam.BattleNetTeamPlayerStateModelData;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.common.ToastMgr;

import org.json.JSONArray;

public class ApplyViewController extends GameViewControllerBase<IApplyView> {

	/**
	 * 绑定处理器
	 */
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * 数据绑定器
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);

	public ApplyViewController(IApplyView view) {
		super(view);
	}

	@Override
	public void onViewFirstAttachedToWindow() {
		// These requests go out only on the first attach, not each time the view is shown again.
		super.onViewFirstAttachedToWindow();

		// 静态数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6201), 16201);
		// 玩家状态数据
		GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6202), 16202);
		
	}

	@Override
	public void onViewAttachedToWindow() {
		super.onViewAttachedToWindow();

		// 绑定数据变更
		_bindManager.bindIBindableToData(_bindProcessor);
		// 绑定消息
		_bindManager.bindIBindableToMessage(_bindProcessor);

		
	}

	@Override
	public void onViewDetachedFromWindow() {
		super.onViewDetachedFromWindow();
		// Without unbinding, data changes and replies would keep calling a detached view.
		_bindManager.unbindAll();
	}

	/**
	 * 视图控制器内部绑定数据处理
	 * 
	 */
	private class BindProcessor implements IBindable {

		/**
		 * 绑定名称为"bprsmd"的数据
		 * 
		 * @param oldVal
		 *            旧的数据
		 * @param newVal
		 *            新的数据
		 * @param objExt
		 *            补充数据
		 */
		@BindToData("bprsmd")
		public void updatePlayerStateMode(BattleNetTeamPlayerStateModelData oldVal, BattleNetTeamPlayerStateModelData newVal, Object[] objExt) {
			// Every player state change refreshes static data, process status, player state and
			// widths, in this order.
			getViewInterface().updateStaticModelData();
			getViewInterface().updateProcessSatusModelData() ;
			getViewInterface().updatePlayerStateModelData(newVal) ;
			getViewInterface().updateViewWidthData() ;
			
			if(getViewInterface().getIsDirectShowInspire())
			{
				//查询鼓舞限值
				GameMain.getInstance().sendMsgToServer(ProtocolDefine.makeProtocolMsg(6211), 16211);
				// Clearing the flag means the inspire limit query goes out only once for each
				// request to show inspire directly.
				getViewInterface().setDirectShowInspireView(false);
			}

		}
		
		
		/**
		 * 绑定名称为"bimd"鼓舞数据
		 */
		@BindToData("bimd")
		public void updatePlayerStateMode(BattleNetTeamInspireModelData oldVal, BattleNetTeamInspireModelData newVal, Object[] objExt) {
			
			getViewInterface().showInspireView(newVal) ;

		}

		/**
		 * 更新排序类型
		 * 
		 * @param msg
		 */
		@BindToMessage(-6209)
		public void receive_BATTLENETTEAM_UPDATE_ORDER_TYPE(Message msg) {
			// msg.obj must be an Integer; anything else makes the cast throw.
			int type = (Integer)msg.obj;
			getViewInterface().showOrderName(type) ;
		} 
		
		
		/**
		 * 鼓舞结果返回
		 * 
		 * @param msg
		 */
		@BindToMessage(16212)
		public void receive_inspire_resp(Message msg) {
			JSONArray args = (JSONArray) msg.obj;
			int errorCode = args.optInt(0);
			if (errorCode == 0) {
				String tip = "";
				// Index 0 is empty in both arrays, so personal type 1, 2 or 3 picks a text and a
				// value, and type 0 adds no personal part.
				String[] inspireStrArr = {"","个人攻击+%s","个人防御+%s","个人连击+%s"};
				String[] valueStrArr = {"","1%","1%","1"};
				String allvalueStrArr = "0.01%";
				
				boolean isGroupInspire = args.optBoolean(1);//是否群体鼓舞
				// Negative personal types become 0.
				int roleInspireType= args.optInt(2)>0?args.optInt(2):0;//个人鼓舞
				int teamInspireCount =  args.optInt(3);//军功鼓舞
				
				// A negative remaining count means no count is shown. For example, count -1, group
				// true and type 2 give "全体攻防+0.01%,个人防御+1%".
				if(teamInspireCount<0){
					if(isGroupInspire){
						if(roleInspireType==0)
							tip = String.format("全体攻防+%s", allvalueStrArr);
						else tip = String.format("全体攻防+%s",allvalueStrArr)+","+String.format(inspireStrArr[roleInspireType],valueStrArr[roleInspireType]);
					}else{
						tip = String.format(inspireStrArr[roleInspireType],valueStrArr[roleInspireType]);
					}
				}else{
					String gerenStr="";
					if(roleInspireType>0)
					   gerenStr = String.format(inspireStrArr[roleInspireType],valueStrArr[roleInspireType])+",";
					
					if(isGroupInspire){
						// For example, count 4, group true and type 1 give
						// "全体攻防+0.01%,个人攻击+1%,军功鼓舞剩4次".
						tip = String.format("全体攻防+%s",allvalueStrArr)+","+gerenStr+ String.format("军功鼓舞剩%s次",teamInspireCount);
					}else{
						tip = gerenStr+ String.format("军功鼓舞剩%s次",teamInspireCount);
					}
				}
				
				ToastMgr.getInstance().showToast(tip);
			} else if (errorCode == 1) {
				ToastMgr.getInstance().showToast("所有鼓舞已达顶级");;
			} else if (errorCode == 2) {
				ToastMgr.getInstance().showToast("全体鼓舞已满");;
			} else if (errorCode == 3) {
				ToastMgr.getInstance().showToast(" 鼓舞失败");;
			} else if (errorCode == -1) {
				// Error codes other than 0, 1, 2, 3 and -1 show no toast.
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		/**
		 * 报名回复
		 * 
		 * @param msg
		 */
		@BindToMessage(16208)
		public void receive_join_team_resp(Message msg) {
			JSONArray args = (JSONArray) msg.obj;
			int errorCode = args.optInt(0);
			if (errorCode == 0) {
				// Only code 0 goes to the view; codes 1, 2, 3 and 10 each get their own toast.
				getViewInterface().showApplySuccessMsg() ; //显示报名成功
			} else if (errorCode == 1) {
				ToastMgr.getInstance().showToast("10秒内只能报名一次哦");
			} else if (errorCode == 2) {
				ToastMgr.getInstance().showToast("报名名额已满，您群英排名较低，无法顶替");
			} else if (errorCode == 3) {
				ToastMgr.getInstance().showToast("您的阵上没有武将，请先布阵");
			}else if (errorCode == 10) {
				ToastMgr.getInstance().showToast("已过报名时间");
			}else {
				// Any other code, including negative ones, shows the generic message.
				ToastMgr.getInstance().showToast("非法操作");
			}
		}

		@Override
		public boolean isBindValid() {
			return true;
		}
	}
}
