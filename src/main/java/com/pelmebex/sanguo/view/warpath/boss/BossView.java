/*
 * Shows one boss of a map's war path: its head image, name, level and line of talk, the
 * command-token cost of an attack, the rewards and the kill ranking. initUi fills the fixed part
 * from the army map and must run before initChangeAbleData. That method reads the map's level,
 * drop and reward values and is called by BossViewController when the boss info reply arrives. It
 * also stores costJunling, which dealAttack's confirmation dialog and doEmbattle reuse. An attack
 * passes dealAttack's dialog and local checks before doAttack sends request 4000, whose reply the
 * controller handles.
 */
package com.pelmebex.sanguo.view.warpath.boss;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.message.ProtocolDefine;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.rawdata.GeneralHeadImageMgr;
import com.pelmebex.sanguo.rawdata.GeneralRawDataMgr;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.common.MsgDialog;
import com.pelmebex.sanguo.view.common.ToastMgr;
import com.pelmebex.sanguo.view.warpath.embattle.WarpathEmbattleHelp;

import java.util.HashMap;

public class BossView extends GameViewBase<IBossView> implements IBossView {
    /**
     * Set from outside through initMapId; it stays 0 until then, and it is sent with every attack
     * request and copied into WarpathEmbattleHelp.
     */
    public int mapId;
    public int bossId;
    public String bossName;
    private ImageView bossHeadImg = null;
    private TextView bossName1 = null;
    private TextView bossName2 = null;
    private TextView bossLevel1 = null;
    private TextView bossLevel2 = null;
    private TextView attackCost = null;
    private TextView winMayGet = null;
    private TextView winSureGet = null;
    private TextView bossConversation = null;
    private TextView rankingsDescription;
    private ImageView bossView_ivembattle = null;
    private ImageView attackBossBtn = null;
    private ImageView rankingsListBtn = null;
    private ImageView closeBtn = null;
    private ImageView helpBtn = null;
    private ImageView firstAttackImg = null;
    /**
     * Army data for this boss; it stays empty until initUi replaces it, so initChangeAbleData,
     * dealAttack and doEmbattle depend on initUi having run first.
     */
    HashMap<String, String> bossArmy = new HashMap<String, String>();
    /**
     * Command tokens one attack costs, as last worked out by initChangeAbleData; it is 0 before
     * that and while the player has never killed this boss.
     */
    int costJunling;
    /**
     * True when the server's rank is 0 or more, meaning the player has killed this boss at least
     * once.
     */
    boolean hasDefeated;

