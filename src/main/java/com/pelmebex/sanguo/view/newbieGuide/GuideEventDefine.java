/*
 * Defines the integer codes that newbie-guide animation steps use to name main-screen panels,
 * buttons, buildings and game functions, in four nested groups whose numbers overlap: 8 is
 * SHOW_STRENGTHEN_PANEL in Panel, TRAIN_BUTTON in Button, BUILDING_ARMY in Building and
 * SHOWGIRL_CHOICE in Function, so a code only has meaning together with its group.
 * Panel.openPageCard is the one piece of behaviour: it turns a panel or city code into a message
 * sent to the game's main thread, or shows a toast for codes it has no case for.
 */
package com.pelmebex.sanguo.view.newbieGuide;

import android.util.Log;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.item.ItemViewCreator;

/**动画块里的control参数
 */
public class GuideEventDefine {
	//主界面中的panel
	public static class Panel{
		/**
		 * Of the panel codes 1 to 12, only 1, 2, 3 and 8 have a case in openPageCard, so 4 to 7
		 * and 9 to 12 reach the default branch and only produce a toast and a log line.
		 */
		public static final int SHOW_TRAINING_PANEL = 1;  //试炼场
		public static final int SHOW_EQUIPMENT_PANEL = 2;  //装备界面
		public static final int SHOW_RECRUI_PANEL = 3;     //招贤馆
		public static final int SHOW_MATRIX_METHOD_PANEL = 4;  //研发阵法界面
		public static final int SHOW_SCIENCE_PANEL = 5;    //科技所
		public static final int SHOW_FOSTER_PANEL = 6;     //育成所
		public static final int SHOW_WAREHOUSE_PANEL = 7;   //仓库的编号
		public static final int SHOW_STRENGTHEN_PANEL = 8;  //武将强化界面
		public static final int SHOW_REFINE_PANEL = 9;      //武将洗练界面
		public static final int SHOW_CORPS_PANEL = 10;      //兵团列表
		public static final int SHOW_APPOINT_PANEL = 11;    //任命界面
		public static final int SHOW_PURCHASE_PANEL = 12;   //采购界面
		/**
		 * 311 shares its case with SHOW_TRAINING_PANEL, so both codes send the same message.
		 */
		public static final int SHOW_TRAIN_PANEL = 311;     //第一次修建试练场时显示列表界面
		
		/**
		 * Each city code is 100 plus the Building code it is sent with in openPageCard, e.g.
		 * SHOW_SHOP_CITY 106 carries BUILDING_SHOP 6 and SHOW_MAKE_CITY 119 carries
		 * BUILDING_WORKSHOP 19.
		 */
		public static final int SHOW_MAIN_CITY = 100; //主城
		public static final int SHOW_HOUSE_CITY = 102; //石屋
		public static final int SHOW_SHOP_CITY = 106; //商铺
		public static final int SHOW_SQUARE_CITY = 107; //校场
		public static final int SHOW_WAR_CITY = 108; //战争府
		/**
		 * 110 follows the same 100-plus rule and is paired with BUILDING_MARKET, code 10.
		 */
		public static final int SHOW_WARSQUARE_CITY = 110;
		public static final int SHOW_BARRACKS_CITY = 111; //军械库
		public static final int SHOW_MONEY_CITY = 115; //钱庄
		public static final int SHOW_MAKE_CITY = 119; //工坊
		
