/*
 * Shows a share screen where the player sends a text to a social network and claims gold for seven
 * share tasks, whose state lives in QuestShareHelper. Each attach runs init, which builds the
 * controller, helper and widgets and starts a timer that redraws the gold icons every 300 ms. It
 * then fetches data behind a waiting panel. Every helper callback (data, share, take gold) hides
 * the panel, reports the result and calls setData, which rebuilds the editor, share buttons and
 * icons from the helper's shared task array and result fields. Detaching cancels the timer.
 */
package com.pelmebex.sanguo.view.quest.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.Config;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class QuestShareView extends GameViewBase<IQuestShareView> 
								implements IQuestShareView {

	public QuestShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Created anew in each init; its tasks array is indexed 0 to 6 throughout, so it must hold at
	 * least seven entries.
	 */
	private QuestShareHelper _helper;
	
	private EditText txt_Edit;
	
	private ImageView img_facebook;
	private ImageView img_qq;
	private ImageView img_sina;
	private ImageView img_renren;
	private ImageView img_gold_1;
	private ImageView img_gold_2;
	private ImageView img_gold_3;
	private ImageView img_gold_4;
	private ImageView img_gold_5;
	private ImageView img_gold_6;
	private ImageView img_gold_7;
	private TextView txt_Info;
	
	/**
	 * A new Timer is made per init and cancelled on detach, so each attach/detach pair owns
	 * exactly one timer thread.
	 */
	private Timer _timer;
	
	/**
	 * Must run before _helper is used: onAttachedToWindow calls it first, so every attach rebuilds
	 * the helper, timer and listeners.
	 */
	public void init(){
		this.setController(new QuestShareViewController(this));
		_helper=new QuestShareHelper(this);
		
		_timer=new Timer();
		
		txt_Edit=(EditText)findViewById(R.id.txt_Edit);
		
		img_facebook=(ImageView)findViewById(R.id.img_facebook);
		// GONE removes a disabled network's button from layout entirely; the view still gets a
		// listener and state changes below.
		if(! Config.instance().ShareQuest_Facebook)
			img_facebook.setVisibility(View.GONE);
		
		img_qq=(ImageView)findViewById(R.id.img_qq);
		if(! Config.instance().ShareQuest_QQ)
			img_qq.setVisibility(View.GONE);
		
		img_sina=(ImageView)findViewById(R.id.img_sina);
		if(! Config.instance().ShareQuest_Sina)
			img_sina.setVisibility(View.GONE);
		
		img_renren=(ImageView)findViewById(R.id.img_renren);
		if(! Config.instance().ShareQuest_Renren)
			img_renren.setVisibility(View.GONE);
		
		img_gold_1=(ImageView)findViewById(R.id.img_gold_1);
		img_gold_2=(ImageView)findViewById(R.id.img_gold_2);
		img_gold_3=(ImageView)findViewById(R.id.img_gold_3);
		img_gold_4=(ImageView)findViewById(R.id.img_gold_4);
		img_gold_5=(ImageView)findViewById(R.id.img_gold_5);
		img_gold_6=(ImageView)findViewById(R.id.img_gold_6);
		img_gold_7=(ImageView)findViewById(R.id.img_gold_7);
		txt_Info=(TextView)findViewById(R.id.txt_Info);

		//定时动画
		_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the timer's own thread, so the ImageView updates are posted to
				// the UI thread. Starting after 100 ms and repeating every 300 ms, a completed but
				// unclaimed icon flips each tick, giving a 600 ms blink cycle.
				post(new Runnable() {
					public void run() {
						setGoldImgs();
					}
				});
			}
		}, 100, 300);
		
		//按钮事件声明
		img_facebook.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				sendClick("facebook");
			}
		});
		img_qq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The QQ button sends the type "qzone", not "qq"; the helper receives these
				// strings unchanged.
				sendClick("qzone");
			}
		});
		img_sina.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				sendClick("sina");
			}
		});
		img_renren.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				sendClick("renren");
			}
		});
		
		// One listener serves all seven icons; goldClick tells them apart by comparing the clicked
		// view's identity.
		View.OnClickListener gold_click =new View.OnClickListener() {
			public void onClick(View v) {
				goldClick(v);
			}
		};
		img_gold_1.setOnClickListener(gold_click);
		img_gold_2.setOnClickListener(gold_click);
		img_gold_3.setOnClickListener(gold_click);
		img_gold_4.setOnClickListener(gold_click);
		img_gold_5.setOnClickListener(gold_click);
		img_gold_6.setOnClickListener(gold_click);
		img_gold_7.setOnClickListener(gold_click);
	}
	
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try{
			// cancel stops further runs and purge drops the cancelled task from the queue; any
			// exception is only printed so detaching carries on.
			_timer.cancel();
			_timer.purge();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		init();
		
		// Shown here and hidden by get_data_event once the helper's callback fires.
		GameMain.getInstance().getGameStage().showWaitingPanel(0);
		_helper.getData(new Runnable() {
			public void run() {
				get_data_event();
			}
		});
	}

	
	private void get_data_event(){
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		// The cases are checked in order: a closed feature sets the info text, otherwise any
		// result other than 1 gives a failure toast; setData runs in every case so the controls
		// match the new state.
		if(! _helper.enable){
			txt_Info.setText("好友分享功能尚未开放");
		}else if(_helper.get_data_result != 1){
			ToastMgr.getInstance().showToast("获取数据失败");
		}
		setData();
	}
	
	private void send_share_event(String shareType){
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		if(_helper.send_share_result == 1)
			ToastMgr.getInstance().showToast("分享成功");
		else{
			// Only a failed Facebook share gets the longer message that also explains how to set
			// permissions again at login.
			if(shareType.equals("facebook"))
				MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限\r\n请于游戏自动登入时点击'取消'即可重新登入设定权限");
			else
				MsgDialog.getInstance().OpenMessage("分享失败，请确认已提供分享文章权限");
		}
		setData();
	}
	
	/**
	 * The auth-web callback only clears the waiting panel; the share result arrives separately
	 * through send_share_event.
	 */
	private void open_auth_web_listener(){
		GameMain.getInstance().getGameStage().hideWaitingPanel();
	}
	
	private void take_gold_event(){
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		// A positive result is read as the gold amount, e.g. 50 gives the toast "获得50金币"; zero or
		// negative counts as failure.
		if(_helper.take_gold_result > 0){
			ToastMgr.getInstance().showToast( String.format("获得%s金币", _helper.take_gold_result) );
		}else{
			ToastMgr.getInstance().showToast("领取失败,请重试");
		}
		setData();
	}
	
	
	public void sendClick(final String shareType){
		// Trimmed before the check, so input of only spaces is rejected as empty.
		final String msg=txt_Edit.getText().toString().trim();
		if(msg.equals("")){
			ToastMgr.getInstance().showToast("输入内容不可为空");
		}else{
			final MsgDialog msgDialog=MsgDialog.getInstance();
			msgDialog.setMessage("您分享的内容:\r\n"+msg);
			msgDialog.setCloseIcon(View.GONE);
			msgDialog.setCancelAble(false);
			// MsgDialog is a shared instance, so the message, icons and both buttons are
			// reconfigured on every share. Confirm closes it, shows the waiting panel and passes
			// the trimmed text and type to sendShare.
			msgDialog.setConfirm("分享").setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					msgDialog.close();
					GameMain.getInstance().getGameStage().showWaitingPanel(0);
					_helper.sendShare(msg, shareType, 
						new Runnable() {
							public void run() {
								open_auth_web_listener();
							}
						}, 
						new Runnable() {
							public void run() {
								send_share_event(shareType);
								GameMain.getInstance().getGameStage().hideWaitingPanel();
							}
						});
				}
			});
			msgDialog.setCancel("取消").setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					msgDialog.close();
				}
			});
			msgDialog.show();
		}
	}
	
	public void goldClick(View v){
		int taskId;
		// Each icon maps to the id of the task at its position; any view that is not icons 1 to 6
		// falls through to tasks[6].
		if(v == img_gold_1)
			taskId=_helper.tasks[0].id;
		else if(v == img_gold_2)
			taskId=_helper.tasks[1].id;
		else if(v == img_gold_3)
			taskId=_helper.tasks[2].id;
		else if(v == img_gold_4)
			taskId=_helper.tasks[3].id;
		else if(v == img_gold_5)
			taskId=_helper.tasks[4].id;
		else if(v == img_gold_6)
			taskId=_helper.tasks[5].id;
		else
			taskId=_helper.tasks[6].id;
		
		// Only a task that is completed and not yet received starts takeGold; the other two states
		// just show a toast.
		if( ! _helper.tasks[taskId].isComplated){
			ToastMgr.getInstance().showToast("与好友分享就能领取奖励啦");
		}else if( _helper.tasks[taskId].isReceive ){
			ToastMgr.getInstance().showToast("您已领取过该奖励");
		}else{
			GameMain.getInstance().getGameStage().showWaitingPanel(0);
			_helper.takeGold(taskId, new Runnable() {
				public void run() {
					take_gold_event();
				}
			});
		}
	}
	
	
	/**
	 * Clickable false blocks taps and the *_disable backgrounds show the state; all four buttons
	 * change together, including ones hidden by Config.
	 */
	private void setBtnsState(boolean isEnabled){;
		if(isEnabled){
			img_facebook.setClickable(true);
			img_facebook.setBackgroundResource(R.drawable.btn_share_facebook);
			
			img_qq.setClickable(true);
			img_qq.setBackgroundResource(R.drawable.btn_share_qq);
			
			img_renren.setClickable(true);
			img_renren.setBackgroundResource(R.drawable.btn_share_renren);
			
			img_sina.setClickable(true);
			img_sina.setBackgroundResource(R.drawable.btn_share_sina);
		}else{
			img_facebook.setClickable(false);
			img_facebook.setBackgroundResource(R.drawable.btn_share_facebook_disable);
			
			img_qq.setClickable(false);
			img_qq.setBackgroundResource(R.drawable.btn_share_qq_disable);
			
			img_renren.setClickable(false);
			img_renren.setBackgroundResource(R.drawable.btn_share_renren_disable);
			
			img_sina.setClickable(false);
			img_sina.setBackgroundResource(R.drawable.btn_share_sina_disable);
		}
	}
	
	
	private void setData() {
		// Only a result of exactly 0 locks the controls here, while get_data_event toasts for any
		// value other than 1.
		if( (! _helper.enable) || (_helper.get_data_result == 0) ){
			txt_Edit.setEnabled(false);
			setBtnsState(false);
		}else{
			// The seventh task being complete is taken to mean every task is done, so the editor
			// shows the all-complete text and stays locked.
			if(_helper.tasks[6].isComplated){
				//完成所有分享任务
				txt_Edit.getText().clear();
				txt_Edit.getText().append( QuestShareHelper.take_gold_all_complate_msg );
				txt_Edit.setEnabled(false);
				setBtnsState(false);
			}else{
				// Server time is in seconds, hence ×1000 for Date, while last_share_time is passed
				// straight in as milliseconds. Year, month and day are compared in the device's
				// time zone, so only one share per calendar day is allowed.
				long time =GameModel.getInstance().getModelDataRoot().getGameInfoModelData().getCurrentServerTime();
				Date now=new Date(time*1000);
				Date lastShare=new Date(_helper.last_share_time);
				if (now.getYear()!=lastShare.getYear() 
						|| now.getMonth()!=lastShare.getMonth() 
						|| now.getDate()!=lastShare.getDate()){
					//可以分享
					txt_Edit.setEnabled(false);
					for(int i=0; i< 7;i++){
						if(! _helper.tasks[i].isComplated){
							txt_Edit.getText().clear();
							txt_Edit.getText().append( QuestShareHelper.take_gold_default_msg_list[i] );
							txt_Edit.setSelection(0);
							break;
						}
					}
					setBtnsState(true);
				}else{
					//今日分享完毕
					txt_Edit.getText().clear();
					txt_Edit.getText().append( QuestShareHelper.take_gold_today_complate_msg );
					txt_Edit.setEnabled(false);
					setBtnsState(false);
				}
			}//end if(_helper.tasks[6].isComplated)
		}//end if(_helper.enable)
		// Redraws the icons at once instead of waiting up to 300 ms for the next timer tick.
		setGoldImgs();
	}
	
	
	private void setGoldImgs(){
		setGoldImg(img_gold_1, _helper.tasks[0]);
		setGoldImg(img_gold_2, _helper.tasks[1]);
		setGoldImg(img_gold_3, _helper.tasks[2]);
		setGoldImg(img_gold_4, _helper.tasks[3]);
		setGoldImg(img_gold_5, _helper.tasks[4]);
		setGoldImg(img_gold_6, _helper.tasks[5]);
		setGoldImg(img_gold_7, _helper.tasks[6]);
	}
	
	/**
	 * Chooses the normal and disabled drawables by task.id 0–5, with any other id using the
	 * seventh pair. The view's tag records which drawable is showing so the blink can toggle it.
	 */
	private void setGoldImg(ImageView img_gold, QuestShareHelper.Task task){
		int res_id;
		int res_disable_id;
		if(task.id==0){
			res_id = R.drawable.share_gold_1;
			res_disable_id = R.drawable.share_gold_1_disable;
		}else if(task.id==1){
			res_id = R.drawable.share_gold_2;
			res_disable_id = R.drawable.share_gold_2_disable;
		}else if(task.id==2){
			res_id = R.drawable.share_gold_3;
			res_disable_id = R.drawable.share_gold_3_disable;
		}else if(task.id==3){
			res_id = R.drawable.share_gold_4;
			res_disable_id = R.drawable.share_gold_4_disable;
		}else if(task.id==4){
			res_id = R.drawable.share_gold_5;
			res_disable_id = R.drawable.share_gold_5_disable;
		}else if(task.id==5){
			res_id = R.drawable.share_gold_6;
			res_disable_id = R.drawable.share_gold_6_disable;
		}else{
			res_id = R.drawable.share_gold_7;
			res_disable_id = R.drawable.share_gold_7_disable;
		}
		
		// Incomplete tasks show the normal image and received ones the disabled image; only
		// completed, unclaimed tasks alternate each call.
		if( ! task.isComplated){
			img_gold.setImageResource(res_id);
			img_gold.setTag(res_id);
		}else if( ! task.isReceive ){
			//已完成未领取：两张图交替显示，形成闪烁效果
			if(img_gold.getTag() == null)
				img_gold.setTag(res_id);
			int cur_res = (Integer)img_gold.getTag();
			if(cur_res == res_id){
				img_gold.setImageResource(res_disable_id);
				img_gold.setTag(res_disable_id);
			}else{
				img_gold.setImageResource(res_id);
				img_gold.setTag(res_id);
			}
		}else {
			img_gold.setImageResource(res_disable_id);
			img_gold.setTag(res_disable_id);
		}
	}
	
}
