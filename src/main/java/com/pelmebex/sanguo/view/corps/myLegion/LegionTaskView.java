/*
 * Shows two legion tasks in a child window and turns button presses into server requests. The
 * controller made in the constructor calls updateTask when task state arrives. updateTask looks up
 * both task ids from LegionTaskInfo in LegionTaskRawDataMgr and fills in titles, reward text and
 * progress. Each call sets every button listener again, so presses act on the latest state, while
 * the controller handles the server's replies. initView, run from onFinishInflate, must finish
 * before updateTask, because updateTask uses the fields it assigns.
 */
package com.pelmebex.sanguo.view.corps.myLegion;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.legion.LegionTaskInfo;
import com.pelmebex.sanguo.rawdata.LegionTaskRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.LegionTask;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

/**
 * The controller type parameter is ILegionTaskView, so the controller reaches this view only
 * through updateTask.
 */
public class LegionTaskView extends GameViewBase<ILegionTaskView> implements ILegionTaskView{

	
	/**
	 * title_1 and descript_1 show the task found by getDmid; title_2 and descript_2 show the one
	 * found by getFmid.
	 */
	private TextView title_1;
	private TextView title_2;
	private TextView descript_1;
	private TextView descript_2;
	/**
	 * Visible only while isIft is true; the task layout, refresh and abandon buttons are hidden
	 * then.
	 */
	private TextView completed;
	
	private Button getRewardBtn_1;
	private Button getRewardBtn_2;
	private Button corps_task_abandon;
	private Button refreshBtn;
	private View taskLayout;

	private ImageView corps_task_close;

