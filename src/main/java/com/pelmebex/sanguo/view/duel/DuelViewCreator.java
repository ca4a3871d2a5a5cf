/*
 * Handles bound messages that ask to show a battle report: it fetches the report text from the
 * file server by id or URL, parses it into DuelData and hands it to a view. Ids passed to
 * showDuelById either go to the mine-fight module (ids starting with 'm') or become a URL
 * downloaded on a background thread, whose text comes back as a -507 message. That handler
 * validates the text, sends -508 for the failure dialog on bad data, and otherwise plays it in a
 * MineFightBattleVideo or an inflated DuelView. The server reply 10701 picks a branch by module
 * code, building a URL, a promotion-bracket tip dialog, or falling through to showDuelById.
 * tempBattleId and battleUrl are set when a request starts and read when -507 plays it, so a newer
 * request overwrites them for any download still in flight.
 */
package com.pelmebex.sanguo.view.duel;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.google.gson.JsonSyntaxException;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.config.ServerInfo;
import com.pelmebex.sanguo.message.MessageFactory;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.battle.DuelData;
import com.pelmebex.sanguo.model.battleNet.BattleNetPromotionModelData;
import com.pelmebex.sanguo.rawdata.common.BattleNetRewardRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.battleNet.BattleNetConstant;
import com.pelmebex.sanguo.view.castle.CastleConstant;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.killBoss.KillBossUtil;
import com.pelmebex.sanguo.view.kindomFight.KindomFightConstant;
import com.pelmebex.sanguo.view.mineFight.MineFightBattleVideo;
import com.pelmebex.sanguo.view.mineFight.MineFightConstant;
import com.pelmebex.sanguo.view.warpath.embattle.WarpathEmbattleHelp;

import org.json.JSONArray;

public class DuelViewCreator implements IBindable
{

	@Override
	public boolean isBindValid()
	{
		// Returns true without checking any state.
		return true;
	}

	@BindToMessage(-500)
	public void onShowDuel(Message msg)
	{
		// msg.obj must be the report id string; arg1 is the module code, passed through unchanged.
		String battleId = (String) msg.obj;
		int showFromWhichModule = msg.arg1;
		showDuelById(battleId, showFromWhichModule);
	}
	
	/**
	 * Set by -503; cleared by a non-zero 10601 reply or when the next DuelView is played in the
	 * -507 handler.
	 */
	boolean _isNewChanllenge = false;
	@BindToMessage(-503)
	public void onBATTLE_DUEL_NEW_CHANLLENGE(Message msg){
		_isNewChanllenge = true;
	}
	
	@BindToMessage(10601)
	public void on_warpath_chanllenge_resp(Message msg){
		JSONArray ja = (JSONArray)msg.obj;
		// Only a non-zero first element clears the flag; a reply of 0 leaves it set.
		if(ja.optInt(0) != 0){
			_isNewChanllenge = false;
		}
	}

	/**
	 * Id of the last report requested through showDuelByUrl, handed to startDuelVideo when -507
	 * arrives; the URL-only path resets it to an empty string.
	 */
	String tempBattleId = "";

