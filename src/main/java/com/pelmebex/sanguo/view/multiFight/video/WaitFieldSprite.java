/*
 * Holds the waiting armies of one side as a fixed pool of WaitArmySprite slots placed on diagonal
 * rows, whose positions depend on the side given by armyId. Each setData overload hides every
 * slot, then fills slots from 0 with the input read from its end. removeWaitArmy hides an army
 * once it fights, and updateAndCheckBoost raises boost counts. The siege overload keeps the
 * previous SeigeTeamInfo so that a higher boost for the same name plays the boost animation.
 */
package com.pelmebex.sanguo.view.multiFight.video;

import android.graphics.Bitmap;

import com.pelmebex.lib.graphics2d.sprite.SpriteGroup;
import com.pelmebex.sanguo.model.battle.MultiFightArmyInfo;
import com.pelmebex.sanguo.model.seige.SeigeTeamInfo;
import com.pelmebex.sanguo.rawdata.WarpathMapRawDataMgr;
import com.pelmebex.sanguo.rawdata.common.WarpathMapRaw;

public class WaitFieldSprite extends SpriteGroup {

    /**
     * Matches the row sizes 1+3+5+7+9+12+13 = 50.
     */
    public static final int MAX_ARMY_NUM = 50;

    private WaitArmySprite[] _waitArmySprite;

    SeigeTeamInfo _seigeTeamInfo;

    public WaitFieldSprite(int armyId, Bitmap armyImage, boolean isInFight, Bitmap boostAnimImage) {
        // In a fight only the first three rows are used: 1+3+5 = 9 slots.
        if (isInFight)
            _waitArmySprite = new WaitArmySprite[9];
        else
            _waitArmySprite = new WaitArmySprite[MAX_ARMY_NUM];
        for (int i = 0; i < _waitArmySprite.length; i++) {
            _waitArmySprite[i] = new WaitArmySprite(armyImage, boostAnimImage);
            addChild(_waitArmySprite[i]);
        }
        // Along a row each slot moves units=44 in x and ySpace=20 in y; e.g. side 0 slot 5, the
        // second of the row of five, is at (54, 365).
        int ySpace = 20;
        int units = 44;
        if (armyId == 0) {
            _waitArmySprite[0].setPos(10, 425);
            for (int i = 0; i < 3; i++)
                _waitArmySprite[i + 1].setPos(10 + i * (units), 345 + ySpace * i + 40);
            for (int i = 0; i < 5; i++)
                _waitArmySprite[i + 4].setPos(10 + i * (units), 345 + ySpace * i);
            if (!isInFight) {
                for (int i = 0; i < 7; i++)
                    _waitArmySprite[i + 9].setPos(80 + i * (units), 280 + ySpace * i);
                for (int i = 0; i < 9; i++)
                    _waitArmySprite[i + 16].setPos(100 + i * (units), 240 + ySpace * i);
                for (int i = 0; i < 12; i++)
                    _waitArmySprite[i + 25].setPos(100 + i * (units), 190 + ySpace * i);
                for (int i = 0; i < 13; i++)
                    _waitArmySprite[i + 37].setPos(100 + i * (units), 140 + ySpace * i);
            }
        } else {
            // The other side sits in the upper right; its row of three is shifted 90 further
            // right.
            _waitArmySprite[0].setPos(740, 0);
            int offset = 90;
            for (int i = 0; i < 3; i++)
                _waitArmySprite[i + 1].setPos(560 + (units) * i + offset, ySpace * i);
            for (int i = 0; i < 5; i++)
                _waitArmySprite[i + 4].setPos(560 + (units) * i, ySpace * i);
            if (!isInFight) {
                for (int i = 0; i < 7; i++)
                    _waitArmySprite[i + 9].setPos(436 + i * (units), 29 + ySpace * i);
                for (int i = 0; i < 9; i++)
                    _waitArmySprite[i + 16].setPos(353 + i * (units), 33 + ySpace * i);
                for (int i = 0; i < 12; i++)
                    _waitArmySprite[i + 25].setPos(253 + i * (units), 33 + ySpace * i);
                for (int i = 0; i < 13; i++)
                    _waitArmySprite[i + 37].setPos(197 + i * (units), 53 + ySpace * i);

            }
        }
    }

    /**
     * Scans from slot 0 and stops at the first hidden slot; only a strictly larger count for a
     * matching name updates the slot and plays the animation.
     */
    public void updateAndCheckBoost(String name, int boostNum) {
        for (int i = 0; i < _waitArmySprite.length; i++) {
            if (!_waitArmySprite[i].isVisible())
                break;
            if (_waitArmySprite[i]._nameText.equals(name) && boostNum > _waitArmySprite[i]._boostNum) {
                _waitArmySprite[i].setData(name, boostNum);
                _waitArmySprite[i].playBoostAnim();
            }
        }
    }

