/*
 * Keeps a per-player SQLite mail store in step with the game model's mail list and shows that
 * store on a five-tab mail screen. When the model's mail list changes, a bound handler renders
 * each incoming mail into display text, inserts it as an unread row, trims the store to its cap
 * and redraws the current tab. Attaching the view purges expired trashed rows, loads the rows for
 * the selected tab and wires the send, save, delete and delete-all buttons; each of these edits
 * the store and then reloads the list. The team column separates received rows (0), trashed rows
 * (100) and saved rows (101). Every database helper reassigns the shared db field and closes it in
 * a finally block.
 */
package com.pelmebex.sanguo.view.email;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.common.BindManager;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.database.EmailDataBase;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.gameInfo.GameInfoModelData;
import com.pelmebex.sanguo.model.killBoss.KillBossMail;
import com.pelmebex.sanguo.model.mail.Mail;
import com.pelmebex.sanguo.model.mail.MailList;
import com.pelmebex.sanguo.model.mail.MailModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.BuildingRawDataMgr;
import com.pelmebex.sanguo.rawdata.EquipmentRawDataMgr;
import com.pelmebex.sanguo.rawdata.SeigeCityRawMgr;
import com.pelmebex.sanguo.rawdata.WarstoryMasterNameRawMgr;
import com.pelmebex.sanguo.view.GameViewControllerBase;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.battleNetTeam.Util.BattleNetTeamUtil;
import com.pelmebex.sanguo.view.chat.ChatViewController;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.crossServerTeam.CrossServerTeamUtil;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The mailTeam and mailType values chosen when the view attaches are reused by the button handlers
 * and by the model-update handler. Those handlers therefore reload the same query that first
 * filled the list.
 */