		/**
		 * 根据页面id自动打开对应的界面，未配置的id给出提示
		 */
		public static void openPageCard(int cardId) {
			// Each handled code builds one message with MessageFactory.creatMessage and hands it
			// to GameMain.sendMsgToMainThread; the method returns nothing, and an unhandled code
			// is reported rather than thrown.
			switch (cardId) {
			// These labels fall through, so 311 and 1 both end at the -705 message.
			case SHOW_TRAIN_PANEL:
			case SHOW_TRAINING_PANEL:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-705));
				break;
			case SHOW_EQUIPMENT_PANEL:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-700));
				break;
			case SHOW_RECRUI_PANEL:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-703));
				break;
			// All city codes use message -4722 and differ only in the Building code passed as the
			// second argument.
			case SHOW_MAIN_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_MAINCITY));
				break;
			case SHOW_HOUSE_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_FARMERS_HOUSE));
				break;
			case SHOW_SHOP_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_SHOP));
				break;
			case SHOW_SQUARE_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_SCHOOL_FIELD));
				break;
			case SHOW_WAR_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_ARMY));
				break;
			case SHOW_BARRACKS_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_BARRACK));
				break;
			// This case sits out of numeric order; that is harmless because every label is
			// distinct and switch order does not affect matching.
			case SHOW_WARSQUARE_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_MARKET));
				break;
			case SHOW_MONEY_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_ACCOUNTANT));
				break;
			case SHOW_MAKE_CITY:
				GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-4722,Building.BUILDING_WORKSHOP));
				break;
			// The literal 8 equals SHOW_STRENGTHEN_PANEL; unlike the other cases it calls
			// ItemViewCreator.showPageCards directly with a layout resource instead of sending a
			// message.
			case 8:
				ItemViewCreator.showPageCards(R.layout.better);
				break;
			// Any other code, including Panel constants without a case, is shown to the user as a
			// toast naming the id and logged under tag "gg", then ignored.
			default:
				ToastMgr.getInstance().showToast("请到GuideEventDefine类openPageCard方法中设置自动打开页面id为"+cardId+"的界面");
				Log.i("gg", "请到GuideEventDefine类openPageCard方法中设置自动打开页面id为"+cardId+"的界面");
				break;
			}
		}
	}

	//主界面中的button
	public static class Button{
		/**
		 * Button codes run 1 to 25 without gaps and are not read by openPageCard.
		 */
		public static final int WARPATH_START_BUTTON = 1;   //“征战”按钮
		public static final int TAX_BUTTON = 2;             //"税收"按钮
		public static final int OFFICIAL_BUTTON = 3;        //"官职"按钮
		public static final int TRADE_BUTTON = 4; 			//"贸易"按钮                          
		public static final int STRENTHEN_BUTTON=5;    		//"强化"按钮
		public static final int APPOINT_BUTTON = 6;         //"任命"按钮
		public static final int PURCHASE_BUTTON = 7;		//"采购"按钮
		public static final int TRAIN_BUTTON = 8;			//"训练"按钮
		public static final int FOSTER_BUTTON = 9;          //"培育"按钮
		public static final int REBORN_BUTTON = 10;          //转生
		public static final int INHERIT_BUTTON = 11;          //铭心
		public static final int MINGGE_BUTTON = 12;          //铭阁
		public static final int PURCHASE_TRAINPLACE_BUTTON = 13;          //训练所的一键采购
		public static final int LEVEL_EXCHANGE_BUTTON = 14;          //白虎堂的升级按钮
		public static final int SHOWGIRL_COPORATE_BUTTON = 15;          //选秀按钮
		public static final int SCIENCE_BUTTON = 16;                //入宫科技
		public static final int FOOD_MARKET_BUTTON=17;				//粮草市场
		public static final int DRAFT_BUTTON = 18;                	//“征兵”按钮   
		public static final int PRODUCTION_BUTTON=19;                	//生产按钮   
		public static final int MAINCITY_UPGRADE_BUTTON=20;                	//主城升级按钮  
		public static final int INVEST_BUTTON=21;                	//投资按钮     
		public static final int JOIN_SHU_BUTTON=22;                	//蜀按钮                 
		public static final int JOIN_WEI_BUTTON=23;                	//魏按钮  
		public static final int JOIN_WU_BUTTON=24;                	//吴按钮               
		public static final int RANDOM_JOIN_BUTTON=25;                	//随机加入按钮  
		
		
	}
	
	//主界面中的建筑，记录的是建筑的编号
	public static class Building{
		/**
		 * These numbers are the building codes passed with message -4722 in Panel.openPageCard.
		 */
		public static final int BUILDING_MAINCITY = 0; //主城
		/**
		 * Building codes are not contiguous (0, 2, 6, 7, 8, 10, 11, 15, 19); each equals its Panel
		 * city code minus 100, e.g. BUILDING_BARRACK 11 and SHOW_BARRACKS_CITY 111.
		 */
		public static final int BUILDING_FARMERS_HOUSE = 2; //石屋
		public static final int BUILDING_SHOP = 6; //商铺
		public static final int BUILDING_SCHOOL_FIELD = 7; //校场
		public static final int BUILDING_ARMY = 8; //战争府
		public static final int BUILDING_MARKET = 10; //市场
		public static final int BUILDING_BARRACK = 11; //军械库
		public static final int BUILDING_ACCOUNTANT = 15; //钱庄
		public static final int BUILDING_WORKSHOP = 19; //工坊（锻造所）
		
	}
	
	
	//功能,记录的是功能的编号
	public static class Function{
		/**
		 * Function codes run 1 to 59 without gaps and nothing in this class reads them; because
		 * they share values with Panel, passing one to openPageCard would be read as a panel code,
		 * e.g. 2 sends the equipment-panel message.
		 */
		public static final int SCIENCE = 1;	 		 //科技
		public static final int COLLECT = 2;  			//收集
		public static final int OFFICIAL = 3;			  //官职
		public static final int HAREM = 4;				  //后宫
		public static final int SHOWGIRL_CONFER = 5;        //选秀 宠幸
		public static final int SHOWGIRL_UPGRADE = 6;        //选秀 升级
		public static final int SHOWGIRL_COMBINE = 7;        //选秀 组合
		public static final int SHOWGIRL_CHOICE = 8;        //选秀 选秀
		public static final int SHOWGIRL_MAP = 9;        //选秀 星图
		public static final int EASTERN_PALACE_PRINCE = 10;  //东宫 太子
		public static final int TRADE = 11;  				// 贸易
		public static final int WAREHOUSE = 12;  			// 仓库
		public static final int STRONG = 13;  				// 强化
		public static final int REFINE = 14;  				// 洗练
		public static final int EQUIPMENT_UPGRADE = 15; 	//  装备升阶
		public static final int WAR_DEFEND_EQUIPMENT = 16; 	//  战争防具
		public static final int APPOINT = 17; 				//  任命
		public static final int PURCHASE = 18; 				//  采购
		public static final int GEM_SYSTEM = 19;       //宝石系统
		public static final int GEM_DECOMPOSE = 20;	   //宝石分解
		public static final int GEM_COMBINE = 21;	  //宝石合成
		public static final int GEM_INLAY = 22;		//宝石镶嵌
		public static final int GEM_EXCHANGE = 23;     //宝石兑换
		public static final int GEM_REFINE = 24;	   //宝石提炼
		public static final int GEM_MACHINE = 25;      //宝石熔炉
		public static final int TRAIN = 26;      //御前 训练场
		public static final int FOSTER = 27;      //御前 培育所
		public static final int INHERIT = 28;      //主城 铭心
		public static final int REBORN = 29;      //主城 转生
		public static final int MINGGE = 30;      //主城 铭阁
		public static final int HUNTING_LIFE = 31;      //狩猎人生
		public static final int QUNYINGHUI = 32;      //群英荟
		public static final int PRODUCTION = 33;      //生产
		public static final int CONSCRIPT = 34;      //征兵
		public static final int SERVICEMAN = 35;      //点兵台
		public static final int FOOD_MARKET = 36;      //粮草市场
		public static final int SILVER_MINE = 37;      //银矿场
		public static final int FARMLAND = 38;      //屯田营
		public static final int CHESS_GAME = 39;      //象棋
		public static final int KILL_GENERAL = 40;      //击杀大将
		public static final int HERO_PALACE = 41;      //名将会
		public static final int WORLD_SYSTEM = 42;      //世界系统
		public static final int DYNASTY_WAR = 43;      //朝代之争
		public static final int BADGE_SYSTEM = 44;      //将魂系统
		public static final int BADGE_WEAR = 45;      //将魂装备
		public static final int BADGE_STRONG = 46;      //将魂强化
		public static final int BADGE_RISE_STAR = 47;      //将魂升星
		public static final int BADGE_DECOMPOSE = 48;      //将魂分解
		public static final int BADGE_EXCHANGE = 49;      //将魂兑换
		public static final int ACHIEVEMENT = 50;      //成就
		public static final int CORPS = 51;      //军团
		public static final int TASK = 52;      //任务
		public static final int LUANSHIZHILU = 53;      //乱世之路
		public static final int MAIN_TASK = 54;      //主线任务
		public static final int DAILY_TASK = 55;      //日常任务
		public static final int SHENWUFU = 56;      //神武府
		public static final int BAIHUTANG = 57;      //白虎堂
		public static final int SHENWUTANG = 58;      //神武堂
		public static final int DONGTIANFUDI = 59;      //洞天福地
	}
}
