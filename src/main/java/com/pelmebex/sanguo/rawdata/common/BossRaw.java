package com.pelmebex.sanguo.rawdata.common;

import com.pelmebex.sanguo.model.battle.ArmyData;

/**
 * BOSS部队，字段同 ArmyData
 */
public class BossRaw extends ArmyData {

}