public class EmailViewController extends
		GameViewControllerBase<IEmailView> {
	
	/**
	 * Query selector for allEmail: 0 matches any type, 2 matches types 2 and 4, and any other
	 * value matches that exact type.
	 */
	int mailType = 0;
	/**
	 * Value of the team column to query: 0 for received rows, and 101 for rows moved there by
	 * update_save (tab 4).
	 */
	int mailTeam = 0;
	int pageNumber = 0;
	String NickName = null;
	private BindProcessor _bindProcessor = new BindProcessor();
	/**
	 * The same processor object is both the bind manager's target and the IBindable registered on
	 * attach, so its annotated handlers receive the data and message callbacks.
	 */
	private BindManager _bindManager = new BindManager(_bindProcessor);
	MailModelData mailData = GameModel.getInstance().getModelDataRoot().getMailModelData();
	GameInfoModelData gameInfo = GameModel.getInstance().getModelDataRoot().getGameInfoModelData();
	SharedPreferences sp = PreferenceManager.getInstance();
	/**
	 * The database file name begins with the player id, so each player has a separate store; for
	 * player id 42 it is "42email.db", at schema version 1.
	 */
	EmailDataBase emailDb = new EmailDataBase(GameMain.getInstance().getActivity(), GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId() + "email.db", null, 1);
    /**
     * Shared handle that every helper overwrites with a readable or writable database and closes
     * before returning.
     */
    SQLiteDatabase db = null;
    /**
     * Replaced with a fresh list on every allEmail call, which also returns it.
     */
    List<Mail> mailList = null;
	public EmailViewController(IEmailView emailView) {
		super(emailView);
		
	}
	public void setNickName(String rep) {
		this.NickName = rep;
	}
	@Override
	public void onViewAttachedToWindow() {
		if(Log.enable)Log.e("EmailViewController", "onViewAttachedToWindow");
		
		// Registers the processor's data and message handlers; onViewDetachedFromWindow removes
		// them through unbindAll.
		_bindManager.bindIBindableToData(_bindProcessor);
		_bindManager.bindIBindableToMessage(_bindProcessor);
		// Permanently removes team 100 rows older than fifteen days each time the screen opens.
		del_email();
		List<Mail> allemailList = null;
		List<Mail> del_allemailList;
		// Tab mapping: 0 lists every received row, 1 and 2 split type 1 rows by battle address, 3
		// lists types 2 and 4, and 4 lists saved rows of any type.
		switch (getViewInterface().getPageCardId()) {
		case 0:
			mailType = 0;
			this.mailTeam = 0;
			if(Log.enable)Log.e("email", "mailType:" + mailType);
			allemailList = allEmail(mailTeam,mailType);
			getViewInterface().showEmailList(allemailList, 0, false);
			break;
		case 1:
			mailType = 1;
			this.mailTeam = 0;
			if(Log.enable)Log.e("email", "mailType:" + mailType);
			del_allemailList = allEmail(mailTeam,mailType);
			// Tab 1 keeps type 1 rows whose battle address is empty. insert_email fills the
			// address only for sub-kinds 0, 1 and 3, so the other system mails land here.
			List<Mail> mailsWithoutBattle = new ArrayList<Mail>();
			for(int i=0;i<del_allemailList.size();i++){
				if("".equals(del_allemailList.get(i).getBattle_adress())){
					mailsWithoutBattle.add(del_allemailList.get(i));
				}
			}
			getViewInterface().showEmailList(mailsWithoutBattle, 0, true);
			break;
		case 2:
			mailType = 1;
			this.mailTeam = 0;
			List<Mail> typeOneMails = allEmail(mailTeam,mailType);
			// Tab 2 is the complement of tab 1: type 1 rows that carry a battle address.
			List<Mail> mailsWithBattle = new ArrayList<Mail>();
			for(int i=0;i<typeOneMails.size();i++){
				if(!"".equals(typeOneMails.get(i).getBattle_adress())){
					mailsWithBattle.add(typeOneMails.get(i));
				}
			}
			getViewInterface().showEmailList(mailsWithBattle, 0, true);
			break;
		case 3:
			mailType = 2;
			this.mailTeam = 0;
			if(Log.enable)Log.e("email", "mailType:" + mailType);
			List<Mail> typeTwoAndFourMails = allEmail(mailTeam,mailType);
			getViewInterface().showEmailList(typeTwoAndFourMails, 0, true);
			break;
		case 4:
			this.mailTeam = 101;
			mailType = 0;
			if(Log.enable)Log.e("email", "mailType:" + mailType);
			List<Mail> savedMails = allEmail(mailTeam,mailType);
			getViewInterface().showEmailList(savedMails, 0, true);
			break;
		default:
			break;
		}
		getViewInterface().setSendBTOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With the platform default charset (UTF-8 on Android) a common CJK character
				// takes three bytes. So 140 such characters give exactly 420 bytes and are sent,
				// while 141 give 423 and are refused with a toast.
				int mail_size = getViewInterface().getEmailWET().getBytes().length;
				if(mail_size > 420){
					ToastMgr.getInstance().showToast("邮件内容不可超过140字");
					return;
				}else{
					// Sends protocol 1404 with the recipient and the text, then waits for reply
					// 11404. mail_sendToPlayer_resp handles that reply.
					GameMain.getInstance().sendMsgToServerCheckWaiting(
							ProtocolDefine.makeProtocolMsg(1404, new Object[]{getViewInterface().getAddresseeTV(),getViewInterface().getEmailWET()}),
							11404);
				}
			}
		});
		getViewInterface().setSaveBTOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves the selected row to team 101 unless the saved-mail cap is hit, then
				// reloads the current tab. filterByCard re-applies the battle-address split on
				// tabs 1 and 2.
				update_save(getViewInterface().getSelectEmailId());
				List<Mail> allemailList = filterByCard(allEmail(mailTeam,mailType));
				getViewInterface().showEmailList(allemailList, 0, true);
				// When the current team and type have no rows left, the detail pane is cleared so
				// it does not keep showing the saved mail.
				if(EmailViewController.this.pageCount(mailTeam,mailType) == 0){
					getViewInterface().clean_EmailInfo();
				}
			}
		});
		getViewInterface().setDelBTOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shared dialog only arms the delete; the row is removed when the user presses
				// confirm.
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您确定要删除本邮件吗，删除邮件将无法找回.");
				dialog.setConfirm("").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The single-row delete removes the row from the table at once (cardId -1)
						// instead of moving it to team 100. Tabs 1 and 2 then rebuild their
						// battle-address split inline, and the other tabs reload unfiltered.
						if(getViewInterface().getPageCardId() == 1){
							EmailViewController.this.del_delPageCard(getViewInterface().getSelectEmailId(),false,-1);
							List<Mail> del_allemailList = allEmail(mailTeam,mailType);
							List<Mail> mailsWithoutBattle = new ArrayList<Mail>();
							for(int i=0;i<del_allemailList.size();i++){
								if("".equals(del_allemailList.get(i).getBattle_adress())){
									mailsWithoutBattle.add(del_allemailList.get(i));
								}
							}
							getViewInterface().showEmailList(mailsWithoutBattle, 0, true);
						}else if(getViewInterface().getPageCardId() == 2){
							EmailViewController.this.del_delPageCard(getViewInterface().getSelectEmailId(),false,-1);
							List<Mail> typeOneMails = allEmail(mailTeam,mailType);
							List<Mail> mailsWithBattle = new ArrayList<Mail>();
							for(int i=0;i<typeOneMails.size();i++){
								if(!"".equals(typeOneMails.get(i).getBattle_adress())){
									mailsWithBattle.add(typeOneMails.get(i));
								}
							}
							getViewInterface().showEmailList(mailsWithBattle, 0, true);
						}
						else{
							EmailViewController.this.del_delPageCard(getViewInterface().getSelectEmailId(),false,-1);
							List<Mail> allemailList = allEmail(mailTeam,mailType);
							if(Log.enable)Log.i("email_list","mailTeam="+mailTeam+"  mailType"+mailType);
							getViewInterface().showEmailList(allemailList, 0, true);
							
						}
						// This count runs after the deletion, once the user has confirmed, and
						// counts the mail that the tab lists.
						if(getViewInterface().getEmailNum() == 0){
							getViewInterface().clean_EmailInfo();
						}
						dialog.close();
					}
				});
				dialog.showAuto();
			}
		});
		getViewInterface().setAllDelBTOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final MsgDialog dialog = MsgDialog.getInstance();
				dialog.setMessage("您确定要删除所有邮件吗，删除邮件后将无法找回.");
				dialog.setConfirm("").setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// If the view lists no mail, nothing is deleted and the dialog is not
						// closed by this handler.
						if(getViewInterface().getEmailNum() != 0){
							// The tab id becomes cardId, and del_delPageCard picks the matching
							// bulk DELETE for it.
							if(getViewInterface().getPageCardId() == 0){
								EmailViewController.this.del_delPageCard(0,true,0);
							}else if(getViewInterface().getPageCardId() == 1){
								EmailViewController.this.del_delPageCard(0,true,1);
							}else if(getViewInterface().getPageCardId() == 2){
								EmailViewController.this.del_delPageCard(0,true,2);
							}else if(getViewInterface().getPageCardId() == 3){
								EmailViewController.this.del_delPageCard(0,true,3);
							}else if(getViewInterface().getPageCardId() == 4){
								EmailViewController.this.del_delPageCard(0,true,4);
							}
							List<Mail> allemailList = filterByCard(allEmail(mailTeam,mailType));
							getViewInterface().showEmailList(allemailList, 0, true);
							dialog.close();
						}
					}
				});
				dialog.showAuto();
			}
		});
	}

	@Override
	public void onViewDetachedFromWindow() {
		// Drops every binding made on attach, so model updates stop reaching this controller once
		// the view is gone.
		_bindManager.unbindAll();
	}

	/**
	 * Returns the list as is for tabs other than 1 and 2. For tab 1 it keeps mails whose battle
	 * address equals ""; for tab 2 it keeps the rest. Example on tab 2 with addresses "", "x", "":
	 * only the "x" mail is kept.
	 */
	private List<Mail> filterByCard(List<Mail> list) {
		int card = getViewInterface().getPageCardId();
		if (card != 1 && card != 2) {
			return list;
		}
		List<Mail> result = new ArrayList<Mail>();
		for (Mail m : list) {
			if ("".equals(m.getBattle_adress()) == (card == 1)) {
				result.add(m);
			}
		}
		return result;
	}
	
	private class BindProcessor implements IBindable {
		@Override
		public boolean isBindValid() {
			// Always true, so the bindings stay live until unbindAll is called.
			return true;
		}
		@BindToMessage(-1102)
		public void onCreatRoleSuccess(Message message) {
			Message msg = (Message)message;
			if(msg.getData().getString("name")!=null){
				getViewInterface().setRep(msg.getData().getString("name"));
			}
		}
		@BindToData("ma.cn")
        public void update_mail_mailNum(int newValue,int result,Object[] pathProbe){
			if(Log.enable)Log.e("mail", "update_mail_mailNum");
		}
		@BindToData("ma.ml")
		public void update_mail_mailList(MailList newValue,MailList result,Object[] pathProbe){
			insert_email();
			del_over100();
			List<Mail> allemailList = filterByCard(allEmail(mailTeam,mailType));
			getViewInterface().showEmailList(allemailList, 0, true);
			
			if(Log.enable)Log.e("mail", "update_mail_mailList");
		}
		@BindToMessage(11404)
		public void mail_sendToPlayer_resp(Message message){
			
			Message msg = (Message)message;
			JSONArray ja = (JSONArray)msg.obj;
			int result = ja.optInt(0);
			switch (result) {
			case 0:
				getViewInterface().setRep("");
				break;

			default:
				break;
			}
			
		}
	}
	

	/**
	 * Builds one query from team and type and sorts it by is_readed ascending, so unread rows (0)
	 * come first, then newest send_time first. On a database error it shows a toast and returns
	 * whatever rows were read before the failure.
	 */
	public List<Mail> allEmail(int team,int type){
		Cursor cursor = null;
		mailList = new ArrayList<Mail>();
		if(Log.enable)Log.e("email", "team-:" + team +"type-:"+type);
		try{
			String sql = null;
				if(type == 0){
					sql = "select * from email where team = "+ team + " order by is_readed , send_time desc";
				}else if(type == 2){
					sql = "select * from email where type in(2,4) and team = " + team + " order by is_readed ,send_time desc";
				}else{
					sql = "select * from email where type = "+ type + " and team = "+ team + " order by is_readed ,send_time desc";
				}
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			// The columns are read by position from select *, so this depends on the table's
			// column order: 0 id, 1 read flag, 2 team, 3 send time, 4 type, 5 title, 6 sender, 7
			// content, 8 battle address.
			while(cursor.moveToNext()){
				Mail mail = new Mail();
				mail.setId(cursor.getInt(0));
				mail.setContent(cursor.getString(7));
				mail.setSenderName(cursor.getString(6));
				mail.setSendTime(cursor.getLong(3));
				mail.setTeam((byte)cursor.getInt(2));
				mail.setType((byte) cursor.getInt(4));
				mail.setTitle(cursor.getString(5));
				mail.setBattle_adress(cursor.getString(8));
				boolean is_readed;
				// Only the value 1 marks a row as read; 0 or any other value leaves it unread.
				if(cursor.getInt(1)==1){
					is_readed = true;
				}else{
					is_readed = false;
				}
				mail.setReaded(is_readed);
				mailList.add(mail);
			}
		}catch(Exception e){
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		}finally{
			if(cursor != null){
				try{
					cursor.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			db.close();
		}
		return mailList;
	}
	/**
	 * Same purge as del_email but with a one-day expiry. It has no catch, so a database error
	 * propagates after the cursor and db are closed.
	 */
	public void delete(){
		Cursor cursor = null;
		try{
			String sql = "select _id,del_time from email where team = 100";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				// A row is removed once server time passes its del_time plus 86,400 seconds; with
				// del_time 1,000,000 it goes after 1,086,400.
				if(gameInfo.getCurrentServerTime() > cursor.getLong(1) + 24*60*60){
					db = emailDb.getWritableDatabase();
					String deleteSql = "delete from email where _id = " + cursor.getInt(0);
					db.execSQL(deleteSql);
				}
			}
		}finally{
			if(cursor != null){
				try{
					cursor.close();
				}catch(Exception e){
					e.printStackTrace();
				}
		}
			db.close();
		}
	}
	
	/**
	 * Caps received plus saved rows (teams 0 and 101) at 99 by deleting the oldest rows by
	 * send_time. cur_num is only logged.
	 */
	public void del_over100(){
		Cursor cursor = null;
  		int cur_num = mailData.getCurrentPageMailList().size();
		try{
			String sql = "select is_readed from email where team in(0,101)";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			if(Log.enable)Log.e("email_check","邮件总数（除删除以外）count:"+cursor.getCount());
			if(Log.enable)Log.i("email_check","当前页邮件列表数目del_over100()方法执行中cur_num="+cur_num);
			// With 105 rows the limit is 6, so the six oldest go and 99 remain. With exactly 99
			// the limit is 0: nothing is deleted and neither message is sent.
			if(cursor.getCount() >= 99 ){
				if(Log.enable)Log.i("email_check","删除语句执行前");
				// The cursor's count was taken before this DELETE, so the later getCount calls
				// still give the pre-delete number used for the messages.
				String del_sql = "delete from email where _id in(select _id from email where team = 0 or team = 101  order by send_time limit "+(cursor.getCount()-99)+" )";
				db.execSQL(del_sql);
				if(cursor.getCount()-99>0){
					// Two -204 messages go to the main thread: one carries 5 and the total row
					// count, the other 0 and the negated number of removed rows.
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-204, 5, cursor.getCount()));
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-204, 0, -(cursor.getCount()-99)));
				}
				if(Log.enable)Log.i("email_check","删除语句执行后删掉了"+(cursor.getCount()-99));
			}
		}catch(Exception e){
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		}finally{
			if(cursor != null){
				try{
					cursor.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			db.close();
		}
	}
	/**
	 * Permanently deletes trashed rows (team 100) whose del_time is more than 15*24*60*60 =
	 * 1,296,000 seconds before the current server time. Each expired row is deleted by its _id
	 * while the cursor is still open.
	 */
	public void del_email() {
		Cursor cursor = null;
		try {
			String sql = "select _id ,del_time from email where team = 100";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				if (gameInfo.getCurrentServerTime() > cursor.getLong(1) + 15 * 24 * 60 * 60) {
					db = emailDb.getWritableDatabase();
					String deleteSql = "delete from email where _id = "
							+ cursor.getInt(0);
					db.execSQL(deleteSql);
				}
			}
		} catch (Exception e) {
			ToastMgr.getInstance().showToast("数据库异常");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			db.close();
		}
	}
	/**
	 * Callers pass cardId -1 to delete the single row email_id, or is_SelectCard true with a tab
	 * id 0 to 4 to clear that tab's rows. Unlike update_del, rows are removed outright rather than
	 * moved to team 100.
	 */
	public void del_delPageCard(int email_id,boolean is_SelectCard,int cardId){
		try{
			String sql = null;
			db = emailDb.getWritableDatabase();
			if(cardId < 0){
				sql = "delete from email where _id = " + email_id;
			}else if(cardId == 0 && is_SelectCard == true){
				sql = "delete from email where team = 0";
			}else if(cardId == 1 && is_SelectCard == true){
				// Mirrors the tab 1 and 2 split: type 1 with an empty or non-empty battle address.
				// These two deletes are limited to the inbox (team 0).
				sql = "delete from email where _id in(select _id from email where type = 1 and team = 0 and battle_adress = \"\")";
			}else if(cardId == 2 && is_SelectCard == true){
				sql = "delete from email where _id in(select _id from email where type = 1 and team = 0 and battle_adress <> \"\")";
			}else if (cardId == 3 && is_SelectCard == true){
				// Tab 3's bulk delete matches the same type set (2 and 4) that allEmail uses for
				// mailType 2.
				sql = "delete from email where type in(2,4) and team = 0";
			}else if(cardId == 4 && is_SelectCard == true){
				sql = "delete from email where team = 101";
			}
			db.execSQL(sql);
		}finally{
			db.close();
		}
	}
	/**
	 * Returns true when any row with this id has is_readed 0, and false when the id matches no
	 * row.
	 */
	public boolean isReadById(int email_Id){
	    Cursor cursor = null;
		boolean isRead = false;
		try{
			String sql = "select is_readed from email where _id = "+ email_Id;
			db = emailDb.getWritableDatabase();
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				if(cursor.getInt(0) == 0){
					isRead = true;
				}
			}
		}finally{
			if(cursor != null){
				try{
					cursor.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			db.close();
		}
		return isRead;
	}
	/**
	 * Stamps del_time with the current server time and moves rows to team 100, where del_email
	 * purges them later. An id of 0 or more moves one row; -1 or -2 moves every team 0 row; below
	 * -2 it only closes db.
	 */
	public void update_del(int email_id){
		if(email_id < -2){
			db.close();
		}else{
			try{
				String sql = null;
				if(email_id >= 0){
					sql = "update email set del_time = " + gameInfo.getCurrentServerTime() +" ,team = "+ 100 +" where _id = " + email_id;
				}else{
					sql = "update email set del_time = " + gameInfo.getCurrentServerTime() +" ,team = "+ 100 +" where team = " + 0;
				}
				db = emailDb.getWritableDatabase();
				db.execSQL(sql);
			}finally{
				db.close();
			}
		}
	}
	/**
	 * Moves one row to the saved team 101 unless more than 100 rows are already saved. Because the
	 * test is > 100, a save still goes through at exactly 100.
	 */
	public void update_save(int email_id){
		Cursor cursor = null;
		try{
			String checkSql = "select _id from email where team = 101";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(checkSql, null);
			if(cursor.getCount() > 100){
				ToastMgr.getInstance().showToast("保存数量超过100封了");
			}else{
				String sql = "update email set team = 101 where _id = " + email_id;
				db = emailDb.getWritableDatabase();
				db.execSQL(sql);
			}
		}finally{
			if(cursor != null){
				try{
					cursor.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			db.close();
		}
	}
	/**
	 * Counts rows in the saved team 101.
	 */
	public int get_saveNum(){
		Cursor cursor = null;
		int saveNum = 0;
		try{
			String checkSql = "select _id from email where team = 101";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(checkSql, null);
			saveNum = cursor.getCount();
		}finally{
			if(cursor!=null){
				try{
					cursor.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			db.close();
		}
		return saveNum;
	}
	/**
	 * Returns the largest _id for this team and type. An empty match gives a NULL max, which
	 * getInt reads as 0.
	 */
	public int selectMinId(int team,int type){
		Cursor cursor = null;
		int email_id = 0;
		try{
			String sql = "select max(_id) from email where team =" + team +" and type = " + type + ";";
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			while(cursor.moveToNext()){
				email_id = cursor.getInt(0);
			}
		}finally{
			if(cursor != null){
				try{
					cursor.close();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			db.close();
		}
		return email_id;
	}
	/**
	 * Counts rows for team and type. Type 0 counts every type, and any other value matches that
	 * exact type.
	 */
	public int pageCount(int team, int type) {
		Cursor cursor = null;
		int counts = 0;
		try {
			String sql = null;
				if(type == 0){
					sql = "select _id from email where team = " + team;
				}else{
					sql = "select _id from email where type = " + type +" and team = "+team;
				}	
			db = emailDb.getReadableDatabase();
			cursor = db.rawQuery(sql, null);
			counts = cursor.getCount();
		} finally {
			if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			db.close();
		}
		return counts;
	}

	/**
	 * Four mails per page, with a minimum of one page: 0 rows give 1, 8 give 2, and 9 give 8/4 + 1
	 * = 3.
	 */
	public int getPageNumber(int teamType, int getmailType) {
		int count = pageCount(teamType, getmailType);
		int pageNumber = 0;
		if (count == 0) {
			pageNumber = 1;
		} else {
			if (count % 4 == 0) {
				pageNumber = count / 4;
			} else {
				pageNumber = count / 4 + 1;
			}
		}
		return pageNumber;
	}

	/**
	 * Turns each mail of the model's current page into display text and inserts it as a new row;
	 * for system mail the text comes from a per-kind template.
	 */
	public void insert_email() {
		try {
			db = emailDb.getWritableDatabase();
			ArrayList<Mail> mailList = mailData.getCurrentPageMailList();
			if (Log.enable)Log.e("email", "email not read num "+ mailData.getCurrentTypeMailNum());
			if (mailList.size() > 0 && mailList != null) {
				// Walks the list from its last element to its first, so the first mail in the list
				// is inserted last.
				for (int i = mailList.size() - 1; i >= 0; i--) {
					String mail_content = "";
					String battle_url = "";
					String is_system;
					Mail mail = mailList.get(i);
					// Type 1 is system mail. Its sender is stored as the system label, and
					// mail.getTeam() selects the sub-kind whose template builds the text.
					if (mail.getType() == 1) {
						is_system = "系统";
						int build_id = mail.getBuilding_id();
						if (Log.enable)Log.e("mail", "getBuilding_id:"+ mail.getBuilding_id() + "mail.isIs_atk_player() :"+ mail.isIs_atk_player());
						switch (mail.getTeam()) {
						case 0:
							if (mail.isIs_atk_player()) {
								if (mail.isIs_atk_win()) {
									// A building id of -1 selects the template without a destroyed
									// building; any other id is looked up in BuildingRawDataMgr
									// for the building's name.
									if (build_id == -1) {
										mail_content = String.format(
												"您攻打了%1$s的主城，取得了胜利，并获得了%2$s威望",
												"<a href=\"#\">"
														+ mail.getPlayer_nick_name()
														+ "</a>",
												mail.getGain());
									} else {
										String build_name = BuildingRawDataMgr.getInstance().getData(build_id).getName();
										mail_content = String.format("您攻打了%1$s的主城，取得了胜利，并摧毁了对方的%2$s,并获得了%3$s威望",
														"<a href=\"#\">"
																+ mail.getPlayer_nick_name()
																+ "</a>",
														build_name,
														mail.getGain());
									}
								} else {
									mail_content = String.format(
											"您攻打了%1$s的主城，遗憾的失败了，获得了%2$s威望",
											"<a href=\"#\">"
													+ mail.getPlayer_nick_name()
													+ "</a>", mail.getGain());
								}
							} else {
								if (mail.isIs_atk_win()) {
									if (build_id == -1) {
										mail_content = String
												.format("%1$s攻打了您的主城，%2$s胜利了。获得了 %3$s威望",
														"<a href=\"#\">"
																+ mail.getPlayer_nick_name()
																+ "</a>",
														"<a  href=\"#\">"
																+ mail.getPlayer_nick_name()
																+ "</a>",
														mail.getGain());
									} else {
										String build_name = BuildingRawDataMgr.getInstance().getData(build_id).getName();
										mail_content = String.format("%1$s攻打了您的主城，胜利了，并摧毁了您的%2$s。%3$s获得了%4$s威望",
														"<a href=\"#\">"
																+ mail.getPlayer_nick_name()
																+ "</a>",
														build_name,
														"<a href=\"#\">"
																+ mail.getPlayer_nick_name()
																+ "</a>",
														mail.getGain());
									}
								} else {
									mail_content = String
											.format("%1$s攻打了您的主城，失败了，%2$s获得了%3$s威望",
													"<a href=\"#\">"
															+ mail.getPlayer_nick_name()
															+ "</a>",
													"<a href=\"#\">"
															+ mail.getPlayer_nick_name()
															+ "</a>",
													mail.getGain());
								}
							}
							// Only sub-kinds 0, 1 and 3 store a battle address, which is what
							// places them on tab 2 instead of tab 1.
							battle_url = mail.getBattle_adress();
							break;
						case 1:
							// Rush types 0 and 1 are rendered by rush_type_result; any other value
							// leaves the content empty.
							switch (mail.getRush_type()) {
							case 0:
								mail_content = rush_type_result(0, mail);
								break;
							case 1:
								mail_content = rush_type_result(1, mail);
								break;
							default:
								break;
							}
							battle_url = mail.getBattle_adress();
							break;
						case 2:
							// The equipment id is resolved through EquipmentRawDataMgr for the
							// item name that appears in the expiry notice.
							String equipmentName = EquipmentRawDataMgr.getInstance().getData(
									mail.getEqument_id()).getName();
							mail_content = String.format(
									"您有贵重的物品%s未领取，2天之后将过期而被系统回收，请及时到仓库中去领取",
									equipmentName);
							break;
						case 3:
							String player_ip_name;
							// Four legion-battle templates, chosen by whether this side attacked
							// and whether the attack won. All four resolve the defended city's
							// name from SeigeCityRawMgr.
							if (mail.getIsAtkLegion()) {
								if (mail.getIsAtkLegionWin()) {
									player_ip_name = SeigeCityRawMgr
											.getInstance()
											.getSeigeCityRaw(
													mail.getDefendCity())
											.getName();
									mail_content = String
											.format("您的军团战胜了%1$s军团，夺得了%2$s城，您在本次战斗中浴血奋战获得了%3$s军团贡献。",
													mail.getLegionName(),
													player_ip_name,
													mail.getGetReward());
								} else {
									player_ip_name = SeigeCityRawMgr
											.getInstance()
											.getSeigeCityRaw(
													mail.getDefendCity())
											.getName();
									mail_content = String
											.format("您的军团对战%1$s军团，遗憾的战败了，未能夺得%2$s城，您在本次战斗中浴血奋战获得了%3$s军团贡献。",
													mail.getLegionName(),
													player_ip_name,
													mail.getGetReward());
								}
							} else {
								if (mail.getIsAtkLegionWin()) {
									player_ip_name = SeigeCityRawMgr
											.getInstance()
											.getSeigeCityRaw(
													mail.getDefendCity())
											.getName();
									mail_content = String
											.format("您的军团成功的抵御了%1$s军团的侵犯，守住了%2$s城，您在本次战斗中浴血奋战获得了%3$s军团贡献。",
													mail.getLegionName(),
													player_ip_name,
													mail.getGetReward());
								} else {
									player_ip_name = SeigeCityRawMgr
											.getInstance()
											.getSeigeCityRaw(
													mail.getDefendCity())
											.getName();
									mail_content = String
											.format("您的军团被%1$s军团打败，未能守住%2$s城，您在本次战斗中浴血奋战获得了%3$s军团贡献。",
													mail.getLegionName(),
													player_ip_name,
													mail.getGetReward());
								}
							}
							battle_url = mail.getBattle_adress();
							break;
						case 4:
							// A zero gift selects the shorter template. Both templates use
							// explicit positions %3$s and %4$s, so they show the gold amount and
							// the gift, while the channel and money arguments fill positions 1 and
							// 2.
							if (mail.getCharge_gold_gift() == 0) {
								mail_content =
									String.format("充值成功！您充值获得%3$s金币。感谢您使用充值功能，祝您游戏愉快。",
											mail.getChargeChannel(), mail.getCharge_money(),
											mail.getCharge_gold());
							} else {
								mail_content =
									String.format("充值成功！您充值获得%3$s金币，游戏特别赠送您%4$s金币。感谢您使用充值功能，祝您游戏愉快。",
											mail.getChargeChannel(), mail.getCharge_money(),
											mail.getCharge_gold(), mail.getCharge_gold_gift());
							}
							break;
						case 5:
							// An empty loser name selects the walkover template; otherwise the
							// loser's kingdom name and nickname are included.
							if("".equals(mail.getKindomFightSingleBattleFailName())){
								mail_content = String.format("%1$s年夏季，您在三国争霸战的单挑中不战而胜，获得%2$s威望！", 
										Common.getGameYear(mail.getKindomFightBattleTime()),
										mail.getKindomFightSingleBattleWinRewardWeiWang());
							}else{
								mail_content = String.format("%1$s年夏季，您在三国争霸战的单挑中战胜了%2$s国的%3$s，获得%4$s威望！", 
										Common.getGameYear(mail.getKindomFightBattleTime()),
										KindomDefine.getName(mail.getKindomFightSingleBattleFailKindomId()),
										mail.getKindomFightSingleBattleFailName(),
										mail.getKindomFightSingleBattleWinRewardWeiWang());
							}
							break;
						case 6:
							mail_content = String.format("很不幸，您被挤出%1$s年的三国争霸战参战名单，请再接再厉。",
									Common.getGameYear(mail.getKindomFightBattleTime()));
							break;
						case 7:
							mail_content = String.format("%1$s年夏季，您在三国争霸战第%2$s场战斗中助威的%3$s国获得了胜利，您获得%4$s银币的奖励！",
									Common.getGameYear(mail.getKindomFightBattleTime()),
									mail.getKindomFightBattleNum(),
									KindomDefine.getName(mail.getKindomFightWinKindomId()),
									mail.getKindomFightCheerReward());
							break;
						case 10:
							mail_content = mail.getContent();
							break;
						case 11:
							// rush_type indexes a two-entry array and reclaim_type a 25-entry
							// array, so they must be in 0–1 and 0–24.
							String farmlandOrMine[] = new String[] { "农田", "农田" };
							String farmReclaim[] = new String[] { "", "武将", "装备", "银币", "金币", "军功", "军令", "威望",
									"魂石", "级战魂", "秀女", "个仕女图", "荣誉值", "战绩值", "蓝命魂", "紫命魂", "兽羽",
									"珠贝", "森木", "美玉", "赤铜", "神武点", "徽章", "徽章碎片", "银币" };
							int rush_type = mail.getRush_type();
							int reclaim_type = mail.getReclaim_type();
							int gain = mail.getGain();
							mail_content = String.format("您已迁徙城池或者放弃占领，%1$s的采集状态已结束，共获得%2$s%3$s", farmlandOrMine[rush_type],
									gain, farmReclaim[reclaim_type]);
							break;
						case 13:
							Object[] params13 = mail.getBattleNetEmailParamters();
							// Parameters: [0] win flag as text, [1] event name, [2] stage id, [3]
							// reward count, [4] level. A level of 0 appends the soul-stone phrase;
							// any other level appends the leveled war-soul phrase.
							if (Boolean.valueOf(params13[0].toString())) {
								mail_content = String.format("在%1$s的%2$s中，您取得了胜利", params13[1], BattleNetConstant.getStateName2((Integer) params13[2]));
								if(Integer.parseInt(params13[4].toString()) == 0)
									mail_content += String.format("，获得了魂石*%1$s", params13[3]);
								else
									mail_content += String.format("，获得了%1$s级战魂*%2$s", params13[4], params13[3]);
							} else {
								mail_content = String.format("在%1$s的%2$s中，您不幸战败", params13[1], BattleNetConstant.getStateName2((Integer) params13[2]));
								if(Integer.parseInt(params13[4].toString()) == 0)
									mail_content += String.format("，获得了魂石*%1$s", params13[3]);
								else
									mail_content += String.format("，获得了%1$s级战魂*%2$s", params13[4], params13[3]);
							}
							break;
						case 14:
							Object[] params14 = mail.getBattleNetEmailParamters();
							// Parameters: [0] event name, [1] stage id for getStateName2, [2] the
							// player flowers were given to, [3] the gold earned.
							mail_content = String.format("在%1$s的%2$s中，您献花的%3$s赢得了胜利，您献花获得%4$s金币。", params14[0], BattleNetConstant.getStateName2((Integer) params14[1]), params14[2], params14[3]);
							break;
						case 15:
							Object[] params15 = mail.getChessParams();
							// The chess parameters are parsed from their string forms: [0] time,
							// [1] ranking, [2] silver, [3] gems.
							long time15 = Long.parseLong(params15[0].toString());
							int ranking = Integer.parseInt(params15[1].toString());
							int silver =  Integer.parseInt(params15[2].toString());
							int gem =  Integer.parseInt(params15[3].toString());
							mail_content = String.format("恭喜您在%1$s年的江山棋局年榜上取得第%2$s名，获得%3$s银币、%4$s魂石的奖励，请再接再厉",
									Common.getGameYear(time15), ranking, silver ,gem);
							break;
						case 16:
							Object[] params16 = mail.getChessParams();
							long time16 = Long.parseLong(params16[0].toString());
							// the ranking field is parsed but not shown in this mail
							Integer.parseInt(params16[1].toString());
							int silver16 =  Integer.parseInt(params16[2].toString());
							int gem16 =  Integer.parseInt(params16[3].toString());
							mail_content = String.format("系统为您自动发放%1$s年殿试奖励，奖励内容为：%2$s银币、%3$s魂石",
									Common.getGameYear(time16), silver16 ,gem16);
							break;
						case 17:
							// Season 2 switches the event name; every other season keeps the
							// default name.
							KillBossMail kbm = mail.getKillBossMail();
							byte  season = kbm.getSeason();
							int[][] reward = kbm.getMyReward();
							int damage = kbm.getMyDamage();
							int rank = kbm.getMyRank();
							String seasonName = "黄巾再起";
							if(season==2){
									seasonName = "南蛮入侵";
							}
							mail_content = String.format("%1$s已经结束，你一共获得%2$s，详细奖励项目可在活动页按奖励按键查看<font color='#ff0000'>（奖励已在活动结束时发放）</font>\n", seasonName,RewardType.getRewardContent(reward));
							// The stored rank is zero-based and shown plus one, so a rank of 0
							// appears as 1. %1$d and %2$d require integer arguments.
							mail_content += String.format("本次抵抗中，你一共消灭了敌人%1$d兵力，在国家里排行%2$d，受到了国民们尊敬。但各位勇士万不能掉以轻心，要为下一次抵抗来敌做好准备！", damage,(rank+1));
							
							break;
						case 18:
							// The first parameter is the other player's name, cast straight to
							// String. Sub-kind 19 reuses the same variable.
							String who = (String)mail.getBattleNetEmailParamters()[0];
							mail_content = String.format("%s向您申请好友，您可以在好友申请信息界面中通过或删除申请", who);
							break;
						case 19:
							who = (String)mail.getBattleNetEmailParamters()[0];
							mail_content = String.format("%s已经通过你的好友申请，现在你们可以愉快地聊天了", who);
							break;
						case 20:
							mail_content = String.format("尊敬的玩家，您在本次银矿战中一共获得%1$s银币，银币已在活动过程中发放", mail.getMineFightReward());
							break;
						case 21:
							mail_content = "您在跨服远征中的报名名额已被群英排名更高的玩家顶替。";
							break;
						case 22:
							Object[] infos = mail.getBattleNetEmailParamters();
							// Parameters are reordered for the template: infos[4] wins, infos[5]
							// losses, infos[1] points, infos[2] place, infos[3] soul stones, with
							// infos[0] as the event name.
							mail_content = String.format("在%1$s的积分赛中，您的战队%2$s胜%3$s负，积%4$s分，排第%5$s。您共获得%6$s魂石", 
									infos[0], infos[4], infos[5], infos[1], infos[2], infos[3]);
							break;
						case 23:
							Object[] infos1 = mail.getBattleNetEmailParamters();
							// [3] is the win flag, [1] the stage id passed to getRaceName, and [2]
							// the record points shown.
							boolean isWin1 = (Boolean) infos1[3];
							int stage = (Integer)infos1[1];
							if(isWin1){
								mail_content = String.format("在%1$s的%2$s中，您的战队取得了胜利，您获得了%3$s战绩", infos1[0], BattleNetTeamUtil.getRaceName(stage),infos1[2]);
							}
							else{
								mail_content = String.format("在%1$s的%2$s中，您的战队不幸战败，您获得了%3$s战绩", infos1[0], BattleNetTeamUtil.getRaceName(stage),infos1[2]);
							}
							break;
						case 24:
							Object[] infos2 = mail.getBattleNetEmailParamters();
							int stage2 = (Integer)infos2[1];
							mail_content = String.format("在%1$s的%2$s中，您给%3$s献花获得奖励：%4$s金币。", infos2[0], BattleNetTeamUtil.getRaceName(stage2), infos2[2], infos2[3]);
							break;
						case 25:
							Object[] infos3 = mail.getBattleNetEmailParamters();
							// The map id is shown as the stage number and also looked up in
							// WarstoryMasterNameRawMgr for its name; the rewards are rendered by
							// RewardType.
							int mapId = (Integer)infos3[0];
							String mapName = WarstoryMasterNameRawMgr.getInstance().getData(mapId);
							String rewardsContent = RewardType.getRewardContent(mail.getRewards());
							mail_content = String.format("恭喜主公！您已经成功守护第%1$s大关%2$s，不被其他敌人攻陷，获得守关奖励%3$s。", mapId, mapName, rewardsContent);
							break;
						case 26:
							Object[] infos4 = mail.getBattleNetEmailParamters();
							// [0] is the player who took the map and [1] the map id whose name is
							// looked up.
							String winPlayerName = String.valueOf(infos4[0]);
							int winMapId = (Integer)infos4[1];
							String winMapName = WarstoryMasterNameRawMgr.getInstance().getData(winMapId);
							mail_content = String.format("禀告主公！%1$s突然来袭，已经成功占领%2$s了！", winPlayerName, winMapName);
							break;
						case 27:
							Object[] infos5 = mail.getBattleNetEmailParamters();
							// [0] team name, [1] score, [2] coins awarded to each member.
							String teamName = String.valueOf(infos5[0]);
							int score = (Integer)infos5[1];
							int coin = (Integer)infos5[2];
							mail_content = String.format("%1$s经过激烈战斗，积分上升到%2$s。每名成员获得对战奖励(%3$s天下币)", teamName, score, coin);
							break;
						case 28:
							Object[] infos6 = mail.getBattleNetEmailParamters();
							String teamName1 = String.valueOf(infos6[0]);
							int score1 = (Integer)infos6[1];
							int coin1 = (Integer)infos6[2];
							// [3] is the war zone id, turned into a name by CrossServerTeamUtil;
							// [4] is the rank and [5] the gold.
							int warZone = (Integer)infos6[3];
							int rank1 = (Integer)infos6[4];
							int gold = (Integer)infos6[5];
							mail_content = String.format("本届跨服组队战中，%1$s经过激烈战斗，最终积分上升到%2$s，最终排名是%3$s战区的%4$s名。每名成员获得排名奖励(%5$s天下币、%6$s金币)", 
									teamName1, score1, CrossServerTeamUtil.getAreaName(warZone), rank1, coin1, gold);
							break;
                        default:
                                break;
                        }
                } else if (mail.getType() == 4) {
                        // Type 4 keeps the mail's own text under a fixed sender label; every other
                        // type keeps both its own text and its sender's name.
                        mail_content = mail.getContent();
                        is_system = "军团长";
                } else {
						mail_content = mail.getContent();
						is_system = mail.getSenderName();
					}
				   ContentValues contentValues = new ContentValues();
				   // Every stored row starts unread, in team 0, with del_time set to the current
				   // server time.
				   contentValues.put("is_readed", 0);
				   contentValues.put("team", 0);
				   contentValues.put("send_time", mail.getSendTime());
				   contentValues.put("type", mail.getType());
				   contentValues.put("title", mail.getTitle());
				   contentValues.put("sender_name", is_system);
				   // The rendered text is passed through the chat sensitive-word filter before it
				   // is stored.
				   contentValues.put("content", ChatViewController.filterSensitiveWords(mail_content));
				   contentValues.put("battle_adress", battle_url);
				   contentValues.put("del_time", gameInfo.getCurrentServerTime());
				   db.insert("email", null, contentValues);
				   }
			}
		} finally {
			db.close();
		}
	}


	/**
	 * Builds the farmland text for rush sub-kind mail. It branches on whether the timed collection
	 * finished, whether the defender was rush-harvesting, whether this player attacked and whether
	 * the attack won. rush_type must be 0 or 1 to index fieldNames.
	 */
	public String rush_type_result(int rush_type, Mail mail){
		String[] fieldNames = new String[] { "农田", "农田" };
		String mail_content;
		if(mail.isIs_hole_time_finish()){
			if(mail.isIs_def_rushing()){
				Object obj[] = new Object[2];
				obj[0] = fieldNames[rush_type];
				// The reward is the gain followed by the reward name for reclaim_type; a gain of
				// 30 with that name becomes "30" plus the name.
				obj[1] = mail.getGain() + "" + RewardType.getRewardInfoByTypeAnd(mail.getReclaim_type());
				mail_content = String.format("您抢收中的%1$s已采集完毕，您总共获得了%2$s", obj);
			}else{
				Object obj[] = new Object[2];
				obj[0] = fieldNames[rush_type];
				obj[1] = mail.getGain() + "" + RewardType.getRewardInfoByTypeAnd(mail.getReclaim_type());
				mail_content = String.format("您的%1$s已采集完毕，您总共获得了%2$s", obj);
			}
		}else{
			if(mail.isIs_atk_player()){
				if(mail.isIs_atk_win()){
					Object obj[] = new Object[2];
					// Some branches wrap the other player's nickname in a red link, while the
					// failed-attack branch below shows it as plain text.
					obj[0] = "<a style=\"color:red;\" href=\"#\">" + mail.getPlayer_nick_name() + "</a>";
					obj[1] = fieldNames[rush_type];
					mail_content = String.format("您成功的占领了%1$s的 %2$s", obj);
				}else{
					Object obj[] = new Object[2];
					obj[0] = mail.getPlayer_nick_name();
					obj[1] = fieldNames[rush_type];
					mail_content = String.format("%1$s击退了您对其%2$s的攻击", obj);
				}
			}else{
				if(mail.isIs_atk_win()){
					if(mail.isIs_def_rushing()){
						Object obj[] = new Object[3];
						obj[0] = fieldNames[rush_type];
						obj[1] = "<a style=\"color:red;\" href=\"#\">" + mail.getPlayer_nick_name() + "</a>";
						obj[2] = mail.getGain() + "" + RewardType.getRewardInfoByTypeAnd(mail.getReclaim_type());
						mail_content = String.format("您抢收中的%1$s被%2$s抢走了，您总共获得了%3$s", obj);
					}else{
						Object obj[] = new Object[3];
						obj[0] = fieldNames[rush_type];
						obj[1] = "<a style=\"color:red;\" href=\"#\">" + mail.getPlayer_nick_name() + "</a>";
						obj[2] = mail.getGain() + "" + RewardType.getRewardInfoByTypeAnd(mail.getReclaim_type());
						mail_content = String.format("您的%1$s被%2$s抢走了，您总共获得了%3$s", obj);
					}
				}else{
					Object obj[] = new Object[2];
					obj[0] = "<a style=\"color:red;\" href=\"#\">" + mail.getPlayer_nick_name() + "</a>";
					obj[1] = fieldNames[rush_type];
					mail_content = String.format("您成功击退了%1$s对您的%2$s的侵犯", obj);
				}
			}
		}
		return mail_content;
	}
	
}
