/*
 * Holds the stage codes and the end-of-competition outcome codes, plus helpers that read the
 * shared GameModel. getCompetitionType classifies the result by how many of the two prince slots
 * are filled. getStatus combines that type with whether the player's nickname equals the king's or
 * a prince's name and whether the player placed a bet, and returns one FINISH_* status code. names
 * and getOffcialTitle map a ranking index to the title shown for that rank.
 */
package com.pelmebex.sanguo.view.kingCompetition;

import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.kingCompetition.KingCompetitionModelData;
import com.pelmebex.sanguo.model.kingCompetition.KingStageModelData;
import com.pelmebex.sanguo.model.playerInfo.PlayerInfoData;
import com.pelmebex.sanguo.model.world.KindomDefine;

public class KingCompetitionConstant {

	public static final int STAGE_FINISH = 0;
	public static final int STAGE_COMPETITION = 1; //竞选王位
	public static final int STAGE_ROUND_FIRST = 2; //第一轮
	public static final int STAGE_ROUND_SECOND = 3; //第二轮
	public static final int STAGE_ROUND_THIRD = 4; //第三轮
	
	/**
	 * Returned by getCompetitionType and used as the switch cases in getStatus.
	 */
	public static final int FINISH_WITHOUT_PRINCE = 0;
	public static final int FINISH_HALF_PRINCE = 1;
	public static final int FINISH_FULL_PRINCE = 2;
	
	/**
	 * Possible results of getStatus, one pair or set for each competition type.
	 */
	public static final int FINISH_KING_OF_WITHOUTPRINCE = 101;
	public static final int FINISH_PLAYER_OF_WITHOUTPRINCE = 102;
	public static final int FINISH_KING_OF_HALFPRINCE = 110;
	public static final int FINISH_PLAYER_OF_HALFPRINCE = 113;
	public static final int FINISH_BETPLAYER_OF_FULLPRINCE = 121;
	public static final int FINISH_NOTBETPLAYER_OF_FULLPRINCE = 122;
	public static final int FINISH_KING_OF_FULLPRINCE = 123;
	public static final int FINISH_PRINCE_OF_FULLPRINCE = 124;
	
	public static int getCompetitionType(){ //判定属于哪种类型王爵争霸
		KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
		int type;
		// Example: prince1 null and prince2 set fails this test and matches the next one, giving
		// FINISH_HALF_PRINCE.
		if(null == kingCompetitionModelData.getPrince1() && null == kingCompetitionModelData.getPrince2()){
			type = KingCompetitionConstant.FINISH_WITHOUT_PRINCE;
		}else if(null == kingCompetitionModelData.getPrince1() || null == kingCompetitionModelData.getPrince2()){
			type = KingCompetitionConstant.FINISH_HALF_PRINCE;
		}else{
			type = KingCompetitionConstant.FINISH_FULL_PRINCE;
		}
		return type;
	}
	
	public static int getStatus(){ //异常情况无法判定类型
		KingStageModelData kingStageModelData = GameModel.getInstance().getModelDataRoot().getKingStageModelData();
		KingCompetitionModelData kingCompetitionModelData = GameModel.getInstance().getModelDataRoot().getKingCompetitionModelData();
		PlayerInfoData playerInfoData = GameModel.getInstance().getModelDataRoot().getPlayerInfoData();
		
		String playerName = playerInfoData.getNickName();
		// Absent king or prince entries become "", so the equals calls below never receive null.
		String king = null != kingCompetitionModelData.getKing() ? kingCompetitionModelData.getKing().getName() :"";
		String prince1 = null != kingCompetitionModelData.getPrince1() ? kingCompetitionModelData.getPrince1().getName() :"";
		String prince2 = null != kingCompetitionModelData.getPrince2() ? kingCompetitionModelData.getPrince2().getName() :"";
		
		// getCompetitionType returns only the three values handled below, so each call overwrites
		// this initial value.
		int status = -1;
		switch(getCompetitionType()){
		case KingCompetitionConstant.FINISH_WITHOUT_PRINCE:
			if(playerName.equals(king)){
				status = KingCompetitionConstant.FINISH_KING_OF_WITHOUTPRINCE;
			}else{
				status = KingCompetitionConstant.FINISH_PLAYER_OF_WITHOUTPRINCE;
			}
			break;
		case KingCompetitionConstant.FINISH_HALF_PRINCE:
			if(playerName.equals(king)){
				status = KingCompetitionConstant.FINISH_KING_OF_HALFPRINCE;
			}else{
				status = KingCompetitionConstant.FINISH_PLAYER_OF_HALFPRINCE;
			}
			
			break;
		case KingCompetitionConstant.FINISH_FULL_PRINCE:
			// Being king is only checked among the princes here; a player who matches neither
			// prince falls through to the bet check. Example: a nickname equal to both prince2 and
			// the king gives FINISH_KING_OF_FULLPRINCE (123).
			if(playerName.equals(prince1) || playerName.equals(prince2)){
				if(playerName.equals(king)){
					status = KingCompetitionConstant.FINISH_KING_OF_FULLPRINCE;
				}else{
					status = KingCompetitionConstant.FINISH_PRINCE_OF_FULLPRINCE;
				}
			}else{
				// A bet position of -1 is read as having placed no bet.
				if(kingStageModelData.getBetPosition() == -1){
					status = KingCompetitionConstant.FINISH_NOTBETPLAYER_OF_FULLPRINCE;
				}else{
					status = KingCompetitionConstant.FINISH_BETPLAYER_OF_FULLPRINCE;
				}
			}
			break;
		}
		return status;
	}
	
	/**
	 * Built once when the class loads, so index 0 holds the king's title for the kingdom at that
	 * moment; getOffcialTitle builds the king's title from the current kingdom id instead. Index 0
	 * is the king; indices 1 to 11 are offices.
	 */
	public static String[] names = new String[]{
		KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()) + "王",
		"左丞相",
		"右丞相",
		"大司马",
		"大司空",
		"大司徒",
		"宗正寺卿",
		"太常寺卿",
		"鸿胪寺卿",
		"光禄寺卿",
		"卫尉寺卿",
		"司农寺卿"
	};
	public static String getOffcialTitle(int rankingIndex){
		// Index 0 is rebuilt from the player's current kingdom id. Indices 1–11 come from names,
		// and any index outside 0–11 throws ArrayIndexOutOfBoundsException.
		if (rankingIndex == 0) {
			return KindomDefine.getName(GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId()) + "王";
		}
		return names[rankingIndex];
	}
}
