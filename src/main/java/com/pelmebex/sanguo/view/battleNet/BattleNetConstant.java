/*
 * Static helpers and constants for the cross-server battle screens. Contest states run as
 * START/FINISH pairs: odd values 1–13 start a round and the next even value ends it, with 0 for
 * not open and -1 for over. Several helpers reduce a state to a display name, a title or a reward
 * row. Other helpers format countdown text, draw a formation grid bitmap from the player's model
 * data, check the player's level before watching, and open a battle report dialog. The per-player
 * preference keys and the report URL are built once, when the class is first loaded.
 */
package com.pelmebex.sanguo.view.battleNet;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ClientConfig;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.general.FormationDefine;
import com.pelmebex.sanguo.rawdata.BattleNetRewardRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BattleNetFightRewardRaw;
import com.pelmebex.sanguo.rawdata.common.BattleNetRewardRaw;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;

import java.util.HashMap;
import java.util.Map;

public class BattleNetConstant {
	/**战网状态 **/
	// 报名开始
	public static final int SignUp_START = 1;
	// 报名结束
	public static final int SignUp_FINISH = 2;
	// 海选赛开始
	public static final int Preliminary_START = 3;
	// 海选赛结束
	public static final int Preliminary_FINISH = 4;
	// 32进16强赛开始
	public static final int Promotion32_START = 5;
	// 32进16强赛结束
	public static final int Promotion32_FINISH = 6;
	// 16进8强赛开始
	public static final int Promotion16_START = 7;
	// 16进8强赛结束
	public static final int Promotion16_FINISH = 8;
	// 8进4强赛开始
	public static final int Promotion8_START = 9;
	// 8进4强赛结束
	public static final int Promotion8_FINISH = 10;
	// 半决赛开始
	public static final int Promotion4_START = 11;
	// 半决赛结束
	public static final int Promotion4_FINISH = 12;
	// 决赛开始
	public static final int PromotionFinal_START = 13;
	// 决赛结束
	public static final int PromotionFinal_FINISH = 14;
	// 战网未开启
	public static final int BattleNet_START = 0;
	// 战网结束
	public static final int BattleNet_FINISH = -1;
	
	/**各个界面入口数据**/
	//报名
	public static final int signUpView = 1;
	//海选赛
	public static final int preliminaryView = 2;
	//决战页面
	public static final int promotionView = 3;
	//历届纪录
	public static final int historyView = 4;
	//报名成功页面
	public static final int progressView = 5;

	

	public static String urlReport = "";
	/**
	 * As a static final field, this is fixed from connectedServerInfo when the class loads. A
	 * later change of server does not update it.
	 */
	public static final String urlPromotionReport = ServerInfo.connectedServerInfo.getBrUrl()+"/playoff/";

	//服务器名称
	public static String battleNetName = "";
	//战网最后一次保存的决战状态。
	public static String lastPromotionBattle = null;
	//战网战报标识
	public static boolean isBattleNet = false;
	
	public static Map<String,String> battleNetReports = new HashMap<String,String>();

