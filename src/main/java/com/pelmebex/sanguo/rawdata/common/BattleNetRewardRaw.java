/*
 * Mutable reward record holding a state code, a flower reward count and an array of per-fight
 * rewards, each with a getter and setter.
 */
package com.pelmebex.sanguo.rawdata.common;

public class BattleNetRewardRaw {

    int state;

    int flowerReward;

    /**
     * The setter stores and the getter returns this same array reference, so changes made through
     * either are visible to every holder.
     */
    BattleNetFightRewardRaw[] fightReward;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFlowerReward() {
        return flowerReward;
    }

    public void setFlowerReward(int flowerReward) {
        this.flowerReward = flowerReward;
    }

    public BattleNetFightRewardRaw[] getFightReward() {
        return fightReward;
    }

    public void setFightReward(BattleNetFightRewardRaw[] fightReward) {
        this.fightReward = fightReward;
    }

}
