/*
 * Reward summary window shown after a boss event. onFinishInflate looks up the child widgets,
 * wires the close button and attaches a KillBossRewardController, whose server reply calls
 * showRewardInfo. The boss id, maximum soldier count and next-activity name come from setters and
 * are read only inside showRewardInfo, so callers must set them before that reply arrives.
 * showRewardInfo picks the ended event's title and boss art from the next-activity name, then
 * fills in the boss name, the kill-order line, the damage total with its share of
 * maxSoldierNumber, the 1-based damage rank, three reward lists and total honour.
 */
package com.pelmebex.sanguo.view.killBoss.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.R;
import com.pelmebex.sanguo.common.Common;
import com.pelmebex.sanguo.config.GameSetting;
import com.pelmebex.sanguo.model.GameModel;
import com.pelmebex.sanguo.model.killBoss.KillBossRewardModelData;
import com.pelmebex.sanguo.model.world.KindomDefine;
import com.pelmebex.sanguo.rawdata.BossRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.BossRaw;
import com.pelmebex.sanguo.view.GameViewBase;
import com.pelmebex.sanguo.view.killBoss.KillBossUtil;
import com.pelmebex.sanguo.view.rechargeactivity.RewardType;

public class KillBossRewardView extends GameViewBase<IKillBossRewardView>
        implements IKillBossRewardView {

    public KillBossRewardView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    public KillBossRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KillBossRewardView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        rewardClose = (ImageView) findViewById(R.id.reward_close);
        activityEnd = (TextView) findViewById(R.id.activity_end);
        bossHead = (ImageView) findViewById(R.id.boss_head);
        bossName = (TextView) findViewById(R.id.boss_name);
        warpathState = (TextView) findViewById(R.id.warpath_state);
        totalHurtValue = (TextView) findViewById(R.id.total_hurt_value);
        hurtRanking = (TextView) findViewById(R.id.hurt_ranking);
        rankingReward = (TextView) findViewById(R.id.ranking_reward);
        rankingRewardValue = (TextView) findViewById(R.id.ranking_reward_value);
        hurtReward = (TextView) findViewById(R.id.hurt_reward);
        hurtRewardValue = (TextView) findViewById(R.id.hurt_reward_value);
        lastHurtReward = (TextView) findViewById(R.id.last_hurt_reward);
        lastHurtRewardValue = (TextView) findViewById(R.id.last_hurt_reward_value);
        totalHonour = (TextView) findViewById(R.id.total_honor_value);


        rewardClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击关闭
                GameMain.getInstance().getGameStage().setMainWindow(null, true);
            }
        });

        // Created after every findViewById, so the widgets that the controller's reply writes to
        // are already assigned.
        setController(new KillBossRewardController(this));
    }

    private ImageView rewardClose = null;
    private TextView activityEnd = null;
    private ImageView bossHead = null;
    private TextView bossName = null;
    private TextView warpathState = null;
    private TextView totalHurtValue = null;
    private TextView hurtRanking = null;
    private TextView rankingReward = null;
    private TextView rankingRewardValue = null;
    private TextView hurtReward = null;
    private TextView hurtRewardValue = null;
    private TextView lastHurtReward = null;
    private TextView lastHurtRewardValue = null;
    private TextView totalHonour = null;
    /**
     * Stays 0 until setBossId is called; it is the key for the BossRawDataMgr lookup in
     * showRewardInfo.
     */
    private int bossId = 0;

    public void setBossId(int bossId) {
        this.bossId = bossId;
    }

    /**
     * Divisor for the damage share shown next to the total damage.
     */
    private int maxSoldierNumber = 0;

    public void setMaxSoldierNumber(int maxSoldierNumber) {
        this.maxSoldierNumber = maxSoldierNumber;
    }

    /**
     * Compared against a single event name; any other value, including null, selects the else
     * branch in showRewardInfo.
     */
    private String nextActivityTime;

    public void setNextActivityName(String next) {
        nextActivityTime = next;
    }

    @Override
    public void showRewardInfo(KillBossRewardModelData modelData) {
        // 根据 data 显示伤害 排名 与奖励信息
        BossRaw bossRaw;
        if ("黄巾再起".equals(nextActivityTime)) {
            // 本次击杀boss活动为南蛮入侵
            activityEnd.setText("南蛮入侵已结束");
            bossHead.setBackgroundResource(R.drawable.nanman_boss);
        } else {
            activityEnd.setText("黄巾再起已结束");
            bossHead.setBackgroundResource(R.drawable.huangjin_boss);
        }
        // Looked up at display time, so it uses whatever bossId holds when the reply arrives.
        bossRaw = BossRawDataMgr.getInstance().getData(bossId);
        bossName.setText(String.format("姓名：%s", bossRaw.getName()));

        int rank = modelData.getKillRank();
        String rankingRewardContent = "";
        // The player's kingdom id is turned into a name that fills the kill-order and bonus texts.
        byte kingId = GameModel.getInstance().getModelDataRoot().getPlayerInfoData().getKindomId();
        String country = KindomDefine.getName(kingId);
        // Rank -1 means not yet killed, while 0, 1 and 2 select first, second and later kill, each
        // with its own GameSetting rate (getRaf, getRas, getRat) formatted by Common.getPercent.
        // Any other value leaves warpathState unchanged and rankingRewardContent empty.
        if (rank == -1) {
            warpathState.setText("征战情况:尚未被击杀");
            rankingRewardContent = "排名奖励:尚未击杀无奖励加成";
        } else if (rank == 0) {
            warpathState.setText(String.format("征战情况:已被击杀(%s国首杀)", country));
            rankingRewardContent = String.format("排名奖励:(%1$s国首杀奖励加成%2$s)", country, Common.getPercent(GameSetting.getInstance().getRaf()));

        } else if (rank == 1) {
            warpathState.setText(String.format("征战情况:已被击杀(%s国次杀)", country));
            rankingRewardContent = String.format("排名奖励:(%1$s国次杀奖励加成%2$s)", country, Common.getPercent(GameSetting.getInstance().getRas()));

        } else if (rank == 2) {
            warpathState.setText(String.format("征战情况:已被击杀(%s国后杀)", country));
            rankingRewardContent = String.format("排名奖励:(%1$s国后杀奖励加成%2$s)", country, Common.getPercent(GameSetting.getInstance().getRat()));
        }

        // Zero damage prints "0 (0%)" without dividing; otherwise the share is a float division,
        // for example 500 damage over 2000 soldiers passes 0.25 to KillBossUtil.getPercent.
        if (modelData.getMyTotalDamage() == 0) {
            totalHurtValue.setText(String.format("伤害总值:%s", modelData.getMyTotalDamage() + " (0%)"));
        } else {
            totalHurtValue.setText(String.format("伤害总值:%s", modelData.getMyTotalDamage() + " ("
                    + KillBossUtil.getPercent((float) modelData.getMyTotalDamage() / maxSoldierNumber) + ")"));
        }

        // The server rank starts at 0, so 0 is shown as "伤害排名:1".
        hurtRanking.setText(String.format("伤害排名:%d", modelData.getRank() + 1));
        rankingReward.setText(rankingRewardContent);

        // Each row is a [type, count] pair; RewardType turns it into text, and the pieces are
        // joined with trailing spaces, so two rows give "A B ". A null array shows "无", while an
        // empty non-null array shows an empty string.
        int[][] rankRewards = modelData.getRankReward();
        int[][] hurtRewards = modelData.getDamageReward();
        int[][] lastReward = modelData.getTailReward();


        String rankingResult = "";
        String jiShaResult = "";
        String hurtResult = "";
        if (rankRewards != null) {
            for (int i = 0; i < rankRewards.length; i++) {
                int type = rankRewards[i][0];
                int count = rankRewards[i][1];
                String info = RewardType.getRewardInfoByTypeAndNum(type, count) + " ";
                rankingResult = rankingResult + info;
            }
        } else {
            rankingResult = "无";
        }

        if (hurtRewards != null) {
            for (int i = 0; i < hurtRewards.length; i++) {
                int type = hurtRewards[i][0];
                int count = hurtRewards[i][1];
                String info = RewardType.getRewardInfoByTypeAndNum(type, count) + " ";
                hurtResult = hurtResult + info;
            }
        } else {
            hurtResult = "无";
        }

        // This list sets its widget inside each branch, while the ranking and damage lists are set
        // together afterwards.
        if (lastReward != null) {
            for (int i = 0; i < lastReward.length; i++) {
                int type = lastReward[i][0];
                int count = lastReward[i][1];
                String info = RewardType.getRewardInfoByTypeAndNum(type, count) + " ";
                jiShaResult = jiShaResult + info;
            }
            lastHurtRewardValue.setText(jiShaResult);
        } else {
            lastHurtRewardValue.setText("无");
        }
        rankingRewardValue.setText(rankingResult);
        hurtRewardValue.setText(hurtResult);
        // Total honour is formatted with %d, so getTotalHonour must return an integer type.
        totalHonour.setText(String.format("所拥有的总荣誉值：%d", modelData.getTotalHonour()));
    }

}