	/**
	 * These keys append the current player id when the class loads, so the player info must
	 * already be in GameModel before this class is first touched. The keys keep their first
	 * player's id for the rest of the process.
	 */
	public static final String BATTLENET_PRELIMINARY_PLAYERID = "BATTLENET_PRELIMINARY_PLAYERID_"+GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
	public static final String BATTLENET_PROMOTION_PLAYERID = "BATTLENET_PROMOTION_PLAYERID_"+GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
	//登陆是否点击入口标识VIEWID
	public static final String BATTLENET_VIEWID = "BATTLENET_VIEWID_"+GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
	/**
	 *Drawable转换成位图
	 * @param drawable 源Drawable
	 * @param width 宽度
	 * @param height 高度
	 * @return 位图
	 */
	public static Bitmap drawable2Bitmap(Drawable drawable, int width, int height) {
		// A BitmapDrawable returns its own bitmap, and width and height are ignored. A
		// NinePatchDrawable is rendered into a new bitmap of width by height. Any other drawable
		// type returns null.
		Bitmap bitmap = null;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else if (drawable instanceof NinePatchDrawable) {
			// A translucent nine-patch needs an alpha channel, so ARGB_8888 is used. RGB_565 is
			// used only when getOpacity reports OPAQUE.
			bitmap = Bitmap.createBitmap(
							width,
							height,
							drawable.getOpacity() != PixelFormat.OPAQUE
									? Bitmap.Config.ARGB_8888
									: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		}
		
		return bitmap;
	}

	/**
	 * 获取剩余时间 hh:mm:ss
	 * @param currentTime
	 * @param endTime
	 * @return
	 */
	public static String getDateStr(long currentTime,long endTime){   
		//把秒转化成分钟和秒   
		long alltime=(endTime-currentTime)*1000;
		// The inputs are in seconds, so the difference is multiplied by 1000 and each unit is
		// split off in milliseconds. For example, 3725 s gives day 0, hours 1, min 2, sec 5, which
		// formats as "01:02:05".
		String residue_time="";   
		long day=alltime/(1000*60*60*24);   
		long hours=alltime/(1000*60*60)-day*24;   
		long min=alltime/(1000*60)-day*24*60-hours*60;   
		long sec=alltime/(1000)-day*24*60*60-hours*60*60-min*60;   
		// Whole days are subtracted and never shown, and the hours part is left out when it is 0.
		// So 90000 s (25 h) gives "01:00:00", and 125 s gives "02:05".
		if(sec>=0 && sec<10){   
		   residue_time="0"+sec;   
		}else {   
		   residue_time=String.valueOf(sec);   
		}   
		if(min<10){   
		   residue_time="0"+min+":"+residue_time;   
		}else{   
		   residue_time=min+":"+residue_time;   
		}   
		if(hours>0 && hours<10){   
		   residue_time="0"+hours+":"+residue_time;   
		}else if(hours>=10){   
		   residue_time=hours+":"+residue_time;   
		}      

		return residue_time;
	}
	/**
	 * 获取剩余时间 hh:mm:ss，天数计入小时
	 * @param currentTime
	 * @param endTime
	 * @return
	 */
	public static String getDateStr2(long currentTime,long endTime){   
		//把秒转化成分钟和秒   
		long alltime=(endTime-currentTime)*1000;
		String residue_time="";   
		long day=alltime/(1000*60*60*24);   
		long hours=alltime/(1000*60*60)-day*24;   
		long min=alltime/(1000*60)-day*24*60-hours*60;   
		long sec=alltime/(1000)-day*24*60*60-hours*60*60-min*60;   
		// Unlike getDateStr, days are folded back into the hours, so 90000 s gives "25:00:00". The
		// hours part is always printed, with a 0 pad below 10, so 125 s gives "00:02:05".
		if (day != 0) {
			hours += 24 * day;
		}
		if(sec>=0 && sec<10){   
		   residue_time="0"+sec;   
		}else {   
		   residue_time=String.valueOf(sec);   
		}   
		if(min<10){   
		   residue_time="0"+min+":"+residue_time;   
		}else{   
		   residue_time=min+":"+residue_time;   
		}   
		if(hours<10){   
		   residue_time="0"+hours+":"+residue_time;   
		}else {
		   residue_time=hours+":"+residue_time;   
		}   

		return residue_time;
	}

	/**
	 * 获取阵型图片 
	 * @param formationId
	 * @return
	 */
	public static Bitmap getFormationImage(int formationId){
		Resources res = GameMain.getInstance().getActivity().getResources();
		// The three source bitmaps are decoded fresh on every call and recycled once the grid is
		// drawn.
		Bitmap bmpFormationBase = BitmapFactory.decodeResource(res, R.drawable.formation_grid);
		Bitmap bmpFormationBlock0  = BitmapFactory.decodeResource(res, R.drawable.formation_block_0);
		Bitmap bmpFormationBlock1  =BitmapFactory.decodeResource(res, R.drawable.formation_block_1);

		int[][] pos_xy;
		// Each pair is the x,y offset of one of the nine cells on the grid image. Indices 0–2
		// share the largest x and 6–8 the smallest, and y increases within each group. The larger
		// offsets are used on screens above 800x480.
		if (ClientConfig.isOver800x480()) {
			pos_xy = new int[][] { { 48, 5 }, { 48, 26 }, { 48, 47 }, { 27, 5 }, { 27, 26 }, { 27, 47 }, { 6, 5 }, { 6, 26 }, { 6, 47 } };
		}
		else {
			pos_xy = new int[][] { { 32, 4 }, { 32, 18 }, { 32, 32 }, { 18, 4 }, { 18, 18 }, { 18, 32 }, { 4, 4 }, { 4, 18 }, { 4, 32 } };
		}

		// The result has the grid's own size and an alpha channel. It is the only bitmap that
		// outlives the call.
		Bitmap bmpTemp = Bitmap.createBitmap(bmpFormationBase.getWidth(), bmpFormationBase.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas cv = new Canvas(bmpTemp);
		cv.drawBitmap(bmpFormationBase, 0, 0, null);
		for (int i = 0; i < pos_xy.length; i++) {
			int scienceId = FormationDefine.REFERENCE_SCIENCE_ID[formationId];
			short formationKindLevel = GameModel
					.getInstance()
					.getModelDataRoot()
					.getScienceModelData()
					.getScienceLevelList()[scienceId];
			int gameStep = GameModel
					.getInstance()
					.getModelDataRoot()
					.getPlayerInfoData()
					.getGameStep();
			// A cell is drawn locked when its table entry is -1 or lower, or when the player's
			// game step has not reached it. For example, an entry of 12 with game step 10 is
			// locked, and with game step 12 it is open.
			int openGameStep = FormationDefine.getGirdOpenGameStep()[formationId][i];
			
			if (openGameStep <= -1 || gameStep < openGameStep) {
				// 阵位没解锁
				cv.drawBitmap(bmpFormationBlock0, pos_xy[i][0], pos_xy[i][1], null);
			}
			else {
				cv.drawBitmap(bmpFormationBlock1, pos_xy[i][0], pos_xy[i][1], null);
			}
			
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		cv.restore();

		// The sources can be recycled here because the returned bitmap holds its own copy of the
		// drawn pixels.
		bmpFormationBase.recycle();
		bmpFormationBlock0.recycle();
		bmpFormationBlock1.recycle();

		return bmpTemp;
	}
	/**
	 * 判断当前配置的阵型，是否有武将。
	 * 无，禁止进入
	 * 有，允许进入
	 * @return
	 * */
	public static boolean hasGeneral(){
		int [][] formationList = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
		int formationType = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
		boolean isHasGeneral = false;
		// Each entry of the default formation is a slot in which -1 means empty. The result is
		// true if any slot holds something else, and false for an array with no entries.
		for(int i=0;i<formationList[formationType].length;i++){
			if(formationList[formationType][i] != -1){
				isHasGeneral = true;
			}
		}
		return isHasGeneral;
	}
	/***
	 * 判断当前玩家在该对决中是否判负
	 * */
	public static boolean isLost(DuelData duelData){
		int playerId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getPlayerId();
		boolean islost = false;
		// A loss is reported only when the player's side matches the outcome condition and that
		// side's fail flag equals 2. As attacker, duelResult must differ from 1. As defender,
		// duelResult must equal 1.
		if(duelData.getAtkId() == playerId){
			if(duelData.duelResult() != 1){
				if(duelData.getAtkFail()==2){
					islost = true;
				}
			}
		}
		if(duelData.getDefId() == playerId){
			if(duelData.duelResult() == 1){
				if(duelData.getDefFail() ==2){
					islost = true;
				}
			}
		}
		return islost;
	}
	/**
	 * 获取战网奖励数据
	 * state 决战类型，参照常量
	 **/
	public static  BattleNetRewardRaw getBattleNetRewardRaw(int state){
		BattleNetRewardRaw raw = null;
		// Reward rows are matched by START states, so an even FINISH state is moved back one, for
		// example 6 to 5. A state of 0 becomes -1. The loop keeps the last matching row and
		// returns null if no row matches.
		if(state%2 == 0){
			state--;
		}
		for(int i = 0; i <BattleNetRewardRawDataMgr.getInstance().getSize();i++){
			BattleNetRewardRaw raw1 = BattleNetRewardRawDataMgr.getInstance().getData(i);
			if(raw1.getState() == state){  //拿到raw
				raw = raw1;
			}
		}
		return raw;
	}
	/**
	 * 获取战网等级名称
	 * 参数状态
	 **/
	public static String getStateName(byte state){
		String stateName = "";
		// This method uses its own byte numbering: 5/6, 7/8, 9/10 and 11/12 map to successive
		// rounds. Any other value returns an empty string.
		switch(state){
		case 5:
		case 6:
			stateName = "16进8强赛";
			break;
		case 7:
		case 8:
			stateName = "8进4强赛";
			break;
		case 9:
		case 10:
			stateName = "半决赛";
			break;
		case 11:
		case 12:
			stateName = "决赛";
			break;
		}
		return stateName;
	}
	/**
	 * 获取海选赛类型
	 * 参数状态
	 **/
	public static String getStateName2(int battleNetState){
		String stateName;
		// Both states of each START/FINISH pair share one name. BattleNet_START, BattleNet_FINISH
		// and unknown values return an empty string.
		switch (battleNetState) {
		case SignUp_START:
		case SignUp_FINISH:
			stateName = "报名";
			break;
		case Preliminary_START:
		case Preliminary_FINISH:
			stateName = "海选赛";
			break;
		case Promotion32_START:
		case Promotion32_FINISH:
			stateName = "32进16强赛";
			break;
		case Promotion16_START:
		case Promotion16_FINISH:
			stateName = "16进8强赛";
			break;
		case Promotion8_START:
		case Promotion8_FINISH:
			stateName = "8进4强赛";
			break;
		case Promotion4_START:
		case Promotion4_FINISH:
			stateName = "半决赛";
			break;
		case PromotionFinal_START:
		case PromotionFinal_FINISH:
			stateName = "决赛";
			break;
		default:
			stateName = "";
			break;
		}
		return stateName;
	}
	/**
	 * 返回战网奖励内容
	 **/
	public static String getFightRewardStr(final BattleNetFightRewardRaw fightReward){
		String newValue="";
		// Gem level 0 formats as a plain soul-stone count. Any other level is put in front, for
		// example level 3 and count 2 give "3级战魂*2".
		if (fightReward.getGemLevel() == 0) {
			newValue= String.format("魂石*%1$s", fightReward.getGemNum());
		}
		else {
			newValue=String.format("%1$s级战魂*%2$s", fightReward.getGemLevel(),fightReward.getGemNum());
		}
		return newValue;
	}
	/**
	 * 查看战报
	 * @param reportId
	 * @param battleName
	 */
	public static void showBattleDialog(String reportId,String battleName){
		String message = battleName;
		final String jsonStr = reportId;
		// The dialog is a shared instance, so each call resets its buttons, listeners and message
		// before showing it.
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setConfirm("查看战报").setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.close();
				// Confirming closes the dialog, shows waiting panel -506, and posts message -507
				// with the report id as its payload to the main thread. Cancel only closes the
				// dialog.
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-507, 0, jsonStr));
			}

		});
		dialog.setCancel("取消").setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.close();
			}

		});
		dialog.setMessage(message);
		dialog.showAuto();
	}
	public static boolean checkWatchAvailble(){
		short playerLevel = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getLevel();
		boolean result = true;
		// Below level 61 the player sees a toast and gets false. Callers stop on false and do not
		// show the toast again.
		if(playerLevel < 61){
			ToastMgr.getInstance().showToast("观战需要主城等级达到61级");
			result = false;
		}
		return result;
	}
	/**
	 * 根据战网状态获取服战称号
	 * @param battleNetState
	 * @return
	 */
	public static String getBattleNetTitle(final int battleNetState){
		String str = "";
		// A FINISH state and the START state after it share a title, because the title names the
		// rank already reached. For example, both Promotion32_FINISH (6) and Promotion16_START (7)
		// give the top-16 title. States before the 32-player round return an empty string.
		switch (battleNetState) {
		case Promotion32_FINISH:
		case Promotion16_START:
			str = "服战16强";
			break;
		case Promotion16_FINISH:
		case Promotion8_START:
			str = "服战八雄";
			break;
		case Promotion8_FINISH:
		case Promotion4_START:
			str = "服战四杰";
			break;
		case Promotion4_FINISH:
		case PromotionFinal_START:
			str = "服战霸者";
			break;
		case PromotionFinal_FINISH:
			str = "服战至尊";
			break;
		default:
			break;
		}
		return str;
	}
	
	public static int getId(int viewId){
		int id = viewId;
		// A view id saved under this player's preference key overrides the one passed in. The
		// default of -1 means nothing was saved, so viewId is returned unchanged.
		int modelId= PreferenceManager.getInstance().getInt(BattleNetConstant.BATTLENET_VIEWID,-1);
		if(modelId != -1){  // 已经点击了入口
			id = modelId;
		}
		return id;
	}
}