    public BossView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up every child view by id after inflation, then attaches a BossViewController, which
     * registers the button listeners when the view is first attached.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        bossHeadImg = (ImageView) findViewById(R.id.bossView_head);
        bossName1 = (TextView) findViewById(R.id.bossView_boss_name1);
        bossName2 = (TextView) findViewById(R.id.bossView_boss_name2);
        bossLevel1 = (TextView) findViewById(R.id.bossView_boss_level1);
        bossLevel2 = (TextView) findViewById(R.id.bossView_boss_level2);
        attackCost = (TextView) findViewById(R.id.bossView_attack_cost);
        winMayGet = (TextView) findViewById(R.id.bossView_may_get);
        winSureGet = (TextView) findViewById(R.id.bossView_sure_get);
        bossConversation = (TextView) findViewById(R.id.bossView_Conversation);
        rankingsDescription = (TextView) findViewById(R.id.bossView_rankingsDescription);
        attackBossBtn = (ImageView) findViewById(R.id.bossView_attack);
        rankingsListBtn = (ImageView) findViewById(R.id.bossView_rankingListBtn);
        closeBtn = (ImageView) findViewById(R.id.bossView_close);
        helpBtn = (ImageView) findViewById(R.id.bossView_help);
        firstAttackImg = (ImageView) findViewById(R.id.bossView_isFirstAttack);
        bossView_ivembattle = (ImageView) findViewById(R.id.bossView_ivembattle);
        setController(new BossViewController(this));
    }

    public void initMapId(int mapId) {
        this.mapId = mapId;
    }

    @Override
    public void initUi(HashMap<String, String> army) {
        // Kept so later calls can read level, drop, reward and name without the map being passed
        // again.
        bossArmy = army;
        if (Log.enable) {
            Log.i("BossView", "BOSS界面用征战界面的东西" + "," + "编号[" + army.get("id") + "],"
                    + "名称[" + army.get("name") + "]," + "类型[" + army.get("type") + "],"
                    + "攻击前提编号[" + army.get("attackableId") + "]," + "攻击前提名称[" + army.get("attackableName") + "],"
                    + "是否已打过[" + army.get("defeated") + "]," + "是否可攻击[" + army.get("attackableBool") + "],"
                    + "星级[" + army.get("startLevel") + "]," + "可获军功[" + army.get("rewardJunGong") + "],"
                    + "头像编号[" + army.get("leaderGeneralRawId") + "]," + "掉落魂石数量：" + army.get("dropItemId") + "],"
                    + "物品掉落率[" + army.get("dropRate") + "]," + "小台词[" + army.get("tips") + "]");
        }
        // The id and leaderGeneralRawId values must be integer strings, or parseInt throws
        // NumberFormatException.
        bossId = Integer.parseInt(army.get("id"));
        bossName = army.get("name");
        int leaderGeneralRawId = Integer.parseInt(army.get("leaderGeneralRawId"));
        // The general's raw data gives the head id, which then selects the bitmap from
        // GeneralHeadImageMgr.
        int headId = GeneralRawDataMgr.getInstance().getData(leaderGeneralRawId).getHeadId();
        String name = army.get("name");
        String level = army.get("level");
        String conversation = army.get("words");
        // For type 1, full-width commas in the talk line become ASCII commas and full-width
        // exclamation marks are removed.
        if (Common.getTypes() == 1){
            conversation = conversation.replaceAll("，",",");
            conversation = conversation.replaceAll("！","");
        }
        bossHeadImg.setImageBitmap(GeneralHeadImageMgr.getInstance().getData(headId));
        bossName1.setText(name);
        bossName2.setText(name);
        // Both label pairs show the same name and level, with the 级 suffix on the level, so "35"
        // shows as "35级".
        bossLevel1.setText(String.format("%s级", level));
        bossLevel2.setText(String.format("%s级", level));
        bossConversation.setText(conversation);
    }

    /**
     * The three arguments come straight from the boss info reply: players who killed the boss,
     * this player's own kill count, and this player's zero-based rank, which is negative when the
     * player has never killed it.
     */
    public void initChangeAbleData(int bossIsKilledTimes, int iKillBossTimes, int myRankings) {
        String mayGetStr;
        String rankingsStr;
        hasDefeated = !(myRankings < 0);
        // The cost table is read from assets on each call, and it needs at least eight entries
        // because the index can reach 7.
        int[] costArray = AssetsFileLoader.getInstance().loadFromJsonFile(int[].class, "common/bossSystem/bossJunlingCost.json");
        // Example: 3 kills use entry 3, and 9 kills use entry 7.
        int costIndex = iKillBossTimes >= 7 ? 7 : iKillBossTimes;//击杀次数超过7次时按第7项计算军令消耗
        // Example: rank -1 means never killed, so the attack is free; rank 0 with 2 kills costs
        // costArray[2]. This local shadows the field, so the next line stores it.
        int costJunling = hasDefeated ? costArray[costIndex] : 0;//打过则消耗，没打过则不消耗
        this.costJunling = costJunling;
        int baseDropStone = Integer.parseInt(bossArmy.get("dropItemId"));
        // The stone count starts from the base drop adjusted for the boss level. BossUtils then
        // scales it by the boss's total kills and by whether this player has killed it.
        int mayGetStone = BossUtils.calculateStone(
                BossUtils.calculateLevelGapStone(
                        Integer.parseInt(bossArmy.get("level")),
                        baseDropStone),
                bossIsKilledTimes,
                hasDefeated);
        int baseJunGong = Integer.parseInt(bossArmy.get("rewardJunGong"));
        int sureGetJunGong = BossUtils.calculateJungong(bossIsKilledTimes, baseJunGong, hasDefeated);
        int defeatedPlayers = bossIsKilledTimes;
        // Turns the zero-based rank into the shown place, so rank 0 is shown as 第1名.
        int myRanking = myRankings + 1;
        if (hasDefeated) {
            mayGetStr = String.format("几率获得 <font color = '#e96301'>%s魂石</font>", mayGetStone);
        } else {
            // When the player has never killed the boss, the 首攻必掉 note is added, saying the first
            // attack always drops stones.
            mayGetStr = String.format("几率获得 <font color = '#e96301'>%s魂石</font>",mayGetStone) +
                    "<font color = '#e96301'>（首攻必掉）</font>";
        }
        if (hasDefeated) {
            rankingsStr = String.format("已有%s人成功击杀 ", defeatedPlayers) +
                    String.format("您第%s名击杀", myRanking);
        } else {
            rankingsStr = String.format("已有%s人成功击杀 ", defeatedPlayers) + "您还未成功击杀";
        }
        attackCost.setText(String.format("消耗：%s军令", costJunling));
        // Html.fromHtml turns the font tags into colored spans; a plain setText would show the
        // tags as text.
        winMayGet.setText(Html.fromHtml(mayGetStr));
        winSureGet.setText(Html.fromHtml(String.format("必定获得<font color = '#e96301'> %s军功</font>", sureGetJunGong)));
        rankingsDescription.setText(rankingsStr);
        // Hidden on every update, whatever the kill state.
        firstAttackImg.setVisibility(View.GONE);
    }

    @Override
    public void setAttackBtnOnClickListener(OnClickListener onClickListener) {
        attackBossBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void setRankingListBtnOnClickListener(OnClickListener onClickListener) {
        rankingsListBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void setCloseBtnOnClickListener(OnClickListener onClickListener) {
        closeBtn.setOnClickListener(onClickListener);
    }

    @Override
    public void sethelpBtnOnClickListener(OnClickListener onClickListener) {
        helpBtn.setOnClickListener(onClickListener);
    }

    @Override
    public int getBossID() {
        return bossId;
    }

    @Override
    public int getMapId() {
        return mapId;
    }

    @Override
    public HashMap<String, String> getBossData() {
        return bossArmy;
    }

    @Override
    public void dealAttack() {
        //弹出是否攻击的消息框
        final MsgDialog msg = MsgDialog.getInstance();
        msg.setMessage(String.format("当前击败%1$s将消耗<font color = '#e96301'>%2$s军令</font>，确定要攻击吗？", bossArmy.get("name"), costJunling));
        msg.setCancel("取消");
        // The confirm handler closes the dialog first, then checks in order: enough command
        // tokens, the cooldown not locked, and at least one filled slot in the default formation.
        // Only when all three pass does it send the attack with forceAttack true.
        msg.setConfirm("攻击").setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                msg.close();
                if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getJunling() < costJunling) {
                    ToastMgr.getInstance().showToast("军令不足");
                    return;
                } else if (GameModel.getInstance().getModelDataRoot().getPlayerInfoData().isCDLocked()) {
                    ToastMgr.getInstance().showToast("军令CD未冷却");
                    return;
                }
                int formationList[][] = GameModel.getInstance().getModelDataRoot().getFormationModelData().getFormationList();
                int defaultFormationId = GameModel.getInstance().getModelDataRoot().getFormationModelData().getDefaultFormationId();
                boolean isHaveGeneral = false;
                // Scans the whole row of the default formation, where -1 marks an empty slot, so a
                // row of only -1 blocks the attack.
                for (int i = 0; i < formationList[defaultFormationId].length; i++) {
                    if (formationList[defaultFormationId][i] != -1) {
                        isHaveGeneral = true;
                    }
                }
                if (!isHaveGeneral) {
                    ToastMgr.getInstance().showToast("您的阵上没有武将，请先去布阵");
                } else {
                    doAttack(true);
                }
            }
        });
        // These static fields are set as the dialog is shown, whether or not the player confirms.
        WarpathEmbattleHelp.mapId = mapId;
        WarpathEmbattleHelp.bossId = bossId;
        WarpathEmbattleHelp.name = bossName;
        msg.show();
    }

    @Override
    public void doAttack(boolean forceAttack) {
        // Request 4000 carries the boss id, map id and forceAttack; 14000 is the id the
        // controller's receive_boss_attack_resp is bound to. dealAttack passes true here, and the
        // controller's under-strength dialog passes false.
        GameMain.getInstance().sendMsgToServerCheckWaiting(ProtocolDefine.makeProtocolMsg(4000, bossId, mapId, forceAttack), 14000);
    }

    @Override
    public void setbossView_ivembattleOnClickListener(OnClickListener onClickListener) {
        bossView_ivembattle.setOnClickListener(onClickListener);
    }

    @Override
    public void doEmbattle() {
            // Copies the army, cost and ids into WarpathEmbattleHelp statics before the controller
            // sends message -7200; costJunling is whatever initChangeAbleData stored last.
            WarpathEmbattleHelp._army = bossArmy;
            WarpathEmbattleHelp.costJunling = costJunling;
            WarpathEmbattleHelp.bossId = bossId;
            WarpathEmbattleHelp.mapId = mapId;
    }
}
