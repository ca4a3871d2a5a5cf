/*
 * Handles main-thread and server messages for the opening flow. Message -19 shows the logo and
 * posts -3 two seconds later, and -3 switches to the front cover, plays the login music and posts
 * -2600. Role-info reply 10202 sends the player either to name entry (-17) or onward (-50).
 * Create-role reply 10201 asks for role info again. Other handlers show dialogs for connection and
 * server-list failures, manage the waiting panel, ask about audio, open role creation and store a
 * welcome email in a per-player SQLite database. The `db` field holds only the connection opened
 * by insert_welcome_email.
 */
package com.pelmebex.sanguo.view.opening;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.lib.utils.TimingLogger;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.Service.ServiceCommon;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.view.boradcast.game.GameBoradCast;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.createrole.CreatRoleView;
import com.pelmebex.sanguo.view.createrole.CreatRoleViewController;
import com.pelmebex.sanguo.view.guide.GuideRecordUtil;
import com.pelmebex.sanguo.view.newbieGuide.NewBieGuideManager;
import com.pelmebex.sanguo.view.union.UnionLoginViewCreator;
import com.pelmebex.sanguo.view.union.UnionSet;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OpeningViewsCreator implements IBindable {
    SQLiteDatabase  db=null;
	SharedPreferences sp =PreferenceManager.getInstance();
	@Override
	public boolean isBindValid() {
		return true;
	}
	
	@SuppressWarnings("unchecked")
	private void recordLoginServerFail(){
    	ArrayList<String> arrayList = new ArrayList<String>();
		arrayList.add("1");
		
		GuideRecordUtil.recordGuideInfo(2,0,arrayList);
    }
	
	@BindToMessage(-55)
	public void onConnectFail(android.os.Message msg) {
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		MsgDialog.getInstance().OpenMessage("服务器连接失败!");
		recordLoginServerFail();
		
	}
	@BindToMessage(-60)
	public void receive_OPEN_AUDIO_DIALOG(android.os.Message msg)
	{
		showAudioMsg();
	}
	
	@BindToMessage(-56)
	public void onSocketExeption(android.os.Message msg) {
		// The close icon is hidden and the cancel button is given null, which leaves exit as the
		// dialog's only action.
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		MsgDialog dlg = MsgDialog.getInstance();
		dlg.setMessage("服务器连接已断开,请退出重新登录.");
		dlg.setConfirm("退出").setOnClickListener(new View.OnClickListener() {
    		@Override
			public void onClick(View v) {
    			GameMain.getInstance().exit();
			}
		});
		dlg.setCancel(null);
		dlg.setCloseIcon(View.GONE);
		dlg.showAuto();
	}

	
	
	
	
	@BindToMessage(-19)
	public void open_Logo(android.os.Message msg) {
		
		if(Log.enable){
			Log.e("OpeningViewsCreator", "open_Logo");
		}
		try {
			// A ParseException is printed and ignored, so the logo is still shown.
			ServiceCommon.checkPush(GameMain.getInstance().getActivity());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		View view = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.logo, null);
		GameMain.getInstance().getGameStage().switchScene(view);
		// The delayed -3 is handled by onGameStart below, which replaces the logo with the front
		// cover after 2000 ms.
		GameMain.getInstance().sendMsgToMainThread(
		        MessageFactory.creatMessage(-3),
		        1000 * 2);
	}
	/**
	 * Bound but empty, so message -53 is taken in with no effect.
	 */
	@BindToMessage(-53)
	public void show_notice(android.os.Message msg)
	{
		
	}
	
	private void _onGameStart() {
	    GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Login);
	    GameMain.getInstance().sendMsgToMainThread(
                MessageFactory.creatMessage(-2600));
	}
	
	//设置桌面快捷方式
	private void setshortCut() throws ClassNotFoundException {
		// Broadcasts a launcher install-shortcut intent named after UnionSet.GameName, with
		// "duplicate" set to false. Class.forName throws ClassNotFoundException if the activity
		// class cannot be loaded.
		Intent addIntent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		addIntent.putExtra("duplicate", false); // 设置是否在桌面添加重复的快捷方式
		Parcelable icon = Intent.ShortcutIconResource.fromContext(GameMain
				.getInstance().getActivity(), com.pelmebex.sanguo.R.drawable.icon);
		// 设置快捷方式的名称
		addIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME,
				UnionSet.GameName);
		// 设置快捷方式的图标
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		/* 当用户启动这个快捷方式时，我们的程序要做什么工作 */
		Intent myIntent = new Intent(GameMain.getInstance().getActivity(),
				Class.forName("com.pelmebex.sanguo.SanGuoActivity"));
		myIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		myIntent.setAction(Intent.ACTION_MAIN);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
		GameMain.getInstance().getActivity().sendBroadcast(addIntent);
	}

	private void showAudioMsg(){
		
		// When UnionSet.isThai is set, no dialog is shown and only a log line is written.
		if(UnionSet.isThai)
		{
			if(Log.enable)
			{
				Log.w("YIHUA", "isTablet && Efun");
			}
			
		}else{
		MsgDialog msgDialog = MsgDialog.getInstance();
		msgDialog.setMobileImage();
		msgDialog.setMessage("\t\t   \t \u662f\u5426\u5f00\u542f\u97f3\u4e50\u548c\u97f3\u6548\uff1f\n\t    \uff08\u60a8\u8fd8\u53ef\u4ee5\u5728\u6e38\u620f\u4e2d\u8fdb\u884c\u8bbe\u7f6e\uff09");
		msgDialog.setCloseIcon(View.GONE);
		// The dialog cannot be dismissed and has no close icon, so the player must press one of
		// the two buttons.
		msgDialog.setCancelAble(false);
		msgDialog.setConfirm("\u662f")
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Confirm sets music to 0.75 and effects to 1, then saves. Cancel sets both to
					// 0 and saves. Either choice is written to the saved settings before the
					// dialog closes.
					GameMain.getInstance().getAudioManager().setMusicVolume(0.75f);
					GameMain.getInstance().getAudioManager().setSoundEffectVolume(1f);
					GameMain.getInstance().getAudioManager().saveSetting();
					msgDialog.close();
				}
			});
		
		msgDialog.setCancel("\u5426")
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GameMain.getInstance().getAudioManager().setMusicVolume(0f);
					GameMain.getInstance().getAudioManager().setSoundEffectVolume(0f);
					GameMain.getInstance().getAudioManager().saveSetting();
					msgDialog.close();
					
				}
			});
		
		msgDialog.show();}
		
		// Runs in both branches, right after the dialog is shown or skipped.
		ServiceCommon.NextDayPush(GameMain.getInstance().getActivity());
		
		
		
		
	}
	@BindToMessage(-3)
	public void onGameStart(android.os.Message msg) {
		if(Log.enable){
			Log.e("OpeningViewsCreator", "onGameStart" + "_ isFirst" + GameMain.getInstance().getAudioManager().isFirstSetting());
		}
		
		View view = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.front_cover, null);
	
		GameMain.getInstance().getGameStage().switchScene(view);
		
		_onGameStart();
	}
	
	
	@BindToMessage(-52)
	public void onHideWaitingPanel(android.os.Message msg) {
	    GameMain.getInstance().getGameStage().hideWaitingPanel();

	}
	@BindToMessage(-57)
	public void onShowWaitingPanel(android.os.Message msg) {
		// arg1 is passed straight through as the waiting-panel argument.
		GameMain.getInstance().showWaitingPanel(msg.arg1);
	}
	@BindToMessage(-4)
	public void getServersFail(android.os.Message msg) {
	    GameMain.getInstance().getGameStage().hideWaitingPanel();

		int msgType = msg.arg1;
		final MsgDialog dialog = MsgDialog.getInstance();
		// arg1 equal to 2 selects the network-login message, and any other value selects the
		// server-list failure text. Confirm only closes the dialog, and cancel exits the game.
		if (msgType == 2) {			
			dialog.setMessage("数据获取异常！如果您使用的网络需要登录验证(例如一些旅馆咖啡厅的网络)，请使用浏览器登录后再重试。");
			
		}else{	
			
			String message =  "服务器列表获取失败！\n请检查网络连接并重试。";
			dialog.setMessage(message);		
		}
		dialog.setConfirm("重试")
		    .setOnClickListener(new View.OnClickListener() {
		        @Override
		        public void onClick(View v) {
		            dialog.close();
		            
		        }
		    });
		
		dialog.setCancel("退出").setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GameMain.getInstance().exit();
			}
		});
		dialog.setCloseIcon(View.GONE);
		dialog.showAuto();
	}
	
	public void test(android.os.Message msg){
	}
	
	
	@BindToMessage(10202)
	public void receive_role_info_resp(android.os.Message msg) {
		
		JSONArray ja = (JSONArray) msg.obj;
		// The first element is read as a JSONObject. An empty object means there is no role yet
		// and leads to the name-entry screen through -17. Otherwise the waiting panel opens with
		// 11900 and -50 is posted.
		JSONObject json = ja.optJSONObject(0);

		if (json.length() == 0) {
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-17));
		} else {
			GameMain.getInstance().getGameStage().showWaitingPanel(11900);
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory.creatMessage(-50));
			
			TimingLogger timingLogger = TimingLogger.get();
			Runnable runnable = new Runnable() {
			@Override
			public void run(){
				NewBieGuideManager.getIncetance().init();
			}
			};
			// NewBieGuideManager init runs on its own thread, so this handler returns without
			// waiting. The timing log line that follows marks only the thread start, not the end
			// of init.
			Thread thread = new Thread(runnable);
			thread.start();
			timingLogger.log("OpeningViewsCreator.GuideManager.getInstance().init()");
		}
	}

	@BindToMessage(-17)
	public void receive_OPENING_SHOW_ENTER_ROLE_NAME(android.os.Message msg) {
		// The popup is cleared before the scene switch.
		GameMain.getInstance().getGameStage().setPopupWindow(null, true);
		View view = GameMain.getInstance().getActivity().getLayoutInflater()
				.inflate(R.layout.enter_role_name, null);
		GameMain.getInstance().getGameStage().switchScene(view);
	}

	@BindToMessage(-16)
	public void receive_OPENING_SHOW_CREAT_ROLE(android.os.Message msg) {
		Bundle bunle = msg.getData();
		String account_id = bunle.getString("account");
		// Nothing happens when the bundle has no "account" string.
		if(account_id!=null)
		{
			View view = GameMain.getInstance().getActivity().getLayoutInflater()
			.inflate(R.layout.creat_role, null);
			CreatRoleViewController ccvc = new CreatRoleViewController(
					(CreatRoleView) view);
			((CreatRoleView) view).setController(ccvc);
			ccvc.inti(account_id);
			GameMain.getInstance().getGameStage().switchScene(view);
			// The parent LinearLayout exists only after switchScene has attached the view, which
			// is why this step comes after the switch.
			if(ClientConfig.isOver854x480())
			{
				LinearLayout linearLayout =  (LinearLayout)view.getParent();
				linearLayout.setGravity(Gravity.CENTER);
				linearLayout.setBackgroundResource(R.drawable.union_background);
			}
			GameBoradCast.pause();
		}
		
	}

	@BindToMessage(10201)
	public void receive_create_role_resp(android.os.Message msg) {
		JSONArray ja = (JSONArray) msg.obj;
		// Index 1 holds the result, and 1 means success here. Index 0 holds the nickname that is
		// passed to updateNickName.
		int retCode = ja.optInt(1);
		if (retCode == 1) {
			
			// Request 202 with the user id is answered as 10202, which receive_role_info_resp
			// above handles to move on past role creation.
			GameMain.getInstance().sendMsgToServer(
					ProtocolDefine.makeProtocolMsg(202,
							ServerInfo.loginInfo.getUserId()), 10202);
			
			Log.i("OPEN", "USNAME="+ja.optString(0));
				UnionLoginViewCreator.getInstance().updateNickName( ja.optString(0), 1);
		}
	}
	
	
	        
	
	@BindToMessage(-61)
	public void insert_welcome_email(android.os.Message msg) {
		String msgStr = msg.obj.toString();
		TimingLogger timingLogger = TimingLogger.get();
		GameInfoModelData data = GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
		Activity app = GameMain.getInstance().getActivity();
		// One database per player, named by appending "email.db" to the player id. For example, id
		// 1234 gives "1234email.db".
		String dbName = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "email.db";
		EmailDataBase helper = new EmailDataBase(app, dbName, null, 1);
		if(Log.enable){
			Log.e("createRole", "CurrentServerTime:"+data.getCurrentServerTime());
		}
		try{
			db = helper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("is_readed", 0);
			values.put("team", 0);
			// send_time and del_time both get the current server time.
			values.put("send_time", data.getCurrentServerTime());
			values.put("type", 1);
			values.put("title", "");
			values.put("sender_name", "系统");
			values.put("content", msgStr);
			values.put("battle_adress", "");
			values.put("del_time", data.getCurrentServerTime());
			db.insert("email", null, values);
		}catch(Exception e){
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		}finally{
			if(db != null) db.close();
		}
		timingLogger.log("CreatRoleViewController.insert_welcome_email(...)");
	}
}