    /**
     * 初始化
     * 
     * @param multiFightArmy
     */
    public void setData(MultiFightArmyInfo[] multiFightArmy) {
        // Fills in reverse: armies a, b, c put c in slot 0, b in 1 and a in 2; with more armies
        // than slots, only the last ones are shown.
        for (int i = 0; i < _waitArmySprite.length; i++) {
            _waitArmySprite[i].setVisible(false);
        }
        for (int i = 0; i < multiFightArmy.length && i < _waitArmySprite.length; i++) {
            int index = multiFightArmy.length - i - 1;
            _waitArmySprite[i].setVisible(true);
            _waitArmySprite[i].setInfoData(multiFightArmy[index]);
        }
    }

    /**
     * The same reversed fill with names only and a boost of 0.
     */
    public void setData(String[] armyName) {
        for (int i = 0; i < _waitArmySprite.length; i++) {
            _waitArmySprite[i].setVisible(false);
        }
        for (int i = 0; i < armyName.length && i < _waitArmySprite.length; i++) {
            int index = armyName.length - i - 1;
            _waitArmySprite[i].setVisible(true);
            _waitArmySprite[i].setData(armyName[index], 0);
        }

    }

    public void setData(SeigeTeamInfo seigeTeamInfo, boolean isAttacker, boolean isAnimation) {
        for (int i = 0; i < _waitArmySprite.length; i++) {
            _waitArmySprite[i].setVisible(false);
        }
        if (isAttacker) {
            for (int i = 0; i < seigeTeamInfo.getAttackerNames().length && i < _waitArmySprite.length; i++) {
                int index = seigeTeamInfo.getAttackerNames().length - i - 1;
                _waitArmySprite[i].setVisible(true);
                _waitArmySprite[i].setData(seigeTeamInfo.getAttackerNames()[index], seigeTeamInfo.getAttackerBoostNums()[index]);
                // The animation plays only when the same name had a lower boost in the previous
                // SeigeTeamInfo; the first call has nothing to compare, so none plays.
                if (_seigeTeamInfo != null)
                    for (int j = 0; j < _seigeTeamInfo.getAttackerNames().length; j++) {
                        if (seigeTeamInfo.getAttackerNames()[index].equals(_seigeTeamInfo.getAttackerNames()[j])
                                && seigeTeamInfo.getAttackerBoostNums()[index] > _seigeTeamInfo.getAttackerBoostNums()[j]) {
                            _waitArmySprite[i].playBoostAnim();
                            break;
                        }
                    }
            }
        } else {
            // NPC defenders take their names from the map data for the corps id, with no boost
            // count and no animation.
            if (seigeTeamInfo.isDefenderNpc()) {
                WarpathMapRaw mapData = WarpathMapRawDataMgr.getInstance().getData(seigeTeamInfo.getDefenderNpcCorpsId());
                for (int i = 0; i < mapData.getArmyDatas2().length && i < _waitArmySprite.length; i++) {
                    int index = mapData.getArmyDatas2().length - i - 1;
                    _waitArmySprite[i].setData(mapData.getArmyDatas2()[index].getName(), 0);
                    _waitArmySprite[i].setVisible(true);
                }
            } else {
                for (int i = 0; i < seigeTeamInfo.getDefenderNames().length && i < _waitArmySprite.length; i++) {
                    int index = seigeTeamInfo.getDefenderNames().length - i - 1;
                    _waitArmySprite[i].setVisible(true);
                    _waitArmySprite[i].setData(seigeTeamInfo.getDefenderNames()[index], seigeTeamInfo.getDefenderBoostNums()[index]);
                    if (_seigeTeamInfo != null)
                        for (int j = 0; j < _seigeTeamInfo.getDefenderNames().length; j++) {
                            if (seigeTeamInfo.getDefenderNames()[index].equals(_seigeTeamInfo.getDefenderNames()[j])
                                    && seigeTeamInfo.getDefenderBoostNums()[index] > _seigeTeamInfo.getDefenderBoostNums()[j]) {
                                _waitArmySprite[i].playBoostAnim();
                                break;
                            }
                        }
                }
            }
        }
        // Kept so the next call can spot rising boost counts.
        _seigeTeamInfo = seigeTeamInfo;
    }

    /**
     * Hides only the first visible slot with that name, so each duplicate needs its own call;
     * hidden slots are skipped.
     */
    public void removeWaitArmy(String armyName) {
        for (int i = 0; i < _waitArmySprite.length; i++) {
            if (_waitArmySprite[i].isVisible() && _waitArmySprite[i].getMultiFightArmyInfo().name.equals(armyName)) {
                _waitArmySprite[i].setVisible(false);
                break;
            }
        }
    }
}