	/**
	 * 当玩家通过战报Id点击战报，战报会以这个方式显示
	 */
	@BindToMessage(10701)
	public void receive_battle_show_duel_id_resp(Message msg)
	{
		// The team window is cleared before the null check, so this happens even for a message
		// without data.
		if (KindomFightConstant.inKindomFight > 0)
		{
			GameMain.getInstance().getGameStage().setTeamWindow(null, false);
		}
		if (Log.enable)
			Log.e("DuelViewCreator", "receive_battle_show_duel_id_resp");
		if(msg.obj==null){
			return;
		}
		JSONArray ja = (JSONArray) msg.obj;
		int dataIndex = 0;
		// The first element is skipped; the id is the second and the module code the third, e.g.
		// [x, "b1", 700] gives battleId "b1" and module 700.
		ja.optString(dataIndex++);
		String battleId = ja.optString(dataIndex++);
		int showFromWhichModule = ja.optInt(dataIndex++);
		// Module 700 is handled only while BattleNetConstant.isBattleNet is set; when it is not,
		// nothing is shown and the branch just returns.
		if (showFromWhichModule == 700)
		{
			if (BattleNetConstant.isBattleNet)
			{
				String myRoleName = GameModel.getInstance().getModelDataRoot()
						.getPlayerInfoData().getNickName();
				byte battleNetState = GameModel.getInstance().getModelDataRoot()
						.getBattleNetStateModelData().getBattleNetState();
				byte currentRound = GameModel.getInstance().getModelDataRoot()
						.getBattleNetStateModelData()
						.getBattleNetPreliminaryCurrentRound();
				byte maxRound = GameModel.getInstance().getModelDataRoot()
						.getBattleNetStateModelData()
						.getBattleNetPreliminaryMaxRound();
				BattleNetRewardRaw bnrr = BattleNetConstant
						.getBattleNetRewardRaw(battleNetState);
				// The report is downloaded synchronously on the thread running this handler, and
				// its URL is kept in battleUrl for a later DuelView.
				String url = ServerInfo.getBattleReportURL(battleId, null);
				String content = AssetsFileLoader.getInstance()
						.loadFileToStringFromFileServer(url, null);
				battleUrl = url;
				Log.e("1", "url:" + url);
				Log.e("1", "jsonStr:" + content);
				// A page that is no report (the server's 404 page for a missing one) counts as a
				// failure, as an empty one does.
				DuelData battleData = null;
				try
				{
					battleData = AssetsFileLoader.getInstance().getGson()
							.fromJson(content, DuelData.class);
				}
				catch (JsonSyntaxException e)
				{
					e.printStackTrace();
				}
				if (battleData == null)
				{
					GameMain.getInstance().sendMsgToMainThread(
							MessageFactory.creatMessage(-508));
					return;
				}
				// The id sent with request 4706 is the attacker's when the attacker army has a
				// non-zero level, otherwise the defender's, mapped through
				// BattleNetConstant.getId.
				int player = battleData.getAttackerArmyData().getLevel() != 0 ? battleData
						.getAtkId() : battleData.getDefId();
				player = BattleNetConstant.getId(player);
				GameMain.getInstance().sendMsgToServer(
						ProtocolDefine.makeProtocolMsg(4706, player), 14706);

				String tip = "";
				// Both levels non-zero means the two sides fought; otherwise one side had no
				// opponent and the else branch writes the bye tip.
				if (battleData.getAttackerArmyData().getLevel() != 0
						&& battleData.getDefenderArmyData().getLevel() != 0)
				{// 手动战斗
					String atkName = battleData.getAttackerArmyData().getName();
					String defName = battleData.getDefenderArmyData().getName();
					byte result = battleData.duelResult();
					// When the player is neither side the report is only announced in a dialog;
					// when the player fought, it is stored in lastPromotionBattle and posted as
					// -507 with module 0 so it plays in a DuelView.
					if (!myRoleName.equals(atkName)
							&& !myRoleName.equals(defName))
					{
						String winner;
						String loser;
						// A result of 1 makes the attacker the winner, anything else the defender.
						winner = result == 1 ? atkName : defName;
						loser = result == 1 ? defName : atkName;
						tip = String.format("%1$s 击败了 %2$s，赢得了本局比赛",
								winner, loser);
						// 播放机播战报
						if (currentRound == maxRound - 1)// 进级赛
						{
							// 进行结算
							BattleNetPromotionModelData promotionModel = GameModel
									.getInstance().getModelDataRoot()
									.getBattleNetPromotionModelData();
							// The stored win counts do not include this game yet, so the winner
							// here gets one more first; e.g. stored 2:1 and a defender win gives
							// 2:2, which is not greater and so takes the else branch, naming the
							// defender.
							int atkScore = promotionModel.getAtkWinNum();
							int defScore = promotionModel.getDefWinNum();
							if (battleData.duelResult() == 1)
								atkScore++;
							else
								defScore++;
							// In the final the champion and runner-up get reward entries 0 and 1
							// of the final's reward; the score is printed larger number first
							// whichever side won.
							if (battleNetState == BattleNetConstant.PromotionFinal_START)
							{// 冠军赛决出冠军
								bnrr = BattleNetConstant
										.getBattleNetRewardRaw(BattleNetConstant.PromotionFinal_START);
								if (atkScore > defScore)
								{
									tip += String
											.format("\n%1$s以总比分%2$s:%3$s赢得了冠军，成功登上三国霸主的宝座，%4$s屈居亚军。\n%1$s 获得了 %5$s\n%4$s 获得了 %6$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
													promotionModel.getAtkName(),
													atkScore > defScore ? atkScore
															: defScore,
													atkScore < defScore ? atkScore
															: defScore,
													promotionModel.getDefName(),
													BattleNetConstant
															.getFightRewardStr(bnrr
																	.getFightReward()[0]),
													BattleNetConstant
															.getFightRewardStr(bnrr
																	.getFightReward()[1]));
								}
								else
								{
									tip += String
											.format("\n%1$s以总比分%2$s:%3$s赢得了冠军，成功登上三国霸主的宝座，%4$s屈居亚军。\n%1$s 获得了 %5$s\n%4$s 获得了 %6$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
													promotionModel.getDefName(),
													atkScore > defScore ? atkScore
															: defScore,
													atkScore < defScore ? atkScore
															: defScore,
													promotionModel.getAtkName(),
													BattleNetConstant
															.getFightRewardStr(bnrr
																	.getFightReward()[0]),
													BattleNetConstant
															.getFightRewardStr(bnrr
																	.getFightReward()[1]));
								}

							}
							else
							{
								// Outside the final the reward and the state name come from the
								// current state, with entry 0 for the side that advances and entry
								// 1 for the other.
								bnrr = BattleNetConstant
										.getBattleNetRewardRaw(battleNetState);
								if (atkScore > defScore)
								{
									tip += String
											.format("\n%1$s以总比分%2$s:%3$s成功晋级%4$s\n%1$s 获得了 %5$s\n%6$s 获得了 %7$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
													promotionModel.getAtkName(),
													atkScore > defScore ? atkScore
															: defScore,
													atkScore < defScore ? atkScore
															: defScore,
													BattleNetConstant
															.getStateName(battleNetState),
													BattleNetConstant
															.getFightRewardStr(bnrr
																	.getFightReward()[0]),
													promotionModel
															.getDefName(),
													BattleNetConstant
															.getFightRewardStr(bnrr
																	.getFightReward()[1]));
								}
								else
								{
									tip += String
											.format("\n%1$s以总比分%2$s:%3$s成功晋级%4$s\n%1$s 获得了 %5$s\n%6$s 获得了 %7$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
													promotionModel.getDefName(),
													atkScore > defScore ? atkScore
															: defScore,
													atkScore < defScore ? atkScore
															: defScore,
													BattleNetConstant
															.getStateName(battleNetState),
													BattleNetConstant
															.getFightRewardStr(bnrr
																	.getFightReward()[0]),
													promotionModel
															.getAtkName(),
													BattleNetConstant
															.getFightRewardStr(bnrr
																	.getFightReward()[1]));
								}
							}
						}
						// The dialog gets both the raw report text and the tip built above, which
						// stays empty unless this is the round before maxRound.
						BattleNetConstant.showBattleDialog(content, tip);
					}
					else
					{
						BattleNetConstant.lastPromotionBattle = content;
						GameMain.getInstance().showWaitingPanel(-506);
						GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory
												.creatMessage(-507, 0, content));
					}

				}
				else
				{// 自动轮空
					String atkName = battleData.getAttackerArmyData().getName();
					String defName = battleData.getDefenderArmyData().getName();
					if (!myRoleName.equals(atkName)
							&& !myRoleName.equals(defName))
					{
						// The side with the non-zero level is named as having the bye and is given
						// reward entry 0 of the current state's reward.
						if (battleData.getAttackerArmyData().getLevel() != 0)
							tip += String
									.format("%1$s无对手可战，自动轮空，赢得本局胜利\n%1$s 获得了 %2$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
											battleData.getAttackerArmyData()
													.getName(),
											BattleNetConstant
													.getFightRewardStr(bnrr
															.getFightReward()[0]));
						else
							tip += String
									.format("%1$s无对手可战，自动轮空，赢得本局胜利\n%1$s 获得了 %2$s\n（奖励将在赛后1小时内自动发放并邮件通知）",
											battleData.getDefenderArmyData()
													.getName(),
											BattleNetConstant
													.getFightRewardStr(bnrr
															.getFightReward()[0]));
						BattleNetConstant.showBattleDialog(content, tip);
					}
					else
					{
						BattleNetConstant.lastPromotionBattle = content;
						GameMain.getInstance().showWaitingPanel(-506);
						GameMain.getInstance()
								.sendMsgToMainThread(
										MessageFactory
												.creatMessage(-507, 0, content));
					}
				}
			}
			return;
		}
		else if (showFromWhichModule == 800)
		{
			// BOSS战战报
			if (!KillBossUtil.isAutoAttack)
			{
				// While isAutoAttack is set this branch does nothing and the id falls through to
				// showDuelById; otherwise a URL under br_king_boss/player/ with the player id and
				// report id is posted as -509.
				String url = ServerInfo.connectedServerInfo.getBrUrl()
						+ "br_king_boss/player/"
						+ GameModel.getInstance().getModelDataRoot()
								.getPlayerInfoData().getPlayerId() + "/"
						+ battleId;
				GameMain.getInstance().showWaitingPanel(-506);
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-509, url));
				return;
			}
		}
		else if (showFromWhichModule == 900)
		{
			// 攻城
			String url = ServerInfo.getBattleReportURL(battleId, null);
			// The URL is only stored in CastleConstant.targetURL; nothing is downloaded or shown
			// here.
			CastleConstant.targetURL = url;
			return;
		}
		else if (showFromWhichModule == 1000)
		{
			// Module 1000 ignores the report id and only posts -6205.
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-6205));
			return;
		}

		// Any other module code, and module 800 with auto-attack on, shows the report by id.
		showDuelById(battleId, showFromWhichModule);
	}

	/**
	 * 显示战报
	 */
	private void showDuelById(String reportId, int showFromWhichModule)
	{
		// A null or empty id is ignored without any message.
		if (reportId == null || reportId.equals(""))
			return;
		// Ids starting with 'm' go to the mine-fight module as -550, with arg1 1 when the
		// mf_direct_show_result preference is on and 0 otherwise, which is also the default.
		if (reportId.charAt(0) == 'm')
		{
			// 矿战战报交给矿战模块加载
			SharedPreferences sharedPreferences = PreferenceManager.getInstance();
			boolean directlyShowResult = sharedPreferences.getBoolean(
					"mf_direct_show_result", false);
			int num = directlyShowResult ? 1 : 0;
			Message mes = MessageFactory.creatMessage(-550, num, reportId);
			GameMain.getInstance().sendMsgToMainThread(mes);
		}
		else
		{
			String url = ServerInfo.getBattleReportURL(reportId, null);
			showDuelByUrl(url, reportId, showFromWhichModule);
		}
	}

	private void showDuelByUrl(final String url, final String battleId,
			final int type)
	{
		// Both fields are set before the thread starts so the -507 handler finds them when the
		// text arrives.
		tempBattleId = battleId;
		battleUrl = url;
		Runnable r = new Runnable()
		{

			@Override
			public void run()
			{
				// 获取战报
				String jsonStr = AssetsFileLoader.getInstance()
						.loadFileToStringFromFileServer(url, null);
				if (Log.enable)
					Log.i("DuelViewCreator", String.valueOf(jsonStr));
				// The text, possibly null or empty, is posted as -507 with the module code in
				// arg1; its validity is checked there, not here.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory.creatMessage(-507, type,
								jsonStr));
			}
		};
		new Thread(r).start();
	}

	/**
	 * URL of the last report requested, passed to DuelView.startDuelVideo; the -507 handler
	 * replaces it for module 700 from the message bundle.
	 */
	private String battleUrl = "";

	@BindToMessage(-509)
	public void receive_BATTLE_SHOW_BY_URL(Message msg)
	{
		final String url = (String) msg.obj;
		// The message is recycled once this handler returns, so its arg1 is kept for the reply.
		final int arg1 = msg.arg1;
		// Cleared as soon as a report is requested by URL, before the download starts.
		WarpathEmbattleHelp.isshow = false;
		// The report is fetched on a thread of its own and read on the UI thread once it is in.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// 获取战报
				final String jsonStr = AssetsFileLoader.getInstance()
						.loadFileToStringFromFileServer(url, null);
				GameMain.getInstance().getActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						boolean isLoadSucess = true;
						if (jsonStr == null || jsonStr.equals(""))
							isLoadSucess = false;
						DuelData battleData = null;
						// An empty or null body, a page that is no report (the server's 404 page for a
						// missing one), or a report missing either army, counts as a failure.
						if (isLoadSucess)
						{
							try
							{
								battleData = AssetsFileLoader.getInstance().getGson()
										.fromJson(jsonStr, DuelData.class);
							}
							catch (JsonSyntaxException e)
							{
								e.printStackTrace();
							}
							if (battleData == null || battleData.getDefenderArmyData() == null
									|| battleData.getAttackerArmyData() == null)
								isLoadSucess = false;
						}
						if (!isLoadSucess)
						{
							GameMain.getInstance().sendMsgToMainThread(
									MessageFactory
											.creatMessage(-508));
						}
						else
						{
							// Both viewing cases download the report again through showDuelByUrl
							// with an empty id and module 0, so the parse here only serves as a
							// check; only the castle-attack case uses battleData directly.
							if (arg1 == 1)
							{ // 怪物岛查看战报
								showDuelByUrl(url, "", 0);
							}
							else if (!CastleConstant.isCastleBattle || CastleConstant.watchDuel)
							{ // 查看战报
								showDuelByUrl(url, "", 0);
							}
							else
							{ // 攻城
								String tempstr;
								// A result of 1 picks the victory text; e.g. defender "A", lost
								// value 5 and score 3 fill the three placeholders in that order.
								if (battleData.duelResult() == 1)
									tempstr = "攻击%1$s胜利，损失%2$s城防值，获得%3$s战绩值！";
								else
									tempstr = "攻击%1$s失败，损失%2$s城防值，获得%3$s战绩值！";
								Object[] objs = new Object[] {
										battleData.getDefenderArmyData().getName(),
										battleData.getAtkLostDefVal(),
										battleData.getDuelScore() };
								tempstr = String.format(tempstr, objs);
								ToastMgr.getInstance().showToast(tempstr);
								// Cleared after the toast, so the next report by URL is viewed
								// rather than summarized.
								CastleConstant.isCastleBattle = false;
							}
						}
					}
				});
			}
		}).start();
	}

	@BindToMessage(-505)
	public void receive_battle_show_duel_resp(Message msg)
	{
		if (Log.enable)
			Log.e("DuelViewCreator", "BATTLE_SHOW_DUEL");
		String strData = (String) msg.obj;
		if (strData != null && !strData.equals(""))
		{
			// Plays report text carried in the message itself, with whatever URL battleUrl last
			// held and an empty battle id.
			DuelData battleData = AssetsFileLoader.getInstance().getGson()
					.fromJson(strData, DuelData.class);
			DuelView battleView = (DuelView) GameMain.getInstance()
					.getActivity().getLayoutInflater()
					.inflate(R.layout.duel, null);
			GameMain.getInstance().getGameStage()
					.setBattleView(battleView);
			battleView.startDuelVideo(battleData, "", battleUrl);
		}
	}

	/**
	 * 获取文件失败
	 */
	@BindToMessage(-508)
	public void receive_BATTLE_DUEL_FILE_LOAD_FAIL(Message msg)
	{
		// The waiting panel shown by the request paths is hidden before the failure dialog opens.
		GameMain.getInstance().getGameStage().hideWaitingPanel();
		final MsgDialog dialog = MsgDialog.getInstance();
		dialog.setMessage("战报数据获取失败!");
		dialog.setConfirm("").setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Confirming posts -502 and then closes the dialog.
				GameMain.getInstance().sendMsgToMainThread(
						MessageFactory
								.creatMessage(-502));
				dialog.close();
			}
		});
		dialog.setCancel(null);
		dialog.showAuto();
	}

	/**
	 * 获取到文件
	 */
	@BindToMessage(-507)
	public void receive_BATTLE_DUEL_FILE_LOAD_FINISH(Message msg)
	{
		String jsonStr = (String) msg.obj;

		// -7504 is posted for every reply, before the text is checked.
		GameMain.getInstance().sendMsgToMainThread(
				MessageFactory
						.creatMessage(-7504));
		boolean isLoadSucess = true;
		// An empty or null body, a page that is no report (the server's 404 page for a missing
		// one), or a report without both armies, is routed to the -508 failure dialog.
		if (jsonStr == null || jsonStr.equals(""))
			isLoadSucess = false;
		DuelData battleData = null;
		if (isLoadSucess)
		{
			try
			{
				battleData = AssetsFileLoader.getInstance().getGson()
						.fromJson(jsonStr, DuelData.class);
			}
			catch (JsonSyntaxException e)
			{
				e.printStackTrace();
			}
			if (battleData == null || battleData.getDefenderArmyData() == null
					|| battleData.getAttackerArmyData() == null)
				isLoadSucess = false;
		}
		if (!isLoadSucess)
		{
			GameMain.getInstance().sendMsgToMainThread(
					MessageFactory
							.creatMessage(-508));
		}
		else
		{
			// A garbage collection is requested only once the report has parsed and is about to be
			// played.
			System.gc();
			int from = msg.arg1;
			// Module codes 100 and 400 play in a MineFightBattleVideo, unless
			// MineFightConstant.isSpectators is set, in which case -512 is posted and nothing is
			// played.
			if (from == 100
					|| from == 400)
			{
				if(MineFightConstant.isSpectators){
					GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-512));
					GameMain.getInstance().getGameStage().hideWaitingPanel();
					return;
				}
				MineFightBattleVideo battleView = new MineFightBattleVideo(
						GameMain.getInstance().getActivity(), from);
				GameMain.getInstance().getGameStage()
						.setTeamWindow(null, false);
				GameMain.getInstance().getGameStage()
						.setMineFightBattleView(battleView);
				battleView.play(battleData);
				GameMain.getInstance().getGameStage().hideWaitingPanel();
			}
			else
			{
				// For module 700 battleUrl is replaced by the bundle's "url" entry; the BattleNet
				// path of 10701 posts module 0, so it keeps the URL it set itself.
				if (from == 700)
					battleUrl = msg.getData().getString("url");
				DuelView battleView = (DuelView) GameMain.getInstance()
						.getActivity().getLayoutInflater()
						.inflate(R.layout.duel, null);
				if(_isNewChanllenge){
					_isNewChanllenge = false;
				}
				GameMain.getInstance().getGameStage()
						.setBattleView(battleView);
				// The new view receives the parsed report with the id and URL stored when the
				// request started.
				battleView.startDuelVideo(battleData, tempBattleId, battleUrl);
			}
		}
	}

}
