/*
 * Fetches a fixed list of named numeric switches and limits from the server and holds them in one
 * shared instance. load stores a listener and sends the names as a JSON array in message 208;
 * onloadComplated takes the reply, builds a new instance from a float array in the same order as
 * those names, then calls the listener. updateGameSetting applies later arrays to the existing
 * instance and records in a static list the names whose values differed, which
 * isSpecifyParamChanged reports. The index order in load, onloadComplated and updateGameSetting
 * must stay identical.
 */
package com.pelmebex.sanguo.config;

import com.google.gson.Gson;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class GameSetting {
	/**
	 * When true, only the first two values are read and every other setting keeps its default 0.
	 */
	static boolean ISDEBUG = false;
	public interface GameSettingLoadCompletedListener {
		void onLoadCompleted();
	}
	/**
	 * Set only by onloadComplated and updateGameSetting; null until one of them runs.
	 */
	private static GameSetting _gameSetting = null;
	private static GameSettingLoadCompletedListener _loadCompletedListener;
	/**
	 * Names changed by the latest updateGameSetting call, shared by all instances and cleared at
	 * the start of each update.
	 */
	private static List<String> list = new ArrayList<String>();
	// 武将经验加成参数
	private float trainExpEffectParam;
	// 军团军贡特殊操作间隔时间
	private float legionJungongSpecialTime;	
	//是否允许卖将
	private float edce = 0;
	//是否允许结魂
	private float vbjce = 0 ;
	//每日最大签到次数
	private float fice = 0;
	//是否允许在线签到
	private float arp = 0;
	//是否允许合成
	private float ce = 0;
	//是否允许吞噬
	private float esbce = 0;
	//是否允许卖装备
	private float resp = 0;
	//是否允许升级强化
	private float  regp = 0;
	//是否允许装备附魔
	private float fpep = 0;
	//是否允许资源追回
	private float orp = 0;
	//是否允许关卡试炼
	private float ingcsu = 0 ;
	//是否允许转生
	private float srp = 0 ;
	//是否允许拆将
	private float sgp = 0;
	//每天招募武将次数
	private float hrd =0;
	//每天用十连抽次数
	private float hst =0;
	//每天用单抽次数
	private float hbt = 0;
	//是否允许武将界面升级
	private float ppe = 0;
	//是否允许羁绊
	private float nede = 0;
	//是否允许进入服务器升级经验版礼包
	private float raf = 0;
	//是否允许进入服务器转生
	private float ras = 0;
	//是否允许进入服务器黄巢封神
	private float rat = 0;
	//是否允许进入服务器新增的兑换功能
	private float ran = 0;
	//升星按钮是否展示
	private float arpd = 0 ;
	
	public float getarpd(){
		return arpd;
	}

	public float getSrp(){
		return srp;
	}
	
	public float getSgp() {
		return sgp;
	}
	
	/**
	 * True only when the value is exactly 1; 0, 2 or any fraction give false.
	 */
	public boolean getIngcsu(){
		boolean ingcsuValue ;
		if(ingcsu == 1)
			ingcsuValue =true;
		else
			ingcsuValue=false;
		return ingcsuValue;
	}
	
	public float getOrp(){
		return orp;
	}

	public float getTrainExpEffectParam() {
		return trainExpEffectParam;
	}
	public float getLegionJungongSpecialTime() {
		return legionJungongSpecialTime;
	}
	
	public float getEdce(){
		return edce;
	}
	
	public float getVbjce(){
		return vbjce;
	}
	
	public float getFice(){
		return fice;
	}
	
	public float getArp(){
		return arp;
	}
	
	public float getCe(){
		return ce;
	}
	
	public float getEsbce(){
		return esbce;
	}
	
	public float getResp(){
		return resp;
	}
	
	public float getRegp(){
		return regp;
	}
	
	public float getFpep(){
		return fpep;
	}
	
	public float getHrd(){
		return hrd;
	}
	
	public float getHst(){
		return hst;
	}
	
	public float getHbt(){
		return hbt;
	}
	
	public float getPpe(){
		return ppe;
	}
	
	public float getNede(){
		return nede;
	}
	
	public float getRaf(){
		return raf;
	}
	public float getRas(){
		return ras;
	}
	
	public float getRat(){
		return rat;
	}
	
	public float getRan(){
		return ran;
	}

	/**
	 * Before a load or update this returns a new, unstored instance whose settings are all 0, and
	 * each such call returns a different object.
	 */
	public static GameSetting getInstance() {
		return _gameSetting != null ? _gameSetting
				: new GameSetting();
	}

	public static void load(GameSettingLoadCompletedListener listener) {
		_loadCompletedListener = listener;
		// Order defines each value's index in the reply: hteep is params[0], ljst params[1], edce
		// params[2] and so on to arpd at params[24]. Adding a name needs the matching index in
		// both handlers.
		String[] paramNames = { "hteep", "ljst",
				//添加的字段
				"edce","esbce","vbjce","fice","arp","ce","resp","regp","fpep","orp","ingcsu","srp","sgp","hrd","hst","hbt","nede","ppe"
				,"raf","ras","rat","ran","arpd"};
		JSONArray ja = new JSONArray();
		for (int i = 0; i < paramNames.length; i++)
			ja.put(paramNames[i]);
		GameMain.getInstance()
				.sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(208, new Object[]{ja}),
						10206);
	}

	/**
	 * Each call replaces the shared instance, discarding values from an earlier load or update.
	 * load must have run first so that a listener is stored for the final call.
	 */
	public static void onloadComplated(JSONArray array) {
		_gameSetting = new GameSetting();
		Gson gson = GameModel.getGson();
		// The first element of the reply is the JSON text of a float array; it needs at least 25
		// entries unless ISDEBUG is set, or the index reads below fail.
		float[] params = gson.fromJson(array.optString(0), float[].class);
		_gameSetting.trainExpEffectParam = params[0];
		_gameSetting.legionJungongSpecialTime = params[1];
		if(!ISDEBUG){
			_gameSetting.edce = params[2];
			_gameSetting.esbce= params[3];
			_gameSetting.vbjce= params[4];
			_gameSetting.fice= params[5];
			_gameSetting.arp= params[6];
			_gameSetting.ce= params[7];
			_gameSetting.resp= params[8];
			_gameSetting.regp= params[9];
			_gameSetting.fpep= params[10];
			_gameSetting.orp= params[11];
			_gameSetting.ingcsu= params[12];
			_gameSetting.srp= params[13];
			_gameSetting.sgp= params[14];
			_gameSetting.hrd= params[15];
			_gameSetting.hst= params[16];
			_gameSetting.hbt= params[17];
			_gameSetting.nede= params[18];
			_gameSetting.ppe= params[19];
			_gameSetting.raf= params[20];
			_gameSetting.ras= params[21];
			_gameSetting.rat= params[22];
			_gameSetting.ran= params[23];
			_gameSetting.arpd= params[24];
		}
		if (Log.enable) {
			Log.i("gameSetting", "等待赋值ja=" + array.toString());
			Log.i("gameSetting", "开始赋值_gameSetting.trainExpEffectParam="+_gameSetting.trainExpEffectParam+"_gameSetting.legionJungongSpecialTime="+_gameSetting.legionJungongSpecialTime);
			Log.i("gameSetting", Arrays.toString(params));
		}		
		_loadCompletedListener.onLoadCompleted();
	}
	
	public static void updateGameSetting(JSONArray array) {
		// Cleared first so that isSpecifyParamChanged reflects only this update.
		list.clear();
		Gson gson = GameModel.getGson();
		float[] params = gson.fromJson(array.optString(0), float[].class);
		// Without a prior load a default instance with all zeros is created, so every non-zero
		// incoming value counts as changed.
		if (_gameSetting == null)
			_gameSetting = new GameSetting();
		GameSetting gameSetting = _gameSetting;
		// Each value is compared with the stored one, and only a difference is written and
		// recorded under the name used in load; e.g. edce going from 0 to 1 adds "edce". No
		// listener is called here.
		if(gameSetting.trainExpEffectParam != params[0] ){
			gameSetting.trainExpEffectParam = params[0];
			list.add("hteep");
		}
		if(gameSetting.legionJungongSpecialTime != params[1]){
			gameSetting.legionJungongSpecialTime = params[1];
			list.add("ljst");
		}
		if(!ISDEBUG){
			if(gameSetting.edce != params[2])
			{
				gameSetting.edce = params[2];
				list.add("edce");
			}
			if(gameSetting.esbce != params[3])
			{
				gameSetting.esbce = params[3];
				list.add("esbce");
			}
			if(gameSetting.vbjce != params[4])
			{
				gameSetting.vbjce = params[4];
				list.add("vbjce");
			}
			if(gameSetting.fice != params[5])
			{
				gameSetting.fice = params[5];
				list.add("fice");
			}
			if(gameSetting.arp != params[6])
			{
				gameSetting.arp = params[6];
				list.add("arp");
			}
			if(gameSetting.ce != params[7])
			{
				gameSetting.ce= params[7];
				list.add("ce");
			}
			if(gameSetting.resp != params[8])
			{
				gameSetting.resp = params[8];
				list.add("resp");
			}
			if(gameSetting.regp != params[9])
			{
				gameSetting.regp = params[9];
				list.add("regp");
			}
			if(gameSetting.fpep != params[10])
			{
				gameSetting.fpep = params[10];
				list.add("fpep");
			}
			if(gameSetting.orp != params[11])
			{
				gameSetting.orp = params[11];
				list.add("orp");
			}
			if(gameSetting.ingcsu != params[12])
			{
				gameSetting.ingcsu = params[12];
				list.add("ingcsu");
			}
			if(gameSetting.srp != params[13])
			{
				gameSetting.srp= params[13];
				list.add("srp");
			}
			if(gameSetting.sgp != params[14])
			{
				gameSetting.sgp = params[14];
				list.add("sgp");
			}
			if(gameSetting.hrd != params[15])
			{
				gameSetting.hrd= params[15];
				list.add("hrd");
			}
			if(gameSetting.hst != params[16])
			{
				gameSetting.hst= params[16];
				list.add("hst");
			}
			if(gameSetting.hbt != params[17])
			{
				gameSetting.hbt = params[17];
				list.add("hbt");
			}
			if(gameSetting.nede != params[18])
			{
				gameSetting.nede= params[18];
				list.add("nede");
			}
			if(gameSetting.ppe != params[19])
			{
				gameSetting.ppe= params[19];
				list.add("ppe");
			}
			if(gameSetting.raf != params[20])
			{
				gameSetting.raf= params[20];
				list.add("raf");
			}
			if(gameSetting.ras != params[21])
			{
				gameSetting.ras= params[21];
				list.add("ras");
			}
			if(gameSetting.rat != params[22])
			{
				gameSetting.rat= params[22];
				list.add("rat");
			}
			if(gameSetting.ran != params[23])
			{
				gameSetting.ran= params[23];
				list.add("ran");
			}
			if(gameSetting.arpd != params[24])
			{
				gameSetting.arpd= params[24];
				list.add("arpd");
			}
		}
		
		if (Log.enable) {
			Log.i("gameSetting", "等待赋值ja=" + array.toString());
			// Reads the instance that was just updated.
			Log.i("gameSetting", "开始赋值_gameSetting.trainExpEffectParam="+gameSetting.trainExpEffectParam+"_gameSetting.legionJungongSpecialTime="+gameSetting.legionJungongSpecialTime);
			Log.i("gameSetting", Arrays.toString(params));
		}
	}
	//如果有返回，表示这个值已经更新了,否则还是原来得值
	public boolean isSpecifyParamChanged(String key){
		return list.contains(key);
	}
}