	public LegionTaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The controller gets this view as its interface and does its binding and first request
		// when the view is attached.
		setController(new LegionTaskViewController(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	
	private void initView() {
		
		getRewardBtn_1 = (Button) findViewById(R.id.corps_task_get_reward_1);
		getRewardBtn_2 = (Button) findViewById(R.id.corps_task_get_reward_2);
		corps_task_abandon = (Button) findViewById(R.id.corps_task_abandon);
		refreshBtn = (Button) findViewById(R.id.corps_task_refresh);
		title_1 = (TextView) findViewById(R.id.corps_task_title_1);
		title_2 = (TextView) findViewById(R.id.corps_task_title_2);
		descript_1 = (TextView) findViewById(R.id.corps_task_des_1);
		descript_2 = (TextView) findViewById(R.id.corps_task_des_2);
		completed = (TextView) findViewById(R.id.corps_task_completed);
		taskLayout = (View) findViewById(R.id.corps_task_layout);
		corps_task_close = (ImageView) findViewById(R.id.corps_task_close);
		// Passing null to setChildWindow removes this window from the stage.
		corps_task_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GameMain.getInstance().getGameStage().setChildWindow(null, false);
			}
		});
	}

	@Override
	public void updateTask(LegionTaskInfo taskInfo) {
		// In the completed case only visibility changes: titles, texts and listeners keep whatever
		// an earlier call set.
		if (taskInfo.isIft() == true) {
			completed.setVisibility(View.VISIBLE);
			corps_task_abandon.setVisibility(View.GONE);
			taskLayout.setVisibility(View.GONE);
			refreshBtn.setVisibility(View.GONE);
		}else {
			completed.setVisibility(View.GONE);
			taskLayout.setVisibility(View.VISIBLE);
			refreshBtn.setVisibility(View.VISIBLE);
			// Both raw entries are fetched by id on every update, so texts follow the ids the
			// server last sent.
			LegionTask taskRaw_1 = LegionTaskRawDataMgr.getInstance().getData(taskInfo.getDmid());
			LegionTask taskRaw_2 = LegionTaskRawDataMgr.getInstance().getData(taskInfo.getFmid());
			Log.i("legion", "taskInfo="+taskInfo);
			Log.i("legion", "taskRaw_1="+taskRaw_1);
			Log.i("legion", "taskRaw_2="+taskRaw_2);
			title_1.setText(taskRaw_1.getDescript());
			// %1$s takes the reward points, and the result goes through Html.fromHtml before
			// display.
			descript_1.setText(Html.fromHtml(String.format("奖励军团功勋：%1$s", taskRaw_1.getReward_point())));
			title_2.setText(taskRaw_2.getDescript());
			final int num = taskRaw_2.getRequire_number();
			// Progress reads getFmp over require_number, e.g. 3 done of 10 required shows 3/10.
			descript_2.setText(Html.fromHtml(String.format("奖励军团功勋：%1$s(已完成进度%2$s/%3$s)", taskRaw_2.getReward_point(),
					taskInfo.getFmp(), num)));
			// Computed once per update and captured by the listener below, so the dialog shows the
			// amount from this update's task data.
			final String resourceName = getResourceName(taskRaw_1.getResource_type(),taskRaw_1.getRequire_number());
			getRewardBtn_1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// MsgDialog is a shared instance; confirming sends 1722, expecting reply
					// 11723, then dismisses it.
					final MsgDialog msg = MsgDialog.getInstance();
					msg.setMessage(String.format("您确定要捐献%s吗？", resourceName));
					msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							GameMain.getInstance().sendMsgToServer(
									ProtocolDefine.makeProtocolMsg(1722),
									11723);
							msg.dismiss();
						}
					});
					msg.show();
				}
			});
			
			if (taskInfo.isIft() || taskInfo.isIafm()) {
				getRewardBtn_2.setOnClickListener(new OnClickListener() {				
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(1727, false),
								11728);
						
					}
				});
			}else {
				getRewardBtn_2.setText("");
				getRewardBtn_2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(1727, true),
								11728);
					}
				});
			}
			// This block sets the second button's final text and listener: with isIafm true it
			// sends 1723 (reply 11724), otherwise 1727 with true (reply 11728).
			if (taskInfo.isIafm()) {
				getRewardBtn_2.setText("完成任务");
				getRewardBtn_2.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(1723),
								11724);
					}
				});
			}else {
				getRewardBtn_2.setText("接受任务");
				getRewardBtn_2.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						GameMain.getInstance().sendMsgToServer(
								ProtocolDefine.makeProtocolMsg(1727, true),
								11728);
					}
				});
				
			}
			// Abandon is offered only with isIafm true; INVISIBLE keeps its layout space, unlike
			// the GONE used in the completed branch.
			if (taskInfo.isIafm()) {
				corps_task_abandon.setVisibility(View.VISIBLE);
				corps_task_abandon.setOnClickListener(new OnClickListener() {					
					@Override
					public void onClick(View v) {
						final MsgDialog msg = MsgDialog.getInstance();
						msg.setMessage("您确定放弃当前任务吗？");
						msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(1727, false),
										11728);
								msg.close();
							}
						});
						msg.show();
					}
				});
			}else {
				corps_task_abandon.setVisibility(View.INVISIBLE);
			}
			refreshBtn.setOnClickListener(new OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Gold is checked on the client before any dialog, e.g. 9 gold shows a toast
					// and sends nothing, while 10 opens the confirmation for request 1724.
					if (10 > GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getGold()) {
						ToastMgr.getInstance().showToast("金币不足");
					} else {
						final MsgDialog msg = MsgDialog.getInstance();
						msg.setMessage("您确定花费10金币刷新一次任务列表吗？");
						msg.setConfirm("确定").setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								GameMain.getInstance().sendMsgToServer(
										ProtocolDefine.makeProtocolMsg(1724),
										11725);
								msg.dismiss();
							}
						});
						msg.show();
					}		
				}
			});
		}
	}
	
	/**
	 * The hundreds digit of recourseType picks the label and number is prefixed. For example, 305
	 * with number 20 gives type 3, so "20" plus the third label. Values below 100 give type 0 and
	 * an empty string.
	 */
	private String getResourceName(int recourseType, int number){
		String name = "";
		int type = recourseType/100;
		switch (type) {
		case 1:
			name = number+"银币";
			break;
		case 2:
			name = number+"金币";
			break;
		case 3:
			name = number+"军功";
			break;
		case 4:
			name = number+"威望";
			break;
		case 5:
			name = number+"个仕女图";
			break;
		case 6:
			name = number+"战绩值";
			break;
		case 7:
			name = number+"荣誉值";
			break;
		case 8:
			name = number+"魂石";
			break;
		case 9:
			// Type 9 ignores number and uses the last two digits instead, e.g. 912 gives "12"
			// before the label.
			name = recourseType%100 +"级战魂";
			break;
		default:
			break;
		}
		return name;
	}
	
}
